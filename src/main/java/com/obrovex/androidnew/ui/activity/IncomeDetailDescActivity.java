/*
 * Shows a static income-detail description screen: setUpContentView sets the layout and title, and
 * the tv_iknow button closes the screen through finish. The other lifecycle hooks add nothing, and
 * every menu item is consumed without action.
 */
package com.obrovex.androidnew.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import butterknife.OnClick;

import com.obrovex.androidnew.R;
import com.obrovex.androidnew.core.BaseActivity;

public class IncomeDetailDescActivity extends BaseActivity {

    @Override
    protected void setUpView() {

    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_income_detail_desc, R.string.home_right_income_detail_desc,0);
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {

        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.tv_iknow)
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_iknow:
                finish();
                break;
        }
    }
}
