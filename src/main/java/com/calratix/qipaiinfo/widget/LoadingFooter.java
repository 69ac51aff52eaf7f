/*
 * A list footer that shows a centred text for the current loading state. setState stores the state
 * and updates the text and its visibility. getState returns the last state set, which
 * RecyclerViewStateUtils reads.
 */
package com.calratix.qipaiinfo.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 列表底部的加载状态：Loading 显示“正在加载...”，TheEnd 显示“已经到底了”，Normal 不显示
 */
public class LoadingFooter extends RelativeLayout {

    /**
     * Normal is both the starting state and the state a failed load returns to. TheEnd marks that
     * no more pages will come.
     */
    public enum State {
        Normal, TheEnd, Loading
    }

    private State mState = State.Normal;
    private TextView mTextView;

    public LoadingFooter(Context context) {
        super(context);
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        // 12dp turned into pixels, for example 24 px on a density 2.0 screen. The cast drops any
        // fraction.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        mTextView.setPadding(0, padding, 0, padding);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(mTextView, lp);
        // Sets the starting look as well as mState, so a new footer has the Normal text and
        // visibility.
        setState(State.Normal);
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        // The state is stored before the view changes, so getState always matches the last call,
        // even for Normal.
        mState = state;
        switch (state) {
            case Loading:
                mTextView.setText("正在加载...");
                mTextView.setVisibility(VISIBLE);
                break;
            case TheEnd:
                mTextView.setText("已经到底了");
                mTextView.setVisibility(VISIBLE);
                break;
            // Any state other than Loading and TheEnd, which means Normal, ends up here.
            default:
                // 不显示文字但保留高度，这样滑到底时 footer 仍算可见的最后一行
                mTextView.setText("");
                mTextView.setVisibility(INVISIBLE);
                break;
        }
    }
}
