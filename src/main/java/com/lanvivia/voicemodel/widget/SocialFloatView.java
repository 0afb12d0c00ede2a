package com.lanvivia.voicemodel.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;

/**
 * The floating room entry shown over other apps while the user is still in a voice room: the
 * room's round avatar. FloatViewManager adds it to the window manager and handles drag and click.
 */
public class SocialFloatView extends FrameLayout {

    private final ImageView avatarView;
    private String imgUrl;

    public SocialFloatView(@NonNull Context context) {
        super(context);
        avatarView = new ImageView(context);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int size = ScreenUtil.dp2px(50);
        LayoutParams params = new LayoutParams(size, size, Gravity.CENTER);
        addView(avatarView, params);
    }

    /**
     * Loads the avatar; the same url again is not reloaded.
     */
    public void setImgUrl(String url) {
        if (TextUtils.equals(imgUrl, url) && avatarView.getDrawable() != null) {
            return;
        }
        imgUrl = url;
        GlideUtil.loadImage(getContext(), url, avatarView, new CircleCrop());
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
