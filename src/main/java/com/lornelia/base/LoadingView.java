package com.lornelia.base;

import android.view.View;

/**
 * A streaming-side screen's loading states (BaseActivity implements it): the loading, error and
 * no-network states of the page, the loading dialog and toasts.
 */
public interface LoadingView {

    void showloading(String msg);

    void hideloading();

    /** Shows the error state; the listener retries. */
    void showError(String errorMsg, View.OnClickListener onRetryListener);

    /** Shows the no-network state; the listener retries. */
    void showNetError(String errorMsg, View.OnClickListener onRetryListener);

    void showLoadingDialog(String msg);

    void hideLoadingDialog();

    void showToast(String msg);
}
