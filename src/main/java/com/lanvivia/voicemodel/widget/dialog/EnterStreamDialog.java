/*
 * Shows a centered dialog asking whether to enter a stream. The context must implement
 * VoiceContract.View, whose product code, room id and room type are logged through OnLayUtils with
 * code 42 on enter and 41 on cancel. The enter button sets a flag that callers read through
 * isEntered after the dialog closes, and both buttons close the dialog.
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
import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.ScreenUtil;

public class EnterStreamDialog extends Dialog {
    private Unbinder unbinder;
    private String streamId;
    /**
     * Set only by enterGame, so after dismissal it tells entering apart from every other way of
     * closing.
     */
    private boolean entered;
    private VoiceContract.View contractView;
    private Context context;


    public EnterStreamDialog(@NonNull Context context,String streamUserId) {
        super(context, R.style.dark_CommonDialog);
        this.streamId=streamUserId;
        this.context=context;
        // Throws ClassCastException unless the context implements VoiceContract.View.
        this.contractView=(VoiceContract.View)context;
        setupView();
    }

    private void setupView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_enter_stream, null);
        setContentView(rootView);
        unbinder =  ButterKnife.bind(this, rootView);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp;
        lp = getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Leaves 104 dp of total side margin; e.g. a 1080 px wide screen at density 3 gives 1080 -
        // 312 = 768 px.
        lp.width = ScreenUtil.getScreenW() - ScreenUtil.dp2px(104.0F); // 左右边界间距
        lp.gravity = Gravity.CENTER;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
    }


    public boolean isEntered() {
        return entered;
    }

    /**
     * Overrides Dialog.cancel, so back presses and outside touches, both enabled in setupView,
     * also take this path and log code 41.
     */
    @Override
    @OnClick(R.id.tv_cancel_enter)
    public void cancel() {
        OnLayUtils.onLayTabRoomDetail(contractView.getProductCode(), contractView.getRoomId(), 41, contractView.getRoomType());
        dismiss();
    }

    /**
     * The binding throws IllegalStateException when unbound a second time, and the catch absorbs
     * it if dismiss runs more than once.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @OnClick(R.id.tv_enter_stream)
    public void enterGame() {
        entered=true;
        OnLayUtils.onLayTabRoomDetail(contractView.getProductCode(), contractView.getRoomId(), 42, contractView.getRoomType());
        dismiss();
    }
}
