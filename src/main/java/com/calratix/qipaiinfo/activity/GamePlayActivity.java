/*
 * Shows the rules text from the "content" extra under a heading built from the "title" extra plus
 * a fixed suffix, making rl_content visible only after a progress dialog has run for 1.5 seconds.
 */
package com.calratix.qipaiinfo.activity;

import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calratix.qipaiinfo.R;
import com.calratix.qipaiinfo.utils.ProgressDialogUtils;

public class GamePlayActivity extends BaseActivity {

    private String title, content;
    private TextView tv_title, tv_content;
    private RelativeLayout rl_content;

    @Override
    protected void initUI() {
        content = getIntent().getStringExtra("content");
        title = getIntent().getStringExtra("title");
        rl_content = findViewById(R.id.rl_content);
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_content.setText(content);
        tv_title.setText(title + "玩法规则");

        ProgressDialogUtils.Show();
        // The 1500 ms wait is fixed and waits on no work, since the text is already set above.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rl_content.setVisibility(View.VISIBLE);
                ProgressDialogUtils.Cancel();
            }
        }, 1500);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setContentView() {
        return R.layout.activity_game_play;
    }
}
