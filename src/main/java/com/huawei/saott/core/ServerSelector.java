/*
 * Asks the backend for test servers and passes one address to a ServerCallback. fetchDelayServers
 * posts device and carrier data, takes the first server's IP and resolves it if it is a host name.
 * fetchSpeedServer fetches the bandwidth server list and picks the address whose ID matches the
 * requested Broadwith value. Both store the response's reportAddress in XdrUpload.defaultUrl, and
 * every path, errors included, ends in an onServer call, with "" when nothing was chosen. Private
 * helpers compute the great-circle distance in meters from a location to a server's coordinates.
 */
package com.huawei.saott.core;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.saott.common.AccConstants;
import com.huawei.saott.model.Broadwith;
import com.huawei.saott.speedtest.SpeedTestManager;

import java.net.InetAddress;

public class ServerSelector {
    private static double EARTH_RADIUS_KM = 6378.137;

    /**
     * Receives the chosen server address, or an empty string when none could be chosen.
     */
    public interface ServerCallback {
        void onServer(String url);
    }

    public static void fetchDelayServers(Context context, String appId, String appSecret, ServerCallback callback) {
        String carrierId = NetworkInfo2.getCarrierId(context);
        JSONObject obj = new JSONObject();
        obj.put("carrierId", carrierId);
        obj.put("privateip", NetworkInfo2.getPrivateIp(context));
        obj.put("devId", SpeedTestManager.getAndroidId(context));
        String requestParams = obj.toJSONString();
        // Built on AccConstants.baseUrl, whereas the speed server list uses the fixed
        // SERVER_LIST_URL.
        String requestUrl = AccConstants.baseUrl + "/v1/delaytestservers";
        HttpManager.getInstance().post(appId, appSecret,"",requestUrl, new ResponseCallback() {
            @Override
            protected void onSuccess(String result) {
                try {
                    LogUtils2.debug("servers", result);
                    JSONObject jsonObject = (JSONObject)JSON.parseObject(result);
                    String code = jsonObject.getString("Code");
                    String data = jsonObject.getString("Result");
                    // A server is chosen only when Code equals "00000"; any other code yields "".
                    if (TextUtils.equals(code, "00000")) {
                        // Set before the server list is parsed, so it changes even if no server is
                        // chosen afterwards. A missing field stores null.
                        XdrUpload.defaultUrl = jsonObject.getString("reportAddress");
                        // The server list is read from the "servers" field inside the Result
                        // string, not from the top level.
                        JSONArray server = JSON.parseArray(JSON.parseObject(data).getString("servers"));
                        String pingUrl = "";
                        if (server != null) {
                            // Only the first entry is used. An empty list throws, and the catch
                            // turns that into "".
                            pingUrl = ((JSONObject) server.get(0)).getString("IP");

                            if (!IpUtils.isIpAddress(pingUrl)) {
                                // A host name is resolved by DNS and the first address is used. A
                                // failed lookup also ends in "".
                                InetAddress[] allByName = InetAddress.getAllByName(pingUrl);
                                if (allByName != null && allByName.length > 0) {
                                    pingUrl = allByName[0].getHostAddress();
                                }
                            }
                        }
                         callback.onServer(pingUrl);
                    } else {
                        callback.onServer("");
                    }

                } catch (Exception e) {
                    callback.onServer("");
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(String msg) {
                callback.onServer("");
            }
        }, requestParams);
    }

    /**
     * Public and mutable, so callers can point fetchSpeedServer at another list before calling it.
     */
    public static String SERVER_LIST_URL = "https://203.0.113.20/v1/bwtestservers";

    public static void fetchSpeedServer(Context context, String appId, String appSecret, Broadwith bw, ServerCallback callback) {
        HttpManager.getInstance().get(appId, appSecret, SERVER_LIST_URL, new ResponseCallback() {
            @Override
            protected void onSuccess(String result) {
                try {
                    LogUtils2.debug("servers", result);
                    JSONObject jsonObject = JSON.parseObject(result);
                    XdrUpload.defaultUrl = jsonObject.getString("reportAddress");
                    // Here "servers" sits at the top level of the response, and its first entry's
                    // Info field is itself a JSON array string.
                    JSONArray server = JSON.parseArray(jsonObject.getString("servers"));
                    String info = "";
                    if (server != null) {
                        info = ((JSONObject) server.get(0)).getString("Info");
                    }
                    if (!TextUtils.isEmpty(info)) {
                        JSONArray jsonArray = JSON.parseArray(info);
                        String speedIp = "";
                        // Each break only leaves the switch, so the loop visits every entry and
                        // the last match wins. For example, with bw B_2M and entries with IDs "1M"
                        // and "2M", speedIp becomes the "2M" entry's Address. If no ID matches, ""
                        // is passed on.
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject serverJson = (JSONObject) jsonArray.get(i);
                            switch (bw) {
                                case B_512KB:
                                    if ("512K".equals(serverJson.getString("ID"))) {
                                        speedIp = serverJson.getString("Address");
                                        LogUtils2.debug("测速选择","选择：" + String.valueOf(bw));
                                    }
                                    break;
                                case B_1M:
                                    if ("1M".equals(serverJson.getString("ID"))) {
                                        speedIp = serverJson.getString("Address");
                                        LogUtils2.debug("测速选择","选择：1M" + String.valueOf(bw));
                                    }
                                    break;
                                case B_2M:
                                    if ("2M".equals(serverJson.getString("ID"))) {
                                        speedIp = serverJson.getString("Address");
                                        LogUtils2.debug("测速选择","选择：2M" + String.valueOf(bw));
                                    }
                                    break;
                                case B_3M:
                                    if ("3M".equals(serverJson.getString("ID"))) {
                                        speedIp = serverJson.getString("Address");
                                        LogUtils2.debug("测速选择","选择：3M" + String.valueOf(bw));
                                    }
                                    break;
                                case B_4M:
                                    if ("4M".equals(serverJson.getString("ID"))) {
                                        speedIp = serverJson.getString("Address");
                                        LogUtils2.debug("测速选择","选择：4M" + String.valueOf(bw));
                                    }
                                    break;
                            }
                        }
                         callback.onServer(speedIp);
                    } else {
                        callback.onServer("");
                    }

                } catch (Exception e) {
                    callback.onServer("");
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(String msg) {
                callback.onServer("");
            }
        });
    }


    private static double distanceToServer(Location location, JSONObject object) {
        String longitude = object.getString("Longitude");
        String latitude = object.getString("Latitude");
        // The first two characters of each coordinate string are dropped before parsing. A string
        // of two characters or fewer makes this method throw.
        longitude = longitude.substring(2);
        latitude = latitude.substring(2);
        double longitude_double = Double.parseDouble(longitude);
        double latitude_double = Double.parseDouble(latitude);
        // Parsing happens before this check, so bad coordinates throw even when location is null.
        // With no location, the fixed value 100 is returned.
        if (location == null) {
            return 100;
        }
        return haversineDistance(/*from*/latitude_double, longitude_double, location.getLatitude(), location.getLongitude());
    }

    /**
     * Haversine great-circle distance on EARTH_RADIUS_KM, rounded to 4 decimal places in
     * kilometres and then multiplied by 1000 to give meters. For example, 1 degree of latitude at
     * the same longitude gives 0.0174533 rad × 6378.137 ≈ 111.3195 km, returned as about 111319.5.
     */
    private static double haversineDistance(double lat1, double lon1, double lat2, double lon2) {
        double radLat1 = toRadians(lat1);
        double radLat2 = toRadians(lat2);
        double a = toRadians(lon1) - toRadians(lon2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin((radLat1 - radLat2)/2), 2)
                + Math.cos(radLat1)* Math.cos(radLat2)* Math.pow(Math.sin(a/2), 2)));
        s = s * EARTH_RADIUS_KM;
        s = Math.round(s * 10000);
        s /= 10000;
        s *= 1000;
        return s;
    }

    private static double toRadians(double degrees) {
        return degrees * Math.PI / 180;
    }
}
