/*
 * Finds the LoadingFooter held by a RecyclerView's HeaderAndFooterRecyclerViewAdapter and reads or
 * changes its state. The Activity overload creates and attaches a footer when none exists. The
 * two-argument overload only changes a footer that is already there. Both go through getFooter.
 */
package com.calratix.qipaiinfo.utils;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calratix.qipaiinfo.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.calratix.qipaiinfo.widget.LoadingFooter;

/**
 * 读写 RecyclerView 底部 LoadingFooter 的状态
 */
public class RecyclerViewStateUtils {

    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        LoadingFooter footer = getFooter(recyclerView);
        // With no footer, or no adapter of that type, this reports Normal, the same as a hidden
        // footer.
        return footer == null ? LoadingFooter.State.Normal : footer.getState();
    }

    /**
     * 没有 footer 时先加一个 LoadingFooter，再设状态（调用处的 errorListener 都是 null，未使用）
     */
    public static void setFooterViewState(Activity activity, RecyclerView recyclerView, LoadingFooter.State state, View.OnClickListener errorListener) {
        // An existing footer is reused, so repeated calls do not add more footers.
        LoadingFooter footer = getFooter(recyclerView);
        if (footer == null) {
            footer = new LoadingFooter(activity);
            ((HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter()).addFooterView(footer);
        }
        footer.setState(state);
    }

    /**
     * Unlike the Activity overload, this one never adds a footer; with none present the call does
     * nothing.
     */
    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        LoadingFooter footer = getFooter(recyclerView);
        if (footer != null) {
            footer.setState(state);
        }
    }

    private static LoadingFooter getFooter(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // instanceof is false for a null adapter and for a footer of any other view type, so both
        // cases return null instead of failing on a cast.
        if (adapter instanceof HeaderAndFooterRecyclerViewAdapter
                && ((HeaderAndFooterRecyclerViewAdapter) adapter).getFooterView() instanceof LoadingFooter) {
            return (LoadingFooter) ((HeaderAndFooterRecyclerViewAdapter) adapter).getFooterView();
        }
        return null;
    }
}
