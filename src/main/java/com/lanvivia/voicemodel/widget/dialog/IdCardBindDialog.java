/*
 * Shows a centered, cancelable prompt asking the user to bind an identity card, sized to the
 * screen width minus 104dp. Each outcome is reported through OnLayUtils.onLayCertification with
 * its own code: 1 when shown, 2 when cancelled, and 3 when the bind button opens the account_info
 * deep link. Click bindings follow visibility: dismiss unbinds and show binds again, so the
 * buttons are wired only while the dialog is on screen.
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
import com.lanvivia.voicemodel.R2;
import com.lanvivia.voicemodel.utils.ActUtils;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.ScreenUtil;

/**
 * 身份证绑定弹窗
 */
public class IdCardBindDialog extends Dialog {
    /**
     * Null between a dismiss and the next show.
     */
    private Unbinder unbinder;

    public IdCardBindDialog(@NonNull Context context) {
        super(context, R.style.dark_CommonDialog);
        setupWindow(context);
    }

    private void setupWindow(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_id_card, null);
        setContentView(inflate);
        // Binds against the inflated view. show later rebinds through the window's decor view,
        // which contains the same content.
        unbinder = ButterKnife.bind(this, inflate);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // For example, a screen 1080px wide at density 3 gives 1080 - 312 = 768px. The decor
        // view's padding is cleared so this width is not inset any further.
        params.width = ScreenUtil.getScreenW() - ScreenUtil.dp2px(104);
        params.gravity = Gravity.CENTER;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    @OnClick(R2.id.bind_id)
    public void bind() {
        OnLayUtils.onLayCertification(3);
        ActUtils.startActivity(getContext(), "dalong://account_info");
        dismiss();
    }

    /**
     * On a cancelable dialog, back presses and outside touches also go through cancel(), so they
     * too record code 2 before dismissing.
     */
    @Override
    @OnClick(R2.id.cancel)
    public void cancel() {
        OnLayUtils.onLayCertification(2);
        dismiss();
    }

    /**
     * Unbinding on every dismiss clears the click listeners; show binds them again before the
     * dialog reappears.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        try {
            if(unbinder!=null){
                unbinder.unbind();
                unbinder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        // Rebinds only if an earlier dismiss cleared the binding; the first show reuses the
        // binding made in the constructor.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
        super.show();
        OnLayUtils.onLayCertification(1);
    }
}
