// Stand-in for JsBridge's BridgeWebView: a WebView with JavaScript on; the app calls only WebView's own members.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The app uses it as a plain WebView (setWebChromeClient, setOverScrollMode, loadUrl).
 */
public class BridgeWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // Links open inside this view instead of an outside browser.
        setWebViewClient(new WebViewClient());
    }
}
