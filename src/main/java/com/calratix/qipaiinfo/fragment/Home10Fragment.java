/*
 * Builds a home screen of part-time job listings for one city, with a header that holds a banner,
 * a fixed category grid and a horizontal article strip. initUI inflates that header and wires the
 * grid and the city label, while initData sends two independent requests: one fills the job list
 * and banner and attaches the header to rv_home, the other fills the article strip. Picking a city
 * in the bottom dialog changes city_id and calls refreshRvData, which reloads only the job list
 * into the list its adapter already holds. The header is created in initUI but attached in
 * initData's first response, so initUI must run first.
 */
package com.calratix.qipaiinfo.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.calratix.qipaiinfo.R;
import com.calratix.qipaiinfo.activity.ArticleDetailActivity;
import com.calratix.qipaiinfo.activity.ClassifyActivity;
import com.calratix.qipaiinfo.activity.JobDetailActivity;
import com.calratix.qipaiinfo.activity.TXArticleDetailActivity;
import com.calratix.qipaiinfo.adapter.EndlessRecyclerOnScrollListener;
import com.calratix.qipaiinfo.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.calratix.qipaiinfo.entity.Article;
import com.calratix.qipaiinfo.entity.Home10Banner;
import com.calratix.qipaiinfo.entity.HomeGrid;
import com.calratix.qipaiinfo.entity.HomeRv;
import com.calratix.qipaiinfo.utils.GsonUtils;
import com.calratix.qipaiinfo.utils.ProgressDialogUtils;
import com.calratix.qipaiinfo.utils.RecyclerViewStateUtils;
import com.calratix.qipaiinfo.utils.RecyclerViewUtils;
import com.calratix.qipaiinfo.widget.GridView4ScrollView;
import com.calratix.qipaiinfo.widget.LoadingFooter;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Home10Fragment extends BaseFragment {

    /**
     * Root view inflated in setContentView; initUI finds its children through it, so
     * setContentView must run first.
     */
    private View view;
    private Banner banner;                  //轮播图
    private GridView4ScrollView head_gridview;

    private TextView tv_city;

    private RecyclerView rv_home;
    private RecyclerView recyclerview_horizontal;
    /**
     * Header inflated on its own in initUI; it carries the banner, grid and horizontal list and is
     * attached to rv_home only once the job list arrives.
     */
    private View head_view;

    private List<Home10Banner> bannerList = new ArrayList<>();
    private com.zhy.adapter.abslistview.CommonAdapter<HomeGrid> gridCommonAdapter;
    private CommonAdapter<HomeRv> homeRvCommonAdapter;
    private HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter;
    /**
     * Backing list of homeRvCommonAdapter and the source for row clicks. initData replaces it with
     * a newly parsed list, whereas refreshRvData refills it in place.
     */
    private List<HomeRv> list_home_rv = new ArrayList<>();
    private List<HomeGrid> list_grid = new ArrayList<>();
    /**
     * Sent as the "city" query parameter. It starts at 1 and only the city dialog changes it, to
     * 1, 3, 2 or 4.
     */
    private int city_id = 1;
    /**
     * Backing list of the horizontal article strip; replaced by a new parsed list on each
     * successful article response.
     */
    private List<Article> list_h_rv = new ArrayList<>();
    private CommonAdapter<Article> articleCommonAdapter;


    @Override
    public View setContentView() {
        view = getActivity().getLayoutInflater().inflate(R.layout.fragment_home10, null);
        return view;
    }

    @Override
    public void initUI() {

        tv_city = view.findViewById(R.id.tv_city);       //城市选择
        rv_home = view.findViewById(R.id.rv_home);
        head_view = getActivity().getLayoutInflater().inflate(R.layout.homefragment10_headview, null);
        head_gridview = head_view.findViewById(R.id.head_gridview);
        banner = head_view.findViewById(R.id.head_banner);
        recyclerview_horizontal = head_view.findViewById(R.id.recyclerview_horizontal);


        // Clearing first keeps the eight categories from doubling if initUI runs again. The third
        // argument of each entry is what the click below sends to ClassifyActivity as "type".
        list_grid.clear();
        list_grid.add(new HomeGrid(R.mipmap.j_kf, "客服", "1"));
        list_grid.add(new HomeGrid(R.mipmap.j_xs, "销售", "2"));
        list_grid.add(new HomeGrid(R.mipmap.j_pd, "派单", "3"));
        list_grid.add(new HomeGrid(R.mipmap.j_jj, "家教", "4"));
        list_grid.add(new HomeGrid(R.mipmap.j_sx, "实习","5"));
        list_grid.add(new HomeGrid(R.mipmap.j_dy, "调研","6"));
        list_grid.add(new HomeGrid(R.mipmap.j_wy, "文员","7"));
        list_grid.add(new HomeGrid(R.mipmap.j_qt, "其他","8"));
        gridCommonAdapter = new com.zhy.adapter.abslistview.CommonAdapter<HomeGrid>(getContext(), R.layout.homefragment_headview_gv_item, list_grid) {
            @Override
            protected void convert(ViewHolder holder, HomeGrid item, int position) {
                holder.setText(R.id.tv_type, item.getName());
                Glide.with(Home10Fragment.this.getContext()).load(item.getImg()).into((ImageView) holder.getView(R.id.img_pic));
            }
        };

        head_gridview.setAdapter(gridCommonAdapter);
        head_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), ClassifyActivity.class);
                // The grid has no header row, so position indexes list_grid directly for both the
                // title and type extras.
                intent.putExtra("title", list_grid.get(position).getName());
                intent.putExtra("type", list_grid.get(position).getType());
                startActivity(intent);
            }
        });

        tv_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                city_dialog();
            }
        });


    }

    /**
     * Opens a dialog at full window width, pinned to the bottom, with one option per city and a
     * cancel row. Each city option sets city_id, reloads the list, relabels tv_city and dismisses.
     * The reload is asynchronous, so the label changes before the new rows arrive. Cancel only
     * dismisses and leaves city_id as it was.
     */
    private void city_dialog() {

        final Dialog dialog = new Dialog(getContext(), R.style.CustomDialog);
        dialog.setContentView(R.layout.dialog_city);
        Window dialogWindow = dialog.getWindow();
        // Attributes are edited after setContentView and written back before show, so the dialog
        // opens with MATCH_PARENT width, WRAP_CONTENT height and BOTTOM gravity.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        dialog.show();
        dialog.findViewById(R.id.tv_beijing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                city_id = 1;
                refreshRvData();
                tv_city.setText("北京");
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_shanghai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                city_id = 3;
                refreshRvData();
                tv_city.setText("上海");
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_shenzhen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                city_id = 2;
                refreshRvData();
                tv_city.setText("深圳");
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_guangzhou).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                city_id = 4;
                refreshRvData();
                tv_city.setText("广州");
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.rl_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * 分页控制
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        // No further page is requested here: reaching the bottom only switches rv_home's footer to
        // the TheEnd state, so the list shows one response's rows in full.
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            RecyclerViewStateUtils.setFooterViewState(getActivity(), rv_home, LoadingFooter.State.TheEnd, null);
        }
    };


    @Override
    public void initData() {


        // Job list request for the current city_id. A code of 0 fills the list, the banner and the
        // adapters. Any other code, or a JSON error, leaves the screen as it was without a
        // message, while a transport error shows a toast.
        OkHttpUtils.get().url("http://app.lhq8.com/jianzhi/list").addParams("city", city_id + "").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showShort("网络请求错误");
            }

            @Override
            public void onResponse(final String response, int id) {
                // Nothing is built once the fragment has been left.
                if (getContext() == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 0) {
                        JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("list");
                        // The old list object is emptied before the field is pointed at the parsed
                        // list, so an adapter still bound to the old object shows no rows.
                        list_home_rv.clear();
                        list_home_rv = GsonUtils.jsonToList(jsonArray.toString(), HomeRv.class);

                        // Banner entries are fixed in code rather than taken from the response.
                        // Clearing first stops them from piling up on repeat loads, and the second
                        // argument of each becomes the "id" sent on click.
                        bannerList.clear();
                        bannerList.add(new Home10Banner(
                                "http://img.cdn.meikejob.com/campus_life/article_icon/zhichangnvhaidongtianchuanshenmeneidagaojishushiyoubaonuan%EF%BC%9F_1517210759912.jpg",
                                "136"));
                        bannerList.add(new Home10Banner(
                                "http://img.cdn.meikejob.com/campus_life/article_icon/liuqiangdong%EF%BC%9Ayouzhei7zhongtezhideren%EF%BC%8Cwoyidingzhongyong%EF%BC%81_1516701025564.jpg",
                                "132"));
                        bannerList.add(new Home10Banner(
                                "http://img.cdn.meikejob.com/campus_life/article_icon/ruguoshizaimeiyouaihaotezhang%EF%BC%8Cjianlilixieaikanshukandianyingxingbuxing%EF%BC%9F_1514279324068.jpg",
                                "106"));
                        // setImages receives Home10Banner objects rather than plain URLs, which is
                        // why MyImageLoader casts its path argument back.
                        banner.setImages(bannerList).setImageLoader(new MyImageLoader()).start();
                        banner.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                Intent intent = new Intent(getContext(), TXArticleDetailActivity.class);
                                intent.putExtra("id", bannerList.get(position).getNews_id());
                                startActivity(intent);
                            }
                        });


                        // A new adapter is built on every success and bound to the list just
                        // parsed; refreshRvData checks for this instance to decide whether a full
                        // load is still needed.
                        homeRvCommonAdapter = new CommonAdapter<HomeRv>(getContext(), R.layout.fragment_home_rv_item, list_home_rv) {
                            @Override
                            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, HomeRv item, int position) {
                                holder.setText(R.id.tv_title, item.getTitle());
                                holder.setText(R.id.tv_gonngzi, item.getSalary());
                                holder.setText(R.id.tv_time, item.getDate());
                                holder.setText(R.id.tv_address, item.getCity() + "-" + item.getArea());
                                // Every fourth row, counting from 0, shows the hot tag: positions
                                // 0, 4 and 8 show it, while 1 to 3 and 5 to 7 hide it. Both
                                // branches set visibility because recycled rows keep their
                                // previous state.
                                if (position % 4 == 0) {
                                    holder.getView(R.id.tv_hot).setVisibility(View.VISIBLE);
                                } else {
                                    holder.getView(R.id.tv_hot).setVisibility(View.GONE);
                                }

                            }
                        };
                        homeRvCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                Intent intent = new Intent(getContext(), JobDetailActivity.class);
                                // The reported position is taken as counting the header row
                                // attached to rv_home, so one is subtracted: a click reported at 1
                                // opens the first job. The id goes out as a string.
                                intent.putExtra("id", list_home_rv.get(position - 1).getId() + "");
                                startActivity(intent);
                            }

                            @Override
                            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                return false;
                            }
                        });


                        // The wrapper lets head_view sit above the job rows. The header is
                        // attached last, after the wrapper, layout manager and scroll listener are
                        // in place on rv_home.
                        headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(homeRvCommonAdapter);
                        rv_home.setAdapter(headerAndFooterRecyclerViewAdapter);
                        rv_home.setLayoutManager(new LinearLayoutManager(getContext()));
                        rv_home.addOnScrollListener(mOnScrollListener);
                        RecyclerViewUtils.setHeaderView(rv_home, head_view);


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


        // Article request with a fixed query that does not use city_id; its result only fills the
        // horizontal strip in the header, and a failure leaves the strip empty with no message.
        OkHttpUtils.get().url("https://api.managershare.com/v3.4/?&action=category&cate_id=4&stm_code=1537345703&p=8")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(final String response, int id) {
                // Adapter creation and Glide both call getContext, so nothing is built once it is
                // null.
                if (getContext() == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only an isError value of 0 fills the strip; other values and JSON errors
                    // leave it untouched.
                    if (jsonObject.getInt("isError")==0){
                        JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("post_list");
                        list_h_rv.clear();
                        list_h_rv = GsonUtils.jsonToList(jsonArray.toString(), Article.class);

                        articleCommonAdapter = new CommonAdapter<Article>(getContext(), R.layout.fragment_home_rv_item3, list_h_rv) {
                            @Override
                            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Article article, int position) {
                                holder.setText(R.id.tv_title, article.getPost_title());
                                Glide.with(Home10Fragment.this.getContext()).load(article.getPost_thumbnail()).into((ImageView) holder.getView(R.id.img_pic));
                            }
                        };
                        articleCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                Intent intent = new Intent(getContext(), ArticleDetailActivity.class);
                                // This list has no header, so position indexes list_h_rv directly.
                                // The id and title both go as strings.
                                intent.putExtra("id", list_h_rv.get(position).getID() + "");
                                intent.putExtra("title", list_h_rv.get(position).getPost_title() + "");
                                startActivity(intent);
                            }

                            @Override
                            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                return false;
                            }
                        });
                        // A horizontal LinearLayoutManager makes the strip scroll sideways inside
                        // the header.
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        recyclerview_horizontal.setLayoutManager(linearLayoutManager);
                        recyclerview_horizontal.setAdapter(articleCommonAdapter);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Needs homeRvCommonAdapter, which initData creates; until then it runs initData for the
     * chosen city. It refills the same list object so the adapter sees the new rows.
     */
    private void refreshRvData() {
        // Before the first successful job response there is no adapter to refill, so the whole
        // initData runs instead. That fetches the job list for the new city_id and the article
        // strip again.
        if (homeRvCommonAdapter == null) {
            initData();
            return;
        }
        // Same endpoint and parameter as initData, but wrapped in the progress dialog: onBefore
        // shows it and onAfter closes it on success and on failure alike.
        OkHttpUtils.get().url("http://app.lhq8.com/jianzhi/list").addParams("city", city_id + "")
                .build().execute(new StringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                ProgressDialogUtils.Show();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                ProgressDialogUtils.Cancel();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showShort("网络请求错误");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 0) {
                        JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("list");
                        // Each JSONException here is thrown before clear, so a bad response or a
                        // non-zero code leaves the previous city's rows shown. On success,
                        // notifyDataSetChanged redraws the whole list.
                        list_home_rv.clear();
                        List<HomeRv> homeRvs = GsonUtils.jsonToList(jsonArray.toString(), HomeRv.class);
                        list_home_rv.addAll(homeRvs);
                        homeRvCommonAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 轮播图
     */
    public class MyImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The cast holds because setImages was given Home10Banner objects; only their
            // image_url is loaded into the banner slot.
            Home10Banner home10Banner = (Home10Banner) path;
            Glide.with(context).load(home10Banner.getImage_url()).into(imageView);
        }
    }


}
