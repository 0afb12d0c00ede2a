/*
 * Asks the user to confirm deleting a game save and reports agree or disagree to a
 * DeleteConfirmListener as an int action code. Back and outside touches cannot cancel it, so one
 * of its two buttons is the only way out, and either press closes it after notifying the listener.
 * Views are bound in onCreate, which runs the first time the dialog is shown.
 */
package com.lornelia.cloud.wiget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.lornelia.cloud.R;
import com.lanvivia.voicemodel.utils.ScreenUtil;

public class GameSaveDeleteDialog extends AlertDialog implements View.OnClickListener {

    /**
     * These are the action codes passed to onDeleteResult: 1 for the disagree button and 2 for
     * agree.
     */
    public static final int ACTION_DISAGREE = 1;
    public static final int ACTION_AGREE    = 2;

    private Button agreeButton;
    private Button disagreeButton;

    private DeleteConfirmListener listener;


    public GameSaveDeleteDialog(Context context) {
        super(context, R.style.loading_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }


    private void bindViews() {
        agreeButton = findViewById(R.id.btn_agree);
        disagreeButton = findViewById(R.id.btn_disagree);
        agreeButton.setOnClickListener(this);
        disagreeButton.setOnClickListener(this);
    }

    public DeleteConfirmListener getListener() {
        return listener;
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by reference to the instances bound in onCreate. dismiss runs for
        // either button even when no listener is set.
        if (v.equals(agreeButton)) {
            if (listener != null) {
                listener.onDeleteResult(ACTION_AGREE);
            }
        } else if (v.equals(disagreeButton)) {
            if (listener != null) {
                listener.onDeleteResult(ACTION_DISAGREE);
            }
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_game_save_del);

        WindowManager.LayoutParams params = getWindow()
                .getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // The window is centered, its width is the screen width less the px208 dimension, and its
        // height wraps the content.
        params.width = (int) (ScreenUtil.getScreenW()
                - getContext().getResources().getDimension(R.dimen.px208));

        params.gravity = Gravity.CENTER;

        bindViews();
    }

    public void setListener(DeleteConfirmListener listener) {
        this.listener = listener;
    }

    public interface DeleteConfirmListener {
        void onDeleteResult(int action);
    }
}
