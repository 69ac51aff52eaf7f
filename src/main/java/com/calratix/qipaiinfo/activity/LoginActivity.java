/*
 * Takes a phone number, stores it through PreferenceUtils.savePhone and closes. There is no
 * password or server check, and an empty entry only shows a toast.
 */
package com.calratix.qipaiinfo.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.calratix.qipaiinfo.R;
import com.calratix.qipaiinfo.utils.PreferenceUtils;

/**
 * Login by phone number: the number is stored and the screen closes.
 */
public class LoginActivity extends BaseActivity {

    private EditText et_phone;
    private TextView tv_login;

    @Override
    protected void initUI() {
        et_phone = findViewById(R.id.et_phone);
        tv_login = findViewById(R.id.tv_login);
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The input is trimmed, so an entry of only spaces counts as empty and is not
                // saved.
                String phone = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort("请输入手机号");
                } else {
                    // SettingActivity logs out by saving an empty string through the same call,
                    // while this branch only ever saves non-empty text.
                    PreferenceUtils.savePhone(LoginActivity.this, phone);
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setContentView() {
        return R.layout.activity_login;
    }
}
