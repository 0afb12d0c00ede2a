/*
 * Runs GameStreamActivity on Robolectric against a local CloudMachineServer. connectionData turns
 * the test's fields into a GStreamApp; openStream launches the screen through
 * GameStreamActivity.launch, gives it a surface and waits for the control handshake; the tests
 * then drive the floating menu, keyboards, sensors, mice, gamepads and pushes. Results are read
 * from the JSON the machine received, from packets recorded by the NativeStreamLibrary shadow
 * where a test configures it, and from preferences, toasts, dialogs and started intents. Fields
 * must be set before openStream, which reads them; @After tears the screen and servers down and
 * resets the preferences the menu changes.
 */
package com.lornelia.gamestream.core.ui.gamestream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.io.data.SPController;
import com.lanvivia.voicemodel.ui.activity.buildRoom.BuildRoomActivity;
import com.lanvivia.voicemodel.utils.SocialBridge;
import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.data.io.user.DLUserManager;
import com.lornelia.cloud.util.WebSocketConnectionManager;
import com.lornelia.games.communication.jni.DLStreamBridge;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.binding.input.InputDeviceTracker;
import com.lornelia.gamestream.core.ui.dialog.AdDialog;
import com.lornelia.gamestream.core.ui.dialog.FreeTrialDialog;
import com.lornelia.gamestream.core.ui.dialog.RechargeDialog;
import com.lornelia.gamestream.core.ui.dialog.RechargeGuideDialog;
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;
import com.lornelia.gamestream.core.ui.dialog.prompt.CbPromptDialogNew;
import com.lornelia.gamestream.core.ui.gameview.DlGameView;
import com.lornelia.gamestream.core.utils.CommonTaskUtils;
import com.lornelia.gamestream.core.utils.GSCache;
import com.lornelia.gamestream.core.widget.MonitorView;
import com.lornelia.gamestream.core.widget.gameteaching.GameTeach;
import com.lornelia.gamestream.core.widget.menufloatwindow.FloatMenuLayout;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.BodyFeelAssistView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.BodyFeelSensitiveView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.BroadcastView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.CustomizeHomePageView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.ExitSessionView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.FrameMenuView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.FrameScaleSwitchView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.FunctionMenuView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.GameRecoveryView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.HomePageView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.MouseSpeedView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.OperationView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.PackTimeMenuView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.PointModeView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.PressVibrationMenuView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.RealtimeMonitorMenuView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.ShareMenuView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.ShortcutKeyView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.SmartKeyboardView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.StretchVideoView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.TouchLeftRightView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.VoiceBlackView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.WatchModeView;
import com.lornelia.gamestream.core.widget.streamview.StreamView;
import com.lornelia.gamestream.core.widget.textkeyboard.widget.Keyboard;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.OfficialKeyboardPickTest;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.guide.ControlPanelGuideDialog;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.util.CustomDragViewHelper;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyViewNew;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.SwitchKeyboardDialog;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CRockerView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.InputDeviceBuilder;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputEvent;
import org.robolectric.shadows.ShadowInputManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.net.DatagramSocket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import pushserver.PushServer;
import streamserver.CloudMachineServer;

/**
 * The stream screen, opened with a connection's data as the connect flow hands it to
 * GameStreamActivity.launch, against the cloud machine stand-in; then its in-game menu.
 */
public class GameStreamActivityTest extends AppServerTest {
    /**
     * A new machine for each test, started in startMachine; its control port is read back into the
     * connection data, so openStream needs it running.
     */
    private CloudMachineServer machine;
    /**
     * A UDP port found free in startMachine; the machine is given it, and the connection data
     * carries it as httpcentport.
     */
    private int packetPort;
    /**
     * The session's c_id in the connection data: "1" unless a test first starts a machine at the
     * platform and stores the c_id that comes back.
     */
    private String cid = "1";
    /**
     * Carried by the connection data into the recharge broadcasts the tests check; the ad test
     * switches it to g1001.
     */
    private String productCode = "PRODUCT1";
    /**
     * Null unless a test sets the platform's tip text before opening the stream.
     */
    private String useTip;
    /**
     * Set only by openStreamWithPushes, before the stream opens; pushes to the session are
     * addressed by this IP.
     */
    private String innerIp;
    /**
     * Started only by the tests that push; stopMachine stops the push server statically whether or
     * not it was started.
     */
    private PushServer push;
    /**
     * The game teaching image URLs; null unless the teaching test sets two.
     */
    private java.util.ArrayList<String> teachUrls;
    /** The game's body-feel settings from the platform (GStreamApp.sensorConfigBean), or null. */
    private com.lornelia.gamestream.core.bean.SensorConfigBean sensorConfig;
    /** The keyboard the platform names for the game's account (GameAccountInfo.keyboard), or null for no account. */
    private String accountKeyboard;
    /**
     * Set by openStream so that stopMachine can run the screen down, and read by a lambda that
     * runs before a test's own activity variable is assigned.
     */
    private ActivityController<GameStreamActivity> controller;

    @BeforeClass
    public static void runAsOnADevice() {
        // Retrofit hands Call callbacks (the keyboard lists) to the main thread only on Dalvik, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Before
    public void startMachine() throws Exception {
        // Binding port 0 lets the system pick a free UDP port; the try closes the probe so that
        // the machine can bind that number itself.
        try (DatagramSocket probe = new DatagramSocket(0)) {
            packetPort = probe.getLocalPort();
        }
        // The machine is given the packet port; its control port is read later through
        // getControlPort.
        machine = new CloudMachineServer(0, packetPort);
        machine.start();
    }

    @After
    public void stopMachine() {
        // Tests that never opened a stream leave controller null, and a screen already destroyed
        // is skipped, so the lifecycle is run down only once.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        machine.stop();
        PushServer.stop();
        // GSCache keeps its preferences statically, as a device's process does: the keyboard last used
        // would open with the next test's stream.
        GSCache.removeLastUsedKeyboard("PRODUCT1");
        // so do the stream settings the menu's pages change
        SPController.getInstance().setMouseSpeed(5);
        SPController.getInstance().setIntValue("key_watch_mode", 2);
        SPController.getInstance().setIntValue("key_gyroscope_sensitivity", 6);
        SPController.getInstance().setBooleanValue("key_frame_scale", true);
        SPController.getInstance().setBooleanValue("key_enable_vibrate", false);
        SPController.getInstance().setStringValue("key_floatmenu_homepage_items", "");
        SPController.getInstance().setBooleanValue("key_live_protocal_agree", false);
        // Live state 0 undoes the 2 that the live-room test sets on the shared SocialBridge
        // instance.
        SocialBridge.getInstance().setLiveState(0);
    }

    /**
     * Polls up to 200 times, idling the main looper and then sleeping 50 ms of real time, for
     * about 10 s at most. The looper's clock does not move, so only tasks already due run. It
     * returns quietly on a timeout and leaves the failure to the assert after it; the last idle
     * runs whatever a reply has just posted, even when done was true at once.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * One finger at (10, 10), with the down time and the event time both now; used for the taps on
     * the network ball.
     */
    private static MotionEvent touch(int action) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 10, 10, 0);
    }

    /** What ExpandArchiveCallbackImpl puts in the GStreamApp from the server_info of a started machine. */
    private GStreamApp connectionData() {
        // The video and audio ports are fixed numbers, while the control port and the delay-test
        // port both point at the machine's control port, and the port found in startMachine goes
        // in as httpcentport.
        GStreamApp app = new GStreamApp();
        app.setHost("127.0.0.1");
        app.setControlPort(machine.getControlPort());
        app.setVideoPort(9001);
        app.setAudioPort(9002);
        app.setTestNetDelayPort(machine.getControlPort());
        app.setHttpcentport(packetPort);
        app.setUseTip(useTip);
        app.setInnerip(innerIp);
        app.setGameTeachUrls(teachUrls);
        app.setSensorConfigBean(sensorConfig);
        // A GameAccountInfo is attached only when a test names a keyboard, so other streams carry
        // no account at all.
        if (accountKeyboard != null) {
            com.lornelia.gamestream.core.bean.GameAccountInfo account = new com.lornelia.gamestream.core.bean.GameAccountInfo();
            account.setKeyboard(accountKeyboard);
            app.setGameAccountInfo(account);
        }
        app.setSessionKey("session-1");
        app.setCid(cid);
        app.setcType("0");
        app.setProductCode(productCode);
        app.setUserName("13800000101");
        app.setTourists("0");
        // The token of the user the test has signed in, read when openStream runs, so tests sign
        // in before opening the stream.
        app.setWssToken(DLUserManager.getInstance().getUserToken());
        return app;
    }

    /** Launches the screen from a screen of the app, gives it its surface, and waits for the control handshake. */
    private GameStreamActivity openStream() throws Exception {
        // Launching through a caller lets launch build the intent with its own extras; the test
        // then takes that intent from the caller's shadow and builds the real screen from it.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        GameStreamActivity.launch(caller, connectionData());
        InstrumentationHookRule.restore();
        Intent intent = Shadows.shadowOf(caller).getNextStartedActivity();
        // setup runs create, start, resume and visible; the controller is kept in the field for
        // stopMachine.
        controller = Robolectric.buildActivity(GameStreamActivity.class, intent).setup();
        giveSurface(controller.get());
        return controller.get();
    }

    /** The display creates the stream's surface; GameView connects once it has a size. Waits for the control handshake. */
    private void giveSurface(Activity activity) throws Exception {
        StreamView streamView = activity.findViewById(R.id.surface_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = Shadow.<ShadowSurfaceView>extract(streamView).getFakeSurfaceHolder();
        // Every registered callback hears surfaceCreated before the size change, in the same order
        // as on a device.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 1920, 1080);
        // resolutionConfirm is the fourth handshake message, after conn, initStateSync and
        // resolutionListGet, so its arrival means the connection is up.
        await(() -> machine.receivedTypes().contains("resolutionConfirm"));
    }

    /** Taps the floating network ball, which opens the in-game menu. */
    private static void openMenu(GameStreamActivity activity) throws Exception {
        View ball = activity.findViewById(R.id.network_float_ball);
        // A down and an up at the same point with no move between them, so the ball takes them as
        // a tap.
        ball.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        ball.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        // The menu appears through posted work, so its visibility is polled instead of checked at
        // once.
        await(() -> activity.findViewById(R.id.float_ball_menu).getVisibility() == View.VISIBLE);
    }

    @Test
    public void streamConnectsToTheMachineAndTheBallOpensTheMenu() throws Exception {
        GameStreamActivity activity = openStream();
        assertEquals(java.util.Arrays.asList("conn", "initStateSync", "resolutionListGet", "resolutionConfirm"),
                machine.receivedTypes().subList(0, 4));

        openMenu(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.float_ball_menu).getVisibility());
    }

    @Test
    public void choosingUltraClearAsksTheMachineForItsBitrate() throws Exception {
        GameStreamActivity activity = openStream();
        openMenu(activity);

        // Picture page, then the quality choice, then quality_3, the ultra-clear option the test
        // names.
        activity.findViewById(R.id.btn_frame).performClick();
        activity.findViewById(R.id.picturequality_selection).performClick();
        activity.findViewById(R.id.quality_3).performClick();
        await(() -> machine.receivedTypes().contains("birateChange"));

        JsonObject change = null;
        // Scans every message received and keeps the last birateChange, so a repeated request is
        // checked by its latest value.
        for (String message : machine.received()) {
            JsonObject json = JsonParser.parseString(message).getAsJsonObject();
            if ("birateChange".equals(json.get("type").getAsString())) {
                change = json;
            }
        }
        // val1 carries the bitrate asked for: 8000 at this level.
        assertEquals(8000, change.get("val1").getAsInt());
    }

    /** Starts a machine for the member at the API stand-in the way the connect flow does; returns its c_id. */
    private static String startMachineAtThePlatform(String token) throws Exception {
        // Runs the connect flow's three calls in order, each with the user's Token header.
        // server_connection yields the c_id; server takes it and yields the ser_id inside
        // server_info; server_confirm takes both. The replies are read by path with no status
        // check, so a refused call surfaces as an exception here.
        OkHttpClient client = new OkHttpClient();
        String base = "http://bc.cloudplay.example/v1/provider/";
        JsonObject connection = call(client, new Request.Builder().url(base + "server_connection?product_code=g1001"), token);
        String cid = connection.getAsJsonObject("data").get("c_id").getAsString();
        JsonObject server = call(client, new Request.Builder().url(base + "server")
                .post(new FormBody.Builder().add("c_id", cid).add("product_code", "g1001").build()), token);
        String serId = server.getAsJsonObject("data").getAsJsonObject("server_info").get("ser_id").getAsString();
        call(client, new Request.Builder().url(base + "server_confirm")
                .post(new FormBody.Builder().add("c_id", cid).add("ser_id", serId).build()), token);
        return cid;
    }

    private static JsonObject call(OkHttpClient client, Request.Builder request, String token) throws Exception {
        // try-with-resources closes the response after its body has been read in full and parsed.
        try (Response r = client.newCall(request.header("Token", token).build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    @Test
    public void exitReleasesTheMachineAfterTheUserConfirms() throws Exception {
        String token = logInByCode("13800000102");
        // A real c_id from the platform replaces the default, so the exit below releases a machine
        // the platform knows about.
        cid = startMachineAtThePlatform(token);
        GameStreamActivity activity = openStream();
        openMenu(activity);
        // The menu asks the platform for the session (use_info: online time, may be released) when it opens.
        TextView onlineTime = activity.findViewById(R.id.tv_online_duration);
        await(() -> onlineTime.getText().length() > 0);

        // The menu's exit button shows the logout text before it is pressed.
        TextView exit = activity.findViewById(R.id.btn_cancel);
        assertEquals(activity.getString(R.string.dl_menu_logout), exit.getText().toString());
        exit.performClick();
        // The exit page is reached through the parent of its yes/no pair; its text is polled
        // because it is filled in once the platform's reply arrives.
        View exitPage = (View) activity.findViewById(R.id.wrong_right).getParent();
        TextView text = exitPage.findViewById(R.id.text);
        await(() -> text.getText().toString().contains("释放"));
        assertTrue(text.getText().toString().contains("释放云电脑"));
        // right in the wrong_right pair confirms, and the screen finishes only after the release
        // has gone through, hence the wait.
        activity.findViewById(R.id.wrong_right).findViewById(R.id.right).performClick();
        await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        JsonObject after = call(new OkHttpClient(), new Request.Builder()
                .url("http://bc.cloudplay.example/v1/provider/exit_server_msg?c_id=" + cid), token);
        assertEquals(100014, after.get("status").getAsInt()); // the platform has no machine for c_id any more
    }

    @Test
    public void theRelayOwnersExitPageOpensAgainAfterItIsCancelled() throws Exception {
        String token = logInByCode("13800000103");
        cid = startMachineAtThePlatform(token);
        GameStreamActivity activity = openStream();
        ((FloatMenuLayout) activity.findViewById(R.id.float_ball_menu)).setMenuType(2); // the relay's owner, in control
        openMenu(activity);
        TextView onlineTime = activity.findViewById(R.id.tv_online_duration);
        await(() -> onlineTime.getText().length() > 0);
        View decor = activity.getWindow().getDecorView();

        // The first tap opens the exit page, wrong cancels it, and the second tap must find the
        // page again and show it.
        activity.findViewById(R.id.owner_cancel).performClick();
        shown(decor, ExitSessionView.class).findViewById(R.id.wrong).performClick();
        activity.findViewById(R.id.owner_cancel).performClick();

        assertNotNull(shown(decor, ExitSessionView.class));
    }

    @Test
    public void withThePlayTimeUsedUpTheMenusExtraTimeGoesOnByVolume() throws Exception {
        String token = logInByCode("13801160001");
        cid = startMachineAtThePlatform(token);
        // The server marks the member's play time as used up before the stream opens, so the
        // menu's session info reflects that.
        server.useUpTime("13801160001");
        GameStreamActivity activity = openStream();
        openMenu(activity);
        // the menu's session info offers extra time: its button replaces the time package's
        View packTime = activity.findViewById(R.id.btn_packTime);
        // The time package button going away shows that the session reply has arrived and been
        // applied.
        await(() -> packTime.getVisibility() == View.GONE);
        assertTrue(activity.findViewById(R.id.btn_addtime).isShown());

        activity.findViewById(R.id.btn_addtime).performClick();
        PackTimeMenuView page = shown(activity.getWindow().getDecorView(), PackTimeMenuView.class);
        // Only the start of the page's text is checked; the confirm is right in its wrong_right
        // pair, and the toast comes after the platform answers.
        assertTrue(((TextView) page.findViewById(R.id.text)).getText().toString().startsWith("时长已用完"));
        page.findViewById(R.id.wrong_right).findViewById(R.id.right).performClick();
        await(() -> "已切换为按量计费".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("已切换为按量计费", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStreamStartedWithThePlayTimeUsedUpRemindsToJoinTheMembership() throws Exception {
        // No machine is started at the platform here: the used-up time alone makes the screen show
        // the membership banner once it opens.
        logInByCode("13801160002");
        server.useUpTime("13801160002");
        GameStreamActivity activity = openStream();
        View banner = activity.findViewById(R.id.view_tobe_member);
        await(banner::isShown);

        assertTrue(banner.isShown());
        // The open-VIP text and a close button that shows, unlike the time-will-over push further
        // down, whose banner shows a recharge text and no close button.
        assertEquals(activity.getString(R.string.dl_open_vip), ((TextView) activity.findViewById(R.id.btn_charge)).getText().toString());
        assertTrue(activity.findViewById(R.id.img_close).isShown());
    }

    @Test
    public void aKeyboardPluggedInInTouchModeOffersMouseModeThenTheSogouInputTip() throws Exception {
        // Touch mode and a particular default input method are set before the stream opens; the
        // input tip checked last is the one for this method.
        SPController.getInstance().setBooleanValue("key_mouse_mode", false);
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.DEFAULT_INPUT_METHOD, "com.sohu.inputmethod.sogou/.SogouIME");
        GameStreamActivity activity = openStream();
        // An alphabetic keyboard with id 9, the id passed to the listeners below.
        InputDevice keyboard = InputDeviceBuilder.newBuilder().setId(9).setName("keyboard")
                .setSources(InputDevice.SOURCE_KEYBOARD).setKeyboardType(InputDevice.KEYBOARD_TYPE_ALPHABETIC).build();
        android.hardware.input.InputManager input = activity.getSystemService(android.hardware.input.InputManager.class);
        // Adding the device to the shadow only puts it in the system's list; the listeners are
        // told about it by hand below.
        Shadow.<ShadowInputManager>extract(input).addInputDevice(keyboard);
        // the system tells the input-device listeners the app registered
        Object inputManagers = org.robolectric.util.ReflectionHelpers.callStaticMethod(
                Class.forName("android.hardware.input.InputManagerGlobal"), "getInstance");
        // Reflection reads InputManagerGlobal's list of listener delegates, and each delegate's
        // mListener gets onInputDeviceAdded(9), as the system would call it.
        for (Object delegate : (java.util.List<?>) org.robolectric.util.ReflectionHelpers.getField(inputManagers, "mInputDeviceListeners")) {
            org.robolectric.util.ReflectionHelpers.<android.hardware.input.InputManager.InputDeviceListener>getField(delegate, "mListener")
                    .onInputDeviceAdded(9);
        }

        // The first dialog offers mouse mode; its confirm turns mouse mode on and shows the
        // cursor.
        PromptDialog mouseMode = (PromptDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.dl_mouse_mode_tip_new), mouseMode.getContentTv().getText().toString());
        mouseMode.getConfirmBtn().performClick();
        // The next dialog comes through posted work, so the test waits until the latest dialog is
        // no longer the mouse-mode one.
        await(() -> ShadowDialog.getLatestDialog() != mouseMode);
        assertTrue(SPController.getInstance().getBooleanValue("key_mouse_mode", false));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_mouse_cursor).getVisibility());

        PromptDialog inputTip = (PromptDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.dl_input_method_tip), inputTip.getContentTv().getText().toString());
        // Cancel on the input tip turns the tip off for good: its preference becomes false.
        inputTip.getCancelBtn().performClick();
        assertFalse(SPController.getInstance().getBooleanValue("key_need_show_tip_input_method", true));
    }

    @Test
    public void leavingClosesTheScreenAndItsControlConnection() throws Exception {
        GameStreamActivity activity = openStream();
        openMenu(activity);

        activity.findViewById(R.id.btn_leave).performClick();
        // Leaving finishes the screen at once, but the control connection stays open until the
        // lifecycle runs down.
        assertTrue(activity.isFinishing());
        assertEquals(1, machine.connectedClients());
        // pause and stop are driven by hand here; the close reaches the machine on another thread,
        // hence the wait.
        controller.pause().stop();
        await(() -> machine.connectedClients() == 0);
        assertEquals(0, machine.connectedClients());
        assertTrue(machine.receivedTypes().contains("connClose")); // the machine is told the user left
    }

    /** The first shown view of the given type under root (the menu builds its pages as views of their own class). */
    private static <T extends View> T shown(View root, Class<T> type) {
        // Depth-first, parent before children, in child order. isShown also needs every ancestor
        // visible, so hidden pages of the same class are passed over. Returns null when nothing
        // matches.
        if (type.isInstance(root) && root.isShown()) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = shown(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the stream and waits until the stream library's first frame has begun the session. */
    private GameStreamActivity openStartedStream() throws Exception {
        GameStreamActivity activity = openStream();
        View loading = activity.findViewById(R.id.frame_start_connect_loading);
        // The loading frame goes once the shadowed library's first frame has started the session.
        await(() -> loading.getVisibility() == View.GONE);
        // Drains what the session start sent, such as the type 4 packet, so later reads see only
        // the packets the test itself caused.
        NativeStreamLibrary.takeSentPackets();
        return activity;
    }

    /** Turns a menu page's switch as the user's finger does (the pages ignore switches set by code). */
    private static void press(CompoundButton toggle) {
        // Pressed during the click and released after it, so the click reads as coming from a
        // touch.
        toggle.setPressed(true);
        toggle.performClick();
        toggle.setPressed(false);
    }

    @Test
    @Config(shadows = NativeStreamLibrary.class)
    public void theFirstFrameEndsTheLoadingAndHandsTheMachineTheControls() throws Exception {
        GameStreamActivity activity = openStream();
        View loading = activity.findViewById(R.id.frame_start_connect_loading);
        await(() -> loading.getVisibility() == View.GONE);

        assertEquals(View.GONE, loading.getVisibility());
        // enableRemoteOperate: the session begins with a rumble packet (type 4) that turns remote control on.
        byte[] first = NativeStreamLibrary.takeSentPackets().get(0);
        assertEquals(4, first[0]);
    }

    @Test
    @Config(shadows = NativeStreamLibrary.class)
    public void aGamepadButtonAndStickGoToTheMachineAsGamepadState() throws Exception {
        GameStreamActivity activity = openStartedStream();
        // One device, id 7, with both gamepad and joystick sources, so the key and the stick come
        // from the same pad.
        InputDevice pad = InputDeviceBuilder.newBuilder().setId(7).setName("pad")
                .setSources(InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_JOYSTICK).build();

        long now = SystemClock.uptimeMillis();
        // Device id 7 and the gamepad source go into the event itself; setDevice on its shadow
        // makes getDevice return the pad built above.
        KeyEvent buttonA = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 0, 0, 7, 0, 0,
                InputDevice.SOURCE_GAMEPAD);
        Shadow.<ShadowInputEvent>extract(buttonA).setDevice(pad);
        activity.dispatchKeyEvent(buttonA);
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords()};
        coords[0].setAxisValue(MotionEvent.AXIS_X, 1f);
        // One pointer with AXIS_X at 1, full right, from device 7 with the joystick source, sent
        // as a generic motion to the stream view.
        MotionEvent stick = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1, properties, coords, 0, 0, 1f, 1f,
                7, 0, InputDevice.SOURCE_JOYSTICK, 0);
        Shadow.<ShadowInputEvent>extract(stick).setDevice(pad);
        activity.findViewById(R.id.surface_view).dispatchGenericMotionEvent(stick);

        java.util.List<ByteBuffer> pads = new java.util.ArrayList<>();
        // Keeps only packets of type 3, the gamepad state, each read little-endian.
        for (byte[] packet : NativeStreamLibrary.takeSentPackets()) {
            if (packet[0] == 3) {
                pads.add(ByteBuffer.wrap(packet).order(ByteOrder.LITTLE_ENDIAN));
            }
        }
        // Two states: one for the button press, and one for the stick move that repeats the held
        // button.
        assertEquals(2, pads.size());
        assertEquals(InputDeviceTracker.A_FLAG, pads.get(0).getShort(2));  // buttons
        assertEquals(InputDeviceTracker.A_FLAG, pads.get(1).getShort(2));  // still held
        // An axis value of 1 becomes 32767, the largest signed 16-bit value.
        assertEquals(32767, pads.get(1).getShort(6));                      // left stick x
    }

    @Test
    @Config(shadows = NativeStreamLibrary.class)
    public void repairFromTheMenuAsksTheMachineAndTellsTheResult() throws Exception {
        GameStreamActivity activity = openStartedStream();
        openMenu(activity);

        // Function page, then recovery, then confirm in the recovery page's yes/no pair; the toast
        // comes once the machine has answered.
        activity.findViewById(R.id.btn_function).performClick();
        activity.findViewById(R.id.game_recovery).performClick();
        GameRecoveryView recovery = shown(activity.getWindow().getDecorView(), GameRecoveryView.class);
        recovery.findViewById(R.id.wrong_right).findViewById(R.id.right).performClick();
        String success = activity.getString(R.string.dl_game_repair_success);
        await(() -> success.equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(success, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void touchModeFromTheMenuHidesTheMouseCursor() throws Exception {
        GameStreamActivity activity = openStream();
        openMenu(activity);

        // Operation page, then pointer mode, then touch mode on the page that opens.
        activity.findViewById(R.id.btn_operation).performClick();
        activity.findViewById(R.id.point_mode).performClick();
        PointModeView modes = shown(activity.getWindow().getDecorView(), PointModeView.class);
        modes.findViewById(R.id.touch_mode).performClick();

        // The cursor becomes INVISIBLE rather than GONE, and the mouse-mode preference is written
        // as false.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_mouse_cursor).getVisibility());
        assertFalse(SPController.getInstance().getBooleanValue("key_mouse_mode", true));
    }

    @Test
    public void stretchFromTheMenuFillsTheScreenAndIsKept() throws Exception {
        GameStreamActivity activity = openStream();
        openMenu(activity);

        activity.findViewById(R.id.btn_frame).performClick();
        activity.findViewById(R.id.fullscreen_display).performClick();
        StretchVideoView stretch = shown(activity.getWindow().getDecorView(), StretchVideoView.class);
        press(stretch.findViewById(R.id.dl_switch));
        StreamView streamView = activity.findViewById(R.id.surface_view);
        int black = activity.getResources().getColor(R.color.dl_alpha_01_black);
        // The background is set through later work, so the test polls for the exact colour
        // resource and then checks the preference that keeps the choice.
        await(() -> streamView.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) streamView.getBackground()).getColor() == black);

        assertEquals(black, ((ColorDrawable) streamView.getBackground()).getColor());
        assertTrue(SPController.getInstance().getBooleanValue("key_enabel_stretch_video", false));
    }

    @Test
    public void monitorFromTheMenuShowsTheRealtimeMonitor() throws Exception {
        GameStreamActivity activity = openStream();
        openMenu(activity);

        activity.findViewById(R.id.btn_function).performClick();
        activity.findViewById(R.id.realtime_monitor).performClick();
        RealtimeMonitorMenuView page = shown(activity.getWindow().getDecorView(), RealtimeMonitorMenuView.class);
        press(page.findViewById(R.id.dl_switch));
        // The monitor view is added after the switch, so the whole window is searched until one
        // shows.
        await(() -> shown(activity.getWindow().getDecorView(), MonitorView.class) != null);

        assertNotNull(shown(activity.getWindow().getDecorView(), MonitorView.class));
    }

    @Test
    public void audioFromTheMenuTurnsTheMicrophoneOnWhenAllowed() throws Exception {
        GameStreamActivity activity = openStream();
        // The permission is granted before the menu opens, so the switch turns on at once; a later
        // test covers the case without it.
        Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        openMenu(activity);

        activity.findViewById(R.id.btn_function).performClick();
        activity.findViewById(R.id.voice_black).performClick();
        VoiceBlackView page = shown(activity.getWindow().getDecorView(), VoiceBlackView.class);
        Switch microphone = page.findViewById(R.id.dl_switch);
        press(microphone);

        assertTrue(microphone.isChecked());
        assertTrue(SPController.getInstance().getBooleanValue("key_enable_audio_record", false));
    }

    @Test
    public void shareFromTheMenuCopiesTheGamesLink() throws Exception {
        GameStreamActivity activity = openStream();
        Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        openMenu(activity);

        activity.findViewById(R.id.btn_function).performClick();
        activity.findViewById(R.id.share).performClick();
        ShareMenuView page = shown(activity.getWindow().getDecorView(), ShareMenuView.class);
        page.findViewById(R.id.copy_link).performClick();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is read back from the first item of the primary clip.
        assertEquals("https://www.share.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The last recharge page the stream asked the app for (its broadcast to the app's receiver), or null. */
    private static Intent lastRechargeAsked(Activity activity) {
        // Walks every broadcast the application sent and keeps the last one with the recharge
        // action, so repeated requests give the latest.
        Intent recharge = null;
        for (Intent broadcast : Shadows.shadowOf(activity.getApplication()).getBroadcastIntents()) {
            if (CommonTaskUtils.ACTION_RECHARGE.equals(broadcast.getAction())) {
                recharge = broadcast;
            }
        }
        return recharge;
    }

    @Test
    public void rechargeFromTheMenuAsksTheAppForItsRechargePage() throws Exception {
        GameStreamActivity activity = openStream();
        openMenu(activity);

        activity.findViewById(R.id.btn_Recharge).performClick();
        // Idling lets the click's posted broadcast go out before the list is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        Intent recharge = lastRechargeAsked(activity);
        // The broadcast is explicit, aimed at the app's receiver class, and carries the stream's
        // product code.
        assertEquals("com.lornelia.cloud.receiver.AppBroadCastReceiver", recharge.getComponent().getClassName());
        assertEquals("PRODUCT1", recharge.getStringExtra("com.lornelia.gamestream.KEY_PRODUCT_CODE"));
    }

    @Test
    public void theLivePageOpensALiveRoomOfTheGameOnceItsTermsAreAgreed() throws Exception {
        logInAsMember("13801460001"); // on the catalog's "voice_live_whitelist"
        GameStreamActivity activity = openStream();
        openMenu(activity);

        activity.findViewById(R.id.btn_broadcast).performClick();
        BroadcastView page = shown(activity.getWindow().getDecorView(), BroadcastView.class);
        // The first start, before the terms are ticked, is refused with the select-terms toast.
        page.findViewById(R.id.start_broadcast).performClick();
        assertEquals(activity.getString(R.string.dl_menu_tip_select_broadcast_protocal), ShadowToast.getTextOfLatestToast());
        // Ticking iv_protocal agrees to the terms; the second start goes on, and the agreement is
        // stored.
        page.findViewById(R.id.iv_protocal).performClick();
        page.findViewById(R.id.start_broadcast).performClick();
        // the voice module, told by its local broadcast, asks whether the user may go live and opens the live room's build
        Intent[] build = new Intent[1];
        // getNextStartedActivity removes what it returns, so the one-element array keeps the
        // intent the lambda polled.
        await(() -> (build[0] = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity()) != null);

        assertEquals(BuildRoomActivity.class.getName(), build[0].getComponent().getClassName());
        assertEquals(1, build[0].getIntExtra("GAME_ID", 0)); // PRODUCT1
        assertEquals(2, build[0].getIntExtra("room_type", 0));
        assertTrue(SPController.getInstance().getBooleanValue("key_live_protocal_agree", false));
    }

    @Test
    public void whileTheVoiceRoomIsLiveTheMenuOffersNoLivePage() throws Exception {
        SocialBridge.getInstance().setLiveState(2); // as the voice module's live room does once it publishes
        GameStreamActivity activity = openStream();
        openMenu(activity);

        assertEquals(View.GONE, activity.findViewById(R.id.btn_broadcast).getVisibility());
    }

    @Test
    @Config(shadows = NativeStreamLibrary.class)
    public void theTestScreenStreamsInItsDlGameViewAndEndsWhenLeft() throws Exception {
        // This screen is opened directly, with no caller; the test puts the connection data in its
        // extra itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameTestActivity.class)
                .putExtra("com.lornelia.gamestream.KEY_GSTREAM_KEY", connectionData());
        InstrumentationHookRule.restore();
        // Its own controller, not the field, so stopMachine will not run it down; the test
        // destroys it at the end.
        ActivityController<GameTestActivity> test = Robolectric.buildActivity(GameTestActivity.class, intent).setup();
        ViewGroup root = test.get().findViewById(R.id.flt_root);
        // The game view is already the root's first child before the surface is given.
        assertTrue(root.getChildAt(0) instanceof DlGameView);
        giveSurface(test.get());
        View loading = test.get().findViewById(R.id.frame_start_connect_loading);
        await(() -> loading.getVisibility() == View.GONE);
        assertEquals(View.GONE, loading.getVisibility());

        // Pausing and stopping alone finish this screen and close its connection to the machine.
        test.pause().stop();
        assertTrue(test.get().isFinishing());
        await(() -> machine.connectedClients() == 0);
        assertEquals(0, machine.connectedClients());
        test.destroy();
    }

    /** The key of the word keyboard that types code (its character). */
    private static View wordKey(View root, int code) {
        // Depth-first search for the Keyboard key view whose getCode matches; visibility is not
        // checked, and null means there is no such key.
        if (root instanceof Keyboard && ((Keyboard) root).getCode() == code) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = wordKey(((ViewGroup) root).getChildAt(i), code);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the word keyboard from the menu; returns it once shown (the menu closes with its animation first). */
    private static View openWordKeyboard(GameStreamActivity activity) throws Exception {
        openMenu(activity);
        activity.findViewById(R.id.btn_operation).performClick();
        activity.findViewById(R.id.text_keyboard).performClick();
        View words = activity.findViewById(R.id.word_keyboard);
        // advanceUntil moves the looper clock, which the menu's closing animation needs before the
        // keyboard can show; await would only run tasks already due.
        advanceUntil(words::isShown);
        return words;
    }

    /** The key packets (type 5) sent since the last take, as "action key" (action 3 down, 4 up; key: virtual key). */
    private static java.util.List<String> sentKeys() {
        // Drains the recorded packets, so a second call returns only keys sent since the first.
        java.util.List<String> keys = new java.util.ArrayList<>();
        for (byte[] packet : NativeStreamLibrary.takeSentPackets()) {
            if (packet[0] == 5) {
                // The key byte is masked to the range 0 to 255: Ctrl's 162 is stored as the signed
                // byte -94 and would print as that.
                keys.add(packet[1] + " " + (packet[2] & 0xFF));
            }
        }
        return keys;
    }

    /** The key packets sent from now until count of them have come (the screen's clock runs, at most 5 s). */
    private static java.util.List<String> sentKeys(int count) throws InterruptedException {
        java.util.List<String> keys = new java.util.ArrayList<>();
        // Keys are added up across rounds because each take drains them; fewer than count come
        // back if 5 s of clock pass first.
        advanceUntil(() -> {
            keys.addAll(sentKeys());
            return keys.size() >= count;
        });
        return keys;
    }

    @Test
    @Config(shadows = NativeStreamLibrary.class)
    public void theWordKeyboardFromTheMenuTypesOnTheMachine() throws Exception {
        GameStreamActivity activity = openStartedStream();
        View words = openWordKeyboard(activity);
        assertTrue(words.isShown());
        // The key is found by its character code, 'a' (97), while the packets carry key 65.
        View a = wordKey(words, 'a');
        long now = SystemClock.uptimeMillis();
        // Down and up at (5, 5), inside the key, sent straight to its view.
        a.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));

        assertEquals(java.util.Arrays.asList("3 65", "4 65"), sentKeys());
    }

    /** Opens the started stream's game keyboard from the menu, its first-use guides taken as seen. */
    private GameStreamActivity openGameKeyboardPastItsGuides() throws Exception {
        // No extra steps in the menu.
        return openGameKeyboardPastItsGuides(screen -> { });
    }

    /** The same, after the given steps in the menu. */
    private GameStreamActivity openGameKeyboardPastItsGuides(java.util.function.Consumer<GameStreamActivity> inTheMenu) throws Exception {
        // Both guide flags are set false before the stream opens, so the keyboard's first-use
        // guides do not appear.
        com.lornelia.base.db.SPController.getInstance().setBooleanValue("key_virtual_keyboard_main_guide_show", false);
        com.lornelia.base.db.SPController.getInstance().setBooleanValue("key_is_first_edit_gkeyboard", false);
        GameStreamActivity activity = openStartedStream();
        openMenu(activity);
        // The extra steps run while the menu is open, before the operation page is entered to open
        // the game keyboard.
        inTheMenu.accept(activity);
        activity.findViewById(R.id.btn_operation).performClick();
        activity.findViewById(R.id.game_keyboard).performClick();
        return activity;
    }

    @Test
    @Config(shadows = NativeStreamLibrary.class)
    public void theRockerOfAnOfficialKeyboardInUsePressesItsKeysOnTheMachine() throws Exception {
        logInByCode("13800380001");
        GameStreamActivity activity = openGameKeyboardPastItsGuides();
        // Entry 3 of the official list is a keyboard with a rocker.
        useOfficialKeyboard(activity, 3);
        CRockerView rocker = shownRocker(activity);
        // Drains the packets sent while the keyboard was put in use, leaving only those from the
        // drag.
        NativeStreamLibrary.takeSentPackets();

        // Coordinates are in the rocker's own frame: down at its centre, then straight up to 5% of
        // its width from its top, and release there.
        int w = rocker.getWidth();
        long now = SystemClock.uptimeMillis();
        rocker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, w / 2f, w / 2f, 0));
        rocker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, w / 2f, w * 0.05f, 0));
        rocker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, w / 2f, w * 0.05f, 0));

        assertEquals(java.util.Arrays.asList("3 87", "4 87"), sentKeys()); // W
    }

    /** Uses the entry at position of the official list (the word keyboard, the upload entry, then the platform's keyboards). */
    private static void useOfficialKeyboard(GameStreamActivity activity, int position) throws Exception {
        // Waits, with the clock running, until the official list has loaded.
        advanceUntil(() -> OfficialKeyboardPickTest.officialList(activity) != null);
        // The entry at position is tapped, then the main panel's use button puts it in use.
        OfficialKeyboardPickTest.tapEntry(activity, 6, position + 1, position);
        activity.findViewById(R.id.dl_dialog_virtual_main_use).performClick();
    }

    /** The rocker of the keyboard in use, once it is shown and laid out. */
    private static CRockerView shownRocker(GameStreamActivity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Polled until a rocker shows and has a width, since the drag coordinates are worked out
        // from it.
        await(() -> shown(root, CRockerView.class) != null && shown(root, CRockerView.class).getWidth() > 0);
        return shown(root, CRockerView.class);
    }

    /** Uses the official keyboard 切换键盘 (one switch key, linked to 赛车方向键) and taps its key. */
    private static void pressTheSwitchKey(GameStreamActivity activity) throws Exception {
        // Entry 4 is the switch-key keyboard.
        useOfficialKeyboard(activity, 4);
        View root = activity.getWindow().getDecorView();
        // Polled until the key shows and has been laid out, so the tap at (5, 5) lands inside it.
        await(() -> shown(root, CustomKeyViewNew.class) != null && shown(root, CustomKeyViewNew.class).getWidth() > 0);
        CustomKeyViewNew switchKey = shown(root, CustomKeyViewNew.class);
        long now = SystemClock.uptimeMillis();
        switchKey.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        switchKey.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    @Config(shadows = NativeStreamLibrary.class)
    public void pressVibrationTurnedOnInTheMenuVibratesWhenAKeyIsPressed() throws Exception {
        logInByCode("13801390001");
        // Vibration is turned on in the menu before the game keyboard opens.
        GameStreamActivity activity = openGameKeyboardPastItsGuides(screen -> {
            screen.findViewById(R.id.btn_operation).performClick();
            shown(screen.getWindow().getDecorView(), OperationView.class).findViewById(R.id.press_vibration).performClick();
            press(shown(screen.getWindow().getDecorView(), PressVibrationMenuView.class).findViewById(R.id.dl_switch));
        });
        pressTheSwitchKey(activity);

        assertTrue(SPController.getInstance().getBooleanValue("key_enable_vibrate", false));
        // The vibrator's last duration was 30 ms, from pressing the switch key.
        assertEquals(30, Shadows.shadowOf(activity.getSystemService(android.os.Vibrator.class)).getMilliseconds());
    }

    @Test
    @Config(shadows = NativeStreamLibrary.class)
    public void watchModeThreeChosenInTheMenuFadesTheKeysTenSecondsAfterATap() throws Exception {
        logInByCode("13801390002");
        // Watch mode 3 is chosen on the frame page before the game keyboard opens.
        GameStreamActivity activity = openGameKeyboardPastItsGuides(screen -> {
            screen.findViewById(R.id.btn_frame).performClick();
            shown(screen.getWindow().getDecorView(), FrameMenuView.class).findViewById(R.id.picturequality_watch_mode).performClick();
            shown(screen.getWindow().getDecorView(), WatchModeView.class).findViewById(R.id.mode3).performClick();
        });
        useOfficialKeyboard(activity, 3);
        shownRocker(activity);
        // The helper view that holds the keys; its alpha shows the fade.
        View keys = shown(activity.getWindow().getDecorView(), CustomDragViewHelper.class);
        // 30 s of clock with no touch lets the idle fade run to its end.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(30));
        assertEquals(0f, keys.getAlpha(), 0f); // left alone, the keys fade

        // A tap on the stream brings the keys back to full alpha.
        tap(activity.findViewById(R.id.surface_view));
        assertEquals(1f, keys.getAlpha(), 0f);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        assertEquals(1f, keys.getAlpha(), 0f); // watch mode 2 fades them after 5 s
        // 5 more seconds, 11 in all since the tap, and they have faded, so the fade falls between
        // 6 and 11 s after the tap.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertEquals(0f, keys.getAlpha(), 0f);
    }

    @Test
    public void frameScaleTurnedOffInTheMenuIsKeptAndApplied() throws Exception {
        GameStreamActivity activity = openStream();
        openMenu(activity);

        activity.findViewById(R.id.btn_frame).performClick();
        shown(activity.getWindow().getDecorView(), FrameMenuView.class).findViewById(R.id.frame_scale).performClick();
        // stopMachine resets frame scale to true, so pressing the switch turns it off.
        press(shown(activity.getWindow().getDecorView(), FrameScaleSwitchView.class).findViewById(R.id.dl_switch));

        assertFalse(SPController.getInstance().getBooleanValue("key_frame_scale", true));
        assertFalse(com.evvovia.gamestream.core.constant.ConstantData.IS_ENABLE_FRAME_SCALE); // what StreamView's touch reads
    }

    @Test
    public void aPagePutOnTheMenusHomePageOpensFromThere() throws Exception {
        GameStreamActivity activity = openStream();
        openMenu(activity);
        View decor = activity.getWindow().getDecorView();

        // The home page's customize button opens the editor; clear empties the home items,
        // watch_mode adds one page, and save writes them.
        shown(decor, HomePageView.class).findViewById(R.id.customize).performClick();
        CustomizeHomePageView customize = shown(decor, CustomizeHomePageView.class);
        customize.findViewById(R.id.customize_clear).performClick();
        customize.findViewById(R.id.watch_mode).performClick();
        customize.findViewById(R.id.customize_save).performClick();
        RecyclerView items = shown(decor, HomePageView.class).findViewById(R.id.items);
        // The list's first holder appears only after a layout pass, so it is polled before use.
        await(() -> items.findViewHolderForAdapterPosition(0) != null);
        // Exactly one item, because clear removed the earlier ones.
        assertEquals(1, items.getAdapter().getItemCount());
        items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item).performClick();

        assertNotNull(shown(decor, WatchModeView.class));
    }

    @Test
    @Config(shadows = NativeStreamLibrary.class)
    public void theSwitchKeyOfAKeyboardInUseListsItsKeyboardsAndSwitchesToThePickedOne() throws Exception {
        logInByCode("13801270100");
        GameStreamActivity activity = openGameKeyboardPastItsGuides();
        pressTheSwitchKey(activity);

        // Pressing the switch key opens the switch dialog as the latest dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SwitchKeyboardDialog);
        RecyclerView keyboards = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_switch_key_board_recycler_view);
        // Two keyboards are listed; holder 1 is polled because the list fills after the platform's
        // reply.
        await(() -> keyboards.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, keyboards.getAdapter().getItemCount());
        // Picking the second one loads that keyboard and closes the dialog.
        keyboards.findViewHolderForAdapterPosition(1).itemView.performClick();

        // the picked keyboard comes from the platform and replaces the one in use
        assertNotNull(shownRocker(activity));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @Config(shadows = NativeStreamLibrary.class)
    public void theConfigKeyboardButtonOffersTheGamesOwnKeyboardAndOpensItOnConfirm() throws Exception {
        logInByCode("13801270101");
        // Set before the stream opens, so connectionData gives the session an account that names
        // keyboard 502.
        accountKeyboard = "502";
        GameStreamActivity activity = openGameKeyboardPastItsGuides();
        // The switch-key keyboard is put in use first; after that the title's config button
        // appears.
        useOfficialKeyboard(activity, 4);
        advanceUntil(() -> activity.findViewById(R.id.dl_virtual_title_config_keyboard).isShown());

        activity.findViewById(R.id.dl_virtual_title_config_keyboard).performClick();
        PromptDialog prompt = (PromptDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(activity.getString(R.string.dl_switch_config_keyboard_tip), prompt.getContentTv().getText().toString());
        // Confirming opens the account's keyboard, the one with a rocker.
        prompt.getConfirmBtn().performClick();

        assertNotNull(shownRocker(activity)); // 赛车方向键, the account's keyboard
    }

    /** Lets the screen's clock run (animations, layout passes) until done, at most 5 s of it (and 2.5 s of real time for replies). */
    private static void advanceUntil(BooleanSupplier done) throws InterruptedException {
        advanceUntil(50, done);
    }

    /** Lets the screen's clock run until done, at most steps tenths of a second of it (and half as much real time). */
    private static void advanceUntil(int steps, BooleanSupplier done) throws InterruptedException {
        // Each round moves the looper clock 100 ms, running tasks that fall due, then sleeps 50 ms
        // of real time for replies from other threads. There is no final check: on a timeout it
        // returns quietly and the assert after it fails.
        for (int i = 0; i < steps && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    @Test
    public void theGameKeyboardFirstOpensWithItsGuides() throws Exception {
        GameStreamActivity activity = openStream();
        openMenu(activity);

        activity.findViewById(R.id.btn_operation).performClick();
        activity.findViewById(R.id.game_keyboard).performClick();
        // The guide view is looked up each round, because it does not exist until the keyboard has
        // opened.
        advanceUntil(() -> activity.findViewById(R.id.img_guide_text_keyboard) != null
                && activity.findViewById(R.id.img_guide_text_keyboard).isShown());
        assertTrue(activity.findViewById(R.id.img_guide_text_keyboard).isShown());
        // Tapping the text-keyboard guide moves on to the next guide, a dialog.
        activity.findViewById(R.id.img_guide_text_keyboard).performClick();

        // the next guide: the control panel's (its looping hint animation is left alone here)
        assertTrue(ShadowDialog.getLatestDialog() instanceof ControlPanelGuideDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @Config(shadows = NativeStreamLibrary.class)
    public void theTeachButtonOfTheKeyboardTitleShowsTheGameTeaching() throws Exception {
        // the teaching pages the connect flow hands on from AppCache.getGameTeachSteps
        teachUrls = new java.util.ArrayList<>(java.util.Arrays.asList("http://img.example/t1.png", "http://img.example/t2.png"));
        GameStreamActivity activity = openGameKeyboardPastItsGuides();
        // Polled until the create button both exists and shows.
        advanceUntil(() -> activity.findViewById(R.id.dl_dialog_virtual_main_create) != null
                && activity.findViewById(R.id.dl_dialog_virtual_main_create).isShown());
        // Create opens the keyboard editor, whose title carries the teach button.
        activity.findViewById(R.id.dl_dialog_virtual_main_create).performClick();
        advanceUntil(() -> activity.findViewById(R.id.dl_virtual_title_game_teach).isShown());

        activity.findViewById(R.id.dl_virtual_title_game_teach).performClick();
        View root = activity.getWindow().getDecorView();
        advanceUntil(() -> shown(root, GameTeach.class) != null);
        GameTeach teach = shown(root, GameTeach.class);
        // One flipper page for each teaching URL given, so two.
        assertEquals(2, ((android.widget.ViewFlipper) teach.findViewById(R.id.viewflipper)).getChildCount());
    }

    @Test
    @Config(shadows = NativeStreamLibrary.class)
    public void aGuideLineAddedInTheKeyboardEditorIsRemovedFromItsPanel() throws Exception {
        GameStreamActivity activity = openGameKeyboardPastItsGuides();
        advanceUntil(() -> activity.findViewById(R.id.dl_dialog_virtual_main_create) != null
                && activity.findViewById(R.id.dl_dialog_virtual_main_create).isShown());
        activity.findViewById(R.id.dl_dialog_virtual_main_create).performClick();
        advanceUntil(() -> activity.findViewById(R.id.dl_custom_game_keyboard_others).isShown());
        // Others, then vline, add a guide line to the editor as a KeyView.
        activity.findViewById(R.id.dl_custom_game_keyboard_others).performClick();
        activity.findViewById(R.id.dl_custom_game_other_vline).performClick();
        View root = activity.getWindow().getDecorView();
        advanceUntil(() -> shown(root, com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.KeyView.class) != null);
        View line = shown(root, com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.KeyView.class);

        tap(line); // selects it: its panel shows
        // The remove button exists only once the line's panel shows.
        advanceUntil(() -> activity.findViewById(R.id.dl_virtual_line_remove) != null);
        activity.findViewById(R.id.dl_virtual_line_remove).performClick();

        // Once removed, the line has no parent.
        assertEquals(null, line.getParent());
    }

    /** Gives the device a gyroscope (before the stream opens: it looks its sensors up at start). */
    private static Sensor addGyroscope() {
        // A new gyroscope added to the application's SensorManager; tests call this before opening
        // the stream.
        Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class)).addSensor(gyroscope);
        return gyroscope;
    }

    /** In the open menu, picks the body-feel page's first mode (the gyroscope aims the mouse; for a game with tilt keys, left-right tilt). */
    private static void pickTheFirstBodyFeelMode(GameStreamActivity activity) {
        activity.findViewById(R.id.btn_function).performClick();
        activity.findViewById(R.id.bodyfeel_assist).performClick();
        shown(activity.getWindow().getDecorView(), BodyFeelAssistView.class).findViewById(R.id.mode2).performClick();
    }

    /** Turns the device at 0.5 rad/s about its y axis; the relative y of the mouse moves then sent. */
    private static java.util.List<Short> mouseMovesOfAGyroscopeTurn(Sensor gyroscope) {
        // Drains first, so only the moves the turn causes are read; the event goes to every
        // registered listener.
        NativeStreamLibrary.takeSentPackets();
        // Rotation rates for x, y and z: 0.5 about y only.
        SensorEvent turn = SensorEventBuilder.newBuilder(gyroscope, new float[]{0f, 0.5f, 0f}).build();
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class)).sendSensorEventToListeners(turn);
        // Offset 9 holds the relative y.
        return sentMouseMoves(9);
    }

    /**
     * One field of each mouse move sent since the last take (touch packets, type 6, event 0: type, event,
     * pointer, x, y, then relative x at 7 and relative y at 9).
     */
    private static java.util.List<Short> sentMouseMoves(int offset) {
        java.util.List<Short> moves = new java.util.ArrayList<>();
        for (byte[] packet : NativeStreamLibrary.takeSentPackets()) {
            // Type 6 with event 0 is a mouse move; other touch events are skipped.
            if (packet[0] == 6 && packet[1] == 0) {
                // The field is read as a little-endian short at the given offset.
                moves.add(ByteBuffer.wrap(packet).order(ByteOrder.LITTLE_ENDIAN).getShort(offset));
            }
        }
        return moves;
    }

    @Test
    @Config(shadows = NativeStreamLibrary.class)
    public void theGyroscopeChosenInTheMenuMovesTheMachinesMouse() throws Exception {
        Sensor gyroscope = addGyroscope();
        GameStreamActivity activity = openStartedStream();
        openMenu(activity);
        pickTheFirstBodyFeelMode(activity);

        // 0.5 rad/s * the default sensitivity 6 * 2 = 6 steps
        assertEquals(java.util.Collections.singletonList((short) -6), mouseMovesOfAGyroscopeTurn(gyroscope));
    }

    @Test
    @Config(shadows = NativeStreamLibrary.class)
    public void theHighestBodyFeelSensitivityChosenInTheMenuIsKeptAndSpeedsTheGyroscopeMouse() throws Exception {
        Sensor gyroscope = addGyroscope();
        GameStreamActivity activity = openStartedStream();
        openMenu(activity);
        pickTheFirstBodyFeelMode(activity);
        View decor = activity.getWindow().getDecorView();
        activity.findViewById(R.id.btn_function).performClick();
        // The sensitivity page is opened from the function page, which is still showing.
        shown(decor, FunctionMenuView.class).findViewById(R.id.bodyfeel_sensitive).performClick();
        SeekBar level = shown(decor, BodyFeelSensitiveView.class).findViewById(R.id.seekbar);
        // Progress 10 is the top of the bar, and the check below finds sensitivity 11 there.
        level.setProgress(10);
        Shadows.shadowOf(level).getOnSeekBarChangeListener().onStopTrackingTouch(level); // the finger lets go

        // opened again, the page shows the level chosen
        shown(decor, BodyFeelSensitiveView.class).findViewById(R.id.btn_return).performClick();
        shown(decor, FunctionMenuView.class).findViewById(R.id.bodyfeel_sensitive).performClick();
        // The same SeekBar object is read again, so the page's view was reused and still shows 10;
        // the turn then gives 0.5 × 11 × 2 = 11 steps.
        assertEquals(10, level.getProgress());
        assertEquals(java.util.Collections.singletonList((short) -11), mouseMovesOfAGyroscopeTurn(gyroscope)); // sensitivity 11
    }

    @Test
    @Config(shadows = NativeStreamLibrary.class)
    public void theFastestMouseSpeedChosenInTheMenuIsKeptAndDoublesAFingersMouseMove() throws Exception {
        // Mouse mode on, so a finger on the stream moves the machine's mouse by relative steps.
        SPController.getInstance().setBooleanValue("key_mouse_mode", true);
        GameStreamActivity activity = openStartedStream();
        openMenu(activity);
        View decor = activity.getWindow().getDecorView();
        activity.findViewById(R.id.btn_operation).performClick();
        shown(decor, OperationView.class).findViewById(R.id.mouse_speed).performClick();
        ((SeekBar) shown(decor, MouseSpeedView.class).findViewById(R.id.seekbar)).setProgress(10);

        // opened again, the page shows the speed chosen (and so keeps it)
        shown(decor, MouseSpeedView.class).findViewById(R.id.btn_return).performClick();
        shown(decor, OperationView.class).findViewById(R.id.mouse_speed).performClick();
        // Reopened, the page's bar reads 10.
        assertEquals(10, ((SeekBar) shown(decor, MouseSpeedView.class).findViewById(R.id.seekbar)).getProgress());
        View stream = activity.findViewById(R.id.surface_view);
        // Drains before the touch, so only its move is read.
        NativeStreamLibrary.takeSentPackets();
        long now = SystemClock.uptimeMillis();
        stream.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // 10 pixels right in 20 ms; at speed 10 against the default 5, x moves by 10 × 10 / 5 =
        // 20.
        stream.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 110, 100, 0));

        assertEquals(java.util.Collections.singletonList((short) 20), sentMouseMoves(7)); // 10 pixels, at level 10 of 5
    }

    @Test
    @Config(shadows = NativeStreamLibrary.class)
    public void theBodyFeelTiltModeChosenInTheMenuPressesTheGamesKeysOnTheMachine() throws Exception {
        // a game the platform sets up to steer by tilting, with its A and D keys
        sensorConfig = new com.lornelia.gamestream.core.bean.SensorConfigBean("1", "1", "0",
                RuntimeEnvironment.getApplication().getString(R.string.dl_keylabel_a), RuntimeEnvironment.getApplication().getString(R.string.dl_keylabel_d));
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        Shadows.shadowOf(sensors).addSensor(orientation);
        GameStreamActivity activity = openStartedStream();
        openMenu(activity);

        pickTheFirstBodyFeelMode(activity);
        // Drains any keys sent by the mode change, so the first key read comes from the tilt.
        sentKeys();
        // tilted 30 degrees, past the threshold of the default sensitivity
        Shadows.shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[]{90f, 30f, 0f}).build());

        assertEquals("3 65", sentKeys().get(0)); // A held
    }

    /** Whether a shown TextView under root says text. */
    private static boolean saysShown(View root, String text) {
        return shownText(root, text) != null;
    }

    /** The first shown TextView under root that says text, or null. */
    private static TextView shownText(View root, String text) {
        // contentEquals compares characters, so styled text matches as well; the view must also be
        // shown.
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = shownText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    @Config(shadows = NativeStreamLibrary.class)
    public void thePlatformsUseTipRunsAsAMarqueeOnceTheSessionBegins() throws Exception {
        useTip = "Time left today: 30 min";
        GameStreamActivity activity = openStartedStream();
        View decor = activity.getWindow().getDecorView();
        // Polled with the clock running, since the tip appears only after the session begins.
        advanceUntil(() -> saysShown(decor, useTip));

        assertTrue(saysShown(decor, useTip));
    }

    @Test
    @Config(shadows = NativeStreamLibrary.class)
    public void theNetworkBallShowsTheDelayTheStreamReports() throws Exception {
        GameStreamActivity activity = openStartedStream();
        View ball = activity.findViewById(R.id.network_float_ball);
        // Half the shadow's round trip, by integer division.
        String oneWay = String.valueOf(NativeStreamLibrary.ROUND_TRIP_MS / 2);
        await(() -> saysShown(ball, oneWay));

        assertTrue(saysShown(ball, oneWay));
    }

    @Test
    public void theFirstStreamAsksForMouseOrTouchModeAndKeepsTheChoice() throws Exception {
        GameStreamActivity activity = openStream();
        // The mouse-or-touch choice layer shows on the first stream, right after setup.
        View guide = activity.findViewById(R.id.dl_mouse_mode_layer);
        assertTrue(guide.isShown());

        // The touch choice is found by its text under the layer and clicked.
        shownText(guide, activity.getString(R.string.dl_touch_screen_mode)).performClick();

        assertFalse(guide.isShown());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_mouse_cursor).getVisibility());
        assertFalse(SPController.getInstance().getBooleanValue("key_mouse_mode", true));
        assertTrue(SPController.getInstance().getBooleanValue("key_guide_suspension_ball_view", false)); // not asked again
    }

    @Test
    public void theGamesAdShowsFourMinutesIntoTheFirstSessionAndOpensItsPage() throws Exception {
        productCode = "g1001"; // the stand-in has an ad for it
        // on Wi-Fi (on a mobile network the free-flow prompt comes first)
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network replaces Robolectric's default mobile one.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        GameStreamActivity activity = openStream();
        // the ad is asked for once the mode is chosen, and shown four minutes later
        shownText(activity.findViewById(R.id.dl_mouse_mode_layer), activity.getString(R.string.dl_mouse_mode)).performClick();
        // Each round moves the clock 5 s, for up to 100 rounds or 500 s; an ad due four minutes
        // in, 240 s, turns up after about 48 rounds.
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof AdDialog); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
            Thread.sleep(50);
        }
        AdDialog ad = (AdDialog) ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());

        // Clicking the ad's frame opens its page in the app's web view, with the product's ad URL.
        ad.findViewById(R.id.frame_game_stream_ad).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        Intent page = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("com.lornelia.cloud.app.webview.WebViewActivity", page.getComponent().getClassName());
        assertEquals("http://www.example/ads/g1001", page.getStringExtra(com.lornelia.cloud.app.webview.WebViewActivity.KEY_URL));
    }

    @Test
    public void onMobileDataTheStreamFirstAsksAndCanSendTheUserToWifi() throws Exception {
        GameStreamActivity activity = openStream(); // Robolectric's network: mobile data, metered
        // Choosing mouse mode lets the stream go on, and on mobile data it asks first.
        shownText(activity.findViewById(R.id.dl_mouse_mode_layer), activity.getString(R.string.dl_mouse_mode)).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof CbPromptDialogNew);
        CbPromptDialogNew prompt = (CbPromptDialogNew) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.dl_cb_prompt_mobile_data), prompt.getContentTv().getText().toString());

        // Cancel here sends the user to the Wi-Fi settings instead of streaming on mobile data.
        prompt.getCancelBtn().performClick();

        assertFalse(prompt.isShowing());
        assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, Shadows.shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void aSessionTakenOverOnTheMachineClosesTheStream() throws Exception {
        GameStreamActivity activity = openStream();

        // With true, the screen finishes; the next test passes false and gets a reconnection
        // instead.
        machine.closeSession(true);
        await(activity::isFinishing);

        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(shadows = NativeStreamLibrary.class)
    public void aSessionTheMachineDropsShowsTheReconnectionAndConnectsAgain() throws Exception {
        GameStreamActivity activity = openStartedStream();
        View reconnection = activity.findViewById(R.id.reconnect_view);
        TextView attempts = activity.findViewById(R.id.tv_reconnection_count);
        String success = activity.getString(R.string.dl_connection_success);

        machine.closeSession(false);
        // The reconnection is done once the machine has seen conn twice and a resolutionConfirm
        // after the second.
        await(() -> java.util.Collections.frequency(machine.receivedTypes(), "conn") == 2
                && machine.receivedTypes().lastIndexOf("resolutionConfirm") > machine.receivedTypes().lastIndexOf("conn"));
        // the overlay counts the attempts while the stream connects again, and goes once it has
        advanceUntil(() -> success.equals(ShadowToast.getTextOfLatestToast()) && !reconnection.isShown());

        // The count text is matched by a pattern, so any attempt number passes.
        assertTrue(attempts.getText().toString().matches("网络不稳定，正在第\\d+次重新连接…"));
        assertFalse(reconnection.isShown());
        assertEquals(success, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void audioWithoutThePermissionFirstExplainsThenAsksAndTurnsOnOnceGranted() throws Exception {
        // The microphone starts off, and the permission is not granted.
        SPController.getInstance().setBooleanValue("key_enable_audio_record", false);
        GameStreamActivity activity = openStream();
        openMenu(activity);
        activity.findViewById(R.id.btn_function).performClick();
        activity.findViewById(R.id.voice_black).performClick();
        Switch microphone = shown(activity.getWindow().getDecorView(), VoiceBlackView.class).findViewById(R.id.dl_switch);

        press(microphone);
        // Without the permission, the press leaves the switch off and an explanation dialog comes
        // first.
        assertFalse(microphone.isChecked());
        PromptDialog explanation = (PromptDialog) ShadowDialog.getLatestDialog();
        assertTrue(explanation.isShowing());
        explanation.getConfirmBtn().performClick();
        // Confirming requests RECORD_AUDIO with request code 100.
        assertEquals(100, Shadows.shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.RECORD_AUDIO, Shadows.shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The grant is made, then the test itself delivers the result to the activity with the
        // same code.
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(microphone.isChecked());
        assertTrue(SPController.getInstance().getBooleanValue("key_enable_audio_record", false));
    }

    @Test
    @Config(shadows = NativeStreamLibrary.class)
    public void pastingFromTheWordKeyboardAsksOnceThenHandsTheClipboardToTheMachineAndPastes() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard text is set before the stream opens; the test later looks for it in the
        // machine's messages.
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("", "copied on the phone"));
        GameStreamActivity activity = openStartedStream();
        View words = openWordKeyboard(activity);

        words.findViewById(R.id.ll_paste).performClick();
        PromptDialog ask = (PromptDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.dl_use_clipboard_tip), ask.getContentTv().getText().toString());
        // Drains the keys so far, so the next read starts with the paste.
        sentKeys();
        ask.getConfirmBtn().performClick();

        assertEquals(java.util.Arrays.asList("3 162", "3 86", "4 86", "4 162"), sentKeys(4)); // Ctrl+V, a second later
        // The clipboard text reaches the machine in a control message that contains cpboard.
        await(() -> machine.received().stream().anyMatch(m -> m.contains("cpboard") && m.contains("copied on the phone")));
        assertTrue(machine.received().stream().anyMatch(m -> m.contains("cpboard") && m.contains("copied on the phone")));
    }

    @Test
    @Config(shadows = NativeStreamLibrary.class)
    public void copyFromTheMenusShortcutKeysPressesCtrlCOnTheMachine() throws Exception {
        GameStreamActivity activity = openStartedStream();
        openMenu(activity);

        activity.findViewById(R.id.btn_shortcutkey).performClick();
        // The copy item on the shortcut page sends Ctrl+C, 162 with 67.
        shown(activity.getWindow().getDecorView(), ShortcutKeyView.class).findViewById(R.id.copying).performClick();

        assertEquals(java.util.Arrays.asList("3 162", "3 67", "4 67", "4 162"), sentKeys(4));
    }

    @Test
    @Config(shadows = NativeStreamLibrary.class)
    public void aKeyOfAPhysicalKeyboardIsPressedOnTheMachine() throws Exception {
        GameStreamActivity activity = openStartedStream();

        // A plain down and up of A from no device; the machine gets key 65 down, then up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));

        assertEquals(java.util.Arrays.asList("3 65", "4 65"), sentKeys());
    }

    @Test
    @Config(shadows = NativeStreamLibrary.class)
    public void theDevicesBackKeyOpensTheMenuAndKeepsTheStream() throws Exception {
        GameStreamActivity activity = openStartedStream();
        long now = SystemClock.uptimeMillis();
        // a key of the device (it has a scan code), not a virtual one
        activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0, 0, -1, 158));
        activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0, 0, -1, 158));
        // The menu appears through posted work, so the clock runs until it is visible.
        View menu = activity.findViewById(R.id.float_ball_menu);
        advanceUntil(() -> menu.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, menu.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    @Config(shadows = NativeStreamLibrary.class)
    public void aTapOnTheStreamInTouchModeClicksTheMachinesLeftButton() throws Exception {
        // Touch mode, so a tap clicks instead of moving a cursor.
        SPController.getInstance().setBooleanValue("key_mouse_mode", false);
        GameStreamActivity activity = openStartedStream();
        // Button 1 is pressed and released, as events 7 and 8.
        tap(activity.findViewById(R.id.surface_view));

        assertEquals(java.util.Arrays.asList("7 1", "8 1"), sentMouseButtons(2));
    }

    @Test
    @Config(shadows = NativeStreamLibrary.class)
    public void twoQuickTapsFarApartOnTheStreamInTouchModeClickTheMachinesLeftButtonTwice() throws Exception {
        SPController.getInstance().setBooleanValue("key_mouse_mode", false);
        GameStreamActivity activity = openStartedStream();
        View stream = activity.findViewById(R.id.surface_view);
        long now = SystemClock.uptimeMillis();
        // Two taps 100 ms apart, at (100, 100) and then at (900, 600).
        stream.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        stream.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        stream.dispatchTouchEvent(MotionEvent.obtain(now + 100, now + 100, MotionEvent.ACTION_DOWN, 900, 600, 0));
        stream.dispatchTouchEvent(MotionEvent.obtain(now + 100, now + 150, MotionEvent.ACTION_UP, 900, 600, 0));

        // Waiting for 6 gives a third click time to turn up; 4 is two clicks, each a press and a
        // release.
        assertEquals(4, sentMouseButtons(6).size()); // not a double tap: no third click
    }

    /** A quick tap of one finger on the view. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /**
     * The mouse button packets sent from now until count of them have come (the screen's clock runs, at most 5 s),
     * as "event button" (touch packets, type 6: event 7 presses, 8 releases; button 1 left, 3 right).
     */
    private static java.util.List<String> sentMouseButtons(int count) throws InterruptedException {
        // Each round drains the packets and keeps only touch events 7 and 8; the button number
        // fits in a signed byte, so no mask is needed.
        java.util.List<String> buttons = new java.util.ArrayList<>();
        advanceUntil(() -> {
            for (byte[] packet : NativeStreamLibrary.takeSentPackets()) {
                if (packet[0] == 6 && (packet[1] == 7 || packet[1] == 8)) {
                    buttons.add(packet[1] + " " + packet[2]);
                }
            }
            return buttons.size() >= count;
        });
        return buttons;
    }

    /** An event of a mouse plugged into the device, with the buttons held. */
    private static MotionEvent mouse(int action, int buttons) {
        // One mouse pointer at (100, 100) from the mouse source, with the held buttons in the
        // button state; device id 0.
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties()};
        properties[0].toolType = MotionEvent.TOOL_TYPE_MOUSE;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords()};
        coords[0].x = 100;
        coords[0].y = 100;
        return MotionEvent.obtain(now, now, action, 1, properties, coords, 0, buttons, 1f, 1f, 0, 0,
                InputDevice.SOURCE_MOUSE, 0);
    }

    @Test
    @Config(shadows = NativeStreamLibrary.class)
    public void theRightButtonOfAMouseClicksTheMachinesRightButton() throws Exception {
        GameStreamActivity activity = openStartedStream();
        View stream = activity.findViewById(R.id.surface_view);

        // Press with the secondary button held, release with none; the machine gets button 3
        // pressed and then released.
        stream.dispatchGenericMotionEvent(mouse(MotionEvent.ACTION_BUTTON_PRESS, MotionEvent.BUTTON_SECONDARY));
        stream.dispatchGenericMotionEvent(mouse(MotionEvent.ACTION_BUTTON_RELEASE, 0));

        assertEquals(java.util.Arrays.asList("7 3", "8 3"), sentMouseButtons(2));
    }

    @Test
    public void feedbackFromTheMenuOpensTheAppsHelpCentre() throws Exception {
        GameStreamActivity activity = openStream();
        openMenu(activity);

        activity.findViewById(R.id.btn_function).performClick();
        // The feedback item starts the help centre's activity directly from the stream screen.
        activity.findViewById(R.id.feedback_question).performClick();

        assertEquals("com.kf5.sdk.helpcenter.ui.HelpCenterTypeActivity",
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void touchLeftRightFromTheMenuShowsTheTouchMouseButtonsInTouchMode() throws Exception {
        SPController.getInstance().setBooleanValue("key_mouse_mode", false);
        // Touch mode on, and the touch mouse buttons off, at the start.
        SPController.getInstance().setBooleanValue("key_touch_lr_is_open", false);
        GameStreamActivity activity = openStream();
        openMenu(activity);

        activity.findViewById(R.id.btn_operation).performClick();
        activity.findViewById(R.id.touch_leftright).performClick();
        press(shown(activity.getWindow().getDecorView(), TouchLeftRightView.class).findViewById(R.id.dl_switch));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.touch_lr_view).getVisibility());
        assertTrue(SPController.getInstance().getBooleanValue("key_touch_lr_is_open", false));
    }

    /** Opens the stream of a machine whose session the push service serves, once its push socket is connected. */
    private GameStreamActivity openStreamWithPushes() throws Exception {
        // The push server starts first, and innerIp is set before openStream because
        // connectionData reads it.
        push = PushServer.start();
        innerIp = "10.0.0.9";
        GameStreamActivity activity = openStream();
        // The push socket is known by innerIp once it has connected.
        await(() -> push.isConnected(innerIp));
        return activity;
    }

    /** The platform pushes a system message to the machine's session; the screen's clock runs until shown (the socket hands messages on after a short delay). */
    private void pushUntil(String type, String content, BooleanSupplier shown) throws InterruptedException {
        // Pushes to the session known by innerIp, then allows up to 100 steps: 10 s of clock and 5
        // s of real time.
        push.push(innerIp, type, content);
        advanceUntil(100, shown);
    }

    @Test
    public void aRechargeGuidePushShowsTheMemberBannerWhoseButtonOpensRecharge() throws Exception {
        GameStreamActivity activity = openStreamWithPushes();
        View banner = activity.findViewById(R.id.view_tobe_member);

        pushUntil("recharge_guide", "Members play longer", banner::isShown);
        assertTrue(banner.isShown());
        assertEquals(activity.getString(R.string.dl_open_vip), ((TextView) activity.findViewById(R.id.btn_charge)).getText().toString());
        activity.findViewById(R.id.btn_charge).performClick();

        // The banner's charge button asks the app for recharge and carries the product code.
        assertEquals("PRODUCT1", lastRechargeAsked(activity).getStringExtra("com.lornelia.gamestream.KEY_PRODUCT_CODE"));
    }

    @Test
    public void anEndOfTimeSlotPushOffersRechargeInADialog() throws Exception {
        GameStreamActivity activity = openStreamWithPushes();

        pushUntil("push_endtimeslot", "The off-peak hours end now", () -> ShadowDialog.getLatestDialog() instanceof RechargeGuideDialog);
        RechargeGuideDialog guide = (RechargeGuideDialog) ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        // The dialog shows the pushed content exactly as it came.
        assertEquals("The off-peak hours end now", guide.getContentTv().getText().toString());
        guide.getConfirmBtn().performClick();

        assertFalse(guide.isShowing());
        assertEquals("PRODUCT1", lastRechargeAsked(activity).getStringExtra("com.lornelia.gamestream.KEY_PRODUCT_CODE"));
    }

    @Test
    public void aServiceAboutToRunOutPushOffersRecharge() throws Exception {
        GameStreamActivity activity = openStreamWithPushes();

        // With no content, the dialog shows its own recharge tip.
        pushUntil("used_will_become_due", null, () -> ShadowDialog.getLatestDialog() instanceof RechargeDialog);
        RechargeDialog offer = (RechargeDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals(activity.getString(R.string.tip_to_recharge), offer.getContentTv().getText().toString());
        offer.getConfirmBtn().performClick();

        assertEquals("PRODUCT1", lastRechargeAsked(activity).getStringExtra("com.lornelia.gamestream.KEY_PRODUCT_CODE"));
    }

    @Test
    public void aYouthModePushShowsItsNotice() throws Exception {
        openStreamWithPushes();

        pushUntil("push_youthModel", "Youth mode: playing time is over", () -> ShadowDialog.getLatestDialog() instanceof PromptDialog);
        PromptDialog notice = (PromptDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("Youth mode: playing time is over", notice.getContentTv().getText().toString());
        notice.getConfirmBtn().performClick();

        assertFalse(notice.isShowing());
    }

    /**
     * The app's own push socket of the signed-in user, connected as the home connects it (WebSocketConnectionManager.connect,
     * which tries at most once in 10 s: an earlier test's socket may just have tried, so the window is waited out).
     */
    private void connectAppSocket(String token) throws Exception {
        // Up to 300 rounds of 50 ms, 15 s of real time, longer than the 10 s window; each round
        // asks to connect and idles so the callbacks run.
        push = PushServer.start();
        for (int i = 0; i < 300 && !push.isAppConnected(token); i++) {
            WebSocketConnectionManager.getInstance().connect();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Signs the user in, connects the app's socket, opens the stream, and has the platform send message on that socket; the screen's clock runs until shown. */
    private GameStreamActivity openStreamAndPushToApp(String phone, String type, JsonObject message, BooleanSupplier shown) throws Exception {
        String token = logInByCode(phone);
        // The app's socket connects before the stream opens; the message is then pushed on it
        // under the sign-in token.
        connectAppSocket(token);
        GameStreamActivity activity = openStream();
        push.pushToApp(token, type, message);
        advanceUntil(100, shown);
        return activity;
    }

    @Test
    public void aDeductionThatFailsOnTheAppsSocketEndsTheStreamWithItsNotice() throws Exception {
        JsonObject failed = new JsonObject();
        // txt is the text the notice shows.
        failed.addProperty("txt", "Balance too low: the service was cancelled");

        GameStreamActivity activity = openStreamAndPushToApp("13801340001", "deduct_charge_fail", failed,
                () -> ShadowDialog.getLatestDialog() instanceof FreeTrialDialog);
        FreeTrialDialog notice = (FreeTrialDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("Balance too low: the service was cancelled", notice.getContentTv().getText().toString());
        // Confirming the notice ends the stream.
        notice.getConfirmBtn().performClick();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void timeRunningOutOnTheAppsSocketShowsTheBannerToRecharge() throws Exception {
        JsonObject ending = new JsonObject();
        ending.addProperty("txt", "Five minutes of play left");
        ending.addProperty("state", 1);

        // The lambda reads controller.get(), because activity is not assigned until this call and
        // its wait return.
        GameStreamActivity activity = openStreamAndPushToApp("13801340002", "time-will-over", ending,
                () -> controller.get().findViewById(R.id.view_tobe_member).isShown());
        assertTrue(activity.findViewById(R.id.view_tobe_member).isShown());
        assertEquals(activity.getString(R.string.dl_click_to_recharge), ((TextView) activity.findViewById(R.id.btn_charge)).getText().toString());
        // Unlike the membership banner at stream start, this one offers no close button.
        assertFalse(activity.findViewById(R.id.img_close).isShown());
        activity.findViewById(R.id.btn_charge).performClick();

        assertEquals("PRODUCT1", lastRechargeAsked(activity).getStringExtra("com.lornelia.gamestream.KEY_PRODUCT_CODE"));
    }

    /** The stream library reports the machine's mouse cursor; mode 7 is the text cursor of an input box. */
    private static void machineShowsTheTextCursor() {
        DLStreamBridge.bridgeClNotifyMouseCursor(new byte[0], 0, 7, 0, 0);
    }

    @Test
    @Config(shadows = NativeStreamLibrary.class)
    public void theMachinesTextCursorOpensTheWordKeyboard() throws Exception {
        GameStreamActivity activity = openStartedStream();

        machineShowsTheTextCursor();
        // The word keyboard may not exist yet, hence the null check.
        advanceUntil(() -> activity.findViewById(R.id.word_keyboard) != null && activity.findViewById(R.id.word_keyboard).isShown());

        assertTrue(activity.findViewById(R.id.word_keyboard).isShown());
    }

    @Test
    @Config(shadows = NativeStreamLibrary.class)
    public void withTheSmartKeyboardTurnedOffInTheMenuTheTextCursorOpensNothing() throws Exception {
        GameStreamActivity activity = openStartedStream();
        openMenu(activity);
        activity.findViewById(R.id.btn_function).performClick();
        activity.findViewById(R.id.smart_keyboard).performClick();
        press(shown(activity.getWindow().getDecorView(), SmartKeyboardView.class).findViewById(R.id.dl_switch));
        // Pressing the switch turned the smart keyboard off.
        assertFalse(SPController.getInstance().getBooleanValue("key_enable_auto_wrodkeyboard", true));

        machineShowsTheTextCursor();
        // There is nothing to wait for: 10 steps run a full second of clock, giving the cursor
        // time to open the keyboard if it were going to.
        advanceUntil(10, () -> false);
        View words = activity.findViewById(R.id.word_keyboard);
        // The preference is restored before the assert, so it is back on even when the assert
        // fails.
        SPController.getInstance().setBooleanValue("key_enable_auto_wrodkeyboard", true);
        // Null counts as not shown, since the keyboard may never have been built.
        assertTrue(words == null || !words.isShown());
    }
}
