/*
 * Loads one banner article by the id extra with a GET request. On code 0, it fills title, time and
 * HTML-rendered content from data.detail. It reuses activity_article_detail and, having no title
 * extra, shows empty fields until the answer arrives. DetailCallback handles the progress dialog
 * and the error toast.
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
 * Shows one banner article, loaded by the "id" extra.
 */
public class TXArticleDetailActivity extends BaseActivity {

    private String id;
    private TextView tv_title, tv_time, tv_content;

    @Override
    protected void initUI() {
        id = getIntent().getStringExtra("id");
        tv_title = findViewById(R.id.tv_title);
        tv_time = findViewById(R.id.tv_time);
        tv_content = findViewById(R.id.tv_content);
    }

    @Override
    protected void initData() {
        OkHttpUtils
                .get()
                .url("http://app.lhq8.com/jianzhi/article")
                .addParams("id", "" + id)
                .build()
                .execute(new DetailCallback() {
                    @Override
                    protected boolean onDetail(JSONObject o) throws JSONException {
                        // A nonzero code returns false and DetailCallback shows the error toast;
                        // the fields stay as laid out.
                        if (o.getInt("code") != 0) {
                            return false;
                        }
                        JSONObject data = o.getJSONObject("data").getJSONObject("detail");
                        tv_title.setText(data.getString("title"));
                        tv_time.setText(data.getString("time"));
                        // content carries markup, so Html.fromHtml turns it into styled text.
                        tv_content.setText(Html.fromHtml(data.getString("content")));
                        return true;
                    }
                });
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_article_detail;
    }
}
