/*
 * Raw RxJava BiFunction that merges two banner responses into one RoomBannerModel. apply casts
 * both inputs to DLApiResponse, lets VoiceRoomPresenter.mergeBannerResponses fill the banner, and
 * returns the banner.
 */
package com.lanvivia.voicemodel.presenter;

import com.lanvivia.voicemodel.model.RoomBannerModel;
import com.lanvivia.voicemodel.net.response.DLApiResponse;

import io.reactivex.functions.BiFunction;

public final class RoomBannerCombiner implements BiFunction {

    public RoomBannerCombiner(RoomBannerModel banner) {
        this.banner = banner;
    }

    private final RoomBannerModel banner;

    @Override
    public final Object apply(Object v1, Object v2) throws Exception {
        VoiceRoomPresenter.mergeBannerResponses(banner, (DLApiResponse) v1, (DLApiResponse) v2);
        // The same banner instance is returned on every call, so each apply writes into one shared
        // object.
        return banner;
    }
}
