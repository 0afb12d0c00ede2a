package com.lornelia.cloud.wiget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.appstarter.AppStarterActivity;
import com.lornelia.cloud.app.serviceinfo.serviceinfonew.NewServiceInfoActivity;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.config.AppState;
import com.lornelia.cloud.util.AppConstants;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.wiget.dialog.recharge.ToBeVipRechargeDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The dialogs of the shared UI, opened by the screens that open them, against the API stand-in. */
public class SharedDialogsTest extends AppServerTest {
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Retrofit hands Call callbacks to the main thread only on Dalvik, as on a device (the connect flow). */
    @BeforeClass
    public static void runAsOnADevice() {
        System.setProperty("java.vm.name", "Dalvik");
    }

    @After
    public void backToGroupB() {
        AppState.INSTANCE.setTag("b");
    }

    /** The launcher, started the way Android starts it, on an install that has not agreed yet. */
    private static AppStarterActivity startTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(AppStarterActivity.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, AppStarterActivity.class)).setup().get();
    }

    @Test
    public void theStartAsksForThePrivacyAgreementAndKeepsTheConsent() throws Exception {
        AppStarterActivity activity = startTheApp();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof PrivacyDialog && privacy.isShowing());

        privacy.findViewById(R.id.dlg_privacy_id_service_terms).performClick();
        InstrumentationHookRule.restore();
        Intent terms = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals(AppConstants.TERMS_OF_SERVICE_URL, terms.getStringExtra(WebViewActivity.KEY_URL));

        privacy.findViewById(R.id.dlg_privacy_id_agree).performClick();
        await(() -> !privacy.isShowing());
        assertFalse(privacy.isShowing());
        assertTrue(SpUtils.getValue("already_agree_use_app", false));
    }

    @Test
    public void decliningThePrivacyAsksOnceMoreAndRefusingAgainClosesTheApp() throws Exception {
        AppStarterActivity activity = startTheApp();
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.dlg_privacy_id_not_used).performClick();
        assertFalse(privacy.isShowing());
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint instanceof PrivacyHintDialog && hint.isShowing());

        hint.findViewById(R.id.dlg_privacy_id_not_used).performClick();
        assertFalse(hint.isShowing());
        assertTrue(activity.isFinishing());
        assertFalse(SpUtils.getValue("already_agree_use_app", false));
    }

    @Test
    public void startingWithNoTimeLeftOffersMembershipAndItsAlipayOrderStaysUnpaid() throws Exception {
        String mobile = "13800030005";
        JsonObject login = smsLogin(mobile);
        // The member picks the line by hand (speed mode 1), so the start goes to server_init at once.
        new OkHttpClient().newCall(new Request.Builder().url("http://bc.cloudplay.example/api/index.php/user/set_speed_mode")
                .post(new FormBody.Builder().add("uname", mobile).add("speed_mode", "1").build()).build()).execute().close();
        logInWithPassword(mobile, login);
        server.useUpTime(mobile);
        // An install of the recharge group "a" is offered the recharge dialogs (group "b" the web page).
        AppState.INSTANCE.setTag("a");

        NewServiceInfoActivity.start(RuntimeEnvironment.getApplication(), "g1001");
        InstrumentationHookRule.restore();
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NewServiceInfoActivity detail = Robolectric.buildActivity(NewServiceInfoActivity.class, started).setup().get();
        await(() -> SpUtils.getValue("IS_ARCHIVE", -1) == 0);
        detail.findViewById(R.id.fl_start).performClick();

        // server_init answers 102; a member of no vip grade is offered the membership (30 yuan).
        await(() -> ShadowDialog.getLatestDialog() instanceof ToBeVipRechargeDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof ToBeVipRechargeDialog && offer.isShowing());
        assertEquals("30\u00a5", ((TextView) offer.findViewById(R.id.tv_price)).getText().toString());

        offer.findViewById(R.id.llt_ali_pay).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle(); // the buttons take one tap at a time
        assertTrue(offer.findViewById(R.id.llt_ali_pay).isSelected());
        offer.findViewById(R.id.tv_activate_now).performClick();
        await(() -> !server.ordersOf(mobile).isEmpty() && !offer.isShowing());
        // The order reaches the stand-in; nothing pays it (PayManagerNew names the Alipay step by a
        // method name the code hides), so it stays unpaid and no bean is credited.
        List<JsonObject> orders = server.ordersOf(mobile);
        assertEquals(1, orders.size());
        assertEquals(0, orders.get(0).get("status").getAsInt());
    }
}
