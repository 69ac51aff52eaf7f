/*
 * Taps each of MainActivity's seven tabs in turn and checks four things: the tab's label, that
 * fl_content's fragment becomes the tab's class, that the fragment's view sits directly in
 * fl_content, and that the fragment is not the HomeFragment present at start.
 */
package com.calratix.qipaiinfo;

import static org.junit.Assert.*;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.calratix.qipaiinfo.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The seven tabs, each putting its own fragment into fl_content. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void sevenTabsEachShowTheirFragment() {
        // Ui.server points every request at the local server before the activity's first load.
        Ui.server();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] ids = {R.id.tv_tab_home, R.id.tv_tab_home10, R.id.tv_tab_home2, R.id.tv_tab_jiangtang,
                R.id.tv_tab_zhichang, R.id.tv_tab_mingyan, R.id.tv_tab_my};
        // Each label is two characters long, so tab i reads names.substring(2i, 2i+2); for i = 3
        // that is 讲堂.
        String names = "兼职推荐资讯讲堂职场名言我的";
        String[] kinds = {"HomeFragment", "Home10Fragment", "Home2Fragment", "JiangTangFragment",
                "ZhiChangFragment", "MingYanFragment", "My10Fragment"};
        Fragment first = a.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        assertEquals("HomeFragment", first.getClass().getSimpleName());
        // 推荐 … 我的, then 兼职 again: each tap puts a new fragment of its tab in
        for (int n = 1; n <= 7; n++) {
            // n = 1..6 gives tabs 1..6, and n = 7 gives 7 % 7 = 0, the first tab.
            int i = n % 7;
            TextView tab = a.findViewById(ids[i]);
            assertEquals(names.substring(2 * i, 2 * i + 2), tab.getText().toString());
            tab.performClick();
            Ui.waitFor(kinds[i], () -> kinds[i].equals(
                    a.getSupportFragmentManager().findFragmentById(R.id.fl_content).getClass().getSimpleName()));
            Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.fl_content);
            assertSame(a.findViewById(R.id.fl_content), f.getView().getParent());
            // For i = 0 this proves that the HomeFragment shown after the tap is a new instance,
            // not the starting one.
            assertNotSame(first, f);
        }
    }
}
