/*
 * Runs the invite screen. Share and copy build the invitation text from invite_desc and the stored
 * user's token, then send it through ACTION_SEND or place it on the clipboard. Submit posts the
 * typed referral code with the user id to REFERRAL_URL, and InviteCallback handles the reply. The
 * reward button shows a QR code dialog, and the help button opens HelpActivity on the promotion
 * file. Share, copy and reward first check for a stored user.
 */
package com.brarinex.dajiazhuan.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.ClipboardManager;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvatia.v4.config.ApiUrls;
import com.brarinex.dajiazhuan.R;
import com.brarinex.http.BaseJsonRequest;
import com.brarinex.http.BasicHttpTask;
import com.brarinex.util.AppUtils;
import com.brarinex.util.UserStore;
import com.brarinex.view.LoadingDialog;

public class InviteActivity extends FragmentActivity implements OnClickListener {
	
	/**
	 * Request parameter name under which submitReferral sends the typed referral code.
	 */
	public static String referralKey = "referral_id";
	public static String textMimeType = "text/plain";


	private Button shareButton;
	private Button copyButton;
	private Button submitButton;
	private Button rewardButton;
	private Button helpButton;
	EditText referralInput;

	private ImageView backButton;
	LinearLayout contentLayout;
	private TextView tipText;
	private TextView ruleText;

	Dialog loadingDialog;
	private Dialog pendingDialog;

	/**
	 * Shows the loading dialog before the request goes out; the code is sent exactly as typed,
	 * empty input included.
	 */
	private void submitReferral() {
		loadingDialog.show();
		BaseJsonRequest baseJsonRequest = new BaseJsonRequest(this);
		baseJsonRequest.setUrl(ApiUrls.REFERRAL_URL);
		baseJsonRequest.addUserId(this);
		baseJsonRequest.getParam().put(referralKey, referralInput.getText().toString());
		BasicHttpTask task = new BasicHttpTask();
		task.setTaskContextHandler(new InviteCallback(this, this));
		task.execute(baseJsonRequest);

	}

	public void initViews() {
		loadingDialog = new LoadingDialog(this);
		shareButton = (Button) findViewById(R.id.share_link);
		copyButton = (Button) findViewById(R.id.copy_link);
		shareButton.setOnClickListener(this);
		copyButton.setOnClickListener(this);
		
		
		submitButton = (Button) findViewById(R.id.submit_invitation);
		submitButton.setOnClickListener(this);
		
		referralInput = (EditText) findViewById(R.id.invitation_code);
		contentLayout = (LinearLayout) findViewById(R.id.content);
		
		rewardButton = (Button) findViewById(R.id.show_reward);
		rewardButton.setOnClickListener(this);

		helpButton = (Button) findViewById(R.id.promotion_help);
		helpButton.setOnClickListener(this);
		rewardButton.setOnClickListener(this);
		
		backButton =  (ImageView) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		
		
		pendingDialog  = (new LoadingDialog(this));
		tipText = (TextView) findViewById(R.id.pending_tip);
		ruleText = (TextView) findViewById(R.id.promotion_title);
		// Html.fromHtml lets these string resources carry markup that appears as styled text.
		tipText.setText(Html.fromHtml(getString(R.string.pending_tip)));
		ruleText.setText(Html.fromHtml(getString(R.string.promotion_rule)));
	}
	
	

	@Override
	public void onClick(View v) {
		// This check comes first so that the share and copy branches can call
		// getUser(this).getToken() without meeting a null user.
		if ((v == shareButton || v == copyButton || v == rewardButton) && UserStore.getUser(this) == null) {
			AppUtils.showToast(R.string.error_user_not_found, this);
		} else if (v == shareButton) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType(textMimeType);
			// The invite_desc template receives the user's token as its second argument; the copy
			// branch builds identical text.
			String text = String.format(getString(R.string.invite_desc), "", UserStore.getUser(this).getToken());
			intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
			intent.putExtra(Intent.EXTRA_TEXT, text);
			startActivity(intent);
		} else if (v == copyButton) {
			ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			String text = String.format(getString(R.string.invite_desc), "", UserStore.getUser(this).getToken());
			clip.setText(text);
			AppUtils.showToast(R.string.invite_hint, this);
		} else if(v == backButton){
			finish();
		} else if(v== submitButton){
			submitReferral();
		} else if(v == rewardButton){
			QrCodeDialogFragment dialogFragment = new QrCodeDialogFragment();
			// The tag lets the support fragment manager find this dialog instance again.
			dialogFragment.show(this.getSupportFragmentManager(), SettingsFragment.BARCODE_TAG);
		} else if(v == helpButton){
			Intent intent = new Intent(this, HelpActivity.class);
			Bundle bundle = new Bundle();
			// The extras must use the same keys that HelpActivity reads for its title and file
			// name.
			bundle.putInt(SettingsFragment.TITLE_KEY, R.string.promotion_help);
			bundle.putString(SettingsFragment.FILE_NAME_KEY, SettingsFragment.PROMOTION_FILE);
			intent.putExtras(bundle);
			startActivity(intent);
			
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_invite);
		initViews();  
	}
}
