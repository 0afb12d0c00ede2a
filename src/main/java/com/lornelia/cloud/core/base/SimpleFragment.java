package com.lornelia.cloud.core.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lornelia.dlbaselib.immersionbar.ImmersionFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: inflates getLayoutById() and binds the ButterKnife views; once the
 * subclasses' onViewCreated set-up (presenter, status view, list) is done, onActivityCreated calls
 * initViewAndData() and initEvent(). The status bar is set up through
 * initImmersionBar() while immersionBarEnabled() returns true.
 */
public abstract class SimpleFragment extends ImmersionFragment {

    protected Activity mActivity;
    protected Context mContext;
    /** The same context as mContext. */
    protected Context context;
    /** True once the fragment's first view has been set up (initViewAndData has run). */
    protected boolean viewInitialized;
    /** The fragment's root view; set in onCreateView. */
    protected View mView;
    protected View mRootView;
    /** Whether the fragment is shown to the user, as last told by setUserVisibleHint. */
    protected boolean isVisibleToUser;
    private Unbinder mUnbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        this.context = context;
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(getLayoutById(), container, false);
        mRootView = mView;
        mUnbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViewAndData();
        initEvent();
        initViewClick();
        viewInitialized = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
            mUnbinder.unbind();
        }
        mUnbinder = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
    }

    /** Fragments that own the status bar set it here; by default the screen's setting stays. */
    @Override
    public void initImmersionBar() {
    }

    /** The layout inflated as the fragment's view. */
    public abstract int getLayoutById();

    /** Called once the view is created and bound: set up views and load data. */
    protected abstract void initViewAndData();

    /** Called after initViewAndData: register listeners. */
    protected void initEvent() {
    }

    /** Called after initEvent: set the views' click listeners. */
    protected void initViewClick() {
    }
}
