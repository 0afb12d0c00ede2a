// Stand-in for Umeng share (com.umeng.umsdk:share-core, not served): builds a share and sends it. No share platform (WeChat, QQ, Weibo) is installed here: share() reports
// onStart then onError to its listener (lastShared() gives what it was handed), and open() shows no board.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.utils.ContextUtil;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {
    private static BaseMediaObject lastShared;
    private final Activity activity;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList;
    private String text;
    private BaseMediaObject media;
    private UMShareListener callback;
    private ShareBoardlistener boardListener;

    public ShareAction(Activity activity) {
        this.activity = activity;
        ContextUtil.setContext(activity);
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    public void share() {
        lastShared = media;
        if (callback != null) {
            callback.onStart(platform);
            callback.onError(platform, new Throwable("no share platform installed: " + platform));
        }
    }

    /** The media the last share() was handed (null before any). */
    public static BaseMediaObject lastShared() {
        return lastShared;
    }

    public void open() {
    }

    public void open(ShareBoardConfig config) {
    }
}
