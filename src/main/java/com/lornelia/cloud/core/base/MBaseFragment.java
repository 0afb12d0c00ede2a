/*
 * Presenter-based fragment base. In onViewCreated it takes a presenter from
 * GenericUtil.instantiate(this, 0), stores it in both presenter fields and attaches this view to
 * it; onDestroyView detaches it before the view is torn down. BaseView callbacks are empty
 * defaults. An optional ActionQueue, created on first use, lets subclasses add actions and advance
 * them one at a time.
 */
package com.lornelia.cloud.core.base;

import com.lornelia.cloud.mvp.view.BaseView;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lornelia.cloud.components.ActionQueue;
import com.lornelia.cloud.util.GenericUtil;
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;

public abstract class MBaseFragment<T extends IBasePresenter> extends SimpleFragment implements BaseView {

    protected T mPresenter;
    /** The same presenter as mPresenter, under the name RootFragment and its pages use. */
    protected T presenter;
    /**
     * Created lazily by addActionQueue, so it stays null on fragments that never queue an action.
     */
    private ActionQueue mActionQueue;

    /**
     * 添加一个到Action队列
     */
    protected void addActionQueue(ActionQueue.ActionQueueItem action) {
        if (mActionQueue == null) {
            mActionQueue = new ActionQueue();
        }
        mActionQueue.add(action);
    }

    /**
     * 执行下一个Action
     */
    protected void exeNextAction() {
        // A no-op when nothing has ever been queued.
        if (mActionQueue == null) {
            return;
        }
        mActionQueue.next();
    }

    @Override
    public void onDestroyView() {
        // The detach runs before super.onDestroyView, while the view still exists; a presenter
        // that failed to instantiate is skipped.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    public void showloading(String msg) {

    }

    @Override
    public void hideloading() {

    }

    @Override
    public void showNetError(String msg, View.OnClickListener listener) {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void finishLoading() {

    }

    @Override
    public int getPage() {
        return 0;
    }

    @Override
    public PromptDialog getLoadingDialog() {
        return null;
    }

    @Override
    public void showLoadingDialog(String content) {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showError(String msg, View.OnClickListener onClickListener) {

    }

    @Override
    public void showEmptyState() {

    }

    @Override
    public boolean isEmptyState() {
        return false;
    }

    @Override
    public void showPromptDialog(String content) {

    }

    @Override
    public void hidePromptDialog() {

    }

    @Override
    public int getShowState() {
        return 0;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is assigned again on every onViewCreated call, so a recreated view gets a
        // presenter attached to it. A null result leaves both fields null and no view attached.
        mPresenter = (T) GenericUtil.instantiate(this, 0);
        presenter = mPresenter;
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }
}
