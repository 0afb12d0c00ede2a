// Stand-in for the cloud-PC platform's API that the older cloud-PC screens call (com.lornelia.util.CloudUtils:
// form POSTs to www.cloudpc.example/api/pc/<call>.php, answered as JSON), reached from ApiServer.routePlain.
// It keeps its own state: accounts with their points, cloud beans, invitation codes, activation, VIP packages
// (with the sessions on them) and VDI packages (with their machines' power state), the test package's hours,
// SMS codes and password-reset keys, points records, and each cloud PC's files and system resets left. The
// cloud PCs' own web port (file downloads) is a small loopback server of its own (MACHINE_HOST:machinePort()).
// It also answers the findings screen's news call (ShowAPI 109-35, route.showapi.com) from its own news list.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class CloudPcApi {

    /** The host name the platform hands out for every cloud PC (the hosts file maps it to loopback). */
    public static final String MACHINE_HOST = "vm.cloudpc.example";

    /** The text the platform answers a registration with. */
    public static final String REGISTERED = "注册成功";

    private static CloudPcApi instance;

    /** An account of the cloud-PC platform. */
    public static final class User {
        public final String uname;
        String password;
        String email = "";
        String phone = "";
        public int points;
        public int yundou;
        String inviteCode;
        String state = "0";            // "0" not activated, "1" active, "2" past its end time
        String endTime = "2026-12-31 23:59:59";
        String useTime = "0小时";
        public int testHours;          // hours of the free test package left
        String testServer = MACHINE_HOST;
        final List<Vip> vips = new ArrayList<>();
        final List<Vdi> vdis = new ArrayList<>();
        final List<JsonObject> records = new ArrayList<>(); // points records: year, month, ctime, name, sign, extcredits4
        String adCode;                 // the code of the last ad clicked, until its points are claimed

        User(String uname, String password) {
            this.uname = uname;
            this.password = password;
        }

        public String password() {
            return password;
        }

        public String phone() {
            return phone;
        }

        public String email() {
            return email;
        }

        public String state() {
            return state;
        }

        public String inviteCode() {
            return inviteCode;
        }
    }

    /** A VIP package: a cloud PC of its own, with the users logged in to it. */
    public static final class Vip {
        public final String username;
        final String password;
        public String label = "";
        public String state = "1";     // "1" usable, "2" to renew, "4" expired
        public String vipType = "0";   // "1": an upgrade is offered
        final String version;
        public final Set<String> sessions = new LinkedHashSet<>();

        Vip(String username, String password, String version) {
            this.username = username;
            this.password = password;
            this.version = version;
        }
    }

    /** A VDI package: a machine of a shared pool that is booted and restarted on demand. */
    public static final class Vdi {
        public final String serverId;
        final String loginName;
        final String loginPwd;
        public String label = "";
        public String state = "1";     // "1" usable, "2"/"3" to renew
        public String power = "4";     // "2" running, "4" off, others busy (7 restarting, 8 booting...)
        public int restarts;
        final String version;

        Vdi(String serverId, String loginName, String loginPwd, String version) {
            this.serverId = serverId;
            this.loginName = loginName;
            this.loginPwd = loginPwd;
            this.version = version;
        }
    }

    /** A cloud PC's file system and its system maintenance (by the user logged in to it). */
    public static final class Machine {
        final TreeMap<String, byte[]> files = new TreeMap<>(); // "VMDIR/<user>/C/..." -> content
        public int restoresLeft = 3;
        public int resets;
        public int optimizations;
        public int logouts;
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Machine> machines = new HashMap<>();   // machine user -> machine
    private final Map<String, String> smsCodes = new HashMap<>();    // "type:phone" -> code
    private final Map<String, String> resetKeys = new HashMap<>();   // key -> uname
    private final Set<String> invitationCodes = new LinkedHashSet<>();
    private final Map<String, String> mailedPasswords = new HashMap<>(); // email -> new password mailed
    private final Map<String, byte[]> statics = new HashMap<>();     // path on the machine host -> content
    private final List<JsonObject> news = new ArrayList<>();
    private final List<JsonObject> apps = new ArrayList<>();
    private final List<String> adEvents = new ArrayList<>();         // "id:type" of each ad statistic
    private JsonObject update;                                       // a newer version of the app, or null
    private JsonObject launcher = new JsonObject();                  // the launcher's ad package
    private int nextNumber = 100000;
    private final HttpServer machineServer;

    private CloudPcApi() throws IOException {
        machineServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        machineServer.createContext("/", this::serveMachine);
        machineServer.start();
        launcher.addProperty("url", "");
        launcher.addProperty("rtime", "");
        for (int i = 1; i <= 12; i++) {
            addNews("云电脑周报 第" + i + "期", "本期看点：云端办公与游戏的新玩法 " + i, "http://www.cloudpc.example/news/" + i + ".html");
        }
    }

    /** The platform's state; its cloud PCs' web port starts with it. */
    public static synchronized CloudPcApi get() {
        if (instance == null) {
            try {
                instance = new CloudPcApi();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    /** The port every cloud PC's web port is served on. */
    public int machinePort() {
        return machineServer.getAddress().getPort();
    }

    // ------------------------------------------------------------------ what tests set up and look at

    public synchronized User addUser(String uname, String password, String phone, String email) {
        User u = new User(uname, password);
        u.phone = phone;
        u.email = email;
        u.inviteCode = "IV" + (nextNumber++);
        users.put(uname, u);
        return u;
    }

    public synchronized User user(String uname) {
        return users.get(uname);
    }

    /** The account's cloud PC is activated (state "1"). */
    public synchronized void activate(String uname) {
        users.get(uname).state = "1";
    }

    public synchronized Vip addVip(String uname, String vipUser, String vipPassword, String version) {
        Vip v = new Vip(vipUser, vipPassword, version);
        users.get(uname).vips.add(v);
        return v;
    }

    public synchronized Vdi addVdi(String uname, String serverId, String loginName, String loginPwd, String version) {
        Vdi v = new Vdi(serverId, loginName, loginPwd, version);
        users.get(uname).vdis.add(v);
        return v;
    }

    /** The cloud PC the machine user logs in to (an account, a VIP package's or the test package's user). */
    public synchronized Machine machine(String machineUser) {
        return machines.computeIfAbsent(machineUser, k -> new Machine());
    }

    /** A file on the machine of machineUser at path (below VMDIR/<machineUser>/, such as "C/Users/u/Documents/a.txt"). */
    public synchronized void addFile(String machineUser, String path, String content) {
        machine(machineUser).files.put("VMDIR/" + machineUser + "/" + path, content.getBytes(StandardCharsets.UTF_8));
    }

    /** A points record of the account, of the given month. */
    public synchronized void addRecord(String uname, int year, int month, String name, int points) {
        users.get(uname).records.add(record(year, month, name, points));
    }

    public synchronized void addInvitationCode(String code) {
        invitationCodes.add(code);
    }

    /** The SMS code last sent to phone for a registration ("register"), recovery ("forget") or binding ("bind"). */
    public synchronized String smsCode(String type, String phone) {
        return smsCodes.get(type + ":" + phone);
    }

    /** The password mailed to the account of email by a recovery. */
    public synchronized String mailedPassword(String email) {
        return mailedPasswords.get(email);
    }

    /** A newer version of the app: its version code, notes, whether it must be installed, and its APK. */
    public synchronized void publishUpdate(int versionCode, String notes, boolean must, byte[] apk) {
        statics.put("/app/cloudpc-" + versionCode + ".apk", apk);
        update = new JsonObject();
        update.addProperty("versionCode", versionCode);
        update.addProperty("msg", notes);
        update.addProperty("must", must ? "1" : "0");
        update.addProperty("path", "http://" + MACHINE_HOST + ":" + machinePort() + "/app/cloudpc-" + versionCode + ".apk");
    }

    public synchronized void withdrawUpdate() {
        update = null;
    }

    /** The launcher's ad package: a zip (info.xml and its pictures) published at time rtime. */
    public synchronized void publishLauncherAds(byte[] zip, String rtime) {
        statics.put("/launcher/ad-" + rtime + ".zip", zip);
        launcher.addProperty("url", "http://" + MACHINE_HOST + ":" + machinePort() + "/launcher/ad-" + rtime + ".zip");
        launcher.addProperty("rtime", rtime);
    }

    /** A file served on the machine host (an avatar, a recommended app's icon...); returns its URL. */
    public synchronized String publishFile(String path, byte[] content) {
        statics.put(path, content);
        return "http://" + MACHINE_HOST + ":" + machinePort() + path;
    }

    public synchronized List<String> adEvents() {
        return new ArrayList<>(adEvents);
    }

    public synchronized void addNews(String title, String desc, String link) {
        JsonObject n = new JsonObject();
        n.addProperty("title", title);
        n.addProperty("desc", desc);
        n.addProperty("link", link);
        n.addProperty("pubDate", "2026-12-" + String.format(Locale.ROOT, "%02d", 1 + news.size() % 28) + " 08:00:00");
        n.add("imageurls", new JsonArray());
        news.add(0, n);
    }

    public synchronized void addRecommendedApp(String title, String packageName, String url) {
        JsonObject a = new JsonObject();
        a.addProperty("id", String.valueOf(apps.size() + 1));
        a.addProperty("title", title);
        a.addProperty("version", "1.0");
        a.addProperty("package_name", packageName);
        a.addProperty("pngpath", "");
        a.addProperty("desc", title);
        a.addProperty("url", url);
        a.addProperty("click_type", "1");
        apps.add(a);
    }

    // ------------------------------------------------------------------ calls

    /** Answers api/pc/<call>.php and the news call (109-35); null for any other path. */
    static JsonObject route(String path, Map<String, String> p) {
        CloudPcApi api = get();
        synchronized (api) {
            if (path.equals("109-35")) {
                return api.news(parse(p.get("page"), 1));
            }
            if (!path.startsWith("api/pc/") || !path.endsWith(".php")) {
                return null;
            }
            return api.call(path.substring("api/pc/".length(), path.length() - ".php".length()), p);
        }
    }

    private JsonObject call(String call, Map<String, String> p) {
        switch (call) {
        case "login": {
            User u = login(p.get("uname"), p.get("upasswd"));
            return u == null ? fail("CO103", "用户名或密码错误") : loginInfo(u);
        }
        case "update":
            if (update == null || update.get("versionCode").getAsInt() <= parse(p.get("version"), 0)) {
                return fail("", "已是最新版本");
            }
            return ok("msg", update.get("msg").getAsString(), "path", update.get("path").getAsString(),
                    "must", update.get("must").getAsString());
        case "launcher":
            return launcher.deepCopy();
        case "adstat":
            adEvents.add(p.get("id") + ":" + p.get("type"));
            return ok();
        case "apps": {
            JsonObject r = ok("last_modify_time", String.valueOf(apps.size()), "status", "100");
            r.addProperty("success", "success");
            JsonArray data = new JsonArray();
            apps.forEach(data::add);
            r.add("data", data);
            return r;
        }
        case "value":
            return ok("rtime", "1", "testpagHint", "每天可免费体验云电脑", "testpagFirstHint", "新人免费领取体验时长",
                    "testNoServer", "体验云电脑暂时没有空闲的服务器", "adBindEmail", "绑定邮箱送50积分", "adPoints", "看广告赚积分");
        case "sendcode":
            return sendCode(p.get("type"), p.get("phone"));
        case "register":
            return register(p);
        case "retrieve": {
            if (!checkCode("forget", p.get("phone"), p.get("code"))) {
                return fail("", "验证码错误");
            }
            String key = "K" + (nextNumber++);
            resetKeys.put(key, byPhone(p.get("phone")).uname);
            return ok("msg", key);
        }
        case "resetpwd": {
            String uname = resetKeys.get(p.get("key"));
            if (uname == null) {
                return fail("", "验证已过期，请重新获取验证码");
            }
            if (p.getOrDefault("newpwd", "").isEmpty() || !p.get("newpwd").equals(p.get("confirm"))) {
                return fail("", "两次输入的密码不一致");
            }
            resetKeys.remove(p.get("key"));
            users.get(uname).password = p.get("newpwd");
            return ok("msg", uname);
        }
        case "retrievemail":
            for (User u : users.values()) {
                if (u.email.equalsIgnoreCase(p.getOrDefault("email", ""))) {
                    u.password = "pw" + (nextNumber++);
                    mailedPasswords.put(u.email, u.password);
                    return ok("msg", "新密码已发送到您的邮箱");
                }
            }
            return fail("", "该邮箱未注册");
        default:
            return authorized(call, p);
        }
    }

    /** The calls of a logged-in account (uname and upasswd) and of its machines. */
    private JsonObject authorized(String call, Map<String, String> p) {
        User u = login(p.get("uname"), p.get("upasswd"));
        switch (call) {
        case "userinfo":
            return u == null ? fail("CO103", "用户名或密码错误")
                    : ok("points", String.valueOf(u.points), "invitecode", u.inviteCode,
                    "avatar", "http://" + MACHINE_HOST + ":" + machinePort() + "/avatar/" + u.uname + ".png",
                    "ext", String.valueOf(u.yundou));
        case "bindphone":
            if (u == null) {
                return fail("CO103", "用户名或密码错误");
            }
            if (!checkCode("bind", p.get("phone"), p.get("code"))) {
                return fail("", "验证码错误");
            }
            u.phone = p.get("phone");
            return ok("msg", "手机绑定成功");
        case "bindemail":
            if (u == null) {
                return fail("CO103", "用户名或密码错误");
            }
            u.email = p.get("email");
            return ok("msg", "验证邮件已发送至 " + u.email);
        case "activate":
            if (u == null || !invitationCodes.remove(p.getOrDefault("code", ""))) {
                return fail("C0100", "邀请码无效");
            }
            u.state = "1";
            return ok("code", "C0101", "msg", "云电脑已激活");
        case "activatefree":
            if (u == null || !u.state.equals("0")) {
                return fail("", "云电脑已激活");
            }
            u.state = "1";
            return ok("msg", "云电脑已激活");
        case "pointsrecord": {
            if (u == null) {
                return fail("CO103", "用户名或密码错误");
            }
            JsonArray data = new JsonArray();
            for (JsonObject r : u.records) {
                if (r.get("year").getAsString().equals(p.get("year")) && r.get("month").getAsString().equals(p.get("month"))) {
                    data.add(r);
                }
            }
            JsonObject reply = ok();
            reply.add("data", data);
            return reply;
        }
        case "adverify":
            if (u == null) {
                return fail("CO103", "用户名或密码错误");
            }
            u.adCode = "AD" + (nextNumber++);
            return ok("code", u.adCode);
        case "addpoints":
            if (u == null || u.adCode == null || !u.adCode.equals(p.get("code"))) {
                return fail("", "积分领取失败");
            }
            u.adCode = null;
            earn(u, "看广告", 10);
            return ok("points", String.valueOf(u.points));
        case "checkexchange":
        case "exchange": {
            int hours = parse(p.get("hours"), 0);
            if (u == null || hours <= 0) {
                return fail("", "兑换失败");
            }
            if (u.points < 100 * hours) {
                return fail("", "积分不足");
            }
            if (call.equals("checkexchange")) {
                return ok();
            }
            earn(u, "兑换" + hours + "小时体验时长", -100 * hours);
            u.testHours += hours;
            return ok("points", String.valueOf(100 * hours));
        }
        case "flow": {
            Map<String, Integer> prices = Map.of("QG1008610070", 12, "QG1008610150", 22, "QG1001010050", 10,
                    "QG1001010100", 14, "QG1000010050", 10, "QG1000010100", 14);
            Integer price = prices.get(p.getOrDefault("pid", ""));
            if (u == null || price == null) {
                return fail("", "兑换失败");
            }
            if (u.yundou < price) {
                return fail("", "云豆不足");
            }
            u.yundou -= price;
            return ok("msg", "流量将在24小时内到账");
        }
        case "rename": {
            if (u == null || p.getOrDefault("name", "").trim().isEmpty()) {
                return fail("", "修改失败");
            }
            for (Vip v : u.vips) {
                if (p.get("type").equals("vipset") && v.username.equals(p.get("id"))) {
                    v.label = p.get("name");
                    return ok("msg", "修改成功");
                }
            }
            for (Vdi v : u.vdis) {
                if (p.get("type").equals("subset") && v.serverId.equals(p.get("id"))) {
                    v.label = p.get("name");
                    return ok("msg", "修改成功");
                }
            }
            return fail("", "没有这个套餐");
        }
        default:
            return packageCall(call, p, u);
        }
    }

    /** The calls on the account's packages and machines. */
    private JsonObject packageCall(String call, Map<String, String> p, User u) {
        switch (call) {
        case "demo":
            if (u == null) {
                u = users.get(p.getOrDefault("uname", ""));
            }
            if (u == null) {
                return fail("", "用户不存在");
            }
            if (u.testHours <= 0) {
                JsonObject r = fail("", "体验时长已用完，请用积分兑换");
                r.addProperty("status", "105");
                return r;
            }
            return ok("server", u.testServer, "uname", "demo" + u.uname, "pass", b64("demo" + u.uname), "vip", "5");
        case "exchangeserver": {
            if (u == null || u.testHours <= 0) {
                JsonObject r = fail("", "体验时长已用完");
                r.addProperty("status", "106");
                return r;
            }
            u.testServer = u.testServer.equals(MACHINE_HOST) ? "vm2.cloudpc.example" : MACHINE_HOST;
            return ok("server", u.testServer);
        }
        case "temporary": {
            Vip v = vip(u, p.get("vip"));
            if (v == null) {
                return status("101", "没有这个套餐");
            }
            return v.state.equals("4") ? status("103", "套餐已过期，可用积分兑换临时时长") : status("100", "");
        }
        case "logintemp": {
            Vip v = vip(u, p.get("vip"));
            if (v == null) {
                return status("101", "没有这个套餐");
            }
            JsonObject r = status("104", "");
            r.addProperty("uname", "tmp" + v.username);
            r.addProperty("server", MACHINE_HOST);
            r.addProperty("webport", String.valueOf(machinePort()));
            return r;
        }
        case "concurrent": {
            Vip v = vipByName(p.get("vip"));
            if (v == null) {
                return status("101", "没有这个套餐");
            }
            List<String> others = new ArrayList<>(v.sessions);
            others.remove(p.get("uname"));
            if (others.isEmpty()) {
                JsonObject r = status("100", "");
                r.addProperty("login", "login"); // the app then reports its session (loginstate)
                return r;
            }
            JsonObject r = status("102", "这台云电脑正被其他用户使用");
            JsonArray list = new JsonArray();
            others.forEach(list::add);
            r.add("user", list);
            return r;
        }
        case "loginstate": {
            Vip v = vipByName(p.get("vip"));
            if (v != null && "login".equals(p.get("state"))) {
                v.sessions.add(p.get("uname"));
            }
            return ok();
        }
        case "kickout": {
            Vip v = vipByName(p.get("vip"));
            return v != null && v.sessions.remove(p.get("user")) ? ok() : fail("", "该用户已下线");
        }
        case "pkgupdate": {
            Vip v = vip(u, p.get("vip"));
            return v == null ? fail("", "没有这个套餐")
                    : ok("msg", "http://www.cloudpc.example/alipay.php?mod=upgrade&vip=" + v.username);
        }
        case "vdistate": {
            Vdi v = vdi(u, p.get("serverid"));
            return v == null ? fail("", "没有这个套餐") : ok("state", v.power);
        }
        case "vdirestart": {
            Vdi v = vdi(u, p.get("serverid"));
            if (v == null || !v.power.equals("2")) {
                return fail("", "云电脑未开机");
            }
            v.restarts++;
            return ok();
        }
        case "vdiboot": {
            Vdi v = vdi(u, p.get("serverid"));
            if (v == null || !v.power.equals("4")) {
                return fail("", "云电脑不在关机状态");
            }
            v.power = "2";
            return ok();
        }
        case "resethaohua": {
            Vdi v = vdi(u, p.get("serverid"));
            if (v == null) {
                return fail("", "没有这个套餐");
            }
            machine(v.loginName).resets++;
            return ok("msg", "系统还原已开始，约10分钟后完成");
        }
        default:
            return machineCall(call, p);
        }
    }

    /** The calls on a machine, by the user logged in to it (user, server, port). */
    private JsonObject machineCall(String call, Map<String, String> p) {
        String machineUser = p.getOrDefault("user", "");
        Machine m = machine(machineUser);
        switch (call) {
        case "logoutpc":
            m.logouts++;
            for (User u : users.values()) {
                for (Vip v : u.vips) {
                    if (v.username.equals(machineUser)) {
                        v.sessions.clear();
                    }
                }
            }
            return ok("code", "C0101");
        case "restorenum":
            return ok("num", String.valueOf(m.restoresLeft));
        case "sysreset":
            if (m.restoresLeft <= 0) {
                return fail("", "本月系统还原次数已用完");
            }
            m.restoresLeft--;
            m.resets++;
            return ok("msg", "系统还原已开始");
        case "sysoptimize":
            m.optimizations++;
            return ok("msg", "桌面优化已开始");
        case "filelist":
            return files(machineUser, m, p.getOrDefault("dir", ""), p.get("type"));
        default:
            return null;
        }
    }

    // ------------------------------------------------------------------ replies

    private JsonObject loginInfo(User u) {
        JsonObject r = ok("uname", u.uname, "upasswd", b64(u.password), "uemail", u.email, "phone", u.phone,
                "role", "1", "regtime", "2025-01-01", "endtime", u.endTime, "regcloudtime", "2025-01-01",
                "config", "2核 4G", "state", u.state, "serip", MACHINE_HOST, "rdpport", "3389",
                "webport", String.valueOf(machinePort()), "vip", "0", "push_tag", "tag_" + u.uname, "deleted", "0",
                "vipVersionName", "云电脑标准版", "usetime", u.useTime, "region", "华东",
                "vipName", "VIP套餐", "subName", "自定义套餐");
        JsonArray vipSet = new JsonArray();
        for (Vip v : u.vips) {
            JsonObject o = fields("username", v.username, "password", b64(v.password), "server", MACHINE_HOST,
                    "webport", String.valueOf(machinePort()), "state", v.state, "vip", v.vipType, "version", v.version,
                    "label", v.label, "region", "华东", "config", "4核 8G", "usetime", "100小时", "ctime", "2025-01-01 10:00:00",
                    "etime", u.endTime, "buyflag", "0", "product", "VIP-" + v.username, "cid", "C" + v.username,
                    "pid", "P" + v.username);
            vipSet.add(o);
        }
        r.add("vipset", vipSet);
        JsonArray subSet = new JsonArray();
        for (Vdi v : u.vdis) {
            subSet.add(fields("indiesid", v.serverId, "loginName", v.loginName, "loginPwd", b64(v.loginPwd),
                    "serip", MACHINE_HOST, "state", v.state, "config", "2核 4G", "ctime", "2025-01-01 10:00:00", "etime", u.endTime,
                    "region", "华南", "usetime", "50小时", "vip", "3", "vipVersionName", v.version, "label", v.label));
        }
        r.add("subset", subSet);
        r.add("demo", fields("have", u.testHours > 0 ? "1" : "0", "name", "免费体验套餐", "uname", "demo" + u.uname,
                "server", u.testServer, "webport", String.valueOf(machinePort())));
        return r;
    }

    private JsonObject sendCode(String type, String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return fail("", "请输入正确的手机号码");
        }
        User owner = byPhone(phone);
        if ("register".equals(type) && owner != null) {
            return fail("", "该手机号已注册");
        }
        if ("forget".equals(type) && owner == null) {
            return fail("", "该手机号未绑定账号");
        }
        if ("bind".equals(type) && owner != null) {
            return fail("", "该手机号已绑定其他账号");
        }
        smsCodes.put(type + ":" + phone, String.valueOf(100000 + (nextNumber++ % 900000)));
        return ok("msg", "验证码已发送");
    }

    private JsonObject register(Map<String, String> p) {
        String uname = p.getOrDefault("uname", "");
        if (uname.isEmpty() || p.getOrDefault("upasswd", "").isEmpty()) {
            return fail("", "请输入用户名和密码");
        }
        if (users.containsKey(uname)) {
            return fail("", "用户名已存在");
        }
        String phone = p.get("phone");
        if (phone != null && !checkCode("register", phone, p.get("code"))) {
            return fail("", "验证码错误");
        }
        String email = p.getOrDefault("email", "");
        if (phone == null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return fail("", "邮箱格式不正确");
        }
        User u = addUser(uname, p.get("upasswd"), phone == null ? "" : phone, email);
        String recommend = p.getOrDefault("recommend", "");
        for (User inviter : users.values()) {
            if (!recommend.isEmpty() && recommend.equals(inviter.inviteCode) && inviter != u) {
                earn(inviter, "邀请好友注册", 50);
            }
        }
        return ok("msg", REGISTERED);
    }

    private JsonObject files(String machineUser, Machine m, String dir, String type) {
        JsonArray folders = new JsonArray();
        JsonArray files = new JsonArray();
        String root = "VMDIR/" + machineUser;
        if (type != null) {
            for (Map.Entry<String, byte[]> f : m.files.entrySet()) {
                String name = f.getKey().substring(f.getKey().lastIndexOf('/') + 1);
                if (ofType(name, type)) {
                    files.add(file(f.getKey(), f.getValue()));
                }
            }
        } else {
            String base = dir.isEmpty() ? root : dir.endsWith("/") ? dir.substring(0, dir.length() - 1) : dir;
            Set<String> seen = new LinkedHashSet<>();
            for (Map.Entry<String, byte[]> f : m.files.entrySet()) {
                if (!f.getKey().startsWith(base + "/")) {
                    continue;
                }
                String rest = f.getKey().substring(base.length() + 1);
                int slash = rest.indexOf('/');
                if (slash < 0) {
                    files.add(file(f.getKey(), f.getValue()));
                } else if (seen.add(rest.substring(0, slash))) {
                    folders.add(fields("foldername", rest.substring(0, slash), "inputDirRoot", base));
                }
            }
        }
        JsonObject r = ok();
        r.add("folder", folders);
        r.add("file", files);
        return r;
    }

    private static JsonObject file(String path, byte[] content) {
        int slash = path.lastIndexOf('/');
        return fields("filename", path.substring(slash + 1), "filesize", size(content.length),
                "inputDirRoot", path.substring(0, slash));
    }

    private static String size(long bytes) {
        return bytes < 1024 ? bytes + "B" : String.format(Locale.ROOT, "%.1fK", bytes / 1024.0);
    }

    /** The file kinds the screens ask for (the values of their file_list_screen_video, _img, _doc, _music). */
    private static boolean ofType(String name, String type) {
        String n = name.toLowerCase(Locale.ROOT);
        switch (type) {
        case "video":
            return n.matches(".*\\.(mp4|avi|mkv|rmvb|flv|wmv|mov|3gp)");
        case "picture":
            return n.matches(".*\\.(jpg|jpeg|png|gif|bmp)");
        case "document":
            return n.matches(".*\\.(txt|doc|docx|xls|xlsx|ppt|pptx|pdf)");
        case "music":
            return n.matches(".*\\.(mp3|wav|wma|flac|aac)");
        default:
            return false;
        }
    }

    private JsonObject news(int page) {
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(news.size(), page * 10); i++) {
            list.add(news.get(i));
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("allPages", (news.size() + 9) / 10);
        bean.addProperty("currentPage", page);
        bean.add("contentlist", list);
        JsonObject body = new JsonObject();
        body.add("pagebean", bean);
        JsonObject r = new JsonObject();
        r.addProperty("showapi_res_code", 0);
        r.addProperty("showapi_res_error", "");
        r.add("showapi_res_body", body);
        return r;
    }

    // ------------------------------------------------------------------ the cloud PCs' web port

    private void serveMachine(HttpExchange ex) throws IOException {
        String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8");
        byte[] content;
        synchronized (this) {
            content = statics.get(path);
            if (content == null && path.startsWith("/avatar/")) {
                content = Base64.getDecoder().decode( // 4x4 orange
                        "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR42mP438AARwzEcQB+ohfxtaDPigAAAABJRU5ErkJggg==");
            }
            if (content == null && path.startsWith("/VMDIR/")) {
                String machineUser = path.split("/")[2];
                Machine m = machines.get(machineUser);
                content = m == null ? null : m.files.get(path.substring(1));
            }
        }
        if (content == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(200, content.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(content);
        }
    }

    // ------------------------------------------------------------------ helpers

    private User login(String uname, String password) {
        User u = users.get(uname == null ? "" : uname);
        if (u == null) {
            for (User other : users.values()) {
                if (!other.phone.isEmpty() && other.phone.equals(uname) || !other.email.isEmpty() && other.email.equals(uname)) {
                    u = other;
                }
            }
        }
        return u != null && u.password.equals(password) ? u : null;
    }

    private User byPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private boolean checkCode(String type, String phone, String code) {
        String sent = smsCodes.get(type + ":" + phone);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        smsCodes.remove(type + ":" + phone);
        return true;
    }

    private static Vip vip(User u, String username) {
        if (u != null) {
            for (Vip v : u.vips) {
                if (v.username.equals(username)) {
                    return v;
                }
            }
        }
        return null;
    }

    private Vip vipByName(String username) {
        for (User u : users.values()) {
            Vip v = vip(u, username);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static Vdi vdi(User u, String serverId) {
        if (u != null) {
            for (Vdi v : u.vdis) {
                if (v.serverId.equals(serverId)) {
                    return v;
                }
            }
        }
        return null;
    }

    private static void earn(User u, String name, int points) {
        u.points += points;
        java.time.LocalDate today = java.time.LocalDate.now(java.time.ZoneId.of("GMT+8"));
        u.records.add(record(today.getYear(), today.getMonthValue(), name, points));
    }

    private static JsonObject record(int year, int month, String name, int points) {
        JsonObject r = fields("year", String.valueOf(year), "month", String.valueOf(month),
                "ctime", String.format(Locale.ROOT, "%d-%02d-01", year, month), "name", name, "sign", points < 0 ? "-" : "+");
        r.addProperty("extcredits4", Math.abs(points));
        return r;
    }

    private static String b64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static int parse(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static JsonObject fields(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        return o;
    }

    private static JsonObject ok(String... kv) {
        JsonObject o = fields(kv);
        o.addProperty("success", true);
        return o;
    }

    private static JsonObject fail(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        if (!code.isEmpty()) {
            o.addProperty("code", code);
        }
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject status(String status, String msg) {
        return fields("status", status, "msg", msg);
    }
}
