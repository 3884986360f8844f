package com.lanvato.android.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Root of every screen of the app (through core.BaseActivity). An AppCompatActivity, so the
 * screens get the support fragment manager, the v7 Toolbar and the runtime permission calls of
 * ActivityCompat.
 */
public abstract class BasePermissionActivity extends AppCompatActivity {
}
