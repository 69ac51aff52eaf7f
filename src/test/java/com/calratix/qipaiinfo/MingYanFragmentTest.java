/*
 * Opens the 名言 tab and checks page 1's ten quotes. It then makes two loads fail through Flow.fails
 * (status 500, then status 200 with isError 1) and checks the toast of the second. Last, it reads
 * rows 9 and 10, the last row of page 1 and the first row after Flow.more with 20.
 */
package com.calratix.qipaiinfo;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.calratix.qipaiinfo.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 名言 tab shows the quotes of page 1 and appends page 2 on scrolling, also after failed tries. */
@RunWith(RobolectricTestRunner.class)
public class MingYanFragmentTest {

    @Test
    public void quotesPageOneThenPageTwo() {
        MainActivity a = Flow.tab(R.id.tv_tab_mingyan);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        Ui.waitFor("page 1", () -> Flow.rows(rv) == 10);
        assertEquals("2018-09-20\n千里之行，始于足下。\n老子 - 道德经\n", Ui.texts(Flow.row(rv, 0)));
        Flow.fails(rv, 500, "{}");
        Flow.fails(rv, 200, "{\"isError\":1,\"error\":\"服务器繁忙\"}");
        // The toast carries the body's error text; Ui.toast reads it from the toast's message
        // view.
        assertEquals("服务器繁忙", Ui.toast());
        Flow.more(rv, 20);
        assertEquals("2018-09-11\n知之者不如好之者，好之者不如乐之者。\n孔子 - 论语\n", Ui.texts(Flow.row(rv, 9)));
        assertEquals("2018-09-10\n盛年不重来，一日难再晨。\n陶渊明 - 杂诗\n", Ui.texts(Flow.row(rv, 10)));
    }
}
