/*
 * Loads the URL held in the static URL field into a BridgeWebView, titled from the static
 * RES_TITLE_ID, and shows load progress. Callers must set both statics before starting the
 * activity, because they are only read when it sets itself up.
 */
package com.obrovex.androidnew.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.core.BaseActivity;

public class WebViewActivity extends BaseActivity {

    /**
     * Being static, these keep the last values set and are shared by every instance.
     */
    public static String URL;
    public static int RES_TITLE_ID=-1;

    @Bind(R.id.webView)
    BridgeWebView webView;
    @Bind(R.id.load_bar)
    ProgressBar loadBar;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_web_view,RES_TITLE_ID,0);
    }

    @Override
    protected void setUpView() {
        // 100 matches the 0 to 100 range that WebChromeClient reports in onProgressChanged.
        loadBar.setMax(100);
        webView.setWebChromeClient(new WebViewClient());
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.loadUrl(URL);
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {

    }

    private class WebViewClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            loadBar.setProgress(newProgress);

            // The bar is hidden at 100, and nothing in this class shows it again for later page
            // loads.
            if (newProgress == 100)
                loadBar.setVisibility(View.GONE);

            super.onProgressChanged(view, newProgress);
        }
    }
}
