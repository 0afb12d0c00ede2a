/*
 * Contract for a video player that renders into a Tencent TXCloudVideoView. It takes a URL and a
 * listener, and exposes play, pause, resume, stop and destroy controls together with queries for
 * the current state and stream type.
 */
package com.lanvivia.voicemodel.player;

import com.tencent.rtmp.ui.TXCloudVideoView;

public interface VideoPlayer {

    void setVideoView(TXCloudVideoView itxPlayVideo);

    void setUrl(String url);

    void setPlayerListener(PlayerListener playerListener);

    void setMuted(boolean muted);

    String getUrl();

    PlayerTypes.StreamType getStreamType();

    void play();

    PlayerTypes.PlayState getPlayState();

    void resume();

    void pause();

    void stop();

    void destroy();


}
