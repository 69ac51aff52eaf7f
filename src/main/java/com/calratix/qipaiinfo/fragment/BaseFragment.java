/*
 * Builds each fragment's view inside onCreateView from the subclass's setContentView, ignoring the
 * inflater and container. It then runs initUI and initData before returning the view. getView() is
 * still null at that point, so both must use the view already built.
 */
package com.calratix.qipaiinfo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 所有 Fragment 的基类：取得视图，再 initUI，再 initData。
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = setContentView();
        initUI();
        initData();
        return v;
    }

    public abstract View setContentView();

    public abstract void initUI();

    public abstract void initData();
}
