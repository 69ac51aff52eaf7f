/*
 * Builds the job home screen: a header with eight category shortcuts above a shuffled list of job
 * postings. initUI inflates the header, fills the category grid and sends taps to
 * ClassifyActivity. initData reads xmjz.json through GetJsonDataUtil, maps the list into XMJZ
 * items and shuffles them. It shows them in a RecyclerView wrapped by
 * HeaderAndFooterRecyclerViewAdapter, with the header attached. Tapping a posting opens
 * XMJZDetailActivity with its id, and the scroll listener marks the footer as the end. city_dialog
 * updates city_id and the city label.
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
import com.calratix.qipaiinfo.activity.ClassifyActivity;
import com.calratix.qipaiinfo.activity.XMJZDetailActivity;
import com.calratix.qipaiinfo.adapter.EndlessRecyclerOnScrollListener;
import com.calratix.qipaiinfo.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.calratix.qipaiinfo.entity.HomeBanner;
import com.calratix.qipaiinfo.entity.HomeGrid;
import com.calratix.qipaiinfo.entity.XMJZ;
import com.calratix.qipaiinfo.utils.GetJsonDataUtil;
import com.calratix.qipaiinfo.utils.GsonUtils;
import com.calratix.qipaiinfo.utils.RecyclerViewStateUtils;
import com.calratix.qipaiinfo.utils.RecyclerViewUtils;
import com.calratix.qipaiinfo.widget.GridView4ScrollView;
import com.calratix.qipaiinfo.widget.LoadingFooter;
import com.youth.banner.loader.ImageLoader;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {
    /**
     * view is the fragment root. head_view holds the category grid that initData later attaches
     * above the job list.
     */
    private View view,head_view;
    private TextView tv_city;

    private List<HomeBanner> bannerList=new ArrayList<>();

    private RecyclerView rv_home;
    private HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter;
    /**
     * initData replaces this field with a new list, so the adapter and the click handler both work
     * on the list created there.
     */
    private List<XMJZ > list_home_rv=new ArrayList<>();
    private com.zhy.adapter.recyclerview.CommonAdapter<XMJZ> homeRvCommonAdapter;

    private GridView4ScrollView head_gridview;
    private List<HomeGrid> list_grid=new ArrayList<>();
    private CommonAdapter<HomeGrid> gridCommonAdapter;

    /**
     * Set by city_dialog: 1 for Beijing, 2 for Shenzhen, 3 for Shanghai, 4 for Guangzhou.
     */
    private int city_id=1;


    @Override
    public View setContentView() {
        view = getActivity().getLayoutInflater().inflate(R.layout.fragment_home, null);
        return view;
    }

    @Override
    public void initUI() {
        tv_city= view.findViewById(R.id.tv_city);
        rv_home= view.findViewById(R.id.rv_home);
        // Inflated separately from the fragment layout because initData hands it to
        // RecyclerViewUtils.setHeaderView.
        head_view=getActivity().getLayoutInflater().inflate(R.layout.homefragment_headview,null);
        head_gridview= head_view.findViewById(R.id.head_gridview);

        // Cleared before refilling so that a second initUI still leaves exactly eight categories.
        list_grid.clear();
        // Each entry pairs an icon, a display name and a type code from "1" to "8" that
        // ClassifyActivity receives.
        list_grid.add(new HomeGrid(R.mipmap.g_kf,"客服","1"));
        list_grid.add(new HomeGrid(R.mipmap.g_xs,"销售","2"));
        list_grid.add(new HomeGrid(R.mipmap.g_pd,"派单","3"));
        list_grid.add(new HomeGrid(R.mipmap.g_jj,"家教","4"));
        list_grid.add(new HomeGrid(R.mipmap.g_sx,"实习","5"));
        list_grid.add(new HomeGrid(R.mipmap.g_dy,"调研","6"));
        list_grid.add(new HomeGrid(R.mipmap.g_yc,"文员","7"));
        list_grid.add(new HomeGrid(R.mipmap.g_qt,"其他","8"));
        gridCommonAdapter =new CommonAdapter<HomeGrid>(getContext(),R.layout.homefragment_headview_gv_item,list_grid) {
            @Override
            protected void convert(ViewHolder holder, HomeGrid grid, int position) {
                holder.setText(R.id.tv_type,grid.getName());
                Glide.with(getContext()).load(grid.getImg()).into((ImageView) holder.getView(R.id.img_pic));
            }
        };
        head_gridview.setAdapter(gridCommonAdapter);
        head_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes list_grid directly. For example, the fourth cell passes title
                // 家教 and type "4".
                Intent intent=new Intent(getContext(),ClassifyActivity.class);
                intent.putExtra("title",list_grid.get(position).getName());
                intent.putExtra("type",list_grid.get(position).getType());
                startActivity(intent);
            }
        });


        tv_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort("更多城市正在加入中！");
            }
        });


    }

    private void city_dialog(){
        // The dialog uses the CustomDialog style. After setContentView its window is resized to
        // span the full width at content height.
        final Dialog dialog = new Dialog(getContext(), R.style.CustomDialog);
        dialog.setContentView(R.layout.dialog_city);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width=WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height=WindowManager.LayoutParams.WRAP_CONTENT;
        //window内容从下方出现
        attributes.gravity= Gravity.BOTTOM;
        window.setAttributes(attributes);
        dialog.show();
        // Each city option sets city_id, calls refreshRvData, updates the tv_city label and closes
        // the dialog. The cancel row only closes it.
        dialog.findViewById(R.id.tv_beijing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                city_id=1;
                refreshRvData();
                tv_city.setText("北京");
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_shanghai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                city_id=3;
                refreshRvData();
                tv_city.setText("上海");
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_shenzhen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                city_id=2;
                refreshRvData();
                tv_city.setText("深圳");
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_guangzhou).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                city_id=4;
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

    @Override
    public void initData() {
        GetJsonDataUtil jsonDataUtil=new GetJsonDataUtil();
        // Reads the file xmjz.json by name. The expected shape is xmjz.status, then
        // xmjz.body.data.list.
        String json = jsonDataUtil.getJson(getContext(), "xmjz.json");
        try {
            JSONObject root=new JSONObject(json);
            JSONObject object=root.getJSONObject("xmjz");
            int status = object.getInt("status");
            // Any status other than 200 leaves the RecyclerView without an adapter.
            if (status == 200) {
                JSONObject body = object.getJSONObject("body");
                JSONObject data = body.getJSONObject("data");
                JSONArray jsonArray = data.getJSONArray("list");
                // clear() empties the old list, then the field is replaced by the parsed list. The
                // adapter below is created afterwards, so it holds the new list.
                list_home_rv.clear();
                list_home_rv = GsonUtils.jsonToList(jsonArray.toString(), XMJZ.class);
                // The list is shuffled on every load, so row order differs between visits and
                // positions only match this list instance.
                Collections.shuffle(list_home_rv);
                homeRvCommonAdapter = new com.zhy.adapter.recyclerview.CommonAdapter<XMJZ>(getContext(), R.layout.fragment_home_rv_item, list_home_rv) {
                    @Override
                    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, XMJZ xmjz, int position) {
                        holder.setText(R.id.tv_title,xmjz.getTask_title());
                        // The wage and its unit name are joined with no separator. For example,
                        // 150 and a unit name U give 150U.
                        holder.setText(R.id.tv_gonngzi,xmjz.getPrice_wage()+xmjz.getJob_meter_unit_wage_name());
                        holder.setText(R.id.tv_gongsi,xmjz.getChecker());
                        holder.setText(R.id.tv_num,"需要人数："+xmjz.getSurplus_recruit_number());
                        holder.setText(R.id.tv_time,xmjz.getCreate_time());
                        // The district name always gets the fixed prefix 厦门-, whatever city_id
                        // holds.
                        holder.setText(R.id.tv_address,"厦门-"+xmjz.getArea_name());
                    }
                };
                homeRvCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int pos) {
                        Intent intent=new Intent(getContext(), XMJZDetailActivity.class);
                        // the header view takes position 0
                        intent.putExtra("id",""+list_home_rv.get(pos-1).getId());
                        startActivity(intent);
                    }
                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int pos) {

                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });
                // The job adapter is wrapped so that a header view can sit in front of its rows.
                // The layout manager and scroll listener go on the same RecyclerView.
                headerAndFooterRecyclerViewAdapter=new HeaderAndFooterRecyclerViewAdapter(homeRvCommonAdapter);
                rv_home.setAdapter(headerAndFooterRecyclerViewAdapter);
                rv_home.setLayoutManager(new LinearLayoutManager(getContext()));
                rv_home.addOnScrollListener(mOnScrollListener);

                // The header is attached only after the wrapping adapter has been set on rv_home.
                RecyclerViewUtils.setHeaderView(rv_home,head_view);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void refreshRvData(){

    }

    /**
     * Created as a field initializer, so it already exists when initData registers it with
     * rv_home.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // All postings come from one file load, so any request for a next page sets the footer
            // straight to TheEnd.
            RecyclerViewStateUtils.setFooterViewState(getActivity(), rv_home, LoadingFooter.State.TheEnd, null);
        }
    };

    /**
     * Banner image loader. Each item passed in is cast to HomeBanner, so any other type throws
     * ClassCastException. Its image_url is then loaded with Glide.
     */
    public class MyImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object o, ImageView iv) {
            HomeBanner homeBanner= (HomeBanner) o;
            Glide.with(context).load(homeBanner.getImage_url()).into(iv);
        }
    }

}
