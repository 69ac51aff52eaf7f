/*
 * Shows a paged list of quotes fetched as JSON from a remote endpoint. initData loads page 1 and
 * builds a CommonAdapter wrapped in HeaderAndFooterRecyclerViewAdapter. Only after that does it
 * attach mOnScrollListener, so paging cannot start before the first page has arrived. Each scroll
 * to the bottom calls onLoadNextPage, which uses the footer state as a lock before calling
 * loadMore. loadMore shares page, load_over, yiyanList and the adapter with initData.
 */
package com.calratix.qipaiinfo.fragment.wz10;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.calratix.qipaiinfo.R;
import com.calratix.qipaiinfo.adapter.EndlessRecyclerOnScrollListener;
import com.calratix.qipaiinfo.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.calratix.qipaiinfo.entity.YiYan;
import com.calratix.qipaiinfo.fragment.BaseFragment;
import com.calratix.qipaiinfo.utils.GsonUtils;
import com.calratix.qipaiinfo.utils.RecyclerViewStateUtils;
import com.calratix.qipaiinfo.widget.LoadingFooter;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MingYanFragment extends BaseFragment {
    private View view;
    private RecyclerView recyclerView;
    /**
     * Created in initData's success path. loadMore notifies it, so loadMore must not run before
     * that path has finished, and attaching the scroll listener last ensures this.
     */
    private CommonAdapter<YiYan> yiYanCommonAdapter;
    /**
     * Replaced by the parsed first page in initData, then extended by loadMore.
     */
    private List<YiYan> yiyanList = new ArrayList<>();
    private HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter;


    @Override
    public View setContentView() {
        view = getActivity().getLayoutInflater().inflate(R.layout.fragment_ming_yan,null);
        return view;
    }

    @Override
    public void initUI() {
        recyclerView = view.findViewById(R.id.recyclerView);

    }

    @Override
    public void initData() {
        // Requests page 1, because page still holds its initial value when initData runs. On error
        // only a toast appears, and no list or scroll listener is set up.
        OkHttpUtils.get().url("https://api.managershare.com/v3.4/?action=yiyan")
                .addParams("p",page+"")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShort("网络请求错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Nothing is built once the fragment has been left.
                        if (getContext() == null) {
                            return;
                        }
                        try {
                            JSONObject response_json = new JSONObject(response);
                            // An isError of 0 marks success. Any other value, or a parse failure,
                            // leaves the screen empty and without paging.
                            if (response_json.getInt("isError") == 0){
                                JSONArray jsonArray = response_json.getJSONObject("data").getJSONArray("yiyan_list");
                                // Clears the previous list before the reference is replaced by the
                                // freshly parsed one.
                                yiyanList.clear();
                                yiyanList = GsonUtils.jsonToList(jsonArray.toString(),YiYan.class);

                                yiYanCommonAdapter = new CommonAdapter<YiYan>(getContext(),R.layout.activity_yi_yan_list_item,yiyanList) {
                                    @Override
                                    protected void convert(ViewHolder holder, YiYan yiYan, int position) {
                                        holder.setText(R.id.tv_date,yiYan.getDate());
                                        holder.setText(R.id.tv_yiyan,yiYan.getContent());
                                        holder.setText(R.id.tv_name,yiYan.getSource_author() + " - " + yiYan.getSource_name());
                                    }
                                };
                                headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(yiYanCommonAdapter);
                                recyclerView.setAdapter(headerAndFooterRecyclerViewAdapter);
                                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                                // Attached last, so the scroll listener fires only once the
                                // adapter and yiyanList hold the first page.
                                recyclerView.addOnScrollListener(mOnScrollListener);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Number of the last page requested. It starts at 1 for initData and is moved by loadMore.
     */
    private int page=1;

    /**
     * Set once the page limit in loadMore is reached. After that, the scroll listener only shows
     * the TheEnd footer.
     */
    private boolean load_over;
    /**
     * page is advanced before the request, and taken back when that page fails, so the next scroll
     * asks for it again.
     */
    private void loadMore(){
        page++;
        OkHttpUtils.get().url("https://api.managershare.com/v3.4/?action=yiyan")
                .addParams("p",page+"")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShort("网络请求错误");
                        // Returning the footer to Normal lets the Loading check in onLoadNextPage
                        // pass, so the next bottom scroll requests this page again.
                        page--;
                        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject response_json = new JSONObject(response);
                            if (response_json.getInt("isError") == 0){
                                JSONArray jsonArray = response_json.getJSONObject("data").getJSONArray("yiyan_list");
                                // Checked after the response arrives. The request that moves page
                                // to 20 ends paging; this is the 19th successful scroll load,
                                // since paging starts from 1. Its items are not appended,
                                // load_over is set and the footer switches to TheEnd.
                                if (page >= 20) {
                                    load_over = true;
                                    RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, LoadingFooter.State.TheEnd, null);
                                }else {
                                    List<YiYan> list = GsonUtils.jsonToList(jsonArray.toString(),YiYan.class);
                                    yiyanList.addAll(list);
                                    // Appends to the shared list and redraws. The footer goes back
                                    // to Normal so the next bottom scroll can load again.
                                    yiYanCommonAdapter.notifyDataSetChanged();

                                    RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                                }
                            }else {
                                // A server-side error shows its message and rolls page back, just
                                // like a network failure.
                                ToastUtils.showShort(response_json.getString("error"));
                                page--;
                                RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            //底部正在加载时不重复请求
            if (RecyclerViewStateUtils.getFooterViewState(recyclerView) == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            }
            if (!load_over){
                // Setting Loading before the request is what the check above relies on to hold
                // back a second request until this one ends.
                RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, LoadingFooter.State.Loading, null);
                loadMore();
            }else {
                // Once load_over is set, every further bottom scroll only redisplays the TheEnd
                // footer and makes no request.
                RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, LoadingFooter.State.TheEnd, null);
            }
        }
    };

}
