/*
 * Captures stereo 16-bit microphone audio at 48 kHz on a background thread, cuts each read into
 * Opus-sized chunks and hands every encoded packet to the connection's sendAudioPacket. The
 * constructor sets up the native encoder, and startRecording does nothing unless that setup
 * returned 0. startRecording puts the audio manager into an in-call mode with the voice-call
 * volume at zero and saves the earlier settings once; stopRecording restores them, joins the
 * reader thread and releases the recorder. release must come last because it destroys the encoder.
 */
package com.lornelia.gamestream.core.task;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.lornelia.base.communication.dlstream.av.audio.OpusDecoder;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.io.data.SPController;
import com.lornelia.games.communication.dlstream.NvConnection;
import com.lornelia.gamestream.core.base.IGamesListener;
import com.lornelia.gamestream.core.utils.GSLog;
import gamestream.res.lookup.util.ResourceLookup;

public class AudioRecorder {
    private final String tag = "Audio";

    /**
     * Volatile because stopRecording clears it on the caller's thread while the reader loop polls
     * it to decide when to exit.
     */
    private volatile boolean recording = false;
    private Thread recordThread;
    /**
     * True while the mode, call volume and speakerphone state from before recording are held, so a
     * second startRecording cannot overwrite them with the in-call values it set itself.
     */
    private boolean audioModeSaved = false;
    private int savedMode;
    private int savedCallVolume;
    private boolean savedSpeakerphoneOn;
    public static final int PERMISSION_REQUEST_CODE = 100;

    private static String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO};
    private AudioManager audioManager;
    private AudioRecord audioRecord;
    private NvConnection encodeListener;
    private Context context;
    /**
     * Static, so every instance shows its init error toast through the listener of the most
     * recently constructed recorder.
     */
    private static IGamesListener sListener;

    private final int audioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;//音频截取源，这里是麦克风
    private final int sampleRate = 48000;//采样频率，范围在4K到48K之间，详情请看硬件设备指标
    private final int channelConfig = AudioFormat.CHANNEL_IN_STEREO;//立体声
    private final int channelCount = 2;
    /**
     * Used both as the AudioRecord buffer size and as the length of every read, so one read
     * returns at most this many bytes.
     */
    private final int bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig,
            AudioFormat.ENCODING_PCM_16BIT);
    /**
     * PCM数据偏移值
     */
    int pcmOffset = 0;
    /**
     * Byte length of the last Opus packet, sent along with encodedBuffer.
     */
    int encodedLength = 0;
    /**
     * 一帧音频的字节大小
     */
    int bytesPerFrame = 2 * channelCount;
    /**
     * 60ms数据的字节数
     */
    int frameBufferSize = 2 * 60 * 24 * bytesPerFrame; // 60ms
    /**
     * 录音线程读取数据
     */
    final byte[] readBuffer = new byte[bufferSize];
    /**
     * 待编码的原始PCM缓存
     */
    final byte[] pcmBuffer = new byte[frameBufferSize];
    /**
     * 编码数据缓存
     */
    final byte[] encodedBuffer =  new byte[900];

    /**
     * Stays -1 until the constructor stores the result of pcm_en_init; any nonzero value makes
     * startRecording return at once.
     */
    private int initResult = -1;

    /**
     *
     * @param encodeListener 编码回调接口
     */
    public AudioRecorder(Context context, NvConnection encodeListener, IGamesListener listener){

        this.encodeListener = encodeListener;
        this.context = context;
        sListener = listener;
        initResult = OpusDecoder.pcm_en_init(sampleRate, channelCount);
        GSLog.info("Audio encodeInit = " + initResult);
    }
    private void destroyEncoder() {
        OpusDecoder.pcm_endestroy();
    }

    public static boolean hasRecordPermission(Context context){
        return ContextCompat.checkSelfPermission(context,Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 开始录音
     */
    public void startRecording(){
        // Recording is refused without a working encoder, because every read is passed to it.
        if(initResult != 0){
            return;
        }
        // A repeated start stops the earlier session first, which also restores the saved audio
        // settings before they are saved again below.
        if (audioRecord != null){
            stopRecording();
        }
        //切换为通话模式并将通话音量置零
        audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        if (!audioModeSaved) {
            savedMode = audioManager.getMode();
            savedCallVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            savedSpeakerphoneOn = audioManager.isSpeakerphoneOn();
            audioModeSaved = true;
        }
        audioManager.setSpeakerphoneOn(false);
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 0, 0);
        audioManager.setMode(AudioManager.MODE_IN_CALL);

        try {
            audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            //开始录制音频
            audioRecord.startRecording();
            recording = true;
            //新建一个线程读取音频流
            final AudioRecord record = audioRecord;
            Thread thread = new Thread(){
                @Override
                public void run() {
                    while (recording){
                        // Blocking read of up to bufferSize bytes; ERROR_INVALID_OPERATION retries
                        // at once, and other negative results are skipped because only positive
                        // counts are processed.
                        int bufferReadResult = record.read(readBuffer, 0, bufferSize);
                        if(AudioRecord.ERROR_INVALID_OPERATION == bufferReadResult){
                            continue;
                        }
                        if(bufferReadResult > 0){
                            // Example: 7680 bytes give 1920 stereo frames of 4 bytes each, which
                            // processFrames encodes as one 40 ms chunk.
                            int sampleCount = bufferReadResult / bytesPerFrame;
                            //分批进行编码
                            processFrames(sampleCount);
                        }
                    } //end while loop
                }
            };
            thread.setName("Audio Record - thread");
            thread.start();
            recordThread = thread;
        }
        catch (Exception e) {
            // If construction or start fails, the audio settings changed above stay in place until
            // stopRecording restores them.
            sListener.showToast(context.getString(ResourceLookup.getStringId(AppInfo.getContext(),"dl_game_audio_init_error")));
        }
    }

    /**
     * 停止录音
     */
    public void stopRecording(){
        // Cleared first so the reader loop ends after its current read and encode.
        recording = false;
        // Restores the values saved by the first startRecording, even when no AudioRecord was ever
        // created.
        if (audioModeSaved && audioManager != null) {
            audioManager.setMode(savedMode);
            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, savedCallVolume, 0);
            audioManager.setSpeakerphoneOn(savedSpeakerphoneOn);
            audioModeSaved = false;
        }
        if (audioRecord == null) {
            return;
        }
        if(AudioRecord.RECORDSTATE_RECORDING == audioRecord.getRecordingState())
            audioRecord.stop();

        if (recordThread != null) {
            try {
                // Waiting here ensures no encode is still using the shared buffers or the encoder
                // when the record is released or release() destroys the encoder.
                recordThread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the thread reference is then dropped without
                // further waiting.
                Thread.currentThread().interrupt();
            }
            recordThread = null;
        }

        // Release happens only in the stopped state; in any other state the reference is kept for
        // the next stopRecording.
        if(AudioRecord.RECORDSTATE_STOPPED == audioRecord.getRecordingState()){
            audioRecord.release();
            audioRecord = null;
        }
    }

    public void release(){
        stopRecording();
        // Runs after the stop and join, so no encode call can reach a destroyed encoder.
        destroyEncoder();
    }

    /**
     * 请求录音权限
     */
    public static boolean requestAudioPermission(Activity context, IGamesListener listener) {
        try {
            // Returns true only here, when the permission is already held; every other path,
            // including a caught exception, ends with false.
            if (hasRecordPermission(context)) {
                return true;
            } else {
                // On the first denial the listener's explanation dialog is shown and the
                // preference flag is cleared, so the next call goes straight to the system prompt
                // with PERMISSION_REQUEST_CODE.
                if(SPController.getInstance().getBooleanValue("key_audio_permission_tips_show",true)){
                    if(listener != null){
                        listener.showRequestAudioDlg(context);
                    }
                    SPController.getInstance().setBooleanValue("key_audio_permission_tips_show",false);
                } else {
                    ActivityCompat.requestPermissions(context, PERMISSIONS, PERMISSION_REQUEST_CODE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 上报PCM原始音频数据
     * @param sampleCount pcm原始音频数据帧数
     */
    private void processFrames(int sampleCount) {
        // 120 frames is the 2.5 ms minimum at 48 kHz; fewer leftover frames in a read are not
        // encoded, and the offset is reset for the next read.
        if(sampleCount < 120){
            pcmOffset = 0;
            return;
        }
        try{
            //按60/40/20/10/5/2.5ms的帧长分批编码
            if(sampleCount >= 2 * 60 * 24){
                encodeChunk(pcmBuffer, 2 * 60 * 24);
                processFrames(sampleCount -= 2 * 60 * 24);
            }
            else if(sampleCount >= 2 * 40 * 24){
                encodeChunk(pcmBuffer, 2 * 40 * 24);
                processFrames(sampleCount -= 2 * 40 * 24);
            }
            else if(sampleCount >= 2 * 20 * 24){
                encodeChunk(pcmBuffer, 2 * 20 * 24);
                processFrames(sampleCount -= 2 * 20 * 24);
            }
            else if(sampleCount >= 2 * 10* 24){
                encodeChunk(pcmBuffer, 2 * 10 * 24);
                processFrames(sampleCount -= 2 * 10 * 24);
            }
            else if(sampleCount >= 2 * 5 *24){
                encodeChunk(pcmBuffer, 2 * 5 * 24);
                processFrames(sampleCount -= 2 * 5 * 24);
            }
            else if(sampleCount >= 2 * 2.5 * 24){
                // The cast is needed because 2.5 makes the product a double; the value is 120
                // frames.
                encodeChunk(pcmBuffer, (int) (2 * 2.5 * 24));
                processFrames(sampleCount -= (2 * 2.5 * 24));
            }
        }
        catch(Throwable t)
        {
            throw t;
        }
    }
    /**
     * 编码指定帧数PCM音频数据
     * @param pcmBuffer 音频数据buffer
     * @param frames int 帧数 x2 byte
     */
    private void encodeChunk(byte[] pcmBuffer, int frames) {
        // Encode to an Opus packet
        System.arraycopy(readBuffer, pcmOffset, pcmBuffer, 0, frames * bytesPerFrame);
        // Encodes the chunk just copied from readBuffer at pcmOffset; pcmBuffer is sized for the
        // 60 ms chunk, the largest processFrames asks for.
        encodedLength = OpusDecoder.pcm_encoder(pcmBuffer, frames, encodedBuffer, frameBufferSize);
        // With no connection the chunk is still encoded and the offset still advances, so later
        // chunks of the same read stay aligned.
        if(encodeListener != null){
            encodeListener.sendAudioPacket(frames, encodedLength, encodedBuffer);
        }
        //moveDataStartPositionByFrame
        pcmOffset += frames * bytesPerFrame;
    }
}
