/*
 * Handles a tap on a platform in the share board opened by WebViewActivity.shareToBoard. Each tap
 * is logged by platform name. Only mode 1 then shares, by posting a ShareImageTask to the UI
 * thread that loads imageUrl and shares it with shareUrl.
 */
package com.lornelia.cloud.app.webview;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

class ShareBoardClickListener implements ShareBoardlistener {
    final WebViewActivity activity;
    final int mode;
    final String imageUrl;
    final String shareUrl;

    ShareBoardClickListener(WebViewActivity activity, int mode, String imageUrl, String shareUrl) {
        this.activity = activity;
        this.mode = mode;
        this.imageUrl = imageUrl;
        this.shareUrl = shareUrl;
    }

    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        activity.trackShareClick(share_media.name());
        // Any other mode logs the click and shares nothing.
        if (1 == mode) {
            activity.runOnUiThread(new ShareImageTask(this,share_media));
        }
    }
}
