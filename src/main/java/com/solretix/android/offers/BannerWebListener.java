/*
 * Reacts to page events from the banner web view: each page start shows and spins the loading
 * image, and each finish hides it and refreshes the back/forward buttons.
 */
package com.solretix.android.offers;

import android.view.View;

import com.solretix.android.util.ActionType;
import com.solretix.android.util.UrlMatcher;
import com.solretix.android.offers.webView.WebViewListener;

class BannerWebListener implements WebViewListener {
	final AdBannerDialog owner;
	BannerWebListener(AdBannerDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onProgress(String progress) {
		
	}

	@Override
	public void onPageFinished(boolean isClosed, String url) {
		String parentUrl = owner.adInfo.getParentUrl();
		System.out.println("parentUrl:" + parentUrl);
		// A finished page that UrlMatcher matches against the ad's parent URL is reported as an
		// activation through the dialog's handler.
		if(UrlMatcher.matches(parentUrl, url)){
			AdReporter.report(owner.context, owner.adInfo.getPackageName(), ActionType.ACTIVATE.getValue(), owner.adInfo, owner.handler);
		}
		owner.loadingImage.clearAnimation();
		owner.loadingImage.setVisibility(View.GONE);
		owner.updateButtons();
	}

	@Override
	public void loadUrl(String adUrl) {
		owner.webView.loadUrl(adUrl);
	}

	@Override
	public void onPageStarted( String url) {
		owner.loadingImage.setVisibility(View.VISIBLE);
		owner.loadingImage.startAnimation(owner.loadingAnimation);
	}

}
