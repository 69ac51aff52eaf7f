/*
 * Calls onLoadNextPage whenever the last adapter position is visible. It checks on downward scroll
 * events and whenever scrolling comes to rest. The base onLoadNextPage does nothing, so loading
 * happens only in an overriding subclass.
 */
package com.calratix.qipaiinfo.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 滑到最后一行时回调 onLoadNextPage，子类在里面加载下一页
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // dy == 0 是布局后的回调（如 scrollToPosition）；只在列表已离开顶部时算作滑动
        if (dy > 0 || (dy == 0 && recyclerView.canScrollVertically(-1))) {
            checkLastItem(recyclerView);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            checkLastItem(recyclerView);
        }
    }

    /**
     * Requires a LinearLayoutManager, because the cast fails for any other kind. With 20 items,
     * the call fires when position 19 is the last visible one. Because both callbacks check, it
     * can fire repeatedly while that row stays on screen.
     */
    private void checkLastItem(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager.getChildCount() > 0
                && layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1) {
            onLoadNextPage(recyclerView);
        }
    }

    public void onLoadNextPage(View view) {

    }
}
