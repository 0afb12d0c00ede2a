/*
 * Shows a centered confirm dialog: tapping the bind view closes it and then notifies a listener,
 * and cancel just closes it. The constructor inflates, binds and sizes the layout. Dismiss also
 * releases the view bindings and catches any error, so a second dismiss, whose unbind throws, only
 * prints the trace.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.utils.ScreenUtil;

public class FanNameDialog extends Dialog {
    private Unbinder unbinder;
    private OnUpdateListener listener;

    public FanNameDialog(Context context, OnUpdateListener listener) {
        super(context, R.style.dark_CommonDialog);
        this.listener = listener;
        setupWindow(context);
    }

    private void setupWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_fan_name, null);
        setContentView(view);
        unbinder = ButterKnife.bind(this, view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Because gravity is centered, subtracting dp2px(104.0F) from the screen width leaves an
        // equal margin on each side.
        params.width = ScreenUtil.getScreenW() - ScreenUtil.dp2px(104.0F);
        params.gravity = Gravity.CENTER;
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(params);
    }

    @OnClick(R.id.bind_id)
    public void bind() {
        // Dismiss runs first and also unbinds, so the listener is notified after the views have
        // been released.
        dismiss();
        if (this.listener != null) {
            listener.onUpdate();
        }
    }

    /**
     * 取消
     */
    @Override
    @OnClick(R.id.cancel)
    public void cancel() {
        // Overrides Dialog.cancel without calling super, so any call to cancel, not only the tap,
        // just dismisses.
        dismiss();
    }

    public interface OnUpdateListener {
        void onUpdate();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        try {
            if (null != unbinder)
                unbinder.unbind();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
