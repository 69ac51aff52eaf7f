/*
 * Checks MainActivity's first screen, whose jobs come from a bundled asset. The eight header
 * categories each open ClassifyActivity, and the city button shows a toast. A job opens
 * XMJZDetailActivity for its own id. Unknown ids and failed requests must keep the content hidden
 * and show the failure toast.
 */
package com.calratix.qipaiinfo;

import static com.calratix.qipaiinfo.Flow.text;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.calratix.qipaiinfo.activity.*;

import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** HomeFragment and XMJZDetailActivity, with XMJZDetailActivity's unknown id and failed request. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HomeFragmentTest {

    // assets/xmjz.json: ids 48101..48106
    private static final List<String> TITLES = Arrays.asList("商场周末促销员", "咖啡店兼职店员", "展会现场引导员",
            "小学生托管老师", "物流仓库分拣员", "问卷调查访问员");

    @Test
    public void assetJobsCategoriesAndCity() {
        Ui.server();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_home);
        // Position 6 bound means the header and all six jobs are laid out.
        Ui.waitFor("the job list", () -> rv.findViewHolderForAdapterPosition(6) != null);
        // The titles are compared as sets, so the test does not depend on the order the rows
        // appear in.
        TreeSet<String> shown = new TreeSet<>();
        for (int p = 1; p <= 6; p++) {
            shown.add(text(rv.findViewHolderForAdapterPosition(p).itemView, R.id.tv_title));
        }
        assertEquals(new TreeSet<>(TITLES), shown);
        String all = Ui.texts(rv);
        // The full text is the failure message, so a failed check shows what the list actually
        // held.
        assertTrue(all, all.contains("3000元/月") && all.contains("需要人数：2") && all.contains("厦门-海沧区"));

        // the header (position 0): eight categories, each opens ClassifyActivity with its name and type
        GridView grid = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.head_gridview);
        String names = "客服销售派单家教实习调研文员其他";
        assertEquals(8, grid.getAdapter().getCount());
        for (int i = 0; i < 8; i++) {
            grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            Intent c = Flow.started(a, ClassifyActivity.class);
            // Names are two characters each and types count from 1: i = 0 gives "客服" and "1", and
            // i = 7 gives "其他" and "8".
            assertEquals(names.substring(2 * i, 2 * i + 2), c.getStringExtra("title"));
            assertEquals("" + (i + 1), c.getStringExtra("type"));
        }

        a.findViewById(R.id.tv_city).performClick();
        Ui.waitFor("the city toast", () -> "更多城市正在加入中！".equals(Ui.toast()));

        // row 1 opens XMJZDetailActivity with its own id; after 1000 ms that job shows
        View row = rv.findViewHolderForAdapterPosition(1).itemView;
        String title = text(row, R.id.tv_title);
        row.performClick();
        Intent intent = Flow.started(a, XMJZDetailActivity.class);
        // The id follows the asset order: "展会现场引导员" is at index 2, so its id is 48103.
        assertEquals("" + (48101 + TITLES.indexOf(title)), intent.getStringExtra("id"));
        View d = Flow.open(XMJZDetailActivity.class, intent, null);
        assertEquals(View.VISIBLE, d.findViewById(R.id.rl_content).getVisibility());
        assertEquals(title, text(d, R.id.tv_title));
        assertTrue(text(d, R.id.tv_address).startsWith("厦门市"));

        // Id "99999" is not in the asset, so the content stays hidden and its fields stay empty.
        d = Flow.open(XMJZDetailActivity.class, new Intent().putExtra("id", "99999"), "网络请求错误");
        assertEquals(View.GONE, d.findViewById(R.id.rl_content).getVisibility());
        assertEquals("", text(d, R.id.tv_title) + text(d, R.id.tv_gongsi) + text(d, R.id.tv_content));
        // A job that does exist still fails when the request gets HTTP 500, and normal answers
        // come back afterwards.
        Ui.answer(500, "{}");
        d = Flow.open(XMJZDetailActivity.class, intent, "网络请求错误");
        assertEquals(View.GONE, d.findViewById(R.id.rl_content).getVisibility());
        Ui.server();
    }
}
