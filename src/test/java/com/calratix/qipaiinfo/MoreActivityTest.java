/*
 * Builds MoreActivity against the local server and checks its first ten news rows. It calls
 * Flow.more with 30, then 50, and Flow.end with 50, then taps rows 49 and 9 and reads the id extra
 * of each ZiXunDetailActivity intent.
 */
package com.calratix.qipaiinfo;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.calratix.qipaiinfo.activity.MoreActivity;
import com.calratix.qipaiinfo.activity.ZiXunDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The news list, two more batches on scrolling, then the end; a row opens its article. */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    @Test
    public void newsPagesTwiceThenEndsAndOpensAnArticle() {
        Ui.server();
        MoreActivity a = Robolectric.buildActivity(MoreActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // There is no wait here: the ten rows are counted right after setup().
        assertEquals(10, Flow.rows(rv));
        assertEquals("一份耕耘一份收获，一位家庭主妇的打码生涯\n", Ui.texts(Flow.row(rv, 0)));
        Flow.more(rv, 30);
        // Row 10 is read once the list has grown past its first ten rows.
        assertEquals("有哪些我们不知道的网赚方法？这里分享3种靠谱的网赚方法\n", Ui.texts(Flow.row(rv, 10)));
        Flow.more(rv, 50);
        Flow.end(rv, 50);
        assertEquals("1956", Flow.tap(a, Flow.row(rv, 49), ZiXunDetailActivity.class).getStringExtra("id"));
        assertEquals("2006", Flow.tap(a, Flow.row(rv, 9), ZiXunDetailActivity.class).getStringExtra("id"));
    }
}
