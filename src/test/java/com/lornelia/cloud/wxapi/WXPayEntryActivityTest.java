package com.lornelia.cloud.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lornelia.cloud.App;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.R;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * WeChat's pay callback: a cancelled payment shows the cancel toast and closes. Its share/sign-in callback
 * (WXEntryActivity, Umeng's) has nothing pending here and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class WXPayEntryActivityTest {
    @Rule
    public final InstrumentationHookRule hookRule = new InstrumentationHookRule();

    @Test
    public void cancelledPayShowsToastAndFinishes() {
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = -2;
        activity.onResp(resp);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.pay_cancel), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void weChatEntryCallbackCloses() {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)).setup().get();
        assertTrue(activity.isFinishing());
    }
}
