/*
 * Plays compressed audio frames through an Android AudioTrack, decoding them with native methods
 * from the mych_mp3 library. A caller may set the format with applyFormat, then calls start, which
 * opens the native decoder, sizes the buffers from blockSize and launches a thread running run.
 * feed copies each frame into a two-slot queue. The play thread takes frames, decodes them into
 * pcmBuffer while decoding is true and writes the PCM to the track. stop queues an empty buffer
 * that ends the loop, and the thread then closes the decoder and releases the track.
 */
package com.ralveria.cloudgameclient.decoder;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;

public class AudioPlayer implements Runnable {
    private static final int CHANNEL_COUNT = 2;
    private static final String TAG = "AudioPlayer";
    private AudioTrack audioTrack = null;
    private int position = 0;
    private float playbackRate = 1.0f;
    private int sampleRate = 48000;
    private int channelCount = CHANNEL_COUNT;
    private int bitsPerSample = 16;
    private int blockSize = 192000;
    private ByteBuffer pcmBuffer;
    /**
     * Holds at most two frames. feed uses add, so a frame arriving while both slots are full
     * throws and is dropped. stop uses put, which waits for room instead.
     */
    ArrayBlockingQueue<ByteBuffer> inputQueue = new ArrayBlockingQueue<ByteBuffer>(CHANNEL_COUNT);
    Thread playThread;
    private boolean stopped = false;
    private boolean decoding = false;

    public void setDecoding(boolean decoding) {
        this.decoding = decoding;

    }

    public AudioPlayer() {
    }

    public void feed(byte[] frame, int offset, int size) {
        if (size > 0 && !stopped) {
            try {
            // The bytes are copied into a fresh direct buffer, so the caller can reuse its array;
            // empty frames and frames sent after stop are ignored.
            ByteBuffer buf = ByteBuffer.allocateDirect(size);
            buf.put(frame, offset, size);
            inputQueue.add(buf);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void run() {
        while (!stopped) {
            ByteBuffer input = null;
            try {
                // take blocks until a frame arrives, which is why stop queues a marker: setting
                // stopped alone would not wake this thread.
                input = inputQueue.take();
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
            // an empty buffer is the stop marker
            if (input != null && input.capacity() == 0) {
                break;
            }
            // With decoding false, frames are taken and discarded. decodeSample2 fills pcmBuffer
            // up to its capacity and returns the byte count to write.
            synchronized (this) {
                if (decoding) {
                    int decodecount = decodeSample2(input, 0, input.capacity(), pcmBuffer, pcmBuffer.capacity());
                    if (decodecount > 0) {
                        pcmBuffer.rewind();
                        audioTrack.write(pcmBuffer.array(), 0, decodecount);
                    }
                }
            }
            input.clear();
        }
        // Cleanup runs on the play thread after the marker or an interrupt, so the track is
        // released only after its last write.
        deinitLameDecode();

        if (pcmBuffer != null)
            pcmBuffer.clear();
        if (audioTrack != null){
            audioTrack.stop();
            audioTrack.release();
        }
    }

    public void applyFormat(ByteBuffer buffer) {

        // Reads 14 bytes in the buffer's byte order: a short channel count, an int sample rate, a
        // skipped int, then shorts for bits per sample and block size. A non-positive value keeps
        // the current setting, except block size, which falls back to 2*24*400 = 19200. Call
        // before start, which reads sampleRate and blockSize.
        short channel = buffer.getShort();
        int mSampleRate = buffer.getInt();
        buffer.getInt(); // bitrate, unused
        short mBitsPerSample = buffer.getShort();
        short mBlockSize = buffer.getShort();

        if (channel > 0)
            channelCount = channel;
        if (mSampleRate > 0)
            sampleRate = mSampleRate;
        if (mBitsPerSample > 0)
            bitsPerSample = mBitsPerSample;
        if (mBlockSize > 0)
            blockSize = mBlockSize;
        else
            blockSize = CHANNEL_COUNT * 24 * 400;

        Log.d(TAG, "channel=[" + channelCount + "], mSampleRate=[" + sampleRate + "], mBitsPerSample=[" + bitsPerSample+"] mBlockSize:"+blockSize);

    }

    public int start() {
        Log.d(TAG, "audio player start");
        // On failure returns -1 with no track or thread created.
        if (initLameDecode() < 0) {
            Log.e(TAG, "initLameDecode failed!");
            return -1;
        }
        // With the default blockSize of 192000 the PCM buffer is 768000 bytes and the track buffer
        // 384000; with the 19200 fallback they are 76800 and 38400. The track is always stereo
        // 16-bit, whatever applyFormat read.
        pcmBuffer = ByteBuffer.allocateDirect(blockSize * 4);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, blockSize * CHANNEL_COUNT,
                AudioTrack.MODE_STREAM);
        audioTrack.play();
        stopped = false;
        playThread = new Thread(this);
        playThread.start();
        return 0;
    }

    public void stop() {
        stopped = true;
        ByteBuffer bbf = ByteBuffer.allocateDirect(0);
        try {
            inputQueue.put(bbf);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    
    public void setPlaybackRate(float playbackRate) {

        this.playbackRate = playbackRate;
        if(null != audioTrack) {
            // For example, a rate of 1.5 at 48000 Hz sets 72000 Hz; before start the rate is only
            // stored.
            int newFrequency = (int)(sampleRate * this.playbackRate);
            audioTrack.setPlaybackRate(newFrequency);

        }
    }

    private native int initLameDecode();

    private native int decodeSample(byte[] buffer, int offset, int size, byte[] output, int offset1, int size1);

    private native int decodeSample2(ByteBuffer buffer, int offset, int size, ByteBuffer output, int size1);

    private native void deinitLameDecode();

    static {

        System.loadLibrary("mych_mp3");
    }
}
