/*
 * Centered, full-width dialog that shows a progress bar with a percentage label and a single
 * confirm button. Views and the click handler are bound by ButterKnife in onCreate, so progress
 * updates only work after the dialog has been created; the button dismisses the dialog and then
 * tells the optional listener.
 */
package com.lornelia.cloud.app.testserver.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornelia.cloud.R;

public class CloudComputerTestServerDialog extends AlertDialog {

    private Context context;
    @BindView(R.id.testserver_dlg_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.testserver_dlg_progress_text)
    TextView mTvProgress;
    private ConfirmListener listener;

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public CloudComputerTestServerDialog(Context context) {
        // Uses the loading_dialog style instead of the default AlertDialog theme.
        super(context, R.style.loading_dialog);
        this.context = context;
    }

    private void resetProgress() {
        // Only the bar is reset; the percentage text keeps whatever the layout shows until
        // updateProgress runs.
        mProgressBar.setProgress(0);
    }

    /**
     * Needs onCreate to have bound the views, otherwise the fields are null. Example: 42 puts the
     * bar at 42 and shows "42%".
     */
    public void updateProgress(int pro) {
        mProgressBar.setProgress(pro);
        mTvProgress.setText(pro + "%");
    }


    @OnClick(R.id.testserver_dlg_onebtn)
    public void onClick() {
        // Dismisses before notifying, so the listener runs with the dialog already closing; the
        // listener is optional.
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cloud_computer_test_server);
        // Must follow setContentView so the ids can be found, and must precede resetProgress,
        // which uses the bound bar.
        ButterKnife.bind(this);
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Full width and content height, centered, on a transparent background so the layout draws
        // its own shape.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        resetProgress();
    }
}
