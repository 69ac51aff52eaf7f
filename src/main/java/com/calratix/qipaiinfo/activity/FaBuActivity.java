/*
 * Collects a job post through eleven text fields and, on submit, only checks that every one is
 * filled. Nothing is sent from this code: a complete form shows a progress dialog for one second,
 * then a centered confirmation dialog whose confirm button dismisses it. The fields are not
 * cleared afterwards, so the same post can be submitted again.
 */
package com.calratix.qipaiinfo.activity;

import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.calratix.qipaiinfo.R;
import com.calratix.qipaiinfo.utils.ProgressDialogUtils;

public class FaBuActivity extends BaseActivity {

    private EditText et_title, et_gongzi, et_dizhi, et_time, et_jihe,
            et_sex, et_jiesuan, et_yaoqiu, et_neirong, et_phone, et_lianxiren;
    private TextView tv_submit;

    @Override
    protected void initUI() {
        et_title = findViewById(R.id.et_title);
        et_gongzi = findViewById(R.id.et_gongzi);
        et_dizhi = findViewById(R.id.et_dizhi);
        et_time = findViewById(R.id.et_time);
        et_jihe = findViewById(R.id.et_jihe);
        et_sex = findViewById(R.id.et_sex);
        et_jiesuan = findViewById(R.id.et_jiesuan);
        et_yaoqiu = findViewById(R.id.et_yaoqiu);
        et_neirong = findViewById(R.id.et_neirong);
        et_phone = findViewById(R.id.et_phone);
        et_lianxiren = findViewById(R.id.et_lianxiren);
        tv_submit = findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each value is trimmed first, so a field holding only spaces counts as empty; one
                // blank field out of the eleven blocks the whole submit.
                if (TextUtils.isEmpty(et_title.getText().toString().trim())
                        || TextUtils.isEmpty(et_gongzi.getText().toString().trim())
                        || TextUtils.isEmpty(et_dizhi.getText().toString().trim())
                        || TextUtils.isEmpty(et_time.getText().toString().trim())
                        || TextUtils.isEmpty(et_jihe.getText().toString().trim())
                        || TextUtils.isEmpty(et_sex.getText().toString().trim())
                        || TextUtils.isEmpty(et_jiesuan.getText().toString().trim())
                        || TextUtils.isEmpty(et_yaoqiu.getText().toString().trim())
                        || TextUtils.isEmpty(et_neirong.getText().toString().trim())
                        || TextUtils.isEmpty(et_phone.getText().toString().trim())
                        || TextUtils.isEmpty(et_lianxiren.getText().toString().trim())) {
                    ToastUtils.showShort("填写完整才能发布哦！");
                } else {
                    ProgressDialogUtils.Show();
                    // A Handler made with no arguments uses the current thread's looper, here the
                    // main thread of the click, so run executes there after 1000 ms and may touch
                    // views and show dialogs.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Cancelled before the finishing check so the progress dialog is
                            // closed even when the screen has been left.
                            ProgressDialogUtils.Cancel();
                            // No dialog once the screen has been left.
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                            final Dialog dialog = new Dialog(FaBuActivity.this, R.style.CustomDialog);//这里设置自定义主题
                            dialog.setContentView(R.layout.dialog_fabu);//这里设置具体的布局
                            Window window = dialog.getWindow();
                            WindowManager.LayoutParams lp = window.getAttributes();
                            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;//设置布局的宽度
                            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;//设置布局的高度
                            lp.gravity = Gravity.CENTER;//设置显示的位置(dialog布局的显示位置)
                            // The changed params only take effect once written back to the window.
                            window.setAttributes(lp);
                            dialog.show();
                            // tv_confirm is looked up through the dialog because it lives in
                            // dialog_fabu, not in the activity layout.
                            dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * Nothing to load; the form starts empty.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected int setContentView() {
        return R.layout.activity_fa_bu;
    }
}
