package com.lornelia.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.lornelia.cloud.app.push.MeizuPushReceiver;
import com.lornelia.cloud.app.push.MiPushReceiver;
import com.lornelia.cloud.receiver.AppBroadCastReceiver;
import com.lornelia.cloud.receiver.JPushReceiver;
import com.lornelia.cloud.service.DLNetWorkSamplingService;
import com.lornelia.cloud.service.JPushService;
import com.lornelia.cloud.service.MyHWPushService;
import com.lornelia.cloud.util.AppCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

/** Parts of the app that the manifest or a starter hands on to another: the push SDKs' deliveries, the network sampling after a failed stream. */
public class JoinsTest extends AppServerTest {

    /** The push SDKs deliver by these actions (a JPush or Meizu broadcast names the app as its category). */
    @Test
    public void thePushReceiversAndServicesTakeTheirSdksActions() {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        String[][] receivers = {{"com.xiaomi.mipush.RECEIVE_MESSAGE", MiPushReceiver.class.getName()},
                {"com.meizu.flyme.push.intent.MESSAGE", MeizuPushReceiver.class.getName()},
                {"cn.jpush.android.intent.RECEIVE_MESSAGE", JPushReceiver.class.getName()}};
        for (String[] r : receivers) {
            Intent delivery = new Intent(r[0]).setPackage(app.getPackageName());
            if (!r[0].startsWith("com.xiaomi")) {
                delivery.addCategory(app.getPackageName());
            }
            assertEquals(r[0], r[1], only(pm.queryBroadcastReceivers(delivery, 0)).activityInfo.name);
        }
        String[][] services = {{"com.huawei.push.action.MESSAGING_EVENT", MyHWPushService.class.getName()},
                {"cn.jiguang.user.service.action", JPushService.class.getName()}};
        for (String[] s : services) {
            assertEquals(s[0], s[1], only(pm.queryIntentServices(new Intent(s[0]).setPackage(app.getPackageName()), 0)).serviceInfo.name);
        }
    }

    private static ResolveInfo only(List<ResolveInfo> found) {
        assertEquals(1, found.size());
        return found.get(0);
    }

    /** A stream that failed to connect has the network sampled; the sample reaches the statistics interface with every field. */
    @Test
    public void aFailedStreamsNetworkSampleIsUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppCache.saveCache("key_sampling_service_ip", "127.0.0.1"); // as the connect keeps the machine's address
        // the stream's broadcast of its failure (GameStreamActPresenter.doPostNetworkInfo), as the receiver gets it
        new AppBroadCastReceiver().onReceive(app, new Intent(AppBroadCastReceiver.ACTION_POST_NETWORK_INFO)
                .putExtra("com.lornelia.gamestream.KEY_NV_EXCEPTION_CODE", 102));
        Intent sampling = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(DLNetWorkSamplingService.class.getName(), sampling.getComponent().getClassName());
        Robolectric.buildService(DLNetWorkSamplingService.class, sampling).create().startCommand(0, 1);

        JsonObject sample = null;
        for (int i = 0; i < 1200 && sample == null; i++) { // its pings and the route's take their time
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            sample = server.networkReports().stream().filter(r -> "2".equals(r.get("type").getAsString())).findFirst().orElse(null);
        }
        assertEquals("127.0.0.1", sample.get("serIp").getAsString());
        assertTrue(sample.get("routeToServer").getAsString().startsWith("1\t"));
        for (String field : new String[]{"title", "resid", "productCode", "productName", "delayToServer", "pingToGateway", "packetLossToGateway"}) {
            assertTrue(field, sample.has(field));
        }
    }
}
