/*
 * Runs the activity's UI work for the codes that callBack, onAdResult, startDownload and onResume
 * post. It is created as an activity field, so its messages run on the main thread.
 */
package com.solretix.android.offers;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.solretix.android.offers.webView.WebViewLauncher;

class OffersMessageHandler extends Handler {
	final OffersActivity activity;
	OffersMessageHandler(OffersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch(message.what) {
			case 10000:
				activity.showAdPage(activity.currentPage);
				break;
			case 10001:
				activity.showItem(activity.itemData);
				break;
			case 10002:
				activity.hideLoading();
				break;
			case 10003:
				if(activity.offersDialog != null){
					activity.offersDialog.dismiss();
				}
				break;
			case 10006:
				try {
					activity.mainWebView.loadUrl(
						"javascript:notifyAlter('" + URLEncoder.encode(activity.pendingDownloadUrl, "UTF-8") + "','"
						+ URLEncoder.encode("downLoad", "UTF-8") + "')");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 10004:
				// createDialog must come before loadUrl, since the dialog's web view is made
				// there. The dialog is kept in the activity so message 5 can dismiss it.
				AdBannerDialog banner = new AdBannerDialog(activity, activity.messageHandler, activity.currentAd);
				activity.bannerDialog = banner.createDialog();
				activity.bannerDialog.show();
				banner.loadUrl(activity.currentAd.getUrl());
				break;
			case 7:
				WebViewLauncher.launch(activity, activity.currentAd.getUrl());
				break;
			case 10007:
			{
				try {
					// The error text comes from the Bundle that onAdResult attaches; both values
					// are URL-encoded before they go into the quoted script call.
					String error = message.getData().getString("error");
					activity.mainWebView.loadUrl("javascript:getAdError('" + URLEncoder.encode(PrefsUtil.getClientInfo(activity), "UTF-8") + "','"
							+ URLEncoder.encode(error, "UTF-8") + "')");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			}
			case 10005:
			{
				String tip = String.format("%s正在下载中...", activity.currentAd.getName());
				Toast.makeText(activity,tip, Toast.LENGTH_SHORT).show();
				break;
			}
			case 1:
			{
				String toast = message.getData().getString("toast");
				Toast.makeText(activity, toast, Toast.LENGTH_LONG).show();
				break;
			}
			case 5:
			{
				// Expects message 10004 to have set bannerDialog already.
				activity.bannerDialog.dismiss();
				break;
			}
		}
	}
}
