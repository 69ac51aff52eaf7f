/*
 * Adds a header view to a RecyclerView whose adapter is a HeaderAndFooterRecyclerViewAdapter, at
 * most once per adapter.
 */
package com.calratix.qipaiinfo.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calratix.qipaiinfo.adapter.HeaderAndFooterRecyclerViewAdapter;

public class RecyclerViewUtils {

    /**
     * 给 RecyclerView 的 HeaderAndFooterRecyclerViewAdapter 设置 header（已有则不再加）
     */
    public static void setHeaderView(RecyclerView recyclerView, View view) {
        // The adapter must already be set and be of this type; the cast is not checked.
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();
        // Once any header exists, later calls ignore their view, including a different one.
        if (adapter.getHeaderViewsCount() == 0) {
            adapter.addHeaderView(view);
        }
    }
}
