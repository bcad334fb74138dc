/*
 * Shows one of four reward detail web pages in a WebView. The caller passes a type code and a
 * title string resource id as intent extras. buildUrl maps the type to a page URL and appends the
 * stored user's qid as a user-id query. The refresh control is a flipper: its first child triggers
 * a reload and its second child is shown while loading. RewardDetailWebClient is given this
 * activity, including the loading dialog that onCreate shows.
 */
package com.brarinex.dajiazhuan.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarinex.dajiazhuan.R;
import com.brarinex.util.UserStore;
import com.brarinex.view.LoadingDialog;
import com.brarinex.view.RefreshButton;

public class RewardDetailActivity extends Activity implements View.OnClickListener {
	private TextView titleView;
	private WebView webView;
	private int rewardType;
	private ImageView backButton;
	public static String userIdQuery = "?user-id=";
	Dialog loadingDialog;
	public static String EXTRA_TYPE = "type";
	public static String EXTRA_TITLE = "title";
	RefreshButton refreshButton;

	/**
	 * Example: type 104 gives REWARD_DETAIL_PAGE_URL + "?user-id=" + qid. Any other code,
	 * including the default 0 used when the extra is missing, returns an empty string.
	 */
	private String buildUrl(int type) {
		String url = "";
		if (type == RewardFragment.TYPE_FEE_DETAIL) {
			url = com.jalvatia.v4.config.ApiUrls.FEE_DETAIL_PAGE_URL.concat(userIdQuery
					+ UserStore.getUser(this).getQid());
		} else if (type == RewardFragment.TYPE_THIRD_DETAIL) {
			url = com.jalvatia.v4.config.ApiUrls.THIRD_DETAIL_PAGE_URL.concat(userIdQuery
					+ UserStore.getUser(this).getQid());
		} else if (type == RewardFragment.TYPE_POINTS_DETAIL) {
			url = com.jalvatia.v4.config.ApiUrls.POINTS_DETAIL_PAGE_URL.concat(userIdQuery
					+ UserStore.getUser(this).getQid());
		} else if (type == RewardFragment.TYPE_REWARD_DETAIL) {
			url = com.jalvatia.v4.config.ApiUrls.REWARD_DETAIL_PAGE_URL.concat(userIdQuery
					+ UserStore.getUser(this).getQid());
		}
		return url;
	}

	public void initViews() {
		loadingDialog = new LoadingDialog(this);
		rewardType = getIntent().getIntExtra(EXTRA_TYPE, 0);

		titleView = (TextView) findViewById(R.id.rewardToolbarTitle);
		// The title extra is a string resource id, so the int overload of setText resolves it.
		titleView.setText(getIntent().getIntExtra(EXTRA_TITLE, 0));
		webView = (WebView) findViewById(R.id.rewardDetailWebView);

		refreshButton = (RefreshButton) findViewById(R.id.refreshViewFlipper);
		refreshButton.setOnClickListener(this);

		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new RewardDetailWebClient(this));
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.loadUrl(buildUrl(rewardType));
		backButton = (ImageView) findViewById(R.id.rewardBackButton);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view == backButton) {
			finish();
		} else if (view == refreshButton.getChildAt(0)) {
			webView.loadUrl(buildUrl(rewardType));
			refreshButton.setDisplayedChild(1);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reward_detail);
		initViews();
		// initViews has to run first, because it creates the dialog and finds the flipper that
		// these two lines use.
		loadingDialog.show();
		refreshButton.setDisplayedChild(1);
	}
}
