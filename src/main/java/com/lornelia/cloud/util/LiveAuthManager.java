/*
 * Keeps a process-wide GameLiveBean, and fetches and then remembers a live-broadcast authorization
 * redirect URL from the business center API. getInstance creates the single instance lazily on
 * first use. fetchRedirectUrl answers from the remembered URL when there is one. Otherwise it asks
 * the API and stores the answer before calling back.
 */
package com.lornelia.cloud.util;

import android.text.TextUtils;

import com.lornelia.cloud.bean.FangkuaiAuthBean;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.net.response.ApiResult;
import com.lanvivia.voicemodel.callback.DataCallback;
import com.lanvivia.voicemodel.model.GameLiveBean;

import io.reactivex.annotations.NonNull;

public class LiveAuthManager {

    private static LiveAuthManager instance;
    private String redirectUrl;
    /**
     * Starts as an empty bean, so getGameLiveBean returns non-null until null is set.
     */
    private GameLiveBean gameLiveBean = new GameLiveBean();

    public static LiveAuthManager getInstance() {
        if (instance == null) {
            instance = new LiveAuthManager();
        }
        return instance;
    }

    public void setGameLiveBean(GameLiveBean gameLiveBean) {
        this.gameLiveBean = gameLiveBean;
    }

    public GameLiveBean getGameLiveBean() {
        return gameLiveBean;
    }

    /**
     * 方块开播授权 跳转认证
     *
     * @param listener
     * @param redirectUrl
     */
    public void fetchRedirectUrl(DataCallback<String> listener, String redirectUrl) {
        // Once a URL is stored, later calls reuse it for the life of the instance and ignore their
        // redirectUrl argument.
        if (!TextUtils.isEmpty(this.redirectUrl)) {
            if (listener != null) {
                listener.callback(this.redirectUrl);
            }
            return;
        }
        RxResponseUtil.subscribeResponse(ApiProvider.INSTANCE.getBusinessCenterApi().getFangkuaiAuthUrl(redirectUrl), new CommonSubscriber<ApiResult<FangkuaiAuthBean>>() {
            @Override
            public void onNext(@NonNull ApiResult<FangkuaiAuthBean> t) {
                FangkuaiAuthBean value = t.getValue();
                // A response without a value stores nothing and does not call the listener, so the
                // caller gets no callback.
                if (value != null) {
                    LiveAuthManager.this.redirectUrl = value.getRedirecturl();
                    if (listener != null) {
                        listener.callback(LiveAuthManager.this.redirectUrl);
                    }
                }
            }
        });
    }
}
