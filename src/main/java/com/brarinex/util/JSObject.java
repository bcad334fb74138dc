/*
 * Exposed to a WebView's JavaScript; a page calls success() to show the payment-success toast with
 * the stored context.
 */
package com.brarinex.util;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.brarinex.dajiazhuan.R;

public class JSObject {
    private final Context mContext;

    /** Instantiate the interface and set the context */
    public JSObject(Context c) {
        mContext = c;
    }
    @android.webkit.JavascriptInterface
    public void success() {
        AppUtils.showToast(R.string.pay_success,mContext);
    }
}
