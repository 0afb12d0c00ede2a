/*
 * Shows the gift tips layout in a centred dialog narrower than the screen; the confirm text, a
 * back press or a tap outside closes it.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.utils.ScreenUtil;

/**
 * 礼物说明: what the gift screen's owned and not-owned gifts are; its button closes it.
 */
public class TipsDialog extends Dialog {

    public TipsDialog(Context context) {
        super(context, R.style.dark_CommonDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_gift_tips, null);
        setContentView(view);
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> dismiss());
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams ll = getWindow().getAttributes();
        ll.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Leaves 80 dp of margin in all: if getScreenW gives 1080 and dp2px(80) gives 240, the
        // window is 840 wide, with 120 on each side under centre gravity.
        ll.width = ScreenUtil.getScreenW() - ScreenUtil.dp2px(80);
        ll.gravity = Gravity.CENTER;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(ll);
    }
}
