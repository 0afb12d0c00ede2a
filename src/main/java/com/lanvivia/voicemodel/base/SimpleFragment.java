package com.lanvivia.voicemodel.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvivia.voicemodel.widget.layoutmannage.FixRecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment base of the voice module: inflates getLayoutById(), binds the views, runs
 * initViewAndData() once the view and the presenter of subclasses are in place, and lazyLoad()
 * the first time the fragment is visible with its view.
 */
public abstract class SimpleFragment extends Fragment {

    protected View mView;
    protected Activity mActivity;
    protected Context mContext;
    /**
     * True until lazyLoad() has run for the current view.
     */
    protected boolean isFirst = true;
    private Unbinder mUnBinder;

    protected abstract int getLayoutById();

    protected abstract void initViewAndData();

    /**
     * Runs once, the first time the fragment is visible; subclasses call super.
     */
    protected void lazyLoad() {
        isFirst = false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Voice layouts name android.support.v7.widget.RecyclerView and bind it as that class; the
        // app's androidx activities would build the androidx one instead (viewInflaterClass).
        LayoutInflater own = inflater.cloneInContext(inflater.getContext());
        own.setFactory2(new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context context, android.util.AttributeSet attrs) {
                return "android.support.v7.widget.RecyclerView".equals(name) ? new FixRecyclerView(context, attrs) : null;
            }

            @Override
            public View onCreateView(String name, Context context, android.util.AttributeSet attrs) {
                return onCreateView(null, name, context, attrs);
            }
        });
        mView = own.inflate(getLayoutById(), container, false);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnBinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After onViewCreated of every subclass, so presenters are attached by now.
        initViewAndData();
        initEvent();
        tryLazyLoad();
    }

    /**
     * Registers listeners and events once the views and data are set up; optional.
     */
    protected void initEvent() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        tryLazyLoad();
    }

    private void tryLazyLoad() {
        if (mView != null && isFirst && getUserVisibleHint() && !isHidden() && getActivity() != null) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnBinder != null) {
            mUnBinder.unbind();
            mUnBinder = null;
        }
        mView = null;
        isFirst = true;
    }
}
