/*
 * Callbacks that an EnvelopeDialog host implements. The send, open and close callbacks pass back
 * the dialog itself so the host can act on it, while the error, cancel, show, confirm and refresh
 * callbacks carry no dialog.
 */
package com.lanvivia.voicemodel.ui.activity.room.envelope.dialog;

import com.lanvivia.voicemodel.widget.dialog.EnvelopeDialog;

/**
 * 红包弹窗回调
 * ClassName:EnvelopeDialogListener
 */
public interface EnvelopeDialogListener {
    /**
     * 发送红包
     */
    void onSendEnvelope(int envelopeType, EnvelopeDialog dialog);

    /**
     * 打开红包
     */
    void onOpenEnvelope(EnvelopeDialog dialog);

    /**
     * 发送红包出错
     */
    void onEnvelopeError(String errorMsg);

    /**
     * 弹窗取消
     */
    void onCancel();

    /**
     * 关闭红包
     */
    void onCloseEnvelope(EnvelopeDialog dialog);

    /**
     * 显示红包
     */
    void onShow();

    void onConfirm();

    void onRefresh();
}
