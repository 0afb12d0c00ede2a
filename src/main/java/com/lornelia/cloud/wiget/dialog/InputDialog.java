/*
 * Provides a text-input dialog on top of BaseViewDialog, titled with the hint string, with its
 * close control hidden and a fixed size. Both buttons report their TYPE_* constant and the current
 * text to one listener. Neither button dismisses the dialog, so the caller decides when to close
 * it. show() forces the soft keyboard visible, and dismiss() empties the field so the next showing
 * starts blank.
 */
package com.lornelia.cloud.wiget.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.lornelia.cloud.R;

public class InputDialog extends BaseViewDialog implements View.OnClickListener {
    public static final int TYPE_LEFTBTN = 1;
    public static final int TYPE_RIGHTBTN = 2;
    private Button mLeftBtn;
    private Button mRightBtn;
    private EditText mInputEt;
    private OnInputBtnClickedListener mListener;

    public InputDialog(Context context) {
        super(context, R.layout.dialog_input);
        setTitle(getString(R.string.hint));
        setCloseVisiable(false);
        setDialogSize(620, 400);

        mInputEt = (EditText) findView(R.id.dialog_input_edit);
        mLeftBtn = (Button) findView(R.id.dialog_input_leftBtn);
        mRightBtn = (Button) findView(R.id.dialog_input_rightBtn);

        mLeftBtn.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
    }

    /**
     * A null name keeps the label from the layout.
     */
    public void setBtnName(String leftName, String rightName) {
        if (leftName != null) {
            mLeftBtn.setText(leftName);
        }
        if (rightName != null) {
            mRightBtn.setText(rightName);
        }
    }

    public void setLeftBtnEnable(boolean enable) {
        mLeftBtn.setEnabled(enable);
        mLeftBtn.setClickable(enable);
    }

    public void setRightBtnEnable(boolean enable) {
        mRightBtn.setEnabled(enable);
        mRightBtn.setClickable(enable);
    }

    @Override
    public void show() {
        super.show();
        // Both flags can stop the EditText from taking focus or input, so they are cleared after
        // the window exists; the keyboard is then kept visible.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cleared after dismissing so a reused instance opens with an empty field.
        mInputEt.setText("");
    }

    /**
     * Without a listener, clicks do nothing and the dialog stays open.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_input_leftBtn) {
            if (mListener != null) {
                mListener.onInputBtnClicked(TYPE_LEFTBTN, mInputEt.getText().toString());
            }
        } else if (v.getId() == R.id.dialog_input_rightBtn) {
            if (mListener != null) {
                mListener.onInputBtnClicked(TYPE_RIGHTBTN, mInputEt.getText().toString());
            }
        }
    }

    public void setOnInputBtnClickedListener(OnInputBtnClickedListener listener) {
        this.mListener = listener;
    }


    public interface OnInputBtnClickedListener {
        void onInputBtnClicked(int type, String content);
    }
}
