/*
 * Keeps one shared store of data for the current room. The join-room response is held as raw JSON
 * and parsed into JoinRoomModel on demand, and a RoomModel is held alongside it; both are set
 * through chaining setters. The store also forwards seat refreshes to RequestUtils and fetches the
 * yundou balance for a callback.
 */
package com.lanvivia.voicemodel.utils;

import android.support.annotation.NonNull;

import com.lanvivia.voicemodel.callback.DataCallback;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.model.JoinRoomModel;
import com.lanvivia.voicemodel.model.RoomModel;
import com.lanvivia.voicemodel.model.SeatBean;
import com.lanvivia.voicemodel.model.YundouModel;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.google.gson.JsonElement;

import java.util.LinkedHashMap;

/**
 * 房间内伴随信息记录
 */
public class RoomCompanion {

    /**
     * Stored unparsed; parseJoinRoomJsonElement converts it on each call.
     */
    private JsonElement mJoinRoomJsonElement;

    private RoomModel mRoomModel;
    private static final String TAG = "RoomCompanion";

    public static RoomCompanion getInstance() {
        return SingletonInstance.INSTANCE;
    }

    private static class SingletonInstance {
        private static final RoomCompanion INSTANCE = new RoomCompanion();
    }

    public JsonElement getJoinRoomJsonElement() {
        return mJoinRoomJsonElement;
    }

    public RoomModel getRoomModel() {
        return mRoomModel;
    }

    public void getPackGift() {
    }

    public JoinRoomModel parseJoinRoomJsonElement() {
        // Returns null before any element has been set.
        if (mJoinRoomJsonElement == null) return null;
        return JsonUtil.fromJson(mJoinRoomJsonElement, JoinRoomModel.class);
    }

    public void prepareGift(int roomId) {
    }

    public void refreshMic(String id, DataCallback<LinkedHashMap<String, SeatBean>> callback) {
        RequestUtils.refreshMic(id, callback);
    }

    /**
     * Returns this so it can be chained with setRoomModel.
     */
    public RoomCompanion setJoinRoomJsonElement(JsonElement jsonElement) {
        mJoinRoomJsonElement = jsonElement;
        return this;
    }

    public RoomCompanion setRoomModel(RoomModel model) {
        mRoomModel = model;
        return this;
    }

    /**
     * The callback fires only on a non-null payload; errors and null payloads produce no callback,
     * and a null callback is allowed.
     */
    public void refreshYunDou(DataCallback<Integer> yundouCallback) {
        RxUtil.addHttpSubscribe(Utils.getServiceMethod(0).getYundou(), new CommonSubscriber<RespResult<YundouModel>>() {
            @Override
            public void onNext(@NonNull RespResult<YundouModel> yundouModelRespResult) {
                YundouModel model = yundouModelRespResult.getIncludeNull();
                if (model != null && yundouCallback != null) {
                    yundouCallback.callback(model.getYundou());
                }
            }
        });
    }

    /**
     * Private, so the holder's instance is the only one.
     */
    private RoomCompanion() {
    }
}
