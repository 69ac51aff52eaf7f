package com.calratix.qipaiinfo.activity;

import com.calratix.qipaiinfo.R;

/**
 * No source of notifications exists, so the layout shows only 暂无通知.
 */
public class MyNotificationActivity extends BaseActivity {

    @Override
    protected void initUI() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setContentView() {
        return R.layout.activity_my_notification;
    }
}
