/*
 * Runs the IM WebSocket link end to end against a local ImServer. ImWebSocketHelper binds
 * MyWebSocketService, which connects with the login token and the stored device id. The service
 * passes pushed text to its listeners, sends text out and closes with code 1000 once unbound and
 * destroyed. The server's URL reaches WebSocketThread through a system property, and the finally
 * block clears that property and stops the server so neither outlives the test.
 */
package com.lornelia.cloud.app.imwebsocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.util.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import imserver.ImServer;
import okhttp3.Response;

/** The IM socket the remote computer tab opens (ImWebSocketHelper binds MyWebSocketService) against the IM stand-in. */
public class ImWebSocketServiceTest extends AppServerTest {

    @Test
    public void boundServiceConnectsWithTheDeviceTakesAndSendsTextAndClosesOnUnbind() throws Exception {
        ImServer im = new ImServer();
        im.start();
        // Set before any connect, so the socket thread dials this server's URL.
        System.setProperty(WebSocketThread.URL_PROPERTY, im.url());
        try {
            String token = logInByCode("13801250001");
            Application app = RuntimeEnvironment.getApplication();
            // What the remote computer tab does once the server names the bound PC.
            SpUtils.putString("deviceId", "pc-13801250001");
            // The device id stored under "deviceId" just before is sent as the socket request's
            // deviceId query parameter, checked below. Calling connect a second time adds no
            // binding: one service connection is recorded.
            ImWebSocketHelper.connect(app);
            ImWebSocketHelper.connect(app);
            assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
            // Android's part of the bind: the service is created and bound.
            ServiceController<MyWebSocketService> controller =
                    Robolectric.buildService(MyWebSocketService.class, new Intent(app, MyWebSocketService.class)).create().bind();
            MyWebSocketService service = controller.get();
            // A CopyOnWriteArrayList, because the listener is called from the socket's thread
            // while the test thread polls the list.
            List<String> events = new CopyOnWriteArrayList<>();
            service.addListener(new WebSocketListener() {
                @Override public void onClosed(int code, String reason) { events.add("closed " + code); }
                @Override public void onFailure(Throwable t, Response response) { events.add("failure " + t); }
                @Override public void onMessage(String text) { events.add(text); }
                @Override public void connection() { }
            });
            waitFor(service::isConnected);
            // The recorded request is a path with its query only, so a scheme and host are put in
            // front for Uri to parse the parameters.
            Uri request = Uri.parse("http://im" + im.requests().get(0));
            assertEquals(token, request.getQueryParameter("token"));
            assertEquals("pc-13801250001", request.getQueryParameter("deviceId"));

            im.push("{\"type\":\"pc_online\"}");
            waitFor(() -> events.contains("{\"type\":\"pc_online\"}"));
            assertTrue(service.sendMessage("{\"type\":\"ping\"}"));
            waitFor(() -> im.received().contains("{\"type\":\"ping\"}"));

            ImWebSocketHelper.disconnect(app);
            assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
            // The close event with code 1000 comes only after the controller's own unbind and
            // destroy run, not after the helper's disconnect.
            controller.unbind().destroy(); // the last unbind ends the service
            waitFor(() -> events.contains("closed 1000"));
            assertEquals(1000, (int) im.closeCodes().get(0));
        } finally {
            System.clearProperty(WebSocketThread.URL_PROPERTY);
            im.stop();
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 times at 50 ms, about 10 s, then asserts once more so a timeout fails
        // the test.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
