/*
 * Static helpers that wrap the app's HTTP API calls in RxJava streams or callbacks. The methods
 * that return an Observable call base API 0 through ApiClient, apply RxUtil's scheduler helper and
 * unwrap the response's temp payload. The callback methods subscribe through
 * RxUtil.addHttpSubscribe and hand the caller the payload, or null on error. getVoiceOnlineUser
 * zips two requests to build the short user list shown for a voice room, preferring users who hold
 * room crystals.
 */
package com.lanvivia.voicemodel.utils;

import android.support.annotation.NonNull;

import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.callback.DataCallback;
import com.lanvivia.voicemodel.client.ApiClient;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.model.CrystalModel;
import com.lanvivia.voicemodel.model.GameLiveBean;
import com.lanvivia.voicemodel.model.MineDataInfo;
import com.lanvivia.voicemodel.model.RoomCystalUserInfo;
import com.lanvivia.voicemodel.model.SeatBean;
import com.lanvivia.voicemodel.model.UserBean;
import com.lanvivia.voicemodel.model.UserInfoModel;
import com.lanvivia.voicemodel.model.UserLevelModel;
import com.lanvivia.voicemodel.model.VoiceRoomUsers;
import com.lanvivia.voicemodel.net.api.BaseApi;
import com.lanvivia.voicemodel.net.response.RespResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

public class RequestUtils {
    /**
     * Emits the crystal model, or completes with no value when the payload is null, since RxJava
     * 2's Observable.just rejects null.
     */
    public static Observable<CrystalModel> getCrystal() {
        return ApiClient.getInstance().getBaseApi(0).getCrystal().compose(RxUtil.rxSchedulerHelper())
                .flatMap(data -> {
                    if (data.getTemp() != null) {
                        return Observable.just(data.getTemp());
                    }
                    return Observable.<CrystalModel>empty();
                });
    }

    /**
     * The callback receives the payload, or null when the request fails.
     */
    public static void getCrystalUser(int roomId, DataCallback<List<RoomCystalUserInfo>> callback) {
        RxUtil.addHttpSubscribe(Utils.getServiceMethod(0).getRoomCrystalUser(roomId, 3),
                new CommonSubscriber<RespResult<List<RoomCystalUserInfo>>>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A null result tells the caller the request failed.
                        callback.callback(null);
                    }

                    @Override
                    public void onNext(@NonNull RespResult<List<RoomCystalUserInfo>> result) {
                        callback.callback(result.getIncludeNull());
                    }
                });
    }

    /**
     * Requests page 1 with a page size of Integer.MAX_VALUE but emits only the total count, which
     * is 0 when the payload is null.
     */
    public static Observable<Integer> getFans() {
        return ApiClient.getInstance().getBaseApi(0).getFansList(1, Integer.MAX_VALUE).compose(RxUtil.rxSchedulerHelper())
                .flatMap(data -> {
                    int num;
                    if (data.getTemp() == null) {
                        num = 0;
                    } else {
                        num = data.getTemp().getTotal();
                    }
                    return Observable.just(num);
                });
    }

    /**
     * 获取关注对象的数量
     */
    public static Observable<Integer> getFollow() {
        // Same pattern as getFans, applied to the follow list.
        return ApiClient.getInstance().getBaseApi(0).getAttentionList(1, Integer.MAX_VALUE).compose(RxUtil.rxSchedulerHelper())
                .flatMap(data -> {
                    int num;
                    if (data.getTemp() == null) {
                        num = 0;
                    } else {
                        num = data.getTemp().getTotal();
                    }
                    return Observable.just(num);
                });
    }

    /**
     * 游戏资料
     */
    public static Observable<Object> getGameInformation(String uid, int page, int pageSize) {
        return ApiClient.getInstance().getBaseApi(0).getGameInformation(uid, page, pageSize).compose(RxUtil.rxSchedulerHelper())
                .flatMap(data -> Observable.just(data.getTemp()));
    }

    public static Observable<GameLiveBean> getGameLiveFlag() {
        return ApiClient.getInstance().getBaseApi(0).getLiveTag().compose(RxUtil.rxSchedulerHelper())
                .flatMap(data -> Observable.just(data.getTemp()));
    }

    /**
     * 获取展示在个人中心的游戏资料
     */
    public static Observable<MineDataInfo> getMineSocialData() {
        return ApiClient.getInstance().getBaseApi(0).getMineDataInfo().compose(RxUtil.rxSchedulerHelper())
                .flatMap(data -> Observable.just(data.getTemp()));
    }

    /**
     * Looks up the current user's own info using the uid from App.getUid.
     */
    public static Observable<UserInfoModel> getNamePlate() {
        String uid = App.getUid();
        return ApiClient.getInstance().getBaseApi(0).getUserInfo(uid).compose(RxUtil.rxSchedulerHelper())
                .flatMap(data -> Observable.just(data.getTemp()));
    }

    /**
     * 获取用户等级
     */
    public static Observable<UserLevelModel> getUserLevel(String uid) {
        return ApiClient.getInstance().getBaseApi(0).getUserLevel(uid).compose(RxUtil.rxSchedulerHelper())
                .flatMap(userLevelModelRespResult -> Observable.just(userLevelModelRespResult.getTemp()));
    }

    /**
     * Zips the crystal user request with the room user request (size 50), so the result is built
     * only after both have responded.
     */
    public static void getVoiceOnlineUser(int roomId, OnlineUserDelegate.OnlineData onlineData) {
        BaseApi api = Utils.getServiceMethod(0);
        Observable<RespResult<List<RoomCystalUserInfo>>> crystalUsersRequest = RxUtil.getHttpObservable(api.getRoomCrystalUser(roomId, 3));

        Observable<RespResult<VoiceRoomUsers>> roomUsersRequest = RxUtil.getHttpObservable(api.getVoiceRoomUsers(roomId, 50));

        CommonSubscriber<VoiceRoomUsers> subscriber = Observable.zip(crystalUsersRequest, roomUsersRequest, new BiFunction<RespResult<List<RoomCystalUserInfo>>, RespResult<VoiceRoomUsers>, VoiceRoomUsers>() {
            @NonNull
            @Override
            public VoiceRoomUsers apply(@NonNull RespResult<List<RoomCystalUserInfo>> listRespResult, @NonNull RespResult<VoiceRoomUsers> voiceRoomUsersRespResult) throws Exception {
                List<RoomCystalUserInfo> list = listRespResult.getIncludeNull();
                List<UserBean> temp = new ArrayList<>();
                // Read once here and used for both the crystal filter and the password room check
                // below.
                VoiceContract.View vv = SocialBridge.getInstance().getVoiceView();
                if (!ListUtil.isEmpty(list)) {
                    for (RoomCystalUserInfo item : list) {
                        UserBean bean = item.getUser();
                        // A crystal user counts only with a user object, a crystal value above 0,
                        // a voice view present and a room that is not password protected.
                        if (bean != null && item.getCrystal() > 0 && vv != null && !vv.pwdRoomState()) {
                            bean.setRoomCrystal(item.getCrystal());
                            temp.add(bean);
                        }
                    }
                }

                // A null room payload is replaced with an empty VoiceRoomUsers so the result
                // always has an object.
                VoiceRoomUsers users = voiceRoomUsersRespResult.getIncludeNull();
                if (users == null) {
                    users = new VoiceRoomUsers();
                }
                // Qualifying crystal users replace the room list outright; otherwise the room's
                // own list is filtered and trimmed.
                if (!temp.isEmpty()) {
                    users.setList(temp);
                } else {
                    List<UserBean> userBeans = users.getList();
                    boolean pwdRoom = vv != null && vv.pwdRoomState();
                    // In a password room, super managers are removed from the room list through
                    // the iterator before trimming.
                    if (pwdRoom) {
                        Iterator<UserBean> iterator = userBeans.iterator();
                        while (iterator.hasNext()) {
                            UserBean userBean = iterator.next();
                            boolean superManager = SocialBridge.getInstance().isSuperManager(userBean.getUserId());
                            if (superManager) {
                                iterator.remove();
                            }
                        }
                    }
                    // Keeps at most the first three users: five users become the first three, two
                    // stay two; subList returns a view backed by the original list.
                    users.setList(userBeans.subList(0, Math.min(3, userBeans.size())));
                }
                return users;
            }
        }).subscribeWith(new CommonSubscriber<VoiceRoomUsers>() {
            @Override
            public void onNext(@NonNull VoiceRoomUsers users) {
                // The count comes from the room payload even when the list was replaced by crystal
                // users.
                if (onlineData != null)
                    onlineData.onDataResult(users.getNum(), users.getList());
            }
        });
    }

    /**
     * The callback gets seats keyed by string in the order the LinkedHashMap keeps them, or null
     * when the request fails.
     */
    public static void refreshMic(String roomId, DataCallback<LinkedHashMap<String, SeatBean>> callback) {
        RxUtil.addHttpSubscribe(Utils.getServiceMethod(0).getRoomSeats(roomId),
                new CommonSubscriber<RespResult<LinkedHashMap<String, SeatBean>>>(){

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.callback(null);
                    }

                    @Override
                    public void onNext(@NonNull RespResult<LinkedHashMap<String, SeatBean>> result) {
                        callback.callback(result.getIncludeNull());
                    }
                });
    }
}
