/*
 * Sets up video decoding and the stream configuration for a stream screen, and builds a latency
 * summary when the session ends. The constructor order is fixed: initDecoder builds and starts the
 * DecoderRenderer and reads preferences, adjustFrameRate then picks a display mode and may lower
 * the target fps, and createConnection builds the StreamConfig from those results. The
 * NvConnection given to setStreamStats later feeds the latency recorder in setLatencyMonitoring
 * and the network figure in onDisconnect. Decoder crashes are counted in a private preference
 * file, which onDisconnect clears after a session without a crash.
 */
package com.lornelia.gamestream.core.binding.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.io.data.SPController;
import com.lornelia.base.util.eventbus.org.greenrobot.EventBus;
import com.lornelia.games.communication.dlstream.NvConnection;
import com.lornelia.games.communication.dlstream.StreamConfig;
import com.lornelia.games.communication.dlstream.SessionInfo;
import com.lornelia.games.preferences.GlPreferences;
import com.lornelia.games.preferences.PreferenceConfiguration;
import com.lornelia.gamestream.core.base.IGamesListener;
import com.lornelia.gamestream.core.bean.event.LeaveDesktopEvent;
import com.lornelia.gamestream.core.task.AudioRecorder;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.gamestream.core.widget.streamview.StreamView;
import gamestream.res.lookup.util.ResourceLookup;
import common.core.stream.input.StreamRequestFactory;
import common.core.stream.input.request.StreamRequest;
import media.video.decoder.core.codec.DecoderCallback;
import media.video.decoder.core.codec.DecoderRenderer;
import media.video.decoder.core.codec.DecoderSupport;

public class StreamMediaHelper {

    private final Activity activity;
    private final IGamesListener listener;
    private DecoderRenderer decoderRenderer;
    /**
     * Built once by createConnection; getConnection returns it and sendControllerCommand changes
     * its timeout.
     */
    private StreamConfig connection;
    /**
     * Null until setStreamStats is called; setLatencyMonitoring and onDisconnect skip their work
     * while it is null.
     */
    private NvConnection streamStats;
    private AudioRecorder latencyTask;
    private PreferenceConfiguration prefConfig;
    /**
     * Set by the decoder crash callback; it keeps onDisconnect from clearing the crash count.
     */
    private boolean connectionFailed;
    private SharedPreferences crashPrefs;


    /**
     * adjustFrameRate needs prefConfig and the renderer that initDecoder creates, and the fixed-IP
     * branch of createConnection reads the fps that adjustFrameRate may have lowered, so these
     * calls cannot be reordered.
     */
    public StreamMediaHelper(Activity activity, IGamesListener listener, StreamView streamView, SurfaceHolder.Callback callback) {
        this.activity = activity;
        this.listener = listener;

        GSLog.info("-MediaHelper-0-> " );
        initDecoder();
        GSLog.info("-MediaHelper-1-> " );
        streamView.getHolder().addCallback(callback);
        GSLog.info("-MediaHelper-2-> " );
        adjustFrameRate();
        GSLog.info("-MediaHelper-3-> " );
        createConnection();
        GSLog.info("-MediaHelper-4-> " );
    }

    /**
     * Reads preferences and builds the renderer with the stored crash count and whether the active
     * network is metered, then starts it and requests a display mode. selectRefreshRate runs here
     * and again in adjustFrameRate, and each run applies its choice to the window.
     */
    private void initDecoder() {
        GlPreferences glPreferences = GlPreferences.getInstance(activity);
        DecoderSupport.init(activity, glPreferences.config);
        prefConfig = PreferenceConfiguration.readPreferences(activity);
        crashPrefs = activity.getSharedPreferences("DecoderTombstone", Context.MODE_PRIVATE);
        boolean isMeteredNetwork = false;
        // If the service is missing, the network counts as not metered.
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null && connectivityManager.isActiveNetworkMetered()) {
            isMeteredNetwork = true;
        }
        decoderRenderer = new DecoderRenderer(prefConfig,
                new DecoderCallback() {
                    @Override
                    public void onFormatChanged(int bestMode) {
                    }

                    @Override
                    public void onStatusChanged(int status) {

                    }

                    @Override
                    public void onDecoderCrash(Exception exception) {
                        // commit writes synchronously, unlike the apply in onDisconnect; the
                        // stored count is passed to the next renderer that initDecoder builds.
                        crashPrefs.edit().putInt("CrashCount", crashPrefs.getInt("CrashCount", 0) + 1).commit();
                        connectionFailed = true;
                        if (listener != null) {
                            listener.showToast(activity.getString(ResourceLookup.findResource(AppInfo.getContext(), "nv_conn_exception_device_proces_data_slow_tip")));
                        }
                        EventBus.getDefault().post(new LeaveDesktopEvent(true));
                    }
                },
                crashPrefs.getInt("CrashCount", 0),
                isMeteredNetwork,
                false,
                glPreferences.config
        );

        // When videoFormat is -1 and the decoder has no HEVC support, only a toast is shown and
        // setup continues.
        if ((prefConfig.videoFormat == -1) && !decoderRenderer.isHevcSupported()) {
            if (listener != null) {
                listener.showToast(activity.getString(ResourceLookup.findResource(AppInfo.getContext(), "dl_force_use_h265_error")));
            }
        }

        // Start the decoder
        decoderRenderer.start();
        selectRefreshRate();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Ask Android to give us all the performance we can get.
            activity.getWindow().setSustainedPerformanceMode(true);
        }

    }

    /**
     * The two configurations differ only in where resolution, frame rate and timeout come from.
     * With a fixed IP enabled and set they come from prefConfig, including any lowered fps;
     * otherwise from SPController's config with a fixed 50 fps. In both, the timeout is the
     * bitrate times 1000, the receive buffer is 218*6 = 1308 when receiveBufferOption is not -1
     * and 1040 otherwise, cursor hiding follows bit 0 of the decoder capabilities, and HDR follows
     * HEVC support.
     */
    private void createConnection() {

        if (SPController.getInstance().getBooleanValue("key_use_fixed_ip", false) && !TextUtils.isEmpty(SPController.getInstance().getString("key_fixed_ip", ""))) {
            connection = new StreamConfig.Builder()
                    .setResolution(prefConfig.width, prefConfig.height)
                    .setFrameRate(prefConfig.fps)
                    .setSessionInfo(new SessionInfo(activity.getResources().getString(ResourceLookup.findResource(activity, "dl_lib_name")), 123465))
                    .setTimeout(prefConfig.bitrate * 1000)
                    .setAudioEnabled(true)
                    .setHideCursor((decoderRenderer.getCapabilities() & 1) != 0)
                    .setLowLatency(true)
                    .setReceiveBufferSize(SPController.getInstance().config.receiveBufferOption != -1 ? 218 * 6 : 1040)
                    .setPacketSize(1)
                    .setHdr(decoderRenderer.isHevcSupported())
                    .setAudioConfig(SPController.getInstance().config.audioConfigEnabled ? 1 : 0)
                    .build();
        } else {
            connection = new StreamConfig.Builder()
                    .setResolution(SPController.getInstance().config.width, SPController.getInstance().config.height)
                    .setFrameRate(50)
                    .setSessionInfo(new SessionInfo(AppInfo.getContext().getString(ResourceLookup.findResource(activity, "dl_lib_name")), 123465))
                    .setTimeout(SPController.getInstance().getBitrate() * 1000)
                    .setAudioEnabled(true)
                    .setHideCursor((decoderRenderer.getCapabilities() & 1) != 0)
                    .setLowLatency(true)
                    .setReceiveBufferSize(SPController.getInstance().config.receiveBufferOption != -1 ? 218 * 6 : 1040)
                    .setPacketSize(1)
                    .setHdr(decoderRenderer.isHevcSupported())
                    .setAudioConfig(SPController.getInstance().config.audioConfigEnabled ? 1 : 0)
                    .build();
        }

    }

    /**
     * Lowers the target fps when it reaches or passes the display rate, unless drop mode is
     * chosen. Example: 60 fps on a 60 Hz display without unlockFps becomes 59. On a 50 Hz display
     * with frame-drop support, drop mode is enabled and fps stays. A rate under 49 Hz also gets
     * drop mode. Nothing changes when frame drop is disabled and fps is not unlocked.
     */
    @SuppressWarnings("deprecation")
    private void adjustFrameRate() {

        GSLog.info("----fps----> " + prefConfig.fps);
        GSLog.info(" -----decoderRenderer.isHevcSupported()----> " + decoderRenderer.isHevcSupported());
        GSLog.info("-----prefConfig.bitrate---->" + prefConfig.bitrate);

        // This runs before createConnection, so any fps change made below reaches the
        // StreamConfig built afterwards.
        float displayRefreshRate = selectRefreshRate();

        GSLog.info("Display refresh rate: " + displayRefreshRate);

        int roundedRefreshRate = Math.round(displayRefreshRate);
        if (!prefConfig.disableFrameDrop || prefConfig.unlockFps) {
            if (prefConfig.fps >= roundedRefreshRate) {
                if (prefConfig.unlockFps) {
                    // Use frame drops when rendering above the screen frame rate
                    decoderRenderer.enableDropMode();
                    GSLog.info("Using drop mode for FPS > Hz");
                } else if (roundedRefreshRate < 49) {
                    decoderRenderer.enableDropMode();
                    GSLog.info("Bogus refresh rate: " + roundedRefreshRate);
                } else if (roundedRefreshRate == 50 && decoderRenderer.isFrameDropSupported()) {
                    decoderRenderer.enableDropMode();
                } else {
                    // Keep the stream just below the display refresh rate
                    prefConfig.fps = roundedRefreshRate - 1;
                    GSLog.info("Adjusting FPS target for screen to " + prefConfig.fps);
                }
            }
        }
        // The resolution is passed as width*height text, for example 1920*1080.
        listener.refreshResolution(prefConfig.width + "*" + prefConfig.height);
        GSLog.info("----fps----> " + SPController.getInstance().config.fps);
        listener.setSupportHevc(decoderRenderer.isHevcSupported());

    }

    /**
     * On API 23 and up it starts from the current mode and moves to each candidate whose refresh
     * rate is at least the best so far but under 63 Hz, and whose size is no smaller with a width
     * under 4096. For streams narrower than 3840 the candidate must also match the current
     * physical size. Example: with a current 60 Hz mode, candidates at 90 and 120 Hz fail the 63
     * Hz cap, so 60 stays.
     */
    private float selectRefreshRate() {
        float displayRefreshRate;
        Display display = activity.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams windowLayoutParams = activity.getWindow().getAttributes();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Display.Mode bestMode = display.getMode();
            for (Display.Mode candidate : display.getSupportedModes()) {
                boolean refreshRateIsBetter = candidate.getRefreshRate() >= bestMode.getRefreshRate() && candidate.getRefreshRate() < 63.f;

                // Make sure the resolution doesn't regress
                boolean resolutionIsBetter = candidate.getPhysicalWidth() >= bestMode.getPhysicalWidth() && candidate.getPhysicalHeight() >= bestMode.getPhysicalHeight() && candidate.getPhysicalWidth() < 4096;

                GSLog.info("Examining display mode: " +
                        candidate.getPhysicalWidth() + "x" + candidate.getPhysicalHeight() + "x" + candidate.getRefreshRate());
                if (prefConfig.width >= 3840) {
                    // On 4K streams any mode with a better refresh rate and resolution may be picked
                    if (refreshRateIsBetter && resolutionIsBetter) {
                        bestMode = candidate;
                    }
                } else {
                    //确保选出来的模式长宽一致且大小合适
                    if (display.getMode().getPhysicalWidth() == candidate.getPhysicalWidth()
                            && display.getMode().getPhysicalHeight() == candidate.getPhysicalHeight()
                            && refreshRateIsBetter && resolutionIsBetter) {
                        bestMode = candidate;
                    }
                }
            }

            GSLog.info("Selected display mode: " +
                    bestMode.getPhysicalWidth() + "x" + bestMode.getPhysicalHeight() + "x" + bestMode.getRefreshRate());

            // The mode is only requested through the window attributes applied below; the returned
            // value is the chosen mode's rate.
            windowLayoutParams.preferredDisplayModeId = bestMode.getModeId();
            displayRefreshRate = bestMode.getRefreshRate();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            displayRefreshRate = display.getRefreshRate();
            // Example: starting from 60 with candidates 90 and 120, fps 60 keeps 60, while fps 90
            // moves to 90 and then 120.
            for (float candidate : display.getSupportedRefreshRates()) {
                GSLog.info("Examining refresh rate: " + candidate);
                // The loop keeps the highest qualifying rate above the current one. It keeps
                // the current rate if none qualifies. Rates of 63 Hz and above qualify
                // only when fps exceeds 60.
                if (candidate > displayRefreshRate && (prefConfig.fps > 60 || !(candidate >= 63.f))) {
                    displayRefreshRate = candidate;
                }
            }
            GSLog.info("Selected refresh rate: " + displayRefreshRate);
            windowLayoutParams.preferredRefreshRate = displayRefreshRate;
        } else {
            displayRefreshRate = display.getRefreshRate();
        }
        activity.getWindow().setAttributes(windowLayoutParams);
        // On API 19 to 22 the aspect-ratio check only logs and changes nothing. Example: a
        // 1920x1080 screen and a 1920x1080 stream both give 0.5625.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Point screenSize = new Point(0, 0);
            display.getSize(screenSize);

            double screenAspectRatio = (double) screenSize.y / (double) screenSize.x;
            double streamAspectRatio = (double) SPController.getInstance().config.height / (double) SPController.getInstance().config.width;
            if (Math.abs(screenAspectRatio - streamAspectRatio) < 0.001) {

                GSLog.info("Stream has compatible aspect ratio with output display");

            }
        }
        return displayRefreshRate;
    }

    /**
     * The crash count and LastNotifyCrashCount are cleared only when this session had no decoder
     * crash and a count is stored, and apply writes them asynchronously. After that the latency
     * recorder is released and, if stats were set, a latency summary is built.
     */
    public void onDisconnect() {
        // Reset the decoder crash counters if this session did not crash
        if (!connectionFailed && crashPrefs.getInt("CrashCount", 0) != 0) {
            crashPrefs.edit()
                    .putInt("CrashCount", 0)
                    .putInt("LastNotifyCrashCount", 0)
                    .apply();
        }

        if (latencyTask != null) {
            latencyTask.release();
        }

        // Build the latency summary of the finished session
        if (streamStats != null) {

            // Lines are added only for latencies above zero: client latency, with hardware latency
            // under it when both exist, or hardware latency alone; then the average network
            // latency when it is not zero.
            int videoFormat = decoderRenderer.getVideoFormat();

            String message;
            int clientLatency = decoderRenderer.getClientLatency();
            int hardwareLatency = decoderRenderer.getHardwareLatency();

            StringBuilder hud = new StringBuilder();

            if (clientLatency > 0) {

                hud.append(activity.getString(ResourceLookup.findResource(AppInfo.getContext(), "dl_conn_client_latency")))
                        .append(" ")
                        .append(clientLatency)
                        .append(" ms").append("\n");

                if (hardwareLatency > 0) {

                    hud.append(activity.getString(ResourceLookup.findResource(AppInfo.getContext(), "dl_conn_client_latency_hw")))
                            .append(" ")
                            .append(hardwareLatency)
                            .append(" ms").append("\n");
                }
            } else if (hardwareLatency > 0) {

                hud.append(activity.getString(ResourceLookup.findResource(AppInfo.getContext(), "dl_conn_hardware_latency")))
                        .append(" ")
                        .append(hardwareLatency)
                        .append(" ms").append("\n");
            }

            if (streamStats.getAverageLatency() != 0) {

                hud.append(activity.getString(ResourceLookup.findResource(AppInfo.getContext(), "dl_conn_network_latency")))
                        .append(" ")
                        .append(streamStats.getAverageLatency())
                        .append(" ms").append("\n");
            }


            message = hud.toString();
            // A format tag is appended only for 512, 256 and 1. Any other value adds none, so the
            // message can stay empty, and then nothing is shown or logged.
            if (videoFormat == 512) {
                message += " [H.265 HDR]";
            } else if (videoFormat == 256) {
                message += " [H.265]";
            } else if (videoFormat == 1) {
                message += " [H.264]";
            }

            // The toast appears only in develop mode; the disconnect log line is written whenever
            // the message is not empty.
            if (!TextUtils.isEmpty(message)) {
                if (AppInfo.isDevelopMode()) {
                    listener.showToast(message);
                    GSLog.info("------> " + message);
                }
                GSLog.info("----disconnect---->" + message);
            }
        }
    }


    /**
     * The parameter shadows the listener field, so the request is built from the listener passed
     * in.
     */
    public StreamRequest createInputController(IGamesListener listener) {
        return StreamRequestFactory.create(listener);
    }

    public int getDecoderStat() {
        return decoderRenderer.getHardwareLatency();
    }

    public DecoderRenderer getDecoder() {
        return decoderRenderer;
    }

    public StreamConfig getConnection() {
        return connection;
    }

    /**
     * Creates the recorder on the first enable after stats are set, then starts or stops it.
     * Disabling before any recorder exists does nothing, and so does any call while streamStats is
     * null.
     */
    public void setLatencyMonitoring(boolean enabled) {
        if (enabled || latencyTask != null) {
            if (streamStats != null) {
                if (latencyTask == null) {
                    latencyTask = new AudioRecorder(activity, streamStats, listener);
                }
                if (enabled) {
                    latencyTask.startRecording();
                } else {
                    latencyTask.stopRecording();
                }
            }
        }
    }

    /**
     * Sets the timeout on the built StreamConfig; the null check covers a config that was never
     * built.
     */
    public void sendControllerCommand(int time) {
        if (connection != null) {
            connection.setTimeout(time);
        }
    }

    /**
     * Must be called before setLatencyMonitoring and onDisconnect can use the connection's
     * statistics.
     */
    public void setStreamStats(NvConnection streamStats) {
        this.streamStats = streamStats;
    }
}
