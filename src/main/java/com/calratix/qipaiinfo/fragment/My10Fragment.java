/*
 * Builds the profile tab: it inflates a layout, then wires each menu row to open another screen. A
 * stored phone number stands for being logged in. An empty or null value from
 * PreferenceUtils.readPhone blocks publishing and feedback. It also decides, once, whether the
 * header opens the login screen or shows the head image. setContentView must run before initUI,
 * because initUI finds its views inside the view field that setContentView sets.
 */
package com.calratix.qipaiinfo.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.calratix.qipaiinfo.R;
import com.calratix.qipaiinfo.activity.AboutActivity;
import com.calratix.qipaiinfo.activity.FaBuActivity;
import com.calratix.qipaiinfo.activity.LoginActivity;
import com.calratix.qipaiinfo.activity.MyNotificationActivity;
import com.calratix.qipaiinfo.activity.OpinionActivity;
import com.calratix.qipaiinfo.activity.SettingActivity;
import com.calratix.qipaiinfo.utils.PreferenceUtils;

public class My10Fragment extends BaseFragment {

    private View view;
    private ImageView img_touxiang;
    private TextView tv_my_notification,tv_my_opinion,tv_fabu,tv_about,tv_setting;
    private RelativeLayout rl_login;

    @Override
    public View setContentView() {
        // Inflated with a null parent, so the root's layout parameters from the XML are not
        // applied here.
        view = getActivity().getLayoutInflater().inflate(R.layout.fragment_my10,null);
        return view;
    }

    @Override

    public void initUI() {
        img_touxiang = view.findViewById(R.id.img_touxiang);
        tv_my_notification = view.findViewById(R.id.tv_my_notification);
        tv_my_opinion = view.findViewById(R.id.tv_my_opinion);
        tv_fabu = view.findViewById(R.id.tv_fabu);
        tv_about = view.findViewById(R.id.tv_about);
        tv_setting = view.findViewById(R.id.tv_setting);
        rl_login = view.findViewById(R.id.rl_login);

        tv_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(),AboutActivity.class));
            }
        });

        tv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(),SettingActivity.class));
            }
        });

        tv_fabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is read again on every click, so a login made after this screen was
                // built is seen here. Without a login, only a toast is shown.
                if (TextUtils.isEmpty(PreferenceUtils.readPhone(getContext()))){
                    ToastUtils.showShort("登录后才能发布职位哦！");
                }else {
                    startActivity(new Intent(getContext(),FaBuActivity.class));
                }
            }
        });

        tv_my_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(),MyNotificationActivity.class));
            }
        });

        tv_my_opinion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same per-click login check as the publish row.
                if (TextUtils.isEmpty(PreferenceUtils.readPhone(getContext()))){
                    ToastUtils.showShort("登录后才能反馈哦！");
                }else {
                    startActivity(new Intent(getContext(),OpinionActivity.class));

                }
            }
        });

        // Checked only once, when the views are set up. A logged-out header gets a click that
        // opens the login screen. A logged-in one gets the head image and no click listener.
        // Neither changes until initUI runs again.
        if (TextUtils.isEmpty(PreferenceUtils.readPhone(getContext()))){
            rl_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
            });
        }else {
            img_touxiang.setImageResource(R.mipmap.head);
        }
    }

    @Override
    public void initData() {

    }
}
