/*
 * Receives the validateContent answer for a PK's punishment text. A code other than 100 shows an
 * invalid-words toast. Code 100 asks the presenter to start the PK with the dialog's room id and
 * the stored params. When that call also answers 100, the dialog's listener gets onStop and the
 * dialog is dismissed.
 */
package com.lanvivia.voicemodel.widget.dialog;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.component.CommonObserver;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.model.BattleInfo;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.utils.ToastUtil;

import java.util.Map;

class PkStartSubscriber extends CommonSubscriber<RespResult<Object>> {

  final PkOptionDialog dialog;
  final Map params;

  PkStartSubscriber(PkOptionDialog dialog, Map params){
    this.dialog=dialog;
    this.params=params;
  }

  @Override
  public void onNext(RespResult<Object> objectRespResult) {
    if(objectRespResult.getCode() !=100) ToastUtil.show(R.string.voice_content_has_invalid_words);//违法字符处理
    else dialog.voiceView.getPresent().startPk(dialog.voiceView.getRoomId(), params, new CommonObserver<DLApiResponse<BattleInfo>>(){
      @Override
      public void onNext(DLApiResponse<BattleInfo> response) {
        super.onNext(response);
        if(response.getCode()==100){
          if (dialog.listener != null)dialog.listener.onStop();
          dialog.dismiss();
        }
      }
    });
  }
}
