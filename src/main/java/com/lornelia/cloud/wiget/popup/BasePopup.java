/*
 * Base PopupWindow that either inflates a layout or takes a content view, sizes it to wrap content
 * and makes it focusable. Subclasses get view lookup, string and context helpers, and a dismiss
 * that does nothing once the hosting activity is finishing.
 */
package com.lornelia.cloud.wiget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * popupWindow基类
 */
public class BasePopup extends PopupWindow {

    private final View contentView;
    private final Context context;

    public BasePopup(Context context, int res) {
        this(context, LayoutInflater.from(context).inflate(res, null));
    }

    public BasePopup(Context context, View contentView) {
        this.contentView = contentView;
        this.context = context;
        initPopup();
    }

    // 初始化pop
    private void initPopup() {
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A non-null background drawable lets the focusable popup close on outside touches and
        // back presses on older platform versions.
        setBackgroundDrawable(new ColorDrawable());
    }

    /**
     * 修改window背景透明度
     *
     * @param alpha 范围：0 - 1
     */
    public void setWindowAlpha(float alpha) {
        // The context must be an Activity or the cast throws. Alpha 1 is opaque, and lower values
        // make the whole host window more transparent.
        WindowManager.LayoutParams params = ((Activity) getContext5()).getWindow().getAttributes();
        params.alpha = alpha;
        ((Activity) getContext5()).getWindow().setAttributes(params);
    }

    public <T extends View> T findViewById(int id) {
        if (contentView == null) {
            return null;
        }
        return contentView.findViewById(id);
    }

    public String getString2(int id) {
        return context.getResources().getString(id);
    }

    public Context getContext5() {
        return context;
    }

    /** Same as getContext5, under the name the popups call. */
    public Context getContext() {
        return context;
    }

    /** Same as getString2, under the name the popups call. */
    public String getString(int id) {
        return getString2(id);
    }

    /**
     * A context that is not an Activity always counts as alive.
     */
    protected boolean isContextAlive() {
        if (getContext5() instanceof Activity) {
            return !((Activity) getContext5()).isFinishing();
        }
        return true;
    }

    @Override
    public void dismiss() {
        // Any exception from the base dismiss is printed and swallowed, so callers never see it.
        try {
            if (isContextAlive()) {
                super.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
