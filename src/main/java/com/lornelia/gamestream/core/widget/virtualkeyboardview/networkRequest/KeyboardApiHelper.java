/*
 * Starts keyboard-layout network requests through KeyboardRequest and keeps each returned retrofit
 * Call in one static map, keyed by a tag, so that a page can cancel its pending call later. Every
 * request method builds a new KeyboardRequest, gets the Call from it, and records it under a tag
 * through addTag. cancelRequestByTag takes the call out of the map and cancels it, and no other
 * code shown here removes entries. The instance is built on the first getInstance call, while the
 * map is static and shared by every caller.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest;

import android.util.Log;

import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnCollectKeyboardListListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnCollectListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnKeyboardClassifyListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnLikeListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnMyKeyboardListListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnRecordUseNumListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnSearchKeyboardListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnUploadListener;

import java.util.HashMap;

import retrofit2.Call;

/**
 * 映射接口调用帮助类
 * 需要在页面结束的时候有对应的cancelRequestByTag()调用，防止跳转页面接口无效调用
 */
public class KeyboardApiHelper {

    /**
     * Created on the first call to getInstance and reused after that.
     */
    private static KeyboardApiHelper INSTANCE;

    /**
     * Holds at most one call per tag: putting a call under an existing tag replaces the older one,
     * which then cannot be cancelled through this map.
     */
    private static HashMap<String, Call> callMap = new HashMap<String, Call>();

    private KeyboardApiHelper() {

    }

    public static KeyboardApiHelper getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new KeyboardApiHelper();
        }
        return INSTANCE;
    }

    /**
     * Logs the request name under two log tags, then stores the call; method is used only for
     * logging.
     */
    private void addTag(String tag, Call call, String method) {
        Log.d("OkHttpManager", "mehtod : " + method);
        Log.d("BY000", "mehtod : " + method);
        callMap.put(tag, call);
    }

    /**
     * 根据TAG取消请求（一般和页面绑定，页面销毁时取消）
     */
    public void cancelRequestByTag(String tag) {
        // An unknown tag does nothing. The entry is removed from the map when cancelling.
        Call call = callMap.remove(tag);
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * 获取键盘宫格列表类别
     */
    public void getClassifyList(String uname, OnKeyboardClassifyListener mListener) {
        Call call = new KeyboardRequest().doClassifyList(uname,mListener);
        // The listener's toString() value is the tag, so the page must pass that same string to
        // cancelRequestByTag.
        addTag(mListener.toString(), call, "getClassifyList");
    }

    /**
     * 获取个人键盘宫格列表
     */
    public void getMyKeyboardList(String uname, String page, OnMyKeyboardListListener mListener) {
        Call call = new KeyboardRequest().doMyKeyboardList(uname,page,mListener);
        addTag(mListener.toString(), call, "getMyKeyboardList");
    }

    /**
     * 上传键盘宫格数据(或更新键盘宫格)
     */
    public void uplaodKeyboard(String uname, String authorName, String cateName, int screenWidth,
                               int screenHeight, String keyboardName,
                               String keyConfigs, String lineConfigs,
                               String saveType, String keyboardId,String operateType,
                               OnUploadListener mListener) {
        // An id of "-1" is sent as an empty string; a null keyboardId throws NullPointerException
        // here, before any request starts.
        if (keyboardId.equals("-1")) keyboardId = "";
        Call call = new KeyboardRequest().doUploadKeyboard(uname, authorName, cateName, screenWidth, screenHeight, keyboardName,
                keyConfigs, lineConfigs, saveType, keyboardId,operateType,mListener);
        addTag(mListener.toString(), call, "uplaodKeyboard");
    }

    /**
     * 获取收藏的键盘宫格列表
     */
    public void getCollectKeyboards(String uname, int page, OnCollectKeyboardListListener mListener) {
        Call call = new KeyboardRequest().getCollectKeyboards(uname,page,mListener);
        addTag(mListener.toString(), call, "getCollectKeyboards");
    }

    /**
     * 根据类别和名称搜索键盘宫格列表
     */
    public void getSearchKeyboards(String uname, String classifyName, String keyboardName, String page, OnSearchKeyboardListener mListener) {
        Call call = new KeyboardRequest().doSearchKeyboards(uname,classifyName,keyboardName,page,mListener);
        // Only this method accepts a null listener and falls back to a fixed tag; the others call
        // toString() on the listener directly.
        addTag(mListener==null?"OnSearchKeyboardListener":mListener.toString(), call, "getSearchKeyboards");
    }

    /**
     * 收藏（取消收藏）键盘
     */
    public void collectKeyboard(String uname, String keyboardId, String operation, OnCollectListener mListener) {
        Call call = new KeyboardRequest().doCollectKeyboard(uname,keyboardId,operation,mListener);
        // The logged name is "doCollectKeyboard", not the method name collectKeyboard.
        addTag(mListener.toString(), call, "doCollectKeyboard");
    }

    /**
     * 点赞键盘
     * @param status 1点赞  0取消点赞
     */
    public void likeKeyboard(String uname, String keyboardId, String status, OnLikeListener mListener) {
        Call call = new KeyboardRequest().doLikeKeyboard(uname,keyboardId,status,mListener);
        addTag(mListener.toString(), call, "likeKeyboard");
    }

    /**
     * 记录一次键盘使用次数
     */
    public void recordUse(String uname, String keyboardId,OnRecordUseNumListener mListener) {
        Call call = new KeyboardRequest().doRecordUse(uname, keyboardId,mListener);
        // The logged name "recordUseNum" differs from the method name, so log lines for this call
        // show that string.
        addTag(mListener.toString(), call, "recordUseNum");
    }
}
