/*
 * Decides which virtual keyboard a GameStreamView shows when streaming starts, and loads a
 * keyboard by id on request. startDefaultAppointKeyboard picks one of four sources: a built-in
 * gamepad layout when the control type is 2, the last-used keyboard cached in GSCache, the online
 * default keyboard (capped by a counter in SPControllerLocal), or the keyboard id on the game
 * account. Loading by id takes two steps: KeyboardApi.getKeyboardInfo runs first, and its success
 * callback then calls getKeysInfo. The keys callback sets the GlobalConfig shown flags and then
 * calls showCustomGameboard. A lazily created instance holds the listeners and mOpenFrom, while
 * the built-in layout objects are static and reused.
 */
package com.lornelia.gamestream.core.utils.helper;

import android.content.Context;
import android.text.TextUtils;

import com.lornelia.base.communication.dlstream.http.GStreamAppLocal;
import com.lornelia.base.db.SPControllerLocal;
import com.lornelia.gamestream.core.ui.gamestream.GameStreamView;
import com.lornelia.gamestream.core.utils.GSCache;
import com.lornelia.gamestream.core.utils.Tool;
import com.lornelia.gamestream.core.utils.TrackUtil;
import com.lornelia.gamestream.core.widget.keyboard.api.KeyboardApi;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyConfig;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeysInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnGetKeysInfoListener;
import com.evvovia.gamestream.core.constant.ConstantData;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.gamestream.core.utils.GsonUtil;

import config.GlobalConfig;

import listener.GetKeyboardInfoListener;

public class VKeyboardHelperLocal {

    /**
     * Failure callbacks compare keyboardId with this value, so error tracking fires only when this
     * id was requested.
     */
    public static final String DEFAULT_KEYBOARD_ID = "3615551";//线上keyboard_id,默认键盘
    /**
     * The stored counter starts at 1 and is raised after each auto-open, so it opens for counts 1
     * to 5 and stops once the stored value reaches 6.
     */
    private static final int OPEN_DEFAULT_KEYBOARD_MAX = 5;//自动开启默认键盘的最大次数

    private GetKeyboardInfoListener mGetKeyboardInfoListener;
    private OnGetKeysInfoListener mOnGetKeysInfoListener;

    /**
     * Starts as "5" and is set to "7" only when a restored last-used keyboard matches the saved
     * switch config. It is not reset on this instance, so later opens also pass "7" until
     * destroy() drops the instance.
     */
    String mOpenFrom = "5";

    /**
     * Static, so these cached layout objects are shared by all instances and outlive destroy().
     */
    private static KeyboardInfo mDefHandKeyboardInfo;
    private static KeysInfo mDefHandKeysInfo;

    //获取官方手柄键盘KeyboardInfo
    public static KeyboardInfo getDefOfficalHandKeyboardInfo() {

        if (mDefHandKeyboardInfo == null) {
            // Built once from the GlobalConfig user name and avatar as they stand at the first
            // call; later changes to those values are not picked up.
            mDefHandKeyboardInfo = new KeyboardInfo("", 0, "", GlobalConfig.userName, GlobalConfig.userName, GlobalConfig.userAvatar);
            // The matching KeysInfo below is given the same keyboard type, so both halves agree.
            mDefHandKeyboardInfo.setKeyboard_type(2);
        }
        return mDefHandKeyboardInfo;
    }

    //获取官方手柄键盘KeysInfo
    public static KeysInfo getDefOfficalHandKeysInfo() {

        if (mDefHandKeysInfo == null) {
            // Uses an empty id and the dimensions 1920 and 1080.
            mDefHandKeysInfo = new KeysInfo("", 1920, 1080);
            mDefHandKeysInfo.setKeyboard_type(2);
            // A JSON array of 14 key entries. Each entry sets exactly one of keyMarginLeft or
            // keyMarginRight and gives -1 for the other, and keyMarginTop is -1 in every entry.
            // Two entries have empty names, keyStyle 1 and rockerType 105 or 106.
            mDefHandKeysInfo.setKey_info("[{\"keyName\":\"SELECT\",\"keyGroupName\":\"\",\"keyRealName\":\"Select\",\"keyPressMode\":\"1\",\"keyStyle\":\"0\",\"rockerType\":\"-1\",\"keyWidth\":\"160\",\"keyHeight\":\"80\",\"textSize\":\"25\",\"keyShape\":\"1\",\"keyMarginTop\":-1,\"keyMarginLeft\":\"700\",\"keyMarginRight\":-1,\"keyMarginBottom\":\"60\"},{\"keyName\":\"START\",\"keyGroupName\":\"\",\"keyRealName\":\"Start\",\"keyPressMode\":\"1\",\"keyStyle\":\"0\",\"rockerType\":\"-1\",\"keyWidth\":\"160\",\"keyHeight\":\"80\",\"textSize\":\"25\",\"keyShape\":\"1\",\"keyMarginTop\":-1,\"keyMarginLeft\":\"960\",\"keyMarginRight\":-1,\"keyMarginBottom\":\"60\"},{\"keyName\":\"\",\"keyGroupName\":\"\",\"keyRealName\":\"\",\"keyPressMode\":\"1\",\"keyStyle\":\"1\",\"rockerType\":\"105\",\"keyWidth\":\"434\",\"keyHeight\":\"434\",\"textSize\":\"-1\",\"keyShape\":\"2\",\"keyMarginTop\":-1,\"keyMarginLeft\":\"240\",\"keyMarginRight\":-1,\"keyMarginBottom\":\"40\"},{\"keyName\":\"LT\",\"keyGroupName\":\"\",\"keyRealName\":\"Lt\",\"keyPressMode\":\"1\",\"keyStyle\":\"0\",\"rockerType\":\"-1\",\"keyWidth\":\"170\",\"keyHeight\":\"120\",\"textSize\":\"25\",\"keyShape\":\"1\",\"keyMarginTop\":-1,\"keyMarginLeft\":\"80\",\"keyMarginRight\":-1,\"keyMarginBottom\":\"510\"},{\"keyName\":\"LB\",\"keyGroupName\":\"\",\"keyRealName\":\"Lb\",\"keyPressMode\":\"1\",\"keyStyle\":\"0\",\"rockerType\":\"-1\",\"keyWidth\":\"170\",\"keyHeight\":\"120\",\"textSize\":\"25\",\"keyShape\":\"1\",\"keyMarginTop\":-1,\"keyMarginLeft\":\"80\",\"keyMarginRight\":-1,\"keyMarginBottom\":\"690\"},{\"keyName\":\"LS\",\"keyGroupName\":\"\",\"keyRealName\":\"Ls\",\"keyPressMode\":\"1\",\"keyStyle\":\"0\",\"rockerType\":\"-1\",\"keyWidth\":\"150\",\"keyHeight\":\"150\",\"textSize\":\"25\",\"keyShape\":\"2\",\"keyMarginTop\":-1,\"keyMarginLeft\":\"80\",\"keyMarginRight\":-1,\"keyMarginBottom\":\"80\"},{\"keyName\":\"\",\"keyGroupName\":\"\",\"keyRealName\":\"\",\"keyPressMode\":\"1\",\"keyStyle\":\"1\",\"rockerType\":\"106\",\"keyWidth\":\"300\",\"keyHeight\":\"300\",\"textSize\":\"-1\",\"keyShape\":\"2\",\"keyMarginTop\":-1,\"keyMarginLeft\":-1,\"keyMarginRight\":\"570\",\"keyMarginBottom\":\"110\"},{\"keyName\":\"RT\",\"keyGroupName\":\"\",\"keyRealName\":\"Rt\",\"keyPressMode\":\"1\",\"keyStyle\":\"0\",\"rockerType\":\"-1\",\"keyWidth\":\"170\",\"keyHeight\":\"120\",\"textSize\":\"25\",\"keyShape\":\"1\",\"keyMarginTop\":-1,\"keyMarginLeft\":-1,\"keyMarginRight\":\"70\",\"keyMarginBottom\":\"510\"},{\"keyName\":\"RB\",\"keyGroupName\":\"\",\"keyRealName\":\"Rb\",\"keyPressMode\":\"1\",\"keyStyle\":\"0\",\"rockerType\":\"-1\",\"keyWidth\":\"170\",\"keyHeight\":\"120\",\"textSize\":\"25\",\"keyShape\":\"1\",\"keyMarginTop\":-1,\"keyMarginLeft\":-1,\"keyMarginRight\":\"70\",\"keyMarginBottom\":\"690\"},{\"keyName\":\"RS\",\"keyGroupName\":\"\",\"keyRealName\":\"Rs\",\"keyPressMode\":\"1\",\"keyStyle\":\"0\",\"rockerType\":\"-1\",\"keyWidth\":\"150\",\"keyHeight\":\"150\",\"textSize\":\"25\",\"keyShape\":\"2\",\"keyMarginTop\":-1,\"keyMarginLeft\":-1,\"keyMarginRight\":\"440\",\"keyMarginBottom\":\"30\"},{\"keyName\":\"Y\",\"keyGroupName\":\"\",\"keyRealName\":\"Y\",\"keyPressMode\":\"1\",\"keyStyle\":\"0\",\"rockerType\":\"-1\",\"keyWidth\":\"150\",\"keyHeight\":\"150\",\"textSize\":\"25\",\"keyShape\":\"2\",\"keyMarginTop\":-1,\"keyMarginLeft\":-1,\"keyMarginRight\":\"240\",\"keyMarginBottom\":\"360\"},{\"keyName\":\"X\",\"keyGroupName\":\"\",\"keyRealName\":\"X\",\"keyPressMode\":\"1\",\"keyStyle\":\"0\",\"rockerType\":\"-1\",\"keyWidth\":\"150\",\"keyHeight\":\"150\",\"textSize\":\"25\",\"keyShape\":\"2\",\"keyMarginTop\":-1,\"keyMarginLeft\":-1,\"keyMarginRight\":\"380\",\"keyMarginBottom\":\"220\"},{\"keyName\":\"B\",\"keyGroupName\":\"\",\"keyRealName\":\"B\",\"keyPressMode\":\"1\",\"keyStyle\":\"0\",\"rockerType\":\"-1\",\"keyWidth\":\"150\",\"keyHeight\":\"150\",\"textSize\":\"25\",\"keyShape\":\"2\",\"keyMarginTop\":-1,\"keyMarginLeft\":-1,\"keyMarginRight\":\"100\",\"keyMarginBottom\":\"220\"},{\"keyName\":\"A\",\"keyGroupName\":\"\",\"keyRealName\":\"A\",\"keyPressMode\":\"1\",\"keyStyle\":\"0\",\"rockerType\":\"-1\",\"keyWidth\":\"150\",\"keyHeight\":\"150\",\"textSize\":\"25\",\"keyShape\":\"2\",\"keyMarginTop\":-1,\"keyMarginLeft\":-1,\"keyMarginRight\":\"240\",\"keyMarginBottom\":\"80\"}]");
        }
        return mDefHandKeysInfo;
    }

    /**
     * Uses double-checked creation under the class lock. After destroy() clears INSTANCE, the next
     * call builds a fresh helper with mOpenFrom back at "5".
     */
    public static VKeyboardHelperLocal getInstance() {
        if (INSTANCE == null) {
            synchronized (VKeyboardHelperLocal.class) {
                if (INSTANCE == null) {
                    INSTANCE = new VKeyboardHelperLocal();
                }
            }
        }
        return INSTANCE;
    }

    private static VKeyboardHelperLocal INSTANCE;

    private void openDefaultKeyboard(GStreamAppLocal info, GameStreamView iGamesView) {
    	
    	// 限制自动开启默认键盘的次数
    	int auto_keyboard_count = SPControllerLocal.getInstance().getIntValue("key_auto_open_default_keyboard_count", 1);
    	// A missing counter reads as 1. The default keyboard is requested only on first login and
    	// while the count is at most OPEN_DEFAULT_KEYBOARD_MAX.
    	if (info != null && info.isFirstLogin() && auto_keyboard_count <= OPEN_DEFAULT_KEYBOARD_MAX) {
            //开启线上默认键盘
            VKeyboardHelperLocal.getInstance().startAppointKeyboard(7,
                    DEFAULT_KEYBOARD_ID, mOpenFrom, iGamesView, info.isFirstLogin());
            // The counter is raised as soon as the request is sent, whether or not the keyboard
            // later loads.
            SPControllerLocal.getInstance().
                setIntValue("key_auto_open_default_keyboard_count", auto_keyboard_count + 1);
    	}
    }

    /**
     * 释放
     */
    public void destroy() {
        mGetKeyboardInfoListener = null;
        mOnGetKeysInfoListener = null;
        // Requests already in flight keep their own listener objects, so clearing these fields
        // does not stop their callbacks.
        INSTANCE = null;
    }

    /**
     * 指定显示,打开指定keyboard_id的自定义虚拟键盘
     */
    public void startAppointKeyboard(int entryType, final String keyboardId, final String openfrom, final GameStreamView iGamesView, final boolean firstAppoint) {

        // An empty id or "0" means no keyboard; the method returns before any listener is
        // replaced.
        if (TextUtils.isEmpty(keyboardId) || "0".equals(keyboardId)) {
            return;
        }

        // Both listeners are assigned before the request at the end of this method is sent. The
        // success callback uses the keys listener created by this same call, so a later call or
        // destroy() does not change which listener receives the keys.
        final OnGetKeysInfoListener[] keysListener = new OnGetKeysInfoListener[1];
        mGetKeyboardInfoListener = new GetKeyboardInfoListener() {

            @Override
            public void onGetKeyboardInfoSuccess(final KeyboardInfo keyboardInfo) {

                // A null result ends the chain with no keys request. Only the default id is
                // tracked, here with code 500.
                if (keyboardInfo == null) {

                    //线上默认键盘无内容,跟踪埋点
                    if (keyboardId.equals(DEFAULT_KEYBOARD_ID)) {

                        TrackUtil.trackError("流桌面虚拟键盘", "" + 500, "接口：{v1/keyboard/info/all}调用成功 - {apiResponse == null || !apiResponse.isSuccess() || apiResponse.getData() == null}，默认键盘未启动");
                    }
                    return;
                }

                GSLog.info("vkvkvk 获取键盘： " + (keyboardInfo == null ? "null" : GsonUtil.ToJsonString(keyboardInfo)));

                // The keys request always passes entry type 7 and the openfrom captured by this
                // call.
                KeyboardApi.getInstance().getKeysInfo(GlobalConfig.userName, keyboardInfo, 7, openfrom, keysListener[0]);
            }

            @Override
            public void onGetKeyboardInfoFail(String message) {
            }
        };

        mOnGetKeysInfoListener = new OnGetKeysInfoListener() {

            @Override
            public void onSuccess(KeysInfo keysInfo, KeyboardInfo keyboardInfo, int keysEntryType, String openFrom) {
                // Copies the keyboard type onto keysInfo so the view receives both objects with
                // the same type.
                if(keyboardInfo != null && keysInfo != null) {
                    keysInfo.setKeyboard_type(keyboardInfo.getKeyboard_type());
                }
                // Both shown flags are set before the view is asked to show the keyboard.
                GlobalConfig.isKeyboardShown = true;
                GlobalConfig.isCustomKeyboardShown = true;
                keyboardInfo.setKeyboard_type(keyboardInfo.getKeyboard_type());
                // Shows the keyboard using the entryType and firstAppoint captured from the
                // startAppointKeyboard call, and the openFrom reported back by the callback.
                iGamesView.showCustomGameboard(entryType, keyboardInfo, keysInfo, openFrom, firstAppoint);
            }

            @Override
            public void onFail(boolean isNet, String errorMsg, int errorCode) {

                //线上默认键盘获取失败,跟踪埋点
                if (keyboardId.equals(DEFAULT_KEYBOARD_ID)) {

                    // Only failures for the default id are tracked; failures for other ids pass
                    // silently.
                    TrackUtil.trackError("流桌面虚拟键盘", "" + errorCode, "接口：{v1/keyboard/info}调用失败，默认键盘未启动");
                    new StringBuilder().append("流桌面虚拟键盘").append(errorCode)
                            .append("接口：{v1/keyboard/info}调用失败，默认键盘未启动");
                }
            }
        };

        keysListener[0] = mOnGetKeysInfoListener;
        // Starts the two-step chain. Nothing is shown until onSuccess of the keys listener runs.
        KeyboardApi.getInstance().getKeyboardInfo(GlobalConfig.userName, keyboardId, mGetKeyboardInfoListener);
    }

    /**
     * 自动显示默认键盘
     *
     */
    public void startDefaultAppointKeyboard(GStreamAppLocal info, final GameStreamView iGamesView, Context context) {
    	// If any argument is null, the control type is 3, or the screen is small, nothing is shown
    	// automatically.
    	if (context != null && info != null && iGamesView != null
    			&& ConstantData.DL_CONTROL_TYPE != 3 && !ConstantData.DL_IS_SMALL_SCREEN) {
            // For control type 2, the static built-in layout is shown with openFrom "5". Only
            // isKeyboardShown is set here, not isCustomKeyboardShown.
            if(ConstantData.DL_CONTROL_TYPE == 2) {
                GlobalConfig.isKeyboardShown = true;
                iGamesView.showCustomGameboard(7, getDefOfficalHandKeyboardInfo(), getDefOfficalHandKeysInfo(), "5", info.isFirstLogin());
                return;
            }
			// The last-used keyboard is looked up per product code, so each game restores its own
			// keyboard.
			KeyboardInfo lastUsedKeyboard = GSCache.getLastUsedKeyboard(info.getProductCode());
			GSLog.info("vkvkvk getlastUsedKeyboard : " + (lastUsedKeyboard == null ? "null" : lastUsedKeyboard.getKeyboard_type()));
			if(lastUsedKeyboard != null) {
				//恢复上次使用的键盘
                KeyConfig object = Tool.getObject(context, "dl_key_board_switch", KeyConfig.class);
                // mOpenFrom becomes "7" only when the saved switch config points to the same key
                // id as the restored keyboard.
                if(object != null && object.getKeyForeignId() == lastUsedKeyboard.getKey_id()) {
				    mOpenFrom = "7";
                }
                GlobalConfig.isCustomKeyboardShown = true;
                GlobalConfig.isKeyboardShown = true;
                // Keys come from the GSCache entry for the restored key id, with no network call.
                iGamesView.showCustomGameboard(7, lastUsedKeyboard, GSCache.getLastUsedKeysInfo(lastUsedKeyboard.getKey_id()), mOpenFrom, info.isFirstLogin());
			} else if(-1 == info.getStartMode()) {
				openDefaultKeyboard(info, iGamesView);
			} else if (info.getGameAccountInfo() != null && info.isFirstLogin()) {
                GSLog.info("vkvkvk 打开指定键盘： " + info.getGameAccountInfo().getKeyboard());
                startAppointKeyboard(7, info.getGameAccountInfo().getKeyboard(),
                        mOpenFrom, iGamesView, info.isFirstLogin());
            }
    	}
    }
}
