/*
 * Loads the three data sets of the entertainment tab: the two rank lists, the banner and a page of
 * rooms. Each method issues its requests and forwards the results to the attached view. loadRank
 * runs its two rank requests in parallel and combines their results into one VoiceTabDataBean. The
 * other two methods each make one request through subscribeRequest. Every callback checks that
 * view is non-null before using it, so a response that arrives when no view is set is dropped.
 */
package com.lanvivia.voicemodel.ui.fragment.Voice.Entertain;

import android.annotation.SuppressLint;

import com.lanvivia.voicemodel.base.RxPresenter;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.contract.VoiceTab2Contract;
import com.lanvivia.voicemodel.model.BannerModel;
import com.lanvivia.voicemodel.model.EntertainModel;
import com.lanvivia.voicemodel.model.TabRankBean;
import com.lanvivia.voicemodel.model.VoiceTabDataBean;
import com.lanvivia.voicemodel.net.api.BaseApi;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.utils.RxUtil;
import com.lanvivia.voicemodel.utils.Utils;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

public class EntertainPresenter extends RxPresenter<VoiceTab2Contract.Entertain> {

    @SuppressLint("CheckResult")
    public void loadRank() {
        // Both rank requests are made through this one service instance.
        BaseApi service = Utils.getServiceMethod(0);
        // zip emits only after both requests have produced a value, pairing them into one bean; if
        // either request errors, the combined stream errors and onNext never runs.
        addSubscription(Observable.zip(service.getWealthRank(1, true)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.transformerHttpResult()),
                service.getStarLightRank(1, true)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.transformerHttpResult()),
                (dlApiResponse, dlApiResponse2) -> {
                    // The first zipped result is the wealth rank and the second is the star-light
                    // rank, so the setters below cross over in argument order.
                    TabRankBean rankBean = new TabRankBean();
                    rankBean.setStarLight(dlApiResponse2.getTemp());
                    rankBean.setWealth(dlApiResponse.getTemp());
                    VoiceTabDataBean dataBean = new VoiceTabDataBean();
                    dataBean.setRank(rankBean);
                    return dataBean;
                }).subscribeWith(new CommonSubscriber<VoiceTabDataBean>() {
            @Override
            public void onNext(@NonNull VoiceTabDataBean dataBean) {
                //富豪星秀榜
                TabRankBean rank = dataBean.getRank();
                // The view is read when the response arrives, not when the request starts, so it
                // may be null by then.
                if (view != null) {
                    view.addRankData(rank);
                }
            }
        }));
    }

    public void loadBanner(int apiType) {
        subscribeRequest(api.banner(4, apiType, 0), new CommonSubscriber<RespResult<List<BannerModel>>>() {
            @Override
            public void onNext(RespResult<List<BannerModel>> bannerModelRespResult) {
                if (view != null) {
                    view.getBanner(bannerModelRespResult.getIncludeNull());
                }
            }
        });
    }

    public void loadRoomList(int page, int pageNum) {
        subscribeRequest(api.getEntertain(page, pageNum), new CommonSubscriber<RespResult<EntertainModel>>() {
            @Override
            public void onNext(RespResult<EntertainModel> entertainModelRespResult) {
                if (view != null) {
                    // Only a result code of 100 delivers the room list; any other code leaves the
                    // view unchanged, with no callback.
                    if (entertainModelRespResult.getCode() == 100)
                        view.getRoomList(entertainModelRespResult.getIncludeNull());
                }
            }
        });
    }
}
