/*
 * Displays an HTML asset chosen by the caller inside a WebView and shows it under a
 * caller-supplied title. The intent must carry a "file_name" string and a "title" string resource
 * id. Any registered click finishes the activity.
 */
package com.brarinex.dajiazhuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarinex.dajiazhuan.R;
import com.brarinex.util.AssetReader;

import java.net.URLEncoder;

public class HelpActivity extends Activity implements OnClickListener{

	public static String plusPattern = "\\+";
	public static String spaceReplacement = " ";
	public static String htmlMimeType = "text/html; charset=utf-8";
    
	@Override
	public void onClick(View v) {
		// Only the back button has this listener, so any click here means going back.
		finish();
	}

	private ImageView backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_help);
		WebView webView = (WebView) findViewById(R.id.web_view);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser.
		webView.setWebViewClient(new WebViewClient());
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		String filename = bundle.getString("file_name");
		// A string resource id, passed to setText as a resource rather than as text.
		int titleLabel = bundle.getInt("title");
		TextView titleText = (TextView) findViewById(R.id.title);
		titleText.setText(titleLabel);
		String content = AssetReader.readAssetFile(this, filename);
		// loadData expects encoded content; spaces must not stay as '+'
		String encoded = URLEncoder.encode(content).replaceAll(plusPattern, spaceReplacement);
		webView.loadData(encoded, htmlMimeType, null);
		backButton =  (ImageView) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
	}
}
