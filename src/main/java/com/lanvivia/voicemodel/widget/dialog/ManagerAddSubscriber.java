package com.lanvivia.voicemodel.widget.dialog;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.model.VoiceManagerModel;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;

/**
 * Handles one response of a batch of add-manager requests. Code 100 counts as added, and the added
 * user gets the manager message; anything else counts as not added. The batch ends when both
 * counts together equal pendingAddCount.
 */
class ManagerAddSubscriber extends CommonSubscriber<DLApiResponse<Object>> {

  final ManagerDialog dialog;
  final VoiceManagerModel model;

  ManagerAddSubscriber(ManagerDialog dialog,VoiceManagerModel model){
    this.dialog=dialog;
    this.model=model;
  }

  @Override
  public void onNext(DLApiResponse<Object> objectDLApiResponse) {
    if(objectDLApiResponse.getCode() ==100){
      dialog.addedCount++;
      dialog.voiceView.addManager(model);
      ImKit.getInstance().sendCheckManager(model.getUser_id()+"", model.getUser().getRealName(),model.getUser().getAvatar(), 1);
    }else{
      dialog.checkedCount++;
    }
    // Only the response that completes the batch stops the progress, shows the toast, leaves add
    // mode and refreshes the list.
    if(dialog.addedCount + dialog.checkedCount == dialog.pendingAddCount){
      dialog.voiceView.stopProgress();
      // If every request succeeded, a plain success toast is shown. Otherwise the toast reports
      // the added and not-added counts.
      if (dialog.checkedCount == 0) ToastUtil.show(R.string.voice_manager_add_success);
      else ToastUtil.show(Utils.getString(R.string.voice_manager_add_result, dialog.addedCount, dialog.checkedCount));
      dialog.exitAddMode();
      dialog.managerAdapter.setNewData(dialog.voiceView.getManager());
    }
  }
}
