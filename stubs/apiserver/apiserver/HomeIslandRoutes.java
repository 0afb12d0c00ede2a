/*
 * Answers the steam, remote-computer, setting and redeem-code calls from in-memory state that
 * tests fill through the public setters, with one instance per ApiServer kept in a weak map and
 * reached through of(server). route checks paths in order: settings and redeem codes need no
 * caller, while any v1/steam/ or v1/remote/ path without a caller gets a 401 failure, and other
 * paths give null. An exchange removes its code, so a second use of the same code fails with 101.
 * Speed reports, connect attempts and exchanges are recorded in lists that tests read back as
 * copies.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The API stand-in's answers for the other home version's tabs (ApiServer.routePlain asks here
 * first): the Steam accounts Steam knows and the platform's games each owns, the user's remote
 * computers (its package, this phone as a login device, its computers and their addresses, the
 * lines to test, connecting), exchange codes, and the settings these tabs read. Tests set the
 * state with the methods below.
 */
public final class HomeIslandRoutes {

    private static final Map<ApiServer, HomeIslandRoutes> ROUTES = new WeakHashMap<>();

    private final JsonObject catalog = loadCatalog();
    private final Map<String, String> settings = new HashMap<>();
    private final Map<String, JsonObject> steamAccounts = new LinkedHashMap<>(); // steam id -> {avatar, realname, games}
    private final Map<String, String> steamBindings = new HashMap<>();          // mobile -> steam id bound
    private final Map<String, JsonObject> qualifications = new HashMap<>();     // mobile -> {expire_time, type}
    private final Map<String, List<JsonObject>> computers = new HashMap<>();    // mobile -> the user's computers
    private final Set<String> reachable = new LinkedHashSet<>();                // addresses that answer ("unique_id@ip")
    private final List<String> speedReports = new ArrayList<>();                // "device:idc_list" as reported
    private final List<String> connects = new ArrayList<>();                    // "ip:unique_id@ip" / "platform:unique_id:type"
    private final Set<String> exchangeCodes = new LinkedHashSet<>();            // codes the platform issued, not yet used
    private final List<String> exchanged = new ArrayList<>();                   // "mobile:code" used

    private HomeIslandRoutes() {
        settings.put("remote_computer_buy", "1");
    }

    public static synchronized HomeIslandRoutes of(ApiServer server) {
        return ROUTES.computeIfAbsent(server, s -> new HomeIslandRoutes());
    }

    // ------------------------------------------------------------------ state, as tests set it

    /** A platform setting (v1/activity/get_setting) these tabs read. */
    public synchronized void setSetting(String key, String value) {
        settings.put(key, value);
    }

    /** A Steam account Steam knows, owning the platform games of these product codes. */
    public synchronized void addSteamAccount(String steamId, String realname, String avatar, String... productCodes) {
        JsonObject a = new JsonObject();
        a.addProperty("avatar", avatar);
        a.addProperty("realname", realname);
        JsonArray games = new JsonArray();
        for (String code : productCodes) {
            games.add(code);
        }
        a.add("games", games);
        steamAccounts.put(steamId, a);
    }

    public synchronized String steamBinding(String mobile) {
        return steamBindings.get(mobile);
    }

    /** The user's remote-computer package: type 1 local time, 2 currency. */
    public synchronized void setQualification(String mobile, String expireTime, int type) {
        JsonObject q = new JsonObject();
        q.addProperty("expire_time", expireTime);
        q.addProperty("type", type);
        qualifications.put(mobile, q);
    }

    /** One of the user's computers, online and open, at these addresses. */
    public synchronized void addComputer(String mobile, String uniqueId, String name, String... ips) {
        JsonObject c = new JsonObject();
        c.addProperty("unique_id", uniqueId);
        c.addProperty("device_name", name);
        c.addProperty("online_status", 1);
        c.addProperty("open_status", 1);
        c.addProperty("check_status", 1);
        JsonArray list = new JsonArray();
        for (String ip : ips) {
            list.add(ip);
        }
        c.add("ip", list);
        computers.computeIfAbsent(mobile, k -> new ArrayList<>()).add(c);
    }

    /** The computer answers at this address (the others do not). */
    public synchronized void answersAt(String uniqueId, String ip) {
        reachable.add(uniqueId + "@" + ip);
    }

    public synchronized List<String> speedReports() {
        return new ArrayList<>(speedReports);
    }

    public synchronized List<String> connects() {
        return new ArrayList<>(connects);
    }

    public synchronized void issueExchangeCode(String code) {
        exchangeCodes.add(code);
    }

    public synchronized List<String> exchanged() {
        return new ArrayList<>(exchanged);
    }

    // ------------------------------------------------------------------ routes

    /** The answer to a call of these tabs, or null when the call is another's. */
    synchronized JsonObject route(String method, String path, Map<String, String> p, ApiServer.Account caller) {
        if ("v1/activity/get_setting".equals(path) && settings.containsKey(p.get("skey"))) {
            JsonObject d = new JsonObject();
            d.addProperty("svalue", settings.get(p.get("skey")));
            return ApiServer.ok(d);
        }
        if ("api/userControl.php".equals(path) && "checkRedeemCode".equals(p.get("type"))) {
            return exchangeCodes.contains(p.get("card_num")) ? ApiServer.ok(new JsonObject()) : fail(101, "兑换码无效");
        }
        if ("api/userControl.php".equals(path) && "exchange".equals(p.get("type"))) {
            if (!exchangeCodes.remove(p.get("card_num"))) {
                return fail(101, "兑换码无效");
            }
            exchanged.add(p.get("uname") + ":" + p.get("card_num"));
            JsonObject r = ApiServer.ok(null);
            r.addProperty("msg", "兑换成功");
            return r;
        }
        if (!path.startsWith("v1/steam/") && !path.startsWith("v1/remote/")) {
            return null;
        }
        if (caller == null) {
            return fail(401, "请先登录");
        }
        switch (path) {
            case "v1/steam/bind": {
                JsonObject account = steamAccounts.get(p.get("steam_id"));
                if (account == null) {
                    return fail(40401, "steam账号不存在");
                }
                steamBindings.put(caller.mobile, p.get("steam_id"));
                return ApiServer.ok(profile(account));
            }
            case "v1/steam/account": {
                JsonObject account = steamAccounts.get(p.get("steam_id"));
                return account == null ? fail(40401, "steam账号不存在") : ApiServer.ok(profile(account));
            }
            case "v1/steam/games":
                return steamGames(steamAccounts.get(p.get("steam_id")), p.get("last_id"));
            case "v1/remote/qualification":
                return ApiServer.ok(qualifications.containsKey(caller.mobile) ? qualifications.get(caller.mobile) : new JsonObject());
            case "v1/remote/login_device": {
                JsonObject d = new JsonObject();
                d.addProperty("device_unique_id", "phone-" + caller.mobile);
                return ApiServer.ok(d);
            }
            case "v1/remote/devices": {
                JsonArray list = new JsonArray();
                computers.getOrDefault(caller.mobile, new ArrayList<>()).forEach(list::add);
                JsonObject d = new JsonObject();
                d.add("list", list);
                return ApiServer.ok(d);
            }
            case "v1/remote/speed_list":
                return ApiServer.ok(speedList());
            case "v1/remote/speed_report":
                speedReports.add(p.get("device_unique_id") + ":" + p.get("idc_list"));
                return ApiServer.ok(null);
            case "v1/remote/connect_ip":
                return connectIp(caller, p.get("ip"));
            case "v1/remote/connect":
                return connect(caller, p.get("unique_id"), p.get("type"));
            default:
                return fail(404, "not found");
        }
    }

    private static JsonObject profile(JsonObject account) {
        JsonObject d = new JsonObject();
        d.addProperty("avatar", account.get("avatar").getAsString());
        d.addProperty("realname", account.get("realname").getAsString());
        return d;
    }

    /** Ten of the account's platform games a page, after last_id (a game id; "0" the first page). */
    private JsonObject steamGames(JsonObject account, String lastId) {
        if (account == null) {
            return fail(40401, "steam账号不存在");
        }
        List<JsonObject> owned = new ArrayList<>();
        for (JsonElement code : account.getAsJsonArray("games")) {
            for (JsonElement e : catalog.getAsJsonArray("games")) {
                JsonObject g = e.getAsJsonObject();
                if (g.get("product_code").getAsString().equals(code.getAsString())) {
                    owned.add(g);
                }
            }
        }
        int after = lastId == null || lastId.isEmpty() ? 0 : Integer.parseInt(lastId);
        JsonArray list = new JsonArray();
        String last = lastId == null ? "0" : lastId;
        for (JsonObject g : owned) {
            if (g.get("id").getAsInt() <= after || list.size() == 10) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", g.get("id").getAsInt());
            row.addProperty("is_open", 1);
            row.addProperty("lib_depict", g.get("desc").getAsString());
            row.addProperty("often_image", g.get("often_image").getAsString());
            row.addProperty("product_code", g.get("product_code").getAsString());
            row.addProperty("product_info_icon", g.get("game_icon").getAsString());
            row.addProperty("product_info_name", g.get("name").getAsString());
            list.add(row);
            last = String.valueOf(g.get("id").getAsInt());
        }
        JsonObject d = new JsonObject();
        d.addProperty("last_id", last);
        d.add("list", list);
        d.addProperty("total", owned.size());
        return ApiServer.ok(d);
    }

    /** One resource with one line on this machine (its lines are tested from the phone). */
    private static JsonObject speedList() {
        JsonObject idc = new JsonObject();
        idc.addProperty("idc_id", 1);
        idc.addProperty("title", "本机线路");
        idc.addProperty("ip", "127.0.0.1");
        idc.addProperty("ping_ip", "127.0.0.1");
        idc.addProperty("port", 80);
        idc.addProperty("queue_num", 0);
        JsonArray idcs = new JsonArray();
        idcs.add(idc);
        JsonObject res = new JsonObject();
        res.addProperty("name", "远程电脑");
        res.addProperty("resource_code", "remote");
        res.addProperty("resid", 1);
        res.add("idc_list", idcs);
        JsonArray list = new JsonArray();
        list.add(res);
        JsonObject d = new JsonObject();
        d.add("list", list);
        return d;
    }

    private JsonObject computer(ApiServer.Account caller, String uniqueId) {
        for (JsonObject c : computers.getOrDefault(caller.mobile, new ArrayList<>())) {
            if (c.get("unique_id").getAsString().equals(uniqueId)) {
                return c;
            }
        }
        return null;
    }

    /** ComputerConnectBean: the computer that answers at ip, 10001 without a package, else no answer. */
    private JsonObject connectIp(ApiServer.Account caller, String ip) {
        JsonObject r = new JsonObject();
        for (JsonObject c : computers.getOrDefault(caller.mobile, new ArrayList<>())) {
            String uniqueId = c.get("unique_id").getAsString();
            if (!reachable.contains(uniqueId + "@" + ip)) {
                continue;
            }
            connects.add("ip:" + uniqueId + "@" + ip);
            if (!qualifications.containsKey(caller.mobile)) {
                JsonObject d = new JsonObject();
                d.addProperty("title", "");
                d.addProperty("msg", "暂无可用时长，请充值后再连接");
                r.addProperty("code", 10001);
                r.addProperty("status", false);
                r.add("data", d);
                return r;
            }
            r.addProperty("code", 200);
            r.addProperty("status", true);
            r.add("data", session(caller, uniqueId));
            return r;
        }
        connects.add("ip:-@" + ip);
        r.addProperty("code", 504);
        r.addProperty("status", false);
        return r;
    }

    /** ConnectComputerBean: a session through the platform with the computer of unique_id. */
    private JsonObject connect(ApiServer.Account caller, String uniqueId, String type) {
        connects.add("platform:" + uniqueId + ":" + type);
        JsonObject r = new JsonObject();
        JsonObject c = computer(caller, uniqueId);
        if (c == null || c.get("open_status").getAsInt() != 1) {
            JsonObject d = new JsonObject();
            d.addProperty("msg", "该电脑拒绝连接");
            r.addProperty("code", 403);
            r.addProperty("status", false);
            r.add("info", d);
            return r;
        }
        r.addProperty("code", 200);
        r.addProperty("status", true);
        r.add("info", session(caller, uniqueId));
        return r;
    }

    private static JsonObject session(ApiServer.Account caller, String uniqueId) {
        JsonObject d = new JsonObject();
        d.addProperty("from_uuid", "phone-" + caller.mobile);
        d.addProperty("to_uuid", uniqueId);
        d.addProperty("session_key", "session-" + uniqueId);
        d.addProperty("uid", caller.mobile);
        JsonArray turn = new JsonArray();
        turn.add("127.0.0.1:3478");
        d.add("turn", turn);
        return d;
    }

    private static JsonObject fail(int status, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("success", false);
        r.addProperty("code", 0);
        r.addProperty("status", status);
        r.addProperty("msg", msg);
        return r;
    }

    private static JsonObject loadCatalog() {
        InputStream in = HomeIslandRoutes.class.getClassLoader().getResourceAsStream("apiserver/catalog.json");
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
