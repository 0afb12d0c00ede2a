package com.lornelia.dlbaselib.weight;

import android.content.Context;

/**
 * dlbaselib's dialog base under the hooks the daily reward dialogs override: once the layout and
 * window are set, bindView runs; initData runs once the dialog first shows, so that it may dismiss it.
 */
public abstract class BaseDialog extends com.lornelia.dlbaselib.dialog.BaseDialog {

    protected Context mContext;

    protected BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void bindViews() {
        bindView();
    }

    @Override
    public void show() {
        boolean first = contentView == null;
        super.show();
        if (first && isShowing()) initData();
    }

    protected void bindView() {
    }

    protected void initData() {
    }

    /** Whether Back, and a touch outside, close the dialog. */
    protected void setWindowOptions(boolean cancelable, boolean canceledOnTouchOutside) {
        setCancelBehavior(cancelable, canceledOnTouchOutside);
    }
}
