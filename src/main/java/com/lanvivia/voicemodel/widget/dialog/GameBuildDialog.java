/*
 * Centered, cancelable prompt with two buttons. Copy places a fixed plain-text value on the
 * clipboard, shows a success toast, reports code 3 through OnLayUtils.onLayGreytestPopup and
 * closes. Cancel reports code 4 and closes. Both buttons close through dismiss, which also
 * releases the ButterKnife binding.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.ToastUtil;

/**
 * 未搭建游戏提示弹窗
 */
public class GameBuildDialog extends Dialog {

    private Context context;

    private Unbinder unbinder;

    public GameBuildDialog(@NonNull Context context) {
        super(context, R.style.dark_CommonDialog);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_no_build_game, null);
        setContentView(view);
        unbinder = ButterKnife.bind(this, view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams lp = getWindow().getAttributes();

        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Width is the screen width less 104dp. On a 1080px-wide screen at density 3, that is 1080
        // − 312 = 768px.
        lp.width = ScreenUtil.getScreenW() - ScreenUtil.dp2px(104.0F);

        lp.gravity = Gravity.CENTER;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
    }

    @OnClick(R.id.tv_copy)
    public void copy() {

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label and the copied text are the same fixed string.
        ClipData clip = ClipData.newPlainText("100000000", "100000000");
        clipboard.setPrimaryClip(clip);
        ToastUtil.show(R.string.voice_copy_success);
        OnLayUtils.onLayGreytestPopup(3);
        dismiss();
    }

    /**
     * Overrides Dialog.cancel, so back presses and outside touches, which the framework routes
     * through cancel, also report code 4. super.cancel is not called, so no cancel listener fires.
     */
    @Override
    @OnClick(R.id.tv_cancel)
    public void cancel() {
        OnLayUtils.onLayGreytestPopup(4);
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unbinding removes the button listeners. A second dismiss makes unbind throw, because its
        // target is already cleared, and the catch absorbs that.
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
