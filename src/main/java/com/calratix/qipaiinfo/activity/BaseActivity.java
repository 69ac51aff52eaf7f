/*
 * Fixes the creation order for every screen. The layout id from setContentView() is inflated
 * first, so the views that initUI looks up exist. initData runs last, once those views are stored
 * in fields.
 */
package com.calratix.qipaiinfo.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 所有页面的基类：先设布局，再 initUI，再 initData。
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setContentView());
        initUI();
        initData();
    }

    protected abstract int setContentView();

    protected abstract void initUI();

    protected abstract void initData();
}
