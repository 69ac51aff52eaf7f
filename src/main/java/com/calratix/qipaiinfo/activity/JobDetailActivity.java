/*
 * Shows the full record of one part-time job, fetched by the id extra from the detail endpoint.
 * onBefore opens a progress dialog and onAfter closes it one second later; onResponse fills the
 * text views from data.detail when the code is 0. The requirement list arrives as a bracketed,
 * comma-separated string and is shown one item per line.
 */
package com.calratix.qipaiinfo.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.calratix.qipaiinfo.R;
import com.calratix.qipaiinfo.utils.ProgressDialogUtils;
import com.calratix.qipaiinfo.utils.RandomValue;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class JobDetailActivity extends BaseActivity {

    /**
     * Set from the "id" extra, as ClassifyActivity passes it, and sent as the id query parameter.
     */
    private String id;
    private TextView tv_title, tv_type, tv_num, tv_gongsi, tv_sex, tv_yaoqiu,
            tv_time, tv_content, tv_address, tv_lianxiren;

    @Override
    protected void initUI() {
        id = getIntent().getStringExtra("id");
        tv_title = findViewById(R.id.tv_title);
        tv_type = findViewById(R.id.tv_type);
        tv_num = findViewById(R.id.tv_num);
        tv_gongsi = findViewById(R.id.tv_gongsi);
        tv_sex = findViewById(R.id.tv_sex);
        tv_yaoqiu = findViewById(R.id.tv_yaoqiu);
        tv_time = findViewById(R.id.tv_time);
        tv_content = findViewById(R.id.tv_content);
        tv_address = findViewById(R.id.tv_address);
        tv_lianxiren = findViewById(R.id.tv_lianxiren);
    }

    @Override
    protected void initData() {
        OkHttpUtils
                .get()
                .url("http://app.parttime.example/jianzhi/detail")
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
                        // Closing is delayed 1000 ms past the end of the request, so the dialog
                        // stays up for that long after the views are filled.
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
                            // Any other code leaves every view as it was, with no message.
                            if (o.getInt("code") == 0) {
                                JSONObject data = o.getJSONObject("data");
                                JSONObject detail = data.getJSONObject("detail");
                                String req = detail.getString("req");
                                // An empty req leaves tv_yaoqiu as it was; a missing req key makes
                                // getString throw, which skips every field below.
                                if (!TextUtils.isEmpty(req)) {
                                    // 去掉首尾括号，每项一行
                                    req = req.substring(1, req.length() - 1);
                                    // With req "[a,b,c]" the substring is "a,b,c", split gives
                                    // three items, and the loop builds three lines, each ending in
                                    // a newline; spaces after commas are kept.
                                    String[] split = req.split(",");
                                    String c = "";
                                    for (int i = 0; i < split.length; i++) {
                                        c = c + split[i] + "\n";
                                    }
                                    tv_yaoqiu.setText(c);
                                }
                                // Each getString throws on a missing key, so the fields after a
                                // missing one stay unset.
                                tv_title.setText(detail.getString("title"));
                                tv_type.setText(detail.getString("type"));
                                tv_num.setText(detail.getString("count"));
                                tv_gongsi.setText(detail.getString("publisher"));
                                tv_sex.setText(detail.getString("sex"));
                                tv_time.setText(detail.getString("time"));
                                tv_content.setText(detail.getString("detail"));
                                tv_address.setText(detail.getString("addr"));
                                // The number shown comes from RandomValue.getTel rather than from
                                // the response, followed by the contact name from detail.
                                tv_lianxiren.setText(RandomValue.getTel() + "  " + detail.getString("contact"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    @Override
    protected int setContentView() {
        return R.layout.activity_job_detail;
    }
}
