package com.lornelia.cloud;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;

import com.lornelia.widget.DLVideoView;

/**
 * Plays a video of the cloud PC: streamed from its web port, or a downloaded file (the intent's data).
 */
public class VideoViewPlayingActivity extends Activity {
    private DLVideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoView = new DLVideoView(this);
        setContentView(videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(getIntent().getData());
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        super.onDestroy();
    }
}
