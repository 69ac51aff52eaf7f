/*
 * Posts the id extra as a form field to fetch one job. When code is 200, it fills title, wage,
 * city and description from the flat data object. DetailCallback wraps the request with the
 * progress dialog, and it shows 网络请求错误 for any other code or for JSON it cannot parse.
 */
package com.calratix.qipaiinfo.activity;

import android.widget.TextView;

import com.calratix.qipaiinfo.R;
import com.calratix.qipaiinfo.utils.DetailCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one job of the job site, loaded by the "id" extra.
 */
public class WZ3DetailActivity extends BaseActivity {

    private String id;
    private TextView tv_title, tv_gonngzi, tv_address, tv_content;

    @Override
    protected void initUI() {
        id = getIntent().getStringExtra("id");
        tv_title = findViewById(R.id.tv_title);
        tv_gonngzi = findViewById(R.id.tv_gonngzi);
        tv_address = findViewById(R.id.tv_address);
        tv_content = findViewById(R.id.tv_content);
    }

    @Override
    protected void initData() {
        OkHttpUtils
                .post()
                .url("http://www.jobsite.example/index/zhaopin_detail")
                .addParams("id", "" + id)
                .build()
                .execute(new DetailCallback() {
                    @Override
                    protected boolean onDetail(JSONObject o) throws JSONException {
                        // This service signals success with 200, not the 0 that the course and
                        // banner screens check for.
                        if (o.getInt("code") != 200) {
                            return false;
                        }
                        JSONObject data = o.getJSONObject("data");
                        tv_title.setText(data.getString("title"));
                        // wage goes to tv_gonngzi and city goes to tv_address; content stays plain
                        // text.
                        tv_gonngzi.setText(data.getString("wage"));
                        tv_address.setText(data.getString("city"));
                        tv_content.setText(data.getString("content"));
                        return true;
                    }
                });
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_wz3_detail;
    }
}
