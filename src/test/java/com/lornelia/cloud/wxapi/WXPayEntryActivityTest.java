package com.lornelia.cloud.wxapi;

import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.await;
import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.awaitDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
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

import java.lang.reflect.Field;

/**
 * WeChat's pay callback: a cancelled payment shows the cancel toast and closes; a WeChat order reported done is checked
 * with the server, which has it paid, before the result shows. The app hands WeChat's SDK the order's pay request with
 * the app id the first commit hides (""), which the SDK refuses, so WeChat never opens (README); the test reports the
 * payment done in WeChat's place. Its share/sign-in callback (WXEntryActivity, Umeng's) has nothing pending here and closes.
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
        installWeChat();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PayManager.pay2(host, "6", PayManager.WECHAT_PAY_TYPE, "", "");
        await(() -> !server.ordersOf(mobile).isEmpty());
        String payCode = server.ordersOf(mobile).get(0).get("pay_code").getAsString();
        // PayManager keeps a WeChat order's pay code for this callback, then sends the order's pay request,
        // whose app id is "": WeChat's SDK refuses it (checkArgs) and opens no WeChat
        await(() -> payCode.equals(AppCache.getCacheString(AppCache.PAY_CODE_KEY)));
        assertEquals(payCode, AppCache.getCacheString(AppCache.PAY_CODE_KEY));
        assertNull(shadowOf(host).getNextStartedActivity());
        server.markPaid(payCode); // as if WeChat had paid it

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

    /** WeChat on the phone, signed with WeChat's certificate (the SDK checks it), of an SDK version that pays, naming its pay entry. */
    private static void installWeChat() throws ReflectiveOperationException {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x27000D00);
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntryActivity");
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    @Test
    public void weChatEntryCallbackCloses() {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)).setup().get();
        assertTrue(activity.isFinishing());
    }
}
