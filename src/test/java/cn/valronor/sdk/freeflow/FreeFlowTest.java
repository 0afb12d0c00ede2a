/*
 * Drives the free-flow SDK under Robolectric against a local API server that is started once for
 * the class. The VPN test links CheckPermissionActivity's consent result to starting
 * SpeedwayService. It then pumps the main looper until the service's listener hears a stop
 * request. The other tests open FlowOrderActivity from the intent that its companion start()
 * records on a plain caller activity. They then reach the page's JS bridge, chrome client and web
 * view client through Robolectric shadows. The tests share the server's pack state, and the VPN
 * test also sets SpeedwayService's companion-held listener and push id.
 */
package cn.valronor.sdk.freeflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.net.VpnService;
import android.os.Looper;
import android.webkit.JsResult;
import android.webkit.WebView;

import cn.valronor.sdk.ConfigStore;
import cn.valronor.sdk.R;
import cn.valronor.sdk.SpeedwayListener;
import cn.valronor.sdk.api.module.FreeFlowModule;
import cn.valronor.sdk.base.permission.PermissionRequestDispatcher;
import cn.valronor.sdk.base.util.CheckPermissionActivity;
import cn.valronor.sdk.freeflow.speedway.SpeedwayService;
import cn.valronor.sdk.freeflow.ui.order.FlowOrderActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import apiserver.ApiServer;
import apiserver.FreeFlowApi;

/** The vendored free-flow SDK's VPN service and its flow-order page. */
@RunWith(RobolectricTestRunner.class)
public class FreeFlowTest {
    /**
     * Runs once before any test, so every test's FreeFlowApi calls and SDK requests find the
     * server up.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start();
    }

    /**
     * As the SDK's speedway does: the system's VPN consent through CheckPermissionActivity, then the
     * service starts polling the pack's flow; the API stand-in says it is used up, and the service asks
     * to be stopped.
     */
    @Test
    public void vpnServiceStartsWithConsentAndStopsWhenFlowIsUsedUp() throws Exception {
        // A 1024 pack is ordered and then fully used, so the service's first flow check already
        // finds nothing left, and that is what brings the stop request.
        FreeFlowApi.order("push-used", 1024);
        FreeFlowApi.use("push-used", 1024);
        Application app = RuntimeEnvironment.getApplication();
        // A non-null prepare result means the system still wants consent, so the flow goes through
        // CheckPermissionActivity instead of being granted at once.
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.action.CONSENT"));
        // One-element arrays let the listener and the lambda write results back, since captured
        // locals must be effectively final.
        boolean[] stopRequested = {false};
        SpeedwayService[] started = {null};
        SpeedwayService.Companion.setListener(new SpeedwayListener() {
            @Override public void onServiceCreated(SpeedwayService service) { }
            @Override public void onServiceStarted(SpeedwayService service) {
                started[0] = service;
                // Without this call no flow check is made and the stop request never comes.
                service.startPolling();
            }
            @Override public void onServiceDestroyed() { }
            @Override public void onStopRequested() {
                stopRequested[0] = true;
                // This relies on onServiceStarted having run first; otherwise started[0] is still
                // null here.
                started[0].stopSelf();
            }
        });
        Intent consent = SpeedwayService.Companion.prepareIntent(app);
        // The push id is set before the service starts, so the polling it begins checks the
        // used-up pack.
        CheckPermissionActivity.Companion.checkVpnServicePermission(app, consent, granted -> {
            if (granted) {
                SpeedwayService.Companion.setPushId("push-used");
                app.startService(new Intent(app, SpeedwayService.class));
            }
        });
        // The checker only records its start on the application; the page is built from that
        // recorded intent.
        CheckPermissionActivity screen = Robolectric.buildActivity(CheckPermissionActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The page must launch for a result exactly the consent intent the service gave.
        assertEquals(consent, asked);
        // Answering RESULT_OK carries the grant to the callback above, which records the service
        // start, and the page finishes.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());

        // startService was only recorded too, so the service is built from the next
        // started-service intent.
        ServiceController<SpeedwayService> service =
                Robolectric.buildService(SpeedwayService.class, shadowOf(app).getNextStartedService());
        // create, then one start command (flags 0, start id 1), which reaches the listener's
        // onServiceStarted.
        service.create().startCommand(0, 1);
        // The check finishes on the main looper, so the loop idles it every 20 ms until the stop
        // request arrives or 10 s (10_000_000_000 ns) pass.
        for (long end = System.nanoTime() + 10_000_000_000L; !stopRequested[0] && System.nanoTime() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(stopRequested[0]);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // Exactly one check: the service stopped after the first used-up answer and did not poll
        // again.
        assertEquals(1, FreeFlowApi.checks("push-used"));
    }

    /** The SDK's permission page turned while the system's page is open: the grant that follows reaches the caller, once. */
    @Test
    public void permissionPageKeepsTheGrantWhenTurned() {
        // A bare activity acts as caller; its shadow holds the dispatcher intent that
        // requestPermission starts.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();
        // Request code 100 must match the one passed to callOnActivityResult below; the Kotlin
        // callback must return Unit.INSTANCE.
        PermissionRequestDispatcher.Companion.requestPermission(100, caller, new Intent("android.net.vpn.action.CONSENT"),
                (granted, code) -> { results.add(granted + " " + code); return Unit.INSTANCE; });
        ActivityController<PermissionRequestDispatcher> page = Robolectric.buildActivity(PermissionRequestDispatcher.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        // Recreating the page stands for a turn while the system page is open; the pending request
        // must survive it.
        page.recreate();
        shadowOf(page.get()).callOnActivityResult(100, Activity.RESULT_OK, null);
        // One entry only: granted true with RESULT_OK (-1) gives "true -1", so the grant is
        // neither lost nor delivered twice.
        assertEquals(List.of("true " + Activity.RESULT_OK), results);
        assertTrue(page.get().isFinishing());
        page.destroy();
    }

    /** The order page loads the operator's order page for the push id; its JS bridge's order call reaches the caller. */
    @Test
    public void orderPageLoadsAndTakesTheOrderCall() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] ordered = {false};
        // The callback flips the flag when the page reports a successful order.
        FlowOrderActivity.Companion.start("push-order", caller, () -> ordered[0] = true);
        ActivityController<FlowOrderActivity> controller = Robolectric.buildActivity(FlowOrderActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        FlowOrderActivity page = controller.get();
        WebView web = page.findViewById(R.id.web_view);
        // The push id given to start ends up as the pushid parameter of the loaded URL; the other
        // parameters are fixed.
        assertEquals("https://oms.flow.store.example/web/qudao/wcyOrder.html?pkgId=202010161438070002&hycid=GAMEDLY"
                + "&member=313&pushid=push-order&cpid=YOUR_CP_ID&appid=YOUR_APP_ID", shadowOf(web).getLastLoadedUrl());
        // The bridge is registered on the WebView under the name "valronor_android", the name the
        // page's script calls.
        FlowOrderActivity.JsBridge bridge = (FlowOrderActivity.JsBridge) shadowOf(web).getJavascriptInterface("valronor_android");
        bridge.onOrderSuccess();
        assertTrue(ordered[0]);
        // closeWindow finishes the page.
        bridge.closeWindow();
        assertTrue(page.isFinishing());
        controller.destroy(); // a new page may be started once this one is gone
    }

    /** An alert of the order page shows as a toast and is answered, so the page's script goes on. */
    @Test
    public void orderPageAlertIsShownAndAnswered() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FlowOrderActivity.Companion.start("push-alert", caller, () -> { });
        ActivityController<FlowOrderActivity> controller = Robolectric.buildActivity(FlowOrderActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        WebView web = controller.get().findViewById(R.id.web_view);
        boolean[] answered = {false};
        // The JsResult's receiver runs when the page answers the alert, which sets the flag.
        JsResult result = new JsResult(r -> answered[0] = true);
        // true from onJsAlert means the client took the alert itself instead of leaving it to the
        // default dialog.
        boolean handled = shadowOf(web).getWebChromeClient().onJsAlert(web, shadowOf(web).getLastLoadedUrl(), "订购成功", result);
        // Destroyed before the checks; the toast and the answer are already recorded by then.
        controller.destroy();
        assertTrue(handled);
        assertEquals("订购成功", ShadowToast.getTextOfLatestToast());
        assertTrue(answered[0]);
    }

    /** Before Android 7 the page's operator link comes through the URL override: without the operator app it opens the app's download page. */
    @Test
    public void operatorLinkWithoutOperatorAppOpensItsDownloadPageOnOlderAndroid() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FlowOrderActivity.Companion.start("push-link", caller, () -> { });
        ActivityController<FlowOrderActivity> controller = Robolectric.buildActivity(FlowOrderActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        WebView web = controller.get().findViewById(R.id.web_view);
        // The String overload of shouldOverrideUrlLoading is the one a WebView calls before
        // Android 7, and here it gets an operator-scheme link.
        boolean handled = shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "chinaunicom://open");
        // With no app to take the link, the page starts another activity, and its data must be the
        // download page.
        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        controller.destroy();
        assertTrue(handled);
        assertEquals(Uri.parse("http://link.example/n5wO2MCb"), opened.getData());
    }

    /** The page's call for the access data: with no operator network (no SIM here) the page is told why. */
    @Test
    public void accessDataCallTellsThePageOfTheFailure() {
        // A full config is saved first, so the access-data call gets as far as the network check
        // that fails here.
        ConfigStore.Companion.save(new FreeFlowModule.Config.Builder().appId("app").apiKey("key").publicKey("pub").build());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FlowOrderActivity.Companion.start("push-access", caller, () -> { });
        ActivityController<FlowOrderActivity> controller = Robolectric.buildActivity(FlowOrderActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        WebView web = controller.get().findViewById(R.id.web_view);
        ((FlowOrderActivity.JsBridge) shadowOf(web).getJavascriptInterface("valronor_android")).getAccessData();
        // The failure comes back through the main looper, so it only shows after an idle.
        shadowOf(Looper.getMainLooper()).idle();
        // The reason reaches the page as a javascript: URL that calls onGetAccessDataFail with the
        // message.
        assertEquals("javascript:onGetAccessDataFail(\"no operator mobile network\")", shadowOf(web).getLastLoadedUrl());
        controller.destroy();
    }
}
