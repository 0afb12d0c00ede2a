/*
 * Base dialog that inflates a subclass layout, wires optional submit and cancel buttons found by
 * fixed ids, and sizes and places its window each time it is shown. Gravity and horizontal margin
 * are only stored by their setters and take effect at the next show(), because applyGravity runs
 * after super.show(). onCreate inflates and binds the layout, then calls initView before
 * bindClicks, so listeners go on whatever submitView and cancelView hold after initView. A
 * right-button click runs the click listener, then the dismiss callback, then the optional
 * auto-dismiss.
 */
package com.lanvivia.voicemodel.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.widget.dialog.callback.DoubleButtonListener;
import com.lanvivia.voicemodel.widget.dialog.callback.SingleActionCallback;

/**
 *   对话框基类
 */
public abstract class ConfirmDialog extends Dialog {

    /**
     * Values read by applyGravity; any value other than 1 or 2 falls through to top gravity.
     */
    public static final int GRAVITY_CENTER = 1;
    public static final int GRAVITY_BOTTOM = 2;
    public static final int GRAVITY_TOP = 3;

    protected Context context;
    private int gravity = GRAVITY_CENTER;
    private boolean canceledOnTouchOutside = true;
    /**
     * Margin in dp kept on each side of the window, so the width becomes screen width minus
     * dp2px(2 × this); with the default 52 that is screen width minus dp2px(104).
     */
    private int horizontalMarginDp = 52;
    protected DoubleButtonListener clickListener;
    protected TextView submitView;
    protected TextView cancelView;
    private View contentView;
    private SingleActionCallback dismissCallback;
    private boolean autoDismiss;
    public ConfirmDialog(@NonNull Context context) {
        this(context, 0);
    }
    public ConfirmDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // Kept for inflating the layout in onCreate and readable by subclasses; dismiss clears it.
        this.context = context;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    public View getContentView() {
        return contentView;
    }

    /**
     * 设置高度
     *
     * @param height
     */
    public void setHeight(int height) {
        // Writes straight into the window attributes, so unlike gravity it applies at once;
        // applyGravity later rewrites width and gravity but leaves height untouched.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = height;
        getWindow().setAttributes(params);
    }

    /**
     * 设置距离屏幕边缘的宽度
     *
     * @param horizontalMarginDp dp
     */
    public void setHorizontalMargin(int horizontalMarginDp) {
        // Stored only; applyGravity reads it on the next show().
        this.horizontalMarginDp = horizontalMarginDp;
    }

    private void applyGravity(int gravity1) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width is recomputed on every show from the current margin, e.g. a 1080 px screen with a
        // margin whose doubled value converts to 312 px gives 768 px.
        lp.width = ScreenUtil.getScreenW() - ScreenUtil.dp2px(horizontalMarginDp * 2);
        if (gravity1 == GRAVITY_CENTER) {
            lp.gravity = Gravity.CENTER;
        } else if (gravity1 == GRAVITY_BOTTOM) {
            lp.gravity = Gravity.BOTTOM;
        } else {
            lp.gravity = Gravity.TOP;
        }
        getWindow().setAttributes(lp);
    }

    public void setGravity(int gravity1) {
        // Stored only; applied by applyGravity when show() next runs.
        this.gravity = gravity1;
    }

    public void showWithGravity(int gravity1) {
        setGravity(gravity1);
        show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // After dismissal the protected context is null, so subclass code reading it after dismiss
        // sees null.
        context = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layouts without tv_submit or tv_cancel leave those fields null, and bindClicks then
        // skips the missing button.
        contentView = View.inflate(context, getLayoutId(), null);
        submitView = contentView.findViewById(R.id.tv_submit);
        cancelView = contentView.findViewById(R.id.tv_cancel);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);

        // Runs before bindClicks, so a subclass may set submitView or cancelView here and still
        // get the click handling.
        initView(savedInstanceState);
        bindClicks();

        // Re-applies the stored flag so a value given through setCanceledOnTouchOutside2 before
        // creation still holds.
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        // Removes the default window background so only the inflated layout is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void show() {
        super.show();
        // Applied after super.show(), which creates the dialog on its first show, so the width and
        // gravity set here are the last ones written.
        applyGravity(gravity);
    }

    protected void bindClicks() {

        if (submitView != null) {
            submitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null!=clickListener){
                        clickListener.onRightClickListener(v);
                    }
                    // This field is also what setOnConfirmListener sets, so a confirm listener
                    // fires here, after the click listener.
                    if (dismissCallback != null) {
                        dismissCallback.onAction();
                    }
                    if (autoDismiss) {
                        dismiss();
                    }
                }
            });
        }

        if (cancelView != null) {
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null!=clickListener){
                        clickListener.onLeftClickListener(v);
                    }
                    dismiss();
                }
            });
        }
    }

    /**
     * Keeps the value in a field as well, because onCreate re-applies that field when the dialog
     * is created.
     */
    public void setCanceledOnTouchOutside2(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        setCanceledOnTouchOutside(this.canceledOnTouchOutside);
    }

    public void setClickListener(DoubleButtonListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setDismissCallback(SingleActionCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    /**
     * When on, the right button also dismisses the dialog once its listeners ran; the left one
     * always does.
     */
    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    /**
     * Writes the same field as setDismissCallback, so whichever of the two is called last is the
     * one that runs.
     */
    public void setOnConfirmListener(SingleActionCallback confirmListener) { this.dismissCallback = confirmListener; }
}
