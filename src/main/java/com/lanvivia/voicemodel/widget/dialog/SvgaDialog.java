/*
 * Plays an SVGA animation once over the whole window and closes itself when it ends. The
 * constructor builds a FixSvgaImageView, sets it to play once and clear afterwards, and adds it as
 * the content. It then stretches the window to full screen, anchored at the top, and loads the
 * given path through SvgaKit with a callback that dismisses on finish.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.SvgaKit;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;
import com.opensource.svgaplayer.SVGACallback;

/**
 * 全屏动画特效弹窗
 */
public class SvgaDialog extends Dialog {


    private Context context;
    private FixSvgaImageView animationView;

    public SvgaDialog(@NonNull Context context,String path) {
        super(context, R.style.dark_CommonDialog);
        this.context = context;
        initAnimation(path);
    }

private void initAnimation(String path){
        animationView = new FixSvgaImageView(context);
    RelativeLayout.LayoutParams playerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    playerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
    // The view is 700 dp tall whatever the screen height, overriding the WRAP_CONTENT passed to
    // the constructor.
    playerParams.height =ScreenUtil.dp2px(700);
    animationView.setLayoutParams(playerParams);
    // 设置播放时的一些参数（如重复次数， 是否清除动画结果）
    animationView.setLoops(1);
    animationView.setClearsAfterStop(true);
    // 将动画视图放到屏幕上
    addContentView(animationView, playerParams);
    setCancelable(true);
    setCanceledOnTouchOutside(true);
    WindowManager.LayoutParams params = getWindow().getAttributes();
    params.height =ViewGroup.LayoutParams.MATCH_PARENT;
    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
    params.gravity = Gravity.TOP;
    getWindow().getDecorView().setPadding(0, 0, 0, 0);
    getWindow().setAttributes(params);
    // Only paths ending in .zz or .svga are loaded. For any other path nothing plays, and the
    // dialog stays until it is cancelled or the caller dismisses it.
    if(path.endsWith(".zz")||path.endsWith(".svga")) SvgaKit.getInstance().loadAnimation(path, animationView, new SVGACallback() {
        @Override
        public void onPause() {
        }

        @Override
        public void onFinished() {
            dismiss();
        }

        @Override
        public void onRepeat() {
        }

        @Override
        public void onStep(int frame, double percentage) {
        }
    });
}
}
