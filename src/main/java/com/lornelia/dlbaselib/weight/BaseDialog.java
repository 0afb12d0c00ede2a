package com.lornelia.dlbaselib.weight;

import android.content.Context;

/**
 * dlbaselib's dialog base under the hooks the daily reward dialogs override: once the layout and
 * window are set, bindView and then initData run.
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
        initData();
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
