/*
 * Opens the 职场 tab and checks page 1's five rows, then makes two loads fail. It makes seven
 * Flow.more calls with 10 to 40 in steps of 5, then calls Flow.end at 40. Last, it taps row 39 and
 * rows 0 to 4 and checks each ArticleDetailActivity intent's id, plus the title for row 39.
 */
package com.calratix.qipaiinfo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.calratix.qipaiinfo.activity.ArticleDetailActivity;
import com.calratix.qipaiinfo.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 职场 tab pages through category 4 to its empty page, also after failed tries; a row opens its article. */
@RunWith(RobolectricTestRunner.class)
public class ZhiChangFragmentTest {

    @Test
    public void categoryPagesToTheEndAndOpensAnArticle() {
        MainActivity a = Flow.tab(R.id.tv_tab_zhichang);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // Five rows make a page here, so row 5, read below, is the first row of page 2.
        Ui.waitFor("page 1", () -> Flow.rows(rv) == 5);
        assertEquals("新人入职第一周，最该做好的三件事\n2018-09-19\n", Ui.texts(Flow.row(rv, 0)));
        Flow.fails(rv, 500, "{}");
        Flow.fails(rv, 200, "{\"isError\":1,\"error\":\"服务器繁忙\"}");
        // n takes the values 10, 15, 20, 25, 30, 35 and 40, making seven calls.
        for (int n = 10; n <= 40; n += 5) {
            Flow.more(rv, n);
        }
        assertEquals("加班多就等于工作努力吗\n2018-09-14\n", Ui.texts(Flow.row(rv, 5)));
        Flow.end(rv, 40);
        Intent article = Flow.tap(a, Flow.row(rv, 39), ArticleDetailActivity.class);
        assertEquals("4401", article.getStringExtra("id"));
        assertEquals("工作没有成就感，问题出在哪里", article.getStringExtra("title"));
        String ids = "";
        for (int p = 0; p < 5; p++) {
            ids += Flow.tap(a, Flow.row(rv, p), ArticleDetailActivity.class).getStringExtra("id") + " ";
        }
        // Rows 0 to 4 give ids falling by one from 4440; each id is followed by a space, so the
        // string ends with one.
        assertEquals("4440 4439 4438 4437 4436 ", ids);
    }
}
