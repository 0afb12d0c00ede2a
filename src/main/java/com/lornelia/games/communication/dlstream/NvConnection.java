/*
 * Drives one streaming session. It copies ports and settings from the app descriptor into
 * ConnectionSettings, opens the RTSP control connection, and starts the native stream through
 * DLStreamBridge once the RTSP listener reports a session id. Input is sent in one of two ways,
 * chosen by the static reliableMode flag: either each event is packed and sent at once, or events
 * update shared mouse and keyboard state that a background loop sends every 30 ms. startConnection
 * takes a static one-permit semaphore that stopConnection releases, and isStopped and
 * loopGeneration are static, so every instance shares them.
 */
package com.lornelia.games.communication.dlstream;

import android.content.Context;

import com.evvovia.base.communication.dlstream.http.GStreamAppSub;
import com.lornelia.base.io.data.SPController;
import com.lornelia.base.util.eventbus.org.greenrobot.EventBus;
import com.lornelia.games.communication.dlstream.av.audio.AudioDecoder;
import com.lornelia.games.communication.dlstream.connection.RtspConnection;
import com.lornelia.games.communication.dlstream.packet.ControllerRumblePacket;
import com.lornelia.games.communication.dlstream.packet.ControllerStatePacket;
import com.lornelia.games.communication.dlstream.packet.GamepadPacket;
import com.lornelia.games.communication.dlstream.packet.KeyboardPacket;
import com.lornelia.games.communication.dlstream.packet.MousePacket;
import com.lornelia.games.communication.dlstream.packet.TouchPacket;
import com.lornelia.games.communication.dlstream.rstp.io.data.RtspRoomRes;
import com.lornelia.games.communication.dlstream.av.video.VideoDecoder;
import com.lornelia.games.communication.jni.DLStreamBridge;
import com.lornelia.gamestream.core.binding.helper.StreamInputController;
import com.lornelia.gamestream.core.binding.input.FDKeycodeTranslator;
import com.evvovia.gamestream.core.constant.ConstantData;
import com.lornelia.gamestream.core.event.InterruptComboKeyEvent;
import com.lornelia.gamestream.core.event.SendMouseEvent;
import com.lornelia.gamestream.core.utils.CommonUtil;
import com.lornelia.gamestream.core.utils.GSLog;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import static com.lornelia.games.communication.dlstream.input.KeyboardPacket.KEY_DOWN;
import static com.lornelia.games.communication.dlstream.input.KeyboardPacket.KEY_UP;
import static com.lornelia.games.communication.dlstream.input.MouseButtonPacket.BUTTON_LEFT;
import static com.lornelia.games.communication.dlstream.input.MouseButtonPacket.BUTTON_MIDDLE;
import static com.lornelia.games.communication.dlstream.input.MouseButtonPacket.BUTTON_RIGHT;

/**
 * @Description: NV 连接类
 */
public class NvConnection implements RtspConnection.RtspListener {

    /**
     * A single permit shared by all instances. A second startConnection blocks until the previous
     * session's stopConnection releases it.
     */
    private static final Semaphore connectionSemaphore = new Semaphore(1);

    public static boolean canConnect = true;
    private static volatile boolean isStopped = true;
    /**
     * Bumped by each startConnection and each stopConnection. A send loop runs only while the
     * value it captured is still current, so starting or stopping retires any older loop.
     */
    private static volatile int loopGeneration;
    /**
     * Read from preferences when the class loads and re-read on every connectInternal. Because it
     * is static, it switches the input path for all instances.
     */
    private static boolean reliableMode = SPController.getInstance().getBooleanValue("key_reliable_mode", true);

    private final String sessionKey;
    private String host;
    private final StreamConfig listener;
    private final GStreamAppSub appSub;
    private AudioDecoder streamParams;
    private VideoDecoder decoderParams;
    private InetAddress resolvedAddress = null;
    /**
     * The last position and relative motion set by sendMouseMove in reliable mode. Button packets
     * reuse them, and the relative values are zeroed right after each move packet is built.
     */
    private short relativeAxisX, relativeAxisY;
    private long startTime;
    private short deltaX, deltaY;

    private final SendMouseEvent leftButtonEvent = new SendMouseEvent(1);
    private final SendMouseEvent rightButtonEvent = new SendMouseEvent(3);
    private final InterruptComboKeyEvent interruptComboEvent = new InterruptComboKeyEvent(true);
    /**
     * Each buffer is reused for every packet of its kind and sent through its backing array, so a
     * packet's bytes last only until the next write to the same buffer.
     */
    private final ByteBuffer mouseBuffer = ByteBuffer.allocate(128).order(ByteOrder.LITTLE_ENDIAN);
    private final ByteBuffer keyboardBuffer = ByteBuffer.allocate(128).order(ByteOrder.LITTLE_ENDIAN);
    private final ByteBuffer gamepadBuffer = ByteBuffer.allocate(128).order(ByteOrder.LITTLE_ENDIAN);
    private final ByteBuffer rumbleBuffer = ByteBuffer.allocate(128).order(ByteOrder.LITTLE_ENDIAN);
    /**
     * Input state accumulated for the non-reliable path. The send methods write it and the send
     * loop reads it, always under inputLock.
     */
    private final MousePacket mouseState = new MousePacket();
    private final KeyboardPacket keyboardState = new KeyboardPacket();
    private final Lock inputLock = new ReentrantLock();
    private final ConnectionSettings config;
    private final RtspConnection rtsConnection = new RtspConnection();

    public float mouseSpeed;

    /**
     * Copies the session key, ports, app id and stream geometry into a fresh ConnectionSettings.
     * The test-net-delay port is forced to 0 when that preference is off. The StreamConfig is kept
     * in the settings and is also the listener handed to the RTSP connection.
     */
    public NvConnection(Context context, GStreamAppSub appSub, String host,
                        StreamListener listener, StreamConfig config) {
        this.appSub = appSub;
        this.host = appSub.getHost();
        this.sessionKey = appSub.getSessionKey();
        this.config = new ConnectionSettings(context);
        this.config.listener = listener;
        this.config.streamConfig = config;
        this.config.rtspTcpPort = appSub.getRtspTcpPort();
        this.listener = config;
        this.config.sessionKey = appSub.getSessionKey();
        this.config.videoPort = appSub.getVideoPort();
        this.config.audioPort = appSub.getAudioPort();
        this.config.controlPort = appSub.getControlPort();
        this.config.testNetDelayPort = appSub.getTestNetDelayPort();
        this.config.testNetDelayEnabled = SPController.getInstance().getBooleanValue("key_enable_test_network_delay", true);
        if (!this.config.testNetDelayEnabled) {
            this.config.testNetDelayPort = 0;
        }
        this.config.appId = appSub.getAppId();
        this.mouseSpeed = SPController.getInstance().getMouseSpeed();
        this.config.mousePort = appSub.getMousePort();
        this.config.width = config.getWidth();
        this.config.height = config.getHeight();
        this.config.frameRate = config.getFrameRate();
        this.config.timeout = config.getTimeout();
        // Registers this object so that RTSP events arrive at the RtspListener methods below.
        rtsConnection.setCallback(this);
    }


    public void resumeRts() {
        rtsConnection.applyControl();
    }

    /**
     * The arrival of the session id is what starts the native stream, using the decoders saved by
     * the last connectInternal call.
     */
    @Override
    public void onSessionId(String sessionId) {
        this.config.sessionId = sessionId;
        startConnection(streamParams, decoderParams);
    }

    /**
     * Marks the session stopped so any send loop exits, passes the error code to the listener,
     * then asks the listener to reconnect.
     */
    @Override
    public void onError(int retValue) {
        canConnect = true;
        isStopped = true;
        GSLog.info("-reconnect-> 0");
        if (config != null && config.listener != null) {
            GSLog.info("conn conn NvConnection里 回调connectionTerminated");
            config.listener.setRotation(retValue);
        }
        GSLog.info("-DLStreamBridge-stopConnection-> 0");
        GSLog.info("-reconnect-> 1");
        if (config != null && config.listener != null) {
            config.listener.reconnect();
        }
    }

    public void resetRts() {
        rtsConnection.stopRelay();
    }

    public void flushRts() {
        rtsConnection.updateRoom();
    }

    public void sendRtsMessage(String message) {
        rtsConnection.sendClipboard(message);
    }

    public void sendRtsCommand(String cmd, String data) {
        rtsConnection.destroyRoom(cmd, data);
    }

    public void startRtsSession() {
        rtsConnection.startRelay();
    }

    public void startRtsConnection() {
        rtsConnection.forgoControl();
    }

    public void onIntPair(int status, int frameRate) {

    }

    @Override
    public void onClientId(int clientId) {
        if (config != null && config.listener != null) {
            config.listener.setQuality(clientId);
        }
    }

    @Override
    public void onBitrate(int bitrate) {
        // The bitrate is scaled by 1000 and forwarded with message code 5, so 8000 becomes
        // 8000000.
        if (config != null && config.listener != null) {
            config.listener.notifyMessage(5, bitrate * 1000);
        }
    }

    @Override
    public void onStatus(String info, int flag, int error) {
        if (config != null && config.listener != null) {
            config.listener.reportProgress(info, flag, error);
        }
    }

    @Override
    public void onCommand(String info) {
        if (config != null && config.listener != null) {
            config.listener.showError(info);
        }
    }

    public void disconnectRts() {
        rtsConnection.requestIdr();
    }

    public void onCursorUpdate(float cursorWidth, float cursorHeight, int cursorHotspotX, boolean cursorVisible) {
    }

    public void onCursorMove(float x, float y) {
    }

    public void sendRtsData(int type, int subType, String data) {
        rtsConnection.processControl(type, subType, data);
    }

    public void sendClientList(List<RtspRoomRes.ClientId> list) {
        rtsConnection.retractControl(list);
    }

    /**
     * Records the start time, clears isStopped and keeps the decoders for onSessionId. An IP host
     * connects on the calling thread. A host name is resolved on a new thread, because the DNS
     * lookup blocks.
     */
    public void connectInternal(AudioDecoder streamParams, VideoDecoder decoderParams, boolean streamSateIsResume) {
        reliableMode = SPController.getInstance().getBooleanValue("key_reliable_mode", true);
        this.startTime = System.currentTimeMillis();
        isStopped = false;
        this.streamParams = streamParams;
        this.decoderParams = decoderParams;
        if (CommonUtil.isIp(host)) {
            GSLog.info("conn conn NvConnection里 RtsConnection start0");
            rtsConnection.connect(host, config.controlPort, sessionKey, listener, appSub);
        } else {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // When no address has been resolved, the null check below reports code
                        // 2000 through setRotation.
                        resolvedAddress = InetAddress.getByName(host);
                    } catch (UnknownHostException e) {
                        e.printStackTrace();
                    }
                    if (resolvedAddress != null) {
                        // host is overwritten with the resolved text, so startConnection and later
                        // calls use the address. Text that CommonUtil.isIp rejects is wrapped in
                        // square brackets first.
                        host = resolvedAddress.getHostAddress();
                        if (!CommonUtil.isIp(host)) {
                            host = "[" + host + "]";
                        }
                        try {
                            GSLog.info("conn conn NvConnection里 RtsConnection start1");
                            rtsConnection.connect(host, config.controlPort, sessionKey, listener, appSub);
                        } catch (Exception e) {
                            GSLog.info("conn conn NvConnection里 connectionTerminated0 2000");
                            config.listener.setRotation(2000);
                        }
                    } else {
                        GSLog.info("conn conn NvConnection里 connectionTerminated1 2000");
                        config.listener.setRotation(2000);
                    }
                }
            });
            thread.start();
        }
    }

    public void connect(AudioDecoder streamParams, VideoDecoder decoderParams) {
        connectInternal(streamParams, decoderParams, false);
    }


    /**
     * Called from onSessionId. If acquiring the permit is interrupted, it reports the error and
     * returns without starting anything.
     */
    private void startConnection(AudioDecoder streamParams, VideoDecoder decoderParams) {
        canConnect = true;
        GSLog.info("---NvConnection---> start 0");
        try {
            connectionSemaphore.acquire();
        } catch (InterruptedException e) {
            config.listener.showStatus(e.getMessage());
            config.listener.reportErrorCode("Acquire the connection", 0);
            return;
        }
        if (!reliableMode) {
            // Capturing the incremented generation lets stopConnection, or a later start, end this
            // loop without waiting for it.
            final int generation = ++loopGeneration;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (!isStopped && generation == loopGeneration) {
                        try {
                            GSLog.info("---sendInputPacket---> ");
                            inputLock.lock();
                            // Each tick sends the current mouse state, resets it, and writes the
                            // reset state into the buffer for the next tick, unless a send method
                            // writes newer state first.
                            DLStreamBridge.sendInputPacket(mouseBuffer.array(), mouseState.getPacketLength());
                            mouseState.reset();
                            mouseState.write(mouseBuffer);
                            // Key 0x08 is held down while sendKeyInternal has seen that code
                            // within the last 50 ms and released otherwise. For example, a tick 40
                            // ms after the last one sends it down, and a tick 60 ms after sends it
                            // up.
                            if (System.currentTimeMillis() - lastHeartbeatTime < 50) {
                                keyboardState.handleKeyEvent((short) 0x08, KEY_DOWN, (byte) 0);
                            } else {
                                keyboardState.handleKeyEvent((short) 0x08, KEY_UP, (byte) 0);
                            }
                            keyboardState.write(keyboardBuffer);
                            DLStreamBridge.sendInputPacket(keyboardBuffer.array(), keyboardState.getPacketLength());
                            inputLock.unlock();
                            // The lock is released before sleeping, so the send methods can update
                            // state between ticks.
                            Thread.sleep(30);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
        // The host here is the resolved address whenever connectInternal had to look one up.
        this.config.decoderStatus = decoderParams.getStatus();
        this.config.host = this.host;
        GSLog.info("---NvConnection---> start 1");
        synchronized (DLStreamBridge.class) {
            DLStreamBridge.setupBridge(decoderParams, streamParams, config.listener);
            GSLog.info("-DLStreamBridge-startConnection-> isEnableAllowMulti = " + rtsConnection.isMultiConnEnabled());
            // HDR is requested only when the stream config asks for it and multi-connection is
            // off. The last argument is 1 when multi-connection is on and 0 otherwise.
            DLStreamBridge.startConnection(this.config.host, this.config.sessionId,
                    this.config.frameRate, this.config.width, this.config.height, this.config.controlPort,
                    100, 0, 0,
                    this.config.streamConfig.getAudioConfig(), ((!rtsConnection.isMultiConnEnabled() && this.config.streamConfig.isHdr())),
                    this.config.decoderOptions, 0, 0,
                    0, 1, rtsConnection.isMultiConnEnabled() ? 1 : 0);
        }
        GSLog.info("---NvConnection---> start 3");
    }

    /**
     * Setting isStopped and bumping the generation ends the send loop before native teardown. Stop
     * and cleanup lock the same monitor as setup and start, so they cannot interleave. The RTSP
     * connection stays open when a reconnect follows, and the permit is released on every call.
     */
    public void stopConnection(boolean isNeedReconnected) {
        isStopped = true;
        loopGeneration++;
        long time = System.currentTimeMillis();
        GSLog.info("-DLStreamBridge-stopConnection-> ");
        synchronized (DLStreamBridge.class) {
            GSLog.info("conn conn 底层断开链接 isNeedReconnected = " + isNeedReconnected);
            DLStreamBridge.stopConnection();
            DLStreamBridge.cleanupBridge();
        }
        GSLog.info("--stop-consume-0> " + (System.currentTimeMillis() - time) + " ms");
        if (!isNeedReconnected) {
            GSLog.info("conn conn 发送connClose 指令");
            rtsConnection.close();
            GSLog.info("--stop-consume-1> " + (System.currentTimeMillis() - time) + " ms");
        }
        connectionSemaphore.release();
        GSLog.info("--stop-consume-2> " + (System.currentTimeMillis() - time) + " ms");
    }

    /**
     * Time of the last key 0x08 seen by sendKeyInternal in non-reliable mode; the send loop reads
     * it.
     */
    long lastHeartbeatTime;

    public void sendKey(final short keyCode, final byte keyAction, byte modifiers) {
        sendKeyInternal(keyCode, keyAction, modifiers, true);
    }

    /**
     * When intercept is true, it posts the combo-interrupt event first. In reliable mode the key
     * code is cut to its low byte (0x1A0 becomes 0xA0) and sent at once, 0x08 included. Otherwise
     * 0x08 only refreshes lastHeartbeatTime, and other keys update keyboardState for the send
     * loop.
     */
    public void sendKeyInternal(final short keyCode, final byte keyAction, byte modifiers, boolean intercept) {
        if (intercept) EventBus.getDefault().post(interruptComboEvent);
        if (reliableMode) {
            ControllerStatePacket state = new ControllerStatePacket(keyAction, (byte) keyCode, modifiers, (byte) 0);
            state.write(keyboardBuffer);
            DLStreamBridge.sendInputPacket(keyboardBuffer.array(), state.getPacketLength());
            return;
        }
        if (keyCode == 0x08) {
            lastHeartbeatTime = System.currentTimeMillis();
            return;
        }
        inputLock.lock();
        keyboardState.handleKeyEvent(keyCode, keyAction, modifiers);
        keyboardState.write(keyboardBuffer);
        inputLock.unlock();
    }

    public void sendKeyWithExtras(short keyCode, byte keyAction, byte modifiers, short extra1, short extra2, short extra3, short extra4) {

    }

    public void sendMouseButtonDown(final byte button, float x, float y) {
        sendMouseButtonDownInternal(button, x, y, true);
    }

    /**
     * Posts leftButtonEvent on every call, even when intercept is false. Reliable mode sends a
     * type-7 packet at the last position from sendMouseMove. Otherwise exactly one of the three
     * button flags is set and the other two are cleared.
     */
    public void sendMouseButtonDownInternal(final byte button, float x, float y, boolean intercept) {
        EventBus.getDefault().post(leftButtonEvent);
        if (intercept) EventBus.getDefault().post(interruptComboEvent);
        if (reliableMode) {
            TouchPacket packet = new TouchPacket((byte) 7, button, deltaX, deltaY, relativeAxisX, relativeAxisY, (byte) 0, (byte) 0);
            GSLog.info("-sendMouseButtonDown--> mouseButton = " + button + " ,mDeltaX = " + deltaX + " ,mDeltaY = " + deltaY + " ,mRelativeAxisX = " + relativeAxisX + " ,mRelativeAxisY = " + relativeAxisY);
            packet.write(mouseBuffer);
            DLStreamBridge.sendInputPacket(mouseBuffer.array(), packet.getPacketLength());
            return;
        }
        inputLock.lock();
        mouseState.setLeftButton(BUTTON_LEFT == button);
        mouseState.setRightButton(BUTTON_RIGHT == button);
        mouseState.setMiddleButton(BUTTON_MIDDLE == button);
        mouseState.write(mouseBuffer);
        inputLock.unlock();
    }

    public void sendMouseButton(byte button) {
        sendMouseButtonInternal(button, true);
    }

    /**
     * In reliable mode the button value goes into the seventh packet field. Otherwise it becomes
     * the mouse state's event type.
     */
    public void sendMouseButtonInternal(byte button, boolean intercept) {
        if (intercept) EventBus.getDefault().post(interruptComboEvent);
        if (reliableMode) {
            TouchPacket packet = new TouchPacket((byte) 0, (byte) 0, deltaX, deltaY, relativeAxisX, relativeAxisY, button, (byte) 0);
            packet.write(mouseBuffer);
            DLStreamBridge.sendInputPacket(mouseBuffer.array(), packet.getPacketLength());
        } else {
            inputLock.lock();
            mouseState.setEventType(button);
            mouseState.write(mouseBuffer);
            inputLock.unlock();
        }
    }

    /**
     * Posts rightButtonEvent first in both modes.
     */
    public void sendMouseMove(float cursorWidth, float cursorHeight, int mouseDeltaX, boolean isTouch, float relativeX, float relativeY) {
        EventBus.getDefault().post(rightButtonEvent);

        if (reliableMode) {
            GSLog.info("heheda cursorWidth " + StreamInputController.cursorWidth + " ,cursorHeight = " + StreamInputController.cursorHeight + " ,cursorHotX " + StreamInputController.cursorHotX + " ,cursorHotY " + StreamInputController.cursorHotY);
            // Maps cursor position plus hotspot onto 0..32767 and caps the top. For example, with
            // a content width of 1920, x 960 and hotspot 0 give 16383, and anything past the width
            // is held at 32767.
            this.deltaX = (short) Math.min(32767.0F / ConstantData.DL_CONTENT_WIDTH * (cursorWidth + StreamInputController.cursorHotX), 32767.0F);
            this.deltaY = (short) Math.min(32767.0F / ConstantData.DL_CONTENT_HEIGHT * (cursorHeight + StreamInputController.cursorHotY), 32767.0F);
            this.relativeAxisX = (short) relativeX;
            this.relativeAxisY = (short) relativeY;
            TouchPacket packet = new TouchPacket((byte) 0, (byte) 0, deltaX, deltaY, relativeAxisX, relativeAxisY, (byte) 0, (byte) 0);
            // Zeroed after the packet is built, so later button packets carry no relative motion.
            relativeAxisX = 0;
            relativeAxisY = 0;
            packet.write(mouseBuffer);
            DLStreamBridge.sendInputPacket(mouseBuffer.array(), packet.getPacketLength());
        } else {
            // Non-reliable mode maps the position without the hotspot and stores the relative
            // values as scroll amounts.
            inputLock.lock();
            // 绝对位置
            mouseState.setX((short) (32767.0F / ConstantData.DL_CONTENT_WIDTH * cursorWidth));
            mouseState.setY((short) (32767.0F / ConstantData.DL_CONTENT_HEIGHT * cursorHeight));
            // 滚轮的值
            mouseState.setScrollX((short) relativeX);
            mouseState.setScrollY((short) relativeY);
            mouseState.write(mouseBuffer);
            inputLock.unlock();
        }
    }

    /**
     * Sends one raw mouse report as read from a USB mouse: relative motion, the button mask
     * (bit 0 left, bit 1 right, bit 2 middle), the absolute position and the wheel.
     */
    public void onMouseReport(short deltaX, byte deltaY, byte buttonMask, short xPos, short yPos, short wheel, short relXFlag) {
        if (reliableMode) {
            // Passes position and deltas straight through; relXFlag is narrowed to a byte.
            TouchPacket packet = new TouchPacket((byte) 0, (byte) 0, xPos, yPos, deltaX, deltaY, buttonMask, (byte) relXFlag);
            packet.write(mouseBuffer);
            DLStreamBridge.sendInputPacket(mouseBuffer.array(), packet.getPacketLength());
            return;
        }
        // The non-reliable path stores the position, the three mask bits, and the wheel as
        // vertical scroll.
        inputLock.lock();
        mouseState.setX(xPos);
        mouseState.setY(yPos);
        mouseState.setLeftButton((buttonMask & 0x01) != 0);
        mouseState.setRightButton((buttonMask & 0x02) != 0);
        mouseState.setMiddleButton((buttonMask & 0x04) != 0);
        mouseState.setScrollY(wheel);
        mouseState.write(mouseBuffer);
        inputLock.unlock();
    }

    /** 1 while the stream runs, 0 before it starts and after it stops. */
    public int getStreamState() {
        return isStopped ? 0 : 1;
    }

    /**
     * Milliseconds since the last connectInternal. Before any connect, startTime is 0, so this
     * returns the current epoch time.
     */
    public long getElapsedTime() {
        return System.currentTimeMillis() - this.startTime;
    }

    public ConnectionSettings getSettings() {
        return config;
    }

    public ConnectionSettings getConfig() {
        return config;
    }

    public void sendAudioPacket(int channels, int frameSize, byte[] data) {
        // The length passed is the whole array.
        DLStreamBridge.sendAudioPacket(2, channels, frameSize, 48000, data.length, data);
    }

    public void sendKeyboard(short sKeyCode, short aKeyCode, short dKeyCode, short sumAD) {

    }

    /**
     * Sent at once in both modes. Arguments map by position: the low byte of sGaKeyCode is the
     * controller id and shift is the buttons. shiftAlt and ctrlAlt are the triggers, and status,
     * deltaX, deltaY and deltaZ are the four stick axes in order.
     */
    public void sendGamepadPacket(short gaKeyCode, short sGaKeyCode, short shift, byte shiftAlt, byte ctrlAlt, short status, short deltaX, short deltaY, short deltaZ) {
        GamepadPacket gamepad = new GamepadPacket();
        gamepad.setControllerId((byte) sGaKeyCode);
        gamepad.setButtons(shift);
        gamepad.setLeftTrigger(shiftAlt);
        gamepad.setRightTrigger(ctrlAlt);
        gamepad.setLeftStickX(status);
        gamepad.setLeftStickY(deltaX);
        gamepad.setRightStickX(deltaY);
        gamepad.setRightStickY(deltaZ);
        gamepad.write(gamepadBuffer);
        DLStreamBridge.sendInputPacket(gamepadBuffer.array(), gamepad.getPacketLength());
    }

    public void sendMouseButtonUp(final byte button, float x, float y) {
        // Release passes intercept false, unlike press, so a plain release does not post the
        // combo-interrupt event.
        sendMouseButtonUpInternal(button, x, y, false);
    }

    /**
     * Reliable mode sends a type-8 packet at the last position. Otherwise only the matching flag
     * is cleared, and other held buttons are left as they are.
     */
    public void sendMouseButtonUpInternal(final byte button, float x, float y, boolean intercept) {
        if (intercept) EventBus.getDefault().post(interruptComboEvent);
        if (reliableMode) {
            TouchPacket packet = new TouchPacket((byte) 8, button, deltaX, deltaY, relativeAxisX, relativeAxisY, (byte) 0, (byte) 0);
            GSLog.info("-sendMouseButtonUp--> mouseButton = " + button + " ,mDeltaX = " + deltaX + " ,mDeltaY = " + deltaY + " ,mRelativeAxisX = " + relativeAxisX + " ,mRelativeAxisY = " + relativeAxisY);
            packet.write(mouseBuffer);
            DLStreamBridge.sendInputPacket(mouseBuffer.array(), packet.getPacketLength());
            return;
        }
        inputLock.lock();
        if (BUTTON_LEFT == button)
            mouseState.setLeftButton(false);
        if (BUTTON_RIGHT == button)
            mouseState.setRightButton(false);
        if (BUTTON_MIDDLE == button)
            mouseState.setMiddleButton(false);
        mouseState.write(mouseBuffer);
        inputLock.unlock();
    }

    public void sendSpecialOperate(short specialOperate, int reversedValuesOne, int reversedValuesTwo, int reversedValuesThree, int reversedValuesFour) {
        GSLog.info("-sendSpecialOperate--> specialOperate = " + specialOperate + " ,reversedValuesOne = " + reversedValuesOne + " ,reversedValuesTwo = " + reversedValuesTwo);
        // Code 3 requests a bitrate change, 12 sends rumble and 2 plays a key chord. Other codes
        // are only logged.
        if (specialOperate == 3) {
            rtsConnection.sendBitrateChange(reversedValuesOne);
        } else if (specialOperate == 12) {
            ControllerRumblePacket packet = new ControllerRumblePacket();
            packet.setRightMotor((byte) reversedValuesOne);
            // The left motor gets the second value plus one, so 0 becomes 1.
            packet.setLeftMotor((byte) (reversedValuesTwo + 1));
            packet.write(rumbleBuffer);
            DLStreamBridge.sendInputPacket(rumbleBuffer.array(), packet.getPacketLength());
        } else if (specialOperate == 2) {
            // Presses Ctrl, Shift and Escape, holds them for 50 ms on the calling thread, then
            // releases them in reverse order. Each sendKey also posts the combo-interrupt event.
            // The 50 ms hold is longer than the 30 ms send-loop tick.
            sendKey((short) FDKeycodeTranslator.VK_LCONTROL, KEY_DOWN, (byte) 0);
            sendKey((short) FDKeycodeTranslator.VK_LSHIFT, KEY_DOWN, (byte) 0);
            sendKey((short) FDKeycodeTranslator.VK_ESCAPE, KEY_DOWN, (byte) 0);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            sendKey((short) FDKeycodeTranslator.VK_ESCAPE, KEY_UP, (byte) 0);
            sendKey((short) FDKeycodeTranslator.VK_LSHIFT, KEY_UP, (byte) 0);
            sendKey((short) FDKeycodeTranslator.VK_LCONTROL, KEY_UP, (byte) 0);
        }
    }

    public void sendSpecialOperateWithData(short specialOperate, int reversedValuesOne, int reversedValuesTwo, int reversedValuesThree, int reversedValuesFour, byte[] data, short dataLength) {

    }

    public boolean isAllowMulti() {
        return this.rtsConnection.isMultiConnEnabled();
    }

    public int getAverageLatency() {
        return DLStreamBridge.getAverageNetworkLatency();
    }
}
