/*
 * Base for titled dialogs with a close control. It inflates a frame layout, adds the caller's
 * content layout into the frame's container, and makes the close view dismiss the dialog. The
 * window gets the frame as its content and is sized and centered each time show() succeeds. Width
 * and height are indexes into DimenIds.dimens, turned into pixels by getDimension. Both are always
 * taken from that table, with no wrap-content case. Subclasses reach frame and content views alike
 * through findView.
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

public class BaseViewDialog extends AlertDialog {
    private final View rootView;
    private final TextView titleView;
    private final View closeView;

    /**
     * Default indexes into DimenIds.dimens, not pixel values.
     */
    protected final int defaultWidth = 620;
    protected final int defaultHeight = 507;
    private int width = defaultWidth;
    private int height = defaultHeight;

    public BaseViewDialog(Context context, int resId) {
        super(context, R.style.loading_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        rootView = getLayoutInflater().inflate(R.layout.dialog_baseview, null);
        View content = getLayoutInflater().inflate(resId, null);
        ViewGroup contentViewGroup = (ViewGroup) findView(R.id.dialog_baseView_contentView);
        contentViewGroup.addView(content);
        titleView = (TextView) findView(R.id.dialog_baseView_title);
        // The close view dismisses through the same dismiss() path as any other caller.
        closeView = findView(R.id.dialog_baseView_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    /**
     * The unchecked cast lets callers assign the result to any View subtype; a mismatched type
     * fails with ClassCastException where the result is used.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int resId) {
        return (T) rootView.findViewById(resId);
    }

    public int getColor2(int colorId){
        return getContext().getResources().getColor(colorId);
    }

    public String getString3(int strId){
        return getContext().getResources().getString(strId);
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
        // Unlike BaseHintDialog, zero passes this check; a zero height is then read as index 0 of
        // the dimension table rather than as wrap content.
        if (width < 0 || height< 0){
            return;
        }
        this.width = width;
        this.height = height;
    }

    public void setTitleVisible(boolean isVisible){
        titleView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void applyWindowSize(){
        // Replaces the window content with the frame on every show, after super.show(), so the
        // window is sized only once it exists.
        getWindow().setContentView(rootView);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = getDimension(width);
        lp.height = getDimension(height);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setAttributes(lp);
    }

    public void setTitle(String title){
        if (title != null){
            titleView.setText(title);
        }
    }

    public void setCloseVisible(boolean isVisible){
        closeView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /*
     * The names the dialogs built on this base call (setDialogSize, findChildView, loadColor...),
     * each the same as the method beside it above.
     */
    public View findChildView(int resId) {
        return findView(resId);
    }

    public int getColor(int colorId) {
        return getColor2(colorId);
    }

    public int loadColor(int colorId) {
        return getColor2(colorId);
    }

    public String getString(int strId) {
        return getString3(strId);
    }

    public String loadString(int strId) {
        return getString3(strId);
    }

    public int toPixels(int id) {
        return getDimension(id);
    }

    public void setDialogSize(int width, int height) {
        setSize(width, height);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setTitleVisiable(boolean isVisible) {
        setTitleVisible(isVisible);
    }

    public void setCloseVisiable(boolean isVisible) {
        setCloseVisible(isVisible);
    }
}
