/*
 * Shows the detail of one job whose id arrives in the launching Intent under "id". initUI stores
 * that id and binds every view, and initData then requests the job by id and copies fields of
 * body.data into the text views. initUI must therefore run before initData, or the request path
 * would carry no id. The content container rl_content is made visible only after a successful
 * parse, one second after the fields are filled, and the progress dialog is closed at that same
 * moment.
 */
package com.calratix.qipaiinfo.activity;

import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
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

public class XMJZDetailActivity extends BaseActivity {


    /**
     * Job id taken from the Intent extra "id" and concatenated into the request path; if the extra
     * is absent, string concatenation puts the text "null" into the URL.
     */
    private String id;


    private TextView tv_title;                  //职位名称
    private TextView tv_type;                   //分类
    private TextView tv_num;                    //剩余招聘人数
    private TextView tv_gongsi;                 //公司名称
    private TextView tv_sex;                    //性别要求
    private TextView tv_yaoqiu;                 //其它要求
    private TextView tv_time;                   //工作时间
    private TextView tv_content;                //工作内容
    private TextView tv_address;                //地址
    private TextView tv_lianxiren;

    /**
     * Container around the detail fields; only the delayed runnable after a successful response
     * sets it to VISIBLE.
     */
    private RelativeLayout rl_content;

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
        rl_content = findViewById(R.id.rl_content);


    }

    @Override
    protected void initData() {
        // The progress dialog opened in onBefore is closed by the delayed runnable below on a
        // successful response, and at once with the toast on every failure.
        OkHttpUtils.get().url("https://api.dalinggong.com/job/" + id + "?clienttype=1")
                .build().execute(new StringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                ProgressDialogUtils.Show();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ProgressDialogUtils.Cancel();
                ToastUtils.showShort("网络请求错误");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only a status of 200 fills the views; any other status, and any key missing
                    // from body or data (getJSONObject and getString throw JSONException), ends in
                    // the same cancel-and-toast path.
                    if (jsonObject.getInt("status") == 200) {
                        JSONObject body = jsonObject.getJSONObject("body");
                        final JSONObject data = body.getJSONObject("data");
                        tv_title.setText(data.getString("task_title"));
                        tv_type.setText(data.getString("post_type_name"));
                        tv_num.setText(data.getString("surplus_recruit_number"));
                        tv_gongsi.setText(data.getString("checker"));
                        // Gender and working hours are fixed text here rather than values read
                        // from data.
                        tv_sex.setText("男女不限");
                        tv_time.setText("09:00 - 18:00");
                        tv_content.setText(data.getString("task_description"));
                        tv_address.setText(data.getString("work_address"));
                        // The contact line joins a name from RandomValue.getChineseName, two
                        // spaces, and the checker_phone value from the response.
                        tv_lianxiren.setText(RandomValue.getChineseName() + "  " + data.getString("checker_phone"));


                        // Runs 1000 ms after the fields are set: the dialog is closed and
                        // rl_content shown together, so the user never sees the container before
                        // its fields hold data.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                ProgressDialogUtils.Cancel();
                                rl_content.setVisibility(View.VISIBLE);
                            }
                        }, 1000);


                    } else {
                        ProgressDialogUtils.Cancel();
                        ToastUtils.showShort("网络请求错误");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ProgressDialogUtils.Cancel();
                    ToastUtils.showShort("网络请求错误");
                }
            }
        });
    }

    @Override
    protected int setContentView() {
        // Layout for this activity; it must contain every id looked up in initUI, since each
        // setText in the response would fail on a view that was not found.
        return R.layout.activity_xmjzdetail;
    }
}
