/*
 * Wraps the keyboard network requests behind one shared instance. Each public method builds a new
 * KeyboardNetworkClient, starts the matching request on it, and records the returned Call in a
 * static map. The key is the listener's toString(), or a fixed per-method name when the listener
 * is null. The caller keeps that key and passes it to cancelCall later to stop the request. All
 * methods share the map, so two requests that produce the same key keep only the newer Call.
 */
package com.lornelia.gamestream.core.widget.keyboard.api;

import android.text.TextUtils;

import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.ApiResponseListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.ClassifyDataListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.GetKeyboardInfoListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.KeyboardActionListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.KeyboardDeleteListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.KeyboardInfoListCallback;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.KeyboardNumListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.KeyboardSaveListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.LikeOrStepListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnCollectKeyboardListListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnGetKeysInfoListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnGetOfficalKeyboardsListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnMyKeyboardListListener;

import java.util.HashMap;

import retrofit2.Call;

/**
 * Desc  键盘网络请求管理
 */
public class KeyboardRequestManager {

    /**
     * Pending calls keyed by listener.toString(). It is static, so every caller shares it. Entries
     * are overwritten when the same key is reused, and removed when cancelCall() is given their
     * key.
     */
    private static final HashMap<String, Call> pendingCalls = new HashMap<>();
    /**
     * Set on the first getInstance call and reused afterwards.
     */
    private static KeyboardRequestManager instance;


    /**
     * Private, so the only way to get an instance is through getInstance.
     */
    private KeyboardRequestManager() {
    }


    /**
     * Overwriting an existing key leaves the older Call untracked: it keeps running, but
     * cancelCall can no longer reach it.
     */
    private void trackCall(String listenerName, Call call, String methodName) {
        pendingCalls.put(listenerName, call);
    }

    /**
     * Takes the same key the request was tracked under: the listener's toString(), or the fixed
     * name used when the listener was null. An unknown key does nothing. The entry is removed when
     * cancelling.
     */
    public void cancelCall(String listener) {
        // Removing the entry before cancelling means a second cancel with the same key finds
        // nothing and does nothing.
        Call call = pendingCalls.remove(listener);
        if (call != null) {
            call.cancel();
        }

    }


    /**
     * A null listener falls back to the fixed key "OnFeedbackListener". For example, two feedback
     * sends with null listeners both use that key, so only the second one can be cancelled.
     */
    public void sendFeedback(String token, String keyId, String content, KeyboardSaveListener listener) {
        Call call = new KeyboardNetworkClient().sendKeyboardFeedback(token, keyId, content, listener);
        trackCall(listener == null ? "OnFeedbackListener" : listener.toString(), call, "feedBack");
    }

    public void collectKeyboard(String token, String keyId, String state, KeyboardActionListener listener) {
        Call call = new KeyboardNetworkClient().collectKeyboard(token, keyId, state, listener);
        trackCall(listener == null ? "OnCollectListener" : listener.toString(), call, "doCollectKeyboard");
    }


    public void loadKeyboardCategories(String token, ClassifyDataListener listener) {
        Call call = new KeyboardNetworkClient().loadKeyboardCategories(token, listener);
        trackCall(listener == null ? "OnKeyboardClassifyListener" : listener.toString(), call, "getClassifyList");
    }


    public void getCollectKeyboards(String token, int classify, OnCollectKeyboardListListener listener) {
        Call call = new KeyboardNetworkClient().getCollectKeyboardList(token, classify, listener);
        trackCall(listener == null ? "OnCollectKeyboardListListener" : listener.toString(), call, "getCollectKeyboards");
    }


    /**
     * The first call creates the shared instance, and every later call returns that same object.
     */
    public static KeyboardRequestManager getInstance() {
        if (instance == null)
            instance = new KeyboardRequestManager();
        return instance;
    }


    /**
     * TextUtils.isEmpty treats both null and "" as empty. In that case no request is made, nothing
     * is tracked, and this method never calls the listener.
     */
    public void getKeyboardInfo(String keyId, String token, GetKeyboardInfoListener listener) {
        if (TextUtils.isEmpty(token))
            return;
        Call call = new KeyboardNetworkClient().getKeyboardInfo(token, keyId, listener);
        trackCall(listener == null ? "OnGetKeyboardInfoListener" : listener.toString(), call, "getKeyboardInfo");
    }

    public void getKeyboardNum(String token, KeyboardNumListener listener) {
        Call call = new KeyboardNetworkClient().getKeyboardTotalNum(token, listener);
        trackCall(listener == null ? "OnGetKeyboardNumListener" : listener.toString(), call, "getKeyboardNum");
    }


    /**
     * Takes a KeyboardInfo the caller already holds, plus the game id, and passes both straight to
     * the client. Here the key falls back to "OnGetKeysInfoListener".
     */
    public void getKeysInfo(String keyId, KeyboardInfo keyboardInfo, int game_id, String token, OnGetKeysInfoListener listener) {
        Call call = new KeyboardNetworkClient().getKeysInfo(keyId, keyboardInfo, game_id, token, listener);
        trackCall(listener == null ? "OnGetKeysInfoListener" : listener.toString(), call, "doGetKeysInfo");
    }


    /**
     * Unlike getCollectKeyboards and getOfficalKeyboards, which take an int, classify is passed
     * here as a String.
     */
    public void getMyKeyboardList(String token, String classify, OnMyKeyboardListListener listener) {
        Call call = new KeyboardNetworkClient().getMyKeyboardList(token, classify, listener);
        trackCall(listener == null ? "OnMyKeyboardListListener" : listener.toString(), call, "getMyKeyboardList");
    }


    public void getOfficalKeyboards(String token, int classify, OnGetOfficalKeyboardsListener listener) {
        Call call = new KeyboardNetworkClient().getOfficialKeyboards(token, classify, listener);
        trackCall(listener == null ? "OnGetOfficalKeyboardsListener" : listener.toString(), call, "getOfficalKeyboards");
    }


    /**
     * Classroom, keyword and page all go to the client as strings. Here the fallback key is
     * "OnSearchKeyboardListener", so at most one search with a null callback can be cancelled at a
     * time.
     */
    public void searchKeyboards(String token, String classroom, String keyword, String page, KeyboardInfoListCallback apiResponseListener) {
        Call call = new KeyboardNetworkClient().searchKeyboard(token, classroom, keyword, page, apiResponseListener);
        trackCall(apiResponseListener == null ? "OnSearchKeyboardListener" : apiResponseListener.toString(), call, "getSearchKeyboards");
    }


    /**
     * Passes oldNum, state and isAdd to the client unchanged. This manager keeps no like count of
     * its own.
     */
    public void likeKeyboard(String token, String keyId, int oldNum, int state, boolean isAdd, LikeOrStepListener listener) {
        Call call = new KeyboardNetworkClient().likeKeyboard(token, keyId, oldNum, state, isAdd, listener);
        trackCall(listener == null ? "OnLikeListener" : listener.toString(), call, "likeKeyboard");
    }

    /**
     * Records one use of the keyboard, reporting through a KeyboardDeleteListener. The fallback
     * key is "OnRecordUseNumListener".
     */
    public void recordUseNum(String token, String keyId, KeyboardDeleteListener listener) {
        Call call = new KeyboardNetworkClient().useKeyboard(token, keyId, listener);
        trackCall(listener == null ? "OnRecordUseNumListener" : listener.toString(), call, "recordUseNum");
    }

    /**
     * desc must not be null, because equals is called on it before anything is sent.
     */
    public void uploadKeyboard(int gameId, String keyboardType, String keyboardInfo, String api_type, int width, int height,
                               String keyboardname, String classify, String token, String data, String desc,
                               String cover, boolean isVertical, ApiResponseListener listener) {
        // "-1" means no description
        String descTem = desc.equals("-1") ? "" : desc;
        // The client receives descTem in place of desc. For example, desc "-1" is sent as "" and
        // desc "fast aim" is sent unchanged.
        Call call = new KeyboardNetworkClient().uploadKeyboard(gameId, keyboardType, keyboardInfo, api_type,
                width, height, keyboardname, classify, token, data, descTem, cover, isVertical, listener);
        // Tracked under "OnUploadListener" when no listener is given.
        trackCall(listener == null ? "OnUploadListener" : listener.toString(), call, "uplaodKeyboard");
    }


}
