/*
 * Base dialog that binds its ButterKnife views in onCreate, then runs the initData hook, and ties
 * cleanup to the lifecycle of its context. When the context is a LifecycleOwner, the dialog
 * observes it. On ON_DESTROY it dismisses itself if showing and releases the view binding.
 * Subclasses override bindViews, calling super first, to size the window, and initData to fill
 * views.
 */
package com.lanvivia.voicemodel.base.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvivia.voicemodel.utils.Utils;

@SuppressLint("RestrictedApi")
public class BaseVoiceDialog extends Dialog implements GenericLifecycleObserver {

    private Unbinder unbinder;

    protected Context context;

    public BaseVoiceDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * ButterKnife finds views in the dialog's current content, so a subclass must set its layout
     * before this runs from onCreate.
     */
    protected void bindViews() {
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        // Runs after binding, so fields injected by ButterKnife are already set when subclasses
        // fill them here.
        initData();
    }

    protected void initData() {
    }

    @Override
    public void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Removes itself first so the destroyed owner no longer holds this dialog. The views
            // are unbound here, not on dismiss: onCreate binds them only once, so a dialog shown
            // again keeps them.
            lifecycleOwner.getLifecycle().removeObserver(this);
            if (isShowing()) {
                dismiss();
            }
            Utils.safeUnbind(unbinder);
        }
    }

    /**
     * dialog显示时调用，如果dialog已经处于显示状态，则不再重复显示。
     */
    @Override
    public void show() {
        if (isShowing()) return;
        super.show();
    }
}
