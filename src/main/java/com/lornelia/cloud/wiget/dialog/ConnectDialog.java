package com.lornelia.cloud.wiget.dialog;

import android.content.Context;

import com.lornelia.cloud.R;

/**
 * The result of the older detail screen's server speed test: state 1 names the fastest server
 * (set by setResult) that was bound, state 2 says no server could be reached. Setting the state
 * shows the dialog.
 */
public class ConnectDialog extends HintDialog {

    public interface Listener extends HintDialogListener {
    }

    private String title;
    private String delay;

    public ConnectDialog(Context context) {
        super(context);
    }

    public void setResult(String title, String delay) {
        this.title = title;
        this.delay = delay;
    }

    public void setState(int state) {
        if (state == 1) {
            setContentText(getContext().getString(R.string.oc_fastest_server, title, delay));
        } else {
            setContentText(getContext().getString(R.string.oc_no_server));
        }
        show();
    }
}
