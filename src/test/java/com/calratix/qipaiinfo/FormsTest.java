/*
 * Checks the three forms and the rules screen. The posting form must refuse to submit while any
 * one of its eleven fields is blank or only whitespace. Feedback needs text, and login needs a
 * phone number, which it saves before closing. A full form shows a progress dialog, then a result
 * dialog that its confirm closes, and no result dialog appears once the screen has been left. The
 * rules screen keeps its content hidden under a dialog for about 1.5 seconds.
 */
package com.calratix.qipaiinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.calratix.qipaiinfo.activity.FaBuActivity;
import com.calratix.qipaiinfo.activity.GamePlayActivity;
import com.calratix.qipaiinfo.activity.LoginActivity;
import com.calratix.qipaiinfo.activity.OpinionActivity;
import com.calratix.qipaiinfo.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The posting, feedback and login forms, and the rules screen. */
@RunWith(RobolectricTestRunner.class)
public class FormsTest {

    /**
     * The order matters: the loop below blanks them by index, and FIELDS[10] is refilled after it.
     */
    private static final int[] FIELDS = {R.id.et_title, R.id.et_gongzi, R.id.et_dizhi, R.id.et_time, R.id.et_jihe,
            R.id.et_sex, R.id.et_jiesuan, R.id.et_yaoqiu, R.id.et_neirong, R.id.et_phone, R.id.et_lianxiren};

    @Test
    public void postingNeedsAllElevenFields() {
        FaBuActivity a = Robolectric.buildActivity(FaBuActivity.class).setup().get();
        // Each pass fills every field with "填" plus its index, except one that holds a single
        // space. That proves each field is checked on its own and that whitespace counts as blank.
        for (int blank = 0; blank < FIELDS.length; blank++) {
            for (int f = 0; f < FIELDS.length; f++) {
                ((EditText) a.findViewById(FIELDS[f])).setText(f == blank ? " " : "填" + f);
            }
            a.findViewById(R.id.tv_submit).performClick();
            assertEquals("填写完整才能发布哦！", Ui.toast());
            // A refused submit must not open a progress dialog either.
            assertNull(ShadowDialog.getLatestDialog());
        }
        ((EditText) a.findViewById(FIELDS[10])).setText("填10");
        submitted(a);
        left(a);
    }

    @Test
    public void feedbackAndLoginCheckTheirInput() {
        OpinionActivity o = Robolectric.buildActivity(OpinionActivity.class).setup().get();
        // The opinion field starts empty, so this submit must be refused.
        o.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入反馈内容", Ui.toast());
        assertNull(ShadowDialog.getLatestDialog());
        ((EditText) o.findViewById(R.id.et_opinion)).setText("希望多些周末兼职");
        submitted(o);
        left(o);

        LoginActivity l = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) l.findViewById(R.id.et_phone)).setText(" ");
        l.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入手机号", Ui.toast());
        assertFalse(l.isFinishing());
        ((EditText) l.findViewById(R.id.et_phone)).setText("13800138000");
        l.findViewById(R.id.tv_login).performClick();
        // A valid number is saved through PreferenceUtils, so readPhone returns it, and the screen
        // then finishes.
        assertEquals("13800138000", PreferenceUtils.readPhone(l));
        assertTrue(l.isFinishing());
    }

    @Test
    public void rulesShowAfterOneAndAHalfSeconds() {
        GamePlayActivity a = Robolectric.buildActivity(GamePlayActivity.class,
                new Intent().putExtra("title", "斗地主").putExtra("content", "三人一副牌，先出完者胜。")).setup().get();
        View content = a.findViewById(R.id.rl_content);
        assertTrue(Flow.dialogShown());
        // At 1400 ms the content is still hidden. At 1500 ms it shows, so the switch comes between
        // those two points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertEquals(View.GONE, content.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The title line is the game name followed by "玩法规则". The content comes from the intent
        // unchanged.
        assertEquals("斗地主玩法规则\n三人一副牌，先出完者胜。\n", Ui.texts(content));
        assertFalse(Flow.dialogShown());
    }

    /** Submits a filled form and leaves the screen at once: no dialog comes a second later. */
    private static void left(Activity a) {
        a.findViewById(R.id.tv_submit).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // finish is called before the one second of delay runs out.
        a.finish();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The latest dialog is still the progress dialog, so no result dialog was created after
        // the screen finished.
        assertSame(progress, ShadowDialog.getLatestDialog());
    }

    /** Submits a filled form: the progress dialog, then dialog_fabu, which its confirm closes. */
    private static void submitted(Activity a) {
        a.findViewById(R.id.tv_submit).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        // A new latest dialog means the result dialog has replaced the progress dialog.
        Ui.waitFor("dialog_fabu", () -> ShadowDialog.getLatestDialog() != progress);
        Dialog done = ShadowDialog.getLatestDialog();
        // The progress dialog is already closed when the result dialog shows.
        assertFalse(progress.isShowing());
        assertTrue(done.isShowing());
        done.findViewById(R.id.tv_confirm).performClick();
        assertFalse(done.isShowing());
    }
}
