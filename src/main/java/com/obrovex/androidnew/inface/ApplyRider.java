/*
 * Exposes a JavaScript bridge for an AgentWeb page; its one callable method closes the hosting
 * activity when the page asks to go back.
 */
package com.obrovex.androidnew.inface;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.just.agentweb.AgentWeb;

public class ApplyRider {

    private AgentWeb agent;
    private Context context;
    private Activity mActivity;

    public ApplyRider(AgentWeb agent, Context context, Activity mActivity) {
        this.agent = agent;
        this.context = context;
        this.mActivity = mActivity;
    }

    @JavascriptInterface
    public void BusinessCooperationBack() {
        mActivity.finish();
    }


}
