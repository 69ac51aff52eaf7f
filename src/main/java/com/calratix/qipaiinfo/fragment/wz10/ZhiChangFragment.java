/*
 * Shows a paged list of articles from one category of a remote JSON endpoint, and each row opens a
 * detail screen. initData fetches page 1 behind a progress dialog, then builds the adapter and
 * click handler. Only after that does it attach mOnScrollListener. Scrolling to the bottom runs
 * onLoadNextPage, which uses the footer state as a lock and a page limit to decide whether to call
 * loadMore. loadMore shares page, list_rv and commonAdapter with initData and appends each new
 * page to the list.
 */
package com.calratix.qipaiinfo.fragment.wz10;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.calratix.qipaiinfo.R;
import com.calratix.qipaiinfo.activity.ArticleDetailActivity;
import com.calratix.qipaiinfo.adapter.EndlessRecyclerOnScrollListener;
import com.calratix.qipaiinfo.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.calratix.qipaiinfo.entity.Article;
import com.calratix.qipaiinfo.fragment.BaseFragment;
import com.calratix.qipaiinfo.utils.GsonUtils;
import com.calratix.qipaiinfo.utils.ProgressDialogUtils;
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
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhiChangFragment extends BaseFragment {
    private View view;
    private RecyclerView recyclerView;
    private CommonAdapter<Article> commonAdapter;
    /**
     * Last page requested. It is 1 for initData, advanced by loadMore, and taken back when a page
     * fails.
     */
    private int page = 1;
    /**
     * Replaced by the first page in initData and extended by loadMore. The click handler reads
     * rows from it by position.
     */
    private List<Article> list_rv = new ArrayList<>();
    /**
     * Sent as the cate_id query parameter on both the first and the later page requests.
     */
    private String cate_id = "4";


    @Override
    public View setContentView() {
        view = getActivity().getLayoutInflater().inflate(R.layout.fragment_zhi_chang, null);
        return view;
    }

    @Override
    public void initUI() {
        recyclerView = view.findViewById(R.id.recyclerView);

    }

    @Override
    public void initData() {
        // The query is built from parameters, for example action=category, cate_id=4 and p=1 for
        // this first call.
        OkHttpUtils.get().url("https://api.managershare.com/v3.4/")
                .addParams("action", "category")
                .addParams("cate_id", cate_id)
                .addParams("p", page + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // Only the first load uses this dialog, which Cancel in onAfter closes.
                        // Later pages show their progress in the list footer instead.
                        ProgressDialogUtils.Show();
                    }

                    @Override
                    public void onAfter(int id) {

                        ProgressDialogUtils.Cancel();
                    }

                    // An error shows only a toast. The scroll listener is never attached, so paging
                    // does not start.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShort("网络请求错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Nothing is built once the fragment has been left.
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject response_json = new JSONObject(response);
                            // An isError of 0 is success. Otherwise, or if parsing fails, no
                            // adapter is built and paging never starts.
                            if (response_json.getInt("isError") == 0) {

                                // Articles sit under data.post_list in the response.
                                JSONArray jsonArray =
                                        response_json.getJSONObject("data").getJSONArray("post_list");
                                list_rv.clear();
                                list_rv = GsonUtils.jsonToList(jsonArray.toString(), Article.class);
                                commonAdapter = new CommonAdapter<Article>(getActivity(), R.layout.article_rv_item, list_rv) {
                                    @Override
                                    protected void convert(ViewHolder holder, Article article, int position) {
                                        holder.setText(R.id.tv_title, article.getPost_title());
                                        holder.setText(R.id.tv_time, article.getPost_date());
                                        // Glide loads each row's thumbnail URL into img_pic, tied
                                        // to the activity's lifecycle.
                                        Glide.with(getActivity()).load(article.getPost_thumbnail()).into((ImageView) holder.getView(R.id.img_pic));
                                    }
                                };
                                commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                        Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
                                        // ID and title are passed as strings. Because Java string
                                        // concatenation is used, a null title arrives as the text
                                        // "null".
                                        intent.putExtra("id", list_rv.get(position).getID() + "");
                                        intent.putExtra("title", list_rv.get(position).getPost_title() + "");
                                        startActivity(intent);
                                    }

                                    @Override
                                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                        // Returning false leaves long presses unhandled.
                                        return false;
                                    }
                                });
                                headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(commonAdapter);
                                recyclerView.setAdapter(headerAndFooterRecyclerViewAdapter);
                                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                // Attached only after the adapter exists, because loadMore calls
                                // commonAdapter.notifyDataSetChanged.
                                recyclerView.addOnScrollListener(mOnScrollListener);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void loadMore() {
        // page is advanced before the request. An empty page does not roll it back, a failed one does.
        page++;
        OkHttpUtils.get().url("https://api.managershare.com/v3.4/")
                .addParams("action", "category")
                .addParams("cate_id", cate_id)
                .addParams("p", page + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShort("网络请求错误");
                        page--;
                        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject response_json = new JSONObject(response);
                            if (response_json.getInt("isError") == 0) {
                                JSONArray jsonArray = response_json.getJSONObject("data").getJSONArray("post_list");
                                // An empty page shows the TheEnd footer without rolling page back.
                                // The scroll listener checks page, not the footer, so another
                                // bottom scroll while page is at most 10 still requests the
                                // following page.
                                if (jsonArray.length()==0) {
                                    RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, LoadingFooter.State.TheEnd, null);
                                } else {
                                    List<Article> list = GsonUtils.jsonToList(jsonArray.toString(), Article.class);
                                    // Appends the new page and redraws. The Normal footer lets the
                                    // next bottom scroll load again.
                                    list_rv.addAll(list);
                                    commonAdapter.notifyDataSetChanged();

                                    RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                                }
                            } else {
                                // A server error shows its message and rolls page back, so the
                                // same page is asked for next time.
                                ToastUtils.showShort(response_json.getString("error"));
                                page--;
                                RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse failure ends paging in the footer but, as with an empty
                            // page, leaves page advanced.
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, LoadingFooter.State.TheEnd, null);
                        }
                    }
                });
    }

    /**
     * Wraps commonAdapter and is the adapter set on the RecyclerView. It is created in initData's
     * success path.
     */
    private HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter;

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            //底部正在加载时不重复请求
            if (RecyclerViewStateUtils.getFooterViewState(recyclerView) == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            }
            // Allows a load while page is at most 10. Since page starts at 1, the last allowed
            // request is for page 11, and after that each bottom scroll only shows TheEnd. A
            // failed load takes page back, so it does not count toward the limit.
            if (page <= 10) {
                // The Loading state set here is what the check above uses to hold back a second
                // request while this one runs.
                RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, LoadingFooter.State.Loading, null);
                loadMore();
            } else {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, LoadingFooter.State.TheEnd, null);
            }
        }
    };

}
