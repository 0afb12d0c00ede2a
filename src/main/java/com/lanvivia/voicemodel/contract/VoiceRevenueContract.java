/*
 * Pairs a revenue presenter with its view: the presenter asks for crystal data, a revenue report
 * for a room id and getIsWechat, and the view takes back a CrystalModel, a ConvertReportModel list
 * and a UserInfo.
 */
package com.lanvivia.voicemodel.contract;

import com.lanvivia.voicemodel.base.BaseView;
import com.lanvivia.voicemodel.model.ConvertReportModel;
import com.lanvivia.voicemodel.model.CrystalModel;
import com.lanvivia.voicemodel.model.UserInfo;

import java.util.List;

/**
 * @description:房间收益合同
 */
public interface VoiceRevenueContract {
    interface Presenter{
        void getCrystal();
        void getRevenueReport(String roomId);// 获取兑换详情
        void getIsWechat();
    }

    interface View extends BaseView{
        void crystalResult(CrystalModel crystalModel);
        void getConvertReportResult(List<ConvertReportModel> reports);
        /**
         * UserInfo here is the app's com.lanvivia model class, not the Rong UserInfo used in
         * VoiceContract.
         */
        void bindUser(UserInfo userInfo);

    }
}
