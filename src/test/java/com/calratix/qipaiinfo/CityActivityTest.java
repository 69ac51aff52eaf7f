/*
 * Checks CityActivity's paged job list for a city. A full city pages in steps of 20 rows up to 80,
 * and failed page loads can be retried. The last row opens its detail screen. Cities with fewer
 * jobs stop at a short page, and an unknown job id shows the failure toast.
 */
package com.calratix.qipaiinfo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.calratix.qipaiinfo.activity.CityActivity;
import com.calratix.qipaiinfo.activity.WZ3DetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A city's jobs, page by page to page 4, and a job's detail; failed and short pages. */
@RunWith(RobolectricTestRunner.class)
public class CityActivityTest {

    @Test
    public void guangzhouPagesToTheEndAndOpensAJob() {
        Ui.server();
        CityActivity a = Robolectric.buildActivity(CityActivity.class,
                new Intent().putExtra("city", "广州")).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_home);
        // The first page holds 20 jobs, so paging continues on a later scroll.
        Ui.waitFor("page 1", () -> Flow.rows(rv) == 20);
        assertEquals("超市理货员（天河区）\n广州\n3500-4500元/月\n", Ui.texts(Flow.row(rv, 0)));
        // Two kinds of failure: an HTTP 500, then an HTTP 200 whose body has code 500. Each must
        // leave the list at 20 rows and the footer back in Normal, so the next scroll to the end
        // retries the page.
        Flow.fails(rv, 500, "{}");
        Flow.fails(rv, 200, "{\"code\":500,\"msg\":\"服务器繁忙\"}");
        Flow.more(rv, 40);
        assertEquals("超市理货员（海珠区）\n广州\n3500-4500元/月\n", Ui.texts(Flow.row(rv, 20)));
        Flow.more(rv, 60);
        Flow.more(rv, 80);
        // After four pages there is no fifth. Position 80 is then the footer itself, and the
        // adapter holds 81 items: 80 rows plus the footer.
        Flow.end(rv, 80);
        Intent job = Flow.tap(a, Flow.row(rv, 79), WZ3DetailActivity.class);
        // Row 79 is the 80th job of the city, and its id is "10080".
        assertEquals("10080", job.getStringExtra("id"));
        assertEquals("前台接待（花都区）\n4000-4800元/月\n广州\n工作地点：广州花都区。负责访客登记、电话转接和会议室安排，会用办公软件。\n",
                Flow.detail(WZ3DetailActivity.class, job, null));
    }

    @Test
    public void shortCitiesShowEveryJob() {
        Ui.server();
        CityActivity a = Robolectric.buildActivity(CityActivity.class, new Intent().putExtra("city", "厦门")).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_home);
        // 厦门 has only 10 jobs, fewer than one page of 20, so they all show in the first load.
        Ui.waitFor("厦门's 10 jobs", () -> Flow.rows(rv) == 10);
        assertEquals("前台接待（思明区）\n厦门\n4000-4800元/月\n", Ui.texts(Flow.row(rv, 9)));
        a = Robolectric.buildActivity(CityActivity.class, new Intent().putExtra("city", "苏州")).setup().get();
        RecyclerView second = a.findViewById(R.id.rv_home);
        Ui.waitFor("page 1", () -> Flow.rows(second) == 20);
        Flow.more(second, 30);
        // 苏州's second page has 10 jobs. That short page ends paging at 30 rows: position 30 is the
        // footer with the end text.
        Flow.end(second, 30);
        assertEquals("前台接待（吴中区）\n苏州\n4000-4800元/月\n", Ui.texts(Flow.row(second, 29)));
    }

    @Test
    public void unknownJobFails() {
        // Id "99" matches no job, so the detail screen must show the "网络请求错误" toast and leave
        // every text empty.
        Flow.unknown(WZ3DetailActivity.class, "99");
    }
}
