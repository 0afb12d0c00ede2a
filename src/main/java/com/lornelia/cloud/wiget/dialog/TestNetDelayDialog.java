/*
 * Shows a non-cancelable progress dialog for the network speed test, with a Cancel button the
 * caller can enable or disable. The caller feeds progress through setProgress and toggles the
 * button with setCancelBtnEnable. A Cancel click dismisses the dialog and then notifies the
 * OnCancelListener. The overridden dismiss() resets the progress and the button, so a reused
 * instance starts clean.
 */
package com.lornelia.cloud.wiget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.lornelia.cloud.R;

/**
 * Description:网络测速的dialog
 */
public class TestNetDelayDialog extends BaseViewDialog implements View.OnClickListener {
    private OnCancelListener mListener;
    private Button mCancelBtn;
    private ProgressBar mProgressBar;
    public TestNetDelayDialog(Context context) {
        super(context, R.layout.dialog_test_netdelay);
        setTitle(getString(R.string.testNetDelay));
        setCancelable(false);
        setCloseVisiable(false);
        setDialogSize(620, 400);
        mCancelBtn = (Button) findView(R.id.dialog_testNetDelay_cancel);
        mProgressBar = (ProgressBar) findView(R.id.dialog_testNetDelay_progressBar);
        findView(R.id.dialog_testNetDelay_cancel).setOnClickListener(this);
    }

    /**
     * A disabled button also turns gray and stops taking clicks; enabling it restores the black
     * text.
     */
    public void setCancelBtnEnable(boolean enable) {
        mCancelBtn.setEnabled(enable);
        mCancelBtn.setClickable(enable);
        if (enable) {
            mCancelBtn.setTextColor(getColor(R.color.black));
        } else {
            mCancelBtn.setTextColor(getColor(R.color.gray_text));
        }
    }

    public void setProgress(int progress) {
        mProgressBar.setProgress(progress);
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.dialog_testNetDelay_cancel)
        {
            // Dismissal comes before the listener, and dismiss() already resets the progress to 0,
            // so the listener sees the dialog in its reset state.
            dismiss();
            if (mListener!=null)
            {
                mListener.onClickedCancel();
            }
            

        }

    }

    public void setCancelListener(OnCancelListener listener) {
        this.mListener = listener;
    }

    @Override
    public void dismiss() {
        // Any dismissal, whether from Cancel or from code, resets the progress to 0 and re-enables
        // Cancel for the next run.
        super.dismiss();
        setProgress(0);
        setCancelBtnEnable(true);
    }
    public interface OnCancelListener
    {
        void onClickedCancel();
    }

}
