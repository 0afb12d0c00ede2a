/*
 * Declares the single callback that brings a group's muted-user list to its screen.
 */
package com.lanvivia.voicemodel.ui.activity.chatIm;

import com.lanvivia.voicemodel.base.BaseView;
import com.lanvivia.voicemodel.model.ForbiddenModel;

import java.util.ArrayList;

public interface ForbiddenContract {
  interface ForbiddenView extends BaseView{
    /**
     * 禁言用户列表
     * @param models 用户列表
     */
    void showForbiddenList(ArrayList<ForbiddenModel> models);
  }
}
