/*
 * Sends the room-building screen's server requests through the shared api object and passes each
 * result to the attached view. buildRoom and buildLiveRoom share one outcome rule: code 100
 * reports a created room, and code 150 leads into joinRoom. joinRoom runs the join upload together
 * with a password set or cancel, and it moves the view into the room only when both calls return
 * 100. Every request is registered through subscribeAction or addSubscription. Every callback
 * reads the shared view field, but only some of them check it for null first.
 */
package com.lanvivia.voicemodel.ui.activity.buildRoom;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.RxPresenter;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.model.BuildRoomBean;
import com.lanvivia.voicemodel.model.ChatRoomBuildBean;
import com.lanvivia.voicemodel.model.GameBean;
import com.lanvivia.voicemodel.model.InfoBean;
import com.lanvivia.voicemodel.model.JoinModel;
import com.lanvivia.voicemodel.model.JoinRoomResultBean;
import com.lanvivia.voicemodel.model.ObsStatusModel;
import com.lanvivia.voicemodel.model.RealNameModel;
import com.lanvivia.voicemodel.model.RoomModel;
import com.lanvivia.voicemodel.model.RoomThemeModel;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.utils.JsonUtil;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.RxUtil;
import com.lanvivia.voicemodel.utils.ToastUtil;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

import retrofit2.HttpException;

public class BuildRoomPresenterImpl extends RxPresenter<BuildRoomContract.BuildRoomView> implements BuildRoomContract.BuildRoomPresenter {
    /**
     * The view may have detached before the response arrives, so a null view ends the callback
     * without rendering.
     */
    public void getRoomInfo(int roomId) {
        subscribeAction(api.getRoomInfo(roomId), new CommonSubscriber<RespResult<RoomModel>>() {
            @Override
            public void onNext(RespResult<RoomModel> result) {
                if (view == null) return;
                view.showRoomInfo(result.getIncludeNull());
            }
        });
    }

    @Override
    public void getRoomTheme(int gameId) {
        subscribeAction(api.getRoomTheme(gameId), new CommonSubscriber<RespResult<RoomThemeModel>>() {
            @Override
            public void onNext(RespResult<RoomThemeModel> result) {
                // Any exception raised while delivering the theme to the view is discarded here.
                try {
                    view.showRoomTheme(result.getIncludeNull());
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void isRealName() {
        subscribeAction(api.isRealName(), new CommonSubscriber<RespResult<RealNameModel>>() {
            @Override
            public void onNext(RespResult<RealNameModel> result) {
                view.showRealName(result.getIncludeNull());
            }
        });
    }

    @Override
    public void buildRoom(ChatRoomBuildBean buildBean) {
        // Unlike the other calls, this one wraps the bean in a BuildRoomBean, applies the
        // scheduler helper itself, and reads its payload from getTemp.
        addSubscription(api.buildRoom(new BuildRoomBean(buildBean)).compose(RxUtil.rxSchedulerHelper()).subscribeWith(new CommonSubscriber<DLApiResponse<ChatRoomBuildBean>>() {
            @Override
            public void onNext(DLApiResponse<ChatRoomBuildBean> ChatRoomBuildBeanDLApiResponse) {
                LogUtil.e(JsonUtil.toJson(ChatRoomBuildBeanDLApiResponse));
                // Any code other than 100 or 150 is a failure: for example, a code of 200 shows
                // the server's message and stops the progress indicator.
                if (ChatRoomBuildBeanDLApiResponse.getCode() != 100 && ChatRoomBuildBeanDLApiResponse.getCode() != 150) {
                    ToastUtil.show(ChatRoomBuildBeanDLApiResponse.getMessage());
                    view.stopProgress();
                } else {
                    ChatRoomBuildBean result = ChatRoomBuildBeanDLApiResponse.getTemp();
                    LogUtil.e("---->buildRoom result()" + JsonUtil.toJson(result));
                    // When the response has no payload, the room id falls back to the one already
                    // in the request bean.
                    if (result == null) {
                        result = new ChatRoomBuildBean();
                        result.setRoomId(buildBean.getRoomId());
                    }
                    // Code 100 reports a new room with the existing-room flag false; code 150
                    // takes the joinRoom path with enterRoom true and the password from the
                    // request.
                    if (ChatRoomBuildBeanDLApiResponse.getCode() == 100) {
                        view.onRoomCreated(result.getRoomId(), false);
                    }
                    if (ChatRoomBuildBeanDLApiResponse.getCode() == 150) {
                        // The game id is turned into a string by concatenating it with an empty
                        // string.
                        JoinModel model = new JoinModel("" + buildBean.getGameId(), buildBean.getRoomName(), buildBean.getRoomCover(), buildBean.getAudioTag(), buildBean.getSeatType());
                        joinRoom(result.getRoomId(), model, true, buildBean.getPassword());
                    }
                }
            }
        }));
    }

    @Override
    public void loadUserInfo() {
        subscribeAction(api.initUserInfo(), new CommonSubscriber<RespResult<InfoBean>>() {
            @Override
            public void onNext(RespResult<InfoBean> result) {
                // A null result re-issues the same request by calling loadUserInfo again.
                if (result == null) {
                    loadUserInfo();
                    return;
                }
                // The info is delivered and App.rongInit runs only when a payload is present.
                if (result.getIncludeNull() == null) return;
                view.repUserInfo(result.get().info);
                App.rongInit();
            }
        });
    }

    public void requestObsStatus() {
        addSubscription(api.getObsStatus()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<DLApiResponse<ObsStatusModel>>() {
                    @Override
                    protected void handleHttpException(HttpException e) {
                        super.handleHttpException(e);
                        // A 404 is passed on to the view as a status of false, after the default
                        // exception handling has run.
                        if (e.code() == HttpURLConnection.HTTP_NOT_FOUND && view != null) {
                            view.showObsStatus(false);
                        }
                    }

                    @Override
                    public void onNext(DLApiResponse<ObsStatusModel> data) {
                        // Only code 100 updates the view, and the payload from getTemp is
                        // dereferenced without a null check.
                        if (data.getCode() == 100 && view != null) {
                            view.showObsStatus(data.getTemp().isRoom_status());
                        }
                    }

                }));
    }

    @Override
    public void buildLiveRoom(ChatRoomBuildBean buildBean) {
        // Mutates the caller's bean: type "3" is sent as type "2" with subType 2, and any other
        // type keeps its value with subType 0.
        if (TextUtils.equals(buildBean.getType(), "3")) {
            buildBean.setType("2");
            buildBean.setSubType(2);
        } else {
            buildBean.setSubType(0);
        }
        subscribeAction(api.buildLiveRoom(buildBean), new CommonSubscriber<RespResult<ChatRoomBuildBean>>() {

            @Override
            public void onNext(@NonNull RespResult<ChatRoomBuildBean> result) {
                if (result.getCode() != 100 && result.getCode() != 150) {
                    ToastUtil.show(result.getMessage());
                    view.stopProgress();
                } else {
                    ChatRoomBuildBean data = result.getIncludeNull();
                    if (data == null) {
                        data = new ChatRoomBuildBean();
                        data.setRoomId(buildBean.getRoomId());
                    }
                    if (result.getCode() == 100) {
                        // This branch runs only for code 100, so the existing-room argument always
                        // evaluates to false here.
                        view.onRoomCreated(data.getRoomId(), result.getCode() == 150);
                    }
                    if (result.getCode() == 150) {
                        // The live-room join carries only game id, name and cover, with
                        // startGameId set on top.
                        JoinModel model = new JoinModel("" + buildBean.getGameId(), buildBean.getRoomName(), buildBean.getRoomCover());
                        model.setStartGameId(buildBean.getStartGameId());
                        joinRoom(data.getRoomId(), model, true, buildBean.getPassword());
                    }
                }
            }
        });
    }

    public void joinRoom(final int roomId, JoinModel joinModel, final boolean enterRoom, String pwd) {
        Observable<? extends RespResult<?>> observable = RxUtil.getHttpObservable(api.uploadJoinRoom(roomId, joinModel));
        Observable<? extends RespResult<?>> callPwdObservable;
        // TextUtils.isEmpty is true for both null and "", and either one cancels the room
        // password; any other value is sent as a single-entry map under the key "password".
        if (TextUtils.isEmpty(pwd)) {
            callPwdObservable = RxUtil.getHttpObservable(api.cancelRoomPwd(roomId));
        } else {
            Map<String, String> pwdMap = new HashMap<>(1);
            pwdMap.put("password", pwd);
            callPwdObservable = RxUtil.getHttpObservable(api.setRoomPwd(roomId, pwdMap));
        }
        // zip emits once both calls have produced a response, merging their codes and messages
        // into a single JoinRoomResultBean.
        CommonSubscriber<JoinRoomResultBean> subscriber = Observable.zip(observable, callPwdObservable, (joinResult, pwdResult) -> {
            JoinRoomResultBean result = new JoinRoomResultBean();
            result.setJoinCode(joinResult.getCode()).setJoinMsg(joinResult.getMessage()).setPwdCode(pwdResult.getCode()).setPwdMsg(pwdResult.getMessage());
            return result;
        }).subscribeWith(new CommonSubscriber<JoinRoomResultBean>() {
            @Override
            public void onNext(@NonNull JoinRoomResultBean result) {
                // A join failure shows the message and closes the screen; the try block covers a
                // missing view.
                if (result.getJoinCode() != 100) {
                    try {
                        ToastUtil.show(result.getJoinMsg());
                        view.finishAct();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // Room entry needs both calls to succeed; a password failure only shows its
                // message and leaves the user on this screen.
                if (result.getPwdCode() != 100) {
                    ToastUtil.show(result.getPwdMsg());
                    return;
                }
                if (view != null && enterRoom) {
                    view.onEnterRoom(roomId);
                }
            }
        });
        // Registered the same way as the other requests made through this presenter.
        addSubscription(subscriber);
    }

    /**
     * 选择游戏对应信息
     */
    public void loadGameInfo(int gameId) {
        subscribeAction(api.initGameInfo(gameId), new CommonSubscriber<RespResult<GameBean>>() {
            @Override
            public void onNext(RespResult<GameBean> result) {
                view.showGameInfo(result.getIncludeNull());
            }
        });
    }

    /**
     * 更新房间信息
     */
    public void updateRoomInfo(JoinModel model, CommonSubscriber subscriber) {
        // The caller supplies the subscriber, so the caller handles the response entirely; this
        // method only starts the request.
        subscribeAction(api.updateRoomInfo(model), subscriber);
    }
}
