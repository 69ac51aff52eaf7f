/*
 * Loads a course list over HTTP and shows it in a list whose rows open JTDetailActivity. initUI
 * binds the ListView, and initData issues a GET through OkHttpUtils. On a response with code 0,
 * data.list is mapped into JT items, and the adapter and click handler are built over that list.
 * Network errors show a toast, while parse errors are only printed.
 */
package com.calratix.qipaiinfo.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.blankj.utilcode.util.ToastUtils;
import com.calratix.qipaiinfo.R;
import com.calratix.qipaiinfo.activity.JTDetailActivity;
import com.calratix.qipaiinfo.entity.JT;
import com.calratix.qipaiinfo.utils.GsonUtils;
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

public class JiangTangFragment extends BaseFragment {
    private View view;

    private ListView listview;

    /**
     * onResponse replaces this field with the parsed list, and both the adapter and the click
     * handler read the replaced field.
     */
    private List<JT> list_home_rv=new ArrayList<>();
    private CommonAdapter<JT> jtCommonAdapter;

    @Override
    public View setContentView() {
        view = getActivity().getLayoutInflater().inflate(R.layout.fragment_jiang_tang, null);
        return view;
    }

    @Override
    public void initUI() {
        listview= view.findViewById(R.id.listview);
    }

    @Override
    public void initData() {
        OkHttpUtils.get().url("http://app.courses.example/jianzhi/courselist").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure only shows a toast and leaves the list as it was.
                ToastUtils.showShort("网络请求错误");
            }

            @Override
            public void onResponse(String response, int id) {
                // Nothing is built once the fragment has been left.
                if (getContext() == null) {
                    return;
                }
                try {
                    JSONObject object=new JSONObject(response);
                    int code = object.getInt("code");
                    // This endpoint signals success with code 0, unlike the 200 checks on the
                    // other home screens. Any other code leaves listview unchanged.
                    if (code == 0) {
                        JSONArray jsonArray = object.getJSONObject("data").getJSONArray("list");
                        list_home_rv.clear();
                        list_home_rv= GsonUtils.jsonToList(jsonArray.toString(),JT.class);

                        // Each row shows pic_word as a heading, then the title and desc.
                        jtCommonAdapter=new CommonAdapter<JT>(getContext(),R.layout.fragment_jiang_tang_lv_item,list_home_rv) {
                            @Override
                            protected void convert(ViewHolder holder, JT jt, int position) {
                                holder.setText(R.id.tv_head,jt.getPic_word());
                                holder.setText(R.id.tv_title,jt.getTitle());
                                holder.setText(R.id.tv_content,jt.getDesc());
                            }
                        };
                        listview.setAdapter(jtCommonAdapter);
                        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent=new Intent(getContext(), JTDetailActivity.class);
                                // The id is turned into a string before going into the extra. For
                                // example, id 12 is sent as "12".
                                intent.putExtra("id",""+list_home_rv.get(position).getId());
                                startActivity(intent);
                            }
                        });
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only printed, and no adapter is set.
                    e.printStackTrace();
                }
            }
        });

    }
}
