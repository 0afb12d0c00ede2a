package com.lornelia.cloud.mvp.view;

import android.content.Context;
import android.view.View;

import com.lornelia.cloud.core.viewmodule.ILoadingView;
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;

/**
 * A page a presenter drives: the base activities and fragments. It shows the loading, error and
 * empty states, the loading dialog and toasts, and tells the presenter which page of a list it
 * is on. The state methods with a default body are ones not every page shows.
 */
public interface BaseView extends ILoadingView {

    Context getContext();

    /** Shows the loading state with a message. */
    void showloading(String msg);

    void hideloading();

    default void showLoading(String msg) {
        showloading(msg);
    }

    default void hideLoading() {
        hideloading();
    }

    default void dismissLoading() {
        hideLoading();
    }

    /** Shows the error state; the listener retries. */
    void showError(String msg, View.OnClickListener listener);

    /** Shows the no-network state; the listener retries. */
    void showNetError(String msg, View.OnClickListener listener);

    default void showDefaultError() {
    }

    default void showContent() {
    }

    default void showEmptyState() {
    }

    default void hideStateView() {
    }

    /** The state the page shows, as its state view numbers it; 0 without a state view. */
    default int getLoadingState() {
        return 0;
    }

    /** The state the page shows; the same as {@link #getLoadingState()}. */
    default int getState() {
        return getLoadingState();
    }

    /** Shows a waiting message; by default as the loading view's text. */
    default void showMessage(String message) {
        showLoading(message);
    }

    /** Hides the waiting spinner; by default the loading view. */
    default void hideSpinner() {
        hideLoading();
    }

    /** The user asked to retry what failed; screens without a retry ignore it. */
    default void onRetry() {
    }

    /** The loading state of the screen changed; screens without a loading target ignore it. */
    default void onStatusChanged(int status) {
    }

    default int getShowState() {
        return getLoadingState();
    }

    default void setLoadingText(String msg) {
    }

    /** The page came into view / went out of view. */
    default void onPageShown() {
    }

    default void onPageHidden() {
    }

    /** Shows the empty state of a list page. */
    default void showEmptyView() {
    }

    void showToast(String msg);

    PromptDialog getLoadingDialog();

    void showLoadingDialog(String msg);

    void hideLoadingDialog();

    default void showPromptDialog(String msg) {
        showLoadingDialog(msg);
    }

    default void hidePromptDialog() {
        hideLoadingDialog();
    }

    /** Starts the page's requests. */
    default void initRequest() {
    }

    default void preRefresh(int requestCode) {
    }

    /** Progress (0-100) of the screen's running job; screens without a progress view ignore it. */
    default void onProgress(int progress) {
    }

    /** Counterpart of preRefresh: the request with this code has finished. */
    default void onRequestFinished(int requestCode) {
    }

    /** Ends the loading of a page of data. */
    void finishLoading();

    boolean isEmptyState();

    /** The page of a paged list the page is on; 0 on the last page. */
    int getPage();

    default void onUnreadCount(int num) {
    }
}
