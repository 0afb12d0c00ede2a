/*
 * Runs startup for the streaming core from an Android Context. App info, two preference stores
 * with their game config, the HTTP client, identity, file logging and toasts are set up in a fixed
 * sequence. After that, each optional integration hook that is non-null is handed to its own
 * singleton. The shorter overloads pass null for the hooks they omit, so those hooks are not
 * registered by that call.
 */
package com.lornelia.gamestream.core.init;

import android.content.Context;

import com.lornelia.base.communication.http.okhttp.OkHttpManager;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.db.SPController;
import com.lornelia.gamestream.core.computers.IdentityManager;
import com.lornelia.gamestream.core.task.DLInteractiveApp;
import com.lornelia.gamestream.core.task.DLUMshare;
import com.lornelia.gamestream.core.task.DlLiveChat;
import com.lornelia.gamestream.core.task.IInteractiveApp;
import com.lornelia.gamestream.core.task.ILiveChat;
import com.lornelia.gamestream.core.task.IUMShare;
import com.lornelia.gamestream.core.utils.LogToFile;
import com.lornelia.gamestream.core.utils.ToastUtil;

public class GameStreamInit {
    /**
     * Same as the full overload with all three hooks null, so only the base setup runs.
     */
    public static void init(Context context) {
        init(context, null);
    }

    /**
     * Registers only the share hook; the live chat and interactive hooks are passed as null and
     * skipped.
     */
    public static void init(Context context, IUMShare iumShare) {
        init(context, iumShare, null, null);
    }


    /**
     * Sets up both SPController singletons, networking, identity, logging and the toast before any
     * optional hook is registered.
     */
    public static void init(Context context, IUMShare iumShare,
                            ILiveChat iLiveChat,
                            IInteractiveApp iInteractiveApp) {
        AppInfo.obtainAppInfo(context);
        SPController.getInstance().init(context);
        // Each store is initialised with the context before its game config is loaded.
        SPController.getInstance().loadGameConfig();
        // A second SPController from another package with the same simple name, written fully
        // qualified so it does not clash with the imported one.
        com.lornelia.base.io.data.SPController.getInstance().init(context);
        com.lornelia.base.io.data.SPController.getInstance().loadGameConfig();
        if (OkHttpManager.getInstance().getOkHttpClient() == null) {//防止重复初始化
            OkHttpManager.getInstance().init(context);//初始化网络库
        }
        IdentityManager.init(context);//初始化identity
        LogToFile.initLog(context);//初始化日志工具
        ToastUtil.getInstance().init(context);
        // A null hook leaves the matching singleton untouched by this call rather than passing
        // null into its init.
        if (iumShare != null) {
            DLUMshare.getInstance().init(iumShare);
        }
        if (iLiveChat != null) {
            DlLiveChat.getInstance().init(iLiveChat);
        }
        if (iInteractiveApp != null) {
            DLInteractiveApp.getInstance().init(iInteractiveApp);
        }

    }

}
