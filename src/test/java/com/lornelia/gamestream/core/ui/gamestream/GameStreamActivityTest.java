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
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.io.data.SPController;
import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.data.io.user.DLUserManager;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.binding.input.InputDeviceTracker;
import com.lornelia.gamestream.core.ui.gameview.DlGameView;
import com.lornelia.gamestream.core.utils.CommonTaskUtils;
import com.lornelia.gamestream.core.utils.GSCache;
import com.lornelia.gamestream.core.widget.MonitorView;
import com.lornelia.gamestream.core.widget.gameteaching.GameTeach;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.BodyFeelAssistView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.GameRecoveryView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.PointModeView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.RealtimeMonitorMenuView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.ShareMenuView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.StretchVideoView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.VoiceBlackView;
import com.lornelia.gamestream.core.widget.streamview.StreamView;
import com.lornelia.gamestream.core.widget.textkeyboard.widget.Keyboard;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.OfficialKeyboardPickTest;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.guide.ControlPanelGuideDialog;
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
import streamserver.CloudMachineServer;

/**
 * The stream screen, opened with a connection's data as the connect flow hands it to
 * GameStreamActivity.launch, against the cloud machine stand-in; then its in-game menu.
 */
public class GameStreamActivityTest extends AppServerTest {
    private CloudMachineServer machine;
    private int packetPort;
    private String cid = "1";
    private String useTip;
    private java.util.ArrayList<String> teachUrls;
    private ActivityController<GameStreamActivity> controller;

    @BeforeClass
    public static void runAsOnADevice() {
        // Retrofit hands Call callbacks (the keyboard lists) to the main thread only on Dalvik, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Before
    public void startMachine() throws Exception {
        try (DatagramSocket probe = new DatagramSocket(0)) {
            packetPort = probe.getLocalPort();
        }
        machine = new CloudMachineServer(0, packetPort);
        machine.start();
    }

    @After
    public void stopMachine() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        machine.stop();
        // GSCache keeps its preferences statically, as a device's process does: the keyboard last used
        // would open with the next test's stream.
        GSCache.removeLastUsedKeyboard("PRODUCT1");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static MotionEvent touch(int action) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 10, 10, 0);
    }

    /** What ExpandArchiveCallbackImpl puts in the GStreamApp from the server_info of a started machine. */
    private GStreamApp connectionData() {
        GStreamApp app = new GStreamApp();
        app.setHost("127.0.0.1");
        app.setControlPort(machine.getControlPort());
        app.setVideoPort(9001);
        app.setAudioPort(9002);
        app.setTestNetDelayPort(machine.getControlPort());
        app.setHttpcentport(packetPort);
        app.setUseTip(useTip);
        app.setGameTeachUrls(teachUrls);
        app.setSessionKey("session-1");
        app.setCid(cid);
        app.setcType("0");
        app.setProductCode("PRODUCT1");
        app.setUserName("13800000101");
        app.setTourists("0");
        app.setWssToken(DLUserManager.getInstance().getUserToken());
        return app;
    }

    /** Launches the screen from a screen of the app, gives it its surface, and waits for the control handshake. */
    private GameStreamActivity openStream() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        GameStreamActivity.launch(caller, connectionData());
        InstrumentationHookRule.restore();
        Intent intent = Shadows.shadowOf(caller).getNextStartedActivity();
        controller = Robolectric.buildActivity(GameStreamActivity.class, intent).setup();
        giveSurface(controller.get());
        return controller.get();
    }

    /** The display creates the stream's surface; GameView connects once it has a size. Waits for the control handshake. */
    private void giveSurface(Activity activity) throws Exception {
        StreamView streamView = activity.findViewById(R.id.surface_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = Shadow.<ShadowSurfaceView>extract(streamView).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 1920, 1080);
        await(() -> machine.receivedTypes().contains("resolutionConfirm"));
    }

    /** Taps the floating network ball, which opens the in-game menu. */
    private static void openMenu(GameStreamActivity activity) throws Exception {
        View ball = activity.findViewById(R.id.network_float_ball);
        ball.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        ball.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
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

        activity.findViewById(R.id.btn_frame).performClick();
        activity.findViewById(R.id.picturequality_selection).performClick();
        activity.findViewById(R.id.quality_3).performClick();
        await(() -> machine.receivedTypes().contains("birateChange"));

        JsonObject change = null;
        for (String message : machine.received()) {
            JsonObject json = JsonParser.parseString(message).getAsJsonObject();
            if ("birateChange".equals(json.get("type").getAsString())) {
                change = json;
            }
        }
        assertEquals(8000, change.get("val1").getAsInt());
    }

    /** Starts a machine for the member at the API stand-in the way the connect flow does; returns its c_id. */
    private static String startMachineAtThePlatform(String token) throws Exception {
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
        try (Response r = client.newCall(request.header("Token", token).build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    @Test
    public void exitReleasesTheMachineAfterTheUserConfirms() throws Exception {
        String token = logInByCode("13800000102");
        cid = startMachineAtThePlatform(token);
        GameStreamActivity activity = openStream();
        openMenu(activity);
        // The menu asks the platform for the session (use_info: online time, may be released) when it opens.
        TextView onlineTime = activity.findViewById(R.id.tv_online_duration);
        await(() -> onlineTime.getText().length() > 0);

        activity.findViewById(R.id.btn_cancel).performClick();
        View exitPage = (View) activity.findViewById(R.id.wrong_right).getParent();
        TextView text = exitPage.findViewById(R.id.text);
        await(() -> text.getText().toString().contains("释放"));
        assertTrue(text.getText().toString().contains("释放云电脑"));
        activity.findViewById(R.id.wrong_right).findViewById(R.id.right).performClick();
        await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        JsonObject after = call(new OkHttpClient(), new Request.Builder()
                .url("http://bc.cloudplay.example/v1/provider/exit_server_msg?c_id=" + cid), token);
        assertEquals(100014, after.get("status").getAsInt()); // the platform has no machine for c_id any more
    }

    @Test
    public void leavingClosesTheScreenAndItsControlConnection() throws Exception {
        GameStreamActivity activity = openStream();
        openMenu(activity);

        activity.findViewById(R.id.btn_leave).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(1, machine.connectedClients());
        controller.pause().stop();
        await(() -> machine.connectedClients() == 0);
        assertEquals(0, machine.connectedClients());
        assertTrue(machine.receivedTypes().contains("connClose")); // the machine is told the user left
    }

    /** The first shown view of the given type under root (the menu builds its pages as views of their own class). */
    private static <T extends View> T shown(View root, Class<T> type) {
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
        await(() -> loading.getVisibility() == View.GONE);
        NativeStreamLibrary.takeSentPackets();
        return activity;
    }

    /** Turns a menu page's switch as the user's finger does (the pages ignore switches set by code). */
    private static void press(CompoundButton toggle) {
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
        InputDevice pad = InputDeviceBuilder.newBuilder().setId(7).setName("pad")
                .setSources(InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_JOYSTICK).build();

        long now = SystemClock.uptimeMillis();
        KeyEvent buttonA = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 0, 0, 7, 0, 0,
                InputDevice.SOURCE_GAMEPAD);
        Shadow.<ShadowInputEvent>extract(buttonA).setDevice(pad);
        activity.dispatchKeyEvent(buttonA);
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords()};
        coords[0].setAxisValue(MotionEvent.AXIS_X, 1f);
        MotionEvent stick = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1, properties, coords, 0, 0, 1f, 1f,
                7, 0, InputDevice.SOURCE_JOYSTICK, 0);
        Shadow.<ShadowInputEvent>extract(stick).setDevice(pad);
        activity.findViewById(R.id.surface_view).dispatchGenericMotionEvent(stick);

        java.util.List<ByteBuffer> pads = new java.util.ArrayList<>();
        for (byte[] packet : NativeStreamLibrary.takeSentPackets()) {
            if (packet[0] == 3) {
                pads.add(ByteBuffer.wrap(packet).order(ByteOrder.LITTLE_ENDIAN));
            }
        }
        assertEquals(2, pads.size());
        assertEquals(InputDeviceTracker.A_FLAG, pads.get(0).getShort(2));  // buttons
        assertEquals(InputDeviceTracker.A_FLAG, pads.get(1).getShort(2));  // still held
        assertEquals(32767, pads.get(1).getShort(6));                      // left stick x
    }

    @Test
    @Config(shadows = NativeStreamLibrary.class)
    public void repairFromTheMenuAsksTheMachineAndTellsTheResult() throws Exception {
        GameStreamActivity activity = openStartedStream();
        openMenu(activity);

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

        activity.findViewById(R.id.btn_operation).performClick();
        activity.findViewById(R.id.point_mode).performClick();
        PointModeView modes = shown(activity.getWindow().getDecorView(), PointModeView.class);
        modes.findViewById(R.id.touch_mode).performClick();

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
        await(() -> shown(activity.getWindow().getDecorView(), MonitorView.class) != null);

        assertNotNull(shown(activity.getWindow().getDecorView(), MonitorView.class));
    }

    @Test
    public void audioFromTheMenuTurnsTheMicrophoneOnWhenAllowed() throws Exception {
        GameStreamActivity activity = openStream();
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
        assertEquals("https://www.share.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void rechargeFromTheMenuAsksTheAppForItsRechargePage() throws Exception {
        GameStreamActivity activity = openStream();
        openMenu(activity);

        activity.findViewById(R.id.btn_Recharge).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        Intent recharge = null;
        for (Intent broadcast : Shadows.shadowOf(activity.getApplication()).getBroadcastIntents()) {
            if (CommonTaskUtils.ACTION_RECHARGE.equals(broadcast.getAction())) {
                recharge = broadcast;
            }
        }
        assertEquals("com.lornelia.cloud.receiver.AppBroadCastReceiver", recharge.getComponent().getClassName());
        assertEquals("PRODUCT1", recharge.getStringExtra("com.lornelia.gamestream.KEY_PRODUCT_CODE"));
    }

    @Test
    @Config(shadows = NativeStreamLibrary.class)
    public void theTestScreenStreamsInItsDlGameViewAndEndsWhenLeft() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameTestActivity.class)
                .putExtra("com.lornelia.gamestream.KEY_GSTREAM_KEY", connectionData());
        InstrumentationHookRule.restore();
        ActivityController<GameTestActivity> test = Robolectric.buildActivity(GameTestActivity.class, intent).setup();
        ViewGroup root = test.get().findViewById(R.id.flt_root);
        assertTrue(root.getChildAt(0) instanceof DlGameView);
        giveSurface(test.get());
        View loading = test.get().findViewById(R.id.frame_start_connect_loading);
        await(() -> loading.getVisibility() == View.GONE);
        assertEquals(View.GONE, loading.getVisibility());

        test.pause().stop();
        assertTrue(test.get().isFinishing());
        await(() -> machine.connectedClients() == 0);
        assertEquals(0, machine.connectedClients());
        test.destroy();
    }

    /** The key of the word keyboard that types code (its character). */
    private static View wordKey(View root, int code) {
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

    @Test
    @Config(shadows = NativeStreamLibrary.class)
    public void theWordKeyboardFromTheMenuTypesOnTheMachine() throws Exception {
        GameStreamActivity activity = openStartedStream();
        openMenu(activity);

        activity.findViewById(R.id.btn_operation).performClick();
        activity.findViewById(R.id.text_keyboard).performClick();
        View words = activity.findViewById(R.id.word_keyboard);
        advanceUntil(words::isShown); // the menu closes with its animation first
        assertTrue(words.isShown());
        View a = wordKey(words, 'a');
        long now = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));

        java.util.List<String> keys = new java.util.ArrayList<>();
        for (byte[] packet : NativeStreamLibrary.takeSentPackets()) {
            if (packet[0] == 5) { // key state: action (3 down, 4 up), virtual key
                keys.add(packet[1] + " " + packet[2]);
            }
        }
        assertEquals(java.util.Arrays.asList("3 65", "4 65"), keys);
    }

    @Test
    @Config(shadows = NativeStreamLibrary.class)
    public void theRockerOfAnOfficialKeyboardInUsePressesItsKeysOnTheMachine() throws Exception {
        logInByCode("13800380001");
        com.lornelia.base.db.SPController.getInstance().setBooleanValue("key_virtual_keyboard_main_guide_show", false);
        com.lornelia.base.db.SPController.getInstance().setBooleanValue("key_is_first_edit_gkeyboard", false);
        GameStreamActivity activity = openStartedStream();
        openMenu(activity);
        activity.findViewById(R.id.btn_operation).performClick();
        activity.findViewById(R.id.game_keyboard).performClick();
        // the official list: the word keyboard, the upload entry, then the platform's keyboards
        advanceUntil(() -> OfficialKeyboardPickTest.officialList(activity) != null);
        android.support.v7.widget.RecyclerView list = OfficialKeyboardPickTest.officialList(activity).getView()
                .findViewById(R.id.dl_virtual_keyboard_recycler);
        await(() -> list.getAdapter().getItemCount() >= 4);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1200);
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        activity.findViewById(R.id.dl_dialog_virtual_main_use).performClick();
        View root = activity.getWindow().getDecorView();
        await(() -> shown(root, CRockerView.class) != null && shown(root, CRockerView.class).getWidth() > 0);
        CRockerView rocker = shown(root, CRockerView.class);
        NativeStreamLibrary.takeSentPackets();

        int w = rocker.getWidth();
        long now = SystemClock.uptimeMillis();
        rocker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, w / 2f, w / 2f, 0));
        rocker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, w / 2f, w * 0.05f, 0));
        rocker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, w / 2f, w * 0.05f, 0));

        java.util.List<String> keys = new java.util.ArrayList<>();
        for (byte[] packet : NativeStreamLibrary.takeSentPackets()) {
            if (packet[0] == 5) { // key state: action (3 down, 4 up), virtual key
                keys.add(packet[1] + " " + packet[2]);
            }
        }
        assertEquals(java.util.Arrays.asList("3 87", "4 87"), keys); // W
    }

    /** Lets the screen's clock run (animations, layout passes) until done, at most 5 s of it. */
    private static void advanceUntil(BooleanSupplier done) {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    @Test
    public void theGameKeyboardFirstOpensWithItsGuides() throws Exception {
        GameStreamActivity activity = openStream();
        openMenu(activity);

        activity.findViewById(R.id.btn_operation).performClick();
        activity.findViewById(R.id.game_keyboard).performClick();
        advanceUntil(() -> activity.findViewById(R.id.img_guide_text_keyboard) != null
                && activity.findViewById(R.id.img_guide_text_keyboard).isShown());
        assertTrue(activity.findViewById(R.id.img_guide_text_keyboard).isShown());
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
        com.lornelia.base.db.SPController.getInstance().setBooleanValue("key_virtual_keyboard_main_guide_show", false);
        com.lornelia.base.db.SPController.getInstance().setBooleanValue("key_is_first_edit_gkeyboard", false);
        GameStreamActivity activity = openStartedStream();
        openMenu(activity);
        activity.findViewById(R.id.btn_operation).performClick();
        activity.findViewById(R.id.game_keyboard).performClick();
        advanceUntil(() -> activity.findViewById(R.id.dl_dialog_virtual_main_create) != null
                && activity.findViewById(R.id.dl_dialog_virtual_main_create).isShown());
        activity.findViewById(R.id.dl_dialog_virtual_main_create).performClick();
        advanceUntil(() -> activity.findViewById(R.id.dl_virtual_title_game_teach).isShown());

        activity.findViewById(R.id.dl_virtual_title_game_teach).performClick();
        View root = activity.getWindow().getDecorView();
        advanceUntil(() -> shown(root, GameTeach.class) != null);
        GameTeach teach = shown(root, GameTeach.class);
        assertEquals(2, ((android.widget.ViewFlipper) teach.findViewById(R.id.viewflipper)).getChildCount());
    }

    @Test
    @Config(shadows = NativeStreamLibrary.class)
    public void theGyroscopeChosenInTheMenuMovesTheMachinesMouse() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        Shadows.shadowOf(sensors).addSensor(gyroscope);
        GameStreamActivity activity = openStartedStream();
        openMenu(activity);

        activity.findViewById(R.id.btn_function).performClick();
        activity.findViewById(R.id.bodyfeel_assist).performClick();
        BodyFeelAssistView page = shown(activity.getWindow().getDecorView(), BodyFeelAssistView.class);
        page.findViewById(R.id.mode2).performClick(); // gyroscope aims the mouse
        NativeStreamLibrary.takeSentPackets();
        // 0.5 rad/s about the y axis: 0.5 * sensitivity 5 * 2 = 5 steps
        SensorEvent turn = SensorEventBuilder.newBuilder(gyroscope, new float[]{0f, 0.5f, 0f}).build();
        Shadows.shadowOf(sensors).sendSensorEventToListeners(turn);

        java.util.List<Short> moves = new java.util.ArrayList<>();
        for (byte[] packet : NativeStreamLibrary.takeSentPackets()) {
            if (packet[0] == 6) { // mouse packet: type, event, pointer, x, y, relative x, relative y
                moves.add(ByteBuffer.wrap(packet).order(ByteOrder.LITTLE_ENDIAN).getShort(9));
            }
        }
        assertEquals(java.util.Collections.singletonList((short) -5), moves);
    }

    /** Whether a shown TextView under root says text. */
    private static boolean saysShown(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (saysShown(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    @Config(shadows = NativeStreamLibrary.class)
    public void thePlatformsUseTipRunsAsAMarqueeOnceTheSessionBegins() throws Exception {
        useTip = "Time left today: 30 min";
        GameStreamActivity activity = openStartedStream();
        View decor = activity.getWindow().getDecorView();
        advanceUntil(() -> saysShown(decor, useTip));

        assertTrue(saysShown(decor, useTip));
    }

    @Test
    @Config(shadows = NativeStreamLibrary.class)
    public void theNetworkBallShowsTheDelayTheStreamReports() throws Exception {
        GameStreamActivity activity = openStartedStream();
        View ball = activity.findViewById(R.id.network_float_ball);
        String oneWay = String.valueOf(NativeStreamLibrary.ROUND_TRIP_MS / 2);
        await(() -> saysShown(ball, oneWay));

        assertTrue(saysShown(ball, oneWay));
    }
}
