/*
 * Daily sign-in screen. onCreate finds the views, shows the loading dialog and loads an
 * interstitial ad whose SignAdListener receives both this activity and the ad. requestSign and
 * loadSignStatus each send one request with the user id, to the sign URL and the sign status URL.
 * SignCallback and SignStatusCallback handle the replies. Tapping the sign button sends the sign
 * request and disables the button.
 */
package com.brarinex.dajiazhuan.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.qq.e.ads.InterstitialAd;
import com.brarinex.dajiazhuan.R;
import com.brarinex.http.BaseJsonRequest;
import com.brarinex.http.BasicHttpTask;
import com.brarinex.util.AdHelper;
import com.brarinex.view.LoadingDialog;

public class SignActivity extends Activity implements View.OnClickListener {

	Button signButton = null;
	Dialog loadingDialog;

	private ImageView backButton;

	public static String SIGNED_KEY = "signed";

	public void initViews() {
		loadingDialog = new LoadingDialog(this);
		signButton = (Button) findViewById(R.id.signButton);
		signButton.setOnClickListener(this);
		backButton = (ImageView) findViewById(R.id.rewardBackButton);
		backButton.setOnClickListener(this);
	}

	public void requestSign() {
		BaseJsonRequest request = new BaseJsonRequest(this);
		request.addUserId(this);
		request.setUrl(com.jalvatia.v4.config.ApiUrls.DAILY_SIGN_URL);
		BasicHttpTask task = new BasicHttpTask();
		task.setTaskContextHandler(new SignCallback(this, this));
		task.execute(request);
	}

	public void loadSignStatus() {
		BaseJsonRequest request = new BaseJsonRequest(this);
		request.addUserId(this);
		request.setUrl(com.jalvatia.v4.config.ApiUrls.SIGN_STATUS_URL);
		BasicHttpTask task = new BasicHttpTask();
		task.setTaskContextHandler(new SignStatusCallback(this, this));
		task.execute(request);
	}

	@Override
	public void onClick(View view) {
		if (view == signButton) {
			requestSign();
			// The button is disabled right after the request goes out, so a second tap cannot send
			// another sign request. Nothing in this class turns it back on.
			signButton.setEnabled(false);
		} else if (view == backButton) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign);
		initViews();
		// No code in this class dismisses this dialog. That is left to the ad listener and the
		// callbacks, which all receive this activity.
		loadingDialog.show();
		InterstitialAd interstitialAd = AdHelper.createInterstitialAd(this);
		interstitialAd.setAdListener(new SignAdListener(this, interstitialAd));
		interstitialAd.loadAd();
	}

}
