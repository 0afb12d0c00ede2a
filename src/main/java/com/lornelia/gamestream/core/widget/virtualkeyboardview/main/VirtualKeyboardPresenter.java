/*
 * Connects the virtual keyboard screen to the keyboard network requests. Public methods start
 * requests through the KeyboardRequestManager singleton, and the listener objects built in
 * initCallbacks turn each reply into calls on the VkMainView, such as hiding loading, showing
 * toasts or changing state. The presenter also takes VkSelectEvent from the EventBus, builds the
 * confirm dialog for repeat votes, sends the buy-page broadcast and patches the cached
 * recent-keyboard list. initCallbacks must run before any request method, because the listeners
 * are null until then. release must run at the end, to unregister from the EventBus and to cancel
 * pending calls keyed by each listener.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.main;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.util.eventbus.org.greenrobot.EventBus;
import com.lornelia.base.util.eventbus.org.greenrobot.Subscribe;
import com.lornelia.base.util.eventbus.org.greenrobot.ThreadMode;
import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.api.BaseApi;
import com.evvovia.gamestream.core.constant.ConstantData;
import com.lornelia.gamestream.core.constant.KeyboardConstants;
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;
import com.lornelia.gamestream.core.widget.keyboard.api.KeyboardRequestManager;
import com.lornelia.gamestream.core.widget.network.StreamConfig;
import com.lornelia.gamestream.core.widget.network.VkSelectEvent;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.ApiResponse;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeysInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.LikeOrStepStatus;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.contract.VkMainView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.ApiResponseListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.GetKeyboardInfoListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.KeyboardActionListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.KeyboardDeleteListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.LikeOrStepListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnGetKeysInfoListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnMyKeyboardListListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 虚拟键盘主Presenter
 *
 */
public class VirtualKeyboardPresenter {

    /**
     * Target of every listener callback and of the EventBus handler, so it stays referenced until
     * release().
     */
    private VkMainView view;

    /**
     * Used to build the repeat-vote PromptDialog and to send the buy-page broadcast, whose
     * ComponentName takes this context's package.
     */
    private Context context;

    /**
     * Built in initCallbacks with empty callbacks, so a reply reaching it changes nothing on
     * screen.
     */
    private KeyboardDeleteListener deleteListener;

    /**
     * Handles like/step replies; its onReport path does not touch the view but opens a confirm
     * dialog instead.
     */
    private LikeOrStepListener voteListener;

    private KeyboardActionListener collectListener;

    private OnMyKeyboardListListener keyboardListListener;

    private ApiResponseListener uploadListener;

    private GetKeyboardInfoListener keyboardInfoListener;//获取键盘详情

    private OnGetKeysInfoListener keysInfoListener;//获取键盘信息

    /**
     * 构造函数
     */
    public VirtualKeyboardPresenter(Context context, VkMainView view) {
        this.context = context;
        this.view = view;
    }



    /**
     * 初始化回调
     */
    public void initCallbacks() {

        // The matching unregister is in release(); without it the bus keeps a reference to this
        // presenter and, through it, the view.
        EventBus.getDefault().register(this);
        //删除键盘回调处理
        deleteListener = new KeyboardDeleteListener() {

            @Override
            public void onDeleteSuccess(String msg) {

            }

            @Override
            public void onDeleteFailure(String errorMsg) {

            }
        };

        voteListener = new LikeOrStepListener() {
            @Override
            public void onStatus(LikeOrStepStatus likeOrStepStatus, String msg) {
                view.onLikeStatusChanged(likeOrStepStatus);
                view.showToast(msg);

            }

            @Override
            public void onError(String msg) {
                view.showToast(msg);

            }

            @Override
            public void onReport(int alert, String key_id, int status, int position, String msg) {

                // The reported values go straight to the dialog, and confirming it resends the
                // vote with is_complex set to true.
                showConfirmDialog(key_id, status, position, msg);
            }

            @Override
            public void onStatusChanged(int status, int position, boolean check, String msg) {
                // Unlike onStatus, this path gives the view the list position and check flag, so
                // that a single row can be updated.
                view.onPositionChanged(status, position, check);
                view.showToast(msg);
            }
        };

        collectListener = new KeyboardActionListener() {

            @Override
            public void onError(String msg) {
                view.showToast(msg);
            }

            @Override
            public void onSuccess(String msg) {

                // The view refreshes its collect state before the toast; a null or empty msg gives
                // an empty toast text.
                view.onCollectChanged();

                view.showToast(TextUtils.isEmpty(msg) ? "" : msg);
            }
        };

        keyboardListListener = new OnMyKeyboardListListener() {

            @Override
            public void onKeyboardListFaile(String msg) {

                view.showToast(TextUtils.isEmpty(msg) ? "" : msg);
            }

            @Override
            public void onKeyboardListSuccess(List<KeyboardInfo> keyboardDefalt) {
                // Only a non-empty list turns refreshing on; the list itself is not passed to the
                // view, and a null or empty list changes nothing.
                if(keyboardDefalt!=null && keyboardDefalt.size()>0){
                    view.setRefreshing(true);
                }

            }

        };

        uploadListener = new ApiResponseListener() {
            @Override
            public void onError(String msg) {
                view.hideLoading();
                view.showToast(msg);

            }

            @Override
            public void onResponse(ApiResponse apiResponse, String currVer, String success, StreamConfig streamConfig) {

                // Loading is hidden on both outcomes, so the spinner shown by uploadKeyboard does
                // not stay up; on success the view enters edit mode and shows a fixed toast text.
                view.hideLoading();

                view.onStartEdit();

                view.showToast("删除成功");
            }
        };

        keyboardInfoListener = new GetKeyboardInfoListener() {

            @Override
            public void onGetKeyboardInfoSuccess(KeyboardInfo keyboardInfo) {

                view.hideLoading();

                // A null result hides loading but selects nothing.
                if (null != keyboardInfo) {

                    view.onKeyboardSelected(keyboardInfo);
                }
            }

            @Override
            public void onGetKeyboardInfoFail(String msg) {

                // Failure only clears loading; msg is not shown.
                view.hideLoading();
            }
        };

        keysInfoListener = new OnGetKeysInfoListener() {

            @Override
            public void onFail(boolean isShown, String msg, int code) {

                view.hideLoading();

                // Toasts only when isShown is true; code 10001 replaces the server msg with the
                // R.string.dl_gkeyboard_has_deleted text, and any other code shows msg as it is.
                if (isShown) {

                    view.showToast(code == 10001 ? AppInfo.getContext().getString(R.string.dl_gkeyboard_has_deleted) : msg);
                }
            }

            @Override
            public void onSuccess(KeysInfo keysInfo, KeyboardInfo keyboardInfo, int is_save, String from) {

                view.hideLoading();
                // Copies the keyboard type from the summary into the keys detail; if either object
                // is null, both are passed on unchanged, nulls included.
                if(keyboardInfo!=null && keysInfo != null){
                    keysInfo.setKeyboard_type(keyboardInfo.getKeyboard_type());
                }
                view.onKeyboardSaved(keyboardInfo, keysInfo, is_save, from);
            }
        };
    }


    /**
     * 删除键盘
     * @param keyboardInfo
     */
    public void deleteKeyboard(KeyboardInfo keyboardInfo){
        // Deletion is an upload with remark "del", so its reply reaches uploadListener and not
        // deleteListener.
        uploadKeyboard(keyboardInfo, "del");
    }

    /**
     * 切换收藏
     * @param keyboardInfo
     */
    public void toggleCollect(KeyboardInfo keyboardInfo) {

        // Only is_collect equal to 1 yields "cancel"; 0 or any other value yields "add".
        String status = (keyboardInfo.getIs_collect() != 0 && keyboardInfo.getIs_collect() == 1) ? "cancel" : "add";

        KeyboardRequestManager.getInstance().collectKeyboard(KeyboardConstants.commonParam, "" + keyboardInfo.getKey_id(),
                status, collectListener);
    }

    public void trackDeleteKeyboard(String keyId){

        Map<String, Object> map = new HashMap<>();
        // Analytics only: keyId is recorded under this property for the list-delete event, and no
        // keyboard request is made.
        map.put("eyboard_del_position", keyId);
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "virturl_keyboard_list_del", map);
    }
    public void openBuyPage(){
        // Explicit broadcast: the component is a receiver class in the context's own package, and
        // BaseApi.BUY_KEYBOARD_ADDRESS travels as the address extra.
        Intent intent = new Intent("com.lornelia.gamestream.KEY_ACTION_OPEN_URL");
        intent.putExtra("com.lornelia.gamestream.KEY_ACTION_OPEN_URL_ADDRESS", BaseApi.BUY_KEYBOARD_ADDRESS);
        intent.setComponent(new ComponentName(context, "com.lornelia.cloud.receiver.AppBroadCastReceiver"));
        context.sendBroadcast(intent);
    }
    /**
     * 上传键盘
     * @param keyboardInfo
     * @param remark
     */
    public void uploadKeyboard(KeyboardInfo keyboardInfo, String remark) {

        // Returns before showLoading, so a null keyboard leaves the loading state untouched.
        if (keyboardInfo == null) {

            return;
        }
        view.showLoading();

        // Sends the keyboard type, the author name (null becomes ""), the category and key ids as
        // strings, the content area size from ConstantData, the key name, the remark and three
        // empty strings; the reply goes to uploadListener.
        KeyboardRequestManager.getInstance().uploadKeyboard(keyboardInfo == null ? 0 : keyboardInfo.getKeyboard_type(),
                KeyboardConstants.commonParam, (keyboardInfo.getAuthorname() == null) ? "" : keyboardInfo.getAuthorname(),
                "" + keyboardInfo.getCate_id(), ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT, keyboardInfo.getKey_name(),
                "", "", "", "" + keyboardInfo.getKey_id(), remark, false,
                uploadListener);
    }


    /**
     * 获取键盘详情
     * @param keyboardInfo
     * @param is_save
     * @param from
     */
    public void loadKeysInfo(KeyboardInfo keyboardInfo, int is_save, String from) {

        // A null keyboard is ignored before any loading is shown.
        if (keyboardInfo == null) {

            return;
        }
        view.showLoading();
        // The result reaches keysInfoListener, which hides loading and hands the is_save and from
        // values it receives on to onKeyboardSaved.
        KeyboardRequestManager.getInstance().getKeysInfo(KeyboardConstants.commonParam, keyboardInfo, is_save, from,
                keysInfoListener);
    }

    /**
     * 启动加载
     * @param keyboardInfo
     */
    public void loadKeyboardInfo(KeyboardInfo keyboardInfo) {
        // keyboardInfo must be non-null; only its key id is sent, and the reply goes to
        // keyboardInfoListener.
        view.showLoading();
        KeyboardRequestManager.getInstance().getKeyboardInfo(KeyboardConstants.commonParam, "" + keyboardInfo.getKey_id(), keyboardInfoListener);
    }


    /**
     * 获取我的键盘列表
     * @param kb_type
     */
    public void loadKeyboardList(int kb_type){

        // The type is sent as a string, and no loading indicator is shown for this request.
        KeyboardRequestManager.getInstance().getMyKeyboardList(KeyboardConstants.commonParam,
                kb_type + "",keyboardListListener);

    }


    /**
     * 点赞/点踩，支持复点
     * @param keyboardInfo
     * @param checkType 1--点赞； 2--点踩；
     */
    public void voteKeyboard(KeyboardInfo keyboardInfo, int checkType) {

        // A second press on the same choice sends 2, a first press sends 1, and a checkType other
        // than 1 or 2 leaves 0. Example: checkType 1 with is_like 1 sends 2, and with is_like 0
        // sends 1.
        int is_clicked = 0;//是否已进行点赞或点踩操作
        if (checkType == 1) {//点赞
            is_clicked = keyboardInfo.getIs_like() == 1 ?2 : 1;
        } else if (checkType == 2) {//点踩
            is_clicked = keyboardInfo.getIs_cai() == 1 ?2 : 1;
        }

        // This is a first attempt, so is_complex is false; a server report on it comes back
        // through onReport.
        sendVote(""+keyboardInfo.getKey_id(),checkType,is_clicked,false);
    }

    private void showConfirmDialog(String key_id, int status, int position, String msg){

        // Confirming sends the vote again with is_complex true and then dismisses the dialog.
        PromptDialog promptDialog = new PromptDialog(context);
        promptDialog.setContentText(msg);
        promptDialog.showCancelButton(true);
        promptDialog.setConfirmListener(new PromptDialog.OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog sDialog) {
                //复点操作，点赞或点踩
                sendVote(key_id,status,position,true);
                promptDialog.dismissWithAnimation();
            }
        });

        promptDialog.show();
        promptDialog.setNoTitle();
    }

    public void sendVote(String key_id, int status, int ok, boolean is_complex){

        // When called from the confirm dialog, ok receives the position value reported by
        // onReport; all replies go to voteListener.
        KeyboardRequestManager.getInstance().likeKeyboard(KeyboardConstants.commonParam,key_id,
                status, ok, is_complex, voteListener);
    }

    /**
     * Runs on the main thread, so the view is touched directly; events arrive only between
     * initCallbacks and release.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelected(VkSelectEvent msg) {

        view.onItemChanged(msg.getPosition(), msg.getData());
    }

    /**
     * Stores the changed state (like, step, collect) of a keyboard in the recent list, in place of
     * the entry with the same key_id. Keyboards not in the list are left out.
     */
    public void updateRecent(KeyboardInfo keyboardInfo) {
        if (keyboardInfo == null) {
            return;
        }
        List<KeyboardInfo> recent = com.lornelia.gamestream.core.utils.GSCache.getRecentKeyboardList();
        if (recent == null) {
            return;
        }
        for (int i = 0; i < recent.size(); i++) {
            // Matches on key_id; only the first match is replaced and the whole list is written
            // back, so later duplicates keep their old state and a missing keyboard writes
            // nothing.
            if (recent.get(i) != null && recent.get(i).getKey_id() == keyboardInfo.getKey_id()) {
                recent.set(i, keyboardInfo);
                com.lornelia.gamestream.core.utils.GSCache.putRecentKeyboardList(recent);
                return;
            }
        }
    }

    public void release() {

        //反注册
        EventBus.getDefault().unregister(this);

        //删除请求取消
        if(deleteListener != null){

            // Each cancel is keyed by the listener's toString(); the null checks skip listeners
            // that were never created.
            KeyboardRequestManager.getInstance().cancelCall(deleteListener.toString());
        }

        //复点请求取消
        if(voteListener != null){

            KeyboardRequestManager.getInstance().cancelCall(voteListener.toString());
        }

        //收藏请求取消
        if(collectListener != null){

            KeyboardRequestManager.getInstance().cancelCall(collectListener.toString());
        }

        //获取键盘列表取消
        if(keyboardListListener != null){

            KeyboardRequestManager.getInstance().cancelCall(keyboardListListener.toString());
        }

        //上传请求取消
        if(uploadListener != null){

            KeyboardRequestManager.getInstance().cancelCall(uploadListener.toString());
        }

        //获取键盘详情请求取消
        if(keyboardInfoListener != null){

            KeyboardRequestManager.getInstance().cancelCall(keyboardInfoListener.toString());
        }

        //获取键盘信息取消
        if(keysInfoListener != null){

            KeyboardRequestManager.getInstance().cancelCall(keysInfoListener.toString());
        }
    }
}
