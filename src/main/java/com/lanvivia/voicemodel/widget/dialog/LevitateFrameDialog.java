/*
 * Centered confirm dialog with cancel and bind buttons. setupWindow inflates the layout, binds the
 * clicks through ButterKnife and sizes the window. The bind button dismisses and then notifies the
 * ConfirmListener. dismiss releases the ButterKnife bindings.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.utils.ScreenUtil;

public class LevitateFrameDialog extends Dialog {

    private ConfirmListener listener;
    private Unbinder unbinder;

    public LevitateFrameDialog(Context context, ConfirmListener listener) {
        super(context, R.style.dark_CommonDialog);
        this.listener = listener;
        setupWindow(context);
    }

    private void setupWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_levitate, null);
        setContentView(view);
        unbinder = ButterKnife.bind(this,view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // Width is the screen width less 104dp, which leaves 52dp on each side; a 1080px screen at
        // 3x density gives 1080 - 312 = 768px.
        attributes.width = ScreenUtil.getScreenW() - ScreenUtil.dp2px(104.0F);
        attributes.gravity = Gravity.CENTER;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attributes);
    }

    @OnClick(R.id.bind_id)
    public void bind() {
        // Because dismissing comes first, the listener runs after the bindings have been released.
        dismiss();
        if (null != listener) {
            listener.onConfirm();
        }
    }

    @Override
    @OnClick(R.id.cancel)
    public void cancel() {
        // This overrides Dialog.cancel to dismiss only, so back presses and outside touches that
        // route through cancel also just dismiss.
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The catch absorbs the IllegalStateException the binding throws once it is cleared, so a
        // repeated dismiss only prints a stack trace.
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
