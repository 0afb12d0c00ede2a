/*
 * Receives broadcasts and posts a WifiUpdateTask to et.a for each one; that task reads and writes
 * the timing and snapshot fields here directly. scanWifi reads the WifiManager's scan results and
 * keeps networks at -75 dBm or stronger. It caches them as a JSONArray and converts them into a
 * dn. refreshWifiCache rebuilds a dn from the cached array, giving an earlier snapshot to compare
 * against a fresh scan.
 */
package com.tendcloud.tenddata;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class WifiScanReceiver extends BroadcastReceiver {
    ArrayList scanResults;
    do_ similarityCalculator = new do_();
    double similarityScore = 0;
    long lastCheckTimeMs = 0;
    long lastReportTimeMs = 0;
    /**
     * Three minutes: WifiUpdateTask ignores a broadcast unless more than this much time has passed
     * since the last one it handled.
     */
    long checkIntervalMs = 180000;
    private WifiManager wifiManager;
    JSONArray cachedScanJson;
    dn currentWifi;
    dn lastWifi;

    public WifiScanReceiver(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    final dn refreshWifiCache() {
        try {
            // Before any scan has cached an array, parseWifiJson returns null, so currentWifi
            // becomes null. If parsing throws, the previous value is kept.
            this.currentWifi = parseWifiJson(this.cachedScanJson);
        } catch (Throwable th) {
        }
        return this.currentWifi;
    }

    private dn parseWifiJson(JSONArray jSONArray) {
        dn result;
        if (jSONArray != null) {
            List arrayList = new ArrayList();
            for (int i = 0; i < jSONArray.length(); i++) {
                try {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    // Each entry becomes a dj, with level narrowed to a byte (-60 stays -60) and
                    // two zero bytes. A malformed entry is skipped without stopping the loop.
                    arrayList.add(new dj(jSONObject.getString("SSID"), jSONObject.getString("BSSID"), (byte) jSONObject.getInt("level"), (byte) 0, (byte) 0));
                } catch (Throwable th) {
                }
            }
            result = new dn();
            result.a(arrayList);
        } else {
            result = null;
        }
        return result;
    }

    final dn scanWifi() {
        try {
            this.scanResults = (ArrayList) this.wifiManager.getScanResults();
            if (this.scanResults != null) {
                JSONArray jSONArray = new JSONArray();
                for (int i = 0; i < this.scanResults.size(); i++) {
                    // Only networks with a usable signal are kept.
                    if (((ScanResult) this.scanResults.get(i)).level >= -75) {
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("SSID", ((ScanResult) this.scanResults.get(i)).SSID);
                        jSONObject.put("BSSID", ((ScanResult) this.scanResults.get(i)).BSSID);
                        jSONObject.put("level", ((ScanResult) this.scanResults.get(i)).level);
                        jSONArray.put(jSONObject);
                    }
                }
                this.cachedScanJson = jSONArray;
                this.lastWifi = parseWifiJson(jSONArray);
            }
        } catch (Throwable th) {
        }
        return this.lastWifi;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        et.a.post(new WifiUpdateTask(this));
    }
}
