/*
 * Drives MainActivity's 资讯 tab. Its ten news rows are checked, and row 3 opens ZiXunDetailActivity
 * with id "2012". The three city buttons and "more" are tapped, each starting its own screen, and
 * an unknown news id shows the failure toast.
 */
package com.calratix.qipaiinfo;

import static com.calratix.qipaiinfo.Flow.text;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.calratix.qipaiinfo.activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Home2Fragment and ZiXunDetailActivity, with ZiXunDetailActivity's unknown id. */
@RunWith(RobolectricTestRunner.class)
public class Home2FragmentTest {

    @Test
    public void newsCitiesAndMore() {
        Ui.server();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.tv_tab_home2).performClick();
        // tv_more exists only once the 资讯 tab has been shown.
        Ui.waitFor("资讯", () -> a.findViewById(R.id.tv_more) != null);
        ListView list = a.findViewById(R.id.listview);
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("一份耕耘一份收获，一位家庭主妇的打码生涯", text(list.getAdapter().getView(0, null, list), R.id.tv_title));
        assertEquals("微商赚不赚钱？说说我知道的微商", text(list.getAdapter().getView(9, null, list), R.id.tv_title));

        // row 3 is news 2012, which ZiXunDetailActivity shows
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        Intent intent = Flow.started(a, ZiXunDetailActivity.class);
        assertEquals("2012", intent.getStringExtra("id"));
        View d = Flow.open(ZiXunDetailActivity.class, intent, null);
        assertEquals("关于网赚中批量复制赚钱的常用手法", text(d, R.id.tv_title));
        // The time field shows the value exactly as received, with no date formatting.
        assertEquals("1529038038", text(d, R.id.tv_time));
        // Only the first six characters of the content are compared.
        assertEquals("批量复制就是", text(d, R.id.tv_content).substring(0, 6));

        int[] ids = {R.id.tv_guangzhou, R.id.tv_hangzhou, R.id.tv_nanjing};
        String cities = "广州杭州南京";
        for (int i = 0; i < 3; i++) {
            a.findViewById(ids[i]).performClick();
            // Each city is two characters, so index i takes characters 2i to 2i+2: for i = 1 that
            // gives "杭州".
            assertEquals(cities.substring(2 * i, 2 * i + 2), Flow.started(a, CityActivity.class).getStringExtra("city"));
        }
        a.findViewById(R.id.tv_more).performClick();
        Flow.started(a, MoreActivity.class);

        // Id "1" matches no news, so the screen shows the failure toast and all three texts stay
        // empty.
        d = Flow.open(ZiXunDetailActivity.class, new Intent().putExtra("id", "1"), "网络请求错误");
        assertEquals("", text(d, R.id.tv_title) + text(d, R.id.tv_time) + text(d, R.id.tv_content));
    }
}
