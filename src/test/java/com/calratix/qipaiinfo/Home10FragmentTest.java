/*
 * Drives MainActivity's 推荐 tab on a 2000dp by 2000dp screen. The job list, the banner and the
 * article strip in its header are checked. The city dialog reloads the list for 上海, and cancel
 * leaves it unchanged. Two article detail screens are then opened, for known and unknown ids. A
 * second test picks a city after the first load failed.
 */
package com.calratix.qipaiinfo;

import static com.calratix.qipaiinfo.Flow.text;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.calratix.qipaiinfo.activity.*;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Home10Fragment, with the unknown ids of ArticleDetailActivity and TXArticleDetailActivity; a city after a failed load. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w2000dp-h2000dp")
public class Home10FragmentTest {

    /** The city of each job row (tv_address 城市-区) after the header. */
    private static String cities(RecyclerView rv) {
        // Starts at 1 to skip the header and stops at the first position with no bound holder.
        // Each city name is two characters, taken from the start of tv_address.
        String s = "";
        for (int p = 1; rv.findViewHolderForAdapterPosition(p) != null; p++) {
            s += text(rv.findViewHolderForAdapterPosition(p).itemView, R.id.tv_address).substring(0, 2);
        }
        return s;
    }

    @Test
    public void cityJobsHeaderAndDialog() {
        Ui.server();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.tv_tab_home10).performClick();
        Ui.waitFor("推荐", () -> a.findViewById(R.id.head_banner) != null);
        RecyclerView rv = a.findViewById(R.id.rv_home);
        // Twelve characters means six rows of two-character city names.
        Ui.waitFor("北京's jobs", () -> cities(rv).length() == 12);
        assertEquals("北京".repeat(6), cities(rv));
        assertEquals("电商平台在线客服", text(rv.findViewHolderForAdapterPosition(1).itemView, R.id.tv_title));

        // the banner's current (first) image opens news 136
        View header = rv.findViewHolderForAdapterPosition(0).itemView;
        ((ViewGroup) header.findViewById(R.id.head_banner)).getChildAt(0).performClick();
        Intent tx = Flow.started(a, TXArticleDetailActivity.class);
        assertEquals("136", tx.getStringExtra("id"));

        // the article strip: page 8 of category 4, 4405..4401
        RecyclerView strip = header.findViewById(R.id.recyclerview_horizontal);
        // Waiting for position 4 means all five articles are bound.
        Ui.waitFor("the articles", () -> strip.findViewHolderForAdapterPosition(4) != null);
        assertEquals(5, strip.getAdapter().getItemCount());
        assertEquals("做销售的第一年最重要的是什么", text(strip.findViewHolderForAdapterPosition(0).itemView, R.id.tv_title));
        // The strip shows 4405 down to 4401, so its fifth item opens id 4401.
        strip.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent art = Flow.started(a, ArticleDetailActivity.class);
        assertEquals("4401", art.getStringExtra("id"));
        assertEquals("工作没有成就感，问题出在哪里", art.getStringExtra("title"));

        // the city dialog: 上海 reloads and relabels; cancel changes nothing
        a.findViewById(R.id.tv_city).performClick();
        Dialog cd = ShadowDialog.getLatestDialog();
        cd.findViewById(R.id.tv_shanghai).performClick();
        // Picking a city closes the dialog before the reload.
        assertFalse(cd.isShowing());
        assertEquals("上海", text(rv.getRootView(), R.id.tv_city));
        Ui.waitFor("上海's jobs", () -> cities(rv).equals("上海".repeat(6)));
        a.findViewById(R.id.tv_city).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.rl_cancel).performClick();
        Ui.waitFor("cancel", () -> !again.isShowing());
        // The same dialog is still the latest, so cancel opened nothing new.
        assertSame(again, ShadowDialog.getLatestDialog());
        assertEquals("上海", text(rv.getRootView(), R.id.tv_city));
        assertEquals("上海".repeat(6), cities(rv));

        // row 2 (header at 0) is 上海's second job
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("307", Flow.started(a, JobDetailActivity.class).getStringExtra("id"));

        // The intents captured earlier, from the banner and the strip, are used here to open both
        // detail screens.
        View d = Flow.open(TXArticleDetailActivity.class, tx, null);
        assertEquals("冬天上班穿什么，既保暖又得体", text(d, R.id.tv_title));
        assertEquals("2018-01-29", text(d, R.id.tv_time));
        d = Flow.open(ArticleDetailActivity.class, art, null);
        assertEquals("2018-08-11", text(d, R.id.tv_time));

        // unknown ids
        for (Class<? extends Activity> c : Arrays.asList(TXArticleDetailActivity.class, ArticleDetailActivity.class)) {
            // Id "1" matches no article, so each screen shows the failure toast and no text.
            d = Flow.open(c, new Intent().putExtra("id", "1"), "网络请求错误");
            assertEquals("", text(d, R.id.tv_title) + text(d, R.id.tv_time) + text(d, R.id.tv_content));
        }
    }

    @Test
    public void cityChosenAfterAFailedLoadShowsItsJobs() {
        Ui.server();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Every request answers HTTP 500 while the tab opens.
        Ui.answer(500, "{}");
        a.findViewById(R.id.tv_tab_home10).performClick();
        // Two requests must get that failure before normal answers come back.
        Ui.answered(2);
        Ui.server();
        RecyclerView rv = a.findViewById(R.id.rv_home);
        // After the failed load no adapter is set.
        assertNull(rv.getAdapter());
        a.findViewById(R.id.tv_city).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_shanghai).performClick();
        // Choosing a city after the failure must still load and show that city's jobs.
        Ui.waitFor("上海's jobs", () -> cities(rv).equals("上海".repeat(6)));
    }
}
