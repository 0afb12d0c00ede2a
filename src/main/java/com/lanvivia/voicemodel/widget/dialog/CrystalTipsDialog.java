/*
 * Shows a centered, cancellable prompt with a cancel button and a recharge button, both handled by
 * one shared click listener. The constructor inflates the layout and sizes the window, so the
 * dialog is ready to show once built. Cancel only dismisses; recharge dismisses and then notifies
 * the RoomControlListener through reset, if a listener was given.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.widget.dialog.callback.RoomControlListener;

/**
 * 水晶未充值提示
 *
 */
public class CrystalTipsDialog extends Dialog {
    /**
     * May be null; the recharge branch checks it before calling reset.
     */
    private RoomControlListener callback;
    private TextView cancelButton, rechargeButton;

    public CrystalTipsDialog(@NonNull Context context, RoomControlListener callback) {
        super(context, R.style.dark_CommonDialog);
        this.callback = callback;
        initView(context);
    }


    private void initView(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_crystal_tips, null);
        setContentView(view);
        cancelButton = view.findViewById(R.id.tv_cancel);
        rechargeButton = view.findViewById(R.id.tv_recharge);
        cancelButton.setOnClickListener(clickListener);
        rechargeButton.setOnClickListener(clickListener);

        setCancelable(true);                //设置是否可以通过点击Back键取消
        setCanceledOnTouchOutside(true);     //设置在点击Dialog外是否取消Dialog
        /** * 设置宽高 */
        WindowManager.LayoutParams ll = getWindow().getAttributes();
        ll.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The width is the ScreenUtil screen width less ScreenUtil.dp2px(104), which leaves a
        // margin on both sides; the height follows the content.
        ll.width = ScreenUtil.getScreenW() - ScreenUtil.dp2px(104);
        ll.gravity = Gravity.CENTER;
        // Zero decor padding stops the window background's own inset from shrinking the width set
        // above.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(ll);
    }

    /**
     * Both buttons dismiss first. Only the recharge button then calls reset, after the
     * dialog is already gone.
     */
    private View.OnClickListener clickListener = v -> {

        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_recharge) {
            dismiss();
            if (callback != null) {
                callback.reset(); //去充值
            }
        }
    };
}
