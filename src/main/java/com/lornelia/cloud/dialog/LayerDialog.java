/*
 * Hosts a caller-supplied view inside a FrameLayout container that is the dialog's whole content,
 * and sizes the window from the width and height given at construction. The constructor installs
 * the container first. setContent or setContentWithPadding then swaps its single child, applies
 * padding, and recomputes the window size and centering. The listener setters reach the content
 * only when it is a DialogLayer. show and dismiss are guarded against a finishing or missing
 * activity.
 */
package com.lornelia.cloud.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.dialoglayer.DialogLayer;
import com.lornelia.cloud.support.AppHelper;

/**
 * 对于Dialog 的包装
 * 内容的成员/尺寸 全部由外部动态去控制,这样的话, 会很灵活.
 * 调用者不用考虑 dialog的尺寸.
 */

public class LayerDialog extends Dialog {

    private final Activity activity;
    private final FrameLayout container;
    private final int width;
    private int height;

    private View content;

    public LayerDialog(@NonNull Activity activity, View content, int width, int height) {
        this(activity, content, width, height, false);
    }

    /**
     * Extra dp added on each side of a fixed width or height, so a fixed size grows by twice this
     * value.
     */
    private static final int DEFAULT_PADDING = 3;


    public void setContent(View view) {
        setContentWithPadding(view, 0);
    }

    /**
     * Returns this for chaining; with no content, or content that is not a DialogLayer, the
     * listener is not stored anywhere.
     */
    public LayerDialog setPositiveListener(View.OnClickListener positiveClickListener) {
        if (content != null && content instanceof DialogLayer) {
            ((DialogLayer) content).setPositiveBtnListener(positiveClickListener);
        }
        return this;
    }

    public LayerDialog setNegativeListener(View.OnClickListener listener) {
        if (content != null && content instanceof DialogLayer) {
            ((DialogLayer) content).setNegativeBtnListener(listener);
        }
        return this;
    }

    @Override
    public void dismiss() {
        // Also runs while the activity is finishing. An IllegalArgumentException from the base
        // dismiss is swallowed.
        try {
            if (activity != null)
                super.dismiss();
        } catch (IllegalArgumentException e) {
        }
    }

    @Override
    public void show() {
        try {
            // Showing is skipped when the activity is finishing or the dialog is already up, and
            // any exception from the base show is dropped.
            if (activity != null && !activity.isFinishing() && !isShowing())
                super.show();
        } catch (Exception e) {
        }
    }

    public LayerDialog(@NonNull Activity activity, View content, int width, int height, boolean isTransparent) {
        super(activity, R.style.BaseDialog);
        this.activity = activity;
        this.width = width;
        // Width and height are assigned before setContent below, because applyWindowParams reads
        // them; run earlier, a fixed size would be computed from 0.
        this.height = height;

        container = new FrameLayout(activity);

        container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (isTransparent) {
            container.setBackgroundColor(Color.TRANSPARENT);
        } else {
            container.setBackgroundResource(R.drawable.dl_base_dialog_bg);

        }
        // The container must be the content view before any child is added, so later setContent
        // calls only replace its children.
        setContentView(container);
        if (content != null) {
            setContent(content);
        }
    }

    public void setContentWithPadding(View content, int paddingDp) {
        // A padding of 0 skips the conversion; content must be non-null, since it is added to the
        // container below.
        final int padding = paddingDp == 0 ? 0 : AppHelper.dpToPx(content.getContext(), paddingDp);
        this.content = content;

        container.removeAllViews();
        container.setPadding(padding, padding, padding, padding);
        container.addView(content);
        applyWindowParams();
    }

    private void applyWindowParams() {
        Window window = getWindow();
        if (window == null) return;
        WindowManager.LayoutParams p = window.getAttributes();
        // Example: a width of 280 is neither WRAP_CONTENT nor MATCH_PARENT, so it becomes
        // dpToPx(280 + 3 * 2), that is dpToPx(286). WRAP_CONTENT passes through unchanged.
        if (width == ViewGroup.LayoutParams.WRAP_CONTENT || width == ViewGroup.LayoutParams.MATCH_PARENT) {
            p.width = width;
        } else {
            p.width = AppHelper.dpToPx(getContext(), (width + DEFAULT_PADDING * 2));
        }
        if (height == ViewGroup.LayoutParams.WRAP_CONTENT || height == ViewGroup.LayoutParams.MATCH_PARENT) {
            p.height = height;
        } else {
            p.height = AppHelper.dpToPx(getContext(), (height + DEFAULT_PADDING * 2));
        }
        p.gravity = Gravity.CENTER;
        window.setAttributes(p);
    }

}
