/*
 * Loads one course by the id extra with a GET request. When the answer's code is 0, it fills
 * title, description and content from data.detail. DetailCallback shows the progress dialog around
 * the request, and it toasts 网络请求错误 on a nonzero code or unreadable JSON.
 */
package com.calratix.qipaiinfo.activity;

import android.widget.TextView;

import com.calratix.qipaiinfo.R;
import com.calratix.qipaiinfo.utils.DetailCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one course, loaded by the "id" extra.
 */
public class JTDetailActivity extends BaseActivity {

    private String id;
    private TextView tv_title, tv_desc, tv_content;

    @Override
    protected void initUI() {
        id = getIntent().getStringExtra("id");
        tv_title = findViewById(R.id.tv_title);
        tv_desc = findViewById(R.id.tv_desc);
        tv_content = findViewById(R.id.tv_content);
    }

    @Override
    protected void initData() {
        OkHttpUtils
                .get()
                .url("http://app.courses.example/jianzhi/course")
                .addParams("id", "" + id)
                .build()
                .execute(new DetailCallback() {
                    @Override
                    protected boolean onDetail(JSONObject o) throws JSONException {
                        // Any code other than 0 returns false, which DetailCallback turns into the
                        // error toast without touching the views.
                        if (o.getInt("code") != 0) {
                            return false;
                        }
                        JSONObject data = o.getJSONObject("data").getJSONObject("detail");
                        tv_title.setText(data.getString("title"));
                        tv_desc.setText(data.getString("desc"));
                        // Content is set as plain text here, unlike the article screens, which
                        // render HTML.
                        tv_content.setText(data.getString("content"));
                        return true;
                    }
                });
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_jtdetail;
    }
}
