/*
 * Creates a streaming AudioTrack in setup and writes each decoded buffer to it as it arrives;
 * start and stop play and pause it, and cleanup releases it. When creation fails the track stays
 * null and every later call returns without effect.
 */
package com.lornelia.games.binding.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.lornelia.games.communication.dlstream.av.audio.AudioRenderer;
import com.lornelia.gamestream.core.utils.GSLog;

/**
 * Plays the stream's decoded audio (48 kHz, 16-bit PCM bytes) through an AudioTrack. setup takes
 * the channel configuration: 1 is mono, anything else stereo.
 */
public class AndroidAudioRenderer implements AudioRenderer {
    private static final int SAMPLE_RATE = 48000;

    private AudioTrack track;

    @Override
    public int setup(int channelConfig) {
        int channelMask = channelConfig == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        int minSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, channelMask, AudioFormat.ENCODING_PCM_16BIT);
        try {
            // Example: a platform minimum of 3,840 bytes gives a 4,096-byte buffer, while a
            // minimum of 7,680 is used as is.
            track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, channelMask,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, 4096), AudioTrack.MODE_STREAM);
        } catch (IllegalArgumentException e) {
            GSLog.info("AndroidAudioRenderer: audio track not created: " + e.getMessage());
            track = null;
            return -1;
        }
        return 0;
    }

    @Override
    public void start() {
        if (track != null && track.getState() == AudioTrack.STATE_INITIALIZED) {
            track.play();
        }
    }

    @Override
    public void stop() {
        if (track != null && track.getState() == AudioTrack.STATE_INITIALIZED) {
            // Pausing then flushing drops queued audio, so after start, playback resumes with
            // fresh data instead of stale samples.
            track.pause();
            track.flush();
        }
    }

    @Override
    public void cleanup() {
        if (track != null) {
            track.release();
            track = null;
        }
    }

    @Override
    public void playDecodeAudio(byte[] audioData) {
        if (track != null && audioData != null) {
            // In stream mode this write blocks until the whole buffer is queued, which paces the
            // caller to the playback rate.
            track.write(audioData, 0, audioData.length);
        }
    }
}
