/*
 * Builds, configures and shows the dialogs used by the voice-room screens, as static helpers that
 * callers invoke directly. Before building anything, each helper checks its target in one of three
 * ways: a context that must be an attached BaseActivity, an activity that must still have a window
 * token (getSubWindowIBinder or getWindowToken), or the last activity tracked by ActivityMgr. Many
 * helpers return the dialog, or null when the check fails, so callers can attach listeners or
 * dismiss it later. The only shared state is the static inviteMicDialog, reused across calls until
 * it is dismissed. The build-room flow chains a white-list request into either the caller's
 * callback or showNoGameBuildDialog.
 */
package com.lanvivia.voicemodel.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.BaseActivity;
import com.lanvivia.voicemodel.base.dialog.BaseVoiceDialog;
import com.lanvivia.voicemodel.callback.IBuildRoomEnableCallback;
import com.lanvivia.voicemodel.callback.IRechargeCallback;
import com.lanvivia.voicemodel.callback.SimpleCallback;
import com.lanvivia.voicemodel.callback.DataCallback;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.component.lifecycle.ActivityMgr;
import com.lanvivia.voicemodel.callback.DismissCallback;
import com.lanvivia.voicemodel.client.ApiClient;
import com.lanvivia.voicemodel.model.EntertainModel;
import com.lanvivia.voicemodel.model.EnvelopeInfoModel;
import com.lanvivia.voicemodel.model.LuckyOpenResultBean;
import com.lanvivia.voicemodel.model.MicUserInfoResultModel;
import com.lanvivia.voicemodel.model.NamingInfo;
import com.lanvivia.voicemodel.model.RecommendRoomModel;
import com.lanvivia.voicemodel.model.RecruitResultModel;
import com.lanvivia.voicemodel.model.RobotInfoModel;
import com.lanvivia.voicemodel.model.SeatBean;
import com.lanvivia.voicemodel.model.UserBean;
import com.lanvivia.voicemodel.model.WhiteListModel;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.statistics.StatisticsManager;
import com.lanvivia.voicemodel.ui.activity.agoraroom.dialog.RoomUserInfoDialog;
import com.lanvivia.voicemodel.ui.activity.room.UserProxy;
import com.lanvivia.voicemodel.ui.activity.room.envelope.dialog.EnvelopeDialogListener;
import com.lanvivia.voicemodel.widget.dialog.AlertDialog;
import com.lanvivia.voicemodel.widget.dialog.BuildRoomDialog;
import com.lanvivia.voicemodel.widget.dialog.EnvelopeDialog;
import com.lanvivia.voicemodel.widget.dialog.GameBuildDialog;
import com.lanvivia.voicemodel.widget.dialog.InputRoomPwdDialog;
import com.lanvivia.voicemodel.widget.dialog.InviteMicDialog;
import com.lanvivia.voicemodel.widget.dialog.InviteRelayDialog;
import com.lanvivia.voicemodel.widget.dialog.LiveCloseTips;
import com.lanvivia.voicemodel.widget.dialog.LiveStartTips;
import com.lanvivia.voicemodel.widget.dialog.LiveStopTips;
import com.lanvivia.voicemodel.widget.dialog.LuckyResultDialog;
import com.lanvivia.voicemodel.widget.dialog.ModifyRoomModeDialog;
import com.lanvivia.voicemodel.widget.dialog.MysteryBoxDescDialog;
import com.lanvivia.voicemodel.widget.dialog.NamingSeatDialog;
import com.lanvivia.voicemodel.widget.dialog.PkContributeRankDialog;
import com.lanvivia.voicemodel.widget.dialog.PkDrawDialog;
import com.lanvivia.voicemodel.widget.dialog.PkStartLoadDialog;
import com.lanvivia.voicemodel.widget.dialog.RechargeSuccessDialog;
import com.lanvivia.voicemodel.widget.dialog.RoomRechargeSuccessDialog;
import com.lanvivia.voicemodel.widget.dialog.VoicePermissionDialog;
import com.lanvivia.voicemodel.widget.dialog.VoiceTipDialog;
import com.lanvivia.voicemodel.widget.dialog.callback.DoubleButtonListener;

public class DialogUtils {
    private static final String TAG = "DialogUtils";
    /**
     * Holds the single invite-mic dialog that showInviteMicDialog reuses; the dialog's own dismiss
     * listener sets it back to null, so a new one is built only after the previous one is gone.
     */
    static InviteMicDialog inviteMicDialog;


    /**
     * 获取当前Activity窗口的token,Activity或窗口不存在时返回null
     */
    public static IBinder getSubWindowIBinder(Activity activity) {
        // A null activity or a null window both give null, and the callers here treat null as "do
        // not show"; a non-null token means the activity still has a window a dialog can attach
        // to.
        if (activity == null) {
            return null;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return null;
        }
        // 获取当前Activity的窗口ID
        return window.getAttributes().token;
    }

    /**
     * Runs the same null checks as getSubWindowIBinder and returns the same window token; the
     * live-tip and PK helpers below use this one as their guard.
     */
    @SuppressWarnings("all")
    public static IBinder getWindowToken(Activity activity) {
        if (activity == null) {
            return null;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return null;
        }
        // 获取当前Activity的窗口ID
        return window.getAttributes().token;
    }


    public static void kickOutByServerInGameRoom(Context context, final SimpleCallback callback) {
        // Context must be a BaseActivity, because the cast runs before any type check; a null or
        // detached activity shows nothing. Only the left button does work, and it runs callback
        // only when one was given.
        if (context == null || !((BaseActivity)context).isAttached()) {
            return;
        }
        AlertDialog alertDialog = new AlertDialog(context);
        alertDialog.setReminder(Utils.getString(R.string.voice_text_room_dimiss));
        alertDialog.setContentVisible(false);
        alertDialog.setTitle(Utils.getString(R.string.confirm));
        alertDialog.setAutoDismiss(true);
        alertDialog.setClickListener(new DoubleButtonListener() {
            @Override
            public void onLeftClickListener(View view) {
                if (callback != null) {
                    callback.callback();
                }
            }

            @Override
            public void onRightClickListener(View view) {
            }
        });
        alertDialog.show();
    }


    /**
     * Single-button notice with the title hidden, where confirm only dismisses. The dialog is
     * returned so the caller can close it early; null means the context was null or detached.
     */
    public static AlertDialog showApplyTimeOut(Context context) {
        if (context == null || !((BaseActivity)context).isAttached()) {
            return null;
        }
        AlertDialog alertDialog = new AlertDialog(context);
        alertDialog.setReminder(Utils.getString(R.string.voice_relay_queue_time_out));
        alertDialog.setHint(Utils.getString(R.string.voice_relay_queue_refuse_content));
        alertDialog.setTitleVisible(false);
        alertDialog.setContent(Utils.getString(R.string.voice_know));
        alertDialog.setOnConfirmListener(alertDialog::dismiss);
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Shows the room-type picker on the last tracked activity, and the chosen type reaches
     * callback.onCheckEnable either directly or after a white-list check. Callback must be
     * non-null, since it is invoked without a check.
     */
    public static void showBuildRoomOption(IBuildRoomEnableCallback callback) {
        Activity activity = ActivityMgr.INST.getLastActivity();
        BuildRoomDialog typeDialog = new BuildRoomDialog(activity);
        typeDialog.setOnRoomTypeSelectListener(type -> {
            // Only type 2 needs the server check before the callback; any other type goes straight
            // to onCheckEnable, with no request and no progress indicator.
            if (type == 2) {
                OnLayUtils.onLayGreytestPopup(1);
                // 开启进度条
                Utils.notifyProgressState(true);
                // 校验下白名单
                ApiClient.getInstance().getBaseApi(0).isWhiteList()
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new CommonSubscriber<DLApiResponse<WhiteListModel>>() {
                            @Override
                            public void onNext(DLApiResponse<WhiteListModel> response) {
                                // 结束进度条
                                Utils.notifyProgressState(false);
                                // Only code 100 goes on to read the white-list result; any other
                                // code shows the server's message as a toast and never reaches
                                // callback.
                                if (response.getCode() == 100) {
                                    WhiteListModel whiteListModel = response.getTemp();
                                    // A missing model counts the same as result false: both show
                                    // GameBuildDialog instead of letting the caller continue with
                                    // type 2.
                                    if (whiteListModel == null || !whiteListModel.result) {
                                        DialogUtils.showNoGameBuildDialog();
                                    } else {
                                        callback.onCheckEnable(type);
                                    }
                                } else {
                                    ToastUtil.show(response.getMessage());
                                }
                            }
                        });
            } else {
                callback.onCheckEnable(type);
            }
        });
        typeDialog.show();
    }


    /**
     * No guard: the last tracked activity is dereferenced for its resources, so it must be
     * non-null when this is called. The single button only dismisses.
     */
    public static void showBuildRoomWithInRoom() {
        Activity activity = ActivityMgr.INST.getLastActivity();
        AlertDialog alertDialog = new AlertDialog(activity);
        alertDialog.setReminder(activity.getResources().getString(R.string.user_in_room));
        alertDialog.setTitleVisible(false);
        alertDialog.setContent(Utils.getString(R.string.confirm));
        alertDialog.setOnConfirmListener(alertDialog::dismiss);
        alertDialog.show();
    }

    public static void showDismissRoomDialog() {
        //创建弹框
        Activity context = ActivityMgr.INST.getLastActivity();
        // The attached check applies only when the last activity is a BaseActivity; an activity of
        // any other type skips the check and still gets the dialog.
        if (context instanceof BaseActivity && !((BaseActivity) context).isAttached()){
            return;
        }
        AlertDialog alertDialog = new AlertDialog(context);
        alertDialog.setTitle(Utils.getString(R.string.voice_dimiss_room));
        alertDialog.setReminder(Utils.getString(R.string.voice_dismiss_room_make_sure));
        alertDialog.setTitle(Utils.getString(R.string.cancel));
        alertDialog.setContent(Utils.getString(R.string.confirm));
        alertDialog.setClickListener(new DoubleButtonListener() {
            @Override
            public void onLeftClickListener(View view) {
            }

            @Override
            public void onRightClickListener(View view) {
                // Confirm dismisses first and then sends the dismiss-room IM message; the left
                // button does nothing in this listener.
                alertDialog.dismiss();
                //解散房间消息
                ImKit.getInstance().sendDismissRoomMsg();
            }
        });
        alertDialog.show();
    }


    public static void showEnvelopeDesc(Context context) {
        // Same cast rule as the other Context helpers. Left gravity is applied to the dialog so
        // the longer description text is shown left-aligned.
        if(context == null || !((BaseActivity)context).isAttached()){
            return;
        }
        AlertDialog dialog = new AlertDialog(context);
        dialog.setReminder(Utils.getString(R.string.voice_text_envelope_des_title));
        dialog.setHint(context.getResources().getString(R.string.voice_text_envelope_des_content));
        dialog.setTitleVisible(false);
        dialog.applyGravity(Gravity.LEFT);
        dialog.setContent(Utils.getString(R.string.voice_know));
        dialog.setOnConfirmListener(dialog::dismiss);
        dialog.show();
    }

    public static EnvelopeDialog showEnvelopeInfoDialog(EnvelopeInfoModel model, Context context,
                                                        @Nullable EnvelopeDialogListener listener,
                                                        int isOpenEnvelope, boolean isOnMic, UserProxy userProxy,boolean isMySend) {
        // Passes every argument straight through to EnvelopeDialog; listener may be null, as its
        // annotation allows, and the shown dialog is returned for later control.
        if(context == null || !((BaseActivity)context).isAttached()){
            return null;
        }
        EnvelopeDialog dialog = new EnvelopeDialog(context, model, listener, isOpenEnvelope, isOnMic, userProxy, isMySend);
        dialog.show();
        return dialog;
    }



    public static InviteRelayDialog showFriendRelayInviteDialog(Activity activity, DataCallback<String> listener, String name) {
        // The friend-relay share tracking event (value 1) is recorded only when the window check
        // passes and the dialog has been shown.
        if (getSubWindowIBinder(activity) == null) {
            return null;
        }
        InviteRelayDialog dialog = new InviteRelayDialog(activity, name, listener);
        dialog.show();
        com.lanvivia.voicemodel.base.App.getAppBridge().trackFriendRelayShare(1);
        return dialog;
    }




    public static InputRoomPwdDialog showInputRoomPwdDialog(Activity activity) {
        if (DialogUtils.getSubWindowIBinder(activity) == null) {
            return null;
        }
        InputRoomPwdDialog dialog = new InputRoomPwdDialog(activity);
        dialog.show();
        return dialog;
    }




    /**
     * Reuses the static dialog when one exists, so seatIndex is used only when a new dialog is
     * created. For example, a first call for seat 2 builds the dialog; a second call for seat 5
     * before dismissal returns that same seat-2 dialog.
     */
    public static InviteMicDialog showInviteMicDialog(Activity activity , int seatIndex) {
        if (getSubWindowIBinder(activity) == null) {
            return null;
        }
        if (inviteMicDialog == null) {
            inviteMicDialog = new InviteMicDialog(activity,seatIndex);
            // Clearing the static field on dismiss lets the next call build a fresh dialog with
            // its own seat index.
            inviteMicDialog.setOnDismissListener(dialogInterface -> inviteMicDialog = null);
        }
        // Skips show when the reused dialog is already visible, so repeated taps do not call show
        // twice on the same instance.
        if(!inviteMicDialog.isShowing()){
            inviteMicDialog.show();
        }
        return inviteMicDialog;
    }


    public static void showLiveRetryDialog() {
        Activity activity = ActivityMgr.INST.getLastActivity();
        AlertDialog alertDialog = new AlertDialog(activity);
        alertDialog.setReminder(Utils.getString(R.string.voice_live_stop_for_network));
        alertDialog.setTitle(Utils.getString(R.string.cancel));
        alertDialog.setContent(Utils.getString(R.string.voice_reconnect));
        // Auto-dismiss is turned off here, and the right button closes the dialog itself before
        // logging; the left button does nothing in this listener.
        alertDialog.setAutoDismiss(false);
        alertDialog.setClickListener(new DoubleButtonListener() {
            @Override
            public void onLeftClickListener(View view) {
            }

            @Override
            public void onRightClickListener(View view) {
                alertDialog.dismiss();
                LogUtil.d("wangwu", "发送返回房间通知");
            }
        });
        alertDialog.show();
    }


    public static Dialog showLiveRoomDismissTips(Activity activity, SimpleCallback callback) {
        // Guarded by the window token; the dialog is built as a BaseVoiceDialog, returned as a
        // plain Dialog, and callback is handed to LiveCloseTips unchanged.
        if (getWindowToken(activity) == null) {
            return null;
        }
        BaseVoiceDialog dialog = new LiveCloseTips(activity, callback);
        dialog.show();
        return dialog;
    }


    public static Dialog showLiveStartTips(Activity activity) {
        // Same guard-build-show-return pattern as the other live tips, with no callback.
        if (getWindowToken(activity) == null) {
            return null;
        }
        BaseVoiceDialog dialog = new LiveStartTips(activity);
        dialog.show();
        return dialog;
    }

    public static Dialog showLiveStopTips(Activity activity) {
        // Same guard-build-show-return pattern as showLiveStartTips, using LiveStopTips.
        if (getWindowToken(activity) == null) {
            return null;
        }
        BaseVoiceDialog dialog = new LiveStopTips(activity);
        dialog.show();
        return dialog;
    }



    public static void showMissPermission(Context context, String permission) {
        // The reminder is the caller's permission text itself. The right button dismisses and then
        // opens the settings screen through PermissionKit.
        if(context == null || !((BaseActivity)context).isAttached()){
            return;
        }
        AlertDialog alertDialog = new AlertDialog(context);
        alertDialog.setReminder(permission);
        alertDialog.setTitle(Utils.getString(R.string.cancel));
        alertDialog.setContent(Utils.getString(R.string.voice_go_permission_setting));
        alertDialog.setAutoDismiss(true);
        alertDialog.setClickListener(new DoubleButtonListener() {
            @Override
            public void onLeftClickListener(View view) {
            }

            @Override
            public void onRightClickListener(View view) {
                alertDialog.dismiss();
                PermissionKit.goIntentSetting();
            }
        });
        alertDialog.show();
    }





    public static ModifyRoomModeDialog showModifyRoomModeDialog(Activity activity, DataCallback<String> callback){
        // Returns null when the activity has no window; otherwise the shown dialog is returned
        // with callback handed to it at construction.
        if (DialogUtils.getSubWindowIBinder(activity) == null) {
            return null;
        }
        ModifyRoomModeDialog dialog = new ModifyRoomModeDialog(activity, callback);
        dialog.show();
        return dialog;
    }

    public static MysteryBoxDescDialog showMysteryBoxDesc(Activity activity){
        // Same window-token guard; the description dialog needs no input and is returned after
        // show.
        if (DialogUtils.getSubWindowIBinder(activity) == null) {
            return null;
        }
        MysteryBoxDescDialog dialog = new MysteryBoxDescDialog(activity);
        dialog.show();
        return dialog;
    }

    public static NamingSeatDialog showNamingSeatDialog(Activity activity, NamingInfo info){
        // The naming info is set before show, so the dialog has its data when it first appears.
        if (DialogUtils.getSubWindowIBinder(activity) == null) {
            return null;
        }
        NamingSeatDialog dialog = new NamingSeatDialog(activity);
        dialog.setInfo(info);
        dialog.show();
        return dialog;
    }

    /**
     * No guard: it relies on ActivityMgr's last activity, and it is also reached from the failed
     * white-list branch of showBuildRoomOption.
     */
    public static void showNoGameBuildDialog() {
        GameBuildDialog gameBuildDialog = new GameBuildDialog(ActivityMgr.INST.getLastActivity());
        gameBuildDialog.show();
    }

    public static Dialog showOpenLuckyResult(Context context, LuckyOpenResultBean resultBean) {
        // A null result or null awards list returns null before the context is even checked, so no
        // empty result dialog is shown.
        if(resultBean == null || resultBean.getAwards() == null || context == null || !((BaseActivity)context).isAttached()){
            return null;
        }
        BaseVoiceDialog dialog = new LuckyResultDialog(context, resultBean);
        dialog.show();
        return dialog;
    }

    public static AlertDialog showOwnerCloseRelay(Context context){
        // Any context that is not an Activity gives null. No click listener is set here, so the
        // caller decides what the buttons do through the returned dialog.
        if (context instanceof Activity) {
            if (DialogUtils.getSubWindowIBinder((Activity) context) == null) {
                return null;
            }
            AlertDialog alertDialog = new AlertDialog(context);
            alertDialog.setReminder(Utils.getString(R.string.voice_close_relay));
            alertDialog.setHint(Utils.getString(R.string.voice_close_relay_desc));
            alertDialog.setTitle(Utils.getString(R.string.cancel));
            alertDialog.setContent(Utils.getString(R.string.voice_close_relay_confirm));
            alertDialog.show();
            return alertDialog;
        }
        return null;
    }

    public static AlertDialog showOwnerOpenRelay(Context context) {
        // Same texts as showOwnerOpenRelayInStream; the two differ only in the guard, the
        // BaseActivity attached check here versus the Activity window token there.
        if(context == null || !((BaseActivity)context).isAttached()){
            return null;
        }
        AlertDialog alertDialog = new AlertDialog(context);
        alertDialog.setReminder(Utils.getString(R.string.voice_open_relay_title));
        alertDialog.setHint(Utils.getString(R.string.voice_open_relay_desc));
        alertDialog.setTitle(Utils.getString(R.string.cancel));
        alertDialog.setContent(Utils.getString(R.string.voice_open_relay_confirm));
        alertDialog.show();
        return alertDialog;
    }

    public static AlertDialog showOwnerOpenRelayInStream(Context context) {
        // Same pattern as showOwnerCloseRelay: only an Activity with a window token gets the
        // dialog, with no listener attached here.
        if (context instanceof Activity) {
            if (DialogUtils.getSubWindowIBinder((Activity) context) == null) {
                return null;
            }
            AlertDialog alertDialog = new AlertDialog(context);
            alertDialog.setReminder(Utils.getString(R.string.voice_open_relay_title));
            alertDialog.setHint(Utils.getString(R.string.voice_open_relay_desc));
            alertDialog.setTitle(Utils.getString(R.string.cancel));
            alertDialog.setContent(Utils.getString(R.string.voice_open_relay_confirm));
            alertDialog.show();
            return alertDialog;
        }
        return null;
    }

    public static PkContributeRankDialog showPkContributeRank(Activity activity, boolean self) {
        // Builds the rank dialog but does not show it; the caller must call show on the returned
        // instance.
        if (getWindowToken(activity) == null) {
            return null;
        }
        PkContributeRankDialog pkContributeRankDialog = new PkContributeRankDialog(activity, self);
        return pkContributeRankDialog;
    }


    @SuppressWarnings("all")
    public static PkDrawDialog showPkDrawDialog(Activity context, int dialogType) {
        // The dialog type is passed to PkDrawDialog unchanged and the dialog is shown right away.
        if (getWindowToken(context) == null) {
            return null;
        }
        PkDrawDialog dialog = new PkDrawDialog(context, dialogType);
        dialog.show();
        return dialog;
    }

    @SuppressWarnings("all")
    public static Dialog showPkStartLoading(Activity context) {
        if (getWindowToken(context) == null) {
            return null;
        }
        PkStartLoadDialog dialog = new PkStartLoadDialog(context);
        // A new instance is built on each guarded call, so the visibility check finds it not yet
        // showing and show runs.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }

    public static Dialog showRechargeSuccess2(Context context, String dialogType , RecruitResultModel model, IRechargeCallback callback) {
        // The dialog type string and model go to RoomRechargeSuccessDialog together with callback,
        // and the dialog is shown immediately.
        if(context == null || !((BaseActivity)context).isAttached()){
            return null;
        }
        BaseVoiceDialog dialog = new RoomRechargeSuccessDialog(context,callback,dialogType,model);
        dialog.show();
        return dialog;
    }

    public static RechargeSuccessDialog showRechargeSuccessDialog(Activity context, IRechargeCallback callback , RecruitResultModel model) {
        // Unlike showRechargeSuccess2, this builds the dialog and sets its callback without
        // showing it; the caller shows it.
        if(context == null || !((BaseActivity)context).isAttached()){
            return null;
        }
        RechargeSuccessDialog dialog = new RechargeSuccessDialog(context,model);
        dialog.setRechargeCallback(callback);
        return dialog;
    }



    public static void showRelayComplete(Context context) {
        // The content button is hidden and no listener is set, so the dialog has only the button
        // labelled by the title text, with whatever behaviour AlertDialog gives it.
        if(context == null || !((BaseActivity)context).isAttached()){
            return;
        }
        AlertDialog alertDialog = new AlertDialog(context);
        alertDialog.setContentVisible(false);
        alertDialog.setTitle(Utils.getString(R.string.voice_text_relay_user_know));
        alertDialog.setReminder(Utils.getString(R.string.voice_audience_not_open_relay));
        alertDialog.show();
    }

    @SuppressWarnings("all")
    public static AlertDialog showRemoteConfirmApply(Context context) {
        if(context == null || !((BaseActivity)context).isAttached()){
            return null;
        }
        // No listener is set; the caller wires the abandon and enter-game buttons through the
        // returned dialog.
        AlertDialog alertDialog = new AlertDialog(context);
        alertDialog.setReminder(Utils.getString(R.string.voice_audience_apply_confirm));
        alertDialog.setHint(Utils.getString(R.string.voice_audience_apply_confirm_content));
        alertDialog.setTitle(Utils.getString(R.string.voice_relay_abandon));
        alertDialog.setContent(Utils.getString(R.string.voice_enter_game));
        alertDialog.show();
        // Runs after show and turns off cancel on outside touch, so the user has to pick one of
        // the two buttons.
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    /**
     * Same single-button layout as showApplyTimeOut, with the refusal reminder; confirm only
     * dismisses.
     */
    public static AlertDialog showRemoteRefuse(Context context) {
        if(context == null || !((BaseActivity)context).isAttached()){
            return null;
        }
        AlertDialog alertDialog = new AlertDialog(context);
        alertDialog.setReminder(Utils.getString(R.string.voice_relay_queue_refuse));
        alertDialog.setHint(Utils.getString(R.string.voice_relay_queue_refuse_content));
        alertDialog.setTitleVisible(false);
        alertDialog.setContent(Utils.getString(R.string.voice_know));
        alertDialog.setOnConfirmListener(alertDialog::dismiss);
        alertDialog.show();
        return alertDialog;
    }



    public static void showRobotInfo(Context context, RobotInfoModel robotInfoModel, boolean showHangUpMic, int roomType) {
        // robotInfoModel must be non-null, as its fields are read without a check once the context
        // passes the attached test.
        if(context == null || !((BaseActivity)context).isAttached()){
            return;
        }
        // Copies the robot's fields into a UserBean; note the nickname goes into realName, because
        // that is the field the info dialog reads.
        UserBean userBean = new UserBean();
        userBean.setUid(robotInfoModel.getUid());
        userBean.setAvatar(robotInfoModel.getAvatar());
        userBean.setBirth_city(robotInfoModel.getBirth_city());
        userBean.setRealName(robotInfoModel.getNickname());
        userBean.setIn_my_attention_list(robotInfoModel.isIn_my_attention_list());
        userBean.setProduct_info_name(robotInfoModel.getProduct_info_name());
        userBean.setGender(robotInfoModel.getGender());

        // The robot is always marked as AI and as owner; no seat bean is passed, so none of the
        // seat-based flags from showRoomUserInfo apply.
        MicUserInfoResultModel infoResultModel = new MicUserInfoResultModel(userBean,null);
        infoResultModel.setRobotAttentionNum(robotInfoModel.getAttention());
        infoResultModel.setRobotFanNum(robotInfoModel.getFans());
        infoResultModel.setAi(true);
        infoResultModel.setOwner(true);
        // Mute is only set when showHangUpMic is true; otherwise the model keeps its own default
        // for that flag.
        if(showHangUpMic){
            infoResultModel.setShowMute(true);
        }
        int type ;
        // roomType == 1 picks the same dialog type that it picks in showRoomUserInfo.
        if(roomType==1){
            type = 34;
        }else {
            type = 35;
        }
        new RoomUserInfoDialog(context, infoResultModel,  type).show();
    }


    public static RoomUserInfoDialog showRoomUserInfo(Context context, RoomUserInfoDialog.FollowListener listener,
                                               MicUserInfoResultModel userInfo,
                                               String owner, String uId, boolean notConfirmApply, boolean micLocked, int roomType,int mode, boolean enableRobot) {
        // userInfo must be non-null, because it is used right after this check. The flags below
        // decide which controls the dialog offers; any flag not set keeps the value userInfo
        // already had.
        if(context == null || !((BaseActivity)context).isAttached()){
            return null;
        }
        userInfo.setPersonRoomSeatOne(enableRobot);
        boolean isTargetSuperManager = SocialBridge.getInstance().isSuperManager(uId);
        boolean isTargetOwner = TextUtils.equals(uId, owner);
        boolean isMineSuperManager = SocialBridge.getInstance().isSuperManager(App.getUid());
        boolean isMineIsOwner = TextUtils.equals(owner, App.getUid());
        SeatBean seatBean = userInfo.getSeatBean();
        // A missing seat gives -1, which fails both the ">= 0" and "> 0" tests below, so no
        // down-mic or lock control is offered.
        int seatIndex = seatBean == null ? -1 : seatBean.getSeatIndex();
        boolean isMine = TextUtils.equals(uId,App.getUid());
        // Counted as on mic when roomType is 1 or mode is 2; every down-mic and lock flag for
        // managers and owners depends on this.
        boolean isOnMic = roomType == 1 || mode == 2;
        userInfo.setOwner(isTargetOwner);
        // Set to true only when the viewer owns the room and is looking at someone else; an owner
        // viewing their own card gets false.
        userInfo.setMineIsOwner(isMineIsOwner && !isMine);

        // Fan-group cards skip all control flags and keep whatever userInfo already carries.
        if(!userInfo.isFromFanGroup()){
            if (isTargetOwner) {
                // A super manager viewing the owner may act on seat 0 as well, since this branch
                // tests seatIndex >= 0. For example, owner on seat 0 with roomType 1: down mic
                // true, lock true, mute true. Seat 9 never gets lock.
                if(isMineSuperManager && !isMine) {
                    //我是否是管理员
                    userInfo.setShowDownMic(isOnMic && seatIndex >= 0);
                    userInfo.setShowLock(isOnMic && seatIndex >= 0 && seatIndex != 9);
                    userInfo.setShowMute(true);
                }
            } else if (!isTargetSuperManager) {
                // The viewer is owner, super manager, or enableRobot is true. Here the test is
                // seatIndex > 0, so a target on seat 0 gets mute only. For example, seat 3 with
                // mode 2: down mic, lock and mute are all true.
                if(isMineIsOwner || isMineSuperManager || enableRobot){
                    //我是房主或者我是房管或者是智能客服
                    userInfo.setShowDownMic(isOnMic && seatIndex > 0);
                    userInfo.setShowLock(isOnMic && seatIndex > 0 && seatIndex != 9);
                    userInfo.setShowMute(true);
                }else {
                    // Ordinary viewers change flags only when notConfirmApply is true, whatever
                    // micLocked is. Then mute is shown, lock is hidden, and down mic is shown for
                    // seatIndex > 0. With notConfirmApply false, nothing is set.
                    if (!notConfirmApply || !micLocked) {
                        //不是确认请求麦位,麦位就没有锁,可以操作静音 踢下麦
                        if(notConfirmApply){
                            userInfo.setShowMute(true);
                            userInfo.setShowLock(false);
                            userInfo.setShowDownMic(seatIndex > 0);
                        }
                    }
                }
            }
        }
        int type;
        // roomType 1 gives dialog type 34 and any other value gives 35, the same mapping
        // showRobotInfo uses.
        if(roomType == 1){
            type = 34;
        }else {
            type = 35;
        }
        RoomUserInfoDialog dialog = new RoomUserInfoDialog(context, userInfo, type);
        // The follow listener is attached before show, so it is in place when the dialog first
        // appears.
        dialog.setListener(listener);
        dialog.show();
        return dialog;
    }

    public static AlertDialog showSaveRoomPwdDialog(Activity activity, SimpleCallback callback, boolean save) {
        if (DialogUtils.getSubWindowIBinder(activity) == null) {
            return null;
        }
        AlertDialog alertDialog = new AlertDialog(activity);
        // save picks the save-password text, and false picks the cancel-password text; the buttons
        // are the same in both cases.
        alertDialog.setReminder(save ? Utils.getString(R.string.voice_save_room_psw_make_sure) : Utils.getString(R.string.voice_cancel_room_pwd_make_sure));
        alertDialog.setTitle(Utils.getString(R.string.cancel));
        alertDialog.setContent(Utils.getString(R.string.confirm));
        alertDialog.setClickListener(new DoubleButtonListener() {
            @Override
            public void onLeftClickListener(View view) {
            }

            @Override
            public void onRightClickListener(View view) {
                // Confirm dismisses and then runs callback, which must be non-null because it is
                // called without a check; the left button does nothing here.
                alertDialog.dismiss();
                callback.callback();
            }
        });
        alertDialog.show();
        return alertDialog;
    }


    public static void showSendEnvelope(Activity context) {
        // Same cast rule as the Context helpers, though the parameter is an Activity; confirm only
        // dismisses the send-success notice.
        if(context == null || !((BaseActivity)context).isAttached()){
            return;
        }
        AlertDialog dialog = new AlertDialog(context);
        dialog.setReminder(Utils.getString(R.string.voice_text_envelope_send_success));
        dialog.setHint(context.getResources().getString(R.string.voice_text_envelope_send_content));
        dialog.setTitleVisible(false);
        dialog.setContent(Utils.getString(R.string.confirm));
        dialog.setOnConfirmListener(dialog::dismiss);
        dialog.show();
    }


    public static void showTerminate(Activity activity, DoubleButtonListener callback) {
        if (DialogUtils.getSubWindowIBinder(activity) == null) {
            return;
        }
        AlertDialog alertDialog = new AlertDialog(activity);
        alertDialog.setReminder(Utils.getString(R.string.voice_abort_relay_process));
        alertDialog.setHint(Utils.getString(R.string.voice_relay_abort_user_control_hint));
        alertDialog.setTitle(Utils.getString(R.string.cancel));
        alertDialog.setContent(Utils.getString(R.string.voice_relay_abort_user_control_right));
        // The listener is attached after show, replacing any default before the user can tap. Both
        // buttons forward to callback when it is non-null; only the right one dismisses here
        // first.
        alertDialog.show();
        alertDialog.setClickListener(new DoubleButtonListener() {
            @Override
            public void onLeftClickListener(View view) {
                if (callback != null) {
                    callback.onLeftClickListener(view);
                }
            }

            @Override
            public void onRightClickListener(View view) {
                alertDialog.dismiss();
                if (callback != null) {
                    callback.onRightClickListener(view);
                }
            }
        });
    }

    public static void showVoiceTipDialog(Context context, RecommendRoomModel.RoomInfo roomInfo, DismissCallback dismissCallback) {
    }

    public static void showVoiceTipDialog(Context context, EntertainModel.Room roomInfo, DismissCallback dismissCallback) {
        // Shows nothing unless SPUtils.isNeedTip() is true; the tip is then marked as shown for
        // the day right after the dialog appears.
        if(SPUtils.isNeedTip()){
            OnLayUtils.onLayRoomHomePage(13);
            // The home-page event (value 13) is recorded before the dialog is built, and only when
            // the tip is due.
            VoiceTipDialog dialog = new VoiceTipDialog(context, roomInfo);
            dialog.show();
            // The dismiss callback is attached after show, so it is already set when the user
            // closes the dialog.
            dialog.setDismissCallback(dismissCallback);
            SPUtils.setNoNeedTipDay();
            // Flush runs before clear, and recording is only enabled after both.
            StatisticsManager.getInstance().flush();
            StatisticsManager.getInstance().clear();
            StatisticsManager.getInstance().setEnabled(true);
        }
    }

    public static void showVoicePermission(Context context,boolean recordAudioPermission,boolean appWindow,boolean groupPermission, PermissionKit.Result callback) {
        // Forwards the three permission flags and the result callback to VoicePermissionDialog; a
        // null or detached BaseActivity shows nothing.
        if (context == null || !((BaseActivity)context).isAttached()) {
            return;
        }
        VoicePermissionDialog dialog = new VoicePermissionDialog(context,recordAudioPermission,appWindow,groupPermission,callback);
        dialog.show();
    }


    public static void showVoicePermission(Context context,boolean recordAudioPermission,boolean appWindow,boolean other) {
        // Same as the overload above, but passes a null result callback, so no result is reported
        // back to the caller.
        if (context == null || !((BaseActivity)context).isAttached()) {
            return;
        }
        VoicePermissionDialog dialog = new VoicePermissionDialog(context,recordAudioPermission,appWindow,other,null);
        dialog.show();
    }


    public static void stopGameRelay(Context context) {
        // Same cast rule as the other Context helpers. No listener is set, so the stop-relay
        // buttons use AlertDialog's own behaviour, and nothing is returned for the caller to
        // attach to.
        if (context == null || !((BaseActivity)context).isAttached()) {
            return;
        }
        AlertDialog dialog = new AlertDialog(context);
        dialog.setReminder(Utils.getString(R.string.voice_text_stop_relay_content));
        dialog.setHint(Utils.getString(R.string.voice_text_stop_relay));
        dialog.setTitle(Utils.getString(R.string.voice_text_stop_relay_left));
        dialog.setContent(Utils.getString(R.string.voice_text_stop_relay));
        dialog.show();
    }
}
