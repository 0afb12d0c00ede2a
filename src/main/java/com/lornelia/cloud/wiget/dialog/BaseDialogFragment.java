/*
 * Base for dialog fragments that inflate a layout supplied by a subclass and size and style the
 * dialog window from settings chained before showing. onCreate sets the no-title style and reads
 * the layout ID, onCreateView inflates it and passes it to onBindView (whose default forwards to
 * onAction), and onStart applies dim, width, height, background, animation and cancel behaviour to
 * the window. The setters return this for chaining; the fields are read when onStart runs, so a
 * setter called after that does not change the shown window until the next onStart.
 * DialogViewHolder caches looked-up child views by ID.
 */
package com.lornelia.cloud.wiget.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.FloatRange;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.lornelia.cloud.R;
import com.fennevia.util.AppLog;
@SuppressWarnings("unchecked")
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Filled from getLayoutRes in onCreate; zero or negative makes onCreateView return no view.
     */
    private int layoutRes; //资源文件

    /**
     * Zero, the default, means screen width minus a margin on each side; any other value is
     * converted to pixels.
     */
    private int widthDp; //dialog的显示的dp宽度
    /**
     * Zero, the default, means WRAP_CONTENT.
     */
    private int heightDp; //dialog的显示的dp高度

    /**
     * 显示dialog的时候,阴影部分的透明度[0-1] 0为完全透明,1为完全不透明
     */
    private float dimAmount = 0.5f;
    /**
     * 系统自带的进入退出的动画类型
     */
    private
    @StyleRes
    int animStyle = 0;

    private boolean cancelable = true; //设置是否允许点击空白处隐藏dialog

    /**
     * Used only while horizontalMarginPx is negative; applied once on each side.
     */
    private int horizontalMarginDp = 20; //距离屏幕左右的间距距离

    /** Side margin in pixels set through setMargin; -1 uses horizontalMarginDp. */
    private int horizontalMarginPx = -1;

    private Drawable background; //背景drawable设置

    /**
     * Called once, in onCreate; its value is kept in layoutRes.
     */
    protected abstract int getLayoutRes();

    /** Binds the inflated layout; by default hands it to onAction as a DialogAction. */
    protected void onBindView(DialogViewHolder viewHolder, BaseDialogFragment dialog) {
        // Subclasses that override onBindView skip this call, so their onAction is not reached.
        onAction(new DialogAction(viewHolder.view), dialog);
    }

    /** Binds the inflated layout, for the dialogs written against the action form. */
    protected void onAction(DialogAction action, BaseDialogFragment dialog) {
    }

    public BaseDialogFragment() {
    }

    public BaseDialogFragment setAnimStyle(@StyleRes int animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    public BaseDialogFragment setBackground(Drawable background) {
        this.background = background;
        return this;
    }

    public BaseDialogFragment setDimAmount(@FloatRange(from = 0, to = 1) float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseDialogFragment setHorizontalMarginDp(int horizontalMarginDp) {
        this.horizontalMarginDp = horizontalMarginDp;
        return this;
    }

    public BaseDialogFragment setCancelableFlag(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /** Same as setCancelableFlag. */
    public BaseDialogFragment setOutCancel(boolean cancelable) {
        return setCancelableFlag(cancelable);
    }

    /** Side margin in pixels, used instead of horizontalMarginDp. */
    public BaseDialogFragment setMargin(int marginPx) {
        this.horizontalMarginPx = marginPx;
        return this;
    }

    /** Same as showSafely. */
    public BaseDialogFragment show(FragmentManager fragmentManager) {
        return showSafely(fragmentManager);
    }

    public BaseDialogFragment setSizeDp(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
        return this;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Adding 0.5 before truncating rounds positive values to the nearest pixel: 7 dp at density
     * 1.5 gives 10.5 + 0.5 = 11.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public BaseDialogFragment showSafely(FragmentManager fragmentManager) {
        try {
            // The tag is the current time in milliseconds, so each show gets its own tag; any
            // exception from show is logged with its message and not rethrown, and this is
            // returned either way.
            super.show(fragmentManager, String.valueOf(System.currentTimeMillis()));
        } catch (Exception e) {
            AppLog.log("[BaseDialogFragment]", e.getMessage());
        }
        return this;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here, before the dialog is built later in the lifecycle, so the no-title flag and
        // theme apply to it.
        setStyle(STYLE_NO_TITLE, R.style.BaseDialogFragment);
        layoutRes = getLayoutRes();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (layoutRes <= 0)
            return null;
        // Inflated against the container without attaching; each call wraps the new view in a
        // fresh holder for onBindView.
        View ro = inflater.inflate(layoutRes, container, false);
        onBindView(DialogViewHolder.of(ro), this);
        return ro;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied here because the dialog and its window exist by onStart.
        applyWindowParams();
    }

    private void applyWindowParams() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = dimAmount;
            if (widthDp == 0) {
                // Example: a 1080 px screen, horizontalMarginPx of -1 and horizontalMarginDp of 20
                // at density 3 give 60 px per side, so 1080 - 120 = 960 px.
                params.width = getScreenWidth(getContext()) - 2 * (horizontalMarginPx >= 0
                        ? horizontalMarginPx : dpToPx(getContext(), horizontalMarginDp));
            } else {
                params.width = dpToPx(getContext(), widthDp);
            }
            if (heightDp == 0) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                params.height = dpToPx(getContext(), heightDp);
            }
            if (background != null) {
                window.setBackgroundDrawable(background);
            }
            if (animStyle != 0) {
                window.setWindowAnimations(animStyle);
            }
            // Writes the changed params back to the window; editing the object returned by
            // getAttributes alone is not enough.
            window.setAttributes(params);
        }
        // One flag drives both back-press cancelling and cancelling on a touch outside.
        setCancelable(cancelable);
        getDialog().setCanceledOnTouchOutside(cancelable);
    }

    /**
     * description：子View管理类
     */
    /** The layout's views, with the click setter the action-form dialogs call. */
    public static class DialogAction extends DialogViewHolder {

        private DialogAction(View view) {
            super(view);
        }

        /**
         * Forwards to setOnClickListener2.
         */
        public void setOnClickListener(int id, View.OnClickListener listener) {
            setOnClickListener2(id, listener);
        }
    }

    /**
     * Wraps a layout root and caches child views per ID in a SparseArray, so repeated setters on
     * one ID search the tree once.
     */
    public static class DialogViewHolder {
        private final View view;
        private final SparseArray<View> views;

        private DialogViewHolder(View view) {
            this.view = view;
            this.views = new SparseArray<>();
        }

        public static DialogViewHolder of(View view) {
            return new DialogViewHolder(view);
        }

        public <T extends View> T findView(@IdRes int id) {
            // A null result from findViewById is stored too, but since get then returns null the
            // next call searches again.
            View childView = views.get(id);
            if (childView == null) {
                childView = view.findViewById(id);
                views.put(id, childView);
            }
            // The cast is unchecked; a view of the wrong type fails with ClassCastException where
            // the caller assigns the result.
            return (T) childView;
        }

        public void setBackgroundColor(int id, int color) {
            findView(id).setBackgroundColor(color);
        }

        public void setBackgroundRes(int id, int res) {
            findView(id).setBackgroundResource(res);
        }

        public void setOnClickListener2(int id, View.OnClickListener listener) {
            findView(id).setOnClickListener(listener);
        }

        /**
         * The view with this ID must be a TextView or a subclass, or the cast fails; setTextColor
         * below has the same rule.
         */
        public void setText(int id, String text) {
            ((TextView) findView(id)).setText(text);
        }

        public void setTextColor(int id, int color) {
            ((TextView) findView(id)).setTextColor(color);
        }
    }


}
