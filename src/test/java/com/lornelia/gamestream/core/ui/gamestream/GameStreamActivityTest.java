package com.lornelia.gamestream.core.ui.gamestream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.data.io.user.DLUserManager;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.streamview.StreamView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

import java.net.DatagramSocket;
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
    private String cid = "1";
    private ActivityController<GameStreamActivity> controller;

    @Before
    public void startMachine() throws Exception {
        int packetPort;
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
        // The display creates the stream's surface; GameView connects once it has a size.
        StreamView streamView = controller.get().findViewById(R.id.surface_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = Shadow.<ShadowSurfaceView>extract(streamView).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 1920, 1080);
        await(() -> machine.receivedTypes().contains("resolutionConfirm"));
        return controller.get();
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
    }
}
