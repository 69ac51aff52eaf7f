/*
 * Checks that the feedback box is not blank, then shows the progress dialog. After one second on a
 * Handler, it replaces that with the dialog_fabu confirmation, whose confirm button only dismisses
 * it. The typed text is read only for the emptiness check; it is neither sent nor cleared.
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

/**
 * Feedback form. No service takes feedback, so submitting shows progress, then the confirmation
 * dialog, as FaBuActivity does.
 */
public class OpinionActivity extends BaseActivity {

    private EditText et_opinion;
    private TextView tv_submit;

    @Override
    protected void initUI() {
        et_opinion = findViewById(R.id.et_opinion);
        tv_submit = findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The input is trimmed, so whitespace-only input gets the 请输入反馈内容 toast and no
                // dialog.
                if (TextUtils.isEmpty(et_opinion.getText().toString().trim())) {
                    ToastUtils.showShort("请输入反馈内容");
                } else {
                    ProgressDialogUtils.Show();
                    // The Handler is created on the main thread inside the click, so run()
                    // executes there one second later, where touching views and dialogs is
                    // allowed.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // This is cancelled before the finishing check, so the progress dialog
                            // goes away even when no confirmation follows.
                            ProgressDialogUtils.Cancel();
                            // No dialog once the screen has been left.
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                            final Dialog dialog = new Dialog(OpinionActivity.this, R.style.CustomDialog);
                            dialog.setContentView(R.layout.dialog_fabu);
                            Window window = dialog.getWindow();
                            // Wrap-content size and center gravity make the dialog only as large
                            // as dialog_fabu and place it mid-screen.
                            WindowManager.LayoutParams lp = window.getAttributes();
                            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            lp.gravity = Gravity.CENTER;
                            window.setAttributes(lp);
                            dialog.show();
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

    @Override
    protected void initData() {

    }

    @Override
    protected int setContentView() {
        return R.layout.activity_opinion;
    }
}
