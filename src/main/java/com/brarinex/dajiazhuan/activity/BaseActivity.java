/*
 * Base activity that makes a registered back button finish the screen, creates a loading dialog on
 * startup and sends two user-tagged JSON requests through BasicHttpTask. Each request starts from
 * the caller's parameters, gets the stored user id and an API url, and is handed to an async task.
 * The supplied result handler receives the reply.
 */
package com.brarinex.dajiazhuan.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarinex.dajiazhuan.R;
import com.brarinex.http.BaseJsonRequest;
import com.brarinex.http.BasicHttpTask;
import com.brarinex.util.UserStore;
import com.brarinex.view.LoadingDialog;

import java.util.Map;

public class BaseActivity extends Activity implements
		android.view.View.OnClickListener {

	private ImageView backButton;
	protected Dialog progressDialog;
	private TextView titleView;

	View exchangeButton;

	public void requestExchange(Map<String, String> params, View exchangeButton) {
		// Kept on the activity so that later code working from it can reach the button that
		// started the exchange.
		this.exchangeButton = exchangeButton;
		BaseJsonRequest request = new BaseJsonRequest(this);
		request.getParam().putAll(params);
		request.addUserId(this);
		request.setUrl(com.jalvatia.v4.config.ApiUrls.EXCHANGE_URL);

		BasicHttpTask httpTask = new BasicHttpTask();
		httpTask.setTaskContextHandler(new ExchangeCallback(this, this));
		httpTask.execute(request);

	}

	public void requestUserInfo(Map<String, String> params,
			com.jalvatia.v4.result.ToastResultHandler callback) {
		BaseJsonRequest request = new BaseJsonRequest(this);
		// Null params are allowed; the request then carries only the user fields.
		if (params != null) {
			request.getParam().putAll(params);
		}
		// A stored user is required, since getQid is called on it with no null check.
		request.setUserId(UserStore.getUser(this).getQid());
		request.setUrl(com.jalvatia.v4.config.ApiUrls.USER_INFO_URL);
		request.addUserId(this);
		BasicHttpTask httpTask = new BasicHttpTask();
		httpTask.setTaskContextHandler(callback);
		httpTask.execute(request);

	}

	@Override
	public void onClick(View view) {
		// Only the view registered through setBack finishes the activity; other clicks are ignored
		// here.
		if (view == backButton) {
			BaseActivity.this.finish();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		titleView = (TextView) this.findViewById(R.id.tv_title);
		progressDialog = new LoadingDialog(this);

	}

	public void setBack(View backBtn) {
		backButton = (ImageView) backBtn;
		backButton.setOnClickListener(this);
	}

	public void setRewardInfo(View view) {

	}

}
