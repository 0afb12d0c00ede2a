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
import com.kf5.sdk.e.h.a_2;

public abstract class BaseDialog extends Dialog {
    public static final int GRAVITY_CENTER = 1;
    public static final int GRAVITY_BOTTOM = 2;
    public static final int GRAVITY_TOP = 3;
    private int gravity = GRAVITY_CENTER;
    protected boolean fullScreen;
    private View contentView;
    private boolean cancelableOnOutside = true;
    private int horizontalMargin = 25;
    protected Context context;

    protected TextView submitView;
    protected TextView cancelView;
    protected ButtonClickListener clickListener;

    public BaseDialog(@NonNull Context context) {
        this(context, R.style.CommonDialogStyle);
    }

    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Runs on every show(), so it overwrites any width set earlier through setWidth or setSize;
     * height is left alone.
     */
    private void applyGravity(int gravity) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // horizontalMargin is doubled to cover both sides before going through a_2.a, so the
        // default 25 passes 50.
        int screenWidth = fullScreen ? a_2.c() : a_2.d();
        layoutParams.width = screenWidth - a_2.a(horizontalMargin * 2);
        if (gravity == GRAVITY_CENTER) {
            layoutParams.gravity = Gravity.CENTER;
        } else if (gravity == GRAVITY_BOTTOM) {
            layoutParams.gravity = Gravity.BOTTOM;
        } else {
            layoutParams.gravity = Gravity.TOP;
        }
        getWindow().setAttributes(layoutParams);
    }

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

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

    public View getContentView() {
        return contentView;
    }

    public void setWidth(int width) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = width;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Submit maps to onRightClickListener and cancel to onLeftClickListener. The listener runs
     * before dismiss(), and a missing view or listener is skipped.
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

    public void setCancelableOnOutside(boolean cancelableOnOutside) {
        this.cancelableOnOutside = cancelableOnOutside;
        setCanceledOnTouchOutside(this.cancelableOnOutside);
    }

    public void setClickListener(ButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void show() {
        if (context == null) {
            return;
        }
        if (context instanceof Activity && !IntentUtils.isActivityAlive((Activity) context)) {
            return;
        }
        super.show();
        // Gravity and width are applied after super.show(), so a width set before show() does not
        // survive; call setWidth or setSize afterwards.
        applyGravity(gravity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = View.inflate(context, getLayoutId(), null);
        // Both lookups use fixed ids and yield null when the layout lacks them, and
        // bindClickListeners tolerates that.
        submitView = contentView.findViewById(R.id.tv_submit);
        cancelView = contentView.findViewById(R.id.tv_cancel);
        setContentView(contentView);
        // Binding comes before initData so subclasses can use the bound fields there.
        ButterKnife.bind(this, contentView);
        initData(savedInstanceState);
        // This runs after initData, so any click listener a subclass puts on submitView or
        // cancelView in initData is replaced.
        bindClickListeners();
        setCanceledOnTouchOutside(cancelableOnOutside);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void dismiss() {
        if (context == null) {
            return;
        }
        // If the Activity fails the liveness check, super.dismiss() is not called and context is
        // kept.
        if (context instanceof Activity && !IntentUtils.isActivityAlive((Activity) context)) {
            return;
        }
        super.dismiss();
        // Clearing context makes later show() and dismiss() calls return without doing anything.
        context = null;
    }

    public interface ButtonClickListener {
        void onLeftClickListener(View view);

        void onRightClickListener(View view);
    }

    public void showWithGravity(int gravity) {
        setGravity(gravity);
        show();
    }
}
