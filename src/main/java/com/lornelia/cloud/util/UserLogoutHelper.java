/*
 * Clears client state when a user's session ends. clearLoginState stops the queue overlay, drops
 * web cookies and the saved token, resets AppCache and the tag list, and closes the websocket.
 * When asked, it also removes the saved password and turns the user into a visitor.
 * logoutAndUnbindPush runs the full clear, overwrites the stored DLUserInfo with blank fields, and
 * unbinds the push alias for the cached user name.
 */
package com.lornelia.cloud.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.webkit.CookieManager;

import com.lornelia.cloud.app.queuefloating.QueueFloatingManager;
import com.lornelia.cloud.bean.MineInfoBean;
import com.lornelia.cloud.data.io.user.DLUserInfo;
import com.lornelia.cloud.data.io.user.DLUserManager;
import com.lanvivia.voicemodel.utils.SPUtils;
import com.igexin.sdk.PushManager;

/**
 * 用户退出登录的一些统一操作
 */
public class UserLogoutHelper {

    /**
     * login state相关的清理
     * @param context Context
     * @param shouldClearAccount 是否清除保存的账号信息
     */
    public static void clearLoginState(@NonNull Context context, boolean shouldClearAccount){

        // @NonNull is not enforced at runtime, so this check still guards a null caller.
        if (context == null){
            return;
        }

        QueueFloatingManager.getInstance().stopQueue();

        if (shouldClearAccount){
            SpUtils.removeKey(context,"UserPsw");
            SpUtils.removeKey(context,"UserToken");
            // With user type "visitor", LoginGuard actions that carry a Context send the user to
            // quick login.
            UserPrefs.setUserType("visitor");

        }
        // 浏览器放弃记录用户登录信息
        CookieManager.getInstance().removeAllCookie();
        CookieManager.getInstance().removeSessionCookie();
        // The token key is removed here whether or not shouldClearAccount is set, so even a
        // partial clear drops it.
        SpUtils.removeKey(context, "UserToken");

        //清空AppCache用户相关数据
        AppCache.initCache();
        // The meal codes are the user's own: they leave the cache and UserPrefs' tag list.
        AppCache.saveUserMealCodes(null);
        UserPrefs.getTags().clear();

        // disconnect also sets the manager's disconnected flag. Later connect calls return early
        // until setDisconnected(false) is called.
        WebSocketConnectionManager.getInstance().disconnect();
        SpUtils.setToken("");
    }
    /**
     * 主动注销时的操作
     * @param context Context
     */
    public static void logoutAndUnbindPush(Context context){

        clearLoginState(context, true);

        QueueFloatingManager.getInstance().stopQueue();


        // A blank wssToken also makes WebSocketConnectionManager.connect return before opening a
        // socket.
        DLUserInfo info = new DLUserInfo();
        info.setUserName("");
        info.setPassword("");
        info.setWssToken("");
        info.setToken("");
        DLUserManager.getInstance().saveUserInfo(info);

        SpUtils.setToken("");
        MineInfoBean mineInfo = CacheStore.INSTANCE.getMineInfo();
        // The alias is unbound only when mine info is cached; with none, the push alias is left as
        // it is.
        if (mineInfo != null) {
            PushManager.getInstance().unBindAlias(context, mineInfo.getUname(), true, "2");
        }
    }
}
