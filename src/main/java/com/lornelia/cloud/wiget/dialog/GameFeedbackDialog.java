/*
 * Builds its feedback form on BaseDialog's layout hooks and reports through one listener method
 * whose type tells which button was tapped. Both buttons read the two fields and close the dialog
 * before calling the listener. Only confirm checks the input: it refuses an empty game name with a
 * toast and leaves the dialog open.
 */
package com.lornelia.cloud.wiget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lornelia.cloud.R;

/**
 * Asks for a game that is missing from the library: its name and a phone number to reach the
 * user. Confirming reports type 2 with both texts; cancelling reports type 1.
 */
public class GameFeedbackDialog extends BaseDialog {

    /**
     * The values passed as the type argument of onConfirm.
     */
    public static final int TYPE_CANCEL = 1;
    public static final int TYPE_CONFIRM = 2;

    public interface OnConfirmListener {
        void onConfirm(int type, String phone, String gameName);
    }

    private OnConfirmListener onConfirmListener;
    /**
     * Set in initData and read only by the click handlers installed there.
     */
    private EditText phoneEdit;
    private EditText gameNameEdit;

    public GameFeedbackDialog(@NonNull Context context) {
        super(context);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    public void showDialog() {
        show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_game_feedback;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        phoneEdit = findViewById(R.id.et_phone);
        gameNameEdit = findViewById(R.id.et_game_name);
        findViewById(R.id.btn_feedback_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel still hands on whatever was typed, without any check.
                String phone = phoneEdit.getText().toString().trim();
                String gameName = gameNameEdit.getText().toString().trim();
                dismiss();
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm(TYPE_CANCEL, phone, gameName);
                }
            }
        });
        findViewById(R.id.btn_feedback_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone number may be empty; only the game name is checked.
                String phone = phoneEdit.getText().toString().trim();
                String gameName = gameNameEdit.getText().toString().trim();
                // The game name is what the feedback is about, so it is required.
                if (TextUtils.isEmpty(gameName)) {
                    Toast.makeText(v.getContext(), R.string.sharedui_game_feedback_name_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Closed before the listener runs, so the callback sees the dialog already
                // dismissed.
                dismiss();
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm(TYPE_CONFIRM, phone, gameName);
                }
            }
        });
    }
}
