/*
 * Decides which virtual keyboard layout to show over a game stream and hands it to
 * GameStreamUi.showCustomGameboard. startDefaultAppointKeyboard is the entry point: it uses a
 * built-in gamepad layout, a cached last-used keyboard, a persisted default keyboard, or the game
 * account's keyboard, in that order. Remote keyboards go through startAppointKeyboard, which
 * chains two KeyboardRequestManager calls: keyboard info first, then keys info, with the second
 * started from the first's success callback. State is shared through the singleton's listener
 * fields and mOpenFrom, which destroy() drops by clearing the instance.
 */
package com.lornelia.gamestream.core.utils.helper;

import android.content.Context;
import android.text.TextUtils;

import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.db.SPController;
import com.lornelia.dlbaselib.util.JsonUtils;
import com.evvovia.gamestream.core.constant.ConstantData;
import com.lornelia.gamestream.core.constant.KeyboardConstants;
import com.lornelia.gamestream.core.ui.gamestream.GameStreamUi;
import com.lornelia.gamestream.core.utils.GSCache;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.gamestream.core.utils.Tool;
import com.lornelia.gamestream.core.utils.TrackUtil;
import com.lornelia.gamestream.core.widget.keyboard.api.KeyboardRequestManager;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyConfig;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeysInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.GetKeyboardInfoListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnGetKeysInfoListener;

/**
 * 虚拟键盘管理
 */
public class VKeyboardHelper {


    /**
     * Keyboard id opened by openDefaultKeyboard; request failures are sent to TrackUtil only when
     * this id was requested.
     */
    public static final String DEFAULT_KEYBOARD_ID = "3615551";

    /**
     * Upper bound for the persisted auto-open counter, which starts at 1, so the default keyboard
     * is auto-opened at most five times.
     */
    private static final int OPEN_DEFAULT_KEYBOARD_MAX = 5;

    /**
     * Lazily created by getInstance and set back to null by destroy, so the next getInstance
     * builds a fresh helper.
     */
    private static VKeyboardHelper INSTANCE;
    /**
     * Replaced on every startAppointKeyboard call; only the latest request's listeners are kept
     * here.
     */
    private GetKeyboardInfoListener mGetKeyboardInfoListener;
    private OnGetKeysInfoListener mOnGetKeysInfoListener;
    /**
     * Open-source tag passed to the view; switched to "7" in startDefaultAppointKeyboard and never
     * set back on the same instance, so later calls keep "7".
     */
    String mOpenFrom = "5";




    /**
     * Returns one shared, lazily built KeyboardInfo with keyboard type 2, so any change a caller
     * makes to it is seen by every later caller.
     */
    public static KeyboardInfo getDefOfficalHandKeyboardInfo() {
        if(mDefHandKeyboardInfo == null){
            mDefHandKeyboardInfo = new KeyboardInfo("" , 0 ,"" , KeyboardConstants.PRODUCT_CODE, KeyboardConstants.PRODUCT_CODE, KeyboardConstants.DEFAULT_NAME);
            mDefHandKeyboardInfo.setKeyboard_type(2);
        }
        return mDefHandKeyboardInfo;
    }

    private static KeyboardInfo mDefHandKeyboardInfo;

    private static KeysInfo mDefHandKeysInfo;


    /**
     * Builds once a fixed layout of fourteen keys: SELECT, START, two rockers (types 105 and 106),
     * LT, LB, LS, RT, RB, RS, Y, X, B and A. Each key fixes one horizontal margin and its bottom
     * margin and sets the unused margins to -1. The constructor gets 1920 and 1080, and the
     * margins fit inside that range; START, for example, has keyMarginLeft 960.
     */
    public static KeysInfo getDefOfficalHandKeysInfo() {
        if(mDefHandKeysInfo == null){
            mDefHandKeysInfo = new KeysInfo("",1920,1080);
            mDefHandKeysInfo.setKeyboard_type(2);
            //这里写死
            mDefHandKeysInfo.setKey_info("[{\"keyName\":\"SELECT\",\"keyGroupName\":\"\",\"keyRealName\":\"Select\",\"keyPressMode\":\"1\",\"keyStyle\":\"0\",\"rockerType\":\"-1\",\"keyWidth\":\"160\",\"keyHeight\":\"80\",\"textSize\":\"25\",\"keyShape\":\"1\",\"keyMarginTop\":-1," +
                    "\"keyMarginLeft\":\"700\",\"keyMarginRight\":-1,\"keyMarginBottom\":\"60\"},{\"keyName\":\"START\",\"keyGroupName\":\"\",\"keyRealName\":\"Start\",\"keyPressMode\":\"1\",\"keyStyle\":\"0\",\"rockerType\":\"-1\"," +
                    "\"keyWidth\":\"160\",\"keyHeight\":\"80\",\"textSize\":\"25\",\"keyShape\":\"1\",\"keyMarginTop\":-1,\"keyMarginLeft\":\"960\",\"keyMarginRight\":-1,\"keyMarginBottom\":\"60\"},{\"keyName\":\"\",\"keyGroupName\":\"\",\"keyRealName\":\"\",\"keyPressMode\":\"1\",\"keyStyle\":\"1\",\"rockerType\":\"105\",\"keyWidth\":\"434\",\"keyHeight\":\"434\",\"textSize\":\"-1\",\"keyShape\":\"2\",\"keyMarginTop\":-1,\"keyMarginLeft\":\"240\",\"keyMarginRight\":-1,\"keyMarginBottom\":\"40\"},{\"keyName\":\"LT\",\"keyGroupName\":\"\",\"keyRealName\":\"Lt\",\"keyPressMode\":\"1\",\"keyStyle\":\"0\",\"rockerType\":\"-1\",\"keyWidth\":\"170\",\"keyHeight\":\"120\",\"textSize\":\"25\",\"keyShape\":\"1\",\"keyMarginTop\":-1,\"keyMarginLeft\":\"80\",\"keyMarginRight\":-1,\"keyMarginBottom\":\"510\"},{\"keyName\":\"LB\",\"keyGroupName\":\"\",\"keyRealName\":\"Lb\",\"keyPressMode\":\"1\",\"keyStyle\":\"0\",\"rockerType\":\"-1\",\"keyWidth\":\"170\",\"keyHeight\":\"120\",\"textSize\":\"25\",\"keyShape\":\"1\",\"keyMarginTop\":-1," +
                    "\"keyMarginLeft\":\"80\",\"keyMarginRight\":-1,\"keyMarginBottom\":\"690\"},{\"keyName\":\"LS\",\"keyGroupName\":\"\",\"keyRealName\":\"Ls\",\"keyPressMode\":\"1\",\"keyStyle\":\"0\",\"rockerType\":\"-1\",\"keyWidth\":\"150\",\"keyHeight\":\"150\",\"textSize\":\"25\",\"keyShape\":\"2\",\"keyMarginTop\":-1,\"keyMarginLeft\":\"80\",\"keyMarginRight\":-1,\"keyMarginBottom\":\"80\"},{\"keyName\":\"\",\"keyGroupName\":\"\",\"keyRealName\":\"\",\"keyPressMode\":\"1\",\"keyStyle\":\"1\",\"rockerType\":\"106\",\"keyWidth\":\"300\",\"keyHeight\":\"300\",\"textSize\":\"-1\",\"keyShape\":\"2\",\"keyMarginTop\":-1,\"keyMarginLeft\":-1,\"keyMarginRight\":\"570\",\"keyMarginBottom\":\"110\"},{\"keyName\":\"RT\",\"keyGroupName\":\"\",\"keyRealName\":\"Rt\",\"keyPressMode\":\"1\",\"keyStyle\":\"0\",\"rockerType\":\"-1\",\"keyWidth\":\"170\",\"keyHeight\":\"120\",\"textSize\":\"25\",\"keyShape\":\"1\",\"keyMarginTop\":-1,\"keyMarginLeft\":-1,\"keyMarginRight\":\"70\",\"keyMarginBottom\":\"510\"},{\"keyName\":\"RB\",\"keyGroupName\":\"\",\"keyRealName\":\"Rb\",\"keyPressMode\":\"1\",\"keyStyle\":\"0\",\"rockerType\":\"-1\",\"keyWidth\":\"170\",\"keyHeight\":\"120\",\"textSize\":\"25\",\"keyShape\":\"1\",\"keyMarginTop\":-1," +
                    "\"keyMarginLeft\":-1,\"keyMarginRight\":\"70\",\"keyMarginBottom\":\"690\"},{\"keyName\":\"RS\",\"keyGroupName\":\"\",\"keyRealName\":\"Rs\",\"keyPressMode\":\"1\",\"keyStyle\":\"0\",\"rockerType\":\"-1\",\"keyWidth\":\"150\",\"keyHeight\":\"150\",\"textSize\":\"25\",\"keyShape\":\"2\",\"keyMarginTop\":-1,\"keyMarginLeft\":-1,\"keyMarginRight\":\"440\",\"keyMarginBottom\":\"30\"},{\"keyName\":\"Y\",\"keyGroupName\":\"\",\"keyRealName\":\"Y\",\"keyPressMode\":\"1\",\"keyStyle\":\"0\",\"rockerType\":\"-1\",\"keyWidth\":\"150\",\"keyHeight\":\"150\",\"textSize\":\"25\",\"keyShape\":\"2\",\"keyMarginTop\":-1,\"keyMarginLeft\":-1,\"keyMarginRight\":\"240\",\"keyMarginBottom\":\"360\"},{\"keyName\":\"X\",\"keyGroupName\":\"\",\"keyRealName\":\"X\",\"keyPressMode\":\"1\",\"keyStyle\":\"0\",\"rockerType\":\"-1\",\"keyWidth\":\"150\",\"keyHeight\":\"150\",\"textSize\":\"25\",\"keyShape\":\"2\",\"keyMarginTop\":-1,\"keyMarginLeft\":-1,\"keyMarginRight\":\"380\",\"keyMarginBottom\":\"220\"},{\"keyName\":\"B\",\"keyGroupName\":\"\",\"keyRealName\":\"B\",\"keyPressMode\":\"1\",\"keyStyle\":\"0\",\"rockerType\":\"-1\",\"keyWidth\":\"150\",\"keyHeight\":\"150\",\"textSize\":\"25\",\"keyShape\":\"2\",\"keyMarginTop\":-1,\"keyMarginLeft\":-1,\"keyMarginRight\":\"100\",\"keyMarginBottom\":\"220\"},{\"keyName\":\"A\",\"keyGroupName\":\"\",\"keyRealName\":\"A\",\"keyPressMode\":\"1\",\"keyStyle\":\"0\",\"rockerType\":\"-1\",\"keyWidth\":\"150\",\"keyHeight\":\"150\",\"textSize\":\"25\",\"keyShape\":\"2\",\"keyMarginTop\":-1,\"keyMarginLeft\":-1,\"keyMarginRight\":\"240\",\"keyMarginBottom\":\"80\"}]");
        }
        return mDefHandKeysInfo;
    }

    /**
     * Double-checked creation: the second null test inside the lock stops two threads that both
     * saw null from each making an instance.
     */
    public static VKeyboardHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (VKeyboardHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new VKeyboardHelper();
                }
            }
        }
        return INSTANCE;
    }

    private void openDefaultKeyboard(GStreamApp gStreamGame, GameStreamUi gamesView) {
        // An unset counter reads as 1. Trace: 1 opens and stores 2, and the fifth open stores 6,
        // after which the test against 5 fails.
        int defKeyboardCount = SPController.getInstance().getIntValue("key_auto_open_default_keyboard_count", 1);
        // The counter only advances when the keyboard is actually requested, that is, on a first
        // login.
        if (gStreamGame != null && gStreamGame.isFirstLogin() && defKeyboardCount <= OPEN_DEFAULT_KEYBOARD_MAX) {
            getInstance().startAppointKeyboard(7, DEFAULT_KEYBOARD_ID, mOpenFrom, gamesView, gStreamGame.isFirstLogin());
            defKeyboardCount++;
            SPController.getInstance().setIntValue("key_auto_open_default_keyboard_count", defKeyboardCount);
        }
    }

    /**
     * Fetches a remote keyboard by id and shows it when both requests succeed. entryType and
     * firstAppoint are captured by the callbacks and passed to the view unchanged.
     */
    public void startAppointKeyboard(int entryType, String keyboardId, String openfrom, GameStreamUi iGamesView, boolean firstAppoint) {

        // An empty id or "0" means no keyboard to open: no request is made and no callback runs.
        if(TextUtils.isEmpty(keyboardId) || "0".equals(keyboardId)){
            return;
        }
        // A one-element array lets the keyboard-info callback, created first, reach the keys
        // listener that is only assigned after it.
        final OnGetKeysInfoListener[] keysListener = new OnGetKeysInfoListener[1];
        mGetKeyboardInfoListener = new GetKeyboardInfoListener() {
            @Override
            public void onGetKeyboardInfoSuccess(KeyboardInfo keyboardInfo) {
                // A null result ends the chain here, so no keys request is made and nothing is
                // shown.
                if (keyboardInfo == null) { // 返回的为空
                    // 查询键盘信息返回数据为空时，也属于流程上中断，需要收集信息，此处为了方便，直接上报一个 errorCode=500 ，并在 desc 上注明了原因
                    if (keyboardId.equals(DEFAULT_KEYBOARD_ID)) {
                        TrackUtil.trackError("流桌面虚拟键盘", "500", "接口：{api/usersControl.php}调用成功 - {apiResponse == null || !apiResponse.isSuccess() || apiResponse.getData() == null}，默认键盘未启动");
                    }
                    return;
                }
                GSLog.info("vkvkvk 获取键盘： " + (keyboardInfo == null ? "null" : JsonUtils.toJson(keyboardInfo)));
                // Uses the keys listener made by this same call, so a later startAppointKeyboard
                // call or destroy() does not redirect this keys result.
                KeyboardRequestManager.getInstance().getKeysInfo(KeyboardConstants.PRODUCT_CODE, keyboardInfo, 7, openfrom, keysListener[0]);
            }

            // Keyboard info failures are dropped: nothing is tracked and nothing is shown.
            @Override
            public void onGetKeyboardInfoFail(String errorMsg) {
            }
        };

        mOnGetKeysInfoListener = new OnGetKeysInfoListener() {
            @Override
            public void onSuccess(KeysInfo keysInfo, KeyboardInfo keyboardInfo, int status, String openfrom) {
                // Copies the keyboard's type onto the keys data so the view gets both with the
                // same type.
                if (keyboardInfo != null && keysInfo != null) {
                    keysInfo.setKeyboard_type(keyboardInfo.getKeyboard_type());
                }
                KeyboardConstants.isKeyboardShown = true;
                keyboardInfo.setKeyboard_type(keyboardInfo.getKeyboard_type());
                // openfrom here is the callback's own parameter, which hides the outer argument of
                // the same name.
                iGamesView.showCustomGameboard(entryType, keyboardInfo, keysInfo, openfrom, firstAppoint);
            }

            @Override
            public void onFail(boolean isFromNet, String errorMsg, int status) {
                // 请求数据失败
                if (keyboardId.equals(DEFAULT_KEYBOARD_ID)) {
                    // The request status becomes the error code sent with the tracked error.
                    TrackUtil.trackError("流桌面虚拟键盘", status + "", "接口：{v1/keyboard/info}调用失败，默认键盘未启动");
                    String error = "流桌面虚拟键盘" + status + "接口：{v1/keyboard/info}调用失败，默认键盘未启动";
                }
            }
        };
        // Assigned before the keyboard-info request starts, so the success callback finds the keys
        // listener already set.
        keysListener[0] = mOnGetKeysInfoListener;
        KeyboardRequestManager.getInstance().getKeyboardInfo(KeyboardConstants.PRODUCT_CODE, keyboardId, mGetKeyboardInfoListener);
    }

    /**
     * Requests already under way keep the listener objects they were handed, because clearing the
     * fields does not change arguments already passed.
     */
    public void destroy() {
        mGetKeyboardInfoListener = null;
        mOnGetKeysInfoListener = null;
        INSTANCE = null;
    }

    /**
     * Nothing is shown when the control type is 3 or the screen is small.
     */
    public void startDefaultAppointKeyboard(GStreamApp gStreamGame, GameStreamUi gamesView, Context context) {
        // 控制类型不为 3 且不是小屏时才启动键盘
        if (ConstantData.DL_CONTROL_TYPE != 3 && !ConstantData.DL_IS_SMALL_SCREEN) {
            // 使用默认官方手柄键盘
            if(ConstantData.DL_CONTROL_TYPE == 2){
                // Control type 2 uses the built-in gamepad layout with no network call and a
                // literal "5" open source; unlike the cached path, it does not set
                // KeyboardConstants.isKeyboardShown.
                gamesView.showCustomGameboard(7, getDefOfficalHandKeyboardInfo(), getDefOfficalHandKeysInfo(), "5", gStreamGame.isFirstLogin());
                return;
            }

            // The last-used keyboard is looked up by the game's product code; its keys are then
            // looked up by the keyboard's key id.
            KeyboardInfo keyboardInfo = GSCache.getLastUsedKeyboard(gStreamGame.getProductCode());
            GSLog.info("vkvkvk getlastUsedKeyboard : " +  (keyboardInfo == null ? "null" : keyboardInfo.getKeyboard_type()));
            if (keyboardInfo != null) { // 直接打开上次打开的键盘
                KeyConfig key = Tool.getObject(context, "dl_key_board_switch", KeyConfig.class);
                // When the saved "dl_key_board_switch" config points at this same keyboard, the
                // open source becomes "7" for this and later calls.
                if(key != null && key.getKeyForeignId() == keyboardInfo.getKey_id()){
                    mOpenFrom = "7";
                }
                KeysInfo keysInfo = GSCache.getLastUsedKeysInfo(keyboardInfo.getKey_id());
                KeyboardConstants.isKeyboardShown = true;
                gamesView.showCustomGameboard(7, keyboardInfo, keysInfo, mOpenFrom, gStreamGame.isFirstLogin());
            } else {
                // A start mode of -1 takes the counted default-keyboard path instead of the
                // account's keyboard.
                if (-1 == gStreamGame.getStartMode()) {
                    openDefaultKeyboard(gStreamGame, gamesView);
                } else {
                    // 打开游戏账号指定的键盘
                    if (gStreamGame.getGameAccountInfo() != null && gStreamGame.isFirstLogin()) {
                        GSLog.info("vkvkvk 打开指定键盘： " + gStreamGame.getGameAccountInfo().getKeyboard());
                        startAppointKeyboard(7, gStreamGame.getGameAccountInfo().getKeyboard(), mOpenFrom, gamesView, gStreamGame.isFirstLogin());
                    }
                }
            }
        }
    }
}
