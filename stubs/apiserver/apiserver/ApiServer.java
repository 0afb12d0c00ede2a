// Stand-in for the platform's HTTP API (the *.example hosts): a loopback server for tests.
// It keeps its own state (accounts, sms codes, tokens, wallets, comments, queue, orders) and reads
// a small catalog (apiserver/catalog.json on the class path). The test JVM maps the host names to
// 127.0.0.1 with -Djdk.net.hosts.file=src/test/resources/apiserver/hosts; ApiServer.start() binds
// every port the app's URLs name. Replies follow the app's beans: gateway/bc Response
// {success,code,status,msg,data}, ApiResponse/SimpleResult {success,status,msg,data}.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public final class ApiServer {

    /** Ports the app's URLs carry: none (80), stat/metrics :1024, errors :2011, saves/service :8808, swl :9092, :9504. */
    public static final int[] PORTS = {80, 1024, 2011, 8808, 9092, 9504};

    private static ApiServer instance;

    private final List<HttpServer> servers = new ArrayList<>();
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject catalog;

    // state
    private final Map<String, Account> accounts = new HashMap<>();      // by mobile (= uname)
    private final Map<String, String> smsCodes = new HashMap<>();       // mobile -> last code sent
    private final Map<String, String> tokens = new HashMap<>();         // token -> mobile
    private final Map<String, List<JsonObject>> comments = new HashMap<>(); // product_code -> comments
    private final List<String> queue = new ArrayList<>();               // mobiles waiting, in order
    private final Map<String, JsonObject> orders = new HashMap<>();     // pay_code -> order
    private final List<JsonObject> networkReports = new ArrayList<>();
    private int nextCommentId = 1;

    /** Secrets the app encrypts with (CryptoUtil.encryptParams / decryptAES). */
    private static final String[] SECRETS = {"officalNetworkSecret", "totalControlSecret"};

    static final class Account {
        String mobile;
        String passwordMd5;
        String nickname;
        int bean;
        int giveBean;
        int couponNums;
        int freeDuration;
        int vipGrade;
        int payDuration;
        String productCode; // queued or connected product
        int queueAssist;
        boolean queueFree;
        int speedMode = 2;  // 1 manual idc choice, 2 auto
        boolean showRoot;
    }

    private ApiServer() {
        catalog = loadCatalog();
    }

    /** Starts the stand-in on every port of {@link #PORTS}; a second call returns the running one. */
    public static synchronized ApiServer start() throws IOException {
        if (instance != null) {
            return instance;
        }
        ApiServer server = new ApiServer();
        try {
            for (int port : PORTS) {
                HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
                http.createContext("/", server::handle);
                http.setExecutor(Executors.newSingleThreadExecutor());
                http.start();
                server.servers.add(http);
            }
        } catch (IOException e) {
            server.shutdown();
            throw e;
        }
        instance = server;
        return server;
    }

    /** Runs the stand-in beside the app until the process is stopped. */
    public static void main(String[] args) throws IOException {
        start();
        System.out.println("API stand-in listening on 127.0.0.1, ports " + java.util.Arrays.toString(PORTS));
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.shutdown();
            instance = null;
        }
    }

    private void shutdown() {
        for (HttpServer http : servers) {
            http.stop(0);
            ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
        }
        servers.clear();
    }

    /** The code "sent" by SMS to a mobile: what the user would read on the phone. */
    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Marks an order paid, as the payment provider's callback would. */
    public synchronized void markPaid(String payCode) {
        JsonObject order = orders.get(payCode);
        if (order != null && order.get("status").getAsInt() == 0) {
            order.addProperty("status", 1);
            Account account = accounts.get(order.get("mobile").getAsString());
            if (account != null) {
                account.bean += order.get("recharge_bean").getAsInt();
            }
        }
    }

    // ------------------------------------------------------------------ dispatch

    private void handle(HttpExchange ex) throws IOException {
        JsonObject reply;
        try {
            synchronized (this) {
                reply = route(ex);
            }
        } catch (RuntimeException e) {
            reply = fail(500, "server error: " + e);
        }
        if (reply == null) {
            send(ex, 404, "{\"success\":false,\"code\":404,\"status\":404,\"msg\":\"not found\"}");
        } else {
            send(ex, 200, gson.toJson(reply));
        }
    }

    private JsonObject route(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        Map<String, String> p = new HashMap<>(parseForm(ex.getRequestURI().getRawQuery()));
        p.putAll(readBody(ex));
        Account caller = accountOf(ex);
        // encrypted call: {"data": AES(json of the params)}; the reply goes back the same way
        String secret = p.size() == 1 && p.containsKey("data") ? secretOf(p.get("data")) : null;
        if (secret != null) {
            p = jsonToMap(Crypto.decrypt(p.remove("data"), secret));
            JsonObject plain = routePlain(method, path, p, caller);
            return plain == null ? null : encrypted(plain, secret);
        }
        return routePlain(method, path, p, caller);
    }

    private JsonObject routePlain(String method, String path, Map<String, String> p, Account caller) {

        switch (path) {
            case "api/smsCtrl.php":
                return sendSmsCode(p);
            case "v1/login/sms":
                return smsLogin(p);
            case "v1/login/password":
                return passwordLogin(p);
            case "api/index.php/user/login_app":
                return loginApp(p);
            case "api/tech/userdetail.php":
                return userDetail(p);
            case "api/apk/ModifyNickname.php":
                return modifyNickname(p);
            case "api/tech/app_logout.php":
                return logout(p);
            case "api/index.php/user/user_speed_mode":
                return speedMode(p);
            case "api/index.php/user/set_speed_mode":
                return setSpeedMode(p);
            case "v1/personal/user_detail":
                return caller == null ? notLoggedIn() : ok(mineInfo(caller));
            case "v1/personal/wallet_detail":
                return caller == null ? notLoggedIn() : ok(walletInfo(caller));
            case "v1/common/product/game":
                return gameInfo(p);
            case "v1/common/product/game/comment":
                return commentList(p, caller);
            case "v1/common/product/game/comment/total":
                return commentTotal(p);
            case "v1/product/comment":
                return caller == null ? notLoggedIn() : addComment(p, caller);
            case "v1/product/comment/like":
                return caller == null ? notLoggedIn() : likeComment(p, caller);
            case "v1/provider/queue":
                if (caller == null) {
                    return notLoggedIn();
                }
                return "DELETE".equals(method) ? leaveQueue(caller) : queueState(caller);
            case "v1/provider/duration_check":
                return caller == null ? notLoggedIn() : durationCheck(caller);
            case "v1/provider/server_queue_confirm":
                return caller == null ? notLoggedIn() : joinQueue(p, caller);
            case "v1/pay/recharge":
                if (caller == null) {
                    return notLoggedIn();
                }
                return "POST".equals(method) ? createOrder(p, caller) : orderStatus(p, caller);
            case "api/index.php/client/get_test_server":
                return testServer(p);
            case "api/v1/dlclient/network_testing":
                return networkTesting(p);
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------ login

    private JsonObject sendSmsCode(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return simple(false, 10001, "手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, code);
        return simple(true, 10000, "验证码已发送");
    }

    private JsonObject smsLogin(Map<String, String> p) {
        String mobile = p.get("mobile");
        String code = p.get("sms_code");
        if (mobile == null || code == null || !code.equals(smsCodes.get(mobile))) {
            return fail(102002, "验证码错误");
        }
        smsCodes.remove(mobile); // a code is good for one login
        Account account = accounts.get(mobile);
        if (account == null) {
            account = register(mobile);
        }
        return ok(loginResult(account));
    }

    private JsonObject passwordLogin(Map<String, String> p) {
        Account account = accounts.get(p.get("mobile"));
        String password = p.get("password");
        if (account == null || password == null
                || !(password.equals(account.passwordMd5) || md5(password).equals(account.passwordMd5))) {
            return fail(102001, "账号或密码错误");
        }
        return ok(loginResult(account));
    }

    private Account register(String mobile) {
        JsonObject defaults = catalog.getAsJsonObject("new_user");
        Account a = new Account();
        a.mobile = mobile;
        a.passwordMd5 = md5(UUID.randomUUID().toString());
        a.nickname = "用户" + mobile.substring(mobile.length() - 4);
        a.bean = defaults.get("bean").getAsInt();
        a.giveBean = defaults.get("give_bean").getAsInt();
        a.couponNums = defaults.get("coupon_nums").getAsInt();
        a.freeDuration = defaults.get("free_duration").getAsInt();
        a.vipGrade = defaults.get("vip_grade").getAsInt();
        a.payDuration = defaults.get("pay_duration").getAsInt();
        accounts.put(mobile, a);
        return a;
    }

    private JsonObject loginResult(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a.mobile);
        JsonObject cookies = new JsonObject();
        cookies.addProperty("lCoH_2132_saltkey", token.substring(0, 8));
        cookies.addProperty("lCoH_2132_auth", md5(a.mobile + token));
        cookies.addProperty("dms_umid_token", token);
        JsonObject r = new JsonObject();
        r.addProperty("token", token);
        r.addProperty("username", a.mobile);
        r.addProperty("password", a.passwordMd5);
        r.add("cookies", cookies);
        return r;
    }

    /** Old login (LoginMode.doLogin): uname + upasswd (the md5 the bc login handed out). */
    private JsonObject loginApp(Map<String, String> p) {
        Account a = accounts.get(p.get("uname"));
        if (a == null || !a.passwordMd5.equals(p.get("upasswd"))) {
            return apiResponse(false, 101, "账号或密码错误", null);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a.mobile);
        JsonObject bean = new JsonObject();
        bean.addProperty("uname", a.mobile);
        bean.addProperty("token", token);
        bean.addProperty("nickname", a.nickname);
        bean.addProperty("phone", a.mobile);
        bean.addProperty("vipGrade", String.valueOf(a.vipGrade));
        bean.addProperty("points", "0");
        return apiResponse(true, 100, "登录成功", bean);
    }

    /** uname + pwd, where pwd is the account's password md5 or one of its tokens (fetchUserInfo sends the token). */
    private JsonObject userDetail(Map<String, String> p) {
        Account a = accounts.get(p.get("uname"));
        String pwd = p.get("pwd");
        String token = p.get("token");
        boolean ok = a != null && (a.passwordMd5.equals(pwd)
                || a.mobile.equals(tokens.get(pwd)) || a.mobile.equals(tokens.get(token)));
        if (!ok) {
            return apiResponse(false, 101, "登录已失效", null);
        }
        JsonObject u = new JsonObject();
        u.addProperty("uname", a.mobile);
        u.addProperty("nickname", a.nickname);
        u.addProperty("phone", a.mobile);
        u.addProperty("vipGrade", String.valueOf(a.vipGrade));
        u.addProperty("points", "0");
        u.addProperty("coupon_nums", String.valueOf(a.couponNums));
        return apiResponse(true, 100, "ok", u);
    }

    /** Encrypted: uname + pwd (the password md5) + nick_name of at most 10 characters. */
    private JsonObject modifyNickname(Map<String, String> p) {
        Account a = accounts.get(p.get("uname"));
        if (a == null || !a.passwordMd5.equals(p.get("pwd"))) {
            return apiResponse(false, 101, "登录已失效", null);
        }
        String nick = p.get("nick_name");
        if (nick == null || nick.trim().isEmpty() || nick.length() > 10) {
            return apiResponse(false, 102, "昵称需为1-10个字符", null);
        }
        for (Account other : accounts.values()) {
            if (other != a && nick.equals(other.nickname)) {
                return apiResponse(false, 103, "昵称已被使用", null);
            }
        }
        a.nickname = nick;
        return apiResponse(true, 100, "修改成功", null);
    }

    /** uname + token (or username alone, the second call): the token stops working. */
    private JsonObject logout(Map<String, String> p) {
        String uname = p.containsKey("uname") ? p.get("uname") : p.get("username");
        Account a = accounts.get(uname);
        if (a == null) {
            return simple(false, 101, "用户不存在");
        }
        String token = p.get("token");
        if (token != null) {
            if (!a.mobile.equals(tokens.get(token))) {
                return simple(false, 101, "登录已失效");
            }
            tokens.remove(token);
        }
        JsonObject r = simple(true, 100, "已退出");
        r.addProperty("code", 200);
        return r;
    }

    private JsonObject speedMode(Map<String, String> p) {
        Account a = accounts.get(p.get("uname"));
        if (a == null) {
            return apiResponse(false, 101, "用户不存在", null);
        }
        JsonObject d = new JsonObject();
        d.addProperty("speed_mode", a.speedMode);
        d.addProperty("show_root", a.showRoot);
        JsonObject r = apiResponse(true, 100, "ok", d);
        r.addProperty("code", 200);
        return r;
    }

    private JsonObject setSpeedMode(Map<String, String> p) {
        Account a = accounts.get(p.get("uname"));
        int mode = parseInt(p.get("speed_mode"), 0);
        if (a == null) {
            return simple(false, 101, "用户不存在");
        }
        if (mode != 1 && mode != 2) {
            return simple(false, 102, "参数错误");
        }
        a.speedMode = mode;
        JsonObject r = simple(true, 100, "设置成功");
        r.addProperty("code", 200);
        return r;
    }

    private JsonObject mineInfo(Account a) {
        JsonObject m = new JsonObject();
        m.addProperty("uname", a.mobile);
        m.addProperty("nickname", a.nickname);
        m.addProperty("phone", a.mobile);
        m.addProperty("bean", a.bean + a.giveBean);
        m.addProperty("coupon_nums", a.couponNums);
        m.addProperty("free_duration", a.freeDuration);
        m.addProperty("vip_grade", a.vipGrade);
        m.add("service_list", new JsonArray());
        return m;
    }

    private JsonObject walletInfo(Account a) {
        JsonObject w = new JsonObject();
        w.addProperty("bean", a.bean + a.giveBean);
        w.addProperty("recharge_bean", a.bean);
        w.addProperty("give_bean", a.giveBean);
        w.addProperty("coupon_nums", a.couponNums);
        w.addProperty("free_duration", a.freeDuration);
        return w;
    }

    // ------------------------------------------------------------------ comments

    private JsonObject game(String productCode) {
        for (JsonElement g : catalog.getAsJsonArray("games")) {
            if (g.getAsJsonObject().get("product_code").getAsString().equals(productCode)) {
                return g.getAsJsonObject();
            }
        }
        return null;
    }

    /** ServiceInfoNew {info{...}} from the catalog entry; list fields the bean declares non-null come empty. */
    private JsonObject gameInfo(Map<String, String> p) {
        JsonObject g = game(p.get("product_code"));
        if (g == null) {
            return fail(40004, "游戏不存在");
        }
        JsonObject info = new JsonObject();
        info.addProperty("id", g.get("id").getAsInt());
        info.addProperty("product_code", g.get("product_code").getAsString());
        info.addProperty("game_name", g.get("name").getAsString());
        info.addProperty("desc", g.get("desc").getAsString());
        info.addProperty("depict", g.get("desc").getAsString());
        info.addProperty("experience_duration", g.get("experience_duration").getAsInt());
        info.addProperty("is_support_experience_duration", g.get("experience_duration").getAsInt() > 0 ? 1 : 0);
        info.addProperty("is_show_comment", g.get("is_show_comment").getAsInt());
        info.addProperty("is_open", 1);
        info.addProperty("platform", "2");
        for (JsonElement name : catalog.getAsJsonArray("game_detail_lists")) {
            info.add(name.getAsString(), new JsonArray());
        }
        JsonObject d = new JsonObject();
        d.add("info", info);
        return ok(d);
    }

    private JsonObject commentList(Map<String, String> p, Account caller) {
        String code = p.get("product_code");
        if (game(code) == null) {
            return fail(40004, "游戏不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : comments.getOrDefault(code, new ArrayList<>())) {
            JsonObject view = c.deepCopy();
            JsonArray likedBy = view.remove("liked_by").getAsJsonArray();
            view.addProperty("is_like", caller != null && likedBy.contains(new com.google.gson.JsonPrimitive(caller.mobile)));
            view.addProperty("like_num", likedBy.size());
            list.add(view);
        }
        JsonObject page = new JsonObject();
        page.addProperty("total", list.size());
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.add("page", page);
        return ok(data);
    }

    private JsonObject commentTotal(Map<String, String> p) {
        List<JsonObject> list = comments.getOrDefault(p.get("product_code"), new ArrayList<>());
        int sum = 0;
        for (JsonObject c : list) {
            sum += c.get("star_level").getAsInt();
        }
        JsonObject t = new JsonObject();
        t.addProperty("total", list.size());
        t.addProperty("score", list.isEmpty() ? 0 : Math.round(sum * 2.0 / list.size()) / 2.0);
        return ok(t);
    }

    private JsonObject addComment(Map<String, String> p, Account a) {
        String code = p.get("product_code");
        String content = p.get("content");
        if (game(code) == null) {
            return fail(40004, "游戏不存在");
        }
        if (content == null || content.trim().isEmpty()) {
            return fail(40001, "评论内容不能为空");
        }
        int star = parseInt(p.get("star_level"), 0);
        if (star < 1 || star > 5) {
            return fail(40002, "请选择评分");
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", nextCommentId++);
        c.addProperty("username", a.mobile);
        c.addProperty("realname", a.nickname);
        c.addProperty("avatar", "");
        c.addProperty("content", content);
        c.addProperty("star_level", star);
        c.addProperty("used_length", 0);
        c.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        c.add("children", new JsonArray());
        c.add("liked_by", new JsonArray());
        int pid = parseInt(p.get("pid"), 0);
        List<JsonObject> list = comments.computeIfAbsent(code, k -> new ArrayList<>());
        if (pid > 0) {
            for (JsonObject parent : list) {
                if (parent.get("id").getAsInt() == pid) {
                    JsonObject reply = c.deepCopy();
                    reply.remove("liked_by");
                    reply.remove("children");
                    parent.getAsJsonArray("children").add(reply);
                    return ok(null);
                }
            }
            return fail(40003, "评论不存在");
        }
        list.add(0, c);
        return ok(null);
    }

    private JsonObject likeComment(Map<String, String> p, Account a) {
        int id = parseInt(p.get("comment_id"), -1);
        for (List<JsonObject> list : comments.values()) {
            for (JsonObject c : list) {
                if (c.get("id").getAsInt() == id) {
                    JsonArray likedBy = c.getAsJsonArray("liked_by");
                    com.google.gson.JsonPrimitive me = new com.google.gson.JsonPrimitive(a.mobile);
                    if (!likedBy.remove(me)) {
                        likedBy.add(me);
                    }
                    return ok(null);
                }
            }
        }
        return fail(40003, "评论不存在");
    }

    // ------------------------------------------------------------------ queue

    /** GET v1/provider/duration_check: which time the user plays on (1 trial, 3 paid) and how much is left. */
    private JsonObject durationCheck(Account a) {
        JsonObject d = new JsonObject();
        d.addProperty("op_type", a.payDuration > 0 ? 3 : 1);
        d.addProperty("duration", a.payDuration > 0 ? a.payDuration : a.freeDuration);
        d.addProperty("pay_duration", a.payDuration);
        d.addProperty("free_duration", a.freeDuration);
        return ok(d);
    }

    /** POST v1/provider/server_queue_confirm: joins the queue for product_code (needs time left). */
    private JsonObject joinQueue(Map<String, String> p, Account a) {
        String code = p.get("product_code");
        if (game(code) == null) {
            return fail(40004, "游戏不存在");
        }
        boolean free = "1".equals(p.get("is_free"));
        if (free ? a.freeDuration <= 0 : a.payDuration <= 0 && a.freeDuration <= 0) {
            return fail(30001, "剩余时长不足");
        }
        if (queue.contains(a.mobile) && !code.equals(a.productCode)) {
            return fail(30003, "已在其他游戏排队中");
        }
        a.productCode = code;
        a.queueAssist = "1".equals(p.get("queue_assist")) ? 1 : 0;
        a.queueFree = free;
        if (!queue.contains(a.mobile)) {
            queue.add(a.mobile);
        }
        int index = queue.indexOf(a.mobile) + 1;
        JsonObject q = new JsonObject();
        q.addProperty("index", String.valueOf(index));
        q.addProperty("time", String.valueOf(index * 2)); // minutes, 2 per user ahead
        q.addProperty("game_mark", code);
        q.addProperty("queue_assist", String.valueOf(a.queueAssist));
        JsonObject d = new JsonObject();
        d.add("queue_info", q);
        return ok(d);
    }

    /** GET v1/provider/queue: QueueInfoRes {in_queue, queue_info{index, product_code, ...}}. */
    private JsonObject queueState(Account a) {
        int index = queue.indexOf(a.mobile);
        JsonObject q = new JsonObject();
        q.addProperty("index", index >= 0 ? String.valueOf(index + 1) : "");
        q.addProperty("game_type", "");
        q.addProperty("queue_assist", index >= 0 ? a.queueAssist : 0);
        q.addProperty("is_free", index >= 0 && a.queueFree ? "1" : "0");
        q.addProperty("is_use_time", index >= 0 && !a.queueFree ? "1" : "0");
        q.addProperty("vip", String.valueOf(a.vipGrade));
        q.addProperty("product_code", index >= 0 ? a.productCode : "");
        JsonObject d = new JsonObject();
        d.addProperty("in_queue", index >= 0);
        d.add("queue_info", q);
        return ok(d);
    }

    private JsonObject leaveQueue(Account a) {
        if (!queue.remove(a.mobile)) {
            return fail(30002, "不在排队中");
        }
        a.productCode = null;
        return ok(null);
    }

    // ------------------------------------------------------------------ pay

    private JsonObject createOrder(Map<String, String> p, Account a) {
        double money;
        try {
            money = Double.parseDouble(p.get("money"));
        } catch (RuntimeException e) {
            money = 0;
        }
        if (money <= 0) {
            JsonObject r = new JsonObject();
            r.addProperty("success", false);
            r.addProperty("msg", "充值金额错误");
            return r;
        }
        int amount = (int) Math.round(money);
        String payCode = "P" + System.nanoTime();
        JsonObject order = new JsonObject();
        order.addProperty("mobile", a.mobile);
        order.addProperty("status", 0); // unpaid until markPaid
        order.addProperty("recharge_bean", amount * 100);
        orders.put(payCode, order);
        JsonObject data = new JsonObject();
        data.addProperty("pay_code", payCode);
        data.addProperty("secret_pay", false);
        JsonObject r = new JsonObject();
        r.addProperty("success", true);
        r.addProperty("msg", "ok");
        r.add("data", data);
        return r;
    }

    /** OrderStatusBean: {code, msg, data{status, recharge_bean...}}; only a paid order answers code 200. */
    private JsonObject orderStatus(Map<String, String> p, Account a) {
        JsonObject order = orders.get(p.get("paycode"));
        JsonObject r = new JsonObject();
        if (order == null || !order.get("mobile").getAsString().equals(a.mobile)) {
            r.addProperty("code", 404);
            r.addProperty("msg", "订单不存在");
            return r;
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", order.get("status").getAsInt());
        data.addProperty("recharge_bean", order.get("recharge_bean").getAsInt());
        boolean paid = order.get("status").getAsInt() == 1;
        r.addProperty("code", paid ? 200 : 201);
        r.addProperty("msg", paid ? "支付成功" : "订单未支付");
        r.add("data", data);
        return r;
    }

    /** The ping address of the machine (cid) the user was connected to; catalog "machines". */
    private JsonObject testServer(Map<String, String> p) {
        String cid = p.get("cid");
        JsonObject r = new JsonObject();
        for (JsonElement m : catalog.getAsJsonArray("machines")) {
            if (m.getAsJsonObject().get("cid").getAsString().equals(cid)) {
                JsonObject data = new JsonObject();
                data.addProperty("ping_ip", m.getAsJsonObject().get("ping_ip").getAsString());
                r.addProperty("success", true);
                r.addProperty("msg", "ok");
                r.add("data", data);
                return r;
            }
        }
        r.addProperty("success", false);
        r.addProperty("msg", "服务器不存在");
        return r;
    }

    /** Sampling upload after a stream error: kept, readable with {@link #networkReports()}. */
    private JsonObject networkTesting(Map<String, String> p) {
        if (p.isEmpty()) {
            return fail(40001, "参数错误");
        }
        networkReports.add(gson.toJsonTree(p).getAsJsonObject());
        return ok(null);
    }

    public synchronized List<JsonObject> networkReports() {
        return new ArrayList<>(networkReports);
    }

    // ------------------------------------------------------------------ helpers

    private static String secretOf(String data) {
        for (String secret : SECRETS) {
            String plain = Crypto.decrypt(data, secret);
            if (plain != null && plain.trim().startsWith("{")) {
                return secret;
            }
        }
        return null;
    }

    /** BaseEncryptData: success/status/msg in clear, data = AES of the whole ApiResponse. */
    private JsonObject encrypted(JsonObject plain, String secret) {
        JsonObject r = new JsonObject();
        r.add("success", plain.get("success"));
        r.add("status", plain.get("status"));
        r.add("msg", plain.get("msg"));
        r.addProperty("data", Crypto.encrypt(gson.toJson(plain), secret));
        return r;
    }

    private static Map<String, String> jsonToMap(String json) {
        Map<String, String> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
            JsonElement v = e.getValue();
            m.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.isJsonNull() ? null : v.toString());
        }
        return m;
    }

    /** Token from the Authorization/Token headers ("Bearer x", "Lanvivia-center x" or bare) or a token field. */
    private Account accountOf(HttpExchange ex) {
        for (String header : new String[]{"Authorization", "Token"}) {
            String v = ex.getRequestHeaders().getFirst(header);
            if (v == null) {
                continue;
            }
            int space = v.indexOf(' ');
            String token = space >= 0 ? v.substring(space + 1).trim() : v.trim();
            String mobile = tokens.get(token);
            if (mobile != null) {
                return accounts.get(mobile);
            }
        }
        return null;
    }

    private JsonObject ok(JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("success", true);
        r.addProperty("code", 200);
        r.addProperty("status", 200);
        r.addProperty("msg", "ok");
        if (data != null) {
            r.add("data", data);
        }
        return r;
    }

    private JsonObject fail(int status, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("success", false);
        r.addProperty("code", 0);
        r.addProperty("status", status);
        r.addProperty("msg", msg);
        return r;
    }

    private JsonObject notLoggedIn() {
        return fail(401, "请先登录");
    }

    private JsonObject simple(boolean success, int status, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("success", success);
        r.addProperty("status", status);
        r.addProperty("code", status);
        r.addProperty("msg", msg);
        return r;
    }

    private JsonObject apiResponse(boolean success, int status, String msg, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("success", success);
        r.addProperty("status", status);
        r.addProperty("msg", msg);
        if (data != null) {
            r.add("data", data);
        }
        return r;
    }

    private Map<String, String> readBody(HttpExchange ex) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
        }
        String body = new String(bytes.toByteArray(), StandardCharsets.UTF_8).trim();
        if (body.isEmpty()) {
            return new HashMap<>();
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if ((type != null && type.contains("json")) || body.startsWith("{")) {
            return jsonToMap(body);
        }
        return parseForm(body);
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        try {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq >= 0 ? pair.substring(0, eq) : pair, "UTF-8");
                String v = eq >= 0 ? URLDecoder.decode(pair.substring(eq + 1), "UTF-8") : "";
                m.put(k, v);
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return m;
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        byte[] out = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static int parseInt(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject loadCatalog() {
        InputStream in = ApiServer.class.getClassLoader().getResourceAsStream("apiserver/catalog.json");
        if (in == null) {
            throw new IllegalStateException("apiserver/catalog.json not on the class path (src/test/resources)");
        }
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
