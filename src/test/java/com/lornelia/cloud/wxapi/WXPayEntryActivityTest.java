package com.lornelia.cloud.wxapi;

import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.await;
import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.awaitDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.serviceinfo.ConnectTestSupport;
import com.lornelia.cloud.util.AppCache;
import com.lornelia.cloud.util.PayManager;
import com.lornelia.cloud.wiget.dialog.PayResultDialog;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * WeChat's pay callback: a cancelled payment shows the cancel toast and closes; a payment WeChat reports
 * done is checked with the server, which has it paid, before the result shows. Its share/sign-in callback
 * (WXEntryActivity, Umeng's) has nothing pending here and closes.
 */
public class WXPayEntryActivityTest extends AppServerTest {
    /** Retrofit hands Call callbacks to the main thread only on Dalvik, as on a device. */
    @BeforeClass
    public static void runAsOnADevice() {
        ConnectTestSupport.runAsOnADevice();
    }

    private static WXPayEntryActivity openPayCallback() {
        return Robolectric.buildActivity(WXPayEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)).setup().get();
    }

    @Test
    public void cancelledPayShowsToastAndFinishes() {
        WXPayEntryActivity activity = openPayCallback();
        PayResp resp = new PayResp();
        resp.errCode = -2;
        activity.onResp(resp);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.pay_cancel), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPaymentWeChatReportsDoneShowsAsPaidOnceTheServerHasIt() throws Exception {
        String mobile = "13801360003";
        logInAsMember(mobile);
        PayManager.pay2(Robolectric.buildActivity(Activity.class).setup().get(), "6", PayManager.ALIPAY_PAY_TYPE, "", "");
        await(() -> !server.ordersOf(mobile).isEmpty());
        String payCode = server.ordersOf(mobile).get(0).get("pay_code").getAsString();
        // where PayManager keeps a WeChat order's pay code for this callback (the WeChat app, absent here, pays it)
        AppCache.saveCache(AppCache.PAY_CODE_KEY, payCode);
        server.markPaid(payCode);

        WXPayEntryActivity activity = openPayCallback();
        PayResp resp = new PayResp();
        resp.errCode = 0;
        activity.onResp(resp);
        PayResultDialog result = awaitDialog(PayResultDialog.class);
        assertEquals(activity.getString(R.string.pay_succ), ((TextView) result.findViewById(R.id.dialog_payresult_hint)).getText().toString());
        assertFalse(activity.isFinishing());
        result.findViewById(R.id.dialog_payresult_ok).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void weChatEntryCallbackCloses() {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)).setup().get();
        assertTrue(activity.isFinishing());
    }
}
