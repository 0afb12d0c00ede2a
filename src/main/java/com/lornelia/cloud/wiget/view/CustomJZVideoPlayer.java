package com.lornelia.cloud.wiget.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * The video player of the game detail pictures: the standard JiaoZi player, whose thumbnail
 * (thumbImageView) shows the video's cover until it plays.
 */
public class CustomJZVideoPlayer extends JZVideoPlayerStandard {

    public CustomJZVideoPlayer(Context context) {
        super(context);
    }

    public CustomJZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
