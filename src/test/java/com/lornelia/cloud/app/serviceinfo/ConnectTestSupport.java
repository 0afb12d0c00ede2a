package com.lornelia.cloud.app.serviceinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.serviceinfo.newserviceinfo.ServiceInfoActivityNew;
import com.lornelia.cloud.app.serviceinfo.serviceinfonew.NewServiceInfoActivity;
import com.lornelia.cloud.data.io.user.DLUserManager;
import com.lornelia.cloud.mode.LoginMode;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.wiget.dialog.HintDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * What the start tests share: a member logged in against the API stand-in, the detail page opened as
 * NewServiceInfoActivity.start opens it. The API stand-in lives as long as the test class: a test
 * leaves the machines and the queue as the class's other tests expect them.
 */
public abstract class ConnectTestSupport {
    static final OkHttpClient HTTP = new OkHttpClient();
    /** The controller of the detail page {@link #openDetail} opened last. */
    static ActivityController<NewServiceInfoActivity> lastController;

    /**
     * Retrofit hands Call callbacks to the main thread only on Dalvik, as on a device (the connect
     * flow's re-login goes on from LoginMode's callback and shows dialogs).
     */
    public static void runAsOnADevice() {
        System.setProperty("java.vm.name", "Dalvik");
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    static String post(String path, RequestBody body, String token) throws Exception {
        Request.Builder b = new Request.Builder().url("http://bc.cloudplay.example/" + path).post(body);
        if (token != null) {
            b.header("Authorization", "Bearer " + token);
        }
        try (okhttp3.Response r = HTTP.newCall(b.build()).execute()) {
            return r.body().string();
        }
    }

    /**
     * A member who picks the line by hand and has picked line 1 (the settings' manual mode, the
     * line test's report); then the login by a password reset, whose stored password the start's
     * re-login sends (AppServerTest.logInByResettingThePassword). Returns the member's token.
     */
    static String logInAsMemberOnLineOne(String mobile) throws Exception {
        JsonObject data = picksLinesByHand(mobile);
        String token = data.get("token").getAsString();
        Request speed = new Request.Builder().url("http://bc.cloudplay.example/v1/provider/speed")
                .header("Authorization", "Bearer " + token)
                .put(new FormBody.Builder().add("idc_data", "[{\"idc_id\":1,\"delay\":\"12\"}]").build()).build();
        HTTP.newCall(speed).execute().close();

        return AppServerTest.logInByResettingThePassword(mobile);
    }

    /**
     * The member's machine runs the game, started earlier (as on another device): connection, machine,
     * confirm. Returns server_confirm's data (c_id, server_info).
     */
    public static JsonObject runningMachine(String token, String productCode) throws Exception {
        Request connection = new Request.Builder().header("Authorization", "Bearer " + token)
                .url("http://bc.cloudplay.example/v1/provider/server_connection?product_code=" + productCode).build();
        String cid;
        try (okhttp3.Response r = HTTP.newCall(connection).execute()) {
            cid = data(r.body().string()).get("c_id").getAsString();
        }
        String serId = data(post("v1/provider/server", new FormBody.Builder().add("c_id", cid)
                .add("product_code", productCode).build(), token)).getAsJsonObject("server_info").get("ser_id").getAsString();
        return data(post("v1/provider/server_confirm", new FormBody.Builder().add("c_id", cid)
                .add("ser_id", serId).build(), token));
    }

    static JsonObject data(String json) {
        return JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("data");
    }

    /** A member who picks the line by hand and has not measured the lines yet; then the login by a password reset. */
    static String logInAsMemberPickingLines(String mobile) throws Exception {
        picksLinesByHand(mobile);
        return AppServerTest.logInByResettingThePassword(mobile);
    }

    /** The SMS login (its data) of a user who set the settings' manual line choice. */
    private static JsonObject picksLinesByHand(String mobile) throws Exception {
        JsonObject data = AppServerTest.smsLogin(mobile);
        post("api/index.php/user/set_speed_mode", new FormBody.Builder().add("uname", mobile).add("speed_mode", "1").build(), null);
        return data;
    }

    /** Opens the detail page as NewServiceInfoActivity.start does and waits for the game's service info. */
    public static NewServiceInfoActivity openDetail(String productCode) throws Exception {
        NewServiceInfoActivity.start(RuntimeEnvironment.getApplication(), productCode);
        InstrumentationHookRule.restore();
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        lastController = Robolectric.buildActivity(NewServiceInfoActivity.class, started).setup();
        NewServiceInfoActivity activity = lastController.get();
        // showServiceDetail records the archive flag, then the connect controller is set up
        await(() -> SpUtils.getValue("IS_ARCHIVE", -1) == 0);
        assertEquals(0, (int) SpUtils.getValue("IS_ARCHIVE", -1));
        // ActionThrottle's 1 s tap window is static: an earlier test's last tap may still hold it
        Thread.sleep(1000);
        return activity;
    }

    /** Opens the third detail version with the intent ServiceInfoActivityNew.startFull starts and waits for its game's service info. */
    static ServiceInfoActivityNew openThirdDetail(String productCode) throws Exception {
        SpUtils.putValue("IS_ARCHIVE", -1);
        InstrumentationHookRule.restore();
        ServiceInfoActivityNew page = Robolectric.buildActivity(ServiceInfoActivityNew.class, new Intent(
                RuntimeEnvironment.getApplication(), ServiceInfoActivityNew.class).putExtra("product_code", productCode)).setup().get();
        // its detail page's service info came (the start mode recorded with the archive flag)
        await(() -> SpUtils.getValue("IS_ARCHIVE", -1) == 0);
        Thread.sleep(1000); // ActionThrottle's tap window
        return page;
    }

    /** Whether the app's ToastUtil (a toast of its own view) told the user text. */
    static boolean toasted(String text) {
        for (Toast toast : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            TextView message = toast.getView() == null ? null : toast.getView().findViewById(R.id.tv_toast_msg);
            if (message != null && text.contentEquals(message.getText())) {
                return true;
            }
        }
        return false;
    }

    /** Waits for a shown HintDialog telling text (a tapped one may be followed by the next). */
    static HintDialog awaitHint(String text) throws InterruptedException {
        HintDialog[] shown = new HintDialog[1];
        await(() -> (shown[0] = (HintDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof HintDialog
                && d.isShowing() && text.contentEquals(((TextView) d.findViewById(R.id.dialog_hint_content)).getText()))
                .findFirst().orElse(null)) != null);
        assertTrue(text, shown[0] != null);
        return shown[0];
    }

    /** Waits for the start's "machine ready" note; the machine reserved goes back (a new connection): the class's other tests need the machines. */
    static void awaitReadyAndGiveItBack(String token, String productCode) throws Exception {
        HintDialog ready = awaitDialog(HintDialog.class);
        assertEquals("云电脑已准备好，是否开始游戏？",
                ((TextView) ready.findViewById(R.id.dialog_hint_content)).getText().toString());
        HTTP.newCall(new Request.Builder().header("Authorization", "Bearer " + token)
                .url("http://bc.cloudplay.example/v1/provider/server_connection?product_code=" + productCode).build()).execute().close();
    }

    public static <T extends Dialog> T awaitDialog(Class<T> type) throws InterruptedException {
        await(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(type.isInstance(dialog) && dialog.isShowing());
        return type.cast(dialog);
    }
}
