/*
 * Shows a share panel with four platform buttons and a copy-link button. Each platform tap builds
 * a fresh Umeng web card from the url, title, description and a white-backed app-icon thumbnail,
 * and sends it through a ShareAction for the platform the button maps to. The copy-link button
 * puts the url on the clipboard and shows a toast. The callback stored by setShareListener goes to
 * every later share, so set it before a tap for the callback to apply.
 */
package com.lornelia.cloud.wiget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.lornelia.cloud.R;
import com.lornelia.cloud.support.AppHelper;
import com.lornelia.cloud.util.BitmapUtils;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.gamestream.core.utils.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/*
  分享弹窗
 */
public class InviteSharePopup extends BasePopup implements View.OnClickListener {
    private final Context context;
    private final String title;
    private final String description;
    private final String url;
    /**
     * null until setShareListener is called; passed as-is to each ShareAction.
     */
    private UMShareListener shareListener;

    public InviteSharePopup(Context context, String title, String des, String url) {
        super(context, R.layout.dialog_invite_share);
        this.context = context;
        this.title = title;
        this.description = des;
        this.url = url;
        initPopup();
    }

    /**
     * The default branch covers ll_weixin_circle, the fourth view that registers this class as its
     * click listener.
     */
    private SHARE_MEDIA getPlatform(int id) {
        switch (id) {
            case R.id.ll_qq:
                return SHARE_MEDIA.QQ;
            case R.id.ll_qq_zone:
                return SHARE_MEDIA.QZONE;
            case R.id.ll_weixin:
                return SHARE_MEDIA.WEIXIN;
            default:
                return SHARE_MEDIA.WEIXIN_CIRCLE;
        }
    }

    private void initPopup() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(false);
        findViewById(R.id.ll_qq).setOnClickListener(this);
        findViewById(R.id.ll_qq_zone).setOnClickListener(this);
        findViewById(R.id.ll_weixin).setOnClickListener(this);
        findViewById(R.id.ll_weixin_circle).setOnClickListener(this);
        // The copy-link button has its own listener, so the popup's onClick only sees share
        // buttons.
        findViewById(R.id.ll_copy_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppHelper.copyToClipboard(url);//复制到粘贴板
                ToastUtil.getInstance().show(ResourceUtils.getStringRes(R.string.already_copy_to_clipboard));
            }
        });
    }

    @Override
    public void onClick(View v) {
        SHARE_MEDIA platform = getPlatform(v.getId());
        // A new card and thumbnail are built on every tap.
        UMWeb umShare = new UMWeb(url);
        umShare.setTitle(title);
        umShare.setDescription(description);
        UMImage image = new UMImage(context, BitmapUtils.createSolidBitmap(Color.WHITE, R.mipmap.dalong_icon));
        umShare.setThumb(image);
        share(platform, umShare);
    }

    public void share(SHARE_MEDIA platform, UMWeb umShare) {
        // ShareAction needs an Activity, so a context that is not one fails at this cast.
        if (context == null) {
            return;
        }
        new ShareAction((Activity) context).setPlatform(platform).setCallback(shareListener).withMedia(umShare).share();
    }


    public void setShareListener(UMShareListener shareListener) {
        this.shareListener = shareListener;
    }


}
