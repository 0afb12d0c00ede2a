/*
 * Fragment base that ties a presenter to the view's lifetime. onViewCreated obtains a presenter
 * through InstanceUtil and attaches this fragment, and onDestroyView detaches it before the view
 * is torn down, so each recreated view gets a fresh attach. The progress methods drive the shared
 * ProgressHelper dialog with no visibility check, and the other BaseView methods are empty
 * defaults.
 */
package com.lanvivia.voicemodel.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.component.ProgressHelper;
import com.lanvivia.voicemodel.utils.InstanceUtil;
import com.lanvivia.voicemodel.utils.Utils;

import com.orhanobut.logger.Logger;

/**
 * desc  基类
 */
public abstract class BaseFragment<T extends BasePresenter> extends SimpleFragment implements BaseView {

    protected T mPresenter;


    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.d("---->initPresenter");
        // mPresenter is null before onViewCreated and stays null when InstanceUtil returns
        // nothing.
        mPresenter = (T) InstanceUtil.getInstance(this, 0);
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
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
    public void close() {

    }

    @Override
    public void showProgress() {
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
        // Returns 0, so BaseAdapter.setData appends rather than replaces unless a subclass
        // overrides it.
        return 0;
    }

    @Override
    public void finishLoading() {

    }


    @Override
    public void finishAct() {

    }
}
