/*
 * Shows the lottery list or result page in a WebView, chosen by the TYPE_KEY argument, with the
 * user's qid and token appended as query values.
 */
package com.brarinex.dajiazhuan.qcactivity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.jalvatia.v4.config.ApiUrls;
import com.brarinex.dajiazhuan.R;
import com.brarinex.util.JSObject;
import com.brarinex.util.UserStore;

public class WebViewFragment extends Fragment {
	public static String LIST_TYPE = "my_list";
	public static String RESULT_TYPE = "result";
	public static String USER_URL_FORMAT = "?user-id=%s&user-token=%s";
	public static String TYPE_KEY = "type";
	public static String JS_INTERFACE_NAME = "injectedObject";
	private WebView webView;
	private String fragmentType;

	public void reload() {
		// fragmentType is set in onCreateView, so this skips fragments whose view has not been
		// created yet.
		if (fragmentType != null) {
			webView.loadUrl(buildUrl());
		}
	}

	public String buildUrl() {
		// Requires fragmentType to be set, and any value other than LIST_TYPE picks the result
		// page. Example: qid 42 and token abc give the base URL plus ?user-id=42&user-token=abc.
		if (fragmentType.equals(LIST_TYPE)) {
			return ApiUrls.LOTTERY_LIST_PAGE_URL.concat(String.format(
					WebViewFragment.USER_URL_FORMAT, UserStore.getUser(
							getActivity()).getQid(),
							UserStore.getUser(getActivity()).getToken()));
		} else {
			return ApiUrls.LOTTERY_RESULT_PAGE_URL.concat(String.format(
					WebViewFragment.USER_URL_FORMAT, UserStore.getUser(
							getActivity()).getQid(),
							UserStore.getUser(getActivity()).getToken()));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		fragmentType = getArguments().getString(TYPE_KEY);
		View retValue = inflater.inflate(R.layout.web_view_fragment, container,
				false);
		webView = (WebView) retValue.findViewById(R.id.webView);

		webView.setWebChromeClient(new WebChromeClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.clearCache(true);
		webView.loadUrl(buildUrl());
		// Added after the first loadUrl, so the object is visible to pages loaded after this call,
		// such as those started by reload.
		webView.addJavascriptInterface(new JSObject(getActivity()),
				JS_INTERFACE_NAME);
		return retValue;
	}

}
