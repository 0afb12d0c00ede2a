/*
 * No-op BaseView in which every method does nothing or returns a fixed default (0, false or null).
 * This lets code that needs a BaseView run without a real screen.
 */
package com.lornelia.cloud.components;

import android.content.Context;
import android.view.View;

import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;

public class EmptyBaseView implements com.lornelia.cloud.mvp.view.BaseView {

    @Override
    public int getState() {
        // Reports state 0; getPage reports 0 as well.
        return 0;
    }

    @Override
    public void showLoadingDialog(String text) {

    }

    @Override
    public PromptDialog getLoadingDialog() {
        // There is no dialog behind this view, so this returns null, as getContext does; callers
        // get no dialog or Context to use.
        return null;
    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showError(String msg, View.OnClickListener listener) {

    }

    @Override
    public void hideSpinner() {

    }

    @Override
    public void onRetry() {

    }

    // Not a BaseView member: holders forward their own onResume here.
    public void onResume() {

    }

    @Override
    public void finishLoading() {

    }

    @Override
    public void showloading(String msg) {

    }

    @Override
    public Context getContext() {
        return  null;
    }

    @Override
    public void showToast(String text) {

    }

    @Override
    public boolean isEmptyState() {
        // Always false, so callers checking isEmptyState take their non-empty branch.
        return  false;
    }

    @Override
    public void initRequest() {

    }

    @Override
    public int getPage() {
        return 0;
    }

    @Override
    public void hideloading() {

    }

    @Override
    public void showNetError(String msg, View.OnClickListener listener) {

    }
}
