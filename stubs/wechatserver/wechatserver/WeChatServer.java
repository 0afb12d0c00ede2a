// Stand-in for the WeChat open platform's sign-in calls (https://api.weixin.qq.com, a server that can't be had): on
// loopback address 127.0.0.3, port 443, with its own certificate (wechatserver/weixin-key.p12, trusted through
// apiserver/voiceapp-trust.p12, so start ApiServer first). It trades the authorization code WeChat gave the app for an
// access token (sns/oauth2/access_token) and answers the user info of that token (sns/userinfo); the answers have
// WeChat's fields, errors are {errcode, errmsg}. authorize() is the user agreeing in WeChat: it issues the code.
package wechatserver;

import apiserver.ApiServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class WeChatServer {
    public static final String ADDRESS = "127.0.0.3";
    public static final int PORT = 443;

    private static WeChatServer instance;

    private final HttpsServer https;
    private final Map<String, String[]> codes = new ConcurrentHashMap<>();  // code -> {openid, unionid, nickname}, once each
    private final Map<String, String[]> tokens = new ConcurrentHashMap<>(); // access token -> the user

    private WeChatServer(HttpsServer https) {
        this.https = https;
    }

    public static synchronized WeChatServer start() throws IOException {
        if (instance != null) {
            return instance;
        }
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(ADDRESS), PORT), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ApiServer.keyStoreTls("wechatserver/weixin-key.p12")));
        WeChatServer server = new WeChatServer(https);
        https.createContext("/", server::handle);
        https.setExecutor(Executors.newSingleThreadExecutor());
        https.start();
        instance = server;
        return server;
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.https.stop(0);
            ((java.util.concurrent.ExecutorService) instance.https.getExecutor()).shutdownNow();
            instance = null;
        }
    }

    /** The user agrees to the app's sign-in request in WeChat: the authorization code WeChat hands the app. */
    public String authorize(String openid, String unionid, String nickname) {
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.put(code, new String[]{openid, unionid, nickname});
        return code;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = query(exchange.getRequestURI().getRawQuery());
        JsonObject reply;
        switch (exchange.getRequestURI().getPath()) {
            case "/sns/oauth2/access_token":
                reply = accessToken(p);
                break;
            case "/sns/userinfo":
                reply = userInfo(p);
                break;
            default:
                reply = error(40066, "invalid url");
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject accessToken(Map<String, String> p) {
        if (!"authorization_code".equals(p.get("grant_type"))) {
            return error(40002, "invalid grant_type");
        }
        String[] user = p.get("code") == null ? null : codes.remove(p.get("code"));
        if (user == null) {
            return error(40029, "invalid code");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        JsonObject r = new JsonObject();
        r.addProperty("access_token", token);
        r.addProperty("expires_in", 7200);
        r.addProperty("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        r.addProperty("openid", user[0]);
        r.addProperty("scope", "snsapi_userinfo");
        r.addProperty("unionid", user[1]);
        return r;
    }

    /** The user of the access token, asked for by the openid the token was issued with. */
    private JsonObject userInfo(Map<String, String> p) {
        String[] user = p.get("access_token") == null ? null : tokens.get(p.get("access_token"));
        if (user == null) {
            return error(40014, "invalid access_token");
        }
        if (!user[0].equals(p.get("openid"))) {
            return error(40003, "invalid openid");
        }
        JsonObject r = new JsonObject();
        r.addProperty("openid", user[0]);
        r.addProperty("nickname", user[2]);
        r.addProperty("sex", 0);
        r.addProperty("province", "");
        r.addProperty("city", "");
        r.addProperty("country", "");
        r.addProperty("headimgurl", "");
        r.add("privilege", new JsonArray());
        r.addProperty("unionid", user[1]);
        return r;
    }

    private static JsonObject error(int code, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("errcode", code);
        r.addProperty("errmsg", message);
        return r;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> p = new HashMap<>();
        if (raw == null) {
            return p;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }
}
