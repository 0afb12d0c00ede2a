package com.lanvivia.voicemodel.ui.activity;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.model.ForbiddenModel;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.utils.ToastUtil;

/**
 * 解除禁言 rx 回调
 */
class RemoveForbiddenSubscriber extends CommonSubscriber<RespResult<Object>> {

  /**
   * Holds the dialog row and the muted member this request is about. The row is the dialog's
   * forbidden list.
   */
  RemoveForbiddenSubscriber(RoomManagerDialog dialog, ForbiddenModel member) {
    this.dialog = dialog;
    this.forbidden = member;
  }

  final RoomManagerDialog dialog;

  final ForbiddenModel forbidden;

  @Override
  public void onNext(RespResult<Object> objectRespResult) {
    // Only code 100 removes the member from the dialog's list and sends the unmute message with
    // flag false. Any other code only shows the failure toast.
    if (objectRespResult.getCode() == 100) {
      dialog.forbiddenAdapter.remove(dialog.forbiddenAdapter.getData().indexOf(forbidden));
      ImKit.getInstance().sendForbiddenMsg(forbidden.getUser().getUserId(), 0, false, "");
    } else {
      ToastUtil.show(R.string.voice_text_operate_fail);
    }
  }
}
