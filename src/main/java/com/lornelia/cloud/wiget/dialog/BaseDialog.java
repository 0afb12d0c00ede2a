/*
 * Base for app dialogs whose layout a subclass supplies through getLayoutId and initData. Creation
 * inflates that layout, picks up the optional tv_submit and tv_cancel views, binds ButterKnife,
 * runs initData, and then wires the two buttons to ButtonClickListener and dismissal. show() sizes
 * and places the window after the platform show, using the stored gravity, margin and fullScreen
 * flag. Both show() and dismiss() do nothing once context is null or an Activity context is no
 * longer alive, and dismiss() clears context, so a dismissed instance is not shown again.
 */
package com.lornelia.cloud.wiget.dialog;

import android.app.Activity;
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

import com.lornelia.cloud.R;
import com.lornelia.cloud.util.IntentUtils;
import com.kf5.sdk.ticket.utils.ScreenUtil;

public abstract class BaseDialog extends Dialog {
    public static final int GRAVITY_CENTER = 1;
    public static final int GRAVITY_BOTTOM = 2;
    public static final int GRAVITY_TOP = 3;
    /**
     * Read only by applyGravity inside show(). Values other than GRAVITY_CENTER and GRAVITY_BOTTOM
     * place the window at the top; that covers GRAVITY_TOP and also unknown ints such as 0.
     */
    private int gravity = GRAVITY_CENTER;
    /**
     * When set, the width comes from the real display metrics instead of ScreenUtil.getScreenW().
     */
    protected boolean fullScreen;
    private View contentView;
    private boolean cancelableOnOutside = true;
    /**
     * Margin per side, handed to ScreenUtil.dp2px. A change reaches the window only on the next
     * show().
     */
    private int horizontalMargin = 25;
    /**
     * A completed dismiss() sets this to null, and show() and dismiss() test it first. After one
     * dismissal both calls return early, while mContext still holds the reference.
     */
    protected Context context;
    /** The same context as {@link #context}, under the name the Kotlin dialogs use; kept after dismiss. */
    protected Context mContext;

    protected TextView submitView;
    protected TextView cancelView;
    protected ButtonClickListener clickListener;

    public BaseDialog(@NonNull Context context) {
        this(context, R.style.CommonDialogStyle);
    }

    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.mContext = context;
    }

    /**
     * Runs after super.show(), so the width it computes replaces any width set earlier through
     * setWidth or setSize, while the height is left as it was.
     */
    private void applyGravity(int gravity) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // horizontalMargin is doubled to cover both sides before going through dp2px, so the
        // default 25 passes 50.
        int screenWidth = fullScreen ? realScreenWidth() : ScreenUtil.getScreenW();
        layoutParams.width = screenWidth - ScreenUtil.dp2px(horizontalMargin * 2);
        if (gravity == GRAVITY_CENTER) {
            layoutParams.gravity = Gravity.CENTER;
        } else if (gravity == GRAVITY_BOTTOM) {
            layoutParams.gravity = Gravity.BOTTOM;
        } else {
            layoutParams.gravity = Gravity.TOP;
        }
        getWindow().setAttributes(layoutParams);
    }

    /** Width of the whole display, system bars included (what a full-screen window gets). */
    private int realScreenWidth() {
        android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * The layout inflated in onCreate must exist, because the inflated view is used without a null
     * check.
     */
    protected abstract int getLayoutId();

    /**
     * Called from onCreate after the content view is set and ButterKnife has bound it, but before
     * the buttons are wired. A subclass may therefore reassign submitView or cancelView here and
     * still get the click handling.
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * Applies to the window attributes at once, unlike the gravity and margin setters, which wait
     * for show().
     */
    public void setHeight(int height) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = height;
        getWindow().setAttributes(layoutParams);
    }

    public void setHorizontalMargin(int horizontalMargin) {
        this.horizontalMargin = horizontalMargin;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getGravity() {
        return gravity;
    }

    public int getHorizontalMargin() {
        return horizontalMargin;
    }

    public int getHeight() {
        return getWindow().getAttributes().height;
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Same as Dialog.findViewById, declared here without a nullability annotation so that the
     * Kotlin dialogs get the view as a platform type.
     */
    @Override
    public <T extends View> T findViewById(int id) {
        return super.findViewById(id);
    }

    public void setWidth(int width) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = width;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Each button reports to the listener first and then dismisses; submit maps to
     * onRightClickListener and cancel to onLeftClickListener. clickListener is read at click time,
     * so setClickListener may come before or after creation, and a null listener still dismisses.
     * A layout without tv_submit or tv_cancel gets no handler for that side.
     */
    protected void bindClickListeners() {
        if (submitView != null) {
            submitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onRightClickListener(v);
                    }
                    dismiss();
                }
            });
        }
        if (cancelView != null) {
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onLeftClickListener(v);
                    }
                    dismiss();
                }
            });
        }
    }

    public void setSize(int width, int height) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = width;
        layoutParams.height = height;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Applies the flag now and also stores it, so onCreate applies it again. The call therefore
     * works whether it comes before or after the dialog is created.
     */
    public void setCancelableOnOutside(boolean cancelableOnOutside) {
        this.cancelableOnOutside = cancelableOnOutside;
        setCanceledOnTouchOutside(this.cancelableOnOutside);
    }

    public void setClickListener(ButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void show() {
        // A dismissed dialog has a null context and is never shown again.
        if (context == null) {
            return;
        }
        // Skips showing when IntentUtils.isActivityAlive reports the owning activity as gone; a
        // non-Activity context skips this check.
        if (context instanceof Activity && !IntentUtils.isActivityAlive((Activity) context)) {
            return;
        }
        super.show();
        // Runs on every show, so a gravity, margin or fullScreen change made between shows takes
        // effect here.
        applyGravity(gravity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent and then installed as the whole dialog content; subclasses
        // reach it through getContentView.
        contentView = View.inflate(context, getLayoutId(), null);
        // Either lookup is null when the layout lacks that id, and bindClickListeners checks for
        // that.
        submitView = contentView.findViewById(R.id.tv_submit);
        cancelView = contentView.findViewById(R.id.tv_cancel);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
        initData(savedInstanceState);
        bindClickListeners();
        setCanceledOnTouchOutside(cancelableOnOutside);
        // Replaces the theme's window background with transparent, so only the inflated layout
        // draws.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void dismiss() {
        // Same guards as show(). When the Activity is reported dead, the platform dismiss is
        // skipped and context stays set.
        if (context == null) {
            return;
        }
        if (context instanceof Activity && !IntentUtils.isActivityAlive((Activity) context)) {
            return;
        }
        super.dismiss();
        // Cleared only after super.dismiss() has run, which turns later show() and dismiss() calls
        // into no-ops.
        context = null;
    }

    public interface ButtonClickListener {
        void onLeftClickListener(View view);

        void onRightClickListener(View view);
    }

    /**
     * Stores the gravity before show(), so applyGravity uses it for this display.
     */
    public void showWithGravity(int gravity) {
        setGravity(gravity);
        show();
    }
}
