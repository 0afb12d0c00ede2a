package com.lornelia.cloud.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.lornelia.cloud.bean.PushMessage;
import com.fennevia.util.AppLog;
import java.util.ArrayList;
import java.util.List;

/**
 * The type Push message store.
 */
public class PushMessageStore {

    /**
     * The constant OPEN_STATE_KEY.
     */
    public static final String OPEN_STATE_KEY = "open_state";
    private static final String TIME_KEY = "time";
    private static final String ACTION_KEY = "action";
    private static final String PARAM_KEY = "param";
    private static final String UNICAST_KEY = "is_unicast";
    private static final String CONTENT_KEY = "content";
    private static final String TITLE_KEY = "title";
    private static final String EMPTY_KEY = "";
    private static final String MSG_COUNT_KEY = "msg_count";
    private static final String PUSH_MESSAGE_PREFS = "push_message";
    public static int msgCount = 0;

    /**
     * Save push message.
     *
     * @param pushmessage the pushmessage
     * @param nMsgCount   the n msg count
     * @param context     the context
     */
    public static void savePushMessage(PushMessage pushmessage, int nMsgCount, Context context) {
        AppLog.debug("", "SaveMsg-->savePushMessage...");
        SharedPreferences prefs = context.getSharedPreferences(PUSH_MESSAGE_PREFS, Context.MODE_PRIVATE);
        Editor editor = prefs.edit();
        editor.putString(UNICAST_KEY + nMsgCount, pushmessage.getStrUnicast());
        editor.putString(TITLE_KEY + nMsgCount, pushmessage.getStrTitle());
        editor.putString(CONTENT_KEY + nMsgCount, pushmessage.getStrContent());
        editor.putString(TIME_KEY + nMsgCount, pushmessage.getStrTime());
        editor.putString(ACTION_KEY + nMsgCount, pushmessage.getStrAction());
        editor.putString(PARAM_KEY + nMsgCount, pushmessage.getStrActionParam());
        editor.putString(EMPTY_KEY + nMsgCount, pushmessage.getStrMsgId());

        editor.putString(OPEN_STATE_KEY + nMsgCount, pushmessage.getStrOpenstate());

        editor.commit();
    }

    /**
     * Load push messages list: the messages for everyone (unicast "no") and those for userkey
     * (unicast "1" with userkey as their id), newest first; those for other users ("0") are left out.
     *
     * @param userkey the userkey
     * @param context the context
     * @return the list
     */
    public static List<PushMessage> loadPushMessages(String userkey, Context context) {

        SharedPreferences prefs = context.getSharedPreferences(PUSH_MESSAGE_PREFS, Context.MODE_PRIVATE);
        List<PushMessage> source = new ArrayList<>();
        msgCount = loadMsgCount(context);
        AppLog.debug("", "nMsgCount = " + msgCount);

        for (int i = msgCount - 1; i >= 0; i--) {
            if (i >= msgCount - 20) {
                String strUnicast = prefs.getString(UNICAST_KEY + i, EMPTY_KEY);
                String strTitle = prefs.getString(TITLE_KEY + i, EMPTY_KEY);
                String strcontent = prefs.getString(CONTENT_KEY + i, EMPTY_KEY);
                String strTime = prefs.getString(TIME_KEY + i, EMPTY_KEY);
                String strAction = prefs.getString(ACTION_KEY + i, EMPTY_KEY);
                String strParam = prefs.getString(PARAM_KEY + i, EMPTY_KEY);
                String strKey = prefs.getString(EMPTY_KEY + i, EMPTY_KEY);

                String strOpenState = prefs.getString(OPEN_STATE_KEY + i, EMPTY_KEY);
                AppLog.debug("", "strUnicast = " + strUnicast);

                if (strUnicast.equals("1") && strKey.equals(userkey) || strUnicast.equals("no") || strUnicast.equals(EMPTY_KEY)) {
                    AppLog.debug("", "get  get  get ");
                    source.add(new PushMessage(strTitle, strTime, strAction, strParam, strUnicast, strcontent, strKey, strOpenState));

                }
            }
        }
        return source;
    }

    /**
     * Save msg count.
     *
     * @param nMsgCount the n msg count
     * @param context   the context
     */
    public static void saveMsgCount(int nMsgCount, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PUSH_MESSAGE_PREFS, Context.MODE_PRIVATE);
        Editor editor = prefs.edit();
        editor.putInt(MSG_COUNT_KEY, nMsgCount);
        editor.commit();
    }

    /**
     * Load msg count int.
     *
     * @param context the context
     * @return the int
     */
    public static int loadMsgCount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PUSH_MESSAGE_PREFS, Context.MODE_PRIVATE);
        msgCount = prefs.getInt(MSG_COUNT_KEY, 0);
        return msgCount;
    }

}
