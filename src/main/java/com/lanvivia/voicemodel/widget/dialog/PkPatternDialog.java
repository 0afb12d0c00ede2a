/*
 * Builds a centered, cancelable dialog for picking a PK mode. The constructor stores the callback,
 * and initView inflates the layout, gives the background and the two images fixed dp sizes, wires
 * a tap on the inside image to the callback, then sizes and centers the window. The tap itself
 * does not dismiss the dialog, so closing is left to the caller or to back or outside-touch
 * cancellation.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.callback.SimpleCallback;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.Utils;

/**
 * 选择挑战大厅
 */
public class PkPatternDialog extends Dialog {
    private RelativeLayout pkBgLayout;
    private ImageView insideImage;
    private ImageView otherImage;
    private SimpleCallback callback;

    public PkPatternDialog(@NonNull Context context, SimpleCallback callback) {
        super(context, R.style.dark_CommonDialog);
        this.callback = callback;
        initView(context);
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_pk_pattern, null);
        pkBgLayout = rootView.findViewById(R.id.ll_pk_bg);
        insideImage = rootView.findViewById(R.id.img_inside);
        otherImage = rootView.findViewById(R.id.img_other);
        // These casts require ll_pk_bg to sit in a LinearLayout and both images to sit in a
        // RelativeLayout; any other parent type throws ClassCastException here. The background is
        // 256x217 dp and holds two images of 110x125 dp each.
        LinearLayout.LayoutParams iv_bg_layout = (LinearLayout.LayoutParams) pkBgLayout.getLayoutParams();
        iv_bg_layout.height = ScreenUtil.dp2px(217);
        iv_bg_layout.width = ScreenUtil.dp2px(256);
        pkBgLayout.setLayoutParams(iv_bg_layout);
        RelativeLayout.LayoutParams inside_layout = (RelativeLayout.LayoutParams) insideImage.getLayoutParams();
        inside_layout.width = ScreenUtil.dp2px(110);
        inside_layout.height = ScreenUtil.dp2px(125);
        insideImage.setLayoutParams(inside_layout);
        RelativeLayout.LayoutParams other_layout = (RelativeLayout.LayoutParams) otherImage.getLayoutParams();
        other_layout.width = ScreenUtil.dp2px(110);
        other_layout.height = ScreenUtil.dp2px(125);
        otherImage.setLayoutParams(other_layout);

        insideImage.setOnClickListener(v -> {
            if (callback != null) {
                callback.callback();
            }
        });

        setContentView(rootView);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The width is the screen width less 104 dp, so with CENTER gravity the window keeps 52 dp
        // on each side; on a 360 dp screen that leaves 256 dp, the same width as the background.
        params.width = ScreenUtil.getScreenW() - ScreenUtil.dp2px(104);
        params.gravity = Gravity.CENTER;
        params.windowAnimations = 0;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);

        Utils.starAnimation(getWindow().getDecorView());
    }
}
