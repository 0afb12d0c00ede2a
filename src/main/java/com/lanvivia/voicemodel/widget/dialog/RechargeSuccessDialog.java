package com.lanvivia.voicemodel.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.dialog.BaseVoiceDialog;
import com.lanvivia.voicemodel.callback.IRechargeCallback;
import com.lanvivia.voicemodel.model.RecruitResultModel;

/**
 * Shown after a recharge went through: the viewer either keeps watching the room or goes to play
 * the game. Each button hands its choice to the recharge callback, then closes the dialog.
 */
public class RechargeSuccessDialog extends BaseVoiceDialog {

    protected final RecruitResultModel model;
    protected IRechargeCallback rechargeCallback;
    protected TextView tvTitle;
    protected TextView tvContent;

    public RechargeSuccessDialog(@NonNull Context context, RecruitResultModel model) {
        super(context, R.style.dialog);
        this.model = model;
    }

    public void setRechargeCallback(IRechargeCallback rechargeCallback) {
        this.rechargeCallback = rechargeCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_recharge_success);
        tvTitle = findViewById(R.id.tv_recharge_title);
        tvContent = findViewById(R.id.tv_recharge_content);
        findViewById(R.id.tv_keep_watch).setOnClickListener(v -> {
            if (rechargeCallback != null) {
                rechargeCallback.keepWatch();
            }
            dismiss();
        });
        findViewById(R.id.tv_start_game).setOnClickListener(v -> {
            if (rechargeCallback != null) {
                rechargeCallback.startGame();
            }
            dismiss();
        });
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // The message the server sent with the recharge; without one only the title shows.
        String content = model == null ? null : model.getContent();
        tvContent.setText(content);
        tvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
    }
}
