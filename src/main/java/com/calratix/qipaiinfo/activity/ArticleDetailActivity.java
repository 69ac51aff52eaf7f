/*
 * Displays one article that is fetched by GET with action=post and the id extra. While the request
 * runs, the title extra is on screen. DetailCallback shows the progress dialog, and it turns a
 * nonzero isError or malformed JSON into the 网络请求错误 toast. On success, the server's title, date
 * and HTML body replace the fields.
 */
package com.calratix.qipaiinfo.activity;

import android.text.Html;
import android.widget.TextView;

import com.calratix.qipaiinfo.R;
import com.calratix.qipaiinfo.utils.DetailCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one article, loaded by the "id" extra; the "title" extra shows while it loads.
 */
public class ArticleDetailActivity extends BaseActivity {

    private String id, title;
    private TextView tv_title, tv_time, tv_content;

    @Override
    protected void initUI() {
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        tv_title = findViewById(R.id.tv_title);
        tv_time = findViewById(R.id.tv_time);
        tv_content = findViewById(R.id.tv_content);
        // This is set before the request so the screen is not blank while loading; onDetail later
        // overwrites it with post_title.
        tv_title.setText(title);
    }

    @Override
    protected void initData() {
        OkHttpUtils
                .get()
                .url("https://api.managershare.com/v3.4/")
                .addParams("action", "post")
                .addParams("id", "" + id)
                .build()
                .execute(new DetailCallback() {
                    @Override
                    protected boolean onDetail(JSONObject o) throws JSONException {
                        if (o.getInt("isError") != 0) {
                            return false;
                        }
                        // The post sits two levels down, under data and then post. A missing key
                        // throws JSONException, which DetailCallback reports as an error.
                        JSONObject data = o.getJSONObject("data").getJSONObject("post");
                        tv_title.setText(data.getString("post_title"));
                        tv_time.setText(data.getString("post_date"));
                        // post_content is markup, so it is rendered as styled text rather than
                        // shown raw.
                        tv_content.setText(Html.fromHtml(data.getString("post_content")));
                        return true;
                    }
                });
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_article_detail;
    }
}
