/*
 * Handles the login form. initViews reads the "logon_type" extra: "logon" sets logonMode and hides
 * the agreement text, and any other value hides the register link. Submit validates the password
 * and then the email, showing a toast on failure. It then disables the button and posts device
 * info, user id, email and password to LOGON_URL, and LogonCallback handles the reply. Back
 * returns to LandingActivity, and the register link opens RegisterActivity.
 */
package com.brarinex.dajiazhuan.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvatia.v4.config.ApiUrls;
import com.brarinex.dajiazhuan.R;
import com.brarinex.http.BaseJsonRequest;
import com.brarinex.http.BasicHttpTask;
import com.brarinex.util.AppUtils;
import com.brarinex.util.DeviceInfo;
import com.brarinex.view.LoadingDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogonActivity  extends Activity implements OnClickListener{
	Button  submitButton;
	private EditText emailInput;
	private EditText passwordInput;
	private TextView registerLink;
	private TextView agreementText;
	Dialog loadingDialog;
	private ImageView backButton;

	/**
	 * Rejects empty input or input that emailPattern does not match in full, showing
	 * invalid_email_hint and returning false.
	 */
	private boolean validateEmail() {
		String email = emailInput.getText().toString();
		Pattern emailPattern = Pattern.compile("");  
		Matcher matcher = emailPattern.matcher(email);
		if(!TextUtils.isEmpty(email) && matcher.matches()){
			return true;
		}else{
			AppUtils.showToast(R.string.invalid_email_hint, this);
			return false;
		}
	}
	
	private boolean validatePassword() {
		Pattern passwordPattern = Pattern.compile("");  
		String password = passwordInput.getText().toString();
		Matcher matcher = passwordPattern.matcher(password);
		// Requires at least 6 characters before pattern matching: "abc12" fails on length and
		// "abc123" goes on to the pattern check.
		if(!TextUtils.isEmpty(passwordInput.getText()) && passwordInput.getText().toString().length() >= 6 && matcher.matches()){
			return true;
		}else{
			AppUtils.showToast(R.string.invalid_password_hint, this);
			return false;
		}
	}
	
	public void initViews() {
		emailInput = (EditText) findViewById(R.id.email);
		passwordInput = (EditText) findViewById(R.id.pass_word);
		submitButton = (Button) findViewById(R.id.action_button);
		registerLink = (TextView) findViewById(R.id.register_link);
		registerLink.setOnClickListener(this);
		backButton = (ImageView) findViewById(R.id.back_button);
		submitButton.setOnClickListener(this);
		agreementText = (TextView) findViewById(R.id.agreement);
		backButton.setOnClickListener(this);
		String logonType  = getIntent().getStringExtra("logon_type");
		if(logonType != null && logonType.equals("logon")){
			logonMode = true;
			agreementText.setVisibility(View.GONE);
		}else{
			registerLink.setVisibility(View.GONE);
		}
		String grantText = getResources().getString(R.string.grant_text);
		SpannableString agreement = new SpannableString(grantText);
		// The clickable range is fixed at characters 14 to 18 of grant_text, so changing that
		// string or its translations moves which characters respond.
		agreement.setSpan(new RegisterLinkSpan(this), 14, 18, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		// LinkMovementMethod is what delivers taps on the TextView to the span.
		agreementText.setMovementMethod(LinkMovementMethod.getInstance());
		agreementText.setText(agreement);
	}
	

	@Override
	public void onClick(View v) {
		if(v == submitButton){
			// The && stops at the first failure, so a bad password skips the email check and only
			// one toast appears.
			if (validatePassword() && validateEmail()){
				// Disabled so that repeated taps do not send duplicate login requests.
				submitButton.setEnabled(false);
				loadingDialog = new LoadingDialog(this);
				BaseJsonRequest baseJsonRequest = new  BaseJsonRequest(this);
				baseJsonRequest.setUrl(ApiUrls.LOGON_URL);
				baseJsonRequest.addUserId(this);
				// Device info goes in first, so the email and password entries put afterward
				// replace any device entry with the same key.
				baseJsonRequest.getParam().putAll(DeviceInfo.getDeviceInfo(this));
				baseJsonRequest.getParam().put(emailKey,emailInput.getText().toString());
				baseJsonRequest.getParam().put(passwordKey,passwordInput.getText().toString());
				BasicHttpTask httpTask = new BasicHttpTask();
				httpTask.setTaskContextHandler(new LogonCallback(this,this));  
				httpTask.execute(baseJsonRequest);
			}
		} else if(v == backButton){
			startActivity(new Intent(this, LandingActivity.class));
			finish();
		} else if(v == registerLink){
			Intent intent = new Intent(this, RegisterActivity.class);
			// Passes "logon" on so that RegisterActivity sets its logonMode.
			intent.putExtra("logon_type", "logon");
			startActivity(intent);
			finish();
		}
	}


	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_logon);
		initViews();  
	}
	

	private final String emailKey = "email";
	private final String passwordKey = "password";
	
	boolean logonMode;
}
