/*
 * Builds a full-screen ad dialog with a web view filling the screen, a spinning loading image
 * centered over it, and a 40dp strip of buttons along the bottom. The constructor prepares the
 * strip, the spinner and both animations. createDialog must run next, because it creates the web
 * view and the dialog; only after that can loadUrl, updateButtons or the button listeners reach
 * webView. BannerWebListener receives the web view's page events and drives the spinner and the
 * back/forward states, and the handler and AdInfo are passed on so it can report activation.
 */
package com.solretix.android.offers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;

import com.solretix.android.offers.webView.AdWebView;
import com.solretix.android.offers.webView.WebViewListener;

public class AdBannerDialog {
	AdWebView webView;
	private RelativeLayout container;
	RotateAnimation loadingAnimation;
	ImageView loadingImage;
	private View bannerView;
	private ImageButton previousButton;
	private ImageButton nextButton;
	private ImageButton refreshButton;
	private ImageButton outButton;
	private ImageButton exitButton;
	private Dialog dialog;
	private float density = 1;
	Context context;
	private TranslateAnimation slideIn;
	/**
	 * Created before the constructor body runs; createWebView hands this same listener to the web
	 * view it makes.
	 */
	private WebViewListener listener = new BannerWebListener(this);
	Handler handler;
	AdInfo adInfo;
	String adUrl;
	public AdBannerDialog(Activity activity, Handler handler, AdInfo ad) {
		adInfo = ad;
		context = activity;
		this.handler = handler;
		adUrl = ad.getUrl();
		// Density turns the dp sizes below into pixels, e.g. 40dp at density 1.5 is 60px; the int
		// cast truncates, so density 2.625 gives 105px rather than 105.0 rounded.
		density = activity.getResources().getDisplayMetrics().density;
		// If an asset cannot be opened, the trace is printed and construction continues with
		// whatever views were built before the failure.
		try {
			bannerView = createBannerView();
			loadingImage = createLoadingImage();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Starts shifted down by one full own height on the Y axis and ends at rest, so the
		// content slides up from below over 800 ms, slowing toward the end.
		slideIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		slideIn.setDuration(800);
		slideIn.setInterpolator(AnimationUtils.loadInterpolator(context, android.R.anim.decelerate_interpolator));

		// One full turn around the image's center every 1500 ms at constant speed, repeated until
		// clearAnimation is called.
		loadingAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		loadingAnimation.setDuration(1500);
		loadingAnimation.setInterpolator(new LinearInterpolator());
		loadingAnimation.setRepeatCount(Animation.INFINITE);
	}
	
	/**
	 * Each wrapper has weight 1 in the horizontal strip, so the five slots split the width evenly
	 * and each 40dp-square button sits centered in its slot.
	 */
	private LinearLayout wrapButton(ImageButton button) {
		LinearLayout wrapper = new LinearLayout(context);
		button.setLayoutParams(new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density)));
		wrapper.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		wrapper.setGravity(Gravity.CENTER);
		wrapper.addView(button);
		return wrapper;
	}
	
	/**
	 * Decodes a PNG from the app's assets into a drawable; a failure to open propagates as
	 * IOException up to the constructor.
	 */
	private BitmapDrawable loadDrawable(String assetName) throws IOException {
		// Path relative to /assets
		String path = "winads/offers/" + assetName;
		InputStream is = context.getAssets().open(path);
		Bitmap bitmap = BitmapFactory
				.decodeStream(is);
		is.close();
		return new BitmapDrawable(bitmap);
	}
	
	/**
	 * The enabled state picks which image each StateListDrawable shows, so a greyed arrow means
	 * there is no history in that direction.
	 */
	final void updateButtons() {
		previousButton.setEnabled(webView.canGoBack());
		nextButton.setEnabled(webView.canGoForward());
	}
	
	private ImageView createLoadingImage() throws IOException {
		// Stays hidden until createDialog shows it and starts the spin.
		loadingImage = new ImageView(context);
		loadingImage.setBackgroundDrawable(loadDrawable("solretix_loading.png"));
		loadingImage.setVisibility(View.GONE);
		return loadingImage;
	}
	
	private AdWebView createWebView() {
		webView = new AdWebView(context, listener);
		webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		return webView;
	}
	
	/**
	 * Buttons are added left to right in this order: previous, next, refresh, out, exit.
	 */
	private View createBannerView() throws IOException {
		LinearLayout view = new LinearLayout(context);
		view.setOrientation(LinearLayout.HORIZONTAL);
		view.setGravity(Gravity.CENTER);
		view.setBackgroundDrawable(loadDrawable("solretix_banner.png"));

		view.addView(createPreviousButton());
		view.addView(createNextButton());
		view.addView(createRefreshButton());
		view.addView(createOutButton());
		view.addView(createExitButton());
		return view;
	}
	
	private LinearLayout createPreviousButton() throws IOException {
		previousButton = new ImageButton(context);
		StateListDrawable background = new StateListDrawable();
		// StateListDrawable uses the first entry that matches, so the enabled image must come
		// before the empty state set, which matches any state.
		background.addState(new int[] { android.R.attr.state_enabled }, loadDrawable("solretix_preview.png"));
		background.addState(new int[] {}, loadDrawable("solretix_preview_off.png"));
		previousButton.setBackgroundDrawable(background);
		previousButton.setOnClickListener(new BackButtonListener(this));
		return wrapButton(previousButton);
	}
	
	private LinearLayout createNextButton() throws IOException {
		nextButton = new ImageButton(context);
		StateListDrawable background = new StateListDrawable();
		background.addState(new int[] { android.R.attr.state_enabled }, loadDrawable("solretix_next.png"));
		background.addState(new int[] {}, loadDrawable("solretix_next_off.png"));
		nextButton.setBackgroundDrawable(background);
		nextButton.setOnClickListener(new NextClickListener(this));
		return wrapButton(nextButton);
	}
	
	private LinearLayout createRefreshButton() throws IOException {
		refreshButton = new ImageButton(context);
		refreshButton.setBackgroundDrawable(loadDrawable("solretix_refresh.png"));
		refreshButton.setOnClickListener(new RefreshClickListener(this));
		return wrapButton(refreshButton);
	}
	
	private LinearLayout createOutButton() throws IOException {
		outButton = new ImageButton(context);
		outButton.setBackgroundDrawable(loadDrawable("solretix_out.png"));
		outButton.setOnClickListener(new OutClickListener(this));
		return wrapButton(outButton);
	}
	
	private LinearLayout createExitButton() throws IOException {
		exitButton = new ImageButton(context);
		exitButton.setBackgroundDrawable(loadDrawable("solretix_exit.png"));
		exitButton.setOnClickListener(new ExitClickListener(this));
		return wrapButton(exitButton);
	}
	
	public Dialog createDialog() {
		container = new RelativeLayout(context);
		container.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		container.addView(createWebView());
		// The 40dp bottom margin keeps the page above the 40dp button strip that is aligned to the
		// parent bottom.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
		layoutParams.bottomMargin = (int) (40 * density);
		layoutParams = new RelativeLayout.LayoutParams((int) (40 * density), (int) (40 * density));
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The spinner is shown at once so it covers the time until the first page event arrives.
		container.addView(loadingImage, layoutParams);
		loadingImage.setVisibility(View.VISIBLE);
		loadingImage.startAnimation(loadingAnimation);
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (40 * density));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		container.addView(bannerView, layoutParams);
		container.startAnimation(slideIn);
		dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		dialog.getWindow().setBackgroundDrawable(null);
		dialog.getWindow().getAttributes().windowAnimations = android.R.style.Animation_InputMethod;
		// Dims whatever is behind the dialog to half.
		lp.dimAmount = 0.5f;
		lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		dialog.setContentView(container);
		dialog.setOnDismissListener(new DismissListener(this));
		return dialog;
	}
	
	/**
	 * Requires createDialog first; before that webView is null.
	 */
	public void loadUrl(String url) {
		webView.loadUrl(url);
	}
}
