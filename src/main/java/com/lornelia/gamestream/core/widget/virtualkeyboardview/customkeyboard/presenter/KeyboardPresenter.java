/*
 * Connects the keyboard management screen to KeyboardRequestManager. Its public methods send
 * category, list and upload requests for the game in KeyboardConstants.gameId. Three listeners
 * built in onCreate turn the replies into calls on the KeyboardManageView. Upload and save share
 * one listener: it hides the loading dialog, reports the outcome and, on success, posts a
 * KeyboardChangeEvent (and any StreamConfig) on the EventBus. onCreate must run before any load or
 * upload call, because the listeners are assigned only there. onDestroy cancels requests using
 * each listener's toString.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.presenter;

import android.content.Context;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.util.eventbus.org.greenrobot.EventBus;
import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.gamestream.core.constant.KeyboardConstants;
import com.lornelia.gamestream.core.utils.GSCache;
import com.lornelia.gamestream.core.widget.keyboard.api.KeyboardRequestManager;
import com.lornelia.gamestream.core.widget.network.KeyboardChangeEvent;
import com.lornelia.gamestream.core.widget.network.StreamConfig;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.ApiResponse;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.ClassifyData;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardPart;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeysInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.base.BasePresenter;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.view.KeyboardManageView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.ApiResponseListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.ClassifyDataListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnMyKeyboardListListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class KeyboardPresenter implements BasePresenter {
    private final KeyboardManageView manageView;
    private OnMyKeyboardListListener keyboardListListener;
    private ApiResponseListener operationListener;
    private ClassifyDataListener classifyListener;

    public KeyboardPresenter(Context context, KeyboardManageView manageView) {
        this.manageView = manageView;
    }

    @Override
    public void onCreate() {
        // 键盘列表回调
        keyboardListListener = new OnMyKeyboardListListener() {
            @Override
            public void onKeyboardListFaile(String message) {
                // Refreshing stops on both outcomes, and a failure shows the empty view.
                manageView.stopRefreshing();
                manageView.showEmptyView();
            }

            @Override
            public void onKeyboardListSuccess(List<KeyboardInfo> keyboardInfoList) {
                manageView.stopRefreshing();
                manageView.showKeyboardList(keyboardInfoList);
            }
        };


        // 分类列表回调
        classifyListener = new ClassifyDataListener() {
            @Override
            public void onError(String message) {

            }

            @Override
            public void onClassifyData(List<ClassifyData> dataList) {
                // A null list is dropped without touching the view, and errors from this request
                // are not reported at all.
                if (dataList != null) {
                    manageView.showClassifyList(dataList);
                }
            }
        };

        // 键盘操作结果
        operationListener = new ApiResponseListener() {
            @Override
            public void onError(String message) {
                manageView.hideLoadingDialog();
                manageView.showToast(message);
            }

            @Override
            public void onResponse(ApiResponse response, String desKeyboardId, String action, StreamConfig streamConfig) {
                // Both outcomes of uploadKeyboard and saveKeyboard end in this listener, so the
                // loading dialog they open is closed here or in onError.
                manageView.hideLoadingDialog();
                if (response.isSuccess()) {
                    // 成功
                    manageView.onOperationSuccess(response.getMsg(), desKeyboardId, action);
                    // For a delete, the cache entry removed is the keyboard the view reports as
                    // current, not desKeyboardId. A KeyboardChangeEvent with the view's delete
                    // position and 1 is then posted, and the deletion is logged with position
                    // value "3".
                    if ("del".equals(action)) {
                        // 从本地缓存删除当前操作的键盘
                        removeRecentKeyboard(manageView.getCurrentKeyboard());
                        EventBus.getDefault().post(new KeyboardChangeEvent(manageView.getDeletePosition(), 1));
                        Map<String, Object> infoMap = new HashMap<>();
                        infoMap.put("keyboard_del_position", "3");
                        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "virturl_keyboard_list_del", infoMap);

                    } else {
                        // Every other successful action posts a non-null StreamConfig before
                        // posting KeyboardChangeEvent(2).
                        if (streamConfig != null) {
                            // 下发配置
                            EventBus.getDefault().post(streamConfig);
                        }
                        EventBus.getDefault().post(new KeyboardChangeEvent(2));
                    }
                } else if (response.getStatus() == 10005) {
                    //键盘冲突
                    KeyboardPart keyboardPart = (KeyboardPart) response.getData();
                    // Status 10005 is handled as a key conflict: the data is cast to KeyboardPart
                    // and its key id goes to the conflict dialog, and with no data only the
                    // message is toasted.
                    if (keyboardPart != null)
                        manageView.showConflictDialog(response.getMsg(), keyboardPart.getKey_id());
                    else manageView.showToast(response.getMsg());
                } else {
                    // 失败
                    manageView.showToast(response.getMsg());
                }
            }
        };

    }

    @Override
    public void onDestroy() {
        if (manageView != null) manageView.stopRefreshing();
        // The view and every listener are null-checked, so this is harmless if onCreate never ran.
        // Each listener's toString is passed to cancelCall.
        if (classifyListener != null)
            KeyboardRequestManager.getInstance().cancelCall(classifyListener.toString());
        if (keyboardListListener != null)
            KeyboardRequestManager.getInstance().cancelCall(keyboardListListener.toString());
        if (operationListener != null)
            KeyboardRequestManager.getInstance().cancelCall(operationListener.toString());
    }


    /**
     * Publishes an existing keyboard through the same upload request, with empty key, line and
     * position data. key_id fills the slot where saveKeyboard sends keyIndex, remark fills the tag
     * slot, landscape is false and a null author name becomes an empty string.
     */
    public void uploadKeyboard(KeyboardInfo keyboard, String remark, int targetWidth, int targetHeight) {
        if (keyboard == null) return;
        manageView.showLoadingDialog();
        KeyboardRequestManager.getInstance().uploadKeyboard(keyboard == null ? 0 : keyboard.getKeyboard_type(), KeyboardConstants.gameId, keyboard.getAuthorname() == null ? "" : keyboard.getAuthorname(), keyboard.getCate_id() + "", targetWidth, targetHeight, keyboard.getKey_name(), "", "", "", keyboard.getKey_id() + "", remark, false, operationListener);
    }

    public void loadClassifyList() {
        // 获取分类列表
        KeyboardRequestManager.getInstance().loadKeyboardCategories(KeyboardConstants.gameId, classifyListener);
    }

    /**
     * cateId is sent as a decimal string, so 3 becomes "3". The reply reaches
     * keyboardListListener.
     */
    public void loadKeyboardList(int

                                         cateId) {
        // 根据分类拉取键盘列表
        KeyboardRequestManager.getInstance().getMyKeyboardList(KeyboardConstants.gameId, cateId + "", keyboardListListener);
    }

    /**
     * Sends the edited layout: key and line info come from keysInfo, or empty strings when it is
     * null, and pos and keyIndex are sent as strings. Unlike uploadKeyboard, a null author name is
     * passed on as is.
     */
    public void saveKeyboard(KeyboardInfo keyboardInfo, KeysInfo
            keysInfo, int keyIndex, int pos, String tag, int
                                     targetWidth, int targetHeight, boolean isLandscape) {
        if (keyboardInfo == null) return;
        manageView.showLoadingDialog();
        KeyboardRequestManager.getInstance().uploadKeyboard(keyboardInfo.getKeyboard_type(), KeyboardConstants.gameId, keyboardInfo.getAuthorname(), keyboardInfo.getCate_id() + "", targetWidth, targetHeight, keyboardInfo.getKey_name(), keysInfo == null ? "" : keysInfo.getKey_info(), keysInfo == null ? "" : keysInfo.getLine_info(), pos + "", keyIndex + "", tag, isLandscape, operationListener);
    }

    private void removeRecentKeyboard(KeyboardInfo keyboard) {
        if (keyboard == null) return;
        // Nothing is written back when the cache holds no list or an empty one.
        List<KeyboardInfo> recentKeyboardList = GSCache.getRecentKeyboardList();
        if (recentKeyboardList == null || recentKeyboardList.size() == 0)
            return;
        Iterator<KeyboardInfo> iterator = recentKeyboardList.iterator();
        while (iterator.hasNext()) {
            KeyboardInfo keyboardInfo = iterator.next();
            if (keyboardInfo.getKey_id() == keyboard.getKey_id()) {
                // The list is changed directly while iterating, but break follows at once, so the
                // iterator is never advanced again and no ConcurrentModificationException arises.
                // Only the first keyboard with a matching key_id is removed, and the shortened
                // list is saved back to GSCache.
                recentKeyboardList.remove(keyboardInfo);
                GSCache.putRecentKeyboardList(recentKeyboardList);
                break;
            }
        }
    }
}
