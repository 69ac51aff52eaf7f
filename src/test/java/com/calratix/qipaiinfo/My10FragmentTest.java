/*
 * Walks the 我的 tab. Before login, posting and feedback are refused with a toast. A phone-number
 * login finishes LoginActivity and lets both screens open. Logout from SettingActivity empties the
 * saved phone and brings the refusal back, and the texts of the 关于 and 通知 screens are read last.
 */
package com.calratix.qipaiinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.calratix.qipaiinfo.activity.AboutActivity;
import com.calratix.qipaiinfo.activity.FaBuActivity;
import com.calratix.qipaiinfo.activity.LoginActivity;
import com.calratix.qipaiinfo.activity.MainActivity;
import com.calratix.qipaiinfo.activity.MyNotificationActivity;
import com.calratix.qipaiinfo.activity.OpinionActivity;
import com.calratix.qipaiinfo.activity.SettingActivity;
import com.calratix.qipaiinfo.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The 我的 tab before a login, after it and after the logout; 关于 and 通知. */
@RunWith(RobolectricTestRunner.class)
public class My10FragmentTest {

    /**
     * Set by the test before refused and open use it.
     */
    private MainActivity a;

    @Test
    public void loginUnlocksPostingAndFeedbackUntilLogout() {
        a = Flow.tab(R.id.tv_tab_my);
        assertEquals("登录后才能发布职位哦！", refused(R.id.tv_fabu));
        assertEquals("登录后才能反馈哦！", refused(R.id.tv_my_opinion));
        Activity login = open(R.id.rl_login, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800138000");
        login.findViewById(R.id.tv_login).performClick();
        // isFinishing shows that the tap on tv_login ended the login screen.
        assertTrue(login.isFinishing());

        a.findViewById(R.id.tv_tab_my).performClick();
        // The condition holds at once, so Ui.waitFor skips its loop and only runs idle() on the
        // main looper, which lets the tab's tap be handled.
        Ui.waitFor("the tab again", () -> true);
        Flow.tap(a, a.findViewById(R.id.tv_fabu), FaBuActivity.class);
        Flow.tap(a, a.findViewById(R.id.tv_my_opinion), OpinionActivity.class);

        Activity setting = open(R.id.tv_setting, SettingActivity.class);
        setting.findViewById(R.id.tv_logout).performClick();
        assertTrue(setting.isFinishing());
        // After logout, PreferenceUtils.readPhone gives an empty string.
        assertEquals("", PreferenceUtils.readPhone(a));
        assertEquals("登录后才能发布职位哦！", refused(R.id.tv_fabu));

        // android.R.id.content holds the activity's whole layout, so every visible text on the
        // screen is read.
        assertEquals("兼职信息\n版本 1.0\n", Ui.texts(open(R.id.tv_about, AboutActivity.class)
                .findViewById(android.R.id.content)));
        assertEquals("暂无通知\n", Ui.texts(open(R.id.tv_my_notification, MyNotificationActivity.class)
                .findViewById(android.R.id.content)));
    }

    /** Taps the row and returns the toast; no screen may open. */
    private String refused(int row) {
        a.findViewById(row).performClick();
        // A null next started activity means the tap started no screen.
        assertNull(shadowOf(a).getNextStartedActivity());
        return Ui.toast();
    }

    private Activity open(int row, Class<? extends Activity> screen) {
        // The intent returned by Flow.tap builds the target activity, so the screen receives the
        // extras the tap put in it.
        return Robolectric.buildActivity(screen, Flow.tap(a, a.findViewById(row), screen)).setup().get();
    }
}
