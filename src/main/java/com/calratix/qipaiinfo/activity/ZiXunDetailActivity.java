package com.calratix.qipaiinfo.activity;

import android.os.Handler;
import android.text.Html;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.calratix.qipaiinfo.R;
import com.calratix.qipaiinfo.utils.ProgressDialogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one news article of the job site, loaded by the "id" extra.
 */
public class ZiXunDetailActivity extends BaseActivity {

    private String id;
    private TextView tv_title, tv_time, tv_content;

    @Override
    protected void initUI() {
        id = getIntent().getStringExtra("id");
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_content = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    protected void initData() {
        OkHttpUtils
                .post()
                .url("http://www.jobsite.example/index/article")
                .addParams("id", "" + id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        ProgressDialogUtils.Show();
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ProgressDialogUtils.Cancel();
                            }
                        }, 1000);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShort("网络请求错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject o = new JSONObject(response);
                            if (o.getInt("code") == 200) {
                                JSONObject data = o.getJSONObject("data");
                                tv_title.setText(data.getString("title"));
                                tv_time.setText(data.getString("updatetime"));
                                tv_content.setText(Html.fromHtml(data.getString("content")));
                            } else {
                                ToastUtils.showShort("网络请求错误");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showShort("网络请求错误");
                        }
                    }
                });
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_zi_xun_detail;
    }
}
