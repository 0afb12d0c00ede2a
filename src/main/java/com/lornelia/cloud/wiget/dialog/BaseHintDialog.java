/*
 * Base for hint dialogs. It inflates a shared frame layout, inserts a caller-given content layout
 * into the frame's container, and sizes the window when shown. Subclasses look up views through
 * findView, which searches the frame, so both frame and content children are reachable. Width and
 * height are not pixels but indexes into DimenIds.dimens, resolved by getDimension at show time. A
 * height of 0 makes the window wrap its content.
 */
package com.lornelia.cloud.wiget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalong.matisse.util.DimenIds;
import com.lornelia.cloud.R;
import com.lornelia.cloud.util.ResourceUtils;

public class BaseHintDialog extends AlertDialog {
    private final View rootView;
    private final TextView titleView;

    /**
     * Index into DimenIds.dimens, not a pixel value.
     */
    protected final int defaultWidth = 520;
    /**
     * 0 is the marker that applyWindowSize reads as wrap content.
     */
    protected final int defaultHeight = 0;

    private int width = defaultWidth;
    private int height = defaultHeight;

    public BaseHintDialog(Context context, int resId) {
        super(context, R.style.loading_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        rootView = getLayoutInflater().inflate(R.layout.dialog_base_hint_view, null);
        View content = getLayoutInflater().inflate(resId, null);

        ViewGroup contentViewGroup = (ViewGroup) findView(R.id.dialog_baseView_contentView);
        contentViewGroup.addView(content);
        titleView = (TextView) findView(R.id.dialog_baseView_title);
    }

    public <T extends View> T findView(int resId) {
        return rootView.findViewById(resId);
    }

    public int getColor(int colorId) {
        return ResourceUtils.getColorRes(colorId);
    }

    public String getString(int strId) {
        return ResourceUtils.getStringRes(strId, new Object[0]);
    }

    public int getDimension(int id){
        return getContext().getResources().getDimensionPixelSize((DimenIds.dimens[id]));
    }

    @Override
    public void show() {
        // Showing is skipped for a finishing Activity; any exception from showing or sizing is
        // caught and dropped, so the caller gets no error if the dialog does not appear.
        try {
            if (getContext() instanceof Activity) {
                if (((Activity)getContext()).isFinishing()) {
                    return;
                }
            }
            super.show();
            applyWindowSize();
        } catch (Exception e) {
        }
    }

    public void setSize(int width, int height){
        // Both values must be positive or the call is ignored, so it cannot switch the height back
        // to wrap content; for example setSize(600, 0) keeps the previous size.
        if (width <= 0 || height<= 0){
            return;
        }
        this.width = width;
        this.height = height;
    }

    private void applyWindowSize(){
        // The frame view is installed here, after super.show(), and again on each show.
        getWindow().setContentView(rootView);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = getDimension(width);
        if (height > 0) {
            lp.height = getDimension(height);
        } else {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setAttributes(lp);
    }

    /** Same as setTitleVisible. */
    public void setTitleVisiable(boolean isVisible) {
        setTitleVisible(isVisible);
    }

    public void setTitleVisible(boolean isVisible){
        titleView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setTitle(String title){
        if (title != null){
            titleView.setText(title);
        }
    }
}
