/*
 * Drives the 讲堂 tab through Flow: it waits for a list of five courses and reads the first and last
 * rows. It then taps the last row and checks the started JTDetailActivity's id extra and the text
 * that Flow.detail gives for it. A second test passes id "6" to Flow.unknown.
 */
package com.calratix.qipaiinfo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.calratix.qipaiinfo.activity.JTDetailActivity;
import com.calratix.qipaiinfo.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 讲堂 tab lists the courses; a row opens that course. */
@RunWith(RobolectricTestRunner.class)
public class JiangTangFragmentTest {

    @Test
    public void coursesOpenTheirDetail() {
        MainActivity a = Flow.tab(R.id.tv_tab_jiangtang);
        ListView lv = a.findViewById(R.id.listview);
        // Ui.waitFor runs the main looper in 50 ms steps for up to ten seconds, so the adapter may
        // be set after an asynchronous load.
        Ui.waitFor("the courses", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 5);
        assertEquals("面\n面试技巧：三分钟打动面试官\n从自我介绍到回答提问，讲清面试的每个环节\n", Ui.texts(lv.getChildAt(0)));
        // Row 4 need not be a laid-out child, so its view is built straight from the adapter, with
        // no view to reuse.
        View last = lv.getAdapter().getView(4, null, lv);
        assertEquals("防\n兼职防骗：识别常见陷阱\n押金、刷单、培训贷，一个都别碰\n", Ui.texts(last));
        // Position and id are both 4, while the course's id extra checked below is "5".
        lv.performItemClick(last, 4, 4);
        Intent course = Flow.started(a, JTDetailActivity.class);
        assertEquals("5", course.getStringExtra("id"));
        assertEquals("兼职防骗：识别常见陷阱\n押金、刷单、培训贷，一个都别碰\n凡是先交钱的兼职都要警惕：押金、服装费、培训费、"
                        + "刷单垫付都是常见骗局。签约前查看营业执照，保留聊天和转账记录。\n",
                Flow.detail(JTDetailActivity.class, course, null));
    }

    @Test
    public void unknownCourseFails() {
        Flow.unknown(JTDetailActivity.class, "6");
    }
}
