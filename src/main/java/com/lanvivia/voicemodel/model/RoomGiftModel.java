/*
 * Fetches gift lists from the service and caches them. getPackGift requests the pack list, and
 * prepareGift requests audio or video gifts by room type. Each asynchronous reply replaces the
 * matching cached Vector. The getters return whatever the last successful reply stored, so they
 * give null until that request has finished. A reply with no body leaves the cache unchanged.
 */
package com.lanvivia.voicemodel.model;

import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.RxUtil;
import com.lanvivia.voicemodel.utils.Utils;

import java.util.Vector;

import io.reactivex.annotations.NonNull;

public class RoomGiftModel {
    private static final String TAG = "RoomGiftModel";
    private Vector<PackGiftDomain.GiftInfo> mPackGifts;
    private Vector<GiftDomain.GiftInfo> mVideoGifts;
    private Vector<GiftDomain.GiftInfo> mVoiceGifts;

    public void getPackGift() {
        // Returns at once; the list is stored later in onNext, so reading getPackGifts right after
        // this call can still see the old value or null.
        RxUtil.addHttpSubscribe(Utils.getServiceMethod(0).getPackGift(1, 100), new CommonSubscriber<RespResult<PackGiftDomain>>() {

            @Override
            public void onNext(@NonNull RespResult<PackGiftDomain> respResult) {
                PackGiftDomain packGiftDomain = respResult.getIncludeNull();
                if (packGiftDomain == null) return;
                setPackGifts(packGiftDomain.getData());
                LogUtil.d(TAG, "getPackGift finish");
            }
        });
    }

    public Vector<PackGiftDomain.GiftInfo> getPackGifts() {
        return this.mPackGifts;
    }

    public Vector<GiftDomain.GiftInfo> getVideoGifts() {
        return this.mVideoGifts;
    }

    public Vector<GiftDomain.GiftInfo> getVoiceGifts() {
        return this.mVoiceGifts;
    }

    public void prepareGift(int roomType) {
        // Any roomType other than 2 falls back to audio. For example, 0, 1 and 3 all request
        // "audio" and later fill the voice cache.
        String type = "audio";
        if (roomType == 2) {
            type = "video";
        }
        RxUtil.addHttpSubscribe(Utils.getServiceMethod(0).getGift(type, 1, 100, 0), new CommonSubscriber<RespResult<GiftDomain>>() {

            @Override
            public void onNext(@NonNull RespResult<GiftDomain> respResult) {
                GiftDomain giftDomain = respResult.getIncludeNull();
                if (giftDomain == null) {
                    return;
                }
                // Repeats the same roomType test as the request, so a video reply always lands in
                // mVideoGifts and any other reply in mVoiceGifts.
                if (roomType == 2) {
                    setVideoGifts(giftDomain.getData());
                } else {
                    setVoiceGifts(giftDomain.getData());
                }
                LogUtil.d(TAG, "prepareGift finish with type = %d", roomType);
            }
        });
    }

    public RoomGiftModel setPackGifts(Vector<PackGiftDomain.GiftInfo> vector) {
        this.mPackGifts = vector;
        return this;
    }

    public RoomGiftModel setVideoGifts(Vector<GiftDomain.GiftInfo> vector) {
        this.mVideoGifts = vector;
        return this;
    }

    public RoomGiftModel setVoiceGifts(Vector<GiftDomain.GiftInfo> vector) {
        this.mVoiceGifts = vector;
        return this;
    }
}
