/*
 * Pairs a Presenter that requests room backgrounds with a View that receives them as a list of
 * BackGroundModel.
 */
package com.lanvivia.voicemodel.contract;

import com.lanvivia.voicemodel.base.BaseView;
import com.lanvivia.voicemodel.model.BackGroundModel;

import java.util.ArrayList;

public interface VoiceBackGroundContract {

    /**
     * getBackGround takes no arguments, so which room it serves is decided by the implementation.
     */
    interface Presenter {

        /**
         * 获取房间背景
         */
        void getBackGround();
    }

    interface View extends BaseView {

        /**
         * 房间背景结果
         * @param backData 房间背景信息
         */
        void setBackGround(ArrayList<BackGroundModel> backData);
    }
}
