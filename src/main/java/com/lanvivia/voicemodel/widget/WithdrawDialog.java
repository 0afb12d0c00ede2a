/*
 * Centered confirm dialog built from dialog_withdraw with the dark_CommonDialog style. The
 * constructor inflates the layout, binds the tv_bind and tv_cancel click handlers and sizes the
 * window to the screen width minus ScreenUtil.dp2px(104). The bind button dismisses the dialog and
 * then calls the listener. The cancel button, the back press and an outside touch all end in
 * dismiss, which also clears the ButterKnife bindings.
 */
package com.lanvivia.voicemodel.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.R2;
import com.lanvivia.voicemodel.utils.ScreenUtil;

public class WithdrawDialog extends Dialog {

    private Unbinder unbinder;
    private ConfirmListener listener;

    public WithdrawDialog(Context context, ConfirmListener listener) {
        super(context, R.style.dark_CommonDialog);
        this.listener = listener;
        initView(context);

    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_withdraw, null);
        setContentView(view);
        unbinder = ButterKnife.bind(this, view);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ScreenUtil.getScreenW() - ScreenUtil.dp2px(104.0F);
        params.gravity = Gravity.CENTER;
        // Clearing the decor view's padding keeps the theme's window inset from narrowing the
        // content below the width set above.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(params);
    }

    @OnClick(R2.id.tv_bind)
    public void bind() {
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    @OnClick(R2.id.tv_cancel)
    @Override
    public void cancel() {
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The unbind call is wrapped because ButterKnife throws when bindings are already cleared,
        // which happens if dismiss runs a second time.
        try {
            if (unbinder != null)
                unbinder.unbind();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public interface ConfirmListener {
        void onConfirm();

    }
}
