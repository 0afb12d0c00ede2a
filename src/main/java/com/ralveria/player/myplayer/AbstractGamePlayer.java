/*
 * Runs a streamed game session as a full-screen Android activity. It gets the host address from an
 * HTTP endpoint and opens a TCP connection, then sends local key, gamepad, hover and on-screen
 * controller input to the host while it receives video, audio, screen-size and mouse-setting
 * packets back. Startup goes from onCreate (writer thread, network receiver) through
 * setContentView (start animation and overlay) to startGameThread, whose run fetches the info,
 * posts message 5 to build the controller on the main thread, connects with retries and enters the
 * TCP receive loop. Every outgoing packet is a little-endian byte array passed to one writer
 * thread, so socket writes happen in order. When the stored protocol setting is non-zero, video
 * also comes over UDP, and both paths hand frames to the onRawData hook; the exiting flag set by
 * exitPlayer stops the receive, UDP and cursor loops and the connect retries.
 */
package com.ralveria.player.myplayer;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.ralveria.cloudgameclient.decoder.AudioPlayer;
import com.ralveria.player.AppResourceIds;
import com.ralveria.player.myplayer.gameview.StartScreen;
import com.ralveria.player.myplayer.controller.Controller;
import com.ralveria.player.myplayer.controller.JoyPadController;
import com.ralveria.player.protocol.JoypadJsonParser;
import com.ralveria.player.receiver.ConnectionChangeReceiver;
import com.ralveria.ui.baseUi.Logger;
import com.ralveria.ui.baseUi.MTextView;
import com.ralveria.ui.data.DelayedCallback;
import com.ralveria.ui.data.ServiceRegistry;
import com.ralveria.ui.storage.AppInfoPrefs;
import com.ralveria.ui.util.HandlerTicker;
import com.ralveria.ui.widget.dialog.callback.DialogResultListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Runnable so that startGameThread can run the whole session (fetch, connect, receive)
 * off the main thread. Subclasses take in video and screen-size events through the onRawData and
 * onScreenSizeReady hooks.
 */
public abstract  class AbstractGamePlayer extends AndroidApplication implements Runnable{
    private final static String LOG_TAG = "xlh*AbstractGamePlayer";

    /**
     * Five minutes, checked against lastInputTime by the repeating idle check in
     * initControllerView before the timeout dialog is shown.
     */
    public static final int IDLE_TIMEOUT_MS = 300 * 1000;
    /**
     * The byte value from the mouse-settings packet that turns on the cursor thread (mouseEnabled)
     * or makes every gamepad motion sample go through dpad direction handling (relativeMode).
     */
    static final int MODE_ENABLED = 1;

    /**
     * These accessors return the connection objects set by connectServer. They stay null until a
     * connection succeeds, and the dispatch and send paths treat a null output stream as "not
     * connected".
     */
    protected Socket getSocket() {
        return this.tcpSocket;
    }

    protected InputStream getInputStream() {
        return this.inputStream;
    }

    protected OutputStream getOutputStream() {
        return this.outputStream;
    }

    /**
     * gameView is the libGDX start-animation view and overlayView is the inflated layout drawn
     * above it. Both are added to rootLayout, which later also takes the controller and the timer
     * text.
     */
    protected View gameView;
    protected View overlayView;
    private RelativeLayout rootLayout;

    /**
     * Set true when setContentView builds the overlay. scheduleOverlayHide clears it so that its
     * delayed hide tasks are posted only once.
     */
    private boolean controllerShown;
    private Music startMusic;

    @Override
    public void setContentView(int layoutId) {
        // Full screen is forced before any view is built, and FLAG_FORCE_NOT_FULLSCREEN is cleared
        // so that it cannot override the full-screen flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        rootLayout = new RelativeLayout(this);

        // Immersive mode hides the system bars for the libGDX view. initializeForView returns the
        // view that renders StartScreen, and that view is the bottom layer of rootLayout.
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useImmersiveMode = true;
        gameView = initializeForView(new StartScreen(),config);

        // Inflated with a null parent, so it gets its layout params only when added to rootLayout.
        // It is added after gameView so that it draws on top of the animation.
        overlayView = LayoutInflater.from(this).inflate(layoutId, null);
        controllerShown = true;
        rootLayout.addView(gameView);
        rootLayout.addView(overlayView);

        setContentView(rootLayout);

        // The start music loops until onStop or the first delayed task in scheduleOverlayHide
        // releases it.
        startMusic = Gdx.audio.newMusic(Gdx.files.internal("spineboy/startAni.mp3"));
        startMusic.setLooping(true);
        startMusic.play();
        // Watchdog: if receiveTcpLoop has not set gameStarted within 30 seconds, the activity is
        // finished. This is also what closes the screen when fetching the game info fails without
        // a non-zero status.
        overlayView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!gameStarted){
                    finish();
                }
            }
        },30000);



        // mapKeyCode reads keyMapping without a null check, so the table has to exist before the
        // first key event is dispatched.
        initKeyMapping();

        //是否使用udp协议
        udpMode = AppInfoPrefs.getInstance(getContext()).getInt(
                "key_setting_mode_protocol",0) != 0;
        // udpMode is true for any non-zero stored protocol setting and false when the setting is
        // absent (default 0). receiveTcpLoop uses it to decide whether a UDP receive thread is
        // started.
        Log.i(LOG_TAG, "udpSign="+ udpMode);

        //缩放比例
        WindowManager wm = getWindowManager();
        // The scale factors map screen pixels into a fixed 1280x720 space for hover packets. On a
        // 1920x1080 display both are about 0.667, so a hover at (960, 540) is sent as (640, 360).
        scaleX = 1280.0f/(wm.getDefaultDisplay().getWidth()*1.0f);
        scaleY = 720.0f/(wm.getDefaultDisplay().getHeight()*1.0f);
        Log.i(LOG_TAG, "mGameScaleX="+ scaleX+ "mGameScaleY="+scaleY);
        super.setContentView(rootLayout);
    }

    /**
     * Remapping table used by mapKeyCode for a single product/vendor ID pair. Each listed button
     * is shifted to another code: a press reported as BUTTON_A goes out as BUTTON_X, and SELECT
     * goes out as THUMBL. Codes that are not keys in the map pass through unchanged.
     */
    private void initKeyMapping(){
        keyMapping = new HashMap<>();
        keyMapping.put(KeyEvent.KEYCODE_BUTTON_A, KeyEvent.KEYCODE_BUTTON_X);
        keyMapping.put(KeyEvent.KEYCODE_BUTTON_B, KeyEvent.KEYCODE_BUTTON_A);
        keyMapping.put(KeyEvent.KEYCODE_BUTTON_C, KeyEvent.KEYCODE_BUTTON_B);

        keyMapping.put(KeyEvent.KEYCODE_BUTTON_X, KeyEvent.KEYCODE_BUTTON_Y);
        keyMapping.put(KeyEvent.KEYCODE_BUTTON_Y, KeyEvent.KEYCODE_BUTTON_L1);
        keyMapping.put(KeyEvent.KEYCODE_BUTTON_Z, KeyEvent.KEYCODE_BUTTON_R1);

        keyMapping.put(KeyEvent.KEYCODE_BUTTON_L1, KeyEvent.KEYCODE_BUTTON_L2);
        keyMapping.put(KeyEvent.KEYCODE_BUTTON_R1, KeyEvent.KEYCODE_BUTTON_R2);
        keyMapping.put(KeyEvent.KEYCODE_BUTTON_L2, KeyEvent.KEYCODE_BUTTON_SELECT);
        keyMapping.put(KeyEvent.KEYCODE_BUTTON_R2, KeyEvent.KEYCODE_BUTTON_START);
        keyMapping.put(KeyEvent.KEYCODE_BUTTON_SELECT, KeyEvent.KEYCODE_BUTTON_THUMBL);
        keyMapping.put(KeyEvent.KEYCODE_BUTTON_START, KeyEvent.KEYCODE_BUTTON_THUMBR);
    }



    /**
     * OUTPUT_* come from the host's screen-size packet and GAME_* from its mouse-settings packet.
     * They are static, so they hold the last values received by any instance and are zero before
     * that. GAME_WIDTH and GAME_HEIGHT also bound the cursor position.
     */
    public static int OUTPUT_WIDTH = 0;
    public static int OUTPUT_HEIGHT = 0;

    public static int GAME_WIDTH = 0;
    public static int GAME_HEIGHT = 0;
    
    // packet header values and packet types received from master
    private static final byte FLAG_NONE = 0;
    private static final byte FLAG_SET = 1;

    /**
     * Source byte written into every outgoing input packet. The heartbeat is the one packet that
     * does not carry it.
     */
    private static final byte SOURCE_GAMEPAD = 4;

    /**
     * Incoming type bytes are matched only in the receive loops. The outgoing type bytes further
     * down reuse some of the same values (3, for example), so a value's meaning depends on the
     * direction the packet travels.
     */
    private static final byte PACKET_TYPE_VIDEO_DATA = 1;
    private static final byte PACKET_TYPE_AUDIO_DATA = 2;

    private static final byte PACKET_TYPE_KEY_DOWN = 3;

    private static final byte PACKET_TYPE_PING = 2;
    /**
     * receiveTcpLoop handles incoming type 10 as the audio format packet, which configures
     * audioPlayer and starts it.
     */
    private static final byte PACKET_TYPE_STICK = 10;

    /**
     * Heartbeat type. receiveUdpLoop sends it for datagrams that are too short or have a
     * mismatched length, and once for each skipped video sequence number.
     */
    private static final byte PACKET_TYPE_HEARTBEAT = 0x14;
    private static final byte PACKET_TYPE_SCREEN_SIZE = 30;

    private static final byte PACKET_TYPE_MOUSE_SETTINGS = 40;

    /**
     * Written into every outgoing packet. An incoming packet with a different version only logs a
     * warning and is still processed.
     */
    private static final byte PROTOCOL_VERSION = 0;

    // input packet types sent to master
    private static final byte PACKET_TYPE_KEY_PRESS = 3;
    /**
     * sendKeyEvent picks 3/4 for keyboard-style keys and 8/9 for gamepad keys. Types 5, 6, 7 and
     * 12 come from handleTouchEvent and the cursor loop, and 10 marks the analog state packet.
     */
    private static final byte PACKET_TYPE_KEY_RELEASE = 4;
    private static final byte PACKET_TYPE_TOUCH_UP = 5;
    private static final byte PACKET_TYPE_TOUCH_DOWN = 6;
    private static final byte PACKET_TYPE_TOUCH_MOVE = 7;
    private static final byte PACKET_TYPE_GAMEPAD_KEY_DOWN = 8;
    private static final byte PACKET_TYPE_GAMEPAD_KEY_UP = 9;
    private static final byte PACKET_TYPE_GAMEPAD_STATE = 10;

    private static final byte PACKET_TYPE_HOVER_MOVE = 12;

    /**
     * Filled by parseGameInfo from the JSON result. gamePort is used for the TCP connection and
     * also as the local and remote UDP port.
     */
    protected String gameUrl;
    protected String gameIp;
    protected int gamePort;
    protected String sessionId;

    private DatagramSocket udpSocket;
    /**
     * Tracks per-device pressed keys and gamepad indexes. A -1 result from its dispatchKey makes
     * input fall through to the platform instead of being sent.
     */
    private GamePadManager gamePadManager;

    /**
     * gameThread runs run(). udpThread is created when a screen-size packet arrives in UDP mode,
     * and mouseThread when a mouse-settings packet enables the cursor.
     */
    private Thread gameThread;
    private Thread udpThread;
    private Thread mouseThread;

    /**
     * Repeating timer for the inactivity check. It is started in initControllerView.
     */
    public DelayedCallback idleTimer = new DelayedCallback();
    /**
     * Bytes copied as-is from the mouse-settings packet. Only the value 1 (MODE_ENABLED) counts as
     * on.
     */
    private byte mouseEnabled = FLAG_NONE;
    private byte relativeMode = FLAG_NONE;
    /**
     * The cursor starts at (500, 500) in game coordinates and only the cursor thread moves it.
     * stickDelta holds the last right-stick reading; the input thread writes it and the cursor
     * thread reads it.
     */
    private float cursorX = 500.0f, cursorY = 500.0f;
    private float stickDeltaX = 0.0f, stickDeltaY = 0.0f;


    // controller states
    @SuppressWarnings("FieldCanBeLocal") private final int gamePadCount = 4;
    /**
     * Last axis values per gamepad slot, indexed by GamePad.getIndex(). processGamepadMotion
     * compares new readings with them to learn which input groups changed. There are four slots,
     * so an index must be 0 to 3.
     */
    private float leftStickXs[] = new float[] {0.0f, 0.0f, 0.0f, 0.0f};
    private float leftStickYs[] = new float[] {0.0f, 0.0f, 0.0f, 0.0f};
    private float dpadXs[] = new float[] {0.0f, 0.0f, 0.0f, 0.0f};
    private float dpadYs[] = new float[] {0.0f, 0.0f, 0.0f, 0.0f};
    private float rightStickXs[] = new float[] {0.0f, 0.0f, 0.0f, 0.0f};
    private float rightStickYs[] = new float[] {0.0f, 0.0f, 0.0f, 0.0f};
    private float leftTriggers[] = new float[] {0.0f, 0.0f, 0.0f, 0.0f};
    private float rightTriggers[] = new float[] {0.0f, 0.0f, 0.0f, 0.0f};
    // per gamepad change flags: 0 dpad, 1 left stick, 2 right stick, 3 triggers
    private byte buttonStates[][] = new byte[][] {
            { -1, -1, -1, -1 },
            { -1, -1, -1, -1 },
            { -1, -1, -1, -1 },
            { -1, -1, -1, -1 }
    };

    /**
     * Both receive buffers are 512 KiB. readFully refuses a TCP body larger than this, and the UDP
     * path does not append a fragment that would go past it.
     */
    private static final int MAX_PACKET_SIZE = 512 * 1024;

    /**
     * After more than 3 seconds without a touch, the repeating check in initControllerView hides
     * the on-screen controller.
     */
    public static final int MOUSE_IDLE_MS = 3000;
    /**
     * The true default is always replaced from preferences in setContentView.
     */
    private boolean udpMode = true;

    /**
     * Zero until setContentView computes them. Hover events handled before then would be sent at
     * (0, 0).
     */
    float scaleX=0.0f;
    float scaleY=0.0f;
    /**
     * Last coordinates sent for hover-move and scroll events. A packet goes out only when the
     * scaled position changes, and the initial -1 lets the first event through.
     */
    private int lastMoveX = -1;
    private int lastMoveY = -1;
    private int lastHoverX = -1;
    private int lastHoverY = -1;

    private Socket tcpSocket = null;
    private InputStream inputStream = null;
    private OutputStream outputStream = null;

    /**
     * Set only by exitPlayer. The receive, UDP and cursor loops and the connect retries all stop
     * once it is true.
     */
    protected boolean exiting = false;

    /**
     * Becomes true when the TCP receive loop starts. Before that, key and motion events go to the
     * platform unforwarded, and the 30-second watchdog may close the activity.
     */
    private boolean gameStarted = false;

    private Map<Integer, Integer> keyMapping = null;

    /**
     * lastInputTime is refreshed by key, motion and public send calls and drives the idle exit
     * dialog. lastTouchTime is refreshed only by touches and drives hiding the controller.
     */
    private long lastInputTime = 0;
    private long lastTouchTime = 0;

    /**
     * Created on the main thread when message 5 arrives. It stays null until then, so code that
     * touches it checks for null first.
     */
    protected Controller controller;
    public DelayedCallback controllerHideTimer = new DelayedCallback();
    private MTextView timerText;

    /**
     * A Looper thread whose handler writes each message-1 payload to the socket output stream in
     * the order it arrived, so all socket writes happen on this single thread. sendHandler is
     * assigned only once run has begun, and sendRaw relies on it being set.
     */
    class OutputWriterThread extends Thread {
        public Handler sendHandler;

        @Override
        public void run() {
            // Looper.prepare must come before the Handler is created, because the Handler binds to
            // this thread's looper. Looper.loop then blocks and dispatches messages for the life
            // of the thread.
            Looper.prepare();

            sendHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1:
                            //do send operation
                            try {
                                // Until connectServer succeeds the stream is null, and payloads
                                // are dropped. A failed write is logged, and the next message is
                                // still tried.
                                if (getOutputStream() != null) {
                                    getOutputStream().write((byte[]) msg.obj);
                                }
                            }
                            catch (IOException e) {
                                Log.e(LOG_TAG, "send input fail e=" + e.getMessage());
                            }
                            break;
                    }
                }
            };

            Looper.loop();
        }
    }

    private OutputWriterThread senderThread;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for the whole session, because gamepad input does not count as a
        // touch to the platform.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The "url" extra points to the endpoint that fetchGameInfo queries for the host IP, port
        // and session ID.
        gameUrl = getIntent().getStringExtra("url");
        gamePadManager = GamePadManager.getInstance(this);
        registerNetworkReceiver();

        // Started before the session thread, so the writer exists while the connection is being
        // set up. Anything posted before connectServer finishes is dropped by the null check in
        // handleMessage.
        senderThread = new OutputWriterThread();
        senderThread.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(LOG_TAG, "onResume");
    }

    @Override
    public void onStop() {
        Log.d(LOG_TAG, "onStop");
        // Released and nulled here, so the delayed task in scheduleOverlayHide skips the music if
        // the activity has already stopped.
        if(startMusic != null){
            startMusic.stop();
            startMusic.dispose();
            startMusic = null;
        }

        super.onStop();
    }

    /**
     * Runs its body only on the first call, because controllerShown is cleared at once. After 4
     * seconds the start view becomes invisible and the music is released. After 30 seconds the GL
     * surface is paused and the view is removed from layout with GONE.
     */
    protected void scheduleOverlayHide() {
        if (controllerShown) {
            controllerShown = false;

            overlayView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameView.setVisibility(View.INVISIBLE);
                    if(startMusic != null){
                        startMusic.dispose();
                    }
                }
            }, 4000);

            gameView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // pause the start animation and drop its view
                    graphics.onPauseGLSurfaceView();
                    gameView.setVisibility(View.GONE);
                }
            }, 30000);

        }
    }

    /**
     * Network I/O cannot run on the main thread, so the whole session (fetch, connect, receive)
     * runs in run() on this new thread.
     */
    protected void startGameThread() {
        gameThread = new Thread(this);
        gameThread.start();
    }

    /**
     * Blocking HTTP GET on the calling thread. The response lines are joined without separators
     * and passed to parseGameInfo. It returns false for a null or empty URL or on any I/O failure,
     * and otherwise returns the parse result.
     */
    protected boolean fetchGameInfo(final String url) {
        Log.d(LOG_TAG, "launchGame gameUrl = " + url);
        if (url != null && !url.isEmpty()) {
            HttpURLConnection connection = null;
            InputStream inputStream = null;
            StringBuffer response = new StringBuffer();
            try {
                URL getUrl = new URL(url);
                connection = (HttpURLConnection) getUrl.openConnection();
                connection.setRequestMethod("GET");
                // The "Connection: close" header and disabled caches make each call a fresh
                // request rather than a reused or cached one.
                connection.setRequestProperty("Connection", "close");
                connection.setUseCaches(false);
                connection.connect();
                inputStream = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
            }
            catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            finally {
                // Runs on both success and failure. The connection is dropped and the stream
                // closed, and close errors are only printed.
                if (connection != null) {
                    connection.disconnect();
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return parseGameInfo(response.toString());
        }
        return false;
    }

    /**
     * Expects {"status":0,"result":{"ip":...,"port":...,"sessionId":...}}. A missing key or
     * malformed JSON throws JSONException and returns false without any user message. A non-zero
     * status posts a toast (message 1) followed by an exit (message 2).
     */
    protected boolean parseGameInfo(final String json) {
        Log.d(LOG_TAG, "launchGameJosn json = " + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (0 == jsonObject.getInt("status")) {
                gameIp = jsonObject.getJSONObject("result").getString("ip");
                gamePort = jsonObject.getJSONObject("result").getInt("port");
                sessionId = jsonObject.getJSONObject("result").getString("sessionId");
                return true;
            }
            else {
                // Runs on the game thread, so the toast and the exit go through messageHandler,
                // which was created on the main thread.
                Message m = new Message();
                m.what = 1;
                m.obj = "启动游戏失败";
                messageHandler.sendMessage(m);
                messageHandler.sendEmptyMessage(2);
            }

        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("launchGameJosn", "the status is not OK");
        return false;
    }

    /**
     * Throws if the host cannot be resolved or the connection is refused; run catches this and
     * retries. TCP_NODELAY turns off Nagle batching so each small input packet is sent at once.
     */
    protected void connectServer(String ip, int port) throws IOException {
        System.out.println("game host: " + ip + ":" + port);
        tcpSocket = new Socket(InetAddress.getByName(ip), port);
        tcpSocket.setTcpNoDelay(true);
        inputStream = tcpSocket.getInputStream();
        outputStream = tcpSocket.getOutputStream();
        Log.d(LOG_TAG, "connectServer Succ: mInputStream=[" + inputStream + "] mOutputStream=[" + outputStream + "]");
    }

    /**
     * Every touch refreshes lastTouchTime and brings back a hidden controller. The event is then
     * dispatched normally, so the controller's views still receive it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        lastTouchTime = System.currentTimeMillis();

        if (controller != null && !controller.isControllerShown()) {
            controller.showController();
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * On API 19 and up, codes from a device with product 0x05c4 and vendor 0x054c are passed
     * through keyMapping. Every other device, and every key not in the map, keeps its original
     * code.
     */
    private int mapKeyCode(KeyEvent ev) {
        int keyCode = ev.getKeyCode();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            InputDevice input = InputDevice.getDevice(ev.getDeviceId());
            if (input.getProductId() == 0x05c4 && input.getVendorId() == 0x054c) {
                if (keyMapping.containsKey(keyCode)) {
                    keyCode = keyMapping.get(keyCode).intValue();
                }
            }
        }

        return keyCode;
    }

    /**
     * The four direction keys go out as gamepad keys with device -1, which sendKeyEvent sends as
     * index 0, and DPAD_CENTER goes out as BUTTON_A. Any other code returns false so that the
     * caller can try other routes.
     */
    private boolean handleDpadKeyEvent(int keyCode, int action) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP ||
                keyCode == KeyEvent.KEYCODE_DPAD_DOWN ||
                keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
                keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            sendKeyEvent(-1, keyCode, action == KeyEvent.ACTION_DOWN, true);
        }
        else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            sendKeyEvent(-1, KeyEvent.KEYCODE_BUTTON_A, action == KeyEvent.ACTION_DOWN, true);
        }
        else {
            return false;
        }

        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent ev) {
        // The remapped code is used for everything below, including the exit shortcut check and
        // the gamepad manager's key state.
        final int keyCode = mapKeyCode(ev);

        Log.d(LOG_TAG, "dispatchKeyEvent keyCode=" + keyCode + "/action=" + ev.getAction());

        lastInputTime = System.currentTimeMillis();

        // Back, or Select while R1 is held on the same device, opens the exit dialog. This is
        // checked before gameStarted, so it also works during the start animation, and only on
        // ACTION_DOWN, so the matching key-up does not open the dialog again.
        if ((keyCode == KeyEvent.KEYCODE_BACK||
             (keyCode == KeyEvent.KEYCODE_BUTTON_SELECT) && gamePadManager.isKeyPressed(KeyEvent.KEYCODE_BUTTON_R1,
                     ev.getDeviceId()))
                && ev.getAction() == KeyEvent.ACTION_DOWN) {
            confirmExit();
            return true;
        }

        if (!gameStarted) {
            return super.dispatchKeyEvent(ev);
        }

        // Only events whose source contains all the SOURCE_GAMEPAD bits, or all the bits of the
        // second mask, are forwarded. Any other source is passed to the platform.
        int source = ev.getSource();
        if ((source & InputDevice.SOURCE_GAMEPAD) != InputDevice.SOURCE_GAMEPAD
                && (source & 0x1000010) != 0x1000010) {
            return super.dispatchKeyEvent(ev);
        }

        // A -1 from the gamepad manager means the key is not forwarded. The call also records the
        // key state that the R1 check above reads.
        if (gamePadManager.dispatchKey(ev.getDeviceId(), keyCode, ev.getAction()) == -1) {
            return super.dispatchKeyEvent(ev);
        }

        if (getOutputStream() == null) {
            return super.dispatchKeyEvent(ev);
        }

        // dispatch dpad keys
        if (handleDpadKeyEvent(keyCode, ev.getAction())) {
            return true;
        }

        // KeyCodeMapper returns 65535 when it has no mapping. A mapped key is sent as a
        // keyboard-style press or release with index 0. An unmapped key is sent as a gamepad key
        // for its own device.
        if (KeyCodeMapper.getInstance().mapKeyCode(keyCode) != 65535) {
            sendKeyEvent(-1, KeyCodeMapper.getInstance().mapKeyCode(keyCode), ev.getAction() == KeyEvent.ACTION_DOWN, false);
        }
        else {
            sendKeyEvent(ev.getDeviceId(), keyCode, ev.getAction() == KeyEvent.ACTION_DOWN, true);
        }
        return true;
    }

    /**
     * Handles only hover and scroll actions and ignores every other action. Coordinates are scaled
     * into the 1280x720 space before sending.
     */
    private void handleTouchEvent(MotionEvent event){

        int x,y;
        switch(event.getAction()){
            case MotionEvent.ACTION_HOVER_MOVE:
                x = (int)(event.getX() *scaleX);
                y = (int)(event.getY() *scaleY);
                // Skips the packet when the scaled position has not changed. With a 0.667 scale,
                // raw x values of 960 and 961 both give 640.
                if(lastMoveX ==x &&lastMoveY ==y)break;
                lastMoveX = x;
                lastMoveY = y;
                sendMouseEvent(PACKET_TYPE_TOUCH_MOVE,0,lastMoveX,lastMoveY);
                break;
            case MotionEvent.ACTION_SCROLL:
                x = (int)(event.getX() *scaleX);
                y = (int)(event.getY() *scaleY);
                // Scroll events send the pointer position as a type 12 packet, using their own
                // last-position pair so that they do not suppress hover moves.
                if(lastHoverX != x || lastHoverY != y){
                    lastHoverX = x;
                    lastHoverY = y;
                    sendMouseEvent(PACKET_TYPE_HOVER_MOVE,0,lastHoverX,lastHoverY);
                }

                break;
            case MotionEvent.ACTION_HOVER_ENTER:
                // Hover enter sends a touch-down packet and then a release of key code 1. Hover
                // exit below sends a touch-up and then a press of key code 1.
                sendMouseEvent(PACKET_TYPE_TOUCH_DOWN,0,(int)(event.getX() *scaleX),(int)(event.getY() *scaleY));
                //left mouse button, key up
                sendKeyEvent(-1,1,false,false);
                break;
            case MotionEvent.ACTION_HOVER_EXIT:
                sendMouseEvent(PACKET_TYPE_TOUCH_UP,0,(int)(event.getX() *scaleX),(int)(event.getY() *scaleY));
                //left mouse button, key down
                sendKeyEvent(-1,1,true,false);
                break;
        }
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        final int source = event.getSource();
        lastInputTime = System.currentTimeMillis();

        if (!gameStarted) {
            return super.dispatchGenericMotionEvent(event);
        }
        // Runs for every motion event once the game has started, before the source filter, so
        // hover and scroll from non-gamepad sources are still sent.
        handleTouchEvent(event);
        if ((source & InputDevice.SOURCE_GAMEPAD) != InputDevice.SOURCE_GAMEPAD
                && (source & 0x1000010) != 0x1000010) {
            return super.dispatchGenericMotionEvent(event);
        }

        // After the filter, only gamepad ACTION_MOVE events from a real device (id not -1) reach
        // the axis processing. Everything else goes to the platform.
        if (event.getAction() != MotionEvent.ACTION_MOVE) {
            return super.dispatchGenericMotionEvent(event);
        }

        if (-1 == event.getDeviceId()) {
            return super.dispatchGenericMotionEvent(event);
        }

        // A move event can carry batched samples. Each historical sample is processed oldest
        // first, and then the current one (index -1), so no intermediate stick position is
        // skipped.
        int historySize = event.getHistorySize();
        for (int i = 0; i < historySize; i++) {
            processGamepadMotion(event, i);
        }
        processGamepadMotion(event, -1);
        return true;
    }

    /**
     * Returns the axis value when its magnitude is above the device's flat range, and 0 otherwise.
     * With flat 0.1, a reading of 0.05 gives 0 and a reading of -0.3 gives -0.3. It also returns 0
     * if the device lacks the axis or no gamepad can be created.
     */
    private float readAxis(MotionEvent event, InputDevice device, int axis, int keyIndex) {
        InputDevice.MotionRange range = device.getMotionRange(axis, event.getSource());
        if (range != null) {
            GamePad gamePad = gamePadManager.getOrCreateGamePad(event.getDeviceId());
            if (gamePad == null) {
                Log.e(LOG_TAG, "gamePad == null");
                return 0.0f;
            }

            float value = 0.0f;
            float flat = range.getFlat();
            if (keyIndex < 0) {
                value = event.getAxisValue(axis);
            }
            else {
                value = event.getHistoricalAxisValue(axis, keyIndex);
            }

            if (Math.abs(value) > flat) {
                return value;
            }
        }

        return 0;
    }

    /**
     * Turns a direction code 0 to 8 into four held flags and sends a key down or up only for the
     * directions that changed, then stores the new flags. The stick type goes in bits 16 and up of
     * the key code: type 0 leaves DPAD codes as they are, while type 1 with DPAD_UP (19) gives
     * 65555.
     */
    private void processStickDirection(final int deviceId, byte stickType, int action, int dir) {
        GamePad gamePad = gamePadManager.getOrCreateGamePad(deviceId);
        if (gamePad == null) {
            Log.e(LOG_TAG, "gamePad == null");
            return;
        }
        // Get the StickState for the corresponding stick
        GamePad.AxisState stick = gamePad.getButtonState(stickType);

        if(stick == null) {
            Log.e(LOG_TAG, "stick == null");
            return;
        }
        boolean up, down, left, right;
        left = stick.left;
        right = stick.right;
        up = stick.up;
        down = stick.down;

        // Up actions clear every direction, and down and move actions take the set from dir. Any
        // other action keeps the stored set, so the change checks below send nothing.
        switch(action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                //release every direction held in the previous state
                if (stick.left) {
                    sendKeyEvent(deviceId, stickType << 16 | KeyEvent.KEYCODE_DPAD_LEFT, false, true);
                }
                if (stick.right) {
                    sendKeyEvent(deviceId, stickType << 16 | KeyEvent.KEYCODE_DPAD_RIGHT, false, true);
                }
                if (stick.up) {
                    sendKeyEvent(deviceId, stickType << 16 | KeyEvent.KEYCODE_DPAD_UP, false, true);
                }
                if (stick.down) {
                    sendKeyEvent(deviceId, stickType << 16 | KeyEvent.KEYCODE_DPAD_DOWN, false, true);
                }

                //all directions are zeroed
                up = down = left = right = false;
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_POINTER_DOWN:
                // 0 none, 1 up-right, 2 right, 3 down-right, 4 down, 5 down-left, 6 left, 7 up-left, 8 up
                switch(dir){
                    case 0:
                        left = right = up = down = false;
                        break;
                    case 1: //both
                        up=true;
                        right=true;
                        down=left=false;
                        break;
                    case 2:
                        right=true;
                        up=down=left=false;
                        break;
                    case 3: //both
                        down=true;
                        right=true;
                        up=left=false;
                        break;
                    case 4:
                        down=true;
                        up=left=right=false;
                        break;
                    case 5: //both
                        down=true;
                        left=true;
                        up=right=false;
                        break;
                    case 6:
                        left=true;
                        up=down=right=false;
                        break;
                    case 7: //both
                        up=true;
                        left=true;
                        down=right=false;
                        break;
                    case 8:
                        up=true;
                        down=false;
                        left=right=false;
                        break;
                }
        }

        //send a key state based on new stick directions
        if (up != stick.up) {
            sendKeyEvent(deviceId, stickType << 16 | KeyEvent.KEYCODE_DPAD_UP, up, true);
        }
        if (down != stick.down) {
            sendKeyEvent(deviceId, stickType << 16 | KeyEvent.KEYCODE_DPAD_DOWN, down, true);
        }
        if (left != stick.left) {
            sendKeyEvent(deviceId, stickType << 16 | KeyEvent.KEYCODE_DPAD_LEFT, left, true);
        }
        if (right != stick.right) {
            sendKeyEvent(deviceId, stickType << 16 | KeyEvent.KEYCODE_DPAD_RIGHT, right, true);
        }

        //Save the new stick state
        stick.up = up;
        stick.down = down;
        stick.left = left;
        stick.right = right;
    }

    /**
     * A value of 1 means that group changed in the latest processGamepadMotion call. Index 0 is
     * dpad, 1 left stick, 2 right stick and 3 triggers.
     */
    private boolean isButtonPressed(int gamePadIndex, int buttonType) {
        return buttonStates[gamePadIndex][buttonType] == 1;
    }

    /**
     * Reads eight axes, marks which groups changed against the stored values, stores the new
     * values, and then sends packets. A change to a stick or trigger sends one full analog state:
     * sticks become shorts (0.5 times 32767 becomes 16383) and triggers become bytes (1.0 times
     * 255 casts to -1, bit pattern 0xFF). It returns true when any group changed.
     */
    @SuppressLint("InlinedApi")
    private boolean processGamepadMotion(MotionEvent ev, int keyIndex) {
        InputDevice dev = ev.getDevice();
        boolean handled = false;

        GamePad gamePad = gamePadManager.getOrCreateGamePad(ev.getDeviceId());
        if (gamePad == null) {
            Log.e(LOG_TAG, "gamePad == null");
            return false;
        }

        int index = gamePad.getIndex();

        float leftStickX = readAxis(ev, dev, MotionEvent.AXIS_X, keyIndex);
        float leftStickY = readAxis(ev, dev, MotionEvent.AXIS_Y, keyIndex);

        float dpadX = readAxis(ev, dev, MotionEvent.AXIS_HAT_X, keyIndex);
        float dpadY = readAxis(ev, dev, MotionEvent.AXIS_HAT_Y, keyIndex);

        float rightStickX = readAxis(ev, dev, MotionEvent.AXIS_Z, keyIndex);
        float rightStickY = readAxis(ev, dev, MotionEvent.AXIS_RZ, keyIndex);

        float leftTrigger = readAxis(ev, dev, MotionEvent.AXIS_LTRIGGER, keyIndex);
        float rightTrigger = readAxis(ev, dev, MotionEvent.AXIS_RTRIGGER, keyIndex);

        // Flags are reset at the start of every call, so they describe only this sample and not
        // earlier ones.
        for (int i = 0; i < 4; i++) {
            buttonStates[index][i] = -1;
        }

        if (leftStickXs[index] != leftStickX || leftStickYs[index] != leftStickY) {
            buttonStates[index][1] = 1;
            handled = true;
        }

        if (dpadXs[index] != dpadX || dpadYs[index] != dpadY) {
            buttonStates[index][0] = 1;
            handled = true;
        }

        if (rightStickXs[index] != rightStickX || rightStickYs[index] != rightStickY) {
            buttonStates[index][2] = 1;
            handled = true;
        }

        if (leftTriggers[index] != leftTrigger || rightTriggers[index] != rightTrigger) {
            buttonStates[index][3] = 1;
            handled = true;
        }

        // Stored before anything is sent, so re-entrant or later samples compare against this
        // reading.
        leftStickXs[index] = leftStickX;
        leftStickYs[index] = leftStickY;
        dpadXs[index] = dpadX;
        dpadYs[index] = dpadY;
        rightStickXs[index] = rightStickX;
        rightStickYs[index] = rightStickY;
        leftTriggers[index] = leftTrigger;
        rightTriggers[index] = rightTrigger;

        // dpad
        if (relativeMode == MODE_ENABLED || isButtonPressed(index, 0)) {
            // Runs when the dpad changed, or on every sample when relativeMode is 1. getDirection
            // turns the hat axes into the 0 to 8 code that processStickDirection expects.
            int dir = GamePadManager.getDirection(dpadX, dpadY);
            processStickDirection(ev.getDeviceId(), (byte) 0, ev.getAction(), dir);
        }

        // trigger / buttons / sticks
        if (isButtonPressed(index, 1) || isButtonPressed(index, 2) || isButtonPressed(index, 3)) {
            // send gamepad state
            sendGamepadState(ev.getDeviceId(), (short)(leftStickX * Short.MAX_VALUE), (short)(leftStickY * Short.MAX_VALUE),
                    (short)(rightStickX * Short.MAX_VALUE), (short)(rightStickY * Short.MAX_VALUE),
                    (byte)(leftTrigger* 255), (byte)(rightTrigger* 255));
        }
        
        // mouse
        if (mouseEnabled == MODE_ENABLED) {
            // The cursor delta is updated only when the right stick changed. It stays set while
            // the stick is held still, so the cursor keeps moving. Letting go gives 0 through
            // readAxis's flat range, which stops the cursor.
            if (isButtonPressed(index, 2)) {
                stickDeltaX = rightStickX;
                stickDeltaY = rightStickY;
            }
        }

        return handled;
    }

    /**
     * Posts the bytes as message 1 to the writer thread, which writes them to the socket. Every
     * caller allocates a fresh ByteBuffer, so no array is shared between queued messages.
     */
    private void sendRaw(byte[] raw) {
        Message m = new Message();
        m.what = 1;
        m.obj = raw;
        senderThread.sendHandler.sendMessage(m);
    }

    /**
     * Layout, little-endian: int 19 (the byte count after this field), then version, source,
     * action, int gamepad index 0, int button, int x and int y, making 23 bytes in total.
     */
    public void sendMouseEvent(byte action, int button, int x, int y){

        ByteBuffer buffer = ByteBuffer.allocate(4+1+1+1+4+4+4+4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(19);
        buffer.put(PROTOCOL_VERSION);
        buffer.put(SOURCE_GAMEPAD);
        buffer.put(action);
        buffer.putInt(0);//gamepad index
        buffer.putInt(button);
        buffer.putInt(x);//mouseMoveX
        buffer.putInt(y);//mouseMoveY
        synchronized (this) {
            sendRaw(buffer.array());
        }

    }

    /**
     * Layout: int 11, then version, source, type, int gamepad index and int key code, making 15
     * bytes. The log masks the code to its low 16 bits, so stick-prefixed codes log as their
     * direction key.
     */
    protected void sendKeyEvent(int deviceId, int keyCode, boolean keyDown, boolean isGamePad) {
        Log.d(LOG_TAG, "sendKeyEvent:" + (0xffff & keyCode) + ", action:" + (keyDown ? "DOWN" : "UP") + ",deviceID:" +deviceId
        + ",index="+gamePadManager.getDeviceIndex(deviceId));
        ByteBuffer buffer = ByteBuffer.allocate(4 + 1 + 1 + 1 + 4 + 4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(11);
        buffer.put(PROTOCOL_VERSION);
        buffer.put(SOURCE_GAMEPAD);

        if (isGamePad) {
            buffer.put(keyDown ? PACKET_TYPE_GAMEPAD_KEY_DOWN : PACKET_TYPE_GAMEPAD_KEY_UP);
        }
        else {
            buffer.put(keyDown ? PACKET_TYPE_KEY_PRESS : PACKET_TYPE_KEY_RELEASE);
        }

        // A device id of -1 (synthetic or dpad-routed keys) is sent as index 0 and is not looked
        // up.
        buffer.putInt(deviceId==-1?0:gamePadManager.getDeviceIndex(deviceId));
        buffer.putInt(keyCode);

        synchronized (this) {
            sendRaw(buffer.array());
        }
    }

    /**
     * Layout: int 17, then version, source, type 10, int gamepad index, four shorts (left X/Y,
     * right X/Y) and two trigger bytes, making 21 bytes. Callers have already scaled the floats,
     * so -1.0 arrives as -32767.
     */
    protected void sendGamepadState(int deviceId, short leftX, short leftY, short rightX, short rightY, byte leftTrigger, byte rightTrigger) {
        ByteBuffer buffer = ByteBuffer.allocate(4 + 1 + 1 + 15);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(17);
        buffer.put(PROTOCOL_VERSION);
        buffer.put(SOURCE_GAMEPAD);
        buffer.put(PACKET_TYPE_GAMEPAD_STATE);
        buffer.putInt(gamePadManager.getDeviceIndex(deviceId));
        buffer.putShort(leftX);
        buffer.putShort(leftY);
        buffer.putShort(rightX);
        buffer.putShort(rightY);
        buffer.put(leftTrigger);
        buffer.put(rightTrigger);

        synchronized (this) {
            sendRaw(buffer.array());
        }
    }

    /**
     * Six bytes: int 2, then version and type. There is no source byte, so the length covers only
     * those two bytes.
     */
    protected void sendHeartbeat() {
        synchronized (this) {
            ByteBuffer buffer = ByteBuffer.allocate(4 + 1 + 1);
            buffer.order(ByteOrder.LITTLE_ENDIAN);

            buffer.putInt(2);
            buffer.put(PROTOCOL_VERSION);
            buffer.put(PACKET_TYPE_HEARTBEAT);

            sendRaw(buffer.array());
        }
    }

    /**
     * Sends the cursor as a type 7 packet for gamepad index 0, with coordinates cut to ints.
     * Unlike sendMouseEvent there is no button field, so the length is 15 and the packet is 19
     * bytes.
     */
    private void sendCursorPosition() {
        ByteBuffer buffer = ByteBuffer.allocate(4 + 1 + 1 + 13);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(15);
        buffer.put(PROTOCOL_VERSION);
        buffer.put(SOURCE_GAMEPAD);
        buffer.put(PACKET_TYPE_TOUCH_MOVE);
        buffer.putInt(0);//index of gamePad
        buffer.putInt((int)cursorX);//x
        buffer.putInt((int)cursorY);//y
        synchronized (this) {
            sendRaw(buffer.array());
        }
    }

    /**
     * Reads two little-endian shorts that follow the version and type bytes; receiveTcpLoop has
     * already moved the position past those bytes. The subclass hook is called afterwards on the
     * receive thread.
     */
    private void handleScreenSize(ByteBuffer buffer) {
        OUTPUT_WIDTH = buffer.getShort();
        OUTPUT_HEIGHT = buffer.getShort();
        Log.d(LOG_TAG, "OUTPUT_WIDTH=[" + OUTPUT_WIDTH + "], OUTPUT_HEIGHT=[" + OUTPUT_HEIGHT + "]");
        onScreenSizeReady();
    }

    /**
     * Payload: enabled byte, relative-mode byte, width short and height short. The cursor thread
     * starts only when mouse mode is 1 and both game dimensions are positive, because they are its
     * clamp bounds.
     */
    private void handleMouseSettings(ByteBuffer buffer) {
        mouseEnabled = buffer.get();
        relativeMode = buffer.get();
        GAME_WIDTH = buffer.getShort();
        GAME_HEIGHT = buffer.getShort();
        Log.d(LOG_TAG, "mEnableMouse=[" + mouseEnabled+ "],GAME_WIDTH=[" + GAME_WIDTH + "], GAME_HEIGHT=[" + GAME_HEIGHT + "]");
        if (mouseEnabled == MODE_ENABLED && GAME_WIDTH > 0 && GAME_HEIGHT > 0) {
            // move the cursor by the right stick every 40 ms
            mouseThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Every 40 ms, while the stick delta is not zero, the cursor moves by delta
                    // times 20 and is clamped to the game area. A delta of (0.5, -0.25) moves it
                    // by (+10, -5) per tick, about 250 and -125 units per second. An interrupt is
                    // only logged, and the loop keeps running.
                    while (!exiting) {
                        try {
                            Thread.sleep(40);
                        }

                        catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        if (stickDeltaX == 0.0f && stickDeltaY == 0.0f) {
                            continue;
                        }

                        cursorX += stickDeltaX * 20;
                        cursorY += stickDeltaY * 20;

                        if (cursorX < 0.0f) {
                            cursorX = 0.0f;
                        }
                        if (cursorY < 0.0f) {
                            cursorY = 0.0f;
                        }
                        // Clamped against the current static game size, so a later settings packet
                        // changes the bounds for a running loop.
                        if (cursorX > GAME_WIDTH) {
                            cursorX = GAME_WIDTH;
                        }
                        if (cursorY > GAME_HEIGHT) {
                            cursorY = GAME_HEIGHT;
                        }

                        sendCursorPosition();
                    }
                }
            });
            mouseThread.start();
        }
    }

    /**
     * Hooks for subclasses. onRawData gets TCP video at offset 2 of the packet buffer, and
     * reassembled UDP frames at offset 0. Both buffers are reused for the next read, so the data
     * must be used or copied before returning. Both hooks run on receive threads.
     */
    protected void onScreenSizeReady() {
    }

    protected void onRawData(byte[] raw, final int offset, final int len) {
    }

    /**
     * Builds and shows a dialog, so it is called from key dispatch on the main thread. Confirm
     * ends the session through exitPlayer, and cancel only dismisses the dialog.
     */
    protected void confirmExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定要退出游戏吗?");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                exitPlayer();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Public entry for analog input given as floats from -1 to 1. Sticks are scaled the same way
     * as in processGamepadMotion, and the trigger bytes pass through unchanged. When not connected
     * it returns false and sends nothing, but it still counts as input for the idle timeout.
     */
    public boolean sendGenericEvent(int deviceId, int keyCode, final float xLeft, final float yLeft, final float xRight, final float yRight, final byte leftTrigger, final byte rightTrigger) {
        lastInputTime = System.currentTimeMillis();

        if (getOutputStream() == null) {
            return false;
        }

        Log.d(LOG_TAG, "sendGenericEvent xLeft=" + xLeft + "/yLeft=" + yLeft + "/xRight=" + xRight +
                "/yRight=" + yRight+"/leftTrigger="+ leftTrigger+"/rightTrigger="+rightTrigger);
        sendGamepadState(deviceId, (short)(xLeft * Short.MAX_VALUE), (short)(yLeft * Short.MAX_VALUE), (short)(xRight * Short.MAX_VALUE),
                (short)(yRight * Short.MAX_VALUE), leftTrigger,rightTrigger);

        return true;
    }

    /**
     * Back is handled locally and never sent, and it opens the exit dialog only on key down. The
     * call returns false when the gamepad manager rejects the key (-1) or there is no connection,
     * and true once a packet has been queued.
     */
    public boolean sendKeyCode(int action, int keyCode, final int deviceId) {
        lastInputTime = System.currentTimeMillis();

        // keycode from view event
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (action == KeyEvent.ACTION_DOWN) {
                confirmExit();
            }

            return false;
        }

        int ret = gamePadManager.dispatchKey(deviceId, keyCode, action);

        Log.d(LOG_TAG, "sendKeyEvent process=" + ret);

        if (ret == -1) {
            return false;
        }

        if (getOutputStream() == null) {
            return false;
        }

        // action 2 counts as a key down
        if (action == 2) {
            action = KeyEvent.ACTION_DOWN;
        }

        Log.d(LOG_TAG, "sendKeyEvent code=" + keyCode);

        sendKeyEvent(deviceId, keyCode, action == KeyEvent.ACTION_DOWN, true);

        return true;
    }

    /**
     * Created by a field initializer, so it binds to the looper of the thread that builds the
     * activity. The game thread posts here for UI work. The what codes are: 1 toast of obj, 2
     * exit, 3 update the timer text, 4 time limit reached, 5 build the controller.
     */
    private Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    showToast((String)msg.obj);
                    break;
                case 2:
                    exitPlayer();
                    break;
                case 3:
                    // Sets the text to arg1 followed by the obj string, for messages with what 3,
                    // as passed to the HandlerTicker in initControllerView. It turns red when arg1
                    // is below 100 and white otherwise, and does nothing until the timer text
                    // exists.
                    if(timerText!=null){
                        int time = msg.arg1;
                        String showTime = time+ (String)msg.obj;
                        timerText.setText(showTime);
                        if(time < 100){
                            timerText.setTextColor(getResources().getColor(AppResourceIds.ColorIds.red));
                        }else{
                            timerText.setTextColor(getResources().getColor(AppResourceIds.ColorIds.white));
                        }
                    }
                    break;
                case 4:
                    showToast("游戏时间不足");
                    exitPlayer();
                    break;
                case 5:
                    // Posted by run right after the game info is fetched, so the controller and
                    // timers are built on the main thread while the connection is still being
                    // made.
                    initControllerView(getIntent().getIntExtra("controller",1));
                    ;

                default:
                    break;
            }
        }
    };

    @Override
    public Context getContext(){
        return this;
    }

    private void showToast(String msg){
        Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_SHORT).show();
    }

    /**
     * exiting is set before finish so the loops see it. The receive loops may still be inside a
     * blocking read until their sockets return.
     */
    private void exitPlayer(){
        exiting = true;
        finish();
        Logger.log(LOG_TAG,"exitPlayer");
    }

    /**
     * Reads exactly size bytes into the start of buffer and loops over short reads, for example
     * 600 and then 400 bytes for size 1000. It returns false for a size outside 0 to
     * buffer.length, for end of stream (read returning 0 or less) and for an I/O error.
     */
    boolean readFully(InputStream is, byte[] buffer, int size) {
        if (size < 0 || size > buffer.length) {
            Log.e(LOG_TAG, "网络包长度超出缓冲区大小，size:" + size);
            return false;
        }
        int offset = 0;
        while (offset < size) {
            try {
                int ns = is.read(buffer, offset, size - offset);
                if (ns <= 0) {
                    Log.d(LOG_TAG, "connection closed.");
                    return false;
                }

                offset += ns;
            }
            catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        return true;
    }

    /**
     * Frames are a 4-byte little-endian length followed by that many body bytes. The body starts
     * with version and type bytes, so the payload is packetSize minus 2. The body is read over the
     * length prefix at offset 0. The loop ends on a failed read or a length below 2, and then
     * closes the socket.
     */
    private void receiveTcpLoop() {
        // the game counts as started once the receive loop runs
        gameStarted = true;

        byte[] buffer = new byte[MAX_PACKET_SIZE];
        ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
        InputStream is = getInputStream();
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        // Mark at position 0, so every reset below goes back to the start of the buffer.
        byteBuffer.mark();
        while(!exiting) {
            byteBuffer.reset();

            // read the 4-byte packet size
            if (!readFully(is, buffer, 4)) {
                break;
            }

            // read body/header size
            int packetSize = byteBuffer.getInt();
            // A body shorter than 2 cannot hold the version and type bytes, so the stream is taken
            // as broken and the loop ends.
            if (packetSize < 2) {
                Log.e(LOG_TAG, "invalid packet size:" + packetSize);
                break;
            }
            if (!readFully(is, buffer, packetSize)) {
                break;
            }
            // Goes back over the re-read buffer, because the body now sits where the length prefix
            // was.
            byteBuffer.reset();

            byte version = byteBuffer.get();
            if (version != AbstractGamePlayer.PROTOCOL_VERSION) {
                Log.w(LOG_TAG, "version != PROTOCOL_VESION [" + version + "]");
            }

            byte packetType = byteBuffer.get();
            if (packetSize > MAX_PACKET_SIZE) {
                Log.w(LOG_TAG, "收到大尺寸包：type=" + packetType + ", size=" + packetSize);
            }
            switch (packetType) {
                case AbstractGamePlayer.PACKET_TYPE_VIDEO_DATA:
                    // The video payload starts after the version and type bytes, so a body of 5002
                    // bytes gives 5000 bytes of frame data at offset 2.
                    onRawData(buffer, 2, packetSize-2);
                    break;

                case AbstractGamePlayer.PACKET_TYPE_AUDIO_DATA:
                    audioPlayer.feed(buffer, 2, packetSize-2);
                    break;

                case AbstractGamePlayer.PACKET_TYPE_SCREEN_SIZE:
                    // The UDP receiver is started only after the screen size is known, so
                    // subclasses are ready before the first UDP frame reaches onRawData.
                    handleScreenSize(byteBuffer);
                    // the UDP channel starts once the screen size is known
                    if (udpMode) {
                        udpThread = new Thread(udpReceiveTask);
                        udpThread.start();
                    }
                    break;

                case AbstractGamePlayer.PACKET_TYPE_MOUSE_SETTINGS:
                    handleMouseSettings(byteBuffer);
                    break;

                case AbstractGamePlayer.PACKET_TYPE_STICK:
                    // format the audio parameter
                    audioPlayer.applyFormat(byteBuffer);
                    audioPlayer.start();
                    break;

                default:
                    break;
            }
        }
        Log.d(LOG_TAG, "receive run break");
        // Both shutting down input and closing the socket run after the loop for any reason it
        // ended. An error here is only printed.
        try {
            if (tcpSocket != null) {
                tcpSocket.shutdownInput();
                tcpSocket.close();
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    private Runnable udpReceiveTask = new Runnable() {
        @Override
        public void run() {
            receiveUdpLoop();
        }
    };

    /**
     * Binds local port gamePort and sends a fixed four-byte datagram to the host at the same port.
     * It then receives datagrams of up to 2048 bytes. Each one has a 10-byte header: int size,
     * version, type and int sequence number. Video fragments with the same sequence number are
     * appended into one frame, which goes to onRawData when a new number arrives.
     */
    private void receiveUdpLoop() {
        try {
            udpSocket = new DatagramSocket(gamePort);
            byte ping[] = new byte[] {0, 0, 0, 1};
            DatagramPacket pingPacket = new DatagramPacket(ping, ping.length, InetAddress.getByName(gameIp), gamePort);
            udpSocket.send(pingPacket);

            int seq = -1;
            byte mDatagram[] = new byte[MAX_PACKET_SIZE];
            byte buffer2[] = new byte[1024 * 2];
            ByteBuffer b = ByteBuffer.wrap(buffer2);
            b.order(ByteOrder.LITTLE_ENDIAN);
            b.mark();
            DatagramPacket localDatagramPacket = new DatagramPacket(buffer2, buffer2.length, InetAddress.getByName(gameIp), gamePort);
            int offset = 0;
            if ((udpSocket != null) && (!udpSocket.isClosed()) && (localDatagramPacket != null)) {
                Log.i(LOG_TAG, "UdpRun  in mGameIP." + gameIp);
                Log.i(LOG_TAG, "UdpRun  in mGamePort." + gamePort);

                while (!exiting) {
                    byte type;
                    // Goes back to position 0, so the header is parsed from the start of each new
                    // datagram.
                    b.reset();
                    udpSocket.receive(localDatagramPacket);
                    //datagram size is min size
                    if(localDatagramPacket.getLength() < 10) {
                        sendHeartbeat();
                        continue;
                    }

                    //读取包模式,udp的缓存大小是1024*2,不是按照分割
                    int size = b.getInt();

                    byte version = b.get();
                    if (version != AbstractGamePlayer.PROTOCOL_VERSION) {
                        Log.w(LOG_TAG, "version != PROTOCOL_VESION [" + version + "]");
                    }
                    type = b.get();
                    if (size > MAX_PACKET_SIZE) {
                        Log.w(LOG_TAG, "收到大尺寸包：type=" + type + ", size=" + size);
                    }
                    int tmpSeq = b.getInt();//视频包的序列号
                    // packet validation
                    if ((size != -1) && (size + 4 != localDatagramPacket.getLength())) {
                        sendHeartbeat();
                        continue;
                    }

                    switch (type) {
                        case AbstractGamePlayer.PACKET_TYPE_VIDEO_DATA:
                            // seq starts at -1, so the first datagram with sequence 0 has gap 1
                            // and flushes an empty frame. Going from 5 to 8 flushes frame 5 and
                            // sends 2 heartbeats for the skipped numbers 6 and 7.
                            int gap = Math.abs(tmpSeq -seq);
                            if(gap >0){
                                // a new sequence number starts: hand over the data collected so far
                                onRawData(mDatagram, 0, offset);
                                offset =0;
                                //one heartbeat for every missed packet
                                for(int i=1;i<gap;i++){
                                    sendHeartbeat();
                                }
                                seq = tmpSeq;
                            }
                            //判断剩余buffer数据是否越界
                            if(size >= 6 && size - 6 + offset <=MAX_PACKET_SIZE){
                                //数据组包：先拷贝，然后游标增加
                                System.arraycopy(buffer2,10,mDatagram,offset,size -6);
                                // The payload is size minus 6 bytes taken from offset 10, so size
                                // 1006 appends 1000 bytes. A fragment that would push the frame
                                // past MAX_PACKET_SIZE is not appended.
                                offset +=(size-6);
                            }
                            break;
                    }
                }
                // Closed once the loop ends because exiting was set. An exception from receive
                // skips this step.
                if (udpSocket != null) {
                    udpSocket.close();
                }
            }
        }
        catch (SocketException e1) {
            e1.printStackTrace();
        }
        catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void run() {
        // Session thread body: fetch the host info, build the controller, connect, receive, and
        // then exit. If the fetch fails, only the exit posted by parseGameInfo or the 30-second
        // watchdog closes the activity.
        if (fetchGameInfo(gameUrl)) {
            messageHandler.sendEmptyMessage(5);
            int retry = 0;
            // Up to three connect attempts, each failure followed by a one-second sleep. The
            // retries stop early once exiting is set, and a success breaks out at once.
            while ((retry < 3) && (!exiting)) {
                retry++;
                try {
                    connectServer(gameIp, gamePort);
                    break;
                }
                catch (Exception e) {
                    try {
                        Thread.sleep(1000);
                    }
                    catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    Log.e(LOG_TAG, "run connect failed!");
                    e.printStackTrace();
                }
            }

            // The input stream is non-null only if some attempt connected. Either way exitPlayer
            // runs afterwards, so a closed connection or three failed attempts end the session.
            if (getInputStream() != null) {
                receiveTcpLoop();
            }
            exitPlayer();
        }
        else {
            Log.e(LOG_TAG, "launch game failed.");
        }
    }

    /**
     * Runs on the main thread for message 5. It adds the joypad controller, whose layout is parsed
     * from the data manager's JSON, and a timer text in the top-right corner with 30-pixel
     * margins. It then starts the ticker, the optional time limit, the idle exit check and the
     * controller auto-hide.
     */
    private void initControllerView(int controllerType){
        //显示controller
        controller = new JoyPadController(this);
        rootLayout.addView(controller);
        controller.setDataModule(JoypadJsonParser.parseLayout(ServiceRegistry.getDataManager().getJoypadLayout()));
        controller.setGamePlayer(this);
        //time text
        timerText = new MTextView(getContext());
        timerText.setTextColor(getResources().getColor(AppResourceIds.ColorIds.white));
        timerText.setMTextSize(48);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.rightMargin =30;
        params.topMargin = 30;
        timerText.setLayoutParams(params);
        rootLayout.addView(timerText);
        new HandlerTicker(this, messageHandler, 3).start();
        int time = getIntent().getIntExtra("time", 0);
        Logger.log(LOG_TAG, "initControllerView time=" + time);
        // The "time" extra is in seconds, and 600 schedules message 4 after 600000 ms. A value of
        // 0, a negative value or one of 10,000,000 and above sets no limit.
        if(time >0 && time <10000000){
            messageHandler.sendEmptyMessageDelayed(4,time*1000);
        }
        //不操作退出游戏
        idleTimer.startRepeating(IDLE_TIMEOUT_MS, new DelayedCallback.TickListener(){
            @Override
            public void onTick() {
                if(!exiting &&  (System.currentTimeMillis()-lastInputTime>=IDLE_TIMEOUT_MS)
                        && !ServiceRegistry.getDialogHelper().isDialogShowing()){
                    ServiceRegistry.getDialogHelper().setContext(AbstractGamePlayer.this);
                    ServiceRegistry.getDialogHelper().setDialogCallback(new DialogResultListener() {
                        @Override
                        public void onConfirm() {
                            exitPlayer();
                        }

                        @Override
                        public void onNegative() {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    ServiceRegistry.getDialogHelper().showTimeOutDialog("长时间未操作，即将退出游戏",30);
                }
            }
        });

        // Reset here so the controller is not hidden by the first tick right after it is built.
        lastTouchTime = System.currentTimeMillis();
        // hide all buttons on controller
        controllerHideTimer.startRepeating(MOUSE_IDLE_MS, new DelayedCallback.TickListener() {
            @Override
            public void onTick() {
                if (System.currentTimeMillis() - lastTouchTime > MOUSE_IDLE_MS) {
                    if (controller.isControllerShown()) {
                        controller.hideController();
                    }
                }
            }
        });
    }

    /**
     * Fed with audio packets by the TCP receive loop and started once the type 10 format packet
     * has been applied.
     */
    public AudioPlayer audioPlayer = new AudioPlayer();

ConnectionChangeReceiver connectionReceiver;
    /**
     * Registered in onCreate for CONNECTIVITY_ACTION broadcasts, using the activity's own context.
     */
    private void registerNetworkReceiver(){
        IntentFilter it = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        connectionReceiver = new ConnectionChangeReceiver();
        registerReceiver(connectionReceiver, it);
    }
}
