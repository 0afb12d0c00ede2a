/*
 * Turns requests to enter or create a voice room into a launch of VoiceActivity. Public entry
 * points reject youth mode and non-positive ids, then check whether the user already sits in a
 * different room and, if so, offer a dialog that quits it and re-enters one second later. Entry
 * then follows one of two paths. enterRoomWithId leads to prepareEnter, which loads the room and
 * fan-group name, joins with the right password and launches through executeEnterVoiceRoom.
 * enterRoomNew leads to prepareEnterRoom, which loads the room and joins in parallel, then hands a
 * RoomModel to launchVoiceRoom. Static fields shared across calls hold the debounce time, the open
 * password dialog and the last accepted password.
 */
package com.lanvivia.voicemodel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.RequiresApi;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.callback.SimpleCallback;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.component.lifecycle.ActivityMgr;
import com.lanvivia.voicemodel.model.JoinModel;
import com.lanvivia.voicemodel.model.JoinRoomModel;
import com.lanvivia.voicemodel.model.RoomModel;
import com.lanvivia.voicemodel.net.api.BaseApi;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.ui.activity.buildRoom.BuildRoomActivity;
import com.lanvivia.voicemodel.ui.activity.room.activity.VoiceActivity;
import com.lanvivia.voicemodel.ui.room.screenshare.impl.RtcLiveManager;
import com.lanvivia.voicemodel.widget.dialog.AlertDialog;
import com.lanvivia.voicemodel.widget.dialog.InputRoomPwdDialog;
import com.lanvivia.voicemodel.widget.dialog.callback.DoubleButtonListener;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.getkeepsafe.relinker.ReLinker;

import java.util.List;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 进入房间工具类
 */
public class RoomUtil {

    private static final String TAG = "RoomUtil";
    /**
     * Uptime in milliseconds of the latest enterRoomWithId call, compared against the next call
     * for a 1000 ms debounce.
     */
    private static long sExecuteTime;
    /**
     * Password dialog opened by prepareEnter; it is cleared on dismiss and closed when a new
     * enterRoomWithId call starts.
     */
    private static InputRoomPwdDialog sInputRoomPwdDialog;
    /**
     * 上一次使用的密码, 辅助再次进入
     */
    private static String sLastPwd;

    /**
     * Stops any RtcLiveManager live session; called before quitting the current room so the old
     * stream does not outlive it.
     */
    public static void checkAgoraState() {
        RtcLiveManager.getInstance().stopLive();
    }

    /**
     * 若页面栈中已有语音房间, 关闭其上方的页面, 防止多次进入
     *
     * @return 是否已经存在Activity,如果存在, 也就是不再进入
     */
    public static boolean checkVoiceRoomExist() {
        // Walks the activity stack from the top down, so the VoiceActivity found is the one
        // nearest the top.
        List<Activity> stashList = ActivityMgr.INST.getStashList();
        for (int i = stashList.size() - 1; i >= 0; i--) {
            Activity activity = stashList.get(i);
            if (activity instanceof VoiceActivity) {
                LogUtil.d(TAG, "存在VoiceActivity");

                // Finishes every activity above the VoiceActivity, top first. Example: stack
                // [Main, Voice, Profile, Web] finishes Web, then Profile, and returns true without
                // entering again.
                for (int j = stashList.size() - 1; j > i; j--) {
                    Activity a = stashList.get(j);
                    LogUtil.d(TAG, "finish %s", a.getClass().getSimpleName());
                    a.finish();
                }

                LogUtil.d(TAG, "enterRoomWithScheme return");
                return true;
            }
        }
        LogUtil.d(TAG, "enterRoomWithId enter");
        return false;
    }

    private static void closeBuildRoomActivity() {
        // Runs after a launch or a failed load, so the build screen does not stay beneath the
        // room.
        App.execute(() -> ActivityMgr.INST.finishActivity(BuildRoomActivity.class));
    }

    public static void createRoom(int roomType, Activity activity) {
        // A non-zero room id means the user is already in a room. The left button returns there;
        // the right button stops live, quits and then builds the new room.
        if (ImKit.getInstance().getRoomId() != 0) {
            AlertDialog dialog = com.lanvivia.voicemodel.utils.Utils.showIsRoomOwnerDialog(activity, null);
            dialog.setClickListener(new DoubleButtonListener() {
                @Override
                public void onLeftClickListener(View v) {
                    enterRoomWithId(ImKit.getInstance().getRoomId(), false);
                }

                @Override
                public void onRightClickListener(View v) {
                    checkAgoraState();
                    ImKit.getInstance().quitRoom();
                    dialog.dismiss();
                    createRoomInner(roomType, activity);
                }
            });
            dialog.show();
        } else {
            createRoomInner(roomType, activity);
        }
    }

    private static void createRoomInner(int roomType, Activity activity) {
        // Types 2 and 3 go to PopUtils.prepareBuildGameRoom and type 1 opens BuildRoomActivity;
        // any other value does nothing.
        if (roomType == 2) {
            PopUtils.prepareBuildGameRoom(activity, roomType);
        } else if (1 == roomType) {
            BuildRoomActivity.startForRoomType(activity, 1);
        } else if (roomType == 3) {
            PopUtils.prepareBuildGameRoom(activity, roomType);
        }
    }

    public static void enterRoom(int roomId) {
        enterRoom(roomId, false);
    }

    public static void enterRoomNew(int roomId, Activity activity) {
        // Unlike enterRoomWithId, this path has no debounce and no user-info initialisation before
        // loading.
        enterRoomNew(roomId, false, false, activity);
    }

    public static void enterRoomWithId(int roomId, boolean isCreate) {
        enterRoomWithId(roomId, isCreate, false, false);
    }

    public static void enterRoomWithScheme(int roomId, Activity activity) {

        if (SocialBridge.getInstance().isYouthMode()) {
            ToastUtil.show(com.lanvivia.voicemodel.utils.Utils.getString(R.string.voice_text_youth_forbidden));
            return;
        }

        // If another room is active, the quit dialog is shown. Otherwise an existing VoiceActivity
        // in the stack is brought back to the top instead of starting a second one.
        App.initUserInfo(() -> {
            if (isInRoom(roomId)) {
                showInRoomDialog(roomId, activity, false);
            } else {
                if (checkVoiceRoomExist()) {
                    return;
                }
                enterRoomWithId(roomId, false);
            }
        });
    }

    private static synchronized void executeEnterVoiceRoom(int roomId, boolean isCreate, boolean fromSecret, boolean friendRelay) {
        // The extras below are read by VoiceActivity by key, so their names must match there.
        Activity lastActivity = ActivityMgr.INST.getLastActivity();

        Context launchContext = lastActivity == null ? App.get() : lastActivity;
        Intent intent = new Intent(launchContext, VoiceActivity.class);
        intent.putExtra("room_id", roomId);
        intent.putExtra("create_room", isCreate);
        intent.putExtra("friend_relay", friendRelay);
        intent.putExtra("from_secret", fromSecret);
        boolean hasLaunch = false;
        // A live top activity can start the room in its own task without extra flags.
        if (launchContext instanceof Activity && !((Activity) launchContext).isDestroyed()) {
            TrackUtil.getInstance().writeContent("launch voice -- step 1");
            safeLaunchActivity(lastActivity, intent);
            hasLaunch = true;
        } else if (!ActivityMgr.INST.isBackground()) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            safeLaunchActivity(launchContext, intent);
            hasLaunch = true;
            TrackUtil.getInstance().writeContent("launch voice -- step 2");
        }

        // 不在前台且尚未启动, 需要采用下面方式进入
        if (ActivityMgr.INST.isBackground() && !hasLaunch) {
            if (com.lanvivia.voicemodel.utils.Utils.mainThread()) {
                SystemUtil.startActivity(intent, App.get());
            } else {
                SocialBridge.getInstance().trackError("子线程启动Activity");
                // Off the main thread the start is posted through App.execute, and the thread
                // switch is reported as an error.
                App.execute(() -> SystemUtil.startActivity(intent, App.get()));
            }
            TrackUtil.getInstance().writeContent("launch voice -- step 3");
        }
        // Runs whichever launch branch fired.
        SocialBridge.getInstance().onUserEnterRoom(roomId);
        closeBuildRoomActivity();
    }

    public static boolean inRoom() {
        return ImKit.getInstance().getRoomId() != 0;
    }

    /**
     * Means the user is in some other room. Example: current 0 gives false, current 5 with roomId
     * 5 gives false, and current 5 with roomId 8 gives true.
     */
    public static boolean isInRoom(int roomId) {
        try {
            return ImKit.getInstance().getRoomInfo().getRoomId() != 0 &&
                    roomId != ImKit.getInstance().getRoomInfo().getRoomId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception, for instance from reading room info, also yields true, so callers show
        // the quit dialog instead of entering.
        return true;
    }

    private static void joinRoom(int roomId, String pwd, SimpleCallback callback) {
        // The password is empty for public rooms. On a code other than 100 or on a network error
        // the callback is never run and the progress indicator is hidden.
        JoinModel joinModel = new JoinModel().setPassword(pwd);
        RxUtil.addHttpSubscribe(com.lanvivia.voicemodel.utils.Utils.getServiceMethod(0).uploadJoinRoom(roomId, joinModel), new CommonSubscriber<RespResult<JsonElement>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                com.lanvivia.voicemodel.utils.Utils.notifyProgressState(false);
            }

            @Override
            public void onNext(@NonNull RespResult<JsonElement> jsonElementRespResult) {
                if (jsonElementRespResult.getCode() == 100) {
                    //缓存一下进入语音房的返回数据
                    RoomCompanion.getInstance().setJoinRoomJsonElement(jsonElementRespResult.getIncludeNull());
                    callback.callback();
                } else {
                    ToastUtil.show(jsonElementRespResult.getMessage());
                    com.lanvivia.voicemodel.utils.Utils.notifyProgressState(false);
                }
            }
        });
    }

    private static void launchVoiceRoom(RoomModel model, Activity activity) {
        // Room types above 2 are refused with a toast before any library check.
        if (model.getRoom().getRoom_type() > 2) {
            ToastUtil.show(R.string.voice_text_current_version_not_support);
            return;
        }
        // The activity starts only after the Agora library check succeeds and the given activity
        // is still alive; a failed load is ignored.
        ReLinkKit.getInstance().checkAgoraLibLoad(new ReLinker.LoadListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void success() {
                if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                    Intent intent = new Intent(activity, VoiceActivity.class);
                    // This path passes the whole model as room_info, while executeEnterVoiceRoom
                    // passes only room_id.
                    intent.putExtra("room_info", model);
                    activity.startActivity(intent);
                }
            }

            @Override
            public void failure(Throwable ex) {

            }
        });
    }

    /**
     * 获取房间信息和粉丝团名称后, 按房间密码情况进入语音房
     */
    private static synchronized void prepareEnter(int roomId, boolean isCreateRoom, boolean fromSecret, boolean friendRelay) {
        // The progress indicator shown here is hidden on every error or abandoned branch below;
        // successful launches leave it to the entered room.
        com.lanvivia.voicemodel.utils.Utils.notifyProgressState(true);
        BaseApi serviceMethod = com.lanvivia.voicemodel.utils.Utils.getServiceMethod(0);
        Observable zip = Observable.zip(RxUtil.getHttpObservable(serviceMethod.getRoomInfo(roomId)),
                RxUtil.getHttpObservable(serviceMethod.getFanGroupName(roomId)), (result, name) -> {
                    RoomModel roomModel = result.getIncludeNull();
                    if (name.getCode() == 100) {
                        try {
                            if (!"[]".equals(name.getIncludeNull())) {
                                JSONObject jsonObject = new JSONObject(name.getIncludeNull().toString());
                                JSONObject fansGroup = jsonObject.getJSONObject("fansGroup");
                                String groupName = fansGroup.optString("groupName");
                                roomModel.setFanName(groupName);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return roomModel;
                });
        zip.subscribeWith(new CommonSubscriber<RoomModel>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                com.lanvivia.voicemodel.utils.Utils.notifyProgressState(false);
            }

            @Override
            public void onNext(@NonNull RoomModel roomModel) {
                RoomModel.Room room = roomModel.getRoom();

                // Clears the previous join response so a stale one is not read for this room, and
                // stores the newly loaded model.
                RoomCompanion.getInstance().setJoinRoomJsonElement(null).setRoomModel(roomModel);
                if (room != null) {
                    String roomPwd = room.getPassWord();
                    // An empty password marks a public room.
                    boolean isPublicRoom = TextUtils.isEmpty(roomPwd);
                    // isPreviousPwd is true only for a non-empty password equal to the one in
                    // ImKit's current room info, which is when sLastPwd can be reused.
                    boolean isPreviousPwd = TextUtils.equals(roomPwd, ImKit.getInstance().getRoomInfo().getPassWord()) && !isPublicRoom;
                    //公共房间且不是创建房间，先加入再进入
                    if (isPublicRoom && !isCreateRoom) {
                        final int newId = roomId;
                        joinRoom(newId, "", new SimpleCallback() {
                            @Override
                            public void callback() {
                                executeEnterVoiceRoom(newId, isCreateRoom, fromSecret, friendRelay);
                            }
                        });
                        return;
                    }
                /*公共房间、创建房间或超级管理员，直接进入*/
                    if (isPublicRoom || isCreateRoom || SocialBridge.getInstance().isSuperManager()) {
                        executeEnterVoiceRoom(roomId, isCreateRoom, fromSecret, friendRelay);
                    }

                /*
                 * 密码和当前房间信息中的密码一致, 使用上次的密码进入
                 */
                    else if (isPreviousPwd) {
                        LogUtil.d(TAG, "同样密码 进入房间");
                        // Reuses the last accepted password without prompting.
                        joinRoom(roomId, sLastPwd, () -> executeEnterVoiceRoom(roomId, isCreateRoom, fromSecret, friendRelay));
                    }

                /*私有的房间 且房间密码不一致*/
                    else {
                        Activity activity = ActivityMgr.INST.getLastActivity();
                        if (activity != null) {
                            // With no last activity, the progress indicator is hidden in the
                            // else branch below.
                            sInputRoomPwdDialog = DialogUtils.showInputRoomPwdDialog(activity);
                            if (sInputRoomPwdDialog != null) {
                                final InputRoomPwdDialog pwdDialog = sInputRoomPwdDialog;

                                // Clearing the static reference on dismiss stops enterRoomWithId
                                // from closing a dialog that is already gone.
                                sInputRoomPwdDialog.setOnDismissListener(dialog -> sInputRoomPwdDialog = null);
                                sInputRoomPwdDialog.setCallback(pwd -> {

                                    // Empty input abandons entry and hides the progress indicator.
                                    if (TextUtils.isEmpty(pwd)) {
                                        com.lanvivia.voicemodel.utils.Utils.notifyProgressState(false);
                                        return;
                                    }

                                    final int newId = roomId;
                                    // The password is remembered only after the server accepts it.
                                    // A rejected join leaves this dialog open for another try.
                                    joinRoom(newId, pwd, () -> {
                                        sLastPwd = pwd;
                                        // Closes without callback so the dialog's own callback
                                        // does not fire again on close.
                                        pwdDialog.closeWithoutCallback();
                                        executeEnterVoiceRoom(newId, isCreateRoom, fromSecret, friendRelay);
                                    });
                                });
                            } else {
                                com.lanvivia.voicemodel.utils.Utils.notifyProgressState(false);
                            }
                        } else {
                            com.lanvivia.voicemodel.utils.Utils.notifyProgressState(false);
                        }
                    }
                } else {
                    com.lanvivia.voicemodel.utils.Utils.notifyProgressState(false);
                }
            }
        });
    }

    private static void prepareEnterRoom(int roomId, boolean isCreate, boolean fromSecret, Activity activity) {
        com.lanvivia.voicemodel.utils.Utils.notifyProgressState(true);

        BaseApi serviceMethod = com.lanvivia.voicemodel.utils.Utils.getServiceMethod(0);

        Observable<RespResult<RoomModel>> roomInfoObservable = serviceMethod.getRoomInfo(roomId).compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleHttpResult());
        // When creating, the join request is replaced by a single empty result so the zip still
        // emits exactly once.
        Observable<RespResult<JsonElement>> joinUserObservable = isCreate ? Observable.just(new RespResult<>(null)) : serviceMethod.uploadJoinRoom(roomId, new JoinModel())
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleHttpResult());

        Observable.zip(roomInfoObservable, joinUserObservable, (result, joinRoomJsonElement) -> {
            RoomModel model = result.getIncludeNull();
            JsonElement jsonElement = joinRoomJsonElement.getIncludeNull();

            boolean firstFun = false;
            boolean openBubble = false;
            // The flags are read only when the join payload is a JSON object; for creation both
            // stay false.
            if (jsonElement instanceof JsonObject) {
                JoinRoomModel joinRoomModel = JsonUtil.fromJson(jsonElement.getAsJsonObject(), JoinRoomModel.class);
                firstFun = joinRoomModel != null && joinRoomModel.isHasFreeGift();
                if (joinRoomModel != null && joinRoomModel.isHasChatEffect()) {
                    openBubble = true;
                }
            }

            // The flags travel inside the model to VoiceActivity through launchVoiceRoom.
            model.setBubble(openBubble)
                    .setCreateRoom(isCreate)
                    .setFreeEnable(firstFun)
                    .setFromSecret(fromSecret);
            return model;
        }).subscribe(new CommonSubscriber<RoomModel>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                com.lanvivia.voicemodel.utils.Utils.notifyProgressState(false);
                // The build screen is closed on both failure and success.
                closeBuildRoomActivity();
            }

            @Override
            public void onNext(@NonNull RoomModel model) {
                // The indicator is hidden before launchVoiceRoom, whose own refusal paths do not
                // hide it.
                com.lanvivia.voicemodel.utils.Utils.notifyProgressState(false);
                launchVoiceRoom(model, activity);
                closeBuildRoomActivity();
            }
        });
    }


    public static void safeLaunchActivity(Context context, Intent intent) {
        // Off the main thread the start is posted through App.execute and reported as an error.
        if (com.lanvivia.voicemodel.utils.Utils.mainThread()) {
            context.startActivity(intent);
        } else {
            SocialBridge.getInstance().trackError("子线程启动Activity");
            App.execute(() -> context.startActivity(intent));
        }
    }

    public static void showInRoomDialog(int roomId, boolean fromSecret) {
        // The dialog is hosted by the current top activity; the left button has no action.
        AlertDialog alertDialog = new AlertDialog(ActivityMgr.INST.getLastActivity());
        alertDialog.setReminder(com.lanvivia.voicemodel.utils.Utils.getString(R.string.enter_room_with_has_previous));
        alertDialog.setClickListener(new DoubleButtonListener() {
            @Override
            public void onLeftClickListener(View v) {
            }

            @Override
            public void onRightClickListener(View v) {
                try {
                    checkAgoraState();
                    alertDialog.dismiss();
                    ImKit.getInstance().quitRoom();
                    // The handler uses the looper of the click thread. Re-entry waits 1000 ms
                    // after quitting and then goes through the debounced enterRoomWithId.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            enterRoomWithId(roomId, false, fromSecret, false);
                        }
                    }, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        alertDialog.show();
    }

    public static void enterRoom(int roomId, boolean fromSecret) {

        if (SocialBridge.getInstance().isYouthMode()) {
            ToastUtil.show(com.lanvivia.voicemodel.utils.Utils.getString(R.string.voice_text_youth_forbidden));
            return;
        }

        // User info is initialised before the room check, since isInRoom reads ImKit state.
        App.initUserInfo(() -> {
            if (isInRoom(roomId)) {
                showInRoomDialog(roomId, fromSecret);

            } else {
                enterRoomWithId(roomId, false, fromSecret, false);
            }
        });
    }

    public static void enterRoomNew(int roomId, boolean isCreate, boolean fromSecret, Activity activity) {

        if (SocialBridge.getInstance().isYouthMode()) {
            ToastUtil.show(com.lanvivia.voicemodel.utils.Utils.getString(R.string.voice_text_youth_forbidden));
            return;
        }

        // Non-positive ids are ignored silently, with no toast.
        if (roomId <= 0) {
            return;
        }

        if (isInRoom(roomId)) {
            showInRoomDialog(roomId, activity, fromSecret);
        } else {
            prepareEnterRoom(roomId, isCreate, fromSecret, activity);
        }
    }

    public static void enterRoomWithId(int roomId, boolean isCreate, boolean friendRelay) {
        enterRoomWithId(roomId, isCreate, false, friendRelay);
    }

    public static synchronized void enterRoomWithId(int roomId, boolean isCreateRoom, boolean fromSecret, boolean friendRelay) {

        // A password prompt left from an earlier attempt is closed without firing its callback.
        if (sInputRoomPwdDialog != null && sInputRoomPwdDialog.isShowing()) {
            sInputRoomPwdDialog.closeWithoutCallback();
        }

        long now = SystemClock.uptimeMillis();
        long time = now - sExecuteTime;
        TrackUtil.getInstance().writeContent("enterRoomWithId = " + roomId);
        // The time is stored even when this call is rejected, so rapid taps keep extending the
        // window. Example: calls at 5000, 5800 and 6500 ms mean the last two are both rejected.
        sExecuteTime = now;
        if (time <= 1000) {
            LogUtil.d(TAG, "enter with double click 1");
            return;
        }

        if (SocialBridge.getInstance().isYouthMode()) {
            ToastUtil.show(com.lanvivia.voicemodel.utils.Utils.getString(R.string.voice_text_youth_forbidden));
            return;
        }

        if (roomId <= 0) {
            return;
        }

        // Entry waits for user info and then the library check; a failed library load ends the
        // attempt silently.
        App.initUserInfo(() -> App.checkLibState(new ReLinker.LoadListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void success() {
                prepareEnter(roomId, isCreateRoom, fromSecret, friendRelay);
            }

            @Override
            public void failure(Throwable ex) {
            }
        }));
    }

    public static void showInRoomDialog(int roomId) {
        showInRoomDialog(roomId, false);
    }

    public static void createRoom(boolean enableChange, String productCode, Activity context, int roomType) {
        if (ImKit.getInstance().getRoomId() != 0) {
            AlertDialog dialog = com.lanvivia.voicemodel.utils.Utils.showIsRoomOwnerDialog(context, null);
            dialog.setClickListener(new DoubleButtonListener() {
                @Override
                public void onLeftClickListener(View v) {
                    enterRoomWithId(ImKit.getInstance().getRoomId(), false);
                }

                @Override
                public void onRightClickListener(View v) {
                    checkAgoraState();
                    ImKit.getInstance().quitRoom();
                    dialog.dismiss();
                    // Type 4 uses the PopUtils variant that takes enableChange and productCode;
                    // other types follow createRoomInner.
                    if (roomType == 4) {
                        PopUtils.prepareBuildGameRoom(enableChange, productCode, context, roomType);
                    } else {
                        createRoomInner(roomType, context);
                    }
                }
            });
            dialog.show();
        } else {
            if (roomType == 4) {
                PopUtils.prepareBuildGameRoom(enableChange, productCode, context, roomType);
            } else {
                createRoomInner(roomType, context);
            }
        }
    }

    public static void showInRoomDialog(int roomId, Activity activity, boolean fromSecret) {
        // Same flow as the two-argument variant, but hosted on the given activity instead of the
        // top of the stack.
        AlertDialog alertDialog = new AlertDialog(activity);
        alertDialog.setReminder(com.lanvivia.voicemodel.utils.Utils.getString(R.string.enter_room_with_has_previous));
        alertDialog.setClickListener(new DoubleButtonListener() {
            @Override
            public void onLeftClickListener(View v) {
            }

            @Override
            public void onRightClickListener(View v) {
                try {
                    checkAgoraState();
                    alertDialog.dismiss();
                    ImKit.getInstance().quitRoom();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            enterRoomWithId(roomId, false, fromSecret, false);
                        }
                    }, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        alertDialog.show();
    }
}
