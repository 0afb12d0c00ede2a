/*
 * Centered, cancelable two-button dialog: the cancel button just closes it, and the bind button
 * closes it and then calls the optional BindListener.onConfirm. dismiss releases the ButterKnife
 * binding each time it runs, and catches the error that a repeated unbind raises.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.utils.ScreenUtil;

public class GamePutDialog extends Dialog {

    private Unbinder unbinder;

    private BindListener listener;

    public GamePutDialog(Context context, BindListener listener) {
        super(context, R.style.dark_CommonDialog);
        this.listener = listener;
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_game_put, null);
        setContentView(view);
        unbinder = ButterKnife.bind(this, view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams lp = getWindow().getAttributes();

        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Same sizing as the other prompt: screen width minus 104dp, with height fitted to
        // content.
        lp.width = ScreenUtil.getScreenW() - ScreenUtil.dp2px(104.0F);

        lp.gravity = Gravity.CENTER;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
    }

    /**
     * Because this overrides Dialog.cancel, back presses and outside touches also end here and
     * close the dialog without notifying the listener.
     */
    @Override
    @OnClick(R.id.cancel)
    public void cancel() {
        dismiss();
    }

    @OnClick(R.id.bind_id)
    public void bind() {
        // Dismisses before calling back, so the listener runs with the dialog already closed and
        // its buttons unbound. A null listener is skipped.
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface BindListener {
        void onConfirm();
    }
}
