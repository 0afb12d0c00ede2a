/*
 * Captures stereo 16-bit PCM from the microphone at 48 kHz, encodes it through OpusDecoder's pcm
 * encoder calls and sends each encoded chunk over the NvConnection. The constructor initialises
 * the encoder. startRecord saves the audio settings, switches to call mode, creates the recorder
 * and spawns a reader thread that slices each read into encoder-sized chunks. stopRecord ends that
 * thread and restores the saved settings, and releaseEncoder also destroys the encoder. Static
 * helpers check and request RECORD_AUDIO, showing an explanation dialog the first time only.
 */
package com.lornelia.gamestream.core.ui.gamestream;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.support.v4.app.ActivityCompat;

import com.lornelia.base.communication.dlstream.av.audio.OpusDecoder;
import com.lornelia.base.db.SPController;
import com.lornelia.games.communication.dlstream.NvConnection;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.constant.Constant;
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.gamestream.core.utils.ToastUtil;

public class AudioRecordTask {

    private final String TAG = "Audio";

    /**
     * Volatile because the reader thread polls it as its loop condition while stopRecord clears it
     * from another thread.
     */
    private volatile boolean isRecording = false;
    private AudioRecord mAudioRecord;
    private Thread recordThread;

    private Context mContext;

    private final int AUDIO_SOURCE = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
    private final int SAMPLE_RATE = 48000;
    private final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_STEREO;
    private final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    // buffer size
    private int bufferSize = AudioRecord.getMinBufferSize(
            SAMPLE_RATE,
            CHANNEL_CONFIG,
            AUDIO_FORMAT);
    /**
     * Byte offset into readData of the next chunk to encode; pcmEncoder advances it, and it
     * returns to 0 once a read is consumed.
     */
    int offSize = 0;
    int encodeSize = 0;
    /**
     * Bytes per sample frame: two channels of 16-bit samples. Chunk sizes are counted in frames,
     * so a 2880-frame chunk is 11520 bytes, which is exactly the size of tempBuffer.
     */
    int constant = 4;
    int payload = constant * 2880;

    private AudioManager audioManager;
    /**
     * Ensures the mode, volume and speakerphone values are captured once before the first change
     * and restored once.
     */
    private boolean audioModeChanged = false;
    private int savedMode;
    private int savedVoiceVolume;
    private boolean savedSpeakerphoneOn;
    final byte[] readData = new byte[bufferSize];
    final byte[] tempBuffer = new byte[2880 * constant];

    /**
     * Receives one encoded chunk; pcm_encoder is given this 900-byte capacity as its limit.
     */
    final byte[] encodedBuffer = new byte[900];
    private int encodeInitRes = -1;
    private NvConnection conn;

    public AudioRecordTask(Context context, NvConnection conn) {
        this.conn = conn;
        mContext = context;
        // Asks for two channels to match CHANNEL_IN_STEREO; startRecord treats only a result of 0
        // as usable.
        encodeInitRes = OpusDecoder.pcm_en_init(SAMPLE_RATE, 2);

        GSLog.info("Audio encodeInit = " + encodeInitRes);
    }

    public void startRecord() {
        // Recording is skipped entirely when the encoder did not initialise.
        if (encodeInitRes != 0) {
            return;
        }

        // Tears down the previous recorder and thread first; this also restores the audio
        // settings, so they are saved fresh below.
        if (mAudioRecord != null) {
            stopRecord();
        }
        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        if (!audioModeChanged) {
            savedMode = audioManager.getMode();
            savedVoiceVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            savedSpeakerphoneOn = audioManager.isSpeakerphoneOn();
            audioModeChanged = true;
        }
        // Puts audio into call mode with the speakerphone off and the voice-call stream at volume
        // 0, before the recorder is created. stopRecord restores the previous settings.
        audioManager.setSpeakerphoneOn(false);
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 0, 0);
        audioManager.setMode(AudioManager.MODE_IN_CALL);
        try {
            mAudioRecord = new AudioRecord(AUDIO_SOURCE, SAMPLE_RATE,
                    CHANNEL_CONFIG,
                    AUDIO_FORMAT,
                    bufferSize);

            mAudioRecord.startRecording();
            isRecording = true;
            // The thread reads through this local copy, so stopRecord nulling the field does not
            // change the recorder the thread uses.
            final AudioRecord record = mAudioRecord;
            Thread thread = new Thread() {
                @Override
                public void run() {
                    while (isRecording) {
                        final int size = record.read(readData, 0, bufferSize);
                        // -3 is AudioRecord.ERROR_INVALID_OPERATION; the loop keeps retrying until
                        // isRecording is cleared.
                        if (-3 == size) {
                            continue;
                        }
                        if (size > 0) {
                            // Converts the byte count to frames, e.g. 3840 bytes become 960
                            // frames.
                            encoder(size / constant);
                        }
                    }
                }
            };
            thread.setName("Audio Record - thread");
            thread.start();
            recordThread = thread;
        } catch (Exception e) {
            // If creating or starting the recorder throws, only a toast is shown; the call-mode
            // settings stay until stopRecord runs.
            ToastUtil.getInstance().show(mContext.getString(R.string.dl_game_audio_init_error));
        }

    }

    /**
     * pcm encoder
     */
    private void encoder(int remain) {
        // Greedily splits one read into the largest allowed chunk, recursing on the rest. For 3000
        // frames, one 2880 chunk and one 120 chunk are sent, leaving 0. That ends the recursion
        // and resets offSize, so the next read is sliced from the start of readData. Fewer than
        // 120 leftover frames are not encoded.
        if (remain < 120)
            offSize = 0;
        else if (remain >= 2880) {
            pcmEncoder(tempBuffer, 2880);
            encoder(remain - 2880);
        } else if (remain >= 1920) {
            pcmEncoder(tempBuffer, 1920);
            encoder(remain - 1920);
        } else if (remain >= 960) {
            pcmEncoder(tempBuffer, 960);
            encoder(remain - 960);
        } else if (remain >= 480) {
            pcmEncoder(tempBuffer, 480);
            encoder(remain - 480);
        } else if (remain >= 240) {
            pcmEncoder(tempBuffer, 240);
            encoder(remain - 240);
        } else if (remain >= 120) {
            pcmEncoder(tempBuffer, 120);
            encoder(remain - 120);
        }
    }

    private void pcmEncoder(byte[] data, int size) {
        // Copies the chunk from the current offset into the scratch buffer that the encoder reads.
        System.arraycopy(readData, offSize, data, 0, constant * size);
        encodeSize = OpusDecoder.pcm_encoder(data, size, encodedBuffer, encodedBuffer.length);
        // A non-positive encode result sends nothing, but the offset still advances so later
        // chunks stay aligned.
        if (conn != null && encodeSize > 0) {
            conn.sendAudioPacket(size, encodeSize, encodedBuffer);
        }
        offSize = offSize + constant * size;
    }

    public void stopRecord() {
        // Clearing the flag first lets the reader loop exit after its current read returns.
        isRecording = false;
        if (audioModeChanged && audioManager != null) {
            audioManager.setMode(savedMode);
            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, savedVoiceVolume, 0);
            audioManager.setSpeakerphoneOn(savedSpeakerphoneOn);
            audioModeChanged = false;
        }
        if (mAudioRecord == null) {
            return;
        }

        // stop() is called only while recording. The join then waits for the reader thread to
        // leave its loop, so release below does not run during a read.
        if (AudioRecord.RECORDSTATE_RECORDING == mAudioRecord.getRecordingState()) {
            mAudioRecord.stop();
        }
        if (recordThread != null) {
            try {
                recordThread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt status; the thread reference is still cleared and the
                // recorder still released.
                Thread.currentThread().interrupt();
            }
            recordThread = null;
        }

        // The recorder is released and cleared whether or not it is initialized.
        mAudioRecord.release();
        mAudioRecord = null;
    }

    public void releaseEncoder() {
        // Stops first so that no reader thread is still encoding when the encoder is destroyed.
        stopRecord();
        destroyEncoder();
    }

    private void destroyEncoder() {
        OpusDecoder.pcm_endestroy();
    }

    // ======================audio permission

    private static final int PERMISSIONS_RECORD_AUDIO_REQUEST_CODE = 1;
    // Audio record permissions
    private static String[] PERMISSIONS_RECORD_AUDIO = {
            //persmission list to request
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * Checks if the app has permission to record audio
     * If the app does not has permission then the user will be prompted to grant permissions
     *
     */
    public static boolean verifyAudioRecordPermissions(Activity activity) {
        try {
            // Returns true only when the permission is already granted. Every other path,
            // including an exception, returns false, and the result arrives later through the
            // callback with request code 1.
            if (isHasAudioRecordPermission(activity)) {
                return true;
            } else {
                // The preference defaults to true, so the first call without permission shows the
                // explanation dialog, which requests on confirm. The flag is then cleared, and
                // later calls go straight to the system prompt.
                if (SPController.getInstance().getBooleanValue("key_audio_permission_tips_show", true)) {
                    showRequestAudioDlg(activity);
                    SPController.getInstance().setBooleanValue("key_audio_permission_tips_show", false);
                } else {
                    ActivityCompat.requestPermissions(
                            activity,
                            PERMISSIONS_RECORD_AUDIO,
                            PERMISSIONS_RECORD_AUDIO_REQUEST_CODE
                    );
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Checks if the app has permission to record audio
     *
     */
    public static boolean isHasAudioRecordPermission(Activity activity) {
        return ActivityCompat.checkSelfPermission(
                activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * show dialog to request user if user wanna grant audio permission.
     *
     */
    private static void showRequestAudioDlg(final Activity activity) {
        PromptDialog mRequestDlg = new PromptDialog(activity);
        // Picks the message text: the non-SDK build without Constant.IS_ZSWK, the IS_ZSWK build,
        // or otherwise the generic message with an empty filler argument.
        if (!SPController.getInstance().getBooleanValue("key_is_sdk", false) && !Constant.IS_ZSWK) { //云电脑
            mRequestDlg.setContentText(String.format(
                    activity.getResources().getString(R.string.dl_want_to_request_audio_permission),
                    activity.getResources().getString(R.string.dl_cloud_pc_tip)));
        } else if (Constant.IS_ZSWK) { //掌上网咖
            mRequestDlg.setContentText(String.format(
                    activity.getResources().getString(R.string.dl_want_to_request_audio_permission_zswk),
                    activity.getResources().getString(R.string.dl_zswk_tip)));
        } else { //SDK
            mRequestDlg.setContentText(String.format(
                    activity.getResources().getString(R.string.dl_want_to_request_audio_permission), ""));
        }
        mRequestDlg.setCancelText(activity.getResources().getString(R.string.dl_action_cancel));
        mRequestDlg.setConfirmText(activity.getResources().getString(R.string.dl_to_setting));
        mRequestDlg.showCancelButton(true);
        mRequestDlg.setConfirmListener(new PromptDialog.OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog dialog) {
                // Confirming both closes the dialog and opens the system permission prompt.
                dialog.dismiss();
                ActivityCompat.requestPermissions(
                        activity,
                        PERMISSIONS_RECORD_AUDIO,
                        PERMISSIONS_RECORD_AUDIO_REQUEST_CODE
                );
            }
        });
        mRequestDlg.show();
        mRequestDlg.showCancelButton(true);
        mRequestDlg.setNoTitle();
    }
}
