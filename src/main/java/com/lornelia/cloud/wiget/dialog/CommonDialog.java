/*
 * A BaseDialogFragment whose layout and action handling are supplied by the caller. setLayoutRes
 * or setLayoutId sets the value that getLayoutRes returns. onAction forwards each action to the
 * optional listener. The setters return this, so they can be chained after newInstance.
 */
package com.lornelia.cloud.wiget.dialog;

import android.support.annotation.LayoutRes;

public class CommonDialog extends BaseDialogFragment {

    /**
     * Stays 0 until a setter is called, and getLayoutRes returns it as it is.
     */
    private int layoutRes;

    private DialogActionListener actionListener;

    public static CommonDialog newInstance() {
        return new CommonDialog();
    }

    public CommonDialog setActionListener(DialogActionListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }

    @Override
    protected int getLayoutRes() {
        return layoutRes;
    }

    /** Same as setLayoutRes. */
    public CommonDialog setLayoutId(@LayoutRes int layoutRes) {
        return setLayoutRes(layoutRes);
    }

    public CommonDialog setLayoutRes(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    @Override
    protected void onAction(BaseDialogFragment.DialogAction action, BaseDialogFragment dialog) {
        // When no listener is set, actions are silently ignored.
        if (actionListener != null) {
            actionListener.onAction(action, dialog);
        }
    }

    public interface DialogActionListener {
        void onAction(BaseDialogFragment.DialogAction action, BaseDialogFragment dialog);
    }


}
