/*
 * Declares the feedback a screen must offer: a prompt dialog that can be fetched, shown and
 * hidden, loading indicators in two forms, error and network-error views that take a click
 * listener, and toasts.
 */
package com.lornelia.cloud.core.viewmodule;

import android.content.Context;
import android.view.View;

import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;

/**
 * <p>ClassName：ILoadingView</p>
 *
 * @des <p>
 * Activity与Fragment模块加载接口
 * </p>
 */
public interface ILoadingView {

    PromptDialog getLoadingDialog();

    void showPromptDialog(String message);

    void hidePromptDialog();

    void showloading(String msg);

    void hideloading();

    Context getContext();

    void showError(String showString, View.OnClickListener listener);

    void showNetError(String showString, View.OnClickListener listener);

    void showToast(String toast);

    void showLoadingDialog(String msg);

    void hideLoadingDialog();
}
