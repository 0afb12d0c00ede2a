/*
 * Revenue and crystal requests: the crystal balance, whether a WeChat account is bound, and the
 * conversion report. Results go to the view callbacks, and failures show toasts. getIsWechat
 * differs from the others: it switches the inherited api with initApi, builds its own
 * subscription, and reads the stored phone number and password through SPUtils using the key
 * constants below.
 */
package com.lanvivia.voicemodel.presenter;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.RxPresenter;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.contract.VoiceRevenueContract;
import com.lanvivia.voicemodel.model.ConvertReportModel;
import com.lanvivia.voicemodel.model.CrystalModel;
import com.lanvivia.voicemodel.model.UserInfo;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.net.response.Response;
import com.lanvivia.voicemodel.utils.RxUtil;
import com.lanvivia.voicemodel.utils.SPUtils;
import com.lanvivia.voicemodel.utils.ToastUtil;

import java.util.List;

/**
 * @desciption 收益与水晶相关的网络请求
 */
public class RevenuePresenter extends RxPresenter<VoiceRevenueContract.View> implements VoiceRevenueContract.Presenter {
    /**
     * Key names shared with SPUtils storage. Only PHONE_NUM_KEY and PASSWORD_KEY are read in this
     * class.
     */
    public static final String DATA_FILE_NAME = "newcloudpc_data";
    public static final String PHONE_NUM_KEY ="UserPhoneNum";
    public static final String PASSWORD_KEY ="UserPsw";
    public static final String LOGIN_TOKEN_KEY="check_login_token_key";

    @Override
    public void getCrystal() {
        subscribeAction(api.getCrystal(), new CommonSubscriber<RespResult<CrystalModel>>() {
            @Override
            public void onNext(RespResult<CrystalModel> response) {
                // Any exception thrown while handling the answer, including one thrown by the view
                // callback, is caught and only printed, so it does not reach the subscriber's
                // error path.
                try {
                    CrystalModel crystalModel = response.getIncludeNull();
                    if (crystalModel != null) {
                        view.crystalResult(crystalModel);
                    } else {
                        ToastUtil.show(R.string.voice_crystal_fetch_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void getIsWechat() {
        // initApi(2) has to run before api is used for this request. It is set back
        // with initApi(0) once the request has been created.
        initApi(2);
        // Both stored values are read with an empty-string default.
        addSubscription(api.getIsBind((String)SPUtils.getBase(PHONE_NUM_KEY,""), (String)SPUtils.getBase(PASSWORD_KEY,""))
                .compose(RxUtil.<Response<UserInfo>>rxSchedulerHelper()).subscribeWith(new CommonSubscriber<Response<UserInfo>>() {
                    @Override
                    public void onNext(Response<UserInfo> response) {
                        // This request uses the Response wrapper and its getData rather than
                        // RespResult.getIncludeNull. The data is passed to bindUser without a null
                        // or code check.
                        UserInfo userInfo = response.getData();

                        view.bindUser(userInfo);
                        // The api selection is reset to 0 again when the answer arrives, as well
                        // as right after the request is created.
                        initApi(0);
                    }
                }));
        initApi(0);
    }

    @Override
    public void getRevenueReport(String uid) {
        subscribeAction(api.getRevenueReport(uid), new CommonSubscriber<RespResult<List<ConvertReportModel>>>() {
            @Override
            public void onNext(RespResult<List<ConvertReportModel>> response) {
                List<ConvertReportModel> list = response.getIncludeNull();
                // The list is read before the code is checked, but it reaches the view only on
                // code 100; any other code shows the server's message instead.
                if (response.getCode() == 100) {
                    view.getConvertReportResult(list);
                } else {
                    ToastUtil.show(response.getMessage());
                }
            }
        });
    }

}
