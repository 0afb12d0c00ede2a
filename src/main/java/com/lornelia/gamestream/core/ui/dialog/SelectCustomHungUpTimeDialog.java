/*
 * Wraps a layout-based dialog that lets the user pick a number of minutes and reports the outcome
 * to a listener from the dialog's dismiss callback. The caller supplies a default value and
 * listener through showSelectCHUTDialog. Cancel dismisses with that default and the cancel flag
 * still set, while finish first reads the picker's minute value and clears the flag.
 */
package com.lornelia.gamestream.core.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.NumberScrollPickerView;

import dialogs.LayoutDialog;

public class SelectCustomHungUpTimeDialog implements View.OnClickListener {
    // 取消按钮
    private TextView mTvCancel;
    // 完成按钮
    private TextView mTvFinish;
    // 选择时间
    private NumberScrollPickerView mNumberScrollPickerView;

    /**
     * Starts true so a dismissal that does not pass through the finish button is reported as a
     * cancel.
     */
    private boolean mIsCancel = true;
    private int mSelectMinutes;

    private final LayoutDialog mDialog;

    public SelectCustomHungUpTimeDialog() {
        mDialog = LayoutDialog.newInstance(R.layout.dl_dialog_select_hung_up_time_dialog);
        mDialog.setOnDialogListener(new LayoutDialog.OnDialogListener() {
            @Override
            public void onBindView(View view) {
                findViews(view);
                // The view fields are only assigned in findViews, so click handling depends on
                // this bind step having run.
                initViews();
            }

            @Override
            public void onDismiss() {
                if (mListener != null) {
                    mListener.onValue(mIsCancel, mSelectMinutes);
                }
            }
        });
    }

    private void findViews(View view) {
        mTvCancel = (TextView) view.findViewById(R.id.tv_select_hung_up_time_cancel);
        mTvFinish = (TextView) view.findViewById(R.id.tv_select_hung_up_time_finish);
        mNumberScrollPickerView = (NumberScrollPickerView) view.findViewById(R.id.nspv_select_hung_up_time_dialog);
    }

    private void initViews() {
        mTvCancel.setOnClickListener(this);
        mTvFinish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_select_hung_up_time_cancel) {
            mDialog.dismiss();
        }else if (v.getId() == R.id.tv_select_hung_up_time_finish) {
            // Read before dismissing so the dismiss callback delivers the picked minutes with
            // mIsCancel already false.
            mSelectMinutes = mNumberScrollPickerView.getMinute();
            mIsCancel = false;
            mDialog.dismiss();
        }
    }


    private OnSelectTimeListener mListener;

    public interface OnSelectTimeListener{

        void onValue(boolean isCancel, int minutes);
    }

    public void showSelectCHUTDialog(FragmentManager fm, int defaultTime, OnSelectTimeListener listener) {
        mListener = listener;
        mDialog.show(fm, "dialog");
        // Resetting both fields lets one instance be shown again, since an earlier finish would
        // otherwise leave mIsCancel false.
        mSelectMinutes = defaultTime;
        mIsCancel = true;
    }


}
