package com.calratix.qipaiinfo.activity;

import android.os.Handler;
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
 * Shows one course, loaded by the "id" extra.
 */
public class JTDetailActivity extends BaseActivity {

    private String id;
    private TextView tv_title, tv_desc, tv_content;

    @Override
    protected void initUI() {
        id = getIntent().getStringExtra("id");
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_content = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    protected void initData() {
        OkHttpUtils
                .get()
                .url("http://app.courses.example/jianzhi/course")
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
                            if (o.getInt("code") == 0) {
                                JSONObject data = o.getJSONObject("data").getJSONObject("detail");
                                tv_title.setText(data.getString("title"));
                                tv_desc.setText(data.getString("desc"));
                                tv_content.setText(data.getString("content"));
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
        return R.layout.activity_jtdetail;
    }
}
