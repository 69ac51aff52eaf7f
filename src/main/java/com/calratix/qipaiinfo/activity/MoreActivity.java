/*
 * Shows a scrolling list of article rows that starts with ten entries parsed from an embedded JSON
 * string and grows by twenty each time the user reaches the bottom, at most twice. initData builds
 * the row adapter over list_home_rv, wraps it in a header/footer adapter and attaches
 * mOnScrollListener. The listener checks the footer state and page, then calls loadMore, which
 * appends to that same list and refreshes the adapter. page and list_home_rv are the state that
 * the first load and later loads share. Tapping a row opens ZiXunDetailActivity with that row's
 * id.
 */
package com.calratix.qipaiinfo.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.calratix.qipaiinfo.R;
import com.calratix.qipaiinfo.adapter.EndlessRecyclerOnScrollListener;
import com.calratix.qipaiinfo.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.calratix.qipaiinfo.entity.WZ;
import com.calratix.qipaiinfo.utils.GsonUtils;
import com.calratix.qipaiinfo.utils.RecyclerViewStateUtils;
import com.calratix.qipaiinfo.widget.LoadingFooter;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文字新闻滑动到底部自动加载更多
 */

public class MoreActivity extends BaseActivity {

    /**
     * Assigned in initUI and used by initData, the scroll listener and loadMore, so initUI must
     * run before initData.
     */
    private RecyclerView rv_home;
    /**
     * Counts the pages added so far: it starts at 1 for the first batch and loadMore raises it
     * once per call. It is the only thing that limits how many more pages can load.
     */
    private int page = 1;
    /**
     * Backing list shared by the row adapter, the click handler and loadMore, so appending here
     * and notifying the adapter is how new rows appear.
     */
    private List<WZ> list_home_rv = new ArrayList<WZ>();
    private CommonAdapter<WZ> commonAdapter;
    /**
     * Wraps commonAdapter so the list can show a LoadingFooter row below the articles, which
     * RecyclerViewStateUtils reads and sets.
     */
    private HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter;

    @Override
    protected int setContentView() {
        return R.layout.activity_more;
    }

    @Override
    protected void initUI() {
        rv_home = findViewById(R.id.recyclerView);
    }

    @Override
    protected void initData() {
        try {
            JSONObject root = new JSONObject("{\"code\":200,\"data\":{\"0\":{\"id\":\"2015\",\"title\":\"一份耕耘一份收获，一位家庭主妇的打码生涯\",\"titlepic\":\"http:\\/\\/www.newsimages.example\\/avatar\\/237.gif\",\"updatetime\":\"1529054592\"},\"1\":{\"id\":\"2014\",\"title\":\"网赚中人脉的积累，人脉即钱脉\",\"titlepic\":\"http:\\/\\/www.newsimages.example\\/avatar\\/238.gif\",\"updatetime\":\"1529051817\"},\"2\":{\"id\":\"2013\",\"title\":\"网赚月赚万元的秘密，90%都在于坚持和积累\",\"titlepic\":\"http:\\/\\/www.newsimages.example\\/avatar\\/239.gif\",\"updatetime\":\"1529039355\"},\"3\":{\"id\":\"2012\",\"title\":\"关于网赚中批量复制赚钱的常用手法\",\"titlepic\":\"http:\\/\\/www.newsimages.example\\/avatar\\/240.gif\",\"updatetime\":\"1529038038\"},\"4\":{\"id\":\"2011\",\"title\":\"单干真的不适合运营体验站赚钱\",\"titlepic\":\"http:\\/\\/www.newsimages.example\\/avatar\\/221.gif\",\"updatetime\":\"1529038020\"},\"5\":{\"id\":\"2010\",\"title\":\"做网赚不能盲目的执着，要选择对的途径\",\"titlepic\":\"http:\\/\\/www.newsimages.example\\/avatar\\/222.gif\",\"updatetime\":\"1529034438\"},\"6\":{\"id\":\"2009\",\"title\":\"在网上兼职赚钱需要保护好个人信息\",\"titlepic\":\"http:\\/\\/www.newsimages.example\\/avatar\\/223.gif\",\"updatetime\":\"1529033739\"},\"7\":{\"id\":\"2008\",\"title\":\"全职做网赚，你真的可以吗？\",\"titlepic\":\"http:\\/\\/www.newsimages.example\\/avatar\\/224.gif\",\"updatetime\":\"1529033241\"},\"8\":{\"id\":\"2007\",\"title\":\"免费网赚项目有前景吗？\",\"titlepic\":\"http:\\/\\/www.newsimages.example\\/avatar\\/225.gif\",\"updatetime\":\"1529033235\"},\"9\":{\"id\":\"2006\",\"title\":\"微商赚不赚钱？说说我知道的微商\",\"titlepic\":\"http:\\/\\/www.newsimages.example\\/avatar\\/226.gif\",\"updatetime\":\"1529033226\"}},\"msg\":\"请求成功\"}");
            if (root.getInt("code") == 200) {
                JSONObject data = root.getJSONObject("data");
                // Clearing first means a repeat call replaces the rows instead of adding a second
                // copy of the first page.
                list_home_rv.clear();
                // Reads exactly the keys "0" through "9". If one is missing, getJSONObject throws,
                // and the catch below leaves the list unbuilt.
                for (int i = 0; i < 10; i++) {
                    JSONObject object = data.getJSONObject("" + i);
                    // Each entry is turned back into text and mapped onto WZ through GsonUtils, so
                    // WZ's fields decide which keys are kept.
                    WZ wz = GsonUtils.parseJSON(object.toString(), WZ.class);
                    list_home_rv.add(wz);
                }
                commonAdapter = new CommonAdapter<WZ>(MoreActivity.this, R.layout.fragment_home2_lv_item, list_home_rv) {
                    @Override
                    protected void convert(ViewHolder holder, WZ wz, int position) {
                        holder.setText(R.id.tv_title, wz.getTitle());
                        Glide.with(MoreActivity.this)
                                .load(wz.getTitlepic())
                                .into((ImageView) holder.getView(R.id.img_pic));
                    }
                };
                commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        Intent intent = new Intent(MoreActivity.this, ZiXunDetailActivity.class);
                        // The position reported by the item click is used as an index into
                        // list_home_rv, the same list the adapter was built over.
                        intent.putExtra("id", list_home_rv.get(position).getId());
                        startActivity(intent);
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // Returning false leaves a long press unconsumed.
                        return false;
                    }
                });
                headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(commonAdapter);
                rv_home.setAdapter(headerAndFooterRecyclerViewAdapter);
                rv_home.setLayoutManager(new LinearLayoutManager(this));
                // From here on, reaching the bottom of the list calls
                // mOnScrollListener.onLoadNextPage.
                rv_home.addOnScrollListener(mOnScrollListener);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The field initializer runs when the activity object is constructed.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);


            //底部Footer的状态
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rv_home);
            //加载中就不加载下一页
            if (state == LoadingFooter.State.Loading) {
                // A request is skipped while the footer is already Loading, so one scroll burst
                // does not start overlapping loads.
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            }

            // Trace: page is 1, so loadMore runs and page becomes 2. Next time 2 <= 2 lets a
            // second load run and page becomes 3. After that the footer turns to TheEnd, for 10 +
            // 20 + 20 = 50 rows in all.
            if (page <= 2) {
                //显示转圈圈
                RecyclerViewStateUtils.setFooterViewState(MoreActivity.this, rv_home, LoadingFooter.State.Loading, null);
                // loadMore parses synchronously on this call, so the Loading footer set just above
                // is replaced inside the same call.
                loadMore();//这里才是加载更多
            } else {
                //到了最后了
                RecyclerViewStateUtils.setFooterViewState(MoreActivity.this, rv_home, LoadingFooter.State.TheEnd, null);
            }

        }
    };

    private void loadMore() {
        // page goes up before parsing, so a failed load still uses up one of the allowed pages.
        page++;
        try {
            JSONObject root = new JSONObject("{\n" +
                    "\t\"code\": 200,\n" +
                    "\t\"data\": {\n" +
                    "\t\t\"0\": {\n" +
                    "\t\t\t\"id\": \"1975\",\n" +
                    "\t\t\t\"title\": \"有哪些我们不知道的网赚方法？这里分享3种靠谱的网赚方法\",\n" +
                    "\t\t\t\"titlepic\": \"http:\\/\\/www.newsimages.example\\/avatar\\/1201s.gif\",\n" +
                    "\t\t\t\"updatetime\": \"1528955952\"\n" +
                    "\t\t},\n" +
                    "\t\t\"1\": {\n" +
                    "\t\t\t\"id\": \"1974\",\n" +
                    "\t\t\t\"title\": \"发帖赚钱怎么做到月赚5000元？\",\n" +
                    "\t\t\t\"titlepic\": \"http:\\/\\/www.newsimages.example\\/avatar\\/1202s.gif\",\n" +
                    "\t\t\t\"updatetime\": \"1528953954\"\n" +
                    "\t\t},\n" +
                    "\t\t\"2\": {\n" +
                    "\t\t\t\"id\": \"1973\",\n" +
                    "\t\t\t\"title\": \"微信群赚钱吗？拉人进微信群一年赚3万\",\n" +
                    "\t\t\t\"titlepic\": \"http:\\/\\/www.newsimages.example\\/avatar\\/1203s.gif\",\n" +
                    "\t\t\t\"updatetime\": \"1528953954\"\n" +
                    "\t\t},\n" +
                    "\t\t\"3\": {\n" +
                    "\t\t\t\"id\": \"1972\",\n" +
                    "\t\t\t\"title\": \"qq群赚钱吗？利用@全体人员发广告 月入千元不成问题\",\n" +
                    "\t\t\t\"titlepic\": \"http:\\/\\/www.newsimages.example\\/avatar\\/1204s.gif\",\n" +
                    "\t\t\t\"updatetime\": \"1528953114\"\n" +
                    "\t\t},\n" +
                    "\t\t\"4\": {\n" +
                    "\t\t\t\"id\": \"1971\",\n" +
                    "\t\t\t\"title\": \"微商怎么做？真的能赚钱吗？能赚钱的都是能拉代理的\",\n" +
                    "\t\t\t\"titlepic\": \"http:\\/\\/www.newsimages.example\\/avatar\\/1185s.gif\",\n" +
                    "\t\t\t\"updatetime\": \"1528952721\"\n" +
                    "\t\t},\n" +
                    "\t\t\"5\": {\n" +
                    "\t\t\t\"id\": \"1970\",\n" +
                    "\t\t\t\"title\": \"兼职填问卷调查赚钱靠谱吗？推荐一个可日赚50元的填问卷调查的网站\",\n" +
                    "\t\t\t\"titlepic\": \"http:\\/\\/www.newsimages.example\\/avatar\\/1186s.gif\",\n" +
                    "\t\t\t\"updatetime\": \"1528947225\"\n" +
                    "\t\t},\n" +
                    "\t\t\"6\": {\n" +
                    "\t\t\t\"id\": \"1969\",\n" +
                    "\t\t\t\"title\": \"有什么靠谱的网上兼职工作？有没有每天能赚几十元的\",\n" +
                    "\t\t\t\"titlepic\": \"http:\\/\\/www.newsimages.example\\/avatar\\/1187s.gif\",\n" +
                    "\t\t\t\"updatetime\": \"1528947141\"\n" +
                    "\t\t},\n" +
                    "\t\t\"7\": {\n" +
                    "\t\t\t\"id\": \"1968\",\n" +
                    "\t\t\t\"title\": \"如何免费赚q币？现在玩游戏做调查都能免费赚Q币了\",\n" +
                    "\t\t\t\"titlepic\": \"http:\\/\\/www.newsimages.example\\/avatar\\/1188s.gif\",\n" +
                    "\t\t\t\"updatetime\": \"1528945935\"\n" +
                    "\t\t},\n" +
                    "\t\t\"8\": {\n" +
                    "\t\t\t\"id\": \"1967\",\n" +
                    "\t\t\t\"title\": \"搜狐新闻资讯版赚钱是真的吗？看大神已经提现10377元了\",\n" +
                    "\t\t\t\"titlepic\": \"http:\\/\\/www.newsimages.example\\/avatar\\/1189s.gif\",\n" +
                    "\t\t\t\"updatetime\": \"1528939830\"\n" +
                    "\t\t},\n" +
                    "\t\t\"9\": {\n" +
                    "\t\t\t\"id\": \"1966\",\n" +
                    "\t\t\t\"title\": \"看新闻赚钱哪个好？当属搜狐新闻资讯版，月赚3000元新人也可以\",\n" +
                    "\t\t\t\"titlepic\": \"http:\\/\\/www.newsimages.example\\/avatar\\/1190s.gif\",\n" +
                    "\t\t\t\"updatetime\": \"1528939284\"\n" +
                    "\t\t},\n" +
                    "\t\t\"10\": {\n" +
                    "\t\t\t\"id\": \"1965\",\n" +
                    "\t\t\t\"title\": \"网上没本钱月赚10万元的教程是真的吗？千万别信！\",\n" +
                    "\t\t\t\"titlepic\": \"http:\\/\\/www.newsimages.example\\/avatar\\/1191s.gif\",\n" +
                    "\t\t\t\"updatetime\": \"1528938423\"\n" +
                    "\t\t},\n" +
                    "\t\t\"11\": {\n" +
                    "\t\t\t\"id\": \"1964\",\n" +
                    "\t\t\t\"title\": \"无本赚钱小套路：利用QQ群卖美女套图日赚50元很轻松\",\n" +
                    "\t\t\t\"titlepic\": \"http:\\/\\/www.newsimages.example\\/avatar\\/1192s.gif\",\n" +
                    "\t\t\t\"updatetime\": \"1528922361\"\n" +
                    "\t\t},\n" +
                    "\t\t\"12\": {\n" +
                    "\t\t\t\"id\": \"1963\",\n" +
                    "\t\t\t\"title\": \"晚上下班后怎么赚钱？坐在家里上网每天轻松赚100元\",\n" +
                    "\t\t\t\"titlepic\": \"http:\\/\\/www.newsimages.example\\/avatar\\/1193s.gif\",\n" +
                    "\t\t\t\"updatetime\": \"1528909239\"\n" +
                    "\t\t},\n" +
                    "\t\t\"13\": {\n" +
                    "\t\t\t\"id\": \"1962\",\n" +
                    "\t\t\t\"title\": \"淘宝店铺加盟靠谱吗？是骗局吗？到底能不能赚钱？\",\n" +
                    "\t\t\t\"titlepic\": \"http:\\/\\/www.newsimages.example\\/avatar\\/1194s.gif\",\n" +
                    "\t\t\t\"updatetime\": \"1528905105\"\n" +
                    "\t\t},\n" +
                    "\t\t\"14\": {\n" +
                    "\t\t\t\"id\": \"1961\",\n" +
                    "\t\t\t\"title\": \"哪个调查网最赚钱最快？国内最好最赚钱的3家调查赚钱平台推荐\",\n" +
                    "\t\t\t\"titlepic\": \"http:\\/\\/www.newsimages.example\\/avatar\\/2003s.gif\",\n" +
                    "\t\t\t\"updatetime\": \"1528904916\"\n" +
                    "\t\t},\n" +
                    "\t\t\"15\": {\n" +
                    "\t\t\t\"id\": \"1960\",\n" +
                    "\t\t\t\"title\": \"推荐4款手机赚钱最快的软件，每天操作2小时，日赚50元很轻松\",\n" +
                    "\t\t\t\"titlepic\": \"http:\\/\\/www.newsimages.example\\/avatar\\/2004s.gif\",\n" +
                    "\t\t\t\"updatetime\": \"1528903323\"\n" +
                    "\t\t},\n" +
                    "\t\t\"16\": {\n" +
                    "\t\t\t\"id\": \"1959\",\n" +
                    "\t\t\t\"title\": \"网上问卷调查怎么做才赚钱？大神分享做调查1年赚5万的三大要素\",\n" +
                    "\t\t\t\"titlepic\": \"http:\\/\\/www.newsimages.example\\/avatar\\/2005s.gif\",\n" +
                    "\t\t\t\"updatetime\": \"1528902855\"\n" +
                    "\t\t},\n" +
                    "\t\t\"17\": {\n" +
                    "\t\t\t\"id\": \"1958\",\n" +
                    "\t\t\t\"title\": \"最适合在家赚钱的工作？这4种一定得去做做\",\n" +
                    "\t\t\t\"titlepic\": \"http:\\/\\/www.newsimages.example\\/avatar\\/2006s.gif\",\n" +
                    "\t\t\t\"updatetime\": \"1528902237\"\n" +
                    "\t\t},\n" +
                    "\t\t\"18\": {\n" +
                    "\t\t\t\"id\": \"1957\",\n" +
                    "\t\t\t\"title\": \"自媒体怎么赚钱？内容+吸粉＝收入\",\n" +
                    "\t\t\t\"titlepic\": \"http:\\/\\/www.newsimages.example\\/avatar\\/1179s.gif\",\n" +
                    "\t\t\t\"updatetime\": \"1528901085\"\n" +
                    "\t\t},\n" +
                    "\t\t\"19\": {\n" +
                    "\t\t\t\"id\": \"1956\",\n" +
                    "\t\t\t\"title\": \"调查网哪个赚钱快？首推收奖网，本月再提300元\",\n" +
                    "\t\t\t\"titlepic\": \"http:\\/\\/www.newsimages.example\\/avatar\\/1180s.gif\",\n" +
                    "\t\t\t\"updatetime\": \"1528900962\"\n" +
                    "\t\t}\n" +
                    "\t},\n" +
                    "\t\"msg\": \"请求成功\"\n" +
                    "}");
            // The embedded string has code 200, so the else branch only matters if that string
            // changes.
            if (root.getInt("code") == 200) {
                JSONObject data = root.getJSONObject("data");
                // This batch is read by keys "0" through "19". Any missing key throws and sends
                // control to the catch, leaving the rows read so far in the list.
                for (int i = 0; i < 20; i++) {
                    JSONObject object = data.getJSONObject("" + i);
                    WZ wz = GsonUtils.parseJSON(object.toString(), WZ.class);
                    list_home_rv.add(wz);
                }
                // Appended rows become visible only after this refresh. Without it the adapter
                // would keep showing the old count.
                commonAdapter.notifyDataSetChanged();
                // Resetting the footer to Normal lets the next bottom-reach pass the Loading check
                // and load again.
                RecyclerViewStateUtils.setFooterViewState(rv_home, LoadingFooter.State.Normal);
            } else {
                // If the response has no "error" key, getString throws and the catch below sets
                // the footer to TheEnd instead of showing a toast.
                ToastUtils.showShort(root.getString("error"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // On a parse failure the footer shows TheEnd. onLoadNextPage checks only for Loading
            // and the page limit, so a later bottom-reach can still call loadMore while page is at
            // most 2.
            RecyclerViewStateUtils.setFooterViewState(MoreActivity.this, rv_home, LoadingFooter.State.TheEnd, null);
        }
    }
}
