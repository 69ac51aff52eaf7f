/*
 * Shows a fixed list of ten articles, plus shortcuts to three cities and a "more" page. initUI
 * binds the views. It wires each city label to open CityActivity with that city's name, and the
 * "more" label to open MoreActivity. initData parses an embedded JSON string into WZ items and
 * builds a list adapter over the same list field. A tapped row opens ZiXunDetailActivity with that
 * item's id. initData relies on listview having been bound by initUI.
 */
package com.calratix.qipaiinfo.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calratix.qipaiinfo.R;
import com.calratix.qipaiinfo.activity.CityActivity;
import com.calratix.qipaiinfo.activity.MoreActivity;
import com.calratix.qipaiinfo.activity.ZiXunDetailActivity;
import com.calratix.qipaiinfo.entity.WZ;
import com.calratix.qipaiinfo.utils.GsonUtils;
import com.calratix.qipaiinfo.widget.Scroll4Listview;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Home2Fragment extends BaseFragment {
    /**
     * Root view kept from setContentView so that initUI can look up its children.
     */
    private View view;
    private TextView tv_guangzhou,tv_hangzhou,tv_nanjing,tv_more;

    private Scroll4Listview listview;

    /**
     * Both the adapter and the item click handler use this list, so a row position maps directly
     * to an entry.
     */
    private List<WZ> list_home_rv=new ArrayList<>();
    private CommonAdapter<WZ> wzCommonAdapter;

    @Override
    public View setContentView() {
        // Inflated with a null parent, so the layout's root params are not resolved against any
        // container.
        view = getActivity().getLayoutInflater().inflate(R.layout.fragment_home2, null);
        return view;
    }

    @Override
    public void initUI() {
        tv_guangzhou = view.findViewById(R.id.tv_guangzhou);
        tv_hangzhou = view.findViewById(R.id.tv_hangzhou);
        tv_nanjing = view.findViewById(R.id.tv_nanjing);
        tv_more = view.findViewById(R.id.tv_more);
        listview= view.findViewById(R.id.listview);

        // Each city label sends the same CityActivity intent and differs only in the "city" extra
        // string.
        tv_guangzhou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), CityActivity.class);
                intent.putExtra("city","广州");
                startActivity(intent);
            }
        });
        tv_hangzhou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), CityActivity.class);
                intent.putExtra("city","杭州");
                startActivity(intent);
            }
        });

        tv_nanjing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), CityActivity.class);
                intent.putExtra("city","南京");
                startActivity(intent);
            }
        });

        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(),MoreActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void initData() {
        // In this response, "data" is an object keyed "0" to "9" rather than an array, which is
        // why items are fetched by string key below.
        String json="{\"code\":200,\"data\":{\"0\":{\"id\":\"2015\",\"title\":\"一份耕耘一份收获，一位家庭主妇的打码生涯\",\"titlepic\":\"http://www.pics.example/avatar/237.gif\",\"updatetime\":\"1529054592\"},\"1\":{\"id\":\"2014\",\"title\":\"网赚中人脉的积累，人脉即钱脉\",\"titlepic\":\"http://www.pics.example/avatar/238.gif\",\"updatetime\":\"1529051817\"},\"2\":{\"id\":\"2013\",\"title\":\"网赚月赚万元的秘密，90%都在于坚持和积累\",\"titlepic\":\"http://www.pics.example/avatar/239.gif\",\"updatetime\":\"1529039355\"},\"3\":{\"id\":\"2012\",\"title\":\"关于网赚中批量复制赚钱的常用手法\",\"titlepic\":\"http://www.pics.example/avatar/240.gif\",\"updatetime\":\"1529038038\"},\"4\":{\"id\":\"2011\",\"title\":\"单干真的不适合运营体验站赚钱\",\"titlepic\":\"http://www.pics.example/avatar/221.gif\",\"updatetime\":\"1529038020\"},\"5\":{\"id\":\"2010\",\"title\":\"做网赚不能盲目的执着，要选择对的途径\",\"titlepic\":\"http://www.pics.example/avatar/222.gif\",\"updatetime\":\"1529034438\"},\"6\":{\"id\":\"2009\",\"title\":\"在网上兼职赚钱需要保护好个人信息\",\"titlepic\":\"http://www.pics.example/avatar/223.gif\",\"updatetime\":\"1529033739\"},\"7\":{\"id\":\"2008\",\"title\":\"全职做网赚，你真的可以吗？\",\"titlepic\":\"http://www.pics.example/avatar/224.gif\",\"updatetime\":\"1529033241\"},\"8\":{\"id\":\"2007\",\"title\":\"免费网赚项目有前景吗？\",\"titlepic\":\"http://www.pics.example/avatar/225.gif\",\"updatetime\":\"1529033235\"},\"9\":{\"id\":\"2006\",\"title\":\"微商赚不赚钱？说说我知道的微商\",\"titlepic\":\"http://www.pics.example/avatar/226.gif\",\"updatetime\":\"1529033226\"}},\"msg\":\"请求成功\"}";

            try {
                JSONObject object=new JSONObject(json);
                int code = object.getInt("code");
                // Any code other than 200 leaves the list empty and sets no adapter.
                if (code == 200) {
                    JSONObject jsonObject = object.getJSONObject("data");
                    // Cleared first so that a repeated initData does not append a second copy of
                    // the ten entries.
                    list_home_rv.clear();
                    // Reads exactly keys "0" to "9". If a key is missing, getJSONObject throws
                    // JSONException and the catch below runs. No adapter is then set, even for
                    // items already parsed.
                    for (int j = 0; j < 10; j++) {
                        // Each entry is serialized back to a string and handed to GsonUtils to map
                        // into a WZ.
                        WZ wz= GsonUtils.parseJSON(jsonObject.getJSONObject(j+"").toString(),WZ.class);
                        list_home_rv.add(wz);
                    }

                    // Each row shows the title and loads titlepic into img_pic with Glide.
                    wzCommonAdapter =new CommonAdapter<WZ>(getContext(),R.layout.fragment_home2_lv_item,list_home_rv) {
                        @Override
                        protected void convert(ViewHolder holder,  WZ wz, int position) {
                            holder.setText(R.id.tv_title,wz.getTitle());
                            Glide.with(getContext()).load(wz.getTitlepic()).into((ImageView) holder.getView(R.id.img_pic));
                        }
                    };
                    listview.setAdapter(wzCommonAdapter);
                    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
                            Intent intent=new Intent(getContext(),ZiXunDetailActivity.class);
                            // p indexes list_home_rv directly. For example, tapping the third row
                            // passes the id of entry "2".
                            intent.putExtra("id",list_home_rv.get(p).getId());
                            startActivity(intent);
                        }
                    });
                }
            } catch (JSONException e) {
                // Parse failures are only printed, and the screen stays without a list.
                e.printStackTrace();
            }

    }
}
