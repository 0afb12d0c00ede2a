/*
 * Presenter for a voice or video room screen: each method sends one or more requests through api,
 * converts the reply, and hands the result to the attached view, to a caller-supplied subscriber,
 * or to ImKit for room-wide messages. Gift state is shared across methods: getGiftData loads
 * gifts, pack gifts and mystery boxes together, initGiftData caches the list and then drains the
 * callbacks that handleGiftContainer queues while the list is still empty, and
 * setGiftConfigCallback replays the group configs stored by getGiftDefaultGroupConfig. Sending
 * pack gifts runs from dispatchPackSend to sendPackToSingleUser or sendPackToUsers, which check a
 * signed reply before finishPackSendWithEffect builds the chat text, effects and view updates.
 * Most replies are treated as successful only when their code is 100.
 */
package com.lanvivia.voicemodel.presenter;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.RxPresenter;
import com.lanvivia.voicemodel.callback.IGiftDataResult;
import com.lanvivia.voicemodel.callback.DataCallback;
import com.lanvivia.voicemodel.callback.gift.IGiftConfigCallback;
import com.lanvivia.voicemodel.client.ApiClient;
import com.lanvivia.voicemodel.component.CommonObserver;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.model.AgoraTokenModel;
import com.lanvivia.voicemodel.model.BackGroundModel;
import com.lanvivia.voicemodel.model.BannerModel;
import com.lanvivia.voicemodel.model.BattleInfo;
import com.lanvivia.voicemodel.model.BlackListModel;
import com.lanvivia.voicemodel.model.BooleanModel;
import com.lanvivia.voicemodel.model.BubbleModel;
import com.lanvivia.voicemodel.model.ChestModel;
import com.lanvivia.voicemodel.model.CrystalModel;
import com.lanvivia.voicemodel.model.DoubleHitModel;
import com.lanvivia.voicemodel.model.DragonCoinModel;
import com.lanvivia.voicemodel.model.EntryEffectModel;
import com.lanvivia.voicemodel.model.FansGroupV2Model;
import com.lanvivia.voicemodel.model.FirstRechargeModel;
import com.lanvivia.voicemodel.model.ForbiddenModel;
import com.lanvivia.voicemodel.model.GameGroupModel;
import com.lanvivia.voicemodel.model.GangUpCardModel;
import com.lanvivia.voicemodel.model.GiftDomain;
import com.lanvivia.voicemodel.model.GiftGroupConfigModel;
import com.lanvivia.voicemodel.model.GiftZipModel;
import com.lanvivia.voicemodel.model.HotValueModel;
import com.lanvivia.voicemodel.model.InviteCodeModel;
import com.lanvivia.voicemodel.model.JoinModel;
import com.lanvivia.voicemodel.model.JoinRoomModel;
import com.lanvivia.voicemodel.model.LiquidationModel;
import com.lanvivia.voicemodel.model.LotteryModel;
import com.lanvivia.voicemodel.model.LuckyOpenResultBean;
import com.lanvivia.voicemodel.model.MallExchangeModel;
import com.lanvivia.voicemodel.model.MallRecordModel;
import com.lanvivia.voicemodel.model.MicUserInfoResultModel;
import com.lanvivia.voicemodel.model.MountBean;
import com.lanvivia.voicemodel.model.ObsUrlModel;
import com.lanvivia.voicemodel.model.OpenFanGroupModel;
import com.lanvivia.voicemodel.model.OpenScratchModel;
import com.lanvivia.voicemodel.model.OrderModel;
import com.lanvivia.voicemodel.model.PackGiftDomain;
import com.lanvivia.voicemodel.model.PayOrderModel;
import com.lanvivia.voicemodel.model.PayOrderResultModel;
import com.lanvivia.voicemodel.model.PlayGameModel;
import com.lanvivia.voicemodel.model.PushEnvelopeModel;
import com.lanvivia.voicemodel.model.RecommendAnchor;
import com.lanvivia.voicemodel.model.RecommendMessageModel;
import com.lanvivia.voicemodel.model.RewardResult;
import com.lanvivia.voicemodel.model.RobotInfoModel;
import com.lanvivia.voicemodel.model.RoomBannerModel;
import com.lanvivia.voicemodel.model.RoomModel;
import com.lanvivia.voicemodel.model.RoomShareGroupModel;
import com.lanvivia.voicemodel.model.ScratchInfoModel;
import com.lanvivia.voicemodel.model.ScratchShopModel;
import com.lanvivia.voicemodel.model.SeatBean;
import com.lanvivia.voicemodel.model.SeatsCrystalModel;
import com.lanvivia.voicemodel.model.ShareVoiceRoomModel;
import com.lanvivia.voicemodel.model.SignGiftModel;
import com.lanvivia.voicemodel.model.UserBean;
import com.lanvivia.voicemodel.model.UserInfoModel;
import com.lanvivia.voicemodel.model.VoiceManagerModel;
import com.lanvivia.voicemodel.model.VoiceRoomUsers;
import com.lanvivia.voicemodel.model.YundouModel;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.ui.activity.agoraroom.dialog.RoomUserInfoDialog;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.utils.JsonUtil;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.MD5Utils;
import com.lanvivia.voicemodel.utils.ParseUtil;
import com.lanvivia.voicemodel.utils.RxUtil;
import com.lanvivia.voicemodel.utils.TimeUtils;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * 声音房presenter
 */
public class VoiceRoomPresenter extends RxPresenter<VoiceContract.View> implements VoiceContract.VoicePresenter {
    /**
     * Log tag used by the gift loading, mystery-box placement and pack-removal log lines.
     */
    private static final String TAG2 = "VoicePresenter";
    /**
     * Seat user list supplied from outside through setUserList; getUserBean reads it by index.
     */
    private List<UserBean> userList;
    /**
     * Set together with userInfoDialog by setRoomKeyAndDialog and only read back through
     * getRoomKey.
     */
    private String roomKey;
    /**
     * Dialog kept so refreshDialogSeat can push seat changes into it, but only while it is
     * showing.
     */
    private RoomUserInfoDialog userInfoDialog;
    /**
     * 普通礼物列表
     */
    private Vector<GiftDomain.GiftInfo> giftList;
    /**
     * 背包礼物列表
     */
    private Vector<PackGiftDomain.GiftInfo> packGiftList;

    /**
     * Set from the combined gift load, falling back to an empty list; stays null until
     * getGiftData's callback first runs.
     */
    private List<LotteryModel> lotteryList;

    /**
     * The gift with id 115 found by initGiftData and flagged expensive; whether it is set also
     * moves the computed free-gift index by one.
     */
    private GiftDomain.GiftInfo expensiveGift;

    /**
     * Type 1 group configs from getGiftDefaultGroupConfig, kept so setGiftConfigCallback can
     * replay them to a callback attached later.
     */
    private List<GiftGroupConfigModel> normalGroupConfigs;

    /**
     * Type 2 group configs, kept for replay in the same way as normalGroupConfigs.
     */
    private List<GiftGroupConfigModel> fansGroupConfigs;



    /**
     * Receives group configs; setGiftConfigCallback keeps only the first non-null callback it is
     * given.
     */
    private IGiftConfigCallback giftConfigCallback;

    /**
     * Callers from handleGiftContainer waiting for the gift list; initGiftData fires them all, and
     * each one removes itself after its first call.
     */
    private final List<DataCallback<Vector<GiftDomain.GiftInfo>>> giftCallbacks = new ArrayList<>(2);

    @Override
    public void attention(String userId, CommonObserver<DLApiResponse<Object>> observer) {
        // The disposable is registered with addSubscription, so the caller's observer gets the
        // reply on the schedulers RxUtil.rxSchedulerHelper sets up.
        addSubscription(api.attention(userId)
                .compose(RxUtil.<DLApiResponse<Object>>rxSchedulerHelper())

                .subscribeWith(observer));
    }

    @Override
    public void buyOrders(int id, int qty, CommonSubscriber<RespResult<MallExchangeModel>> subscriber) {
        // The body holds the mall item id and the quantity bought; results go straight to the
        // caller's subscriber.
        Map<String, Object> map = new HashMap<>(2);
        map.put("item_id", id);
        map.put("qty", qty);
        subscribeRequest(api.buyOrders(map), subscriber);

    }

    @Override
    public void buyScratch(int id, int num, CommonSubscriber<RespResult<Object>> subscriber) {
        // Official time and a nonce are taken once and reused, so the sign below covers the exact
        // values sent in the same body.
        final String timeStamp = TimeUtils.getOfficalTime();
        final String nonce = Utils.getLiveStacsNonce();
        Map<String, String> map = new HashMap<>(5);
        map.put("id", "" + id);
        map.put("num", "" + num);
        map.put("timestamp", timeStamp);
        map.put("nonce", nonce);
        // The sign is the 32-character MD5 of timestamp followed by nonce; id and num are sent but
        // not covered by it. cleanCrystal and putGiftHit sign their bodies the same way.
        map.put("sign", MD5Utils.md5Decode32(timeStamp + nonce));
        subscribeRequest(api.buyScratch(map), subscriber);
    }

    @Override
    public void cancelRoomForbidden(String userId, CommonSubscriber<RespResult<Object>> subscriber) {
        // The room id comes from ImKit here, not from the view as in cancelRoomPwd.
        subscribeRequest(api.cancelRoomForbidden(String.valueOf(ImKit.getInstance().getRoomId()), userId), subscriber);
    }

    @Override
    public void cancelRoomPwd() {
        // Progress is shown before the request; only a code 100 reply clears the stored password
        // and switches the view out of password mode, so other codes leave the room info as it
        // was.
        view.showProgress();
        subscribeRequest(api.cancelRoomPwd(view.getRoomId()), new CommonSubscriber<RespResult<Object>>() {
            @Override
            public void onNext(@NonNull RespResult<Object> apiRes) {
                if (apiRes.getCode() == 100) {
                    view.getRoomInfo().setPassWord("");
                    ToastUtil.show(R.string.voice_room_has_cancel_psw);
                    view.onRoomPwdModelChange(false);
                }

            }
        });
    }

    @Override
    public void dispatchPackDragonCoin(PackGiftDomain.GiftInfo giftInfo, HashSet<SeatBean> mockSelectList,
                                       int pos, int giftPos, boolean anim, int giftNum) {
        // Checks run in order: no gift, no receivers, too few pieces, sender among receivers;
        // every early exit re-enables the send button so the user can try again.
        if (giftInfo == null) {
            view.resumeSendPackEnable();
            return;
        }

        if (mockSelectList != null && !mockSelectList.isEmpty()) {
            // Each receiver gets giftNum coins. For example 3 seats with giftNum 2 need 6, so a
            // stock of 5 stops here with the not-enough toast.
            if (giftInfo.getQty() < mockSelectList.size() * giftNum) {
                ToastUtil.show(context.getResources().getString(R.string.send_pack_not_enough));
                view.resumeSendPackEnable();
                return;
            }
            int size = mockSelectList.size();
            List<String> select = new ArrayList<>();
            for (SeatBean seatBean : mockSelectList) {
                // One selected seat belonging to the current user cancels the whole send, even
                // when other receivers are selected too.
                if (seatBean.getUserId().equals(App.getUid())) {
                    ToastUtil.show(R.string.voice_send_longbi_to_self);
                    view.resumeSendPackEnable();
                    return;
                }
                select.add(seatBean.getUserId());

            }
            if (!select.isEmpty()) {
                // Receiver ids are shuffled before they are sent as the to_user_ids array together
                // with the per-user amount.
                Collections.shuffle(select);
                Map<String, Object> params = new HashMap<>(2);
                // The loop adds exactly one id per seat, so size matches select's length here.
                params.put("to_user_ids", select.toArray(new String[size]));
                params.put("amount", giftNum);
                subscribeRequest(api.dragonCoin(params), new CommonSubscriber<RespResult<DragonCoinModel>>() {
                    @Override
                    public void onError(Throwable e) {
                        // A failed request both re-enables sending and reports a failed completion
                        // with zero counts to the view.
                        super.onError(e);
                        view.resumeSendPackEnable();
                        view.landSendPackComplete(false, 0, 0);
                    }

                    @Override
                    public void onNext(RespResult<DragonCoinModel> result) {
                        // The button is re-enabled for any reply code; only code 100 goes on to
                        // finishPackSendPlain, passing the user ids the server reports as failed.
                        view.resumeSendPackEnable();
                        if (result.getCode() == 100) {

                            finishPackSendPlain(giftInfo, result.getIncludeNull().getFailedUserIds(), anim
                                    , mockSelectList, pos, giftPos, giftNum);

                        }
                    }
                });

            }
        } else {
            ToastUtil.show(context.getResources().getString(R.string.send_gift_whitout_user));
            view.resumeSendPackEnable();
        }
    }

    /**
     * Sends one of the pack gift to each selected user.
     */
    public void dispatchPackSend(PackGiftDomain.GiftInfo mockInfo, HashSet<SeatBean> mockSelectList,
                                 int pos, int giftPos, boolean anim) {
        // Defaults to one piece per receiver and an empty effect id, so finishPackSendWithEffect
        // later falls back to the gift's own effect.
        dispatchPackSend(mockInfo, mockSelectList, pos, giftPos, anim, 1, "");
    }

    @Override
    public void dispatchPackSend(PackGiftDomain.GiftInfo mockInfo, HashSet<SeatBean> mockSelectList,
                                 int pos, int giftPos, boolean anim, int giftNum, String id) {
        // Same first checks as dispatchPackDragonCoin, but there is no sender-is-receiver check on
        // this path.
        if (mockInfo == null) {
            view.resumeSendPackEnable();
            return;
        }
        if (mockSelectList != null && !mockSelectList.isEmpty()) {
            // Stock must cover every receiver times giftNum; for example 2 seats with giftNum 3
            // need 6 pieces.
            if (mockInfo.getQty() < mockSelectList.size() * giftNum) {
                ToastUtil.show(context.getResources().getString(R.string.send_pack_not_enough));
                view.resumeSendPackEnable();
                return;
            }
            int size = mockSelectList.size();
            List<String> select = new ArrayList<>();
            for (SeatBean seatBean : mockSelectList) {
                select.add(seatBean.getUserId());
                // size is fixed before the loop, so this fires only when exactly one seat is
                // selected, with select holding that single id.
                if (size == 1) {
                    sendPackToSingleUser(mockInfo, mockSelectList, pos, giftPos, seatBean, giftNum, id, select);
                }
            }
            // With two or more seats the ids are shuffled and sent in one batch; the one-seat case
            // never reaches here because select then has one element.
            if (select.size() > 1) {
                Collections.shuffle(select);
                sendPackToUsers(select, mockInfo, anim, mockSelectList, pos, giftPos, giftNum, id);
            }
        } else {
            ToastUtil.show(context.getResources().getString(R.string.send_gift_whitout_user));
            view.resumeSendPackEnable();
        }

    }

    @Override
    public void exchangeRecord(int page, int num, CommonSubscriber<RespResult<MallRecordModel>> observer) {
        subscribeRequest(api.getRecord(page, num), observer);
    }

    @Override
    public void forbidden(int second, String userId, String userName) {
        // The mute lasts second seconds in the ImKit room; on code 100 a forbidden message is also
        // sent through ImKit with the user's name, while any other code is only logged.
        HashMap<String, String> params = new HashMap<>();
        params.put("roomId", String.valueOf(ImKit.getInstance().getRoomId()));
        params.put("second", String.valueOf(second));
        params.put("userId", userId);
        subscribeRequest(api.forbidden(params), new CommonSubscriber<RespResult<Object>>() {
            @Override
            public void onNext(RespResult<Object> result) {
                if (result.getCode() == 100) {
                    LogUtil.d("devlog", "禁言成功");
                    ToastUtil.show(R.string.voice_this_user_has_muted);
                    ImKit.getInstance().sendForbiddenMsg(userId, second, true, userName);

                } else {
                    LogUtil.d("devlog", "禁言失败");
                }
            }

        });
    }

    @Override
    public void getCrystal() {
        // A null model shows a fetch-error toast; any exception while handing the result to the
        // view is caught and printed.
        subscribeRequest(api.getCrystal(), new CommonSubscriber<RespResult<CrystalModel>>() {
            @Override
            public void onNext(RespResult<CrystalModel> result) {
                try {
                    CrystalModel model = result.getIncludeNull();
                    if (model != null) {
                        view.crystalResult(model);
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
    public void getFansWithOwner(String owner, String account, CommonObserver<DLApiResponse<UserBean>> observer) {
        api.getFansWithOwner(owner, account)
                .compose(RxUtil.<DLApiResponse<UserBean>>rxSchedulerHelper())
                .subscribe(observer);
    }

    @Override
    public void getForbiddenList(CommonSubscriber<RespResult<List<ForbiddenModel>>> subscriber) {
        // Room id again comes from ImKit; the list goes to the caller's subscriber unchanged.
        subscribeRequest(api.getRoomForbiddenList(String.valueOf(ImKit.getInstance().getRoomId())), subscriber);
    }

    @Override
    public void getGiftData(IGiftDataResult result) {
        // A non-empty cached giftList is returned at once and no request is made; only an empty or
        // missing list triggers the three-way load below.
        if (!ListUtil.isEmpty(giftList)) {
            if (result != null) {
                result.onResult(giftList);
            }
            return;
        }
        // Room type 2 asks for the video gift set, any other type for audio; both gift and pack
        // requests ask for page 1 with up to 100 items.
        String roomType = view.getRoomType() == 2 ? "video" : "audio";
        Observable<RespResult<GiftDomain>> gift = api.getGift(roomType, 1, 100, getRoomId())
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<GiftDomain>handleHttpResult());
        Observable<RespResult<PackGiftDomain>> packGiftObs = api.getPackGift(1, 100)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<PackGiftDomain>handleHttpResult());
        Observable<RespResult<List<GiftDomain.GiftInfo>>> mysteryBoxObs = RxUtil.getHttpObservable(api.getMysteryBox());
        // zip waits for all three replies and builds one GiftZipModel, always with null in the
        // lottery slot.
        addSubscription((Disposable) Observable.zip(gift, packGiftObs, mysteryBoxObs, (giftResult, packGiftResult, mysteryBoxResult) ->
                        new GiftZipModel(giftResult.getIncludeNull(), packGiftResult.getIncludeNull(), null, mysteryBoxResult.getIncludeNull()))
                .onErrorResumeNext(new Observable<GiftZipModel>() {
                    @Override
                    protected void subscribeActual(Observer<? super GiftZipModel> observer) {
                        gift.subscribe(new CommonSubscriber<RespResult<GiftDomain>>() {
                            @Override
                            public void onNext(@NonNull RespResult<GiftDomain> giftDomainRespResult) {
                                observer.onNext(new GiftZipModel(giftDomainRespResult.getIncludeNull(), null, null, null));
                            }
                        });
                    }
                })
                .subscribeWith(new CommonSubscriber<GiftZipModel>() {
                    @Override
                    public void onNext(@NonNull GiftZipModel zipModel) {
                        GiftDomain domain = zipModel.getGiftDomain();
                        // A missing gift domain becomes an empty Vector so the insertion and the
                        // result callback still run.
                        Vector<GiftDomain.GiftInfo> data = domain == null ? new Vector<>() : domain.getData();
                        List<GiftDomain.GiftInfo> mysteryBox = zipModel.getMysteryBox();
                        /*
                          加上神秘礼物
                         */
                        if (!ListUtil.isEmpty(mysteryBox)) {
                            // Only the first box's position is read; it is split on a comma into
                            // two numbers and the whole box list is inserted as one block.
                            String position = mysteryBox.get(0).getPosition();
                            String[] split = position.split(",");

                            int left = ParseUtil.toInt(split[0]);
                            int right = ParseUtil.toInt(split[1]);
                            if (left != 0 && right != 0) {
                                LogUtil.d(TAG2, "盲盒位子  %s", position);
                                // The pair is treated as a 1-based row and column in rows of
                                // eight: "2,3" gives (2-1)*8+3-1 = 10. If either part is 0 nothing
                                // is inserted, and Math.min puts the boxes at the end when the
                                // list is shorter than the index.
                                int addPosition = (left - 1) * 8 + right - 1;
                                LogUtil.d(TAG2, "盲盒 addPosition = %d", addPosition);
                                data.addAll(Math.min(addPosition, data.size()), mysteryBox);
                            }


                        }

                        // packGiftList is replaced on every load, and the gift tip shows only when
                        // the new pack list has items.
                        packGiftList = zipModel.getPackGiftDomain() == null ? new Vector<>() : zipModel.getPackGiftDomain().getData();
                        lotteryList = zipModel.getLotteryDomain() == null?Collections.emptyList():zipModel.getLotteryDomain();
                        view.setGiftTipState(!ListUtil.isEmpty(packGiftList));
                        if (result != null) {
                            result.onResult(data);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the caller still receives an empty list, so code waiting on the
                        // result is released.
                        super.onError(e);
                        view.setGiftTipState(false);
                        if (result != null) {
                            result.onResult(new Vector<GiftDomain.GiftInfo>());

                        }
                    }
                }));


    }

    @Override
    public void getGiftDefaultGroupConfig() {
        // Types 1 and 2 are fetched as two separate requests with no fixed order between replies;
        // each stores its own field and notifies the config callback on its own.
        subscribeRequest(api.getGiftDefaultGroupConfig(1), new CommonSubscriber<RespResult<List<GiftGroupConfigModel>>>() {
            @Override
            public void onNext(@android.support.annotation.NonNull RespResult<List<GiftGroupConfigModel>> respResult) {

                normalGroupConfigs = respResult.getIncludeNull();
                notifyGiftConfig(1, normalGroupConfigs);

            }
        });
        subscribeRequest(api.getGiftDefaultGroupConfig(2), new CommonSubscriber<RespResult<List<GiftGroupConfigModel>>>() {
            @Override
            public void onNext(@android.support.annotation.NonNull RespResult<List<GiftGroupConfigModel>> respResult) {

                fansGroupConfigs = respResult.getIncludeNull();
                notifyGiftConfig(2, fansGroupConfigs);

            }
        });
    }

    @Override
    public void getHotValue(int roomId) {
        subscribeRequest(api.getHotValue(roomId), new CommonSubscriber<RespResult<HotValueModel>>() {
            @Override
            public void onNext(RespResult<HotValueModel> result) {
                // A null model or a detached view means nothing is shown; otherwise the hot value
                // goes to the view.
                HotValueModel hotValuesModel = result.getIncludeNull();
                if (hotValuesModel != null) {
                    if (view != null) {
                        LogUtil.e("---->获取热度值()" + hotValuesModel.getHotValue());
                        view.showHotValue(hotValuesModel.getHotValue());
                    }
                }
            }
        });
    }

    @Override
    public void getManager(int roomId) {
        subscribeRequest(api.getVoiceManagerList(roomId), new CommonSubscriber<RespResult<ArrayList<VoiceManagerModel>>>() {

            @Override
            public void onNext(RespResult<ArrayList<VoiceManagerModel>> result) {
                // Code 100 passes the manager list to the view; any other code only shows the
                // server message.
                if (result.getCode() == 100) {
                    view.setManager(result.getIncludeNull());
                } else {
                    ToastUtil.show(result.getMessage());
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void getPackGift() {
        // The stored pack list and the view change only when both the result and its data are
        // non-null, so a failed reply keeps the previous list.
        subscribeRequest(api.getPackGift(1, 100), new CommonSubscriber<RespResult<PackGiftDomain>>() {
            @Override
            public void onNext(@NonNull RespResult<PackGiftDomain> apiResult) {
                PackGiftDomain result = apiResult.getIncludeNull();
                if (result != null && result.getData() != null) {

                    packGiftList = result.getData();
                    view.refreshPackGiftsResult(packGiftList);
                }
            }
        });

    }


    @Override
    public void getPoints() {
        subscribeRequest(api.getPoints(), new CommonSubscriber<RespResult<Object>>() {
            @Override
            public void onNext(RespResult<Object> result) {
                JSONObject object;
                try {
                    // The include object is turned back into text and parsed; optInt gives 0 when
                    // "points" is missing, and any exception, such as a null include, is printed
                    // and the view is not updated.
                    object = new JSONObject(result.getIncludeNull().toString());
                    int points = object.optInt("points");
                    view.pointsResult(points + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void getRoomBgList() {
        // The background list goes to the view as returned, including null.
        subscribeRequest(api.getBackGround(), new CommonSubscriber<RespResult<ArrayList<BackGroundModel>>>() {
            @Override
            public void onNext(RespResult<ArrayList<BackGroundModel>> result) {
                if (view != null) {
                    view.roomBackGroundListResult(result.getIncludeNull());

                }
            }
        });
    }

    public void getRoomInfo(int roomId) {

        // The room info request uses the roomId argument, while the fan group request uses the
        // view's room id; zip waits for both replies.
        addSubscription((Disposable) Observable.zip(RxUtil.getHttpObservable(api.getRoomInfo(roomId)),
                RxUtil.getHttpObservable(api.getFanGroupName(view.getRoomId())),
                new BiFunction<RespResult<RoomModel>, RespResult<Object>, RoomModel>() {
                    @Override
                    public
                    @android.support.annotation.NonNull
                    RoomModel apply(@NonNull RespResult<RoomModel> roomModelRespResult, @NonNull RespResult<Object> objectRespResult) throws Exception {
                        RoomModel roomModel = roomModelRespResult.getIncludeNull();
                        // The fan group name is merged only when that reply has code 100 and the
                        // view is attached; otherwise the room model is returned unchanged.
                        if (objectRespResult.getCode() == 100 && view != null) {
                            JSONObject object;
                            try {
                                // The include is parsed only when it does not equal the string
                                // "[]"; a JSONException leaves the room model without a fan name
                                // but still returns it.
                                if (!"[]".equals(objectRespResult.getIncludeNull())) {
                                    object = new JSONObject(objectRespResult.getIncludeNull().toString());
                                    JSONObject jsonObject = object.getJSONObject("fansGroup");
                                    String groupName = jsonObject.optString("groupName");
                                    roomModel.setFanName(groupName);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        return roomModel;
                    }
                }).subscribeWith(new CommonSubscriber<RoomModel>() {
            @Override
            public void onNext(@android.support.annotation.NonNull RoomModel roomModel) {
                // The merged model reaches the view only if both requests succeed, because zip
                // emits nothing when either one fails.
                view.getRoomInfoResult(roomModel);
            }

        }));
    }

    @Override
    public void getScratchInfo(CommonSubscriber<RespResult<ScratchInfoModel>> subscriber) {
        subscribeRequest(api.getScratchInfo(), subscriber);
    }

    @Override
    public void getSeatCrystal(List<Integer> uidList
            , CommonObserver<DLApiResponse<List<SeatsCrystalModel>>> observer) {
        // The seat user ids go in the body under userIdArr; the room id comes from getRoomId,
        // which is 0 once the view is detached.
        Map<String, Object> map = new HashMap<>();
        map.put("userIdArr", uidList);
        addSubscription(api
                .getSeatsCrystal(getRoomId(), map)
                .compose(RxUtil.<DLApiResponse<List<SeatsCrystalModel>>>rxSchedulerHelper())
                .subscribeWith(observer));


    }

    @Override
    public void getShop(String id, CommonSubscriber<RespResult<ScratchShopModel>> subscriber) {

        subscribeRequest(api.getCommodityList(id), subscriber);
    }

    @Override
    public void getVoiceRoomUsers(int roomId, CommonSubscriber<RespResult<VoiceRoomUsers>> subscriber, int type) {
        // This is the only request here routed through subscribeAction instead of
        // subscribeRequest; type is passed to the API unchanged.
        subscribeAction(api.getVoiceRoomUsers(roomId, type), subscriber);
    }

    @Override
    public void initYundou() {
        subscribeRequest(api.getYundou(), new CommonSubscriber<RespResult<YundouModel>>() {
            @Override
            public void onNext(RespResult<YundouModel> result) {
                try {
                    // Only a non-null model updates the balance; exceptions from the view call are
                    // caught and printed.
                    YundouModel model = result.getIncludeNull();
                    if (model != null) {
                        view.setYundou(model.getYundou());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void isManager(int roomId, String id) {
        subscribeRequest(api.isManager(roomId, id), new CommonSubscriber<RespResult<BooleanModel>>() {
            @Override
            public void onNext(RespResult<BooleanModel> result) {
                // On code 100 the boolean result is passed to the view's setManager; other codes
                // are ignored.
                if (result.getCode() == 100) {

                    view.setManager(result.getIncludeNull().isResult());
                }

            }
        });
    }

    @Override
    public void leaveRoom(final int roomId, SeatBean mineSeat) {
        // With no seat, or a seat index of 0 or less, the room is left straight away. With a
        // positive index the seat is left first and the room afterwards.
        if (mineSeat == null) {
            leaveRoomRemote(roomId);
        } else if (mineSeat.getSeatIndex() > 0) {
            HashMap<String, String> params = new HashMap<>(1);
            api.leaveSeat("" + roomId, mineSeat.getSeatIndex(), params)
                    .compose(RxUtil.<DLApiResponse<LinkedHashMap<String, SeatBean>>>rxSchedulerHelper())
                    .subscribe(new CommonSubscriber<DLApiResponse<LinkedHashMap<String, SeatBean>>>() {
                        @Override
                        protected void handleHttpException(HttpException ex) {
                            super.handleHttpException(ex);
                            leaveRoomRemote(roomId);
                        }

                        @Override
                        public void onNext(DLApiResponse<LinkedHashMap<String, SeatBean>> result) {
                            // This seat endpoint reports success as 200, not 100; on success the
                            // new seat map is broadcast through ImKit before leaving the room.
                            if (result.getCode() == 200) {

                                ImKit.getInstance().sendMicUpdateMsg(result.getTemp());
                            }
                            // The room is left whatever code the seat request returned, and an
                            // HTTP error also goes on to leaveRoomRemote, so the user is not kept
                            // in the room.
                            leaveRoomRemote(roomId);
                        }
                    });
        } else {
            leaveRoomRemote(roomId);
        }
    }

    @Override
    public void loopPayOrder(long orderId, final int count) {
        addSubscription(api.loopPayOrder(String.valueOf(orderId))
                .compose(RxUtil.<DLApiResponse<PayOrderResultModel>>rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<DLApiResponse<PayOrderResultModel>>() {

                    @Override
                    public void onNext(DLApiResponse<PayOrderResultModel> apiRes) {
                        if (apiRes != null) {
                            try {
                                // Status "paid" reports 1. Otherwise count decides: above 5
                                // reports 2, so the sixth unpaid check gives 2, and anything lower
                                // reports 0. Any exception, such as a null body, is printed
                                // instead.
                                if (apiRes.getTemp().getStatus().equals("paid")) {
                                    view.payOrderResult(1);
                                } else {
                                    if (count > 5) {
                                        view.payOrderResult(2);
                                    } else {
                                        view.payOrderResult(0);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));

    }

    @Override
    public void openLucky(String keyId, int type, DataCallback<Boolean> callback, int count) {

        // The open result is given to the view even when it is null; the callback gets true only
        // for code 100, and false on a request error.
        subscribeRequest(api.openLucky(type, count, getRoomId()), new CommonSubscriber<RespResult<LuckyOpenResultBean>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.callback(false);
            }

            @Override
            public void onNext(@android.support.annotation.NonNull RespResult<LuckyOpenResultBean> result) {
                LuckyOpenResultBean open = result.getIncludeNull();
                view.openLuckyBoxResult(open);
                callback.callback(result.getCode() == 100);

            }
        });
    }

    @Override
    public void openMysteryBox(int masterId, String keyId, SeatBean mineSeat, int count, DataCallback<GiftDomain.GiftInfo> callback) {
        // mineSeat must not be null because the sender id is read from it; the room id and type
        // come from the view.
        Map<String, String> data = new HashMap<>(4);
        data.put("roomId", String.valueOf(getRoomId()));
        data.put("roomType", String.valueOf(view.getRoomType()));
        data.put("sendUserId", mineSeat.getUserId());
        data.put("mysteryBoxesId", keyId);

        subscribeRequest(api.openMysteryBox(data), new CommonSubscriber<RespResult<JsonElement>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.callback(null);
            }

            @Override
            public void onNext(@android.support.annotation.NonNull RespResult<JsonElement> respResult) {

                // The callback gets a parsed gift only for code 100 with a JSON object body. Every
                // other case, including errors, passes null, and code 101 also toasts the server
                // message.
                if (respResult.getCode() == 100) {
                    JsonElement include = respResult.getIncludeNull();
                    if (include instanceof JsonObject) {
                        GiftDomain.GiftInfo giftInfo = JsonUtil.fromJson(include, GiftDomain.GiftInfo.class);
                        callback.callback(giftInfo);
                    } else {
                        callback.callback(null);
                    }

                } else {
                    callback.callback(null);
                    if (respResult.getCode() == 101)
                        ToastUtil.show(respResult.getMessage());
                }
            }
        });
    }

    @Override
    public void openScratch(String id, CommonSubscriber<RespResult<OpenScratchModel>> subscriber) {
        // The scratch card id is passed through; the result goes to the caller's subscriber.
        subscribeRequest(api.openScratch(id), subscriber);
    }

    @Override
    public void payOrder(final PayOrderModel payModel) {
        api.payOrder(payModel)
                .compose(RxUtil.<DLApiResponse<OrderModel>>rxSchedulerHelper())
                .subscribe(new CommonSubscriber<DLApiResponse<OrderModel>>() {

                    @Override
                    protected void handleHttpException(HttpException ex) {
                        // An HTTP 400 shows the server message and reports result 3 before the
                        // base handler runs; other HTTP codes go only to the base handler.
                        if (ex.code() == 400) {
                            ToastUtil.show(ex.message());
                            view.payOrderResult(3);
                        }
                        super.handleHttpException(ex);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(DLApiResponse<OrderModel> res) {
                        OrderModel temp = res.getTemp();
                        // Code 100 copies the chosen payment method onto the order and hands it to
                        // the view, but only if the order is not null. Any other code shows a
                        // server-error toast and reports result 3.
                        if (res.getCode() == 100) {
                            if (temp != null) {
                                temp.setPayType(payModel.getPayment_method());
                                view.payOrderListener(temp);
                            }
                        } else {
                            ToastUtil.show(R.string.voice_server_error);
                            view.payOrderResult(3);
                        }

                    }

                });

    }

    @Override
    public void report(String userId, String content, String type, String reason, CommonSubscriber<RespResult<Object>> subscriber) {
        HashMap<String, String> data = new HashMap<>(4);
        // The four report fields go in a string body; the reply goes to the caller's subscriber.
        data.put("userId", userId);
        data.put("type", type);
        data.put("content", content);
        data.put("reason", reason);

        subscribeRequest(api.report(data), subscriber);

    }

    @Override
    public void reward(String presenterId, String giftId, String timeStamp, String nonce, String validDate,
                       CommonObserver<DLApiResponse<JsonElement>> observer, int giftNum) {
        // The caller supplies timestamp and nonce, and the reply's sign is checked against them
        // later; sendPackToSingleUser passes the receiver's id as the nonce. Room id and type come
        // from the view.
        Map<String, String> params = new HashMap<>(4);
        params.put("userId", presenterId);
        params.put("giftId", giftId);
        params.put("num", String.valueOf(giftNum));
        params.put("timestamp", timeStamp);
        params.put("nonce", nonce);
        params.put("roomId", String.valueOf(view.getRoomId()));
        params.put("roomType", String.valueOf(view.getRoomType()));
        params.put("expirationDate", validDate);
        addSubscription((Disposable) api.reward(params)
                .compose(RxUtil.<DLApiResponse<JsonElement>>rxSchedulerHelper())
                .subscribeWith(observer));


    }

    @Override
    public void setRoomPwd(final String pwd) {
        // On code 100 the new password is stored in the view's room info and the view switches to
        // password mode; other codes change nothing.
        view.showProgress();
        final Map<String, String> content = new HashMap<>(1);
        content.put("password", pwd);

        subscribeRequest(api.setRoomPwd(view.getRoomId(), content), new CommonSubscriber<RespResult<Object>>() {

            @Override
            public void onNext(@NonNull RespResult<Object> respResult) {
                if (respResult.getCode() == 100) {
                    ToastUtil.show(R.string.voice_room_has_set_psw);
                    view.getRoomInfo().setPassWord(pwd);
                    view.onRoomPwdModelChange(true);
                }
            }
        });
    }

    @Override
    public void startPk(int providerId, Map<String, String> param, CommonObserver<DLApiResponse<BattleInfo>> observer) {
        // The PK request goes straight to the caller's observer with no disposable registered.
        api.startPK(providerId, param)
                .compose(RxUtil.<DLApiResponse<BattleInfo>>rxSchedulerHelper())
                .subscribe(observer);
    }

    @Override
    public void updateRoomRoomInfo(JoinModel joinModel, CommonSubscriber<RespResult<Object>> subscriber) {
        // Sends the given join model as a room info update; the reply goes to the caller's
        // subscriber.
        subscribeRequest(api.updateRoomInfo(joinModel), subscriber);
    }

    @Override
    public void uploadJoinRoom(final int roomId) {
        // Reports the join with an empty JoinModel. Any code other than 100 shows the message and
        // closes the activity, with exceptions from those calls printed.
        addSubscription((Disposable) api.uploadJoinRoom(roomId, new JoinModel())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<DLApiResponse<JsonElement>>() {
                    @Override
                    public void onNext(DLApiResponse<JsonElement> apiResult) {
                        LogUtil.d("devlog", "加入房间上报--%d" + roomId, apiResult.getCode());
                        if (apiResult.getCode() != 100) {
                            try {
                                ToastUtil.show(apiResult.getMessage());
                                view.finishAct();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            JsonElement element = apiResult.getTemp();
                            boolean hasFreeGift = false;
                            BubbleModel bubbleModel = new BubbleModel();

                            // When the payload is not a JSON object, joinRoomSuccess is still
                            // called with hasFreeGift false and an empty BubbleModel.
                            if (element instanceof JsonObject) {
                                JoinRoomModel model = JsonUtil.fromJson(element.getAsJsonObject(), JoinRoomModel.class);
                                hasFreeGift = model != null && model.isHasFreeGift();
                                bubbleModel.setHasBubble(model == null ? false : model.isHasChatEffect());
                                // Bubble image and colours are copied only when the join model
                                // carries chat effect info; the has-bubble flag is set from the
                                // model either way.
                                if(model!=null&&model.getChatEffectInfo()!=null){

                                    bubbleModel.setBubbleStr(model.getChatEffectInfo().getTail_url());
                                    bubbleModel.setBgColor(model.getChatEffectInfo().getBackground_color());
                                    bubbleModel.setSkColor(model.getChatEffectInfo().getBorder_color());
                                }

                            }

                            view.joinRoomSuccess(hasFreeGift, bubbleModel);


                        }


                    }

                }));
    }

    private void leaveRoomRemote(int roomId) {
        // The view gets the settlement model and whether the code was 100; an HTTP failure reports
        // null and false.
        subscribeRequest(api.leaveRoom(roomId), new CommonSubscriber<RespResult<LiquidationModel>>() {

            @Override
            protected void handleHttpException(HttpException ex) {
                super.handleHttpException(ex);
                view.leaveResult(null, false);
            }

            @Override
            public void onNext(RespResult<LiquidationModel> result) {
                view.leaveResult(result.getIncludeNull(), result.getCode() == 100);
            }

        });
    }

    private void selectFirstPackGift() {
        // Marks only the first pack gift as selected and clears the flag on all others; a null or
        // empty list is left as is.
        if (ListUtil.isEmpty(packGiftList)) {
            return;
        }
        int index = 0;
        for (PackGiftDomain.GiftInfo packGift : packGiftList) {
            packGift.setSelect(index == 0);
            index++;
        }
    }

    public void updateRoomWithCode(String payResult, CommonSubscriber<RespResult<Object>> subscriber) {
        // The join model is built by the view from the payment result; nothing is sent when the
        // view is detached.
        if (view != null) {
            updateRoomRoomInfo(view.getJoinModel(payResult), subscriber);
        }
    }

    public void initGiftData(final boolean enableFree) {
        // When giftList is already cached, getGiftData hands back that same list, and the loop
        // below runs over it again.
        getGiftData(data -> {
            giftList = data;
            int index = 0;
            int freePos = -1;
            for (GiftDomain.GiftInfo gift : giftList) {
                // A gift with crystal 0 that is not an envelope counts as free; freePos ends at
                // the last such index, or -1 if there is none.
                if (gift.getCrystal() == 0 && !gift.isEnvelope()) {
                    gift.setFreeEnable(enableFree);
                    freePos = index;
                }
                if (gift.getId() == 115) {
                    expensiveGift = gift;
                    expensiveGift.setExpensive(true);
                }
                index += 1;
            }
            LogUtil.d(TAG2, "原本的免费礼物位子 = %d", freePos);
            // Without expensiveGift the limit is 6, with it 5; a larger freePos gains 1 or 2. For
            // example freePos 8 gives 9 without it and 10 with it, while 3 or -1 stay unchanged.
            int freeGiftIndex = freePos > (expensiveGift == null ? 7 : 6) - 1 ? freePos + (expensiveGift != null ? 2 : 1) : freePos;

            view.setFreeGiftInfo(freeGiftIndex, enableFree);
            // The first pack gift is preselected only after the free-gift info has been sent to
            // the view.
            selectFirstPackGift();


            /*
              通知等待礼物数据的回调（回调会把自己移除，所以遍历副本）
             */
            if (giftCallbacks != null) {
                for (DataCallback<Vector<GiftDomain.GiftInfo>> giftCallback : new ArrayList<>(giftCallbacks)) {
                    giftCallback.callback(giftList);
                }
            }


        });
    }

    public UserBean getUserBean(int index) {
        // Null is returned for a missing or empty list, a negative index, or an index at or past
        // the list size.
        if (userList == null || userList.isEmpty() || index < 0) {
            return null;
        }
        try {
            if (index < userList.size()) {
                return userList.get(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void sendPushEnvelope(int giftPackId) {
        // The envelope model carries only the pack id; it is serialized into sendData and pushed
        // to everyone through the wss API, and the reply is ignored.
        PushEnvelopeModel model = new PushEnvelopeModel();
        model.setId(giftPackId);
        final Map<String, Object> bodyData = new HashMap<>();
        bodyData.put("system", "examplesys");
        bodyData.put("platform", "android");
        bodyData.put("sendData", JsonUtil.toJson(model));
        bodyData.put("merchantCode", "YOUR_MERCHANT_CODE");
        subscribeRequest(ApiClient.getInstance().getWssApi().sendMsgToAll(bodyData), new CommonSubscriber<RespResult<Object>>() {
            @Override
            public void onNext(@NonNull RespResult<Object> apiResult) {

            }
        });

    }

    public void cleanCrystal() {
        Map<String, String> map = new HashMap<>(3);
        final String timestamp = TimeUtils.getOfficalTime();
        final String nonce = Utils.getLiveStacsNonce();
        // Signed the same way as buyScratch; on code 100 ImKit refreshes the seat crystals.
        final String sign = MD5Utils.md5Decode32(timestamp + nonce);
        map.put("timestamp", timestamp);
        map.put("nonce", nonce);
        map.put("sign", sign);
        subscribeRequest(api.cleanCrystal(getRoomId(), map), new CommonSubscriber<RespResult<Object>>() {
            @Override
            public void onNext(@NonNull RespResult<Object> result) {
                if (result.getCode() == 100) {
                    ImKit.getInstance().updateSeatCrystal();
                }
            }
        });
    }

    public List<LotteryModel> getLotteryModel() {
        // Returns the stored list itself; it is null until the first gift load finishes.
        return lotteryList;
    }

    public String getRoomKey() {
        return roomKey;
    }

    public void loadChest() {
        subscribeRequest(api.getChest(), new CommonSubscriber<RespResult<List<ChestModel>>>() {
            @Override
            public void onNext(@NonNull RespResult<List<ChestModel>> apiRes) {
                if (view != null) {
                    // The chest list reaches the view as returned, including null, and only while
                    // the view is attached.
                    List<ChestModel> chestList = apiRes.getIncludeNull();
                    if (view != null) {
                        view.onChestResult(chestList);

                    }

                }
            }
        });
    }

    public void loadFanGroupName() {
        // Parses the fan group reply the same way getRoomInfo does, but gives the name straight to
        // the view instead of merging it into a room model.
        subscribeRequest(api.getFanGroupName(view.getRoomId()), new CommonSubscriber<RespResult<Object>>() {

            @Override
            public void onNext(RespResult<Object> result) {
                if (result.getCode() == 100 && view != null) {
                    JSONObject object;
                    try {
                        if (!"[]".equals(result.getIncludeNull())) {
                            object = new JSONObject(result.getIncludeNull().toString());
                            JSONObject jsonObject = object.getJSONObject("fansGroup");
                            String groupName = jsonObject.optString("groupName");
                            view.setFanName(groupName);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void loadInviteCode() {
        // Goes through the gateway API with RxUtil.addHttpSubscribe instead of this presenter's
        // subscribeRequest; only a non-null model updates the view.
        RxUtil.addHttpSubscribe(ApiClient.getInstance().getGateWayApi().getInviteCode(), new CommonSubscriber<RespResult<InviteCodeModel>>() {
            @Override
            public void onNext(@NonNull RespResult<InviteCodeModel> result) {
                if (view != null) {
                    InviteCodeModel model = result.getIncludeNull();
                    if (model != null) {
                        view.setInviteCode(model.getInvite_code());
                    }
                }
            }
        });
    }

    public List<PackGiftDomain.GiftInfo> getPackGiftList() {
        // Returns the live Vector, the same one removePackInfo edits and getGiftData replaces.
        return packGiftList;
    }

    public String getProductCode() {
        if (view != null) {
            return view.getProductCode();
        }
        // An empty string stands in when the view is detached.
        return "";
    }

    public void loadRecommendMessages() {
        // Video rooms, type 2, keep 2 and every other type asks for type 1.
        int roomType = view.getRoomType() != 2 ? 1 : 2;
        subscribeRequest(api.getRoomRecommendMsgList(roomType), new CommonSubscriber<RespResult<List<RecommendMessageModel>>>() {
            @Override
            public void onNext(@NonNull RespResult<List<RecommendMessageModel>> respResult) {
                if (view != null) {
                    view.onRecommendMsgListResult(respResult.getIncludeNull());
                }
            }
        });
    }

    public int getRoomId() {
        // Requests that use this send room id 0 once the view is detached.
        return view == null ? 0 : view.getRoomId();
    }

    public void loadBanners() {
        subscribeRequest(api.banner(3, 0, getRoomId()), new CommonSubscriber<RespResult<List<BannerModel>>>() {

            @Override
            public void onError(Throwable e) {
                // On error the view gets an empty list, so it can clear the area instead of
                // keeping stale banners.
                super.onError(e);
                if (view != null) {
                    view.onTransformRegionResult(Collections.<BannerModel>emptyList());
                }
            }

            @Override
            public void onNext(RespResult<List<BannerModel>> result) {
                if (view != null) {
                    view.onTransformRegionResult(result.getIncludeNull());
                }
            }
        });
    }

    public void loadSignData() {
        subscribeRequest(api.getSignData(), new CommonSubscriber<RespResult<SignGiftModel>>() {
            @Override
            public void onNext(RespResult<SignGiftModel> respResult) {
                // The sign data reaches the view only with code 100 and an attached view.
                if (view != null && respResult.getCode() == 100) {
                    view.setSignCheck(respResult.getIncludeNull());
                }
            }
        });
    }

    public void prepareLandGiftView() {
        // Passes straight through to the view.
        view.prepareLandGiftView();
    }

    public void loadChatBubble() {
        // The current uid must be numeric; Integer.parseInt throws NumberFormatException
        // otherwise, before any request is made.
        int uid = Integer.parseInt(App.getUid());
        addSubscription((Disposable) api.getChatBubble(uid)
                .compose(RxUtil.<DLApiResponse<JoinRoomModel.EffectInfo>>rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<DLApiResponse<JoinRoomModel.EffectInfo>>() {

                    @Override
                    public void onNext(DLApiResponse<JoinRoomModel.EffectInfo> response) {
                        if (response.getCode() == 100) {
                            JoinRoomModel.EffectInfo info = response.getTemp();
                            if (info != null) {
                                // On code 100 with effect info, ImKit is given the bubble's tail
                                // image, border colour and background colour, in that order.
                                ImKit.getInstance().setBubble(true, info.getTail_url(), info.getBorder_color(), info.getBackground_color());
                            }
                        }
                    }
                }));
    }

    /**
     * Room settings read once on entering: the fan group's name and the user's chat bubble.
     */
    public void loadRoomConfig() {
        loadFanGroupName();
        loadChatBubble();
    }

    /**
     * What only the room owner needs: the invite code that goes with a shared room.
     */
    public void loadOwnerConfig() {
        loadInviteCode();
    }

    /**
     * Read once the room is joined: the sign-in gift state and the room's transform banners.
     */
    public void loadRoomExtras() {
        loadSignData();
        loadBanners();
    }

    public void cancelAttentionRobot(String userId, CommonObserver<DLApiResponse<Object>> observer) {
        Map<String, String> bodyData = new HashMap<>();
        // The user id goes in the body as user_id; the reply goes to the caller's observer.
        bodyData.put("user_id", userId);
        addSubscription((Disposable) api.cancelAttentionRobot(bodyData)
                .compose(RxUtil.<DLApiResponse<Object>>rxSchedulerHelper())
                .subscribeWith(observer));
    }

    public void loadRelationship(String userId, CommonObserver<DLApiResponse<UserBean>> observer) {
        // An empty id returns without a request, so the observer is never called.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        addSubscription((Disposable) api.getReleationShip(userId)
                .compose(RxUtil.<DLApiResponse<UserBean>>rxSchedulerHelper())
                .subscribeWith(observer));
    }

    public void loadChatRoomCode(String roomId) {
        subscribeRequest(api.getChatRoomCode(roomId), new CommonSubscriber<RespResult<RoomShareGroupModel>>() {

            @Override
            public void onNext(RespResult<RoomShareGroupModel> result) {
                // Code 100 and an attached view are required; a null include reports an empty code
                // and name, and exceptions while reading the model are printed.
                if (result.getCode() == 100 && view != null) {

                    if (result.getIncludeNull() != null) {
                        try {

                            RoomShareGroupModel model = result.getIncludeNull();
                            String groupCode = model.getGroup_code();
                            String groupName = model.getGroup_name();
                            view.onGetChatRoomCodeResult(groupCode, groupName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        view.onGetChatRoomCodeResult("", "");
                    }
                }
            }
        });
    }

    public void openEnvelope() {
        // Only asks the view to open its envelope UI; no request is made here.
        if (view != null) {
            view.showSendEnvelope();
        }
    }

    public void loadRoomSeats(int id) {
        subscribeRequest(api.getRoomSeats(String.valueOf(id)), new CommonSubscriber<RespResult<LinkedHashMap<String, SeatBean>>>() {

            @Override
            public void onError(Throwable e) {
                // A failure reports a null seat map; on success the seats are shown first and the
                // view is then asked to load seat crystals, so crystals follow the seat update.
                super.onError(e);
                view.seatUpdate(null, false);
            }

            @Override
            public void onNext(RespResult<LinkedHashMap<String, SeatBean>> result) {
                LinkedHashMap<String, SeatBean> data = result.getIncludeNull();
                view.seatUpdate(data, false);
                view.getSeatCrystal();

            }
        });
    }

    public void joinFansGroup(String providerId, CommonSubscriber<RespResult<OpenFanGroupModel>> subscriber) {
        HashMap<String, String> params = new HashMap<>(1);
        // The fan group owner id goes in the body as user_id.
        params.put("user_id", providerId);
        subscribeRequest(api.joinFansGroup(params), subscriber);
    }

    public void loadBannerAndChest(int roomType) {
        // Room type 2 asks for banner type 6, any other for 5.
        int type = roomType == 2 ? 6 : 5;
        Observable chestObs = api.getChest().compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<List<ChestModel>>transformerHttpResult());
        Observable bannerObs = api.banner(type, 0, getRoomId()).compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<List<BannerModel>>transformerHttpResult());
        RoomBannerModel roomBannerModel = new RoomBannerModel();
        // 把横幅和宝箱结果合并到同一个 RoomBannerModel
        addSubscription((Disposable) bannerObs.zipWith(chestObs, (banner, chest) -> {
            // The zip function casts each item to DLApiResponse and its temp to a List, so any
            // other item type throws ClassCastException. The one model created above is filled and
            // returned.
            roomBannerModel.setBanner((List) ((DLApiResponse) banner).getTemp());
            roomBannerModel.setChest((List) ((DLApiResponse) chest).getTemp());
            return roomBannerModel;
        }).subscribeWith(new CommonSubscriber<RoomBannerModel>() {
            @Override
            public void onNext(@NonNull RoomBannerModel response) {
                if (view != null) {
                    view.showRoomBanner(response);
                }
            }
        }));
    }

    /**
     * Puts the banner and chest results into the one model, as the zip in loadBannerAndChest does.
     */
    static void mergeBannerResponses(RoomBannerModel roomBannerModel, DLApiResponse banner, DLApiResponse chest) {
        // The same casts as the zip in loadBannerAndChest, applied to a caller-supplied model.
        roomBannerModel.setBanner((List) banner.getTemp());
        roomBannerModel.setChest((List) chest.getTemp());
    }

    public void loadGangUpCards(int userId) {
        subscribeRequest(api.getCardList(userId), new CommonSubscriber<RespResult<List<GangUpCardModel>>>() {
            @Override
            public void onNext(RespResult<List<GangUpCardModel>> result) {
                // Cards reach the view only for code 100 with an attached view.
                if (result.getCode() == 100) {
                    if (view != null) {
                        view.getGangUpCard(result.getIncludeNull());
                    }

                }

            }
        });
    }

    public void loadFansGroup(String roomId, CommonSubscriber<RespResult<Object>> commonSubscriber) {

        // The room id string is passed through; the reply goes to the caller's subscriber.
        subscribeRequest(api.getFansGroup(roomId), commonSubscriber);
    }

    public void attentionRobot(String userId, CommonSubscriber<DLApiResponse<Object>> commonSubscriber) {

        // Unlike cancelAttentionRobot, the user id is passed as a path or query argument rather
        // than a body map.
        addSubscription((Disposable) api.attentionRobot(userId)
                .compose(RxUtil.<DLApiResponse<Object>>rxSchedulerHelper())
                .subscribeWith(commonSubscriber));
    }

    public void loadGameGroupCode(String productInfoCode) {
        // A null code becomes "0", and every "PRODUCT" substring is removed, so "PRODUCT12"
        // becomes "12".
        String code = productInfoCode == null ? "0" : productInfoCode;
        code = code.replaceAll("PRODUCT", "");
        subscribeRequest(api.getGameGroupCode(code), new CommonSubscriber<RespResult<GameGroupModel>>() {

            @Override
            public void onNext(RespResult<GameGroupModel> result) {

                if (result.getCode() == 100 && view != null) {
                    // The view is told it is a group when the returned list is not empty.
                    view.isGroup(!ListUtil.isEmpty(result.getIncludeNull().getList()));
                }
            }
        });
    }

    public void checkFirstRecharge(boolean auto) {
        subscribeRequest(api.checkFirstRecharge(), new CommonSubscriber<RespResult<FirstRechargeModel>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (view != null) {

                    view.firstRechargeEnable(false, auto);
                }
            }

            @Override
            public void onNext(@NonNull RespResult<FirstRechargeModel> firstRechargeModelRespResult) {
                if (view != null) {

                    // The offer is enabled only for code 100 with a non-null, available model; an
                    // error disables it. auto is passed back to the view unchanged.
                    boolean success = firstRechargeModelRespResult.getCode() == 100;
                    FirstRechargeModel firstRechargeModel = firstRechargeModelRespResult.getIncludeNull();
                    view.firstRechargeEnable(success && firstRechargeModel != null && firstRechargeModel.isAvailable(), auto);
                }
            }
        });
    }


    public void cancelAttention(String userId, CommonObserver<DLApiResponse<Object>> observer) {
        Map<String, String> bodyData = new HashMap<>();
        // Same body shape as cancelAttentionRobot, sent to the plain cancel-follow endpoint.
        bodyData.put("user_id", userId);
        addSubscription((Disposable) api.cancelAttention(bodyData)
                .compose(RxUtil.<DLApiResponse<Object>>rxSchedulerHelper())

                .subscribeWith(observer));
    }

    public void loadObsPlayUrl(int roomId) {
        subscribeRequest(api.getObsPlayUrl(roomId), new CommonSubscriber<RespResult<ObsUrlModel>>() {
            @Override
            public void onNext(RespResult<ObsUrlModel> result) {
                if (result.getCode() == 100 && view != null) {
                    // On code 100 the view gets the play URL for the room.
                    view.setObsUrl(result.getIncludeNull().getPlay_url());

                }

            }
        });
    }

    public void loadMountInfo(String userId) {
        subscribeRequest(api.getMountInfo(userId), new CommonSubscriber<RespResult<MountBean>>() {
            @Override
            public void onNext(RespResult<MountBean> result) {
                if (result.getCode() == 100 && view != null) {
                    // Mount info reaches the view only for code 100, as returned.
                    view.getMountInfo(result.getIncludeNull());
                }
            }
        });

    }

    public void shareRoom(boolean showTip) {
        HashMap<String, Boolean> params = new HashMap<>();
        // The body flag "try" is the inverse of showTip.
        params.put("try", !showTip);
        subscribeRequest(api.share(ImKit.getInstance().getRoomId(), params), new CommonSubscriber<RespResult<JsonElement>>() {
            @Override
            public void onNext(RespResult<JsonElement> result) {
                if (view != null) {
                    JsonElement data = result.getIncludeNull();
                    if (data != null) {
                        // An object reply gives the wait seconds from ShareVoiceRoomModel; an
                        // array reply with code 100 means no wait; any other shape leaves the view
                        // unchanged.
                        if (data.isJsonObject()) {
                            ShareVoiceRoomModel model = JsonUtil.fromJson(data.getAsJsonObject(), ShareVoiceRoomModel.class);
                            view.shareStatus(model.getWaitSeconds(), showTip);
                        } else if (data.isJsonArray()) {
                            if (result.getCode() == 100) {
                                view.shareStatus(0, showTip);
                            }
                        }
                    }

                }
            }
        });
    }

    public void setUserList(List<UserBean> userList) {
        // Stores the reference as given; later changes to that list are visible through
        // getUserBean.
        this.userList = userList;
    }

    public void setRoomKeyAndDialog(String roomKey, RoomUserInfoDialog dialog) {
        this.roomKey = roomKey;
        this.userInfoDialog = dialog;
    }

    public void loadUserInfo(String userId, CommonObserver<DLApiResponse<UserInfoModel>> observer) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        addSubscription((Disposable) api.getUserInfo(userId)
                .compose(RxUtil.<DLApiResponse<UserInfoModel>>rxSchedulerHelper())
                .subscribeWith(observer));
    }

    public void refreshDialogSeat(SeatBean seatBean) {
        // Seat changes reach the dialog only while it exists and is showing.
        if (userInfoDialog != null && userInfoDialog.isShowing()) {
            userInfoDialog.updateSeatBean(seatBean);

        }
    }

    public void loadRobotInfo(String robotId) {
        subscribeRequest(api.getRobotUserInfo(robotId), new CommonSubscriber<RespResult<RobotInfoModel>>() {
            @Override
            public void onNext(@NonNull RespResult<RobotInfoModel> respResult) {
                if (view != null) {
                    // The robot info reaches the view as returned, including null.
                    view.onGetRobotInfo(respResult.getIncludeNull());
                }

            }
        });
    }

    public void handleGiftContainer(final RelativeLayout rlContainer) {
        // A cached gift list opens the container at once and refreshes crystals. Otherwise
        // progress is shown and a one-shot callback waits in giftCallbacks; this method does not
        // start the load itself, so the container opens only when initGiftData delivers a list.
        if (!ListUtil.isEmpty(giftList)) {
            getCrystal();
            view.handlerGiftContainerState(true, giftList);
            return;
        }
        Utils.notifyProgressState(true);
        final DataCallback<Vector<GiftDomain.GiftInfo>> cb = new DataCallback<Vector<GiftDomain.GiftInfo>>() {
            @Override
            public void callback(Vector<GiftDomain.GiftInfo> giftInfos) {
                getCrystal();
                // A null list opens the container with an empty Vector; the callback removes
                // itself so it fires only once.
                view.handlerGiftContainerState(true, giftInfos == null ? new Vector<GiftDomain.GiftInfo>(1) : giftInfos);
                giftCallbacks.remove(this);
            }
        };
        giftCallbacks.add(cb);
    }

    public void removePackInfo(Object giftInfo) {
        // Vector.remove removes only the first element equal to giftInfo; nothing happens if the
        // list is null.
        if (packGiftList != null) {

            packGiftList.remove(giftInfo);
            LogUtil.d(TAG2, "removePackInfo success");
        }
    }

    public void rewardGiftUsers(String[] userIdArr, String giftId, String timeStamp, String nonce, String validDate,
                                CommonObserver<DLApiResponse<JsonElement>> observer, int giftNum) {
        // Same signed fields as reward, but with an array of receiver ids sent to the rewards
        // endpoint.
        Map<String, Object> params = new HashMap<>(4);
        params.put("userIdArr", userIdArr);
        params.put("giftId", giftId);
        params.put("num", String.valueOf(giftNum));
        params.put("timestamp", timeStamp);
        params.put("nonce", nonce);
        params.put("roomId", String.valueOf(view.getRoomId()));
        params.put("roomType", String.valueOf(view.getRoomType()));
        params.put("expirationDate", validDate);
        addSubscription((Disposable) api.rewards(params)
                .compose(RxUtil.<DLApiResponse<JsonElement>>rxSchedulerHelper())
                .subscribeWith(observer));
    }

    private void notifyGiftConfig(int type, List<GiftGroupConfigModel> list) {
        // Nothing is sent without a callback or when the list is null or empty, so a config that
        // is not loaded yet is simply skipped.
        if (giftConfigCallback != null) {
            if (!ListUtil.isEmpty(list)) {
                LogUtil.d(TAG2, "notifyGiftConfigResult type = " + type + " result = " + list.size());
                giftConfigCallback.onConfigResult(type, list);
            }
        }

    }

    public void postGiftHit(int giftId, List<String> anchorIds, int roomId, int roomType, CommonObserver<DLApiResponse<DoubleHitModel>> observer) {
        // The gift id, anchor ids and room fields go in one body; the combo result goes to the
        // caller's observer.
        Map<String, Object> params = new HashMap<>(4);
        params.put("gift_id", giftId);
        params.put("anchor_ids", anchorIds);
        params.put("room_id", roomId);
        params.put("room_type", roomType);
        addSubscription((Disposable) api.postGiftHit(params)
                .compose(RxUtil.<DLApiResponse<DoubleHitModel>>rxSchedulerHelper())
                .subscribeWith(observer));
    }

    public void putGiftHit(int id, int giftNum, CommonObserver<DLApiResponse<Object>> observer) {

        Map<String, Object> body = new HashMap<>(6);
        // Signed like buyScratch; the hits field carries id and the status field carries giftNum.
        final String timeStamp = TimeUtils.getOfficalTime();
        final String nonce = Utils.getLiveStacsNonce();

        body.put("timestamp", timeStamp);
        body.put("nonce", nonce);
        body.put("sign", MD5Utils.md5Decode32(timeStamp + nonce));
        body.put("hits", id);
        body.put("status", giftNum);
        addSubscription((Disposable) api.putGiftHit(body)
                .compose(RxUtil.<DLApiResponse<Object>>rxSchedulerHelper())
                .subscribeWith(observer));
    }

    public void updateRoomInfo(JoinModel model) {
        // Fire-and-forget: the reply is not read.
        subscribeRequest(api.updateRoomInfo(model), new CommonSubscriber<RespResult<Object>>() {
            @Override
            public void onNext(RespResult<Object> result) {

            }
        });
    }

    public void loadFansGroupMembers(String groupCode, CommonSubscriber<RespResult<FansGroupV2Model>> commonSubscriber, int page, int size) {

        // Page and size are passed through for paging the group members.
        subscribeRequest(api.getFansGroupMember(groupCode, page, size), commonSubscriber);
    }

    public void loadBlackList(CommonSubscriber<RespResult<BlackListModel>> subscriber) {

        // Takes no arguments; the blacklist reply goes to the caller's subscriber.
        subscribeRequest(api.inBlackList(), subscriber);

    }

    private void sendPackToUsers(List<String> receiverList, PackGiftDomain.GiftInfo mockInfo, boolean anim, HashSet<SeatBean> mockSelectList, int pos, int giftPos, int giftNum, String id) {
        final long timestamp = System.currentTimeMillis();
        final String[] users = receiverList.toArray(new String[0]);
        // The cast keeps only the low 32 bits of the millisecond time, so the value can be
        // negative and the subtraction wraps. Each numeric receiver id is then ORed in: with a
        // start of 2147482647 and id 8 the nonce becomes 2147482655. Non-numeric ids are skipped.
        final int cipherText = Integer.MAX_VALUE - (int) timestamp;
        int nonce = cipherText;
        for (String user : users) {
            try {
                nonce = Integer.parseInt(user) | nonce;
            } catch (NumberFormatException numberFormatException) {
                numberFormatException.printStackTrace();
            }
        }
        final String nonceStr = String.valueOf(nonce);
        rewardGiftUsers(users, String.valueOf(mockInfo.getId()), String.valueOf(timestamp), nonceStr, mockInfo.getExpiration_date(),
                new CommonObserver<DLApiResponse<JsonElement>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.resumeSendPackEnable();
                        view.landSendPackComplete(false, 0, 0);
                    }

                    @Override
                    public void onNext(DLApiResponse<JsonElement> result) {
                        super.onNext(result);
                        if (result.getCode() == 100) {

                            if (result.getTemp() instanceof JsonObject) {
                                RewardResult model = JsonUtil.fromJson(((JsonObject) result.getTemp()), RewardResult.class);
                                if (model != null) {

                                    String sign = model.getSign();
                                    // The reply's sign must equal MD5 of the timestamp and nonce
                                    // sent; a mismatch, a null model or a non-object body counts
                                    // as a failed send.
                                    if (TextUtils.equals(MD5Utils.md5Decode32(timestamp + nonceStr), sign)) {
                                        if (model.isFlow()) {
                                            ToastUtil.show(R.string.voice_text_follow_success);
                                        }
                                        finishPackSendWithEffect(mockInfo, model.getFailUserId(), anim
                                                , mockSelectList, pos, giftPos, giftNum, id, receiverList);
                                    } else {
                                        view.landSendPackComplete(false, 0, 0);
                                    }

                                } else {
                                    view.landSendPackComplete(false, 0, 0);
                                }
                            }
                        } else if (result.getCode() == 101) {
                            if (!TextUtils.isEmpty(result.getMessage())) {

                                ToastUtil.show(result.getMessage());
                            }
                            view.landSendPackComplete(false, 0, 0);
                        } else if (result.getCode() == 429) {
                            ToastUtil.show(R.string.voice_fast_click);
                            view.landSendPackComplete(false, 0, 0);
                        }
                        // The send button is re-enabled after every reply, whatever the code.
                        view.resumeSendPackEnable();
                    }

                }, giftNum);

    }

    private void sendPackToSingleUser(PackGiftDomain.GiftInfo mockInfo, HashSet<SeatBean> mockSelectList
            , int pos, int giftPos, SeatBean seatBean, int giftNum, String id, List<String> select) {
        // Uses uptime rather than wall-clock time, and the receiver's uid doubles as the nonce, so
        // the expected sign is MD5 of uptime followed by uid.
        final String timestamp = String.valueOf(SystemClock.uptimeMillis());
        final String uid = seatBean.getUserId();
        reward(uid, String.valueOf(mockInfo.getId()), timestamp, uid, mockInfo.getExpiration_date(),
                new CommonObserver<DLApiResponse<JsonElement>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.resumeSendPackEnable();
                        view.landSendPackComplete(false, 0, 0);
                    }

                    @Override
                    public void onNext(DLApiResponse<JsonElement> result) {
                        super.onNext(result);
                        view.resumeSendPackEnable();
                        if (result.getCode() == 100 && result.getTemp() instanceof JsonObject) {

                            RewardResult model = JsonUtil.fromJson(result.getTemp().getAsJsonObject(), RewardResult.class);
                            if (model != null) {

                                String sign = model.getSign();
                                if (TextUtils.equals(MD5Utils.md5Decode32(timestamp + uid), sign)) {

                                    // A one-user send passes anim false, so the expansion flag in
                                    // finishPackSendWithEffect stays false.
                                    finishPackSendWithEffect(mockInfo, model.getFailUserId(), false, mockSelectList
                                            , pos, giftPos, giftNum, id, select);
                                } else {
                                    view.landSendPackComplete(false, 0, 0);
                                }

                            } else {
                                view.landSendPackComplete(false, 0, 0);
                            }
                        } else {
                            // A non-100 code or a non-object body reports failure and toasts the
                            // server message.
                            view.landSendPackComplete(false, 0, 0);
                            ToastUtil.show(result.getMessage());

                        }

                    }
                }, giftNum);
    }

    private void finishPackSendPlain(PackGiftDomain.GiftInfo mockInfo, String[] failedUserIds, boolean anim, HashSet<SeatBean> mockSelectList,
                                     int pos, int giftPos, int giftNum) {
        int size = mockSelectList.size();

        // If every selected receiver failed, only the failure toast is shown and the view gets no
        // completion call.
        if (failedUserIds != null && size == failedUserIds.length) {
            ToastUtil.show(R.string.voice_gift_send_failure);
            return;
        }
        int receiverCount = 0;
        StringBuilder builder = new StringBuilder();
        for (SeatBean seatBean : mockSelectList) {
            if (!TextUtils.isEmpty(seatBean.getUserId())) {
                boolean isFailedId = false;
                if (failedUserIds != null) {
                    for (String failedUserId : failedUserIds) {
                        if (TextUtils.equals(failedUserId, seatBean.getUserId())) {
                            isFailedId = true;
                            break;
                        }
                    }
                }
                if (isFailedId) {
                    continue;
                }

                // Lines are joined with "送了" and newlines: receivers A and B with giftNum 2 of
                // gift X give "A 2个X", a newline, then "送了B 2个X".
                if (receiverCount != 0) {

                    builder.append("送了");
                }
                builder.append(seatBean.getUserName());
                builder.append(" ");
                builder.append(giftNum);
                builder.append("个");
                builder.append(mockInfo.getGift().getName());
                receiverCount += 1;
                if (receiverCount != size) {
                    builder.append("\n");
                }
            }
        }
        // The expanded message form is used only when anim is set and more than three receivers
        // succeeded.
        boolean typeExpansionMessages = anim && receiverCount > 3;
        ImKit.getInstance().sendGiftMsg(Utils.getSafeCurrentUserName(), builder.toString()
                , mockInfo.getGift().getImg_url(), true, typeExpansionMessages, mockInfo.getGift().getFull_screen() == 1, mockInfo.getGift().isExpensive(), receiverCount * giftNum, mockInfo.getGift().getName());
        ToastUtil.show(R.string.voice_longbi_send_success);
        // The effect count is receivers times giftNum, raised to 1 when no receiver succeeded. pos
        // -1 selects landSendPackComplete, otherwise sendPackFinish.
        view.enqueuePackEffect(mockInfo, receiverCount == 0 ? 1 : receiverCount * giftNum, "", "", null, "");

        if (pos == -1) {
            view.landSendPackComplete(true, giftPos, receiverCount * giftNum);
        } else {
            view.sendPackFinish(pos, giftPos, receiverCount * giftNum, false);
        }
    }

    private void finishPackSendWithEffect(PackGiftDomain.GiftInfo mockInfo, String[] failedUserIds, boolean anim, HashSet<SeatBean> mockSelectList
            , int pos, int giftPos, int giftNum, String id, List<String> select) {
        // A gift without an effect, or no selected seats, ends with just the success toast; if
        // every receiver failed, the not-enough toast is shown instead.
        if (TextUtils.isEmpty(mockInfo.getGift().getEffect())
                || mockSelectList.isEmpty()) {
            LogUtil.d("devlog", "--gift success but effect or user miss ");
            ToastUtil.show(R.string.voice_gift_send_success);
            return;
        }
        if (failedUserIds != null && failedUserIds.length == mockSelectList.size()) {
            ToastUtil.show(R.string.voice_gift_count_not_enough);

            return;
        }
        int size = mockSelectList.size();
        int receiverCount = 0;
        StringBuilder builder = new StringBuilder();
        for (SeatBean seatBean : mockSelectList) {
            if (!TextUtils.isEmpty(seatBean.getUserId())) {
                boolean isFailedId = false;
                if (failedUserIds != null) {
                    for (String failedUserId : failedUserIds) {
                        if (TextUtils.equals(failedUserId, seatBean.getUserId())) {
                            isFailedId = true;
                            break;
                        }
                    }
                }
                if (isFailedId) {
                    continue;
                }

                if (receiverCount != 0) {
                    builder.append("送了");
                }
                builder.append(seatBean.getUserName());
                builder.append(" ");
                builder.append(giftNum);
                builder.append("个");
                builder.append(mockInfo.getGift().getName());
                receiverCount += 1;
                if (receiverCount != size) {
                    builder.append("\n");
                }
            }
        }
        boolean typeExpansionMessages = anim && receiverCount > 3;

        // The count message carries the total pieces delivered, receivers times giftNum.
        ImKit.getInstance().sendGiftCountMsg(mockInfo.getGift().getName(), mockInfo.getGift().getImg_url()
                , Utils.getSageCurrentUid()
                , Utils.getSafeCurrentUserName(), App.getUserBean().getAvatar(), receiverCount * giftNum, mockInfo.isExpensive());

        List<String> receivers = null;
        String pushId = "";
        String pushUrl = "";
        int effectCount = receiverCount * giftNum;
        // Gifts with smash_effect above 0 also carry the image URL, the sender uid and the
        // receiver ids. The effect count drops from the total to giftNum: 3 receivers with 2 each
        // give 6, but 2 with smash.
        if (mockInfo.getGift().getSmash_effect() > 0) {
            pushUrl = mockInfo.getGift().getImg_url();
            pushId = App.getUid();
            receivers = select;
            effectCount = giftNum;
        }


        ImKit.getInstance().sendGiftMsg(Utils.getSafeCurrentUserName(), builder.toString()
                , TextUtils.isEmpty(id) ? mockInfo.getGift().getEffect() : id, true, typeExpansionMessages,
                mockInfo.getGift().getFull_screen() == 1, mockInfo.isExpensive(), effectCount, mockInfo.getGift().getName(), pushUrl, giftNum, receivers, pushId, false);


        ToastUtil.show(R.string.voice_gift_send_success);
        view.enqueuePackEffect(mockInfo, effectCount, id, pushUrl, receivers, pushId);


        if (pos == -1) {
            view.landSendPackComplete(true, giftPos, receiverCount * giftNum);
        } else {
            view.sendPackFinish(pos, giftPos, receiverCount * giftNum, false);
        }
        // After completion, the view receives one sendPackGift call for each seat with a user id.
        for (SeatBean seatBean : mockSelectList) {
            if (TextUtils.isEmpty(seatBean.getUserId())) {
                continue;
            }
            view.sendPackGift(mockInfo, seatBean, giftNum);

        }

    }

    public void showUserCard(SeatBean seatBean, int position) {
        String id = seatBean.getUserId();
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // Six requests are zipped, so the card appears only if all succeed. The id must be numeric
        // for the card list request, since Integer.parseInt throws otherwise.
        addSubscription((Disposable) Observable.zip(api.getUserInfo(id).compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleHttpResult())
                , api.getFansWithOwner(id, view.getOwnerUid()).compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleHttpResult()),
                ApiClient.getInstance().getGateWayApi().getUserCardInfo(2, id).compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.<RespResult<PlayGameModel>>handleYunResult())
                , api.getCardList(Integer.parseInt(id)).compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleHttpResult()),
                api.isManager(view.getRoomId(), id).compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleHttpResult()),
                api.getGiftWallInfo(id).compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleHttpResult()), (respResult, respResult2, respResult3, respResult4, bool, respResult5) -> {
                    PlayGameModel playGameModel = respResult3.getIncludeNull();
                    UserInfoModel userInfoModel = respResult.getIncludeNull();
                    List<GangUpCardModel> cardList = respResult4.getIncludeNull();
                    // The game name from the gateway reply is copied onto the user info when both
                    // exist; a null manager reply counts as not a manager.
                    if (playGameModel != null) {
                        String playGame = playGameModel.getProduct_info_name();
                        if (userInfoModel != null) {
                            userInfoModel.setProduct_info_name(playGame);
                        }
                    }
                    boolean mIsRoomManager = bool.getIncludeNull() != null ? bool.getIncludeNull().isResult() : false;
                    MicUserInfoResultModel result = new MicUserInfoResultModel(respResult2.getIncludeNull()
                            , userInfoModel, cardList, mIsRoomManager, respResult5.getIncludeNull());
                    return result;
                }).subscribeWith(new CommonSubscriber<MicUserInfoResultModel>() {
            @Override
            public void onNext(@NonNull MicUserInfoResultModel microphoneUserInfoResult) {
                view.showUserCardInfo(microphoneUserInfoResult, seatBean, position);
            }
        }));

    }

    public void renewAgoraToken(String channel, int uid) {
        Map<String, String> map = new HashMap<>(2);
        // The channel goes in roomId and the uid, as a string, in the role field.
        map.put("roomId", channel);
        map.put("role", String.valueOf(uid));

        subscribeRequest(api.getAgoraToken(map), new CommonSubscriber<RespResult<AgoraTokenModel>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (view != null) {
                    // A failed request, or a reply without a model, renews with an empty token, so
                    // the view always gets a renewToken call.
                    view.renewToken("");
                }
            }

            @Override
            public void onNext(RespResult<AgoraTokenModel> agoraTokenModelRespResult) {
                if (view != null) {
                    AgoraTokenModel agoraTokenModel = agoraTokenModelRespResult.getIncludeNull();
                    view.renewToken(agoraTokenModel == null ? "" : agoraTokenModel.getToken());
                }
            }
        });
    }

    public void loadRecommendAnchors(String keyId, int roomType, CommonObserver<DLApiResponse<List<RecommendAnchor>>> observer) {
        // An empty keyId returns without a request, so the observer is not called.
        if (TextUtils.isEmpty(keyId)) {
            return;
        }
        addSubscription((Disposable) api.getRecommended(keyId, roomType)
                .compose(RxUtil.<DLApiResponse<List<RecommendAnchor>>>rxSchedulerHelper())
                .subscribeWith(observer));
    }

    public void loadEntryEffect(String id) {
        subscribeRequest(api.getEffect(id), new CommonSubscriber<RespResult<EntryEffectModel>>() {
            @Override
            public void onNext(RespResult<EntryEffectModel> result) {
                if (view != null) {

                    // Without code 100 and a model, the view gets id 0 and an empty URL.
                    if (result.getCode() == 100 && result.getIncludeNull() != null) {
                        EntryEffectModel model = result.getIncludeNull();
                        view.getEntryEffect(model.getId(), model.getImg_url());
                    } else {
                        view.getEntryEffect(0, "");
                    }
                }
            }
        });
    }

    public void sendMicInvite(int updateType, String userId, String userName, int whiteType) {
        subscribeRequest(api.uploadMicWhiteList(updateType, whiteType, userId), new CommonSubscriber<RespResult<Object>>() {
            @Override
            public void onNext(@NonNull RespResult<Object> apiResult) {
                // On code 100 an up-mic message goes out through ImKit; otherwise debug builds
                // show the server message and other builds a generic server-error text.
                if (apiResult.getCode() == 100) {
                    ImKit.getInstance().sendUpMicMsg(userName, whiteType, userId);
                    ToastUtil.show(R.string.voice_has_send_invite_msg);
                } else {
                    ToastUtil.show(Utils.debugMode() ? apiResult.getMessage() : Utils.getString(R.string.voice_server_error));

                }
            }
        });
    }


    public void setGiftConfigCallback(IGiftConfigCallback giftConfigCallback) {
        // Only the first non-null callback is kept; later calls still replay the stored configs to
        // that first one.
        if(this.giftConfigCallback==null){

            this.giftConfigCallback = giftConfigCallback;
        }
        if (this.giftConfigCallback == null) {

            return;
        }
        // Both stored config lists are replayed, type 1 then type 2; notifyGiftConfig skips any
        // that are null or empty.
        notifyGiftConfig(1, normalGroupConfigs);
        notifyGiftConfig(2, fansGroupConfigs);
    }


}
