/*
 * Builds a seven-tab bar whose positions in tab_ids map to the cases of showTab. Tapping tab i
 * calls showTab(i), which swaps a newly created fragment into fl_content and recolors every tab so
 * only the chosen one uses colorPrimary. initData opens tab 0 after initUI has filled the tabs
 * array.
 */
package com.calratix.qipaiinfo.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.calratix.qipaiinfo.R;
import com.calratix.qipaiinfo.fragment.Home10Fragment;
import com.calratix.qipaiinfo.fragment.Home2Fragment;
import com.calratix.qipaiinfo.fragment.HomeFragment;
import com.calratix.qipaiinfo.fragment.JiangTangFragment;
import com.calratix.qipaiinfo.fragment.My10Fragment;
import com.calratix.qipaiinfo.fragment.wz10.MingYanFragment;
import com.calratix.qipaiinfo.fragment.wz10.ZhiChangFragment;

/**
 * 主界面：顶部一排七个标签，下面的容器显示所选标签的 fragment。
 */
public class MainActivity extends BaseActivity {

    /**
     * The order here must match the switch in showTab. The last entry, index 6, is served by its
     * default branch.
     */
    private int[] tab_ids = {R.id.tv_tab_home, R.id.tv_tab_home10, R.id.tv_tab_home2, R.id.tv_tab_jiangtang,
            R.id.tv_tab_zhichang, R.id.tv_tab_mingyan, R.id.tv_tab_my};
    private TextView[] tabs = new TextView[tab_ids.length];

    @Override
    protected int setContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initUI() {
        for (int i = 0; i < tab_ids.length; i++) {
            // A final copy of i is needed because the listener runs later and must know the index
            // of its own tab.
            final int index = i;
            tabs[i] = findViewById(tab_ids[i]);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }
    }

    @Override
    protected void initData() {
        // This runs after initUI because showTab recolors tabs[], which would still hold nulls
        // before then.
        showTab(0);
    }

    private void showTab(int index) {
        Fragment fragment;
        switch (index) {
            case 0:
                fragment = new HomeFragment();
                break;
            case 1:
                fragment = new Home10Fragment();
                break;
            case 2:
                fragment = new Home2Fragment();
                break;
            case 3:
                fragment = new JiangTangFragment();
                break;
            case 4:
                fragment = new ZhiChangFragment();
                break;
            case 5:
                fragment = new MingYanFragment();
                break;
            // Index 6, and any index outside 0..5, lands here.
            default:
                fragment = new My10Fragment();
                break;
        }
        // 每次换一个新的 fragment，重新加载它的数据
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.colorPrimary : R.color.text_gray));
        }
    }
}
