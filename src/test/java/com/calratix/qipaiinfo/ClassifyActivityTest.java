/*
 * Opens ClassifyActivity for type "1", with its title passed in the intent, and checks its three
 * jobs. Only the first row shows the hot badge. The first job opens JobDetailActivity with id
 * "301", whose fields are then checked. An unknown id "999" must leave every detail field empty.
 */
package com.calratix.qipaiinfo;

import static com.calratix.qipaiinfo.Flow.text;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.calratix.qipaiinfo.activity.ClassifyActivity;
import com.calratix.qipaiinfo.activity.JobDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** ClassifyActivity and JobDetailActivity, with JobDetailActivity's unknown id. */
@RunWith(RobolectricTestRunner.class)
public class ClassifyActivityTest {

    @Test
    public void jobsOfTheTypeOpenTheirDetails() {
        Ui.server();
        // The title comes straight from the intent. The type picks which jobs load.
        Intent start = new Intent().putExtra("title", "客服").putExtra("type", "1");
        Activity a = Robolectric.buildActivity(ClassifyActivity.class, start).setup().get();
        assertEquals("客服", text(a.getWindow().getDecorView(), R.id.tv_title));
        ListView list = a.findViewById(R.id.listview);
        // A set adapter is the sign that the jobs have loaded.
        Ui.waitFor("the jobs of type 1", () -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        String titles = "";
        for (int p = 0; p < 3; p++) {
            View row = list.getAdapter().getView(p, null, list);
            titles += text(row, R.id.tv_title) + ",";
            // every fourth row is hot
            assertEquals(p == 0 ? View.VISIBLE : View.GONE, row.findViewById(R.id.tv_hot).getVisibility());
        }
        assertEquals("电商平台在线客服,售后电话回访,酒店前台夜班,", titles);
        assertEquals("北京-朝阳区", text(list.getAdapter().getView(0, null, list), R.id.tv_address));

        // Clicking position 0 must start JobDetailActivity with that job's id, "301".
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent intent = Flow.started(a, JobDetailActivity.class);
        assertEquals("301", intent.getStringExtra("id"));
        // A null toast means loading this detail must show no toast.
        View d = Flow.open(JobDetailActivity.class, intent, null);
        assertEquals("电商平台在线客服", text(d, R.id.tv_title));
        // The requirements text runs one item per line, each ending in a newline.
        assertEquals("18岁以上\n打字每分钟50字以上\n有耐心\n", text(d, R.id.tv_yaoqiu));
        assertEquals("北京优选网络科技有限公司", text(d, R.id.tv_gongsi));
        // Only the end of the contact line is checked. It must finish with two spaces and then the
        // contact name.
        assertTrue(text(d, R.id.tv_lianxiren).endsWith("  刘经理"));

        // unknown id: no fields, no dialog left
        View u = Flow.open(JobDetailActivity.class, new Intent().putExtra("id", "999"), null);
        // The five texts are joined, so one assert proves that all of them are empty.
        assertEquals("", text(u, R.id.tv_title) + text(u, R.id.tv_yaoqiu) + text(u, R.id.tv_gongsi)
                + text(u, R.id.tv_content) + text(u, R.id.tv_lianxiren));
    }
}
