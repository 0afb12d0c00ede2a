/*
 * Shows a bottom confirmation sheet with cancel and delete actions for a caller-supplied
 * DeleteListener. Delete notifies the listener, if one is set, then dismisses. Cancel only
 * dismisses, and dismiss() also releases the bindings made in initView.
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

public class MusicDeleteDialog extends Dialog {

    private Unbinder unbinder;

    private DeleteListener deleteListener;

    public MusicDeleteDialog(@NonNull Context context) {
        super(context, R.style.dark_CommonDialog);
        initView(context);
        initWindow();
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Overriding cancel() also sends back presses and outside touches, which Dialog routes through
     * cancel(), to a plain dismiss, so no OnCancelListener fires.
     */
    @OnClick(R.id.tv_cancel)
    @Override
    public void cancel() {
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The unbinder is kept, so a repeated dismiss unbinds twice. The IllegalStateException
        // from the second unbind is caught here.
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tv_delete)
    public void selectPic() {
        // The listener runs before the dialog closes.
        if (deleteListener != null) {
            deleteListener.onDelete();
        }
        dismiss();
    }

    public interface DeleteListener {

        void onDelete();
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_delete, null);
        setContentView(view);
        unbinder = ButterKnife.bind(this, view);
    }

    /**
     * Sets full screen width and content height, anchored to the bottom, with the decor padding
     * removed.
     */
    private void initWindow() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ScreenUtil.getScreenW();
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }
}
