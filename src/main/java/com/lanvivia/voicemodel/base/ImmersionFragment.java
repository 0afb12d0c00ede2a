/*
 * Fragment base that adds status-bar immersion on top of BaseFragment. An ImmersionDelegate built
 * in the constructor, with this fragment as its ImmersionOwner, receives each lifecycle,
 * configuration, hidden-state and visibility callback after the superclass has handled it. The
 * class also keeps its own presenter: onViewCreated lets BaseFragment fill mPresenter and then
 * makes a second InstanceUtil call for presenter, and onDestroyView detaches presenter before
 * BaseFragment detaches mPresenter. The lazy-load hooks and BaseView methods are empty defaults.
 */
package com.lanvivia.voicemodel.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lornelia.dlbaselib.immersionbar.ImmersionBar;
import com.lornelia.dlbaselib.immersionbar.ImmersionOwner;
import com.lornelia.dlbaselib.immersionbar.ImmersionDelegate;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.component.ProgressHelper;
import com.lanvivia.voicemodel.utils.InstanceUtil;
import com.lanvivia.voicemodel.utils.Utils;

import com.orhanobut.logger.Logger;

/**
 * desc  沉浸式
 */
public abstract class ImmersionFragment<T extends BasePresenter> extends BaseFragment<T> implements BaseView, ImmersionOwner {
    /**
     * Separate from BaseFragment.mPresenter; both are filled in onViewCreated and detached in
     * onDestroyView.
     */
    protected T presenter;
    private ImmersionDelegate immersionBar;

    public ImmersionFragment() {
        // The delegate exists from construction, so every lifecycle callback below can forward to
        // it.
        immersionBar = new ImmersionDelegate(this);
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    /**
     * 沉浸式 立即初始化
     */
    @Override
    public void initImmersionBar() {
        // Applies ImmersionBar to this fragment with no extra configuration; subclasses override
        // it to customize.
        ImmersionBar.with(this).init();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        immersionBar.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        immersionBar.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBar.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Exceptions from delegate cleanup are printed and swallowed so that destruction
        // continues; super.onDestroy has already run.
        try {
            immersionBar.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches this class's presenter first, after which super detaches mPresenter.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        immersionBar.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        immersionBar.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        immersionBar.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.d("---->initPresenter");
        // Second InstanceUtil call, made after super has already set mPresenter; this class's own
        // methods use presenter.
        presenter = (T) InstanceUtil.getInstance(this, 0);
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //此处是对只有ViewPager下的Fragment生效的方法
        immersionBar.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void close() {

    }

    @Override
    public void showProgress() {
        // Unlike BaseActivity.showProgress, this starts the dialog whether or not the fragment is
        // resumed or visible.
        ProgressHelper.instance().startLoad(Utils.getString(R.string.voice_text_loading));
    }

    @Override
    public void stopProgress() {
        ProgressHelper.instance().stopLoad();
    }

    @Override
    public void initRequest() {

    }

    @Override
    public int getPage() {
        return 0;
    }

    @Override
    public void finishLoading() {

    }

    @Override
    public void handleError(String code, String message) {

    }

    @Override
    public void stateLoading() {

    }

    @Override
    public void stateError() {

    }

    @Override
    public void stateEmpty() {

    }

    @Override
    public boolean isEmptyState() {
        return false;
    }

    @Override
    public void stateShowContent() {

    }

    @Override
    public void showNoNetView() {

    }

    @Override
    public boolean isNoNetState() {
        return false;
    }

    @Override
    public void finishAct() {

    }

    /**
     * Lazy-load and visibility hooks required by ImmersionOwner, left empty here for subclasses to
     * override.
     */
    @Override
    public void onLazyBeforeView() {

    }

    @Override
    public void onLazyAfterView() {

    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onInvisible() {

    }
}
