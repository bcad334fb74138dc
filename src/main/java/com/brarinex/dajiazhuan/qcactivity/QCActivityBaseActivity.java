/*
 * Shows one activity's details. onCreate sets the layout, creates the loading dialog and calls
 * initViews, which binds the views and starts loadData with the activity id from the launching
 * intent. ChannelInfoCallback receives the response, and the view fields are package-private so
 * same-package classes like it can reach them. The lottery button opens LotteryActivity.
 */
package com.brarinex.dajiazhuan.qcactivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvatia.v4.config.ApiUrls;
import com.brarinex.dajiazhuan.R;
import com.brarinex.dajiazhuan.activity.CpaListFragment;
import com.brarinex.http.BaseJsonRequest;
import com.brarinex.http.BasicHttpTask;
import com.brarinex.view.LoadingDialog;

public class QCActivityBaseActivity extends Activity implements OnClickListener {

	private ImageView backButton;
	Button lotteryButton;
	ImageView bannerImage;
	TextView titleText, subtitleText, statusText, extraText;
	Dialog loadingDialog;

	public void initViews() {
		// Null if the intent carries no such extra; it is still sent as both the user id and the
		// parameter.
		String act_id = getIntent().getStringExtra(CpaListFragment.KEY_ACT_QID);
		backButton = (ImageView) findViewById(R.id.backButton);
		backButton.setOnClickListener(this);
		lotteryButton = (Button) findViewById(R.id.lotteryButton);
		lotteryButton.setText(R.string.complete_action);
		lotteryButton.setOnClickListener(this);
		// Starts hidden, and nothing in this class shows it again.
		lotteryButton.setVisibility(View.GONE);
		bannerImage = (ImageView) findViewById(R.id.imageView);
		titleText = (TextView) findViewById(R.id.titleText);
		subtitleText = (TextView) findViewById(R.id.subtitleText);
		statusText = (TextView) findViewById(R.id.statusTextView);
		extraText = (TextView) findViewById(R.id.extraText);
		loadData(this, act_id);
	}

	public void loadData(Context context, String act_id) {
		BaseJsonRequest request = new BaseJsonRequest(context);
		request.setUserId(act_id);
		request.setUrl(ApiUrls.ACTIVITY_INFO_URL);
		request.getParam().put(CpaListFragment.KEY_ACT_QID, act_id);
		BasicHttpTask task = new BasicHttpTask(context);
		// The activity is passed twice, once as the owner and once as the context.
		ChannelInfoCallback callBack = new ChannelInfoCallback(this, this);
		task.setTaskContextHandler(callBack);
		task.execute(request);
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v == lotteryButton) {
			startActivity(new Intent(this, LotteryActivity.class));
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.channel_info_activity);
		// Created before initViews, so it exists before loadData fires the request.
		loadingDialog = new LoadingDialog(this);
		initViews();
	}
}
