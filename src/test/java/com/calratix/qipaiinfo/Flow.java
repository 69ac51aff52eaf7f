package com.calratix.qipaiinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calratix.qipaiinfo.activity.MainActivity;
import com.calratix.qipaiinfo.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.calratix.qipaiinfo.utils.RecyclerViewStateUtils;
import com.calratix.qipaiinfo.widget.LoadingFooter;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the screen tests: a tab, list rows and paging, started screens, dialogs. */
final class Flow {

    /** MainActivity with the tab of that view id tapped. */
    static MainActivity tab(int tabId) {
        Ui.server();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(tabId).performClick();
        Ui.waitFor("the tab", () -> true);
        return a;
    }

    /** The list's rows, without header and footer. */
    static int rows(RecyclerView rv) {
        HeaderAndFooterRecyclerViewAdapter ad = (HeaderAndFooterRecyclerViewAdapter) rv.getAdapter();
        return ad == null ? 0 : ad.getItemCount() - ad.getHeaderViewsCount() - ad.getFooterViewsCount();
    }

    /** Scrolls to item p and returns its view once laid out again. */
    static View row(RecyclerView rv, int p) {
        rv.scrollToPosition(p);
        View[] v = new View[1];
        Ui.waitFor("row " + p, () -> !rv.isLayoutRequested()
                && (v[0] = rv.getLayoutManager().findViewByPosition(p)) != null);
        return v[0];
    }

    /** Scrolls to the last item, then waits for n rows. */
    static void more(RecyclerView rv, int n) {
        row(rv, rv.getAdapter().getItemCount() - 1);
        Ui.waitFor(n + " rows", () -> rows(rv) == n);
    }

    /** Scrolls to the end while each request gets status and body: that page fails and the footer leaves Loading; then back to the top. */
    static void fails(RecyclerView rv, int status, String body) {
        Ui.answer(status, body);
        row(rv, rv.getAdapter().getItemCount() - 1);
        Ui.answered(1);
        Ui.server();
        assertEquals(LoadingFooter.State.Normal, RecyclerViewStateUtils.getFooterViewState(rv));
        row(rv, 0);
    }

    /** Shows item n: the footer, a LoadingFooter and the last view, comes to show the end text. */
    static void end(RecyclerView rv, int n) {
        View f = row(rv, n);
        assertTrue(f instanceof LoadingFooter);
        Ui.waitFor("the end", () -> Ui.texts(f).equals("已经到底了\n"));
        assertEquals(n + 1, rv.getAdapter().getItemCount());
    }

    /** Taps the view (a row) and returns the intent it started, checked to be for that screen. */
    static Intent tap(Activity a, View v, Class<?> screen) {
        v.performClick();
        return started(a, screen);
    }

    /** The intent the activity started last, checked to be for that screen. */
    static Intent started(Activity a, Class<?> screen) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    /** A detail screen given an unknown id: the failure toast, no fields, no dialog left open. */
    static void unknown(Class<? extends Activity> screen, String id) {
        Ui.server();
        assertEquals("", detail(screen, new Intent().putExtra("id", id), "网络请求错误"));
    }

    static boolean dialogShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }

    /** The texts of detail screen c started with i, once its dialog is closed (see open). */
    static String detail(Class<? extends Activity> c, Intent i, String toast) {
        return Ui.texts(open(c, i, toast).findViewById(android.R.id.content));
    }

    /** Starts c with i: it shows a new dialog, which closes; toast is the toast shown meanwhile (null: none). */
    static View open(Class<? extends Activity> c, Intent i, String toast) {
        int toasts = ShadowToast.shownToastCount();
        Dialog before = ShadowDialog.getLatestDialog();
        View d = Robolectric.buildActivity(c, i).setup().get().getWindow().getDecorView();
        final Dialog p = ShadowDialog.getLatestDialog();
        assertNotSame(before, p);
        Ui.waitFor("the dialog to close", () -> !p.isShowing());
        assertEquals(toast == null ? toasts : toasts + 1, ShadowToast.shownToastCount());
        if (toast != null) {
            assertEquals(toast, Ui.toast());
        }
        return d;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
