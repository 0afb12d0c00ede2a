/*
 * Exercises three handlers under Robolectric: a session-end message handler, a Wi-Fi scan receiver
 * and a cell-location listener. Each test drives the platform through shadows, with messages, a
 * broadcast or a telephony change. It then drains the loopers involved and checks what was
 * recorded in it.queued or da.a().reports.
 */
package com.tendcloud.tenddata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;

import java.util.ArrayList;
import java.util.Map;

/** The vendored analytics SDK's handlers: a session's end is queued, a Wi-Fi or cell-area change is kept. */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentCollectorsTest {
    @Before
    public void clearReports() {
        // Emptied before each test so the size assertions count only that test's reports.
        da.a().reports.clear();
    }

    @Test
    public void sessionEndMessageQueuesTheEndOnce() {
        // The value set here is "1"; once the session end has been handled, bz.d(af.e) must read
        // "2".
        bz.b("1", af.e);
        SessionEndHandler handler = new SessionEndHandler(Looper.getMainLooper());
        // The same message is sent twice, yet only one task may be queued.
        Message.obtain(handler, 0, af.e).sendToTarget();
        Message.obtain(handler, 0, af.e).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the main looper delivers both messages, and the looper of it.i() is drained as
        // well before queued is checked.
        shadowOf(it.i().getLooper()).idle();
        assertEquals(1, it.queued.size());
        Map<String, Object> task = it.queued.get(0).a;
        assertEquals(11, task.get("apiType"));
        assertEquals(1, task.get("sessionEnd"));
        assertSame(af.e, task.get("service"));
        assertEquals("2", bz.d(af.e));
    }

    @Test
    public void wifiScanBroadcastKeepsAChangedNeighbourhood() {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiScanReceiver receiver = new WifiScanReceiver(wifi);
        app.registerReceiver(receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // The first scan only gives the receiver a neighbourhood to compare with; nothing is
        // reported for it.
        shadowOf(wifi).setScanResults(scan("aa:aa", "bb:bb"));
        scanDone(app);
        assertEquals(0, da.a().reports.size());
        // Two new BSSIDs make the next scan a changed neighbourhood.
        shadowOf(wifi).setScanResults(scan("cc:cc", "dd:dd"));
        receiver.lastReportTimeMs -= 181_000; // three minutes pass (the receiver reads the wall clock)
        scanDone(app);
        assertEquals(1, da.a().reports.size());
        assertEquals("wifiUpdate", da.a().reports.get(0).c);
        assertSame(af.e, da.a().reports.get(0).a);
    }

    @Test
    public void cellAreaChangeIsKept() {
        Application app = RuntimeEnvironment.getApplication();
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        phone.listen(new CellLocationListener(), PhoneStateListener.LISTEN_CELL_LOCATION);
        GsmCellLocation cell = new GsmCellLocation();
        cell.setLacAndCid(4107, 21);
        // The shadow's setCellLocation notifies listeners registered for LISTEN_CELL_LOCATION, so
        // the report appears without draining a looper.
        shadowOf(phone).setCellLocation(cell);
        assertEquals(1, da.a().reports.size());
        assertEquals("cellUpdate", da.a().reports.get(0).c);
    }

    private static ArrayList<ScanResult> scan(String... bssids) {
        ArrayList<ScanResult> results = new ArrayList<>();
        for (String bssid : bssids) {
            // Only the BSSID varies between results; capabilities, level and frequency are fixed,
            // and the name is derived from the BSSID.
            results.add(ShadowScanResult.newInstance("net-" + bssid, bssid, "", -50, 2412));
        }
        return results;
    }

    private static void scanDone(Application app) {
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // The main looper delivers the broadcast; the looper of et.a is drained too, so anything
        // posted there has run before the assertions.
        shadowOf(et.a.getLooper()).idle();
    }
}
