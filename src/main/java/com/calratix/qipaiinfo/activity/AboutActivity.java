/*
 * Reads this app's installed version name from the package manager and shows it after 版本 in the
 * tv_version label, once the layout is set.
 */
package com.calratix.qipaiinfo.activity;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.calratix.qipaiinfo.R;

/**
 * Shows the app's name (from the layout) and its version name.
 */
public class AboutActivity extends BaseActivity {

    private TextView tv_version;

    @Override
    protected void initUI() {
        tv_version = findViewById(R.id.tv_version);
    }

    @Override
    protected void initData() {
        // The lookup is for this app's own package, so NameNotFoundException is only logged and
        // the label keeps its layout text.
        try {
            tv_version.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_about;
    }
}
