/*
 * Provides a template for alert dialogs: a subclass supplies a layout id, and onCreate inflates it
 * and then runs three hooks in a fixed order. show and dismiss first check that a host Activity is
 * not finishing, and they print any exception instead of throwing it. Helpers set cancel behavior,
 * window size and gravity, and read string and color resources.
 */
package com.lornelia.dlbaselib.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

public abstract class BaseDialog extends AlertDialog {

    /**
     * The constructor's context, used to inflate the layout and checked by canDisplay; only an
     * Activity context enables the finishing check.
     */
    protected Context context;

    /**
     * Stays null when getLayoutId returns 0, and then no content view is set here.
     */
    protected View contentView;

    protected BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutId() != 0) {
            contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
            setContentView(contentView);
        }
        // initView, initWindow and bindViews run after setContentView, so findViewById inside them
        // sees the inflated layout; subclasses override only the hooks they need.
        initView();
        initWindow();
        bindViews();
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initWindow() {
    }

    protected void bindViews() {
    }

    @Override
    public void show() {
        try {
            if (canDisplay()) {
                super.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            // Dismiss is also skipped while the host Activity is finishing.
            if (canDisplay()) {
                super.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 宿主Activity正在结束时不再显示或关闭对话框
     */
    protected boolean canDisplay() {
        if (context instanceof Activity) {
            return !((Activity) context).isFinishing();
        }
        return true;
    }

    public void enableCancel() {
        setCancelBehavior(true, true);
    }

    public void disableCancel() {
        setCancelBehavior(false, false);
    }

    public void setCancelBehavior(boolean cancelable, boolean canceledOnTouchOutside) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    public void setWindowLayout(int width, int height, int gravity) {
        // With no window the call does nothing.
        if (getWindow() == null) {
            return;
        }

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = width; // 宽度
        params.height = height; // 高度
        getWindow().setGravity(gravity);
        getWindow().setAttributes(params);
    }

    /**
     * For example setWidthCentered(800) gives a window 800 px wide whose height wraps its content,
     * centered on screen.
     */
    protected void setWidthCentered(int width) {
        setWindowLayout(width, WindowManager.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
    }

    public String getStringRes(int rid) {
        return getContext().getResources().getString(rid);
    }

    public int getColorRes(int rid) {
        return ContextCompat.getColor(getContext(), rid);
    }


}
