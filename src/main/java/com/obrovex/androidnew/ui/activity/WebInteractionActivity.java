package com.obrovex.androidnew.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.obrovex.androidnew.R;
import com.obrovex.androidnew.core.BaseActivity;
import com.obrovex.androidnew.inface.ApplyRider;

/**
 * Web page that talks back to the app (rider sign-up): like WebViewActivity, but with JavaScript
 * on and ApplyRider exposed to the page as "android", so the page can call
 * android.BusinessCooperationBack() to close this screen. URL and RES_TITLE_ID are static and
 * must be set before the activity starts.
 */
public class WebInteractionActivity extends BaseActivity {

    public static String URL;
    /**
     * -1 is what setContentView receives when no title was set.
     */
    public static int RES_TITLE_ID = -1;

    private WebView webView;
    private ProgressBar loadBar;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_web_view, RES_TITLE_ID, 0);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void setUpView() {
        webView = findViewById(R.id.webView);
        loadBar = findViewById(R.id.load_bar);
        loadBar.setMax(100);
        webView.getSettings().setJavaScriptEnabled(true);
        // The page's links and form posts stay in this view instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new ProgressClient());
        // ApplyRider only keeps its AgentWeb; this screen uses a plain WebView, so none is passed.
        webView.addJavascriptInterface(new ApplyRider(null, this, this), "android");
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.loadUrl(URL);
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {

    }

    private class ProgressClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            loadBar.setProgress(newProgress);
            if (newProgress == 100)
                loadBar.setVisibility(View.GONE);
            super.onProgressChanged(view, newProgress);
        }
    }
}
