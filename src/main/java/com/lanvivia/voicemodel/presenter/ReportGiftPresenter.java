/*
 * Loads the gifts a user sent and the gifts they received, one page at a time, and passes each
 * page to the view.
 */
package com.lanvivia.voicemodel.presenter;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.RxPresenter;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.contract.ReportGiftContract;
import com.lanvivia.voicemodel.model.GiftModel;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.utils.ToastUtil;

public class ReportGiftPresenter extends RxPresenter<ReportGiftContract.View> implements ReportGiftContract.Presenter {

    @Override
    public void getSendGift(int userId, int page) {
        // A null payload shows the fetch-error toast instead of calling the view; the result code
        // itself is not checked.
        subscribeAction(api.getSendGift(userId, page), new CommonSubscriber<RespResult<GiftModel>>() {
            @Override
            public void onNext(RespResult<GiftModel> result) {
                GiftModel includeNull = result.getIncludeNull();
                if (includeNull != null) {
                    view.getSendGiftResult(includeNull);
                } else {
                    ToastUtil.show(R.string.voice_fetch_error);
                }
            }
        });
    }

    @Override
    public void getReceiveGift(int userId, int page) {
        // Follows the same flow as getSendGift but delivers through getReveiveGiftResult, so the
        // two lists reach separate callbacks.
        subscribeAction(api.getReceiveGift(userId, page), new CommonSubscriber<RespResult<GiftModel>>() {
            @Override
            public void onNext(RespResult<GiftModel> result) {
                GiftModel includeNull = result.getIncludeNull();
                if (includeNull != null) {
                    view.getReveiveGiftResult(includeNull);
                } else {
                    ToastUtil.show(R.string.voice_fetch_error);
                }
            }
        });
    }
}
