package com.lornelia.cloud.wiget.dialog;

import android.content.Context;

/**
 * The loading dialog of the older detail screen's server speed test, showing the part of the
 * servers tested so far (percent).
 */
public class DelayProgressDialog extends LoadingDialog {

    public DelayProgressDialog(Context context) {
        super(context);
    }

    public void setProgress(int percent) {
        setHintText(percent + "%");
    }

    /** Whether back closes the dialog. */
    public void setCloseable(boolean closeable) {
        setCancelable(closeable);
    }
}
