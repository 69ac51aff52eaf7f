/*
 * Lists part-time jobs of one type, passed together with a title in the launching intent. initUI
 * shows the title and keeps the type; initData gets the list for that type and, when the code is
 * 0, turns data.list into HomeRv rows, builds the adapter and sets the item click that opens
 * JobDetailActivity with the row's id. Network errors, other codes and parse failures leave the
 * list empty with no message.
 */
package com.calratix.qipaiinfo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calratix.qipaiinfo.R;
import com.calratix.qipaiinfo.entity.HomeRv;
import com.calratix.qipaiinfo.utils.GsonUtils;
import com.calratix.qipaiinfo.widget.Scroll4Listview;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassifyActivity extends BaseActivity {

    /**
     * Both come from intent extras; type goes unchanged into the request's type parameter.
     */
    private String title, type;
    private TextView tv_title;
    private Scroll4Listview listview;
    private List<HomeRv> list_home_rv = new ArrayList<>();// HomeRv列表
    private CommonAdapter<HomeRv> commonAdapter;

    @Override
    protected void initUI() {
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        tv_title = findViewById(R.id.tv_title);
        listview = findViewById(R.id.listview);
        tv_title.setText(title);
    }

    @Override
    protected void initData() {
        OkHttpUtils
                .get()
                .url("http://app.parttime.example/jianzhi/list")
                .addParams("type", type)
                .build()
                .execute(new StringCallback() {
                    // Failures are ignored: no toast and no adapter, so the screen stays blank.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject o = new JSONObject(response);
                            // Success here is code 0, unlike the 200 that CityActivity checks for.
                            if (o.getInt("code") == 0) {
                                JSONObject data = o.getJSONObject("data");
                                JSONArray list = data.getJSONArray("list");
                                // clear() empties the old list, then the field is pointed at the
                                // new list from jsonToList; the adapter and the click listener
                                // below both read this new list, so their positions match.
                                list_home_rv.clear();
                                list_home_rv = GsonUtils.jsonToList(list.toString(), HomeRv.class);
                                commonAdapter = new CommonAdapter<HomeRv>(ClassifyActivity.this, R.layout.fragment_home_rv_item, list_home_rv) {
                                    @Override
                                    protected void convert(ViewHolder holder, HomeRv homeRv, int position) {
                                        holder.setText(R.id.tv_title, homeRv.getTitle());
                                        holder.setText(R.id.tv_gonngzi, homeRv.getSalary());
                                        holder.setText(R.id.tv_time, homeRv.getDate());
                                        holder.setText(R.id.tv_address, homeRv.getCity() + "-" + homeRv.getArea());
                                        // Rows 0, 4, 8 and so on show tv_hot; the else branch is
                                        // needed because list views reuse row views, which could
                                        // otherwise keep tv_hot visible from an earlier row.
                                        if (position % 4 == 0) {
                                            holder.getView(R.id.tv_hot).setVisibility(View.VISIBLE);
                                        } else {
                                            holder.getView(R.id.tv_hot).setVisibility(View.GONE);
                                        }
                                    }
                                };
                                listview.setAdapter(commonAdapter);
                                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Intent intent = new Intent(ClassifyActivity.this, JobDetailActivity.class);
                                        // JobDetailActivity reads this "id" extra and sends it to
                                        // the detail endpoint.
                                        intent.putExtra("id", list_home_rv.get(position).getId() + "");
                                        startActivity(intent);
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    @Override
    protected int setContentView() {
        return R.layout.activity_classify;
    }
}
