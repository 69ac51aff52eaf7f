/*
 * Shows job listings for the city passed in the launching intent, as a list that grows while the
 * user scrolls. initData posts page 1 and, on a code of 200, fills list_home_rv, builds the row
 * adapter, wraps it for a footer and attaches the scroll listener, so paging can only start after
 * that first page succeeds. The scroll listener calls loadMore, which posts the next page, appends
 * its rows to the same list and sets the footer back to Normal, or to TheEnd when a page can't be
 * fully read. The page field is shared by both requests and the listener.
 */
package com.calratix.qipaiinfo.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.calratix.qipaiinfo.R;
import com.calratix.qipaiinfo.adapter.EndlessRecyclerOnScrollListener;
import com.calratix.qipaiinfo.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.calratix.qipaiinfo.entity.WZlist;
import com.calratix.qipaiinfo.utils.GsonUtils;
import com.calratix.qipaiinfo.utils.RecyclerViewStateUtils;
import com.calratix.qipaiinfo.widget.LoadingFooter;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CityActivity extends BaseActivity {

    /**
     * Read from the "city" extra and sent in every page request; a missing extra becomes the text
     * "null" through the string concatenation.
     */
    private String city;
    private RecyclerView rv_home;
    /**
     * Rows shown by the list, in page order; initData clears it and loadMore only appends to it.
     */
    private List<WZlist> list_home_rv = new ArrayList<>();// WZlist列表
    private CommonAdapter<WZlist> homeRvCommonAdapter;
    /**
     * Wraps homeRvCommonAdapter so the list can carry the LoadingFooter that
     * RecyclerViewStateUtils switches between Loading, Normal and TheEnd.
     */
    private HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter;
    /**
     * This is the last page requested. initData sends 1, and loadMore increments it before each
     * request and takes it back when that page fails.
     */
    private int page = 1;

    @Override
    protected void initUI() {
        city = getIntent().getStringExtra("city");
        rv_home = findViewById(R.id.rv_home);
    }

    @Override
    protected void initData() {
        OkHttpUtils
                .post()
                .url("http://www.jobsite.example/index/zhaopin")
                .addParams("city", "" + city)
                .addParams("page", "" + page)
                .addParams("pagesize", "20")
                .build()
                .execute(new StringCallback() {
                    // A failed first page leaves the list with no adapter and no scroll listener,
                    // so nothing more loads on this screen.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShort("网络请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject o = new JSONObject(response);
                            // Success is judged by the code field in the body; any other code
                            // leaves the screen empty with no message.
                            if (o.getInt("code") == 200) {
                                JSONObject data = o.getJSONObject("data");
                                // Cleared so that a repeated first-page response replaces rows
                                // instead of adding them after the old ones.
                                list_home_rv.clear();
                                // Each page comes back as an object keyed "0" to "19", not as an
                                // array. A city with fewer jobs has fewer keys, and all of them show.
                                for (int i = 0; i < data.length(); i++) {
                                    WZlist shouyeRv = GsonUtils.parseJSON(data.getJSONObject(i + "").toString(), WZlist.class);
                                    list_home_rv.add(shouyeRv);
                                }
                                // A new adapter is built for each successful first page, binding
                                // title, wage and city of each row.
                                homeRvCommonAdapter = new CommonAdapter<WZlist>(CityActivity.this, R.layout.fragment_home_rv_item2, list_home_rv) {
                                    @Override
                                    protected void convert(ViewHolder holder, WZlist shouyeRv, int position) {
                                        holder.setText(R.id.tv_title, shouyeRv.getTitle());
                                        holder.setText(R.id.tv_gonngzi, shouyeRv.getWage());
                                        holder.setText(R.id.tv_address, shouyeRv.getCity());
                                    }
                                };
                                homeRvCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                        Intent intent = new Intent(CityActivity.this, WZ3DetailActivity.class);
                                        // position indexes list_home_rv, and the row's id is
                                        // handed on as a string extra named "id".
                                        intent.putExtra("id", list_home_rv.get(position).getId() + "");
                                        startActivity(intent);
                                    }

                                    @Override
                                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                        return false;
                                    }
                                });
                                headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(homeRvCommonAdapter);
                                rv_home.setAdapter(headerAndFooterRecyclerViewAdapter);
                                rv_home.setLayoutManager(new LinearLayoutManager(CityActivity.this));
                                rv_home.addOnScrollListener(mOnScrollListener);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * rv_home 滑动监听
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // 设置上拉加载更多的状态
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rv_home);
            // A request is already out, so further scrolls to the bottom send nothing until the
            // footer leaves Loading.
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            }
            // page holds the last page requested, so starting from 1 this lets loadMore fetch
            // pages 2, 3 and 4; once page reaches 4 the next scroll shows TheEnd, for at most 80
            // rows.
            if (page <= 3) {
                // loading more
                RecyclerViewStateUtils.setFooterViewState(CityActivity.this, rv_home, LoadingFooter.State.Loading, null);
                loadMore();
            } else {
                //the end
                RecyclerViewStateUtils.setFooterViewState(CityActivity.this, rv_home, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    private void loadMore() {
        page = page + 1;
        OkHttpUtils
                .post()
                .url("http://www.jobsite.example/index/zhaopin")
                .addParams("city", "" + city)
                .addParams("page", "" + page)
                .addParams("pagesize", "20")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShort("网络请求失败");
                        // The same page is asked for again on the next scroll.
                        page = page - 1;
                        RecyclerViewStateUtils.setFooterViewState(rv_home, LoadingFooter.State.Normal);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject o = new JSONObject(response);
                            if (o.getInt("code") == 200) {
                                JSONObject data = o.getJSONObject("data");
                                // Reads exactly keys "0" to "19"; getJSONObject on a missing key
                                // throws, which lands in the catch below after the earlier rows
                                // were already added.
                                for (int i = 0; i < 20; i++) {
                                    WZlist shouyeRv = GsonUtils.parseJSON(data.getJSONObject(i + "").toString(), WZlist.class);
                                    list_home_rv.add(shouyeRv);
                                }
                                // The rows were added to the list the adapter was built with, so
                                // only a redraw is needed.
                                homeRvCommonAdapter.notifyDataSetChanged();
                                RecyclerViewStateUtils.setFooterViewState(rv_home, LoadingFooter.State.Normal);
                            } else {
                                // A non-200 code reuses onError with a null call and exception, so
                                // it is handled like a network failure: toast, page stepped back,
                                // footer set to Normal.
                                onError(null, null, id);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Any parse failure on a later page ends paging by showing TheEnd. A
                            // short page ends it so too, after the rows read so far are shown.
                            homeRvCommonAdapter.notifyDataSetChanged();
                            RecyclerViewStateUtils.setFooterViewState(CityActivity.this, rv_home, LoadingFooter.State.TheEnd, null);
                        }

                    }
                });
    }


    @Override
    protected int setContentView() {
        return R.layout.activity_city;
    }
}
