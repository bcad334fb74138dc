/*
 * Share screen with three targets, all handled through ShareSDK. Tapping a target disables its row
 * and starts a share whose SharePlatformListener carries a platform code (110, 120 or 130).
 * enableShareItem maps the same code back to the row and turns it on again. recordShare shows the
 * loading dialog and posts the share type with the user id to the share record URL, with
 * ShareCallback handling the reply. onCreate also shows a banner ad and creates a ShareHandler
 * bound to this activity.
 */
package com.brarinex.dajiazhuan.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.brarinex.dajiazhuan.R;
import com.brarinex.http.BaseJsonRequest;
import com.brarinex.http.BasicHttpTask;
import com.brarinex.util.AdHelper;
import com.brarinex.util.AppUtils;
import com.brarinex.view.LoadingDialog;

public class ShareActivity extends Activity implements
		View.OnClickListener {
	private ImageView backButton;
	private RelativeLayout weiboLayout;
	private RelativeLayout qzoneLayout;
	private RelativeLayout wechatMomentsLayout;
	Handler handler;
	int sharePlatform;
	Dialog loadingDialog;

	private void initViews() {
		loadingDialog = new LoadingDialog(this);
		qzoneLayout = (RelativeLayout) findViewById(R.id.qzoneLayout);
		qzoneLayout.setOnClickListener(this);
		weiboLayout = (RelativeLayout) findViewById(R.id.weiboLayout);
		weiboLayout.setOnClickListener(this);
		wechatMomentsLayout = (RelativeLayout) findViewById(R.id.wechatMomentsLayout);
		wechatMomentsLayout.setOnClickListener(this);
		backButton = (ImageView) findViewById(R.id.rewardBackButton);
		backButton.setOnClickListener(this);
	}

	/**
	 * These codes must match the ones given to SharePlatformListener in onClick. Any other value
	 * is ignored and no row is re-enabled.
	 */
	final void enableShareItem(int platform) {
		switch (platform) {
		case 110:
			qzoneLayout.setEnabled(true);
			break;
		case 120:
			wechatMomentsLayout.setEnabled(true);
			break;
		case 130:
			weiboLayout.setEnabled(true);
			break;
		}
	}

	public void recordShare(int shareType) {
		loadingDialog.show();
		BaseJsonRequest shareReq = new BaseJsonRequest(this);
		shareReq.setUrl(com.jalvatia.v4.config.ApiUrls.SHARE_RECORD_URL);
		shareReq.addUserId(this);
		// share_type goes into the request's param map next to the user id.
		shareReq.getParam().put("share_type", shareType);
		BasicHttpTask shareTask = new BasicHttpTask();
		shareTask.setTaskContextHandler(new ShareCallback(this, this));
		shareTask.execute(shareReq);
	}

	@Override
	public void onClick(View view) {
		// Loaded on every click but used only by the Moments and Weibo shares; QZone uses
		// share_link_text instead.
		String shareText = getResources().getString(R.string.share_text);
		if (view == qzoneLayout) {
			// Disabled before share() so a repeat tap cannot start a second share. In this class,
			// only enableShareItem with code 110 turns it back on.
			view.setEnabled(false);
			QZone.ShareParams params = new QZone.ShareParams();
			params.title = getString(R.string.share_title);
			params.titleUrl = getString(R.string.share_url);
			params.siteUrl = getString(R.string.share_url);
			params.site = getString(R.string.shareSite);
			params.text = getResources()
					.getString(R.string.share_link_text);
			Platform qzone = ShareSDK.getPlatform(this, QZone.NAME);
			qzone.setPlatformActionListener(new SharePlatformListener(this,
					110));
			qzone.share(params);
		} else if (view == wechatMomentsLayout) {
			// The Moments share is attempted only when that package is installed. Otherwise only a
			// toast shows and the row stays enabled.
			if (!AppUtils.isPackageInstalled("com.tencent.mm", this)) {
				AppUtils.showToast(R.string.rewardErrorInstallWechat, this);
			} else {
				view.setEnabled(false);
				WechatMoments.ShareParams params = new WechatMoments.ShareParams();
				Platform wechatMoments = ShareSDK.getPlatform(this,
						WechatMoments.NAME);
				params.text = shareText;
				params.title = getString(R.string.share_title);
				params.shareType = 1;
				wechatMoments
						.setPlatformActionListener(new SharePlatformListener(
								this,
								120));
				wechatMoments.share(params);
			}
		} else if (view == weiboLayout) {
			view.setEnabled(false);
			TencentWeibo.ShareParams params = new TencentWeibo.ShareParams();
			Platform weibo = ShareSDK.getPlatform(this, TencentWeibo.NAME);
			params.text = shareText;
			weibo.setPlatformActionListener(new SharePlatformListener(this,
					130));
			weibo.share(params);
		} else if (view == backButton) {
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share);
		initViews();
		AdHelper.showBannerAd(this,
				(RelativeLayout) findViewById(R.id.qmixAdViewContainer));
		// Created after initViews, so the views already exist when the handler is set up.
		handler = new ShareHandler(this);
	}
}
