/*
 * Single-method hook that receives the current activity and a channel URL.
 */
package com.lanvivia.voicemodel.callback;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 长链接事件监听
 *
 */
public interface ConnectListener {
    void connectServiceFlow(AppCompatActivity activity, String channelUrl);
}
