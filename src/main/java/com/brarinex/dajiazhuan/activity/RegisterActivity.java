/*
 * Handles the registration form, using the same empty, length and pattern checks as the login
 * screen. Submit sends device info, user id, email, password, coordinates and a trimmed token read
 * from an asset file to REGISTER_URL. RegisterCallback handles the reply, and the loading dialog
 * is shown after the task is started. The location client is started in onStart and stopped in
 * onStop, so it runs only while the activity is visible.
 */
package com.brarinex.dajiazhuan.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.location.LocationClient;
import com.jalvatia.v4.config.ApiUrls;
import com.brarinex.dajiazhuan.R;
import com.brarinex.http.BaseJsonRequest;
import com.brarinex.http.BasicHttpTask;
import com.brarinex.util.AppUtils;
import com.brarinex.util.AssetReader;
import com.brarinex.util.DeviceInfo;
import com.brarinex.view.LoadingDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends Activity implements OnClickListener {

	Button  submitButton;
	private EditText emailInput;
	private EditText passwordInput;
	Dialog loadingDialog;
	private ImageView backButton;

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
		// At least 6 characters are required, and then the whole string must match
		// passwordPattern; failure shows invalid_password_hint.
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
		submitButton = (Button) findViewById(R.id.submit_register);
		submitButton.setOnClickListener(this);
		backButton = (ImageView) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		String logonType  = getIntent().getStringExtra("logon_type");
		if(logonType != null && logonType.equals("logon")){
			logonMode = true;
		}
	}


	@Override
	public void onClick(View v) {
		if(v == submitButton){
			// Password is checked first; the && skips the email check once it fails, so at most
			// one toast is shown.
			if (validatePassword() && validateEmail()){
				loadingDialog = new LoadingDialog(this);
				// Disabled so a second tap cannot send another registration while one is pending.
				submitButton.setEnabled(false);
				BaseJsonRequest baseJsonRequest = new  BaseJsonRequest(this);
				baseJsonRequest.setUrl(ApiUrls.REGISTER_URL);
				baseJsonRequest.addUserId(this);
				baseJsonRequest.getParam().putAll(DeviceInfo.getDeviceInfo(this));
				baseJsonRequest.getParam().put(emailKey,emailInput.getText().toString());
				baseJsonRequest.getParam().put(passwordKey,passwordInput.getText().toString());
				baseJsonRequest.getParam().put("longtitude", this.longitude);
				baseJsonRequest.getParam().put("latitude", this.latitude);
				String token = AssetReader.readAssetFile(this, ""); 
				
				// trim strips surrounding whitespace, such as a trailing newline in the asset
				// file, before the token is sent.
				baseJsonRequest.getParam().put("token", token.trim());
				// Runs after the putAll above, so device data reaches the request through both
				// calls.
				baseJsonRequest.addDeviceInfo(this);

				BasicHttpTask httpTask = new BasicHttpTask();
				httpTask.setTaskContextHandler(new RegisterCallback(this,this));
				httpTask.execute(baseJsonRequest); 

				loadingDialog.show();
			}
		} else if(v == backButton){
			startActivity(new Intent(this, LandingActivity.class));
			finish();
		}
	}


	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_register);
		initViews();  
	}

	

	@Override
	public void onStart() {
		super.onStart();
		// A new client is made on each start; onStop always follows a matching onStart, so the
		// stop call finds it set.
		locationClient = new LocationClient(getApplicationContext());
		locationClient.start();
	}

	@Override
	public void onStop() {
		super.onStop();
		locationClient.stop();
	}

	private final String emailKey = "email";
	private final String passwordKey = "password";

	private double longitude;
	private double latitude;
	public LocationClient locationClient = null;
	
	
	boolean logonMode;
	
	}
