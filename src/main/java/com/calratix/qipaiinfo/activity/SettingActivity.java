/*
 * Offers one logout row. Tapping it overwrites the stored phone with an empty string through
 * PreferenceUtils.savePhone and closes the screen.
 */
package com.calratix.qipaiinfo.activity;

import android.view.View;
import android.widget.TextView;

import com.calratix.qipaiinfo.R;
import com.calratix.qipaiinfo.utils.PreferenceUtils;

/**
 * Settings: a logout row that clears the stored phone and closes.
 */
public class SettingActivity extends BaseActivity {

    private TextView tv_logout;

    @Override
    protected void initUI() {
        tv_logout = findViewById(R.id.tv_logout);
        tv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving empty text is the whole logout. LoginActivity never stores empty text, so
                // this value stands apart from any real number.
                PreferenceUtils.savePhone(SettingActivity.this, "");
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setContentView() {
        return R.layout.activity_setting;
    }
}
