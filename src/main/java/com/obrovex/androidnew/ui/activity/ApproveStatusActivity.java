/*
 * Shows a fixed layout and title only; setUpView and setUpData do nothing, so the screen loads no
 * data and handles no actions.
 */
package com.obrovex.androidnew.ui.activity;

import android.os.Bundle;

import com.obrovex.androidnew.R;
import com.obrovex.androidnew.core.BaseActivity;

public class ApproveStatusActivity extends BaseActivity {

    @Override
    protected void setUpView() {

    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {

    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_approve_status,R.string.approve_status_title,0);
    }
}
