package common.core.stream.input.request;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.lornelia.games.communication.dlstream.av.audio.AudioDecoder;
import com.lornelia.gamestream.core.base.IGamesListener;
import com.lornelia.gamestream.core.utils.GSLog;

/**
 * The stream's audio output: decoded 48 kHz 16-bit samples from the connection go to an
 * AudioTrack.
 */
public class StreamRequest implements AudioDecoder {
    private static final int SAMPLE_RATE = 48000;

    private final IGamesListener listener;
    private AudioTrack track;

    public StreamRequest(IGamesListener listener) {
        this.listener = listener;
    }

    @Override
    public int initialize(int channels) {
        int channelMask = channels <= 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        int minSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, channelMask, AudioFormat.ENCODING_PCM_16BIT);
        try {
            track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, channelMask,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, 4096), AudioTrack.MODE_STREAM);
        } catch (IllegalArgumentException e) {
            GSLog.info("StreamRequest: audio track not created: " + e.getMessage());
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
            track.pause();
            track.flush();
        }
    }

    @Override
    public void release() {
        if (track != null) {
            track.release();
            track = null;
        }
    }

    @Override
    public void playDecodeAudio(short[] audioData) {
        if (track != null && audioData != null) {
            track.write(audioData, 0, audioData.length);
        }
    }
}
