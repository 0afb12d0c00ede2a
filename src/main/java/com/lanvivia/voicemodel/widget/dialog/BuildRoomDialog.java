/*
 * A bottom dialog that offers a choice of room type. The voice button reports type 1 and the game
 * button type 2 to the listener. Every button, including cancel, dismisses the dialog. initView
 * binds the clicks before setupWindow sizes the window to full screen width with wrapped height,
 * and dismiss unbinds those bindings.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.utils.ScreenUtil;

public class BuildRoomDialog extends Dialog {

    private Unbinder unbinder;
    private OnRoomTypeSelectListener listener;

    public BuildRoomDialog(@NonNull Context context) {
        // The constructor both inflates the layout and sizes the window, so the dialog is ready to
        // show once built.
        super(context, R.style.dark_CommonDialog);
        initView(context);
        setupWindow();
    }


    public void setOnRoomTypeSelectListener(OnRoomTypeSelectListener listener) {
        this.listener = listener;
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

    /**
     * Overrides Dialog.cancel, so back presses and outside taps, which go through cancel, only
     * dismiss and never call the listener.
     */
    @Override
    @OnClick(R.id.tv_cancel)
    public void cancel() {

        dismiss();
    }


    @OnClick(R.id.tv_game)
    public void game() {
        if (listener != null) {
            // 2 is the type reported for the tv_game button.
            listener.select(2);
        }
        dismiss();
    }


    @OnClick(R.id.tv_voice)
    public void voice() {
        if (listener != null) {
            // 1 is the type reported for the tv_voice button.
            listener.select(1);
        }
        dismiss();
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_build_room, null);
        setContentView(view);
        unbinder = ButterKnife.bind(this, view);
    }

    private void setupWindow() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Height wraps the inflated content, while width spans the screen.
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = ScreenUtil.getScreenW();
        params.gravity = Gravity.BOTTOM;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }


    /**
     * Receives 1 for the voice button or 2 for the game button, just before the dialog dismisses.
     */
    public interface OnRoomTypeSelectListener {

        /**
         * 选择房间类型
         */
        void select(int type);
    }
}
