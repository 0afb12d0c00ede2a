// Stand-in for the platform's HTTP API (the *.example hosts): a loopback server for tests.
// It keeps its own state (accounts, sms codes, tokens, wallets, comments, queue, orders, machines and
// connections, often-played games, check-ins, read messages) and reads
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
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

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

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ApiServer {

    /** Ports the app's URLs carry: none (80), stat/metrics :1024, errors :2011, saves/service :8808, swl :9092 (:9504 is the older socket's, stubs/pushserver). */
    public static final int[] PORTS = {80, 1024, 2011, 8808, 9092};

    /** https (the voice module's live*.voiceapp.example base URL) on 443 with the stand-in's own certificate. */
    public static final int HTTPS_PORT = 443;

    private static ApiServer instance;

    private final List<HttpServer> servers = new ArrayList<>();
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject catalog;
    private int nextMealCid; // cids handed to the meals of addMeal

    // state
    private final Map<String, Account> accounts = new HashMap<>();      // by mobile (= uname)
    private final Map<String, Account> tourists = new HashMap<>();      // by device_unique: the tourist create_tourists_system named for it
    private final Map<String, String> smsCodes = new HashMap<>();       // mobile -> last code sent
    private final List<String> scores = new ArrayList<>();              // the statement scores sent: "paycode:grade:reason:innerip"
    private final Map<String, String> tokens = new HashMap<>();         // token -> mobile
    private final java.util.Set<String> displacedTokens = new java.util.HashSet<>(); // tokens a login on another device displaced (loginElsewhere)
    private final Map<String, List<JsonObject>> comments = new HashMap<>(); // product_code -> comments
    private final Map<String, JsonObject> hangUps = new HashMap<>();    // mobile -> {off_type, timeout} (timed shutdown)
    private final Map<String, List<JsonObject>> cloudSaves = new HashMap<>(); // uname -> the games' saves (saves service :8808)
    private final Map<String, java.util.LinkedHashSet<String>> voiceFollows = new HashMap<>(); // voice uid -> uids it follows
    private final Map<String, List<Integer>> voiceRecentRooms = new HashMap<>(); // mobile -> voice rooms entered, last first
    private final Map<String, java.util.Set<String>> voiceGroupMembers = new HashMap<>(); // group code -> mobiles that joined
    private final Map<String, Map<String, Integer>> voiceGroupMuted = new HashMap<>(); // group code -> muted uid -> seconds
    private final Map<String, String> voiceGroupTitles = new HashMap<>(); // "group code/uid" -> the title the member gave itself there
    private final Map<String, Double> voiceEarnings = new HashMap<>(); // voice uid -> withdrawable income (yuan)
    private final Map<String, List<JsonObject>> voiceMoneyLogs = new HashMap<>(); // voice uid -> ConvertReportModel, newest first
    private final List<String> voiceRewardTimes = new ArrayList<>(); // when each of voiceRewards was sent
    private final List<String> queue = new ArrayList<>();               // mobiles waiting, in order
    private final Map<String, JsonObject> orders = new HashMap<>();     // pay_code -> order
    private final List<JsonObject> networkReports = new ArrayList<>();
    private final List<Map<String, String>> feedbacks = new ArrayList<>(); // feedback reports' fields, in order
    private final java.util.Set<String> cashOrders = new java.util.LinkedHashSet<>(); // cash-out codes confirmed (usersControl confirmCashOrder)
    private int nextCommentId = 1;
    private final Map<Integer, String> machineUsers = new HashMap<>();  // ser_id -> mobile holding it
    private final Map<String, Integer> plays = new HashMap<>();         // product_code -> games started here
    private int nextConnectId = 1;
    private final Map<Integer, JsonObject> userKeyboards = new LinkedHashMap<>(); // key_id -> saved keyboard
    private int nextKeyboardId = 1001;
    private JsonObject appRelease;                                      // a newer release of the app (releaseApp; null: none)
    private final List<String> activationCodes = new ArrayList<>();    // debug activation codes issued (issueActivationCode)
    private String callerToken;                                         // token of the request being routed
    private String callPath = "";                                       // path of the request being routed (fail)
    private JsonObject httpRefusal;                                     // the last refusal fail() made to go as HTTP 400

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
        int idcId;          // line chosen by the speed test (0: none yet)
        Session session;    // connection being set up or played
        final Map<String, String> recent = new LinkedHashMap<>(); // often played: product_code -> last use, oldest first
        final java.util.Set<Integer> readMessages = new java.util.HashSet<>();
        final java.util.Set<Integer> deletedMessages = new java.util.HashSet<>(); // removed in the older message screens
        final JsonArray messages = new JsonArray(); // notices sent to this account alone (sendMessage)
        final JsonArray meals = new JsonArray(); // the older screens' cloud-PC plans (addMeal; api/apk/userMealInfo.php)
        String lastCheckin; // yyyy-MM-dd of the last daily check-in
        int checkinRun;     // check-ins in a row up to lastCheckin
        String gameSignature; // the signature on account info (v1/user/modify_game_signature)
        String birthCity;     // the city on account info (v1/user/modify_birth_city)
        String gender = "0";  // the sex on account info (v1/user/modify_user_gender): "0" unset, "1" male, "2" female
        JsonObject cancellation; // the account's cancellation application (status 1 under review, 4 withdrawn)
        JsonObject replacement;  // the account's appeal to replace the bound phone without its code (status 1 under review)
        int headFrame;           // the head frame worn (catalog "header_frames" id; 0: none)
        String avatar = "";      // the picture uploaded as the avatar (api/apk/ModifyAvatar.php): where it is kept
        boolean secretPay;       // an Alipay no-password (deduction) agreement signed: only setSecretPay, as Alipay would
        final Map<Integer, String> expands = new LinkedHashMap<>(); // expansions bought: goods_id -> time
        final java.util.Set<Integer> openExpands = new java.util.HashSet<>(); // bought expansions switched on (single_open)
        final java.util.Set<Integer> collected = new java.util.HashSet<>(); // collected keyboards (key_id)
        long safetyCodeResetAt;  // a reset of the forgotten assistant safety code asked for at (ms; 0: none)
        final Map<String, int[]> played = new HashMap<>(); // product_code -> {minutes, sessions} of the sessions ended
        JsonObject lastUsed;     // UsedServerInfo of the last session ended (the statement's evaluate_server_info)
        boolean realNamed;       // real-name verified (realNameVerified): v1/youth/check is_auth 1, user_detail is_real_name 1
    }

    /** One connection (c_id): a machine is reserved by POST v1/provider/server and runs after server_confirm. */
    static final class Session {
        int cid;
        String productCode;
        JsonObject machine;
        boolean running;
        long startedAt;
        String sessionKey;
        boolean byVolume;   // switched to pay by volume (beans) once the play time ran out (server_switch period 1)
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
            HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), HTTPS_PORT), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(serverTls()));
            https.createContext("/", server::handle);
            // Under Robolectric's Conscrypt mode the JDK's TLS fails in this thread (Conscrypt's EC parameters
            // reject the JDK's binary-field curves); the stand-in's thread keeps that off the app's crash handler.
            https.setExecutor(Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r);
                t.setUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
                return t;
            }));
            https.start();
            server.servers.add(https);
        } catch (IOException e) {
            server.shutdown();
            throw e;
        }
        instance = server;
        return server;
    }

    /**
     * TLS for HTTPS_PORT: the key of *.voiceapp.example (apiserver/voiceapp-key.p12); the JVM's
     * trust store becomes apiserver/voiceapp-trust.p12 (that certificate and the push stand-in's, stubs/pushserver), so the app's https
     * clients, built on the platform default trust manager, accept the stand-in.
     */
    private static SSLContext serverTls() throws IOException {
        try (InputStream trust = ApiServer.class.getClassLoader().getResourceAsStream("apiserver/voiceapp-trust.p12")) {
            java.io.File trustFile = java.io.File.createTempFile("apiserver-trust", ".p12");
            trustFile.deleteOnExit();
            java.nio.file.Files.copy(trust, trustFile.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            System.setProperty("javax.net.ssl.trustStore", trustFile.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", "apiserver");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
        return keyStoreTls("apiserver/voiceapp-key.p12");
    }

    /** TLS serving the key in this PKCS12 resource (password "apiserver"); the push stand-in's too (stubs/pushserver). */
    public static SSLContext keyStoreTls(String keyStore) throws IOException {
        char[] pass = "apiserver".toCharArray();
        try (InputStream in = ApiServer.class.getClassLoader().getResourceAsStream(keyStore)) {
            java.security.KeyStore ks = java.security.KeyStore.getInstance("PKCS12");
            ks.load(in, pass);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(ks, pass);
            SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
            tls.init(kmf.getKeyManagers(), null, null);
            return tls;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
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

    /** The account played the game (as server_confirm records it): it heads the often-played list. */
    public synchronized void played(String mobile, String productCode) {
        Account a = accounts.get(mobile);
        a.recent.remove(productCode);
        a.recent.put(productCode, new SimpleDateFormat(TIME_FORMAT).format(new Date()));
    }

    /** The account's often-played games (the older screens' often-used products), oldest first. */
    public synchronized List<String> oftenPlayed(String mobile) {
        return new ArrayList<>(accounts.get(mobile).recent.keySet());
    }

    /** The account played the game for minutes, a session that ended (as endSession counts it for the play-time rank); its machine's innerip. */
    public synchronized String played(String mobile, String productCode, int minutes) {
        played(mobile, productCode);
        int[] t = accounts.get(mobile).played.computeIfAbsent(productCode, k -> new int[2]);
        t[0] += minutes;
        t[1]++;
        accounts.get(mobile).lastUsed = usedInfo(productCode, minutes, "", catalog.getAsJsonArray("machines").get(0).getAsJsonObject()); // on the first machine
        return accounts.get(mobile).lastUsed.get("innerip").getAsString();
    }

    /** The statement's scores sent (experience_comment), "paycode:grade:reason:innerip" each (innerip: the session's machine). */
    public synchronized List<String> scores() {
        return new ArrayList<>(scores);
    }

    private JsonObject usedInfo(String productCode, int minutes, String idcTitle, JsonObject machine) {
        JsonObject u = new JsonObject();
        u.addProperty("subject", game(productCode).get("name").getAsString());
        u.addProperty("idc_title", idcTitle);
        u.addProperty("innerip", machine == null ? "" : machine.get("innerip").getAsString()); // the machine's address server_info handed out
        u.addProperty("money", "0"); // the beans it cost: sessions here are charged in minutes of play time (endSession), never in beans
        u.addProperty("start_time", new SimpleDateFormat(TIME_FORMAT).format(new Date(System.currentTimeMillis() - minutes * 60000L)));
        u.addProperty("total_time", minutes);
        u.addProperty("connect_count", "1");
        return u;
    }

    /** The code "sent" by SMS to a mobile: what the user would read on the phone. */
    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The account's play time is used up (no free or paid minutes left), as playing elsewhere would leave it. */
    public synchronized void useUpTime(String mobile) {
        Account a = accounts.get(mobile);
        a.freeDuration = 0;
        a.payDuration = 0;
    }

    /** The cloud machine uploaded the game's save as the account released it (its files, bytes). */
    public synchronized void savedGame(String mobile, String gameName, int files, long bytes) {
        List<JsonObject> list = cloudSaves.computeIfAbsent(mobile, k -> new ArrayList<>());
        list.removeIf(g -> g.get("GameName").getAsString().equals(gameName));
        JsonObject g = new JsonObject();
        g.addProperty("GameName", gameName);
        g.addProperty("TotalCount", files);
        g.addProperty("TotalSize", bytes);
        g.addProperty("UploadTime", new SimpleDateFormat(TIME_FORMAT).format(new Date()));
        list.add(g);
    }

    /** The names of the games the account has cloud saves of. */
    public synchronized List<String> savedGames(String mobile) {
        List<String> names = new ArrayList<>();
        for (JsonObject g : cloudSaves.getOrDefault(mobile, new ArrayList<>())) {
            names.add(g.get("GameName").getAsString());
        }
        return names;
    }

    /** The recharge orders the account made, as they stand (status 0 unpaid, 1 paid). */
    public synchronized List<JsonObject> ordersOf(String mobile) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : orders.values()) {
            if (order.get("mobile").getAsString().equals(mobile)) {
                list.add(order.deepCopy());
            }
        }
        return list;
    }

    /** Gives the account a vip grade (0: none), as a membership bought earlier would. */
    /** Gives the account (made by an SMS login) a password the user knows. */
    public synchronized void setPassword(String mobile, String password) {
        accounts.get(mobile).passwordMd5 = md5(password);
    }

    public synchronized void setVipGrade(String mobile, int grade) {
        accounts.get(mobile).vipGrade = grade;
    }

    /** Sets whether the account has an Alipay no-password agreement, as Alipay's signing would (the Alipay stand-in never signs). */
    public synchronized void setSecretPay(String mobile, boolean signed) {
        accounts.get(mobile).secretPay = signed;
    }

    public synchronized boolean secretPay(String mobile) {
        Account a = accounts.get(mobile);
        return a != null && a.secretPay;
    }

    /** A cloud-PC plan (meal) of the account, as the older meal list shows it; deliverStatus "0"/"1" ready, "2" being set up. Returns its cid. */
    public synchronized String addMeal(String mobile, String productCode, String productName, String deliverStatus) {
        JsonObject m = new JsonObject();
        String cid = String.valueOf(7000 + nextMealCid++);
        m.addProperty("cid", cid);
        m.addProperty("c_type", "1");
        m.addProperty("productcode", productCode);
        m.addProperty("productName", productName);
        m.addProperty("intro", productName);
        m.addProperty("imgUrl", "");
        m.addProperty("deliver_status", deliverStatus);
        accounts.get(mobile).meals.add(m);
        return cid;
    }

    /** The cloud PC of cid is the user's own machine (mode 1: its system is switched, not released). */
    public synchronized void exclusive(String cid) {
        for (JsonElement e : mealOwner(cid).meals) {
            if (e.getAsJsonObject().get("cid").getAsString().equals(cid)) {
                e.getAsJsonObject().addProperty("mode", 1);
            }
        }
    }

    /** The account's meals now (released ones are gone). */
    public synchronized List<String> mealCids(String mobile) {
        List<String> cids = new ArrayList<>();
        for (JsonElement e : accounts.get(mobile).meals) {
            cids.add(e.getAsJsonObject().get("cid").getAsString());
        }
        return cids;
    }

    /** A notice sent to this account alone, newer than the ones before it; listed with the catalog's messages. */
    public synchronized void sendMessage(String mobile, String title) {
        Account a = accounts.get(mobile);
        JsonObject m = new JsonObject();
        m.addProperty("id", 1000 + a.messages.size());
        m.addProperty("type_id", 1);
        m.addProperty("title", title);
        m.addProperty("content", title);
        m.addProperty("create_at", 1765843200L + a.messages.size());
        a.messages.add(m);
    }

    /** Paths (static.example) of the published ads' pictures, each a small PNG. */
    private final java.util.Set<String> adPictures = java.util.Collections.synchronizedSet(new java.util.HashSet<>());

    /**
     * An ad the operator publishes (YunApi.getBannerInfo: position, ad_type; shown each time, to everyone),
     * tapped to open clickUrl; its picture is served on static.example. withdrawAd takes it down.
     */
    public synchronized void publishAd(String position, String adType, String title, String clickUrl) {
        JsonObject b = new JsonObject();
        b.addProperty("position", position);
        b.addProperty("ad_type", adType);
        b.addProperty("title", title);
        b.addProperty("click_type", "1");
        b.addProperty("click_url", clickUrl);
        b.addProperty("ad_image", "http://static.example/ads/" + position + "-" + adType + ".png");
        b.addProperty("show_rule", "1");
        b.addProperty("visual_group", 0);
        catalog.getAsJsonArray("ad_banners").add(b);
        adPictures.add("/ads/" + position + "-" + adType + ".png");
    }

    /** An ad as publishAd, whose tap shows its bulletin (click_type 4): title, text and adEvent's buttons (click_name, click_type, click_url). */
    public synchronized void publishBulletinAd(String position, String adType, String title, String content, String adEvent) {
        publishAd(position, adType, title, "");
        JsonArray ads = catalog.getAsJsonArray("ad_banners");
        JsonObject ad = ads.get(ads.size() - 1).getAsJsonObject();
        ad.addProperty("click_type", "4");
        JsonObject bulletin = new JsonObject();
        bulletin.addProperty("ad_title", title);
        bulletin.addProperty("ad_content", content);
        bulletin.addProperty("ad_image", "");
        bulletin.addProperty("ad_event", adEvent);
        ad.add("bulletin", bulletin);
    }

    public synchronized void withdrawAd(String position, String adType) {
        String picture = "http://static.example/ads/" + position + "-" + adType + ".png";
        for (java.util.Iterator<JsonElement> i = catalog.getAsJsonArray("ad_banners").iterator(); i.hasNext(); ) {
            if (picture.equals(i.next().getAsJsonObject().get("ad_image").getAsString())) {
                i.remove();
            }
        }
        adPictures.remove("/ads/" + position + "-" + adType + ".png");
    }

    /** The operator adds a tab to the home's bottom menu (v1/buttom_menu): click_type 1 a built-in tab's key, 2 a page's url. */
    public synchronized void addBottomTab(String name, int clickType, String jumpLink) {
        JsonObject t = new JsonObject();
        t.addProperty("id", catalog.getAsJsonArray("bottom_tabs").size() + 1);
        t.addProperty("menu_name", name);
        t.addProperty("click_type", clickType);
        t.addProperty("jump_link", jumpLink);
        catalog.getAsJsonArray("bottom_tabs").add(t);
    }

    /** The account passes the real-name check (as its holder's verification would make it). */
    public synchronized void realNameVerified(String mobile) {
        accounts.get(mobile).realNamed = true;
    }

    /** A newer release of the app is published (the update check offers it): its version, notes, whether it is forced. */
    public synchronized void releaseApp(String versionName, String notes, boolean force) {
        appRelease = new JsonObject();
        appRelease.addProperty("version_name", versionName);
        appRelease.addProperty("show_version", "V" + versionName);
        appRelease.addProperty("msg", notes);
        appRelease.addProperty("url", "http://static.example/app/cloudplay-" + versionName + ".apk");
        appRelease.addProperty("is_force", force ? "1" : "0");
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
        if (adPictures.contains(ex.getRequestURI().getPath())) { // a published ad's picture (static.example): 4x4 orange
            sendPng(ex, "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR42mP438AARwzEcQB+ohfxtaDPigAAAABJRU5ErkJggg==");
            return;
        }
        if (ex.getRequestURI().getPath().startsWith("/gifts/") && ex.getRequestURI().getPath().endsWith(".png")) { // the pack gifts' pictures (static.example): 4x4 orange
            sendPng(ex, "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR42mP438AARwzEcQB+ohfxtaDPigAAAABJRU5ErkJggg==");
            return;
        }
        if (String.valueOf(ex.getRequestHeaders().getFirst("Host")).contains("voiceapp.example") && ex.getRequestURI().getPath().matches("/(bg|upload|emoji|avatar|logo)/.*\\.png")) { // the voice module's backgrounds, uploaded chat pictures, own emoticons, users' avatars and rooms' logos: 8x8 purple
            sendPng(ex, "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mOoCz+EFTEMLQkAsRFlwZGCOUUAAAAASUVORK5CYII=");
            return;
        }
        if (ex.getRequestURI().getPath().startsWith("/mounts/") || ex.getRequestURI().getPath().startsWith("/gifts/")) { // the mounts' and gifts' animations (static.example): an SVGA 1.x of 20 frames at 20 fps
            sendPng(ex, "UEsDBBQAAAAIAOQ2kF3XgPX7OwAAAEUAAAAKAAAAbW92aWUuc3BlY6tWys0vy0xVsqpWAlLlTvkVIGZ5ZkpJhpKVsYGBjlJGamZ6RgmYU6ujlFZQrGRlBBROK0rMTQWza2sBUEsBAhQDFAAAAAgA5DaQXdeA9fs7AAAARQAAAAoAAAAAAAAAAAAAAIABAAAAAG1vdmllLnNwZWNQSwUGAAAAAAEAAQA4AAAAYwAAAAAA");
            return;
        }
        if (ex.getRequestURI().getPath().startsWith("/banners/")) { // the catalog banners' pictures (static.example): 40x20 blue
            sendPng(ex, "iVBORw0KGgoAAAANSUhEUgAAACgAAAAUCAIAAABwJOjsAAAAJElEQVR42mMwb/w/IIhh1OJRi0ctHrV41OJRi0ctHrV45FgMAFURXCxal2mZAAAAAElFTkSuQmCC");
            return;
        }
        if (ex.getRequestURI().getPath().matches(".*\\.(png|jpe?g|gif)")) { // every other picture the catalog and the state name (covers, icons, avatars, backgrounds...): a plain 40x40 square, its colour (a light one) from its path
            java.awt.image.BufferedImage square = new java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
            int colour = 0x808080 | ex.getRequestURI().getPath().hashCode() & 0x7F7F7F; // light, so text over it stays readable
            for (int i = 0; i < 40 * 40; i++) {
                square.setRGB(i % 40, i / 40, colour);
            }
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(square, "png", png);
            sendPng(ex, java.util.Base64.getEncoder().encodeToString(png.toByteArray()));
            return;
        }
        JsonObject release = appRelease;
        if (release != null && release.get("url").getAsString().equals("http://static.example" + ex.getRequestURI().getPath())) { // the published release's apk: the placeholder package of the stand-in's data
            byte[] apk;
            try (InputStream in = ApiServer.class.getClassLoader().getResourceAsStream("apiserver/release.apk")) {
                apk = in.readAllBytes();
            }
            ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            ex.sendResponseHeaders(200, apk.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(apk);
            }
            return;
        }
        if ("/v1/common/stream/uni_free_flow".equals(ex.getRequestURI().getPath())) { // the Unicom gateway's raw answer: "", no free-flow card at that address
            send(ex, 200, "");
            return;
        }
        JsonObject reply;
        int httpCode;
        String json; // written while the state it holds cannot change (the ports' threads route one at a time)
        try {
            synchronized (this) {
                reply = route(ex);
                httpCode = reply != null && reply == httpRefusal ? 400 : 200;
                json = reply == null ? null : gson.toJson(reply);
            }
        } catch (RuntimeException e) {
            reply = fail(500, "server error: " + e);
            httpCode = 200;
            json = gson.toJson(reply);
        }
        if (reply == null) {
            send(ex, 404, "{\"success\":false,\"code\":404,\"status\":404,\"msg\":\"not found\"}");
        } else {
            send(ex, httpCode, json);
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
        callerToken = null;
        callPath = "";
        Account caller = accountOf(ex);
        if (caller == null && path.startsWith("v1/") && displaced(ex)) { // the gateway's "logged in elsewhere": result -99, code 105
            JsonObject r = fail(105, "您的账号已在其他设备登录");
            r.addProperty("code", 105);
            r.addProperty("result", -99);
            return r;
        }
        callPath = path;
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
        JsonObject islandCall = HomeIslandRoutes.of(this).route(method, path, p, caller); // the other home's tabs: Steam, remote computers, exchange codes
        if (islandCall != null) {
            return islandCall;
        }
        if (path.startsWith("api/pc/") || path.equals("109-35")) return CloudPcApi.route(path, p); // older cloud-PC screens (CloudUtils), findings news
        JsonObject roomCall = voiceRoomCall(method, path, p, caller); // seats and user cards of the voice room
        if (roomCall != null) {
            return roomCall;
        }
        JsonObject groupCall = voiceGroupCall(method, path, p, caller); // the games' official chat groups
        if (groupCall != null) {
            return groupCall;
        }
        JsonObject moneyCall = voiceMoneyCall(method, path, p, caller); // income, its conversions, gift records
        if (moneyCall != null) {
            return moneyCall;
        }
        if (VoiceGiftShelf.handles(path)) return VoiceGiftShelf.call(path, p, catalog.getAsJsonArray("voice_gifts"), voiceRewards); // the gift screen's owned and not-owned gifts
        JsonObject chargeCall = voiceChargeCall(method, path, p, caller); // crystals bought
        if (chargeCall != null) {
            return chargeCall;
        }
        JsonObject fanGroupCall = voiceFanGroupCall(method, path, p, caller); // the hosts' fan groups
        if (fanGroupCall != null) {
            return fanGroupCall;
        }
        JsonObject fanNameCall = voiceFanNameCall(path, p, caller); // fan-group names, a room's fans and audience
        if (fanNameCall != null) {
            return fanNameCall;
        }
        JsonObject cardCall = voiceCardCall(method, path, p, caller); // team-up cards and the games they name
        if (cardCall != null) {
            return cardCall;
        }
        JsonObject roomSideCall = voiceRoomSideCall(method, path, p, caller); // a room's ranks, crystals, reports, check-in...
        if (roomSideCall != null) {
            return roomSideCall;
        }
        if (path.startsWith("freeflow/")) { return FreeFlowApi.call(method, path, p); } // the free-flow SDK's flow packs
        JsonObject sharedDialogCall = sharedDialogCall(path, p); // the shared dialogs' server states (askSlide)
        if (sharedDialogCall != null) {
            return sharedDialogCall;
        }
        if (path.startsWith("api/content/game/")) { // a game's news articles (catalog "game_articles"), paged: page, size
            return voice(gameArticles(path.substring("api/content/game/".length()), parseInt(p.get("page"), 1), parseInt(p.get("size"), 10)));
        }
        if (path.matches("api/base/room/\\d+") && "GET".equals(method)) { // ChatroomInfos: the rooms of game {gameId}, paged
            return voiceGameRoomList(Integer.parseInt(path.split("/")[3]), p);
        }
        if (path.matches("api/base/room/\\d+(/info)?")) { // voice room: GET .../info, PUT joins
            JsonObject room = voiceRoom(Integer.parseInt(path.split("/")[3]));
            if (room == null) {
                return voiceFail(404, "房间不存在");
            }
            if (path.endsWith("/info")) {
                return voice(roomInfo(room));
            }
            if (caller != null && "PUT".equals(method)) { // the rooms entered, last first (api/base/my/joinRoomList)
                // a locked room admits its owner, and others with its password (who may then join again without it)
                String admitted = room.get("id").getAsInt() + ":" + voiceUid(caller);
                String password = voiceRoomPassword(room);
                if (!password.isEmpty() && !room.getAsJsonObject("user").get("uid").getAsString().equals(voiceUid(caller))
                        && !voiceRoomAdmitted.contains(admitted) && !password.equals(p.get("password"))) {
                    return voiceFail(101, "房间密码错误");
                }
                voiceRoomAdmitted.add(admitted);
                List<Integer> recent = voiceRecentRooms.computeIfAbsent(caller.mobile, k -> new ArrayList<>());
                recent.remove(Integer.valueOf(room.get("id").getAsInt()));
                recent.add(0, room.get("id").getAsInt());
                if (room.getAsJsonObject("user").get("uid").getAsString().equals(voiceUid(caller))) {
                    voiceRoomOpened.put(room.get("id").getAsInt(), System.currentTimeMillis());
                }
                voiceInRoom.computeIfAbsent(room.get("id").getAsInt(), k -> new java.util.LinkedHashSet<>()).add(voiceUid(caller));
            }
            if (caller != null && "DELETE".equals(method)) { // who is in the room (usersLookList)
                voiceInRoom.getOrDefault(room.get("id").getAsInt(), new java.util.HashSet<>()).remove(voiceUid(caller));
            }
            if (caller != null && "DELETE".equals(method)
                    && room.getAsJsonObject("user").get("uid").getAsString().equals(voiceUid(caller))) {
                return voice(voiceLiquidation(room)); // the owner leaves: the live's settlement
            }
            return caller == null ? voiceFail(401, "请先登录") : voice(new JsonObject());
        }
        if (path.equals("api/base/room") && "POST".equals(method)) { // BuildRoomBean: builds the caller's room (code 150: it has one)
            return caller == null ? voiceFail(401, "请先登录") : voiceBuildRoom(caller, p);
        }
        if (path.equals("api/base/live/room") && "POST".equals(method)) { // ChatRoomBuildBean: a game live room (type 2; sub-type 2 a relay)
            JsonObject built = caller == null ? voiceFail(401, "请先登录") : voiceBuildRoom(caller, p);
            if (built.get("code").getAsInt() == 100) {
                JsonObject room = voiceRoom(built.getAsJsonObject("data").get("roomId").getAsInt());
                room.addProperty("room_type", parseInt(p.get("type"), 2));
                room.addProperty("room_sub_type", parseInt(p.get("subType"), 0));
                voiceRoomGame(room.get("id").getAsInt(), parseInt(p.get("startGameId"), 0)); // the game it serves (GameBean)
            }
            return built;
        }
        if (path.matches("api/base/room/roomTheme/\\d+")) { // RoomThemeModel: a room name of the catalog's "voice_room_themes", in turn
            JsonArray themes = catalog.getAsJsonArray("voice_room_themes");
            JsonObject theme = new JsonObject();
            theme.addProperty("name", themes.get(voiceThemeTurn++ % themes.size()).getAsString());
            theme.addProperty("is_real_name", 0);
            return voice(theme);
        }
        if (path.matches("api/base/out/recommended-room/\\d+/\\d+")) { // RecommendAnchor list: the game's other live rooms (a room without a game: 0)
            String[] ids = path.split("/");
            JsonArray lives = new JsonArray();
            for (JsonElement e : voiceAllRooms()) {
                JsonObject room = e.getAsJsonObject();
                int game = room.has("game") && room.get("game").isJsonObject() && room.getAsJsonObject("game").has("productid")
                        ? room.getAsJsonObject("game").get("productid").getAsInt() : 0;
                if (room.get("room_type").getAsInt() == 2 && game == Integer.parseInt(ids[4]) && room.get("id").getAsInt() != Integer.parseInt(ids[5])) {
                    JsonObject live = new JsonObject();
                    for (String key : new String[] {"id", "room_name", "hotValue"}) {
                        live.add(key, room.get(key));
                    }
                    live.addProperty("game_id", game);
                    live.add("realname", room.getAsJsonObject("user").get("realname"));
                    live.add("avatar", room.getAsJsonObject("user").get("avatar"));
                    JsonObject anchor = new JsonObject();
                    anchor.add("cover", room.get("logo"));
                    live.add("recommended_anchor", anchor);
                    lives.add(live);
                }
            }
            return voice(lives);
        }
        if (path.equals("api/base/room") && "PUT".equals(method)) { // the owner edits its room (JoinModel)
            JsonObject room = caller == null ? null : voiceRoomOf(voiceUid(caller));
            if (room == null) {
                return voiceFail(101, "没有房间");
            }
            JsonObject edit = new JsonObject();
            for (String k : new String[]{"roomName", "avatar", "gameId", "background", "proclamation"}) {
                if (p.get(k) != null) {
                    edit.addProperty(k, p.get(k));
                }
            }
            voiceRoomEdits.put(room.get("id").getAsInt(), edit);
            return voice(new JsonObject());
        }
        if (path.matches("api/base/officialGroup/group/\\w+/type/3")) { // ChatInfoModel of a private chat: the other user
            JsonObject other = voiceUserBrief(path.split("/")[4]);
            JsonObject r = new JsonObject();
            r.addProperty("groupCode", other.get("uid").getAsString());
            r.addProperty("groupName", other.get("realname").getAsString());
            r.addProperty("groupAvatar", other.get("avatar").getAsString());
            r.addProperty("groupType", "3");
            return voice(r);
        }

        if (path.startsWith("v1/service/product_info/")) { // ProductInfoData {info: ServiceInfoBean}: the game page ServiceInfoActivityNew shows
            JsonObject g = game(path.substring("v1/service/product_info/".length()));
            if (g == null) {
                return fail(102, "游戏已下架");
            }
            JsonObject info = new JsonObject();
            info.addProperty("id", g.get("id").getAsInt());
            info.addProperty("product_code", g.get("product_code").getAsString());
            info.addProperty("product_info_name", g.get("name").getAsString());
            info.addProperty("product_info_icon", g.get("game_icon").getAsString());
            info.addProperty("desc", g.get("desc").getAsString());
            info.addProperty("tags", tagsText(g));
            info.addProperty("function_tags", "");
            JsonArray hot = new JsonArray(); // its voice rooms (catalog "game_lives"), each with its host as the recommended anchor
            JsonElement lives = catalog.getAsJsonObject("game_lives").get(g.get("product_code").getAsString());
            for (JsonElement e : lives == null ? new JsonArray() : lives.getAsJsonArray()) {
                JsonObject live = e.getAsJsonObject().deepCopy();
                JsonObject anchor = new JsonObject();
                anchor.addProperty("room_id", live.get("id").getAsInt());
                anchor.addProperty("user_name", live.get("realname").getAsString());
                anchor.addProperty("cover", live.get("cover").getAsString());
                live.add("recommended_anchor", anchor);
                hot.add(live);
            }
            if (g.has("desc_imgs")) { // its pictures (gamePictures): the head banner shows its first room, then them
                info.add("desc_imgs", g.get("desc_imgs").deepCopy());
                info.add("social_hot_live", hot);
            }
            JsonObject d = new JsonObject();
            d.add("info", info);
            return ok(d);
        }

        if (path.startsWith("v1/common/stream/banner/")) { // AdBean: the ad the stream shows for the game (catalog "stream_ads"), none for others
            JsonElement ad = catalog.getAsJsonObject("stream_ads").get(path.substring("v1/common/stream/banner/".length()));
            return ad == null ? fail(404, "暂无广告") : ok(ad.deepCopy());
        }

        switch (path) {
            case "api/smsCtrl.php":
                return sendSmsCode(p);
            case "v1/login/sms":
                return smsLogin(p);
            case "api/yzm/getCode.php": // image-code step before the SMS: its msg goes back as validate_code
                return simple(true, 10000, md5(String.valueOf(p.get("mobile")) + random.nextInt()));
            case "api/usersControl.php":
                if ("mobile_login_check".equals(p.get("event"))) { // one-key login: the operator token of the SIM's number
                    return gatewayLogin(p);
                }
                if ("confirmCashOrder".equals(p.get("event"))) { // the web page's cash-out to WeChat: cashcode, once each
                    return cashOrders.add(String.valueOf(p.get("cashcode"))) ? ok(null) : fail(102, "提现已确认");
                }
                if ("platformBind".equals(p.get("event"))) { // account security: bind (bindingRelationship) or unbind QQ / WeChat
                    return encrypted(platformBind(p), "officalNetworkSecret");
                }
                if ("bind_check".equals(p.get("event"))) { // QQ (platform 3) / WeChat (4) account: has it a phone?
                    return bindCheck(p);
                }
                if ("keyboard".equals(p.get("event"))) { // the older keyboard calls (keyboard list of the settings)
                    return olderKeyboardCall(p);
                }
                return "yzm_login".equals(p.get("event")) ? codeLogin(p) : null;
            case "v1/login/qq":
            case "v1/login/wx":
                return thirdPartyLogin(path.endsWith("qq") ? "3" : "4", p);
            case "api/userControl.php": // forgotten password: verified_reg, resetPwdMobile, resetUserMobile; older registration: regist
                return userControl(p);
            case "v1/login/password":
                return passwordLogin(p);
            case "api/index.php/user/login_app":
                // the voice module's own debug login (md5 pwd and a sign): code 100 with the uid and a one-time key
                return p.containsKey("sign") && p.containsKey("pwd") ? voiceDebugLogin(p) : loginApp(p);
            case "api/apk/client_login.php": // its second step: uid + key + pwd, answered as AES of the token
                return voiceDebugLoginCheck(p);
            case "api/tech/userdetail.php":
                return userDetail(p);
            case "api/apk/ModifyAvatar.php": // multipart: uname, auth (the signed uname) and the picture "avatar"
                return modifyAvatar(p);
            case "api/apk/get_prompt_info.php": // signed uname + pwd + type: the catalog's prompt of that type (BaseEncryptData)
                return encrypted(prompt(p), "officalNetworkSecret");
            case "api/apk/ModifyNickname.php": // sent signed (sign), read back as BaseEncryptData
                return p.containsKey("sign") ? encrypted(modifyNickname(p), "officalNetworkSecret") : modifyNickname(p);
            case "api/index.php/user/login_out": // settings' logout: uname + token, then app_logout.php with username
            case "api/tech/app_logout.php":
                return logout(p);
            case "api/index.php/user/user_speed_mode":
            case "api/index.php/user/user_settings": // settings screen: speed_mode and show_root as well
                return speedMode(p);
            case "api/index.php/user/set_speed_mode":
                return setSpeedMode(p);
            case "api/index.php/queue/set_queue_assist": // the queue page's assist switch: uname, is_open
                return setQueueAssist(p);
            case "api/index.php/user/create_tourists_system": { // the older login's "just look": device_unique gets a tourist account, kept for the device
                Account tourist = tourists.computeIfAbsent(String.valueOf(p.get("device_unique")), device -> {
                    Account t = new Account();
                    t.mobile = "yk" + Math.abs(device.hashCode());
                    return t;
                });
                JsonObject d = new JsonObject();
                d.addProperty("uname", tourist.mobile);
                return apiResponse(true, 1000, "ok", d);
            }
            case "api/index.php/client/connect_bycid": // the older cloud-PC tab's connect to plan cid: the meal to stream
                return olderConnectByCid(p.get("cid"));
            case "api/index.php/service/list_often_service": // the older home and cloud-PC tabs' often-used products of uname: its often played
                return accounts.containsKey(p.get("uname")) ? ok(oftenUsed(accounts.get(p.get("uname")))) : simple(false, 101, "用户不存在");
            case "api/index.php/service/add_often_service": // the older detail's add: productcode joins uname's often-used products
                if (!accounts.containsKey(p.get("uname"))) {
                    return simple(false, 101, "用户不存在");
                }
                played(p.get("uname"), p.get("productcode"));
                return simple(true, 1000, "添加成功");
            case "api/index.php/service/delete_often_service": // removes productcode (comma-separated) from uname's often-used products
                return accounts.containsKey(p.get("uname")) && accounts.get(p.get("uname")).recent.keySet().removeAll(java.util.Arrays.asList(p.get("productcode").split(",")))
                        ? simple(true, 1000, "删除成功") : simple(false, 101, "删除失败");
            case "api/index.php/client/list_client": // the older cloud-PC tab's plans of uname (its meals)
                return accounts.containsKey(p.get("uname")) ? ok(accounts.get(p.get("uname")).meals.deepCopy()) : simple(false, 101, "用户不存在");
            case "api/index.php/service/connect_service": // the older detail's connect: with others waiting or no machine free, uname queues
                return olderConnect(p);
            case "api/index.php/queue/delete": { // the floating queue window's leave: uname (a tourist, tourists 1: its device's id)
                Account a = "1".equals(p.get("tourists")) ? tourists.get(p.get("uname")) : accounts.get(p.get("uname"));
                return a != null ? leaveQueue(a) : simple(false, 101, "用户不存在");
            }
            case "api/index.php/user/list_user_off_time": // hang-up time by uname: type (row), value (custom minutes)
                return listOffTime(p);
            case "api/index.php/user/set_user_off_time":
                return setOffTime(p);
            case "api/index.php/user/list_idc": // older node list (TestServerListActivity): the lines, the user's is_default
                return idcList(p);
            case "api/index.php/user/set_idc": // by uname + idc_id: the user's line
                return setIdc(p);
            case "v1/user/modify_birth_city": { // account info's city: birth_city (ModifyCityBean back)
                if (caller == null) {
                    return notLoggedIn();
                }
                caller.birthCity = p.get("birth_city");
                JsonObject d = new JsonObject();
                d.addProperty("birth_city", caller.birthCity);
                return ok(d);
            }
            case "v1/user/modify_user_gender": { // account info's sex: gender (JSON body; ModifySexBean back)
                if (caller == null) {
                    return notLoggedIn();
                }
                caller.gender = p.get("gender");
                JsonObject d = new JsonObject();
                d.addProperty("gender", caller.gender);
                return ok(d);
            }
            case "v1/user/modify_game_signature": // account info's signature: game_signature
                if (caller == null) {
                    return notLoggedIn();
                }
                caller.gameSignature = p.get("game_signature");
                return ok(null);
            case "v1/personal/user_detail":
                return caller == null ? notLoggedIn() : ok(mineInfo(caller));
            case "v1/member/header_frame": // GET the head frames (catalog "header_frames", is_have/is_used for the caller); POST wears one
            case "v1/member/header_frame/used":
                return caller == null ? notLoggedIn() : headFrames(method, path, p, caller);
            case "v1/member/replacement": // the appeal to replace the bound phone: GET {info} (id 0, status 0: none), POST submits it
                return caller == null ? notLoggedIn() : replacement(method, p, caller);
            case "v1/member/cancellation": // GET: the application ({info} or {}); POST: apply (again, with its id)
            case "v1/member/cancellation/rescind":
            case "v1/cancellation/protocol":
            case "v1/member/is_recharge":
            case "v1/area/all":
                return caller == null ? notLoggedIn() : cancellation(method, path, p, caller);
            case "api/index.php/server/evaluate_server_info": // UsedServerInfo: the caller's last session ended (the statement after a stream)
                return caller == null ? notLoggedIn() : ok(caller.lastUsed);
            case "api/apk/get_evaluate_reason.php": // ScoreReason: what a low score may name (catalog "evaluate_reasons")
                return ok(catalog.getAsJsonArray("evaluate_reasons"));
            case "v1/product/settlement/recommendation": { // ServiceRecommendBean: the statement's games to try (the game's "same_games")
                JsonObject g = game(p.get("product_code"));
                JsonArray list = new JsonArray();
                for (JsonElement code : g != null && g.has("same_games") ? g.getAsJsonArray("same_games") : new JsonArray()) {
                    JsonObject same = game(code.getAsString());
                    JsonObject r = new JsonObject();
                    r.addProperty("product_code", code.getAsString());
                    r.addProperty("product_name", same.get("name").getAsString());
                    r.addProperty("product_icon", same.get("game_icon").getAsString());
                    r.add("tags", same.get("tags").deepCopy());
                    r.addProperty("event_id", "");
                    list.add(r);
                }
                JsonObject d = new JsonObject();
                d.addProperty("title", "猜你喜欢");
                d.add("list", list);
                return ok(d);
            }
            case "api/v1/dlclient/experience_comment": // the statement's score (scores())
                scores.add(p.get("paycode") + ":" + p.get("grade") + ":" + p.get("reason") + ":" + p.get("innerip"));
                return ok(null);
            case "v1/personal/wallet_detail":
                return caller == null ? notLoggedIn() : ok(walletInfo(caller));
            case "v1/common/product/game":
                return gameInfo(p);
            case "v1/common/block/game/check": { // FangkuaiCheckBean: code 102, none of the catalog's games is a block-platform game
                JsonObject d = new JsonObject();
                d.addProperty("code", 102);
                d.addProperty("msg", "");
                d.addProperty("state", false);
                return game(p.get("product_code")) == null ? fail(40004, "游戏不存在") : ok(d);
            }
            case "v1/common/product/game/comment":
                return commentList(p, caller);
            case "v1/common/product/game/used/rank": // ListBean<DurationRankBean>: the game's players, longest play first
                return usedRank(p);
            case "v1/common/product/game/comment/total":
                return commentTotal(p);
            case "v1/common/product/game/comment/info": // CommentDetailBean: {info: one comment with its replies}
                return commentInfo(p, caller);
            case "v1/product/comment":
                return caller == null ? notLoggedIn() : addComment(p, caller);
            case "v1/product/comment/like":
                return caller == null ? notLoggedIn() : likeComment(p, caller);
            case "v1/product/comment/del": // comment_id: a comment or reply of the caller's own
                return caller == null ? notLoggedIn() : deleteComment(p, caller);
            case "v1/common/product/game/member/comment": // MineCommentBean: the caller's own comment, or info {}
                return caller == null ? notLoggedIn() : mineComment(p, caller);
            case "v1/common/product/game/banner2": // ListBean<BannerBean>: the detail's hot activities (the game's "activities")
            case "v1/common/product/game/same": { // ListBean<ServiceRecommendedBean>: its related games (its "same_games")
                JsonObject g = game(p.get("product_code"));
                JsonArray list = new JsonArray();
                if (g != null && path.endsWith("banner2") && g.has("activities")) {
                    list = g.getAsJsonArray("activities");
                }
                for (JsonElement code : g != null && path.endsWith("same") && g.has("same_games") ? g.getAsJsonArray("same_games") : new JsonArray()) {
                    JsonObject same = game(code.getAsString());
                    JsonObject r = new JsonObject();
                    r.addProperty("product_code", code.getAsString());
                    r.addProperty("game_name", same.get("name").getAsString());
                    r.addProperty("game_icon", same.get("game_icon").getAsString());
                    r.addProperty("often_image", same.get("often_image").getAsString());
                    list.add(r);
                }
                return ok(listOf(list));
            }
            case "v1/common/product/game/live": { // ListBean<HotLive>: the voice rooms the detail shows for a game (catalog "game_lives")
                JsonElement lives = catalog.getAsJsonObject("game_lives").get(String.valueOf(p.get("product_code")));
                return ok(listOf(lives == null ? new JsonArray() : lives.getAsJsonArray()));
            }
            case "v1/provider/server_timeout": // timed shutdown: PUT {off_type, timeout} saves, GET reads (default row 0, 15 min)
                if (caller == null) {
                    return notLoggedIn();
                }
                if ("PUT".equals(method)) {
                    JsonObject h = new JsonObject();
                    h.addProperty("off_type", parseInt(p.get("off_type"), 0));
                    h.addProperty("timeout", p.get("timeout"));
                    hangUps.put(caller.mobile, h);
                    return ok(null);
                }
                return ok(hangUps.getOrDefault(caller.mobile, hangUpDefault()));
            case "v1/provider/queue":
                if (caller == null) {
                    return notLoggedIn();
                }
                return "DELETE".equals(method) ? leaveQueue(caller) : queueState(caller);
            case "v1/provider/duration_check":
                return caller == null ? notLoggedIn() : durationCheck(caller);
            case "v1/provider/server_queue_confirm":
                return caller == null ? notLoggedIn() : joinQueue(p, caller);
            case "v1/recharge/member": // PayUserInfo: what the recharge dialogs offer the caller
                return caller == null ? notLoggedIn() : ok(payUserInfo(caller));
            case "v1/recharge/service/gradient": { // PayGearTotalBean: the catalog's recharge gears
                JsonObject gradient = new JsonObject();
                gradient.add("list", catalog.getAsJsonObject("recharge").getAsJsonArray("gears").deepCopy());
                gradient.addProperty("is_show_other_money", 1);
                return caller == null ? notLoggedIn() : ok(gradient);
            }
            case "v1/alipay/sign_contract": // no-password pay: the parameters of the agreement the app hands to Alipay
                return caller == null ? notLoggedIn() : ok(secretPaySignParams(caller));
            case "v1/alipay/rescind": // GET: {secret_pay}; POST ends the agreement
                if (caller == null) {
                    return notLoggedIn();
                }
                if ("POST".equals(method)) {
                    if (!caller.secretPay) {
                        return fail(400, "未开通免密支付");
                    }
                    caller.secretPay = false;
                    return ok(null);
                }
                JsonObject secretPay = new JsonObject();
                secretPay.addProperty("secret_pay", caller.secretPay);
                return ok(secretPay);
            case "v1/pay/recharge":
                if (caller == null) {
                    return notLoggedIn();
                }
                return "POST".equals(method) ? createOrder(p, caller) : orderStatus(p, caller);
            case "api/v2/client/update": // OpenApi.checkUpdate: UpdateInfo {status, code "200", data}
                return appUpdate(p);
            case "api/index.php/client/app_auth_check": // the debug page's activation code: ActivationCodeRes
                return activationCheck(p);
            case "api/index.php/client/get_test_server":
                return testServer(p);
            case "api/v1/dlclient/network_testing":
                return networkTesting(p);
            // home screen, game tab, search
            case "v1/buttom_menu":
                return ok(listOf(catalog.getAsJsonArray("bottom_tabs")));
            case "v1/activity/get_setting":
                return globalSetting(p);
            // game-account assistant (YunApi, by username): the games it can log in to, the safety code's reset
            case "api/apk/get_region_list.php":
                return ok(catalog.getAsJsonArray("account_games"));
            case "api/apk/get_keyboard_diy_bg.php": // the backgrounds the user's keyboards may have (catalog)
                return apiResponse(true, 100, "ok", catalog.getAsJsonArray("keyboard_backgrounds"));
            case "api/apk/get_game_status.php":
                return accountGameStatus(p);
            case "api/apk/getSafetyCode.php":
                return safetyCodeReset(p);
            case "api/apk/login_business.php": // the business side's login after the app's (SimpleResult, encrypted as it came);
                // the password's field name is hidden in the app, so the account alone is checked
                return accounts.containsKey(p.get("uname")) ? simple(true, 100, "ok") : simple(false, 101, "账号不存在");
            case "sr/v1/common/unicom_free_flow": { // the home's free-flow check (type, pip): flag "1", no address is on a Unicom free-flow card here
                JsonObject d = new JsonObject();
                d.addProperty("flag", "1");
                return ok(d);
            }
            case "api/apk/resetSafetyCode.php":
                return setSafetyCodeReset(p);
            case "api/apk/clientControl.php":
                return ok(catalog.getAsJsonObject("switch_control"));
            case "v1/login/token_refresh":
                return caller == null ? notLoggedIn() : refreshToken(caller);
            case "v1/common/services":
                return homeModules(p, caller);
            case "v1/banner":
                return banners(p);
            case "v1/search/hot_search":
                return hotSearch();
            case "v1/common/product/game/often":
                if (caller == null) {
                    return notLoggedIn();
                }
                return "DELETE".equals(method) ? deleteOften(p, caller) : often(caller);
            case "v1/service/category":
                return ok(listOf(catalog.getAsJsonArray("game_type_tags")));
            case "v1/common/product/game/category":
                return gameCategories();
            case "v1/common/product/game/lib":
                return categoryGames(p);
            case "v1/common/product/game/rank":
                return rank(p);
            case "v1/common/product/game/fuzzy":
                return fuzzySearch(p);
            case "v1/common/product/game/search":
                return search(p);
            case "v1/common/product/game/recommend":
                return searchRecommend();
            case "v1/common/product/maybe_like":
                return maybeLike(p);
            case "v1/activity/coupon/non_member_stay": { // NonmemberBean: the discount coupon a non-vip account is offered to stay (vip: no data)
                if (caller == null) {
                    return notLoggedIn();
                }
                JsonObject coupon = new JsonObject();
                coupon.addProperty("discount", 30);
                JsonObject d = new JsonObject();
                d.add("coupon", coupon);
                return caller.vipGrade == 0 ? ok(d) : ok(null);
            }
            case "v1/activity/checkin":
                if (caller == null) {
                    return notLoggedIn();
                }
                return "POST".equals(method) ? doDailyCheck(p, caller) : dailyCheck(caller);
            case "v1/activity/checkin_rule":
                return ok(ruleOf(catalog.getAsJsonObject("checkin").get("rule").getAsString()));
            case "v1/invite/pop/up": // SecretBean of a shared passphrase: code is the sharer's invite code (a voice host's uid)
                return caller == null ? notLoggedIn() : invitePopUp(p.get("code"));
            case "v1/share/unified": { // WebUnifiedBean: no game has a share page of its own here (the detail page shares the common link)
                JsonObject d = new JsonObject();
                d.addProperty("is_exists", false);
                return ok(d);
            }
            case "api/dealControl.php": // the web recharge page's order (PayManager.pay2): type buy_recharge, uname, paytype, money;
                // getPayRes (paycode, signed): whether that order is paid (the WeChat pay callback asks)
                return "getPayRes".equals(p.get("type")) ? payResult(p) : webPageOrder(p);
            case "api/apk/get_allList.php":
                if ("get_discoverList".equals(p.get("op_type"))) { // older found tab: the catalog's "found" (100: changed)
                    return apiResponse(true, 100, "ok", catalog.getAsJsonArray("found"));
                }
                if ("get_pluginsList".equals(p.get("op_type"))) { // older plugin screen: the catalog's "plugins"
                    return ok(catalog.getAsJsonArray("plugins"));
                }
                if ("judge_userAstrict".equals(p.get("op_type"))) { // older detail's authority check: a known uname may use every product
                    return accounts.containsKey(p.get("uname")) ? simple(true, 1000, "ok") : simple(false, 105, "用户不存在");
                }
                if ("get_productsList".equals(p.get("op_type"))) { // older service list: the games of the category service_code, or of productCodeList (100: changed)
                    return apiResponse(true, 100, "ok", serviceProducts(p.get("service_code"), p.get("productCodeList")));
                }
                if ("get_servicesList".equals(p.get("op_type"))) { // older home tab's service kinds: the game categories (KindsData, 100: changed)
                    return serviceKinds();
                }
                return "get_productsInfo".equals(p.get("op_type")) ? productInfo(p) : adBanners(p);
            case "v1/banners/home_popup":
                return homePopAd();
            case "v1/message/typeList":
                return caller == null ? notLoggedIn() : messageTypes(caller);
            case "v1/message/list":
                return caller == null ? notLoggedIn() : messageList(p, caller);
            case "api/feedback/report.php": // multipart fields (uname + pwd, desc, question_type, contact ...)
                return feedback(p);
            case "v1/message/read":
                return caller == null ? notLoggedIn() : readMessage(p, caller);
            // connect flow (ConnectController -> BcApi)
            case "v1/provider/server_init":
                return caller == null ? notLoggedIn() : serverInit(p, caller);
            case "detail": // saves service: POST {n2: uname} -> the saves of the user's games
            case "delete": { // POST {n2, games: [GameName...]}
                List<JsonObject> saved = cloudSaves.computeIfAbsent(String.valueOf(p.get("n2")), k -> new ArrayList<>());
                if (path.equals("detail")) {
                    JsonArray list = new JsonArray();
                    saved.forEach(list::add);
                    return ok(list);
                }
                JsonArray games = JsonParser.parseString(String.valueOf(p.get("games"))).getAsJsonArray();
                saved.removeIf(g -> games.contains(g.get("GameName")));
                return ok(null);
            }
            case "v1/provider/single_speed": // PUT select_idc {resid, idc_id, title}: the line picked by hand on the line test page
                if (caller == null) {
                    return notLoggedIn();
                }
                JsonObject picked = JsonParser.parseString(String.valueOf(p.get("select_idc"))).getAsJsonObject();
                JsonObject pickedIdc = idc(parseInt(picked.get("idc_id").getAsString(), 0));
                if (pickedIdc == null) {
                    return fail(100011, "机房不存在");
                }
                caller.idcId = pickedIdc.get("idc_id").getAsInt();
                return apiResponse(true, 200, "切换成功", null);
            case "v1/provider/speed":
                if (caller == null) {
                    return notLoggedIn();
                }
                return "PUT".equals(method) ? speedSet(p, caller) : speedList(p);
            case "v1/provider/server_connection":
                return caller == null ? notLoggedIn() : serverConnection(p, caller);
            case "v1/provider/server":
                if (caller == null) {
                    return notLoggedIn();
                }
                return "DELETE".equals(method) ? logoutServer(p, caller) : serverInfo(p, caller);
            case "v1/provider/server_confirm":
                return caller == null ? notLoggedIn() : serverConfirm(p, caller);
            case "v1/provider/server_assist_confirm": // the start of a turn queue assist held: none is held here
                return caller == null ? notLoggedIn() : fail(100013, "云电脑已失效，请重新连接");
            case "v1/provider/exit_server_msg":
                return caller == null ? notLoggedIn() : exitServerMsg(p, caller);
            case "v1/provider/release_connect":
                return caller == null ? notLoggedIn() : releaseConnect(p, caller);
            case "v1/provider/get_statistical_total":
                return caller == null ? notLoggedIn() : statisticalTotal(caller);
            case "v1/provider/get_bounced": // the stream's start reminder (RechargeReminderRes)
                return caller == null ? notLoggedIn() : bounced(caller);
            case "v1/provider/server_switch": // PUT c_id, period: the stream's extra time (period 1: on by volume)
                return caller == null ? notLoggedIn() : serverSwitch(p, caller);
            case "api/index.php/serverMange/repair_server_connect": // the detail page's repair: cid of a running machine
                return repairServer(p);
            case "api/apk/userMealInfo.php": // the older meal list: MealSource {meal, order} of uname
                return accounts.containsKey(p.get("uname")) ? apiResponse(true, 1000, "ok", userMeals(accounts.get(p.get("uname")))) : apiResponse(false, 101, "用户不存在", null);
            case "AppController/message_center": // the older message screens (swl): uname's list, or msgid with del=1 / read=1
                return accounts.containsKey(p.get("uname")) ? olderMessageCenter(p, accounts.get(p.get("uname"))) : simple(false, 101, "用户不存在");
            case "api/index.php/serverMange/user_service_status": // older detail: ServiceState of uname's plan of productCode, encrypted
                return encrypted(ok(serviceStates(p.get("uname"), p.get("productCode"))), "totalControlSecret");
            case "api/index.php/serverMange/exit_server_txt": // the note shown before a cloud PC (cid) is released
                return mealOwner(p.get("cid")) == null ? simple(false, 101, "服务器不存在") : releaseNote();
            case "api/index.php/serverMange/exit_server": // releases the cloud PC of cid: its meal is gone
                return releaseMeal(p.get("cid"));
            case "api/index.php/serverMange/switchSystemText": // the older detail's note before the system of an exclusive cloud PC (cid) is switched
                return mealOwner(p.get("cid")) == null ? simple(false, 101, "服务器不存在") : simple(true, 1000, "切换系统后云电脑上的数据将被清除，确定切换吗？");
            case "api/index.php/serverMange/switchSystem": // switches it
                return mealOwner(p.get("cid")) == null ? simple(false, 101, "服务器不存在") : simple(true, 1000, "系统切换中");
            case "api/index.php/serverMange/restart": // the older detail's reset: restarts the cloud PC of cid, whose owner's older socket hears it done
                return mealOwner(p.get("cid")) == null ? simple(false, 101, "服务器不存在") : restartMeal(p.get("cid"));
            case "api/index.php/serverMange/use_info": // the stream menu's session info (SessionTimeController)
                return caller == null ? notLoggedIn() : useInfo(p, caller);
            case "v1/rtc/submit_member_connect":
                return caller == null ? notLoggedIn() : submitConnect(p, caller);
            // expansion mall (catalog "expands", "expand_types")
            case "v1/expand/shop/type_list":
            case "v1/expand/shop/goods_list":
            case "v1/expand/shop/goods_detail":
            case "v1/expand/shop/buy":
            case "v1/expand/shop/my_list":
            case "v1/expand/shop/startup_list": // the caller's expansions of a game, to switch on for its start
            case "v1/expand/shop/single_open":  // POST goods_id, is_open: one of them on or off
                return expandShop(path.substring("v1/expand/shop/".length()), p, caller);
            // virtual keyboards (KeyboardNetworkClient)
            case "v1/keyboard/office_list":
            case "v1/keyboard/cate_list":
            case "v1/keyboard/num":
            case "v1/keyboard/my_list":
            case "v1/keyboard/collect_list":
            case "v1/keyboard/search":
            case "v1/keyboard/info":
            case "v1/keyboard/info/all":
            case "v1/keyboard/create":
            case "v1/keyboard/edit":
            case "v1/keyboard/del":
            case "v1/keyboard/use":
            case "v1/keyboard/collect":
            case "v1/keyboard/cancel_collect":
                return keyboard(path.substring("v1/keyboard/".length()), p, caller);
            case "v1/auth/reward_config":
                return ok(catalog.getAsJsonObject("real_name").deepCopy());
            case "v1/youth/check":
                return caller == null ? notLoggedIn() : youthCheck(caller);
            // voice module (https live*.voiceapp.example, DLApiResponse {code: 100, message, data})
            case "api/base/room/channel/category/top":
                return voice(catalog.getAsJsonArray("voice_tabs"));
            case "api/base/room/channel/entertainment": // the catalog's entertainment rooms and those the users built
                return voiceRooms(voiceEntertainmentRooms(), p);
            case "api/base/room/channel/game/category": // TabTagModel: the game page's tags, 0 = hot
                return voice(catalog.getAsJsonArray("voice_game_tabs"));
            case "api/base/room/channel/gameHotRoom": { // HotGameModel: a column a game (its first 4 rooms), all game rooms paged
                JsonObject hot = new JsonObject();
                JsonArray columns = new JsonArray();
                JsonArray all = new JsonArray();
                for (JsonElement e : catalog.getAsJsonArray("voice_game_channels")) {
                    JsonObject channel = e.getAsJsonObject().deepCopy();
                    JsonArray rooms = channel.remove("rooms").getAsJsonArray();
                    JsonObject column = new JsonObject();
                    column.add("channel", channel);
                    column.addProperty("total", rooms.size());
                    JsonArray first = new JsonArray();
                    for (int i = 0; i < Math.min(4, rooms.size()); i++) {
                        first.add(rooms.get(i));
                    }
                    column.add("list", first);
                    columns.add(column);
                    all.addAll(rooms);
                }
                hot.add("channel", columns);
                hot.add("recommendList", voiceRooms(all, p).get("data"));
                return voice(hot);
            }
            case "api/base/my":
                return caller == null ? voiceFail(401, "请先登录") : voice(voiceUserWithRoom(caller));
            case "api/base/my/realname": // RealNameModel: the caller's real-name check (realNameVerified)
                JsonObject realName = new JsonObject();
                realName.addProperty("is_real_name", caller != null && caller.realNamed ? 1 : 0);
                return voice(realName);
            case "api/base/my/isWhitelist": // WhiteListModel: may the caller build game live rooms (catalog "voice_live_whitelist")
                JsonObject whitelist = new JsonObject();
                whitelist.addProperty("result", caller != null && catalog.getAsJsonArray("voice_live_whitelist").contains(new com.google.gson.JsonPrimitive(voiceUid(caller))));
                return voice(whitelist);
            case "api/base/obs/status": // ObsStatusModel: does the caller push a stream (OBS) to the platform (voiceObsPushing)
                JsonObject obs = new JsonObject();
                obs.addProperty("live_status", caller != null && voiceObsPushers.contains(voiceUid(caller)));
                obs.addProperty("room_status", caller != null && voiceObsPushers.contains(voiceUid(caller)));
                return voice(obs);
            case "api/base/my/attention": // POST follows user_id, DELETE unfollows
                return caller == null ? voiceFail(401, "请先登录") : voiceAttention(method, voiceUid(caller), p.get("user_id"));
            case "api/base/my/attentionList":
            case "api/base/my/fansList":
                return caller == null ? voiceFail(401, "请先登录") : voiceFollowList(path.endsWith("fansList"), voiceUid(caller), p);
            case "api/base/homepage/recommended-anchors": // RecommendedAnchorsModel: the catalog's room hosts
                return voiceRecommendedAnchors(caller);
            case "api/base/my/search": // rooms whose name, host name or id holds the keyword
                return voiceSearch(caller, p);
            case "api/base/recommended-anchors": // HomeRecommendUserModel: the catalog's room hosts
                return voiceRecommendedUsers(caller);
            case "api/base/recommended-anchor-daily": { // EntertainModel.Room list: today's anchor, the first game room (3101 of 主播小月)
                JsonArray daily = new JsonArray();
                daily.add(catalog.getAsJsonArray("voice_game_channels").get(0).getAsJsonObject().getAsJsonArray("rooms").get(0));
                return voice(daily);
            }
            case "api/base/recommended-room": { // RecommendLiveBean: the live room voiceRecommendLive names for gameId, else none ({})
                JsonObject room = voiceRoom(voiceRecommendedLives.getOrDefault(String.valueOf(p.get("gameId")), 0));
                JsonObject live = new JsonObject();
                if (room != null) {
                    for (String key : new String[] {"id", "room_name", "logo", "room_type"}) {
                        live.add(key, room.get(key));
                    }
                    live.addProperty("game_id", p.get("gameId"));
                }
                return voice(live);
            }
            case "api/base/my/joinRoomList": // RoomInfo of the rooms the caller entered, last first
                if (caller == null) {
                    return voiceFail(401, "请先登录");
                }
                JsonArray joined = new JsonArray();
                for (int id : voiceRecentRooms.getOrDefault(caller.mobile, new ArrayList<>())) {
                    joined.add(voiceRoom(id));
                }
                return voice(joined);
            case "api/base/content/validate": // chat text check: words of the catalog's "voice_blocked_words" are refused
                for (JsonElement w : catalog.getAsJsonArray("voice_blocked_words")) {
                    if (String.valueOf(p.get("content")).contains(w.getAsString())) {
                        return voiceFail(101, "内容违规");
                    }
                }
                return caller == null ? voiceFail(401, "请先登录") : voice(null);
            case "api/base/file": // multipart "file" (a chat's picture): data = the url it is kept at
                return caller == null ? voiceFail(401, "请先登录")
                        : voice(new com.google.gson.JsonPrimitive("https://res.voiceapp.example/upload/" + (++voiceUploads) + ".png"));
            case "api/base/emoji": // EmoticonModel: the catalog's "voice_emojis"
                return voice(catalog.getAsJsonArray("voice_emojis"));
            case "api/base/chatGroup/users/emoji": // CustomEmoModel: the caller's own emoticons
            case "api/base/chatGroup/users/emoji/file": // multipart "file": one more, data = its url
            case "api/base/chatGroup/users/emoji/delete": // images: comma-separated picIds
                return caller == null ? voiceFail(401, "请先登录") : voiceCustomEmoji(path, voiceUid(caller), p);
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------ voice module

    private final Map<String, JsonArray> voiceEmojis = new HashMap<>(); // uid -> CustomEmoModel, oldest first
    private int voiceEmojiIds;
    private int voiceUploads;

    private JsonObject voiceCustomEmoji(String path, String uid, Map<String, String> p) {
        JsonArray mine = voiceEmojis.computeIfAbsent(uid, k -> new JsonArray());
        if (path.endsWith("/file")) {
            JsonObject e = new JsonObject();
            e.addProperty("picId", ++voiceEmojiIds);
            e.addProperty("imageUrl", "https://res.voiceapp.example/emoji/" + voiceEmojiIds + ".png");
            e.addProperty("sign", "emoji" + voiceEmojiIds);
            e.addProperty("isStatic", 1);
            mine.add(e);
            return voice(e.get("imageUrl"));
        }
        if (path.endsWith("/delete")) {
            List<String> ids = java.util.Arrays.asList(String.valueOf(p.get("images")).split(","));
            for (int i = mine.size() - 1; i >= 0; i--) {
                if (ids.contains(mine.get(i).getAsJsonObject().get("picId").getAsString())) {
                    mine.remove(i);
                }
            }
            return voice(null);
        }
        return voice(mine.deepCopy());
    }

    /** The image urls of a voice user's own emoticons. */
    public synchronized List<String> voiceCustomEmojis(String uid) {
        List<String> urls = new ArrayList<>();
        for (JsonElement e : voiceEmojis.getOrDefault(uid, new JsonArray())) {
            urls.add(e.getAsJsonObject().get("imageUrl").getAsString());
        }
        return urls;
    }

    /** Another user follows one (their app's POST api/base/my/attention): uids as the voice module has them. */
    public synchronized void voiceFollow(String followerUid, String followedUid) {
        voiceFollows.computeIfAbsent(followerUid, k -> new java.util.LinkedHashSet<>()).add(followedUid);
    }

    /** The uids a user follows, as the server has them. */
    public synchronized java.util.Set<String> voiceFollowing(String uid) {
        return new java.util.LinkedHashSet<>(voiceFollows.getOrDefault(uid, new java.util.LinkedHashSet<>()));
    }

    private boolean voiceFollows(String follower, String uid) {
        return follower != null && voiceFollows.getOrDefault(follower, new java.util.LinkedHashSet<>()).contains(uid);
    }

    private JsonObject voiceAttention(String method, String me, String uid) {
        if (uid == null || uid.isEmpty()) {
            return voiceFail(101, "参数错误");
        }
        if ("DELETE".equals(method)) {
            voiceFollows.getOrDefault(me, new java.util.LinkedHashSet<>()).remove(uid);
        } else {
            voiceFollow(me, uid);
        }
        return voice(new JsonObject());
    }

    /**
     * Official chat groups (catalog "voice_groups", the same for every game): GET api/base/officialGroup/{gameId}
     * (GameGroupModel, is_join for the caller), PUT api/base/officialGroup {groupCode} or .../{groupCode} joins,
     * GET .../group/{code}/type/1 (ChatInfoModel), GET .../{gameId}/detail (the group a room is shared to: the first),
     * chatGroup/manager/exists and chatGroup/users/{uid}/manager (the group's catalog "managers"), chatGroup/forbidden/list,
     * POST chatGroup/forbidden and DELETE chatGroup/forbidden/{code}/{uid} (a manager mutes / lifts a mute), PUT
     * chatGroup/setTitle/{code} {title} (a member's own title there, official or fan group; read back by chatGroup/{code}/info).
     */
    private JsonObject voiceGroupCall(String method, String path, Map<String, String> p, Account caller) {
        String[] s = path.split("/");
        if (!path.startsWith("api/base/officialGroup") && !path.startsWith("api/base/chatGroup/")) {
            return null;
        }
        if (path.matches("api/base/officialGroup/group/\\w+/type/1")) {
            JsonObject g = voiceGroup(s[4]);
            if (g == null) {
                return voiceFail(404, "群不存在");
            }
            JsonObject r = new JsonObject();
            r.addProperty("groupCode", s[4]);
            r.addProperty("groupName", g.get("group_name").getAsString());
            r.addProperty("groupAvatar", "");
            r.addProperty("groupProclamation", g.get("proclamation").getAsString());
            r.addProperty("groupType", "1");
            return voice(r);
        }
        if (path.matches("api/base/officialGroup/\\w+/detail")) { // RoomShareGroupModel: the game's group a room is shared to (the first)
            JsonObject g = catalog.getAsJsonArray("voice_groups").get(0).getAsJsonObject(), r = new JsonObject();
            r.addProperty("group_code", g.get("group_code").getAsString());
            r.addProperty("group_name", g.get("group_name").getAsString());
            return voice(r);
        }
        boolean groupCall = path.matches("api/base/officialGroup(/\\w+(/info)?)?") || path.startsWith("api/base/chatGroup/");
        if (caller == null && groupCall) {
            return voiceFail(401, "请先登录");
        }
        if ("PUT".equals(method) && path.matches("api/base/officialGroup(/\\w+)?")) {
            String code = s.length > 3 ? s[3] : p.get("groupCode");
            if (voiceGroup(code) == null) {
                return voiceFail(404, "群不存在");
            }
            voiceGroupMembers.computeIfAbsent(code, k -> new java.util.LinkedHashSet<>()).add(caller.mobile);
            return voice(new JsonObject());
        }
        if (path.matches("api/base/officialGroup/\\d+")) {
            JsonArray list = new JsonArray();
            for (JsonElement e : catalog.getAsJsonArray("voice_groups")) {
                JsonObject g = e.getAsJsonObject();
                java.util.Set<String> members = voiceGroupMembers.getOrDefault(g.get("group_code").getAsString(), java.util.Set.of());
                JsonObject row = new JsonObject();
                row.addProperty("id", g.get("id").getAsInt());
                row.addProperty("group_code", g.get("group_code").getAsString());
                row.addProperty("group_name", g.get("group_name").getAsString());
                row.addProperty("user_count", g.get("user_count").getAsInt() + members.size());
                row.addProperty("is_join", members.contains(caller.mobile));
                list.add(row);
            }
            JsonObject r = new JsonObject();
            r.addProperty("total", list.size());
            r.add("list", list);
            return voice(r);
        }
        if ("DELETE".equals(method) && path.equals("api/base/officialGroup")) { // quits {groupCode}
            voiceGroupMembers.getOrDefault(p.get("groupCode"), new java.util.LinkedHashSet<>()).remove(caller.mobile);
            return voice(new JsonObject());
        }
        if (path.matches("api/base/officialGroup/\\w+/info")) { // GroupInfoModel: the members, first joined first
            JsonArray data = new JsonArray();
            for (String member : voiceGroupMembers.getOrDefault(s[3], new java.util.LinkedHashSet<>())) {
                JsonObject u = voiceUserBrief(accounts.containsKey(member) ? voiceUid(accounts.get(member)) : member);
                u.addProperty("isAdmin", 0);
                data.add(u);
            }
            JsonObject r = new JsonObject();
            r.addProperty("total", data.size());
            r.add("data", data);
            return voice(r);
        }
        if ("PUT".equals(method) && path.matches("api/base/chatGroup/setTitle/\\w+")) { // a member's own title in the group {title}
            String code = s[4], uid = voiceUid(caller);
            boolean fanGroup = code.startsWith("fans") && voiceRoomOf(code.substring(4)) != null;
            if (voiceGroup(code) == null && !fanGroup) {
                return voiceFail(404, "群不存在");
            }
            if (fanGroup ? !code.equals("fans" + uid) && !voiceFanMembers.getOrDefault(code, java.util.Set.of()).contains(uid)
                    : !voiceGroupMembers.getOrDefault(code, java.util.Set.of()).contains(caller.mobile)) {
                return voiceFail(101, "请先加入该群");
            }
            voiceGroupTitles.put(code + "/" + uid, String.valueOf(p.get("title")));
            return voice(new JsonObject());
        }
        if (path.matches("api/base/chatGroup/\\w+/info")) { // GroupNoticeModel, with the caller's title there
            JsonObject g = voiceGroup(s[3]);
            JsonObject r = new JsonObject();
            r.addProperty("proclamation", g == null ? voiceFanNotices.getOrDefault(s[3], "") : g.get("proclamation").getAsString());
            r.addProperty("title", voiceGroupTitle(s[3], voiceUid(caller)));
            return voice(r);
        }
        if (path.equals("api/base/chatGroup/manager/exists") || path.matches("api/base/chatGroup/users/\\w+/manager")) { // the caller / a user
            JsonObject r = new JsonObject();
            r.addProperty("isManager", voiceGroupManager(null, s.length > 5 ? s[4] : voiceUid(caller)));
            return voice(r);
        }
        if ("POST".equals(method) && path.equals("api/base/chatGroup/forbidden")
                || "DELETE".equals(method) && path.matches("api/base/chatGroup/forbidden/\\w+/\\w+")) { // a manager mutes {groupCode, second, userId} / lifts one
            String code = s.length > 5 ? s[4] : p.get("groupCode");
            if (!voiceGroupManager(code, voiceUid(caller))) {
                return voiceFail(101, "无权限");
            }
            if ("DELETE".equals(method)) {
                voiceGroupMuted.getOrDefault(code, new HashMap<>()).remove(s[5]);
            } else {
                voiceGroupMuted.computeIfAbsent(code, k -> new java.util.LinkedHashMap<>()).put(p.get("userId"), Integer.parseInt(p.get("second")));
            }
            return voice(new JsonObject());
        }
        if (path.matches("api/base/chatGroup/forbidden/list/\\w+")) { // ForbiddenModel: the muted users
            JsonArray list = new JsonArray();
            for (Map.Entry<String, Integer> m : voiceGroupMuted.getOrDefault(s[5], new HashMap<>()).entrySet()) {
                JsonObject row = new JsonObject();
                row.add("user", voiceUserBrief(m.getKey()));
                row.addProperty("expire", m.getValue());
                list.add(row);
            }
            return voice(list);
        }
        return null;
    }

    /** The title a member (voice uid) gave itself in a chat group (chatGroup/setTitle), "" before. */
    public synchronized String voiceGroupTitle(String groupCode, String uid) {
        return voiceGroupTitles.getOrDefault(groupCode + "/" + uid, "");
    }

    /** A manager mutes a user (voice uid) in an official chat group for some minutes. */
    public synchronized void voiceMute(String groupCode, String uid, int minutes) {
        voiceGroupMuted.computeIfAbsent(groupCode, k -> new java.util.LinkedHashMap<>()).put(uid, minutes * 60);
    }

    /** The seconds a user (voice uid) is muted for in an official chat group; null for none. */
    public synchronized Integer voiceGroupMute(String groupCode, String uid) {
        return voiceGroupMuted.getOrDefault(groupCode, new HashMap<>()).get(uid);
    }

    /** Whether a user (voice uid) manages the official chat group (catalog "managers"; null code: any group). */
    private boolean voiceGroupManager(String code, String uid) {
        for (JsonElement e : catalog.getAsJsonArray("voice_groups")) {
            JsonObject g = e.getAsJsonObject();
            if ((code == null || g.get("group_code").getAsString().equals(code)) && g.has("managers")
                    && g.getAsJsonArray("managers").contains(new com.google.gson.JsonPrimitive(uid))) {
                return true;
            }
        }
        return false;
    }

    /** The platform books a voice user (uid) income they may withdraw, in yuan. */
    public synchronized void voiceEarn(String uid, double yuan) {
        voiceEarnings.merge(uid, yuan, Double::sum);
    }

    /** What a voice user (uid) may still withdraw, in yuan. */
    public synchronized double voiceEarnings(String uid) {
        return voiceEarnings.getOrDefault(uid, 0.0);
    }

    /** A voice user's crystals. */
    public synchronized int voiceCrystals(String uid) {
        return voiceCrystals.getOrDefault(uid, VOICE_CRYSTALS);
    }

    /** A voice user (uid) has this many crystals (bought elsewhere). */
    public synchronized void voiceSetCrystals(String uid, int crystals) {
        voiceCrystals.put(uid, crystals);
    }

    /** Another user sends a gift (catalog "voice_gifts" id) in a room, as their app's reward call does. */
    public synchronized void voiceGive(String fromUid, String toUid, String giftId, int num) {
        voiceGive(0, fromUid, toUid, giftId, num);
    }

    /** The same in room roomId (0: none named), whose ledgers count it: the seats' crystals, its givers, its running PK. */
    public synchronized void voiceGive(int roomId, String fromUid, String toUid, String giftId, int num) {
        Map<String, String> p = new HashMap<>();
        if (roomId > 0) {
            p.put("roomId", String.valueOf(roomId));
        }
        p.put("userId", toUid);
        p.put("giftId", giftId);
        p.put("num", String.valueOf(num));
        voiceReward(p, fromUid);
    }

    /** Crystals of the gifts a voice user received: the starlight. */
    private int voiceStarlight(String uid) {
        int total = 0;
        for (String r : voiceRewards) {
            if (r.substring(r.indexOf('>') + 1, r.indexOf(':')).equals(uid)) {
                total += voiceGift(r.substring(r.indexOf(':') + 1, r.indexOf(" x "))).get("crystal").getAsInt()
                        * Integer.parseInt(r.substring(r.indexOf(" x ") + 3));
            }
        }
        return total;
    }

    private JsonObject voiceGift(String id) {
        for (JsonElement e : catalog.getAsJsonArray("voice_gifts")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The voice income (api/account/*): withdraw/logs (ConvertReportModel of the month), withdraw-to-yundou
     * {amount} (yuan to beans, 6 for 5 as the app's options), withdraw-to-crystal {amount} (10 crystals a
     * yuan), withdraw {amount} (to WeChat, pending), yundou (the beans); gift records
     * (api/base/my/sendRewardRecordList, receiveRewardRecordList: GiftModel, newest first).
     */
    private JsonObject voiceMoneyCall(String method, String path, Map<String, String> p, Account caller) {
        if (!path.matches("api/account/(withdraw(/logs|-to-yundou|-to-crystal)?|yundou)|api/base/my/(send|receive)RewardRecordList")) {
            return null;
        }
        if (caller == null) {
            return voiceFail(401, "请先登录");
        }
        String uid = voiceUid(caller);
        if (path.endsWith("RewardRecordList")) {
            boolean sent = path.contains("send");
            JsonArray data = new JsonArray();
            for (int i = voiceRewards.size() - 1; i >= 0; i--) {
                String r = voiceRewards.get(i);
                String from = r.substring(0, r.indexOf('>'));
                String to = r.substring(r.indexOf('>') + 1, r.indexOf(':'));
                if (!(sent ? from : to).equals(uid)) {
                    continue;
                }
                JsonObject gift = voiceGift(r.substring(r.indexOf(':') + 1, r.indexOf(" x ")));
                JsonObject row = new JsonObject();
                row.addProperty("id", i + 1);
                row.addProperty("name", gift.get("name").getAsString());
                row.addProperty("img_url", gift.get("img_url").getAsString());
                row.addProperty("crystal", gift.get("crystal").getAsInt());
                row.addProperty("count", Integer.parseInt(r.substring(r.indexOf(" x ") + 3)));
                row.addProperty("created_at", voiceRewardTimes.get(i));
                row.add("sender", voiceUserBrief(from));
                row.add("rewarder", voiceUserBrief(to));
                data.add(row);
            }
            JsonObject r = new JsonObject();
            r.addProperty("current_page", 1);
            r.addProperty("last_page", 1);
            r.add("data", data);
            return voice(r);
        }
        List<JsonObject> logs = voiceMoneyLogs.computeIfAbsent(uid, k -> new ArrayList<>());
        switch (path) {
            case "api/account/withdraw/logs": {
                JsonArray list = new JsonArray();
                for (JsonObject log : logs) {
                    if (log.get("created_at").getAsString().startsWith(String.valueOf(p.get("month")))) {
                        list.add(log);
                    }
                }
                return voice(list);
            }
            case "api/account/yundou": {
                JsonObject r = new JsonObject();
                r.addProperty("yundou", caller.bean + caller.giveBean);
                return voice(r);
            }
            case "api/account/withdraw-to-yundou":
            case "api/account/withdraw-to-crystal":
            case "api/account/withdraw": {
                int amount = parseInt(p.get("amount"), 0);
                double have = voiceEarnings.getOrDefault(uid, 0.0);
                if (amount < 1 || amount > have) {
                    return voiceFail(101, "余额不足");
                }
                voiceEarnings.put(uid, have - amount);
                String what;
                if (path.endsWith("yundou")) {
                    caller.bean += amount * 6 / 5;
                    what = "兑换云豆";
                } else if (path.endsWith("crystal")) {
                    voiceCrystals.put(uid, voiceCrystals.getOrDefault(uid, VOICE_CRYSTALS) + amount * 10);
                    what = "兑换水晶";
                } else {
                    what = "提现";
                }
                JsonObject log = new JsonObject();
                log.addProperty("amount", String.valueOf(amount));
                log.addProperty("description", what);
                log.addProperty("status", path.endsWith("withdraw") ? "pending" : "completed");
                log.addProperty("created_at", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
                logs.add(0, log);
                return voice(new JsonObject());
            }
            default:
                return null;
        }
    }

    private final Map<String, JsonArray> voiceCards = new HashMap<>(); // voice uid -> team-up cards (GangUpCardModel)
    private int voiceCardIds;

    /** Saves a team-up card (a catalog game, a nickname) for a voice user with an account, as its card page does. */
    public synchronized void voiceSaveCard(String uid, String gameId, String nickname) {
        Map<String, String> p = new HashMap<>();
        p.put("game_id", gameId);
        p.put("nickname", nickname);
        voiceCardCall("POST", "api/base/card/save", p, voiceAccount(uid));
    }

    /** The team-up cards of a voice user: "game_name nickname remark" each. */
    public synchronized List<String> voiceCards(String uid) {
        List<String> cards = new ArrayList<>();
        for (JsonElement e : voiceCards.getOrDefault(uid, new JsonArray())) {
            JsonObject c = e.getAsJsonObject();
            cards.add(c.get("game_name").getAsString() + " " + c.get("nickname").getAsString() + " " + c.get("remark").getAsString());
        }
        return cards;
    }

    /**
     * Team-up cards: POST api/base/card/save {id (an edit), game_id, nickname, remark}, DELETE .../card/delete/{id}, the
     * caller's own (GET api/base/card?user_id in the other switch); the games they name (GameBean of the catalog's
     * games; is_replay 1 for the catalog's "voice_relay_games"): GET api/base/game/tags/{type}, GET api/base/game/all/tags,
     * GET api/base/game ({list}).
     */
    private JsonObject voiceCardCall(String method, String path, Map<String, String> p, Account caller) {
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        if (path.matches("api/base/game/\\d+/rooms")) { // ServiceChatRoomModel: the "voice_rooms" that "game_lives" lists for PRODUCT{id}, paged
            JsonArray rooms = new JsonArray();
            JsonElement lives = catalog.getAsJsonObject("game_lives").get("PRODUCT" + path.split("/")[3]);
            for (JsonElement live : lives == null ? new JsonArray() : lives.getAsJsonArray()) {
                for (JsonElement room : catalog.getAsJsonArray("voice_rooms")) {
                    if (room.getAsJsonObject().get("id").getAsString().equals(live.getAsJsonObject().get("id").getAsString())) {
                        rooms.add(room);
                    }
                }
            }
            return voiceRooms(rooms, p);
        }
        if (path.matches("api/base/game/\\d+")) { // GameBean of a catalog game
            for (JsonElement e : catalog.getAsJsonArray("games")) {
                JsonObject g = e.getAsJsonObject();
                if (g.get("id").getAsString().equals(path.substring("api/base/game/".length()))) {
                    JsonObject bean = new JsonObject();
                    bean.addProperty("productid", g.get("id").getAsInt());
                    bean.addProperty("productcode", g.get("product_code").getAsString());
                    bean.addProperty("name", g.get("name").getAsString());
                    return voice(bean);
                }
            }
            return voiceFail(404, "游戏不存在");
        }
        if (path.matches("api/base/game(/tags/\\d+|/all/tags)?")) {
            JsonArray games = new JsonArray();
            for (JsonElement e : catalog.getAsJsonArray("games")) {
                JsonObject g = e.getAsJsonObject();
                JsonObject bean = new JsonObject();
                bean.addProperty("productid", g.get("id").getAsInt());
                bean.addProperty("productcode", g.get("product_code").getAsString());
                bean.addProperty("name", g.get("name").getAsString());
                bean.addProperty("game_name", g.get("name").getAsString());
                bean.addProperty("is_replay", catalog.getAsJsonArray("voice_relay_games").contains(g.get("id")) ? 1 : 0); // relay rooms can serve it
                games.add(bean);
            }
            if (path.contains("/tags")) {
                return voice(games);
            }
            JsonObject r = new JsonObject();
            r.add("list", games);
            return voice(r);
        }
        if (!path.startsWith("api/base/card/")) {
            return null;
        }
        if (caller == null) {
            return voiceFail(401, "请先登录");
        }
        JsonArray mine = voiceCards.computeIfAbsent(voiceUid(caller), k -> new JsonArray());
        if (path.equals("api/base/card/save") && "POST".equals(method)) {
            String gameName = null;
            for (JsonElement e : catalog.getAsJsonArray("games")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(p.get("game_id"))) {
                    gameName = e.getAsJsonObject().get("name").getAsString();
                }
            }
            if (gameName == null || p.get("nickname") == null || p.get("nickname").isEmpty()) {
                return voiceFail(101, "请选择游戏并填写昵称");
            }
            JsonObject card = null;
            for (JsonElement e : mine) {
                if (e.getAsJsonObject().get("id").getAsString().equals(p.get("id"))) {
                    card = e.getAsJsonObject();
                }
            }
            if (card == null) {
                card = new JsonObject();
                card.addProperty("id", ++voiceCardIds);
                card.addProperty("avatar", "");
                mine.add(card);
            }
            card.addProperty("game_id", p.get("game_id"));
            card.addProperty("game_name", gameName);
            card.addProperty("nickname", p.get("nickname"));
            card.addProperty("remark", p.getOrDefault("remark", ""));
            return voice(new JsonObject());
        }
        if (path.matches("api/base/card/delete/\\d+") && "DELETE".equals(method)) {
            for (int i = 0; i < mine.size(); i++) {
                if (mine.get(i).getAsJsonObject().get("id").getAsString().equals(path.substring(path.lastIndexOf('/') + 1))) {
                    mine.remove(i);
                    return voice(new JsonObject());
                }
            }
            return voiceFail(404, "卡片不存在");
        }
        return null;
    }

    private final Map<String, java.util.Set<String>> voiceFanMembers = new HashMap<>(); // fan group code -> uids joined
    private final Map<String, String> voiceFanNotices = new HashMap<>(); // fan group code -> its notice

    /** A fan group's notice, as its owner set it. */
    public synchronized String voiceFanGroupNotice(String groupCode) {
        return voiceFanNotices.getOrDefault(groupCode, "");
    }

    /**
     * The fan group of each catalog room's host (code "fans" + the host's uid): GET api/base/fansGroup/{userId} (its
     * code), PUT api/base/fansGroup {groupCode} joins, .../{code}/master (isGroupOwner for the caller), .../{code}/members
     * (GroupInfoModel: the owner first, then who joined), PUT .../proclamation/{code} {content} (the owner's notice, read
     * back by chatGroup/{code}/info).
     */
    private JsonObject voiceFanGroupCall(String method, String path, Map<String, String> p, Account caller) {
        if (!path.startsWith("api/base/fansGroup")) {
            return null;
        }
        if (caller == null) {
            return voiceFail(401, "请先登录");
        }
        String[] s = path.split("/");
        String code = "PUT".equals(method) && s.length == 3 ? p.get("groupCode") : s.length > 4 && s[3].equals("proclamation") ? s[4] : s.length > 3 ? s[3] : "";
        String owner = code == null || !code.startsWith("fans") ? null : code.substring(4);
        if (s.length == 4 && "GET".equals(method) && voiceRoomOf(s[3]) != null) {
            JsonObject r = new JsonObject();
            r.addProperty("groupCode", "fans" + s[3]);
            return voice(r);
        }
        if (owner == null || voiceRoomOf(owner) == null) {
            return voiceFail(404, "粉丝团不存在");
        }
        java.util.Set<String> members = voiceFanMembers.computeIfAbsent(code, k -> new java.util.LinkedHashSet<>());
        if (s.length == 3 && "PUT".equals(method)) {
            if (!owner.equals(voiceUid(caller))) {
                members.add(voiceUid(caller));
            }
            return voice(new JsonObject());
        }
        if (path.endsWith("/master")) {
            JsonObject r = new JsonObject();
            r.addProperty("isGroupOwner", owner.equals(voiceUid(caller)));
            return voice(r);
        }
        if (path.endsWith("/members")) {
            JsonArray data = new JsonArray();
            data.add(voiceUserBrief(owner));
            for (String member : members) {
                data.add(voiceUserBrief(member));
            }
            JsonObject r = new JsonObject();
            r.addProperty("total", data.size());
            r.add("data", data);
            return voice(r);
        }
        if (s[3].equals("proclamation") && "PUT".equals(method)) {
            if (!owner.equals(voiceUid(caller))) {
                return voiceFail(403, "只有团长可以设置公告");
            }
            voiceFanNotices.put(code, p.getOrDefault("content", ""));
            return voice(new JsonObject());
        }
        return null;
    }

    private final Map<String, String> voiceFanGroupNames = new HashMap<>(); // fan group code -> the name its owner gave it
    private final Map<Integer, java.util.Set<String>> voiceInRoom = new HashMap<>(); // room id -> uids in it, first come first

    /** A fan group's name as its owner gave it ("" before). */
    public synchronized String voiceFanGroupName(String groupCode) {
        return voiceFanGroupNames.getOrDefault(groupCode, "");
    }

    /** Another user (uid) joins a host's (uid) fan group, as its joinFansGroup would. */
    public synchronized void voiceJoinFanGroup(String hostUid, String fanUid) {
        voiceFanMembers.computeIfAbsent("fans" + hostUid, k -> new java.util.LinkedHashSet<>()).add(fanUid);
    }

    /** Another host (uid) names its fan group, as its modifyGroupName would. */
    public synchronized void voiceNameFanGroup(String hostUid, String name) {
        voiceFanGroupNames.put("fans" + hostUid, name);
    }

    /**
     * Fan-group names (a name is given once: the owner cannot change it after): GET api/base/fans/groupName (the fan
     * group of roomId's host, else the caller's own: "[]" before it is named, then {"fansGroup": {groupName, isModify
     * 0}}); POST api/base/nickname/validate {content, roomId} (101 "内容违规" for a word of the catalog's
     * "voice_blocked_words"); POST api/base/fans/verify {groupName} (101 "该名称已被使用" when another fan group has it);
     * POST api/base/fans/modifyGroupName {groupName} (the fan group of the caller's room). A room's fans: GET
     * api/base/room/v2/fansGroup/{roomId} (FansGroupV2Model, paged page/size: who joined its host's fan group, level 1,
     * the 100 intimacy a join gives). Its audience: GET api/base/room/usersLookList/v2/{roomId} (VoiceRoomUsers: who
     * entered and has not left, the host's fans marked, the crystals each gave there, up to size). POST api/base/my/joinFansGroup {user_id} joins that
     * host's fan group (no price: the tree names none).
     */
    private JsonObject voiceFanNameCall(String path, Map<String, String> p, Account caller) {
        if (path.matches("api/base/room/(v2/fansGroup|usersLookList/v2)/\\d+")) {
            JsonObject room = voiceRoom(Integer.parseInt(path.substring(path.lastIndexOf('/') + 1)));
            if (room == null) {
                return voiceFail(404, "房间不存在");
            }
            java.util.Set<String> fans = voiceFanMembers.getOrDefault("fans" + room.getAsJsonObject("user").get("uid").getAsString(), new java.util.HashSet<>());
            boolean audience = path.contains("usersLookList");
            List<String> uids = new ArrayList<>(audience ? voiceInRoom.getOrDefault(room.get("id").getAsInt(), new java.util.HashSet<>()) : fans);
            int size = parseInt(p.get("size"), 20);
            int from = audience ? 0 : Math.min(uids.size(), (parseInt(p.get("page"), 1) - 1) * size);
            JsonArray rows = new JsonArray();
            for (String uid : uids.subList(from, Math.min(uids.size(), from + size))) {
                JsonObject u = voiceUserBrief(uid);
                u.addProperty("isFansGroup", fans.contains(uid));
                u.addProperty("level", fans.contains(uid) ? 1 : 0);
                u.addProperty("intimacy", fans.contains(uid) ? 100 : 0);
                if (audience) { // the crystals it gave in the room
                    u.addProperty("roomCrystal", voiceRoomGivers.getOrDefault(room.get("id").getAsInt(), new HashMap<>()).getOrDefault(uid, 0));
                }
                rows.add(u);
            }
            JsonObject r = new JsonObject();
            if (audience) {
                r.addProperty("num", uids.size());
                r.add("list", rows);
                return voice(r);
            }
            JsonObject page = new JsonObject();
            page.addProperty("total", uids.size());
            page.add("list", rows);
            r.add("list", page);
            return voice(r);
        }
        if (path.equals("api/base/my/joinFansGroup")) { // OpenFanGroupModel: the caller joins user_id's fan group (free here)
            if (caller == null) {
                return voiceFail(401, "请先登录");
            }
            if (voiceRoomOf(String.valueOf(p.get("user_id"))) == null) {
                return voiceFail(404, "粉丝团不存在");
            }
            voiceFanMembers.computeIfAbsent("fans" + p.get("user_id"), k -> new java.util.LinkedHashSet<>()).add(voiceUid(caller));
            JsonObject r = new JsonObject();
            r.addProperty("count", 1); // opened once
            return voice(r);
        }
        if (!path.startsWith("api/base/fans/") && !path.equals("api/base/nickname/validate")) {
            return null;
        }
        JsonObject own = caller == null ? null : voiceRoomOf(voiceUid(caller));
        String name = p.getOrDefault("groupName", "");
        switch (path) {
            case "api/base/fans/groupName": {
                JsonObject room = p.containsKey("roomId") ? voiceRoom(parseInt(p.get("roomId"), 0)) : own;
                String given = room == null ? null : voiceFanGroupNames.get("fans" + room.getAsJsonObject("user").get("uid").getAsString());
                if (given == null) {
                    return voice(new JsonArray()); // not named yet
                }
                JsonObject group = new JsonObject();
                group.addProperty("groupName", given);
                group.addProperty("isModify", 0);
                JsonObject r = new JsonObject();
                r.add("fansGroup", group);
                return voice(r);
            }
            case "api/base/nickname/validate":
                for (JsonElement w : catalog.getAsJsonArray("voice_blocked_words")) {
                    if (String.valueOf(p.get("content")).contains(w.getAsString())) {
                        return voiceFail(101, "内容违规");
                    }
                }
                return caller == null ? voiceFail(401, "请先登录") : voice(null);
            case "api/base/fans/verify":
                if (caller == null) {
                    return voiceFail(401, "请先登录");
                }
                for (Map.Entry<String, String> e : voiceFanGroupNames.entrySet()) {
                    if (e.getValue().equals(name) && (own == null || !e.getKey().equals("fans" + own.getAsJsonObject("user").get("uid").getAsString()))) {
                        return voiceFail(101, "该名称已被使用");
                    }
                }
                return voice(null);
            case "api/base/fans/modifyGroupName": {
                if (own == null) {
                    return voiceFail(101, "没有粉丝团");
                }
                String code = "fans" + own.getAsJsonObject("user").get("uid").getAsString();
                if (voiceFanGroupNames.containsKey(code)) {
                    return voiceFail(101, "粉丝团名称不可修改");
                }
                voiceFanGroupNames.put(code, name);
                return voice(null);
            }
            default:
                return null;
        }
    }

    private final List<JsonObject> voiceChargeOrders = new ArrayList<>(); // crystal orders, id = index + 1

    /**
     * Buying crystals (api/charge/*): items (MoneyInitModel: the catalog's "voice_charge_items", paid with beans,
     * WeChat or Alipay), POST order {order_type: an item's id, payment_method}: paid with beans ("yundou", price in
     * beans, bought ones first) the crystals come at once; a WeChat or Alipay order gets its pay page's url and stays
     * unpaid, as no payment provider pays here; GET order/{id} (PayOrderResultModel: status "paid" or "unpaid").
     */
    private JsonObject voiceChargeCall(String method, String path, Map<String, String> p, Account caller) {
        if (!path.startsWith("api/charge/")) {
            return null;
        }
        if (caller == null) {
            return voiceFail(401, "请先登录");
        }
        if (path.equals("api/charge/items")) {
            JsonObject r = new JsonObject();
            r.add("chargeItems", catalog.get("voice_charge_items"));
            JsonArray methods = new JsonArray();
            methods.add("yundou");
            methods.add("wechat");
            methods.add("alipay");
            r.add("paymentMethods", methods);
            return voice(r);
        }
        if (path.equals("api/charge/order") && "POST".equals(method)) {
            JsonObject item = null;
            for (JsonElement e : catalog.getAsJsonArray("voice_charge_items")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(p.get("order_type"))) {
                    item = e.getAsJsonObject();
                }
            }
            if (item == null) {
                return voiceFail(400, "充值档次不存在");
            }
            JsonObject order = new JsonObject();
            order.addProperty("id", voiceChargeOrders.size() + 1);
            if ("yundou".equals(p.get("payment_method"))) {
                int price = item.get("price").getAsInt();
                if (caller.bean + caller.giveBean < price) {
                    return voiceFail(400, "云豆不足");
                }
                int fromBought = Math.min(caller.bean, price);
                caller.bean -= fromBought;
                caller.giveBean -= price - fromBought;
                String uid = voiceUid(caller);
                voiceCrystals.put(uid, voiceCrystals.getOrDefault(uid, VOICE_CRYSTALS) + item.get("value").getAsInt());
                order.addProperty("status", "paid");
            } else {
                order.addProperty("url", "http://pay.voiceapp.example/charge/" + order.get("id") + "?payment=" + p.get("payment_method"));
                order.addProperty("status", "unpaid");
            }
            voiceChargeOrders.add(order);
            JsonObject r = order.deepCopy();
            r.remove("status");
            return voice(r);
        }
        if (path.matches("api/charge/order/\\d+")) {
            int id = Integer.parseInt(path.substring(path.lastIndexOf('/') + 1));
            if (id < 1 || id > voiceChargeOrders.size()) {
                return voiceFail(404, "订单不存在");
            }
            JsonObject r = new JsonObject();
            r.addProperty("id", id);
            r.add("status", voiceChargeOrders.get(id - 1).get("status"));
            return voice(r);
        }
        return null;
    }

    /** Whether a user (by mobile) joined an official chat group. */
    public synchronized boolean voiceGroupMember(String groupCode, String mobile) {
        return voiceGroupMembers.getOrDefault(groupCode, java.util.Set.of()).contains(mobile);
    }

    private JsonObject voiceGroup(String code) {
        for (JsonElement e : catalog.getAsJsonArray("voice_groups")) {
            if (e.getAsJsonObject().get("group_code").getAsString().equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A voice user by uid: a catalog room's host (with its room) or an account. */
    private JsonObject voiceUserBrief(String uid) {
        JsonObject u = new JsonObject();
        u.addProperty("uid", uid);
        u.addProperty("userId", uid);
        u.addProperty("avatar", "https://res.voiceapp.example/avatar/" + uid + ".png");
        u.addProperty("vip_grade", "0");
        u.addProperty("header_frame", "");
        Account a = voiceAccount(uid);
        u.addProperty("realname", a == null ? uid : a.nickname);
        u.addProperty("roomId", "0");
        JsonObject room = voiceRoomOf(uid);
        if (room != null) {
            u.addProperty("realname", room.getAsJsonObject("user").get("realname").getAsString());
            u.addProperty("roomId", room.get("id").getAsString());
        }
        u.addProperty("username", u.get("realname").getAsString());
        return u;
    }

    private JsonObject voiceRoomOf(String uid) {
        for (JsonElement e : voiceAllRooms()) {
            if (e.getAsJsonObject().getAsJsonObject("user").get("uid").getAsString().equals(uid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * MyFollowModel page, newest first: the users `me` follows (rows by uid) or its fans (rows by
     * fans_uid, inMyAttentionList when followed back). The module keeps these uids in int fields.
     */
    private JsonObject voiceFollowList(boolean fans, String me, Map<String, String> p) {
        List<String> uids = new ArrayList<>();
        for (Map.Entry<String, java.util.LinkedHashSet<String>> e : voiceFollows.entrySet()) {
            if (fans && e.getValue().contains(me)) {
                uids.add(e.getKey());
            }
        }
        if (!fans) {
            uids.addAll(voiceFollowing(me));
        }
        java.util.Collections.reverse(uids);
        int page = Math.max(1, parseInt(p.get("page"), 1));
        int size = Math.max(1, parseInt(p.get("size"), 10));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(uids.size(), page * size); i++) {
            String uid = uids.get(i);
            JsonObject row = new JsonObject();
            row.addProperty(fans ? "fans_uid" : "uid", Long.parseLong(uid));
            row.add("user", voiceUserBrief(uid));
            JsonObject attention = new JsonObject();
            JsonObject room = voiceRoomOf(uid);
            attention.addProperty("roomId", room == null ? 0 : room.get("id").getAsInt());
            attention.addProperty("status", 0); // not live: the stand-in's rooms have no broadcast state
            row.add("attention_user", attention);
            row.addProperty("online", 0);
            row.addProperty("inMyAttentionList", fans && voiceFollows(me, uid));
            data.add(row);
        }
        JsonObject r = new JsonObject();
        r.addProperty("current_page", page);
        r.addProperty("last_page", Math.max(1, (uids.size() + size - 1) / size));
        r.addProperty("total", uids.size());
        r.add("data", data);
        return voice(r);
    }

    /** RecommendedAnchorsModel {recommended}: the catalog's room hosts, with whether the caller follows each. */
    private JsonObject voiceRecommendedAnchors(Account caller) {
        JsonArray list = new JsonArray();
        for (JsonElement e : catalog.getAsJsonArray("voice_rooms")) {
            JsonObject room = e.getAsJsonObject();
            String uid = room.getAsJsonObject("user").get("uid").getAsString();
            JsonObject user = voiceUserBrief(uid);
            user.addProperty("vip_grade", 0);
            JsonObject row = new JsonObject();
            row.addProperty("user_id", Long.parseLong(uid));
            row.addProperty("room_id", room.get("id").getAsInt());
            row.addProperty("reason", room.get("room_name").getAsString());
            row.addProperty("isFollow", caller != null && voiceFollows(voiceUid(caller), uid));
            row.add("user", user);
            list.add(row);
        }
        JsonObject r = new JsonObject();
        r.add("recommended", list);
        return voice(r);
    }

    /** HomeRecommendUserModel {total, data: HomeAttention}: the catalog's room hosts, isFollow for the caller. */
    private JsonObject voiceRecommendedUsers(Account caller) {
        JsonArray list = new JsonArray();
        for (JsonElement e : catalog.getAsJsonArray("voice_rooms")) {
            JsonObject room = e.getAsJsonObject();
            String uid = room.getAsJsonObject("user").get("uid").getAsString();
            JsonObject row = new JsonObject();
            row.add("user", voiceUserBrief(uid));
            row.addProperty("room_id", room.get("id").getAsInt());
            row.addProperty("live_status", 0);
            row.addProperty("reason", room.get("room_name").getAsString());
            row.addProperty("isFollow", caller != null && voiceFollows(voiceUid(caller), uid));
            list.add(row);
        }
        JsonObject r = new JsonObject();
        r.addProperty("total", list.size());
        r.add("data", list);
        return voice(r);
    }

    /**
     * SearchModel: entertainment rooms (the catalog's and the built ones) whose name, host name or id holds the keyword;
     * is_fans when the caller follows the host, status 1 (live) while the host is in the room.
     */
    private JsonObject voiceSearch(Account caller, Map<String, String> p) {
        String keyword = String.valueOf(p.get("keyword"));
        JsonArray data = new JsonArray();
        for (JsonElement e : voiceEntertainmentRooms()) {
            JsonObject room = e.getAsJsonObject().deepCopy();
            String uid = room.getAsJsonObject("user").get("uid").getAsString();
            if (room.get("room_name").getAsString().contains(keyword) || room.get("id").getAsString().equals(keyword)
                    || room.getAsJsonObject("user").get("realname").getAsString().contains(keyword)) {
                room.addProperty("user_id", uid);
                room.add("user", voiceUserBrief(uid));
                room.addProperty("is_fans", caller != null && voiceFollows(voiceUid(caller), uid));
                room.addProperty("status", voiceInRoom.getOrDefault(room.get("id").getAsInt(), new java.util.HashSet<>()).contains(uid) ? 1 : 0);
                data.add(room);
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("current_page", 1);
        r.addProperty("last_page", 1);
        r.add("data", data);
        return voice(r);
    }

    private JsonObject voice(JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", 100);
        r.addProperty("message", "ok");
        r.add("data", data == null ? null : data.deepCopy());
        return r;
    }

    private JsonObject voiceFail(int code, String message) {
        JsonObject r = voice(null);
        r.addProperty("code", code);
        r.addProperty("message", message);
        return r;
    }

    /** User info ({"info": user}) of the voice module for an account of the stand-in. */
    private JsonObject voiceUser(Account a) {
        JsonObject info = new JsonObject();
        info.addProperty("uid", voiceUid(a));
        info.addProperty("realname", a.nickname);
        info.addProperty("avatar", "");
        info.addProperty("rongyunToken", voiceUid(a)); // the IM stand-in takes the token as the user id
        JsonObject r = new JsonObject();
        r.add("info", info);
        return r;
    }

    private String voiceUid(Account a) {
        return voiceUidOf(a.mobile);
    }

    /**
     * The voice uid of an account (its mobile), in int range as the module keeps uids: the mobile less 13800000000, or
     * for an account of a catalog room's host ("voice_host_accounts": mobile -> host uid) the host's uid.
     */
    public String voiceUidOf(String mobile) {
        JsonElement host = catalog.getAsJsonObject("voice_host_accounts").get(mobile);
        return host == null ? String.valueOf(Long.parseLong(mobile) - 13800000000L) : host.getAsString();
    }

    /** The account whose voice uid this is; null for none. */
    private Account voiceAccount(String uid) {
        for (Account a : accounts.values()) {
            if (voiceUid(a).equals(uid)) {
                return a;
            }
        }
        return null;
    }

    private JsonObject voiceRoom(int id) {
        for (JsonElement e : voiceAllRooms()) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // voice room seats and user cards
    private final Map<Integer, JsonObject> voiceSeats = new HashMap<>(); // room id -> {"anchor", "1".."8": seat}
    private final Map<String, Integer> voiceCrystals = new HashMap<>(); // voice uid -> crystals (VOICE_CRYSTALS to start)
    private final List<String> voiceRewards = new ArrayList<>(); // gifts sent: "from>to:giftId x num"
    private final List<String> voiceShares = new ArrayList<>(); // rooms shared to their game group: "uid>roomId"
    private final Map<String, Integer> voiceScratches = new HashMap<>(); // voice uid -> scratches made (scratch-card event)
    private final Map<String, Integer> voiceScratchBuys = new HashMap<>(); // voice uid -> scratches bought
    private final Map<String, JsonArray> voiceMallOrders = new HashMap<>(); // voice uid -> its mall exchanges (MallRecord), newest first
    private final java.util.Set<String> voiceObsPushers = new java.util.HashSet<>(); // voice uids pushing a stream with OBS
    private final List<String> voiceCrystalClears = new ArrayList<>(); // seats' crystals cleared by the owner: "uid>roomId"

    // a room's PKs and red envelopes
    private final List<String> voiceBattles = new ArrayList<>(); // PKs started: "uid>roomId:battle_time/punishment_time text"
    private final Map<Integer, JsonObject> voiceRunningBattles = new HashMap<>(); // room id -> its last PK (BattleInfo)
    private final Map<Integer, Long> voiceBattleEnds = new HashMap<>(); // room id -> when its PK's punishment ends
    private int voiceBattleIds;
    private final Map<Integer, Map<String, Integer>> voiceBattleGivers = new HashMap<>(); // PK id -> uid -> crystals given in it
    private final Map<Integer, Map<String, Integer>> voiceBattleReceivers = new HashMap<>(); // PK id -> uid -> crystals received in it
    private final Map<Integer, JsonObject> voiceBattleResults = new HashMap<>(); // PK id -> its end (PkEndBattleModel), once ended
    private final List<String> voiceSeatInvites = new ArrayList<>(); // seat invites owners sent: "roomId/seat>uid"
    private final Map<String, String> voiceMounts = new HashMap<>(); // uid -> the id of the mount it wears
    private final Map<Integer, List<String>> voiceNamingQueue = new HashMap<>(); // room id -> uids that applied for its naming seat, oldest first
    private final Map<Integer, java.util.Set<String>> voiceManagers = new HashMap<>(); // room id -> its managers' uids, first added first
    private final Map<Integer, JsonObject> voiceEnvelopes = new LinkedHashMap<>(); // envelope id -> EnvelopeModel
    private final Map<Integer, JsonArray> voiceEnvelopeTakers = new HashMap<>(); // envelope id -> {user, crystal} of each taker

    private final JsonArray voiceRoomBanners = new JsonArray(); // BannerModel of the rooms (bannerRegion 5)
    private final Map<String, JsonArray> voiceChests = new HashMap<>(); // voice uid -> its chests (ChestModel)
    private int voiceChestIds;

    private final JsonArray voiceLiveBanners = new JsonArray(); // BannerModel of the live rooms' step banner (bannerRegion 3)

    private final Map<String, Integer> voiceRecommendedLives = new HashMap<>(); // game id -> the live room its group chat recommends

    /** The account (mobile) entered room roomId before: its rooms entered (api/base/my/joinRoomList) list it first. */
    public synchronized void voiceEntered(String mobile, int roomId) {
        voiceRecentRooms.computeIfAbsent(mobile, k -> new ArrayList<>()).add(0, roomId);
    }

    /** The live room (roomId) that the group chat of game gameId recommends (api/base/recommended-room). */
    public synchronized void voiceRecommendLive(int gameId, int roomId) {
        voiceRecommendedLives.put(String.valueOf(gameId), roomId);
    }

    /** A banner the rooms show (their banner strip also holds the chest tile): name, linking to url. */
    public synchronized void voicePublishRoomBanner(String name, String url) {
        voicePublishBanner(voiceRoomBanners, name, url);
    }

    /** A banner the live rooms' step banner shows: name, linking to url. */
    public synchronized void voicePublishLiveBanner(String name, String url) {
        voicePublishBanner(voiceLiveBanners, name, url);
    }

    private void voicePublishBanner(JsonArray banners, String name, String url) {
        JsonObject b = new JsonObject();
        b.addProperty("id", banners.size() + 1);
        b.addProperty("name", name);
        b.addProperty("img_url", "");
        b.addProperty("url", url);
        b.addProperty("url_type", 1);
        banners.add(b);
    }

    /** The chests of a voice uid, oldest first: "id:status" (0 not opened, 1 opened). */
    public synchronized List<String> voiceChests(String uid) {
        List<String> r = new ArrayList<>();
        for (JsonElement e : voiceChests.getOrDefault(uid, new JsonArray())) {
            r.add(e.getAsJsonObject().get("id").getAsString() + ":" + e.getAsJsonObject().get("status").getAsString());
        }
        return r;
    }

    private final java.util.Set<Integer> voiceOldEnvelopes = new java.util.HashSet<>(); // envelopes whose window ran out, shares left

    /** The red envelopes of a room run out of time with shares left: older envelopes, left to pick up. */
    public synchronized void voiceExpireEnvelopes(int roomId) {
        for (JsonObject e : voiceEnvelopes.values()) {
            if (e.get("room_id").getAsString().equals(String.valueOf(roomId))) {
                voiceOldEnvelopes.add(e.get("id").getAsInt());
            }
        }
    }

    /** The PKs started in voice rooms, oldest first: "uid>roomId:battle_time/punishment_time text". */
    public synchronized List<String> voiceBattles() {
        return new ArrayList<>(voiceBattles);
    }

    /**
     * A PK starts in the room (as its owner starts one): minutes of PK, then punishment minutes. The room's info
     * carries it (BattleInfo) until both have run, or until voiceEndBattle.
     */
    public synchronized JsonObject voiceStartBattle(int roomId, String minutes, String punishMinutes, String punishment) {
        JsonObject b = new JsonObject();
        b.addProperty("id", ++voiceBattleIds);
        b.addProperty("battle_start", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        b.addProperty("battle_time", minutes);
        b.addProperty("punishment_time", punishMinutes);
        b.addProperty("punishment_text", punishment);
        voiceRunningBattles.put(roomId, b);
        voiceBattleEnds.put(roomId, System.currentTimeMillis() + 60_000L * (Long.parseLong(minutes) + Long.parseLong(punishMinutes)));
        return b;
    }

    /** The room's PK is over (its time ran out). */
    public synchronized void voiceEndBattle(int roomId) {
        voiceBattleEnds.remove(roomId);
    }

    /**
     * The end (PkEndBattleModel) of the room's last PK, once a seated member's app called `battle/end-play` at its timer's
     * end; else null. The system then tells the room (IM 10002, type 2, this as its data).
     */
    public synchronized JsonObject voiceBattleResult(int roomId) {
        JsonObject b = voiceRunningBattles.get(roomId);
        return b == null ? null : voiceBattleResults.get(b.get("id").getAsInt());
    }

    /** Who gave the most in the PK, first: PKRankingModel rows. */
    private JsonArray voicePkGivers(int battleId) {
        Map<String, Integer> given = voiceBattleGivers.getOrDefault(battleId, new HashMap<>());
        return voicePkRows(given.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).map(Map.Entry::getKey).toArray(String[]::new), given);
    }

    /** PKRankingModel rows of these users, each with its crystals in the PK. */
    private JsonArray voicePkRows(String[] uids, Map<String, Integer> crystals) {
        JsonArray rows = new JsonArray();
        for (String uid : uids) {
            JsonObject u = voiceUserBrief(uid);
            u.addProperty("user_id", uid);
            u.addProperty("crystal", String.valueOf(crystals.getOrDefault(uid, 0)));
            rows.add(u);
        }
        return rows;
    }

    /** The room's PK (BattleInfo) while it and its punishment run, else null. */
    private JsonObject voiceRunningBattle(int roomId) {
        Long ends = voiceBattleEnds.get(roomId);
        return ends == null || ends < System.currentTimeMillis() ? null : voiceRunningBattles.get(roomId);
    }

    /** The managers of a room (their uids), first added first. */
    public synchronized List<String> voiceManagers(int roomId) {
        return new ArrayList<>(voiceManagers.getOrDefault(roomId, new java.util.LinkedHashSet<>()));
    }

    /** The seat invites room owners sent, oldest first: "roomId/seat>uid". */
    public synchronized List<String> voiceSeatInvites() {
        return new ArrayList<>(voiceSeatInvites);
    }

    /** An account (mobile) applies for the room's naming seat on its own device, as its app's apply call does. */
    public synchronized void voiceApplyNamingSeat(int roomId, String mobile) {
        voiceRoomCall("POST", "api/base/my/applyNamingSeat/" + roomId, new HashMap<>(), accounts.containsKey(mobile) ? accounts.get(mobile) : register(mobile));
    }

    /** An account (mobile) takes a seat of the room on its own device, as its app's take call does. */
    public synchronized void voiceTakeSeat(int roomId, int seat, String mobile) {
        voiceRoomCall("PUT", "api/base/rooms/" + roomId + "/seats/" + seat + "/take", new HashMap<>(), accounts.containsKey(mobile) ? accounts.get(mobile) : register(mobile));
    }

    /** The owner (an account of it, mobile) takes whoever sits on the seat off it, as its app's leave call does: the seats. */
    public synchronized String voiceTakeOffSeat(int roomId, int seat, String ownerMobile) {
        Map<String, String> p = new HashMap<>();
        p.put("userId", voiceSeats.get(roomId).getAsJsonObject(String.valueOf(seat)).get("userId").getAsString());
        Account owner = accounts.containsKey(ownerMobile) ? accounts.get(ownerMobile) : register(ownerMobile);
        return voiceRoomCall("PUT", "api/base/rooms/" + roomId + "/seats/" + seat + "/leave", p, owner).get("data").toString();
    }

    /** An account (mobile) enters a room on its own device and stays there: one of the room's audience. */
    public synchronized void voiceEnterRoom(int roomId, String mobile) {
        voiceInRoom.computeIfAbsent(roomId, k -> new java.util.LinkedHashSet<>()).add(voiceUid(accounts.containsKey(mobile) ? accounts.get(mobile) : register(mobile)));
    }

    /** A red envelope for everyone in the room, from senderUid: crystal in num equal shares, open to take. */
    public synchronized void voiceSendEnvelope(int roomId, String senderUid, int crystal, int num) {
        JsonObject e = new JsonObject();
        e.addProperty("id", voiceEnvelopes.size() + 1);
        e.addProperty("type", 1);
        e.addProperty("status", 1);
        e.addProperty("crystal", crystal);
        e.addProperty("num", num);
        e.addProperty("user_id", senderUid);
        e.add("user", voiceUserBrief(senderUid));
        e.addProperty("rule_key", "all");
        e.addProperty("description", "");
        e.addProperty("room_id", String.valueOf(roomId));
        voiceEnvelopes.put(e.get("id").getAsInt(), e);
    }

    /** The rooms whose seats' crystals their owner cleared, oldest first: "uid>roomId". */
    public synchronized List<String> voiceCrystalClears() {
        return new ArrayList<>(voiceCrystalClears);
    }

    /** The rooms shared to their game group, oldest first: "uid>roomId". */
    public synchronized List<String> voiceShares() {
        return new ArrayList<>(voiceShares);
    }
    static final int VOICE_CRYSTALS = 100;
    static final int VOICE_NAMING_NEED = 520; // crystals a user gives in a room to apply for its naming seat

    /** The gifts sent in voice rooms, oldest first: "from>to:giftId x num". */
    public synchronized List<String> voiceRewards() {
        return new ArrayList<>(voiceRewards);
    }

    /** A gift (catalog "voice_gifts") to userId, num of it, paid in the caller's crystals; sign = md5(timestamp + nonce). */
    private final Map<String, JsonArray> voicePacks = new HashMap<>(); // uid -> its pack (PackGiftDomain.GiftInfo rows)

    /** An account (mobile) gets the catalog's "voice_pack" in its pack, 3 of each. */
    public synchronized void voiceGivePack(String mobile) {
        voicePacks.put(voiceUidOf(mobile), catalog.getAsJsonArray("voice_pack").deepCopy());
    }

    private JsonObject voiceReward(Map<String, String> p, String from) {
        for (JsonElement e : voicePacks.getOrDefault(from, new JsonArray())) { // a pack gift (its gift_id): taken from the pack, not paid
            JsonObject row = e.getAsJsonObject();
            if (row.get("gift_id").getAsString().equals(p.get("giftId")) && row.get("qty").getAsInt() >= parseInt(p.get("num"), 1)) {
                row.addProperty("qty", row.get("qty").getAsInt() - parseInt(p.get("num"), 1));
                voiceRewards.add(from + ">" + p.get("userId") + ":pack " + p.get("giftId") + " x " + p.get("num"));
                JsonObject r = new JsonObject();
                r.addProperty("sign", md5(p.get("timestamp") + p.get("nonce")));
                r.add("failUserId", new JsonArray());
                return voice(r);
            }
        }
        JsonObject gift = null;
        for (JsonElement e : catalog.getAsJsonArray("voice_gifts")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(p.get("giftId"))) {
                gift = e.getAsJsonObject();
            }
        }
        int num = parseInt(p.get("num"), 1);
        if (gift == null || p.get("userId") == null) {
            return voiceFail(101, "礼物不存在");
        }
        int cost = gift.get("crystal").getAsInt() * num;
        int have = voiceCrystals.getOrDefault(from, VOICE_CRYSTALS);
        if (cost > have) {
            return voiceFail(101, "水晶余额不足"); // the message the room's send compares (VoiceActivity.sendGiftReward)
        }
        voiceCrystals.put(from, have - cost);
        voiceRewards.add(from + ">" + p.get("userId") + ":" + p.get("giftId") + " x " + num);
        if (p.get("roomId") != null) { // the room's ledgers: the seats' crystals (until the owner clears them), its givers
            voiceSeatCrystals.computeIfAbsent(Integer.parseInt(p.get("roomId")), k -> new HashMap<>()).merge(p.get("userId"), cost, Integer::sum);
            voiceRoomGivers.computeIfAbsent(Integer.parseInt(p.get("roomId")), k -> new HashMap<>()).merge(from, cost, Integer::sum);
            JsonObject battle = voiceRunningBattle(Integer.parseInt(p.get("roomId")));
            if (battle != null && !voiceBattleResults.containsKey(battle.get("id").getAsInt())) { // given in the room's PK, before its end
                voiceBattleGivers.computeIfAbsent(battle.get("id").getAsInt(), k -> new HashMap<>()).merge(from, cost, Integer::sum);
                voiceBattleReceivers.computeIfAbsent(battle.get("id").getAsInt(), k -> new HashMap<>()).merge(p.get("userId"), cost, Integer::sum);
            }
        }
        voiceRewardTimes.add(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        JsonObject r = new JsonObject();
        r.addProperty("sign", md5(p.get("timestamp") + p.get("nonce")));
        r.add("failUserId", new JsonArray());
        return voice(r);
    }

    private final List<String> voiceMutes = new ArrayList<>(); // chatters muted in a room: "roomId:userId seconds"

    /**
     * The scratch card's mall: GET api/exchange/items {shop} (ScratchShopModel: the catalog's "voice_mall" wares of that
     * shop, each with what the caller exchanged of it), POST api/exchange/orders {item_id, qty} (MallExchangeModel, amount: what
     * it cost; a crystal-shop ware is paid in the caller's crystals; no account holds dragon coins, and the catalog sells no
     * priced points ware: 151 when short; past its weekly limit 101) and GET
     * api/exchange/orders {page, size} (MallRecordModel: the caller's exchanges, newest first).
     */
    private JsonObject voiceMallCall(String method, String path, Map<String, String> p, String uid) {
        JsonArray orders = voiceMallOrders.computeIfAbsent(uid, k -> new JsonArray());
        JsonArray items = new JsonArray();
        for (JsonElement e : catalog.getAsJsonArray("voice_mall")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            int used = 0;
            for (JsonElement o : orders) {
                used += o.getAsJsonObject().getAsJsonObject("item_data").get("id").equals(item.get("id")) ? o.getAsJsonObject().get("qty").getAsInt() : 0;
            }
            item.addProperty("weekly_limit_used", used);
            if (path.equals("api/exchange/orders") ? item.get("id").getAsString().equals(p.get("item_id")) : item.get("shop").getAsString().equals(p.get("shop"))) {
                items.add(item);
            }
        }
        if (path.equals("api/exchange/items")) {
            JsonObject r = new JsonObject();
            r.add("items", items);
            return voice(r);
        }
        if (!path.equals("api/exchange/orders")) {
            return null;
        }
        if (!"POST".equals(method)) {
            int page = parseInt(p.get("page"), 1), size = parseInt(p.get("size"), 10);
            JsonArray data = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(orders.size(), page * size); i++) {
                data.add(orders.get(i));
            }
            JsonObject r = new JsonObject();
            r.add("data", data);
            return voice(r);
        }
        if (items.isEmpty()) {
            return voiceFail(404, "商品不存在");
        }
        JsonObject item = items.get(0).getAsJsonObject();
        int qty = parseInt(p.get("qty"), 1), limit = item.has("weekly_limit") ? item.get("weekly_limit").getAsInt() : 0;
        int cost = item.get("price").getAsInt() * qty, have = "crystals".equals(item.get("shop").getAsString()) ? voiceCrystals.getOrDefault(uid, VOICE_CRYSTALS) : 0;
        if (cost > have) { // the crystal shop is paid in the caller's crystals; no account holds dragon coins
            return voiceFail(151, "余额不足");
        }
        if (limit > 0 && item.get("weekly_limit_used").getAsInt() + qty > limit) {
            return voiceFail(101, "本周已达兑换上限");
        }
        if (cost > 0) {
            voiceCrystals.put(uid, have - cost);
        }
        JsonObject order = new JsonObject();
        order.addProperty("amount", cost);
        order.addProperty("qty", qty);
        order.add("item_data", item);
        order.addProperty("updated_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        JsonArray newest = new JsonArray();
        newest.add(order);
        newest.addAll(orders);
        voiceMallOrders.put(uid, newest);
        return voice(order);
    }

    /** The chatters muted in rooms, oldest first: "roomId:userId seconds". */
    /** How many scratches the user (a voice uid) made on the scratch card. */
    public synchronized int voiceScratches(String uid) {
        return voiceScratches.getOrDefault(uid, 0);
    }

    /** The user (a voice uid) pushes a stream to the platform with OBS (api/base/obs/status says so). */
    public synchronized void voiceObsPushing(String uid) {
        voiceObsPushers.add(uid);
    }

    /** The user's (a voice uid) mall exchanges, newest first: "itemId x qty". */
    public synchronized List<String> voiceMallOrders(String uid) {
        List<String> r = new ArrayList<>();
        for (JsonElement e : voiceMallOrders.getOrDefault(uid, new JsonArray())) {
            r.add(e.getAsJsonObject().getAsJsonObject("item_data").get("id").getAsInt() + " x " + e.getAsJsonObject().get("qty").getAsInt());
        }
        return r;
    }

    public synchronized List<String> voiceMutes() {
        return new ArrayList<>(voiceMutes);
    }

    /** A room's manager mutes a chatter (uid) of the room for seconds, as its app's mute call does. */
    public synchronized void voiceMuteInRoom(int roomId, String uid, int seconds) {
        voiceMutes.add(roomId + ":" + uid + " " + seconds);
    }

    private final List<String> voiceReports = new ArrayList<>(); // users reported: "uid>userId:reason content"

    /** The users reported, oldest first: "uid>userId:reason content". */
    public synchronized List<String> voiceReports() {
        return new ArrayList<>(voiceReports);
    }

    private final List<String> voiceLuckyDraws = new ArrayList<>(); // lucky boxes opened: "uid>boxId x num"

    /** The lucky boxes opened, oldest first: "uid>boxId x num". */
    public synchronized List<String> voiceLuckyDraws() {
        return new ArrayList<>(voiceLuckyDraws);
    }

    /** Opens a lucky box (catalog "voice_lucky_boxes") num times for its price each in crystals; each draw wins its first gift. */
    private JsonObject voiceOpenLuckyBox(Map<String, String> p, String uid) {
        for (JsonElement e : catalog.getAsJsonArray("voice_lucky_boxes")) {
            JsonObject box = e.getAsJsonObject();
            if (box.get("id").getAsString().equals(p.get("chest_id"))) {
                int num = parseInt(p.get("num"), 1);
                int have = voiceCrystals.getOrDefault(uid, VOICE_CRYSTALS);
                if (box.get("price").getAsInt() * num > have) {
                    return voiceFail(101, "水晶不足");
                }
                voiceCrystals.put(uid, have - box.get("price").getAsInt() * num);
                voiceLuckyDraws.add(uid + ">" + p.get("chest_id") + " x " + num);
                JsonObject award = box.getAsJsonArray("gifts").get(0).getAsJsonObject().deepCopy();
                award.addProperty("qty", num);
                JsonArray awards = new JsonArray();
                awards.add(award);
                JsonObject r = new JsonObject();
                r.add("awards", awards);
                return voice(r);
            }
        }
        return voiceFail(404, "宝箱不存在");
    }

    private final Map<Integer, Map<String, Integer>> voiceSeatCrystals = new HashMap<>(); // room id -> uid -> crystals received there since the owner last cleared
    private final Map<Integer, Map<String, Integer>> voiceRoomGivers = new HashMap<>(); // room id -> uid -> crystals given there
    private final java.util.Set<String> voiceLiveSessions = new java.util.HashSet<>(); // session keys of the rooms' live reports
    private final java.util.Set<String> voiceCheckIns = new java.util.HashSet<>(); // "uid@yyyy-MM-dd": the room's daily check-in

    /** The account (mobile) checked in on the voice rooms' daily check-in so many days ago, as its POST then made it. */
    public synchronized void voiceCheckedIn(String mobile, int daysAgo) {
        voiceCheckIns.add(voiceUidOf(mobile) + "@" + java.time.LocalDate.now().minusDays(daysAgo));
    }

    /** A level of UserLevelModel for so many crystals: the catalog's "voice_levels" are the crystals level 1, 2... need. */
    private JsonObject voiceLevel(int value) {
        JsonArray needs = catalog.getAsJsonArray("voice_levels");
        int level = 0;
        while (level < needs.size() && value >= needs.get(level).getAsInt()) {
            level++;
        }
        JsonObject l = new JsonObject();
        l.addProperty("level", level);
        l.addProperty("value", value);
        l.addProperty("curr_value", level == 0 ? 0 : needs.get(level - 1).getAsInt());
        l.addProperty("next_level", Math.min(level + 1, needs.size()));
        l.addProperty("next_value", level < needs.size() ? needs.get(level).getAsInt() : value);
        l.addProperty("level_svg", "");
        return l;
    }

    /** Crystals, by uid, of the gifts sent (side 0) or received (side 1). */
    private Map<String, Integer> voiceGiftTotals(int side) {
        Map<String, Integer> totals = new HashMap<>();
        for (String r : voiceRewards) {
            String uid = side == 0 ? r.substring(0, r.indexOf('>')) : r.substring(r.indexOf('>') + 1, r.indexOf(':'));
            totals.merge(uid, voiceGift(r.substring(r.indexOf(':') + 1, r.indexOf(" x "))).get("crystal").getAsInt()
                    * Integer.parseInt(r.substring(r.indexOf(" x ") + 3)), Integer::sum);
        }
        return totals;
    }

    /**
     * A room's side calls, read on entering it and by the voice tab: ranks (`rich-list/wealth|starlight`: the crystals
     * given / received, most first), the seats' crystals (`seats/getCrystalShow/{roomId}` {userIdArr}: received in the
     * room since the owner cleared them) and its top givers (`room/usersShow/{roomId}`), hot value (the room's), the
     * room's live-report session (`api/data/room/getSessionKey`; `api/data/room/report` and `content/report` answer 101
     * for a session_id not issued, as the app then fetches one), the Agora token, the daily check-in (GET / POST
     * `activity/check-in`), the caller's relation to a user (`my/getUserInfo/{uid}`: follows it, its fan group), the
     * caller's invite code (`v1/invite/code`: its uid); the mine tab's counts (`my/count-data`) and levels
     * (`users/{uid}/level`), the games' live rooms (`home/live-tag`), a PK the owner starts (`battle/start-play/{roomId}`), the
     * red envelopes a test sends (`red-envelope/{roomId}`, `old/{roomId}` once expired, `status/{id}`, `receive/{id}`: an equal
     * share each), the rooms' banners a test publishes (`banner`, region 5), chests (`activity/open-chest`: POST earns one, GET lists the caller's, PUT opens one).
     * Nothing of these is published here: other banners, lottery boxes, recommended messages, chat bubbles, a first-charge
     * offer, ignored tags, personal rooms, managers and room mutes are empty.
     */
    private JsonObject voiceRoomSideCall(String method, String path, Map<String, String> p, Account caller) {
        String[] s = path.split("/");
        if (path.matches("api/base/rich-list/(wealth|starlight)/\\d+")) { // WealthRankBean / StarLightRankBean
            List<Map.Entry<String, Integer>> totals = new ArrayList<>(voiceGiftTotals(s[3].equals("wealth") ? 0 : 1).entrySet());
            totals.sort((a, b) -> b.getValue() - a.getValue());
            JsonArray ranking = new JsonArray();
            for (Map.Entry<String, Integer> t : totals) {
                JsonObject row = new JsonObject();
                row.addProperty("user_id", t.getKey());
                row.add("avatar", voiceUserBrief(t.getKey()).get("avatar"));
                row.addProperty("crystal", String.valueOf(t.getValue()));
                row.addProperty("rank", ranking.size() + 1);
                ranking.add(row);
            }
            JsonObject r = new JsonObject();
            r.add("ranking", ranking);
            return voice(r);
        }
        if (path.matches("api/base/seats/getCrystalShow/\\d+")) { // SeatsCrystalModel of each asked uid
            Map<String, Integer> received = voiceSeatCrystals.getOrDefault(Integer.parseInt(s[4]), new HashMap<>());
            JsonArray rows = new JsonArray();
            for (JsonElement uid : gson.fromJson(p.getOrDefault("userIdArr", "[]"), JsonArray.class)) {
                JsonObject row = new JsonObject();
                row.addProperty("userId", uid.getAsString());
                row.addProperty("crystal", String.valueOf(received.getOrDefault(uid.getAsString(), 0)));
                rows.add(row);
            }
            return voice(rows);
        }
        if (path.matches("api/base/room/usersShow/\\d+")) { // RoomCystalUserInfo: the room's top givers, up to size
            List<Map.Entry<String, Integer>> givers = new ArrayList<>(voiceRoomGivers.getOrDefault(Integer.parseInt(s[4]), new HashMap<>()).entrySet());
            givers.sort((a, b) -> b.getValue() - a.getValue());
            JsonArray rows = new JsonArray();
            for (Map.Entry<String, Integer> g : givers.subList(0, Math.min(givers.size(), parseInt(p.get("size"), 3)))) {
                JsonObject row = new JsonObject();
                row.add("user", voiceUserBrief(g.getKey()));
                row.addProperty("crystal", g.getValue());
                rows.add(row);
            }
            return voice(rows);
        }
        if (path.matches("api/base/room/password/\\d+")) {
            return voiceRoomPasswordCall(method, path, p, caller);
        }
        if (path.matches("api/base/room/hotvalue/\\d+")) { // HotValueModel
            JsonObject room = voiceRoom(Integer.parseInt(s[4]));
            JsonObject r = new JsonObject();
            r.addProperty("hotValue", room != null && room.has("hotValue") ? room.get("hotValue").getAsInt() : 0);
            return voice(r);
        }
        if (path.equals("api/data/room/getSessionKey")) { // the key the room's live reports carry as session_id
            String key = md5(p.get("room_id") + ":" + p.get("timestamp") + ":" + p.get("nonce"));
            voiceLiveSessions.add(key);
            return voice(new com.google.gson.JsonPrimitive(key));
        }
        if (path.equals("api/data/room/report") || path.equals("api/base/content/report")) {
            return voiceLiveSessions.contains(p.get("session_id")) ? voice(new JsonObject()) : voiceFail(101, "session 已过期");
        }
        if (path.equals("api/agora/token")) { // AgoraTokenModel for channel roomId and uid role
            JsonObject r = new JsonObject();
            r.addProperty("token", md5("agora:" + p.get("roomId") + ":" + p.get("role")));
            return voice(r);
        }
        if (path.equals("api/base/activity/check-in")) { // SignGiftModel; POST checks the caller in for today
            if (caller == null) {
                return voiceFail(401, "请先登录");
            }
            String today = voiceUid(caller) + "@" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
            if ("POST".equals(method)) {
                voiceCheckIns.add(today);
                return voice(new JsonObject());
            }
            // duration: the days of the run of check-ins that ends today or yesterday, five a round (SignInDialog's five days)
            java.time.LocalDate day = java.time.LocalDate.now().minusDays(voiceCheckIns.contains(today) ? 0 : 1);
            int run = 0;
            while (voiceCheckIns.contains(voiceUid(caller) + "@" + day.minusDays(run))) {
                run++;
            }
            int duration = voiceCheckIns.contains(today) ? (run - 1) % 5 + 1 : run % 5;
            JsonObject r = new JsonObject();
            r.addProperty("check_in", voiceCheckIns.contains(today));
            r.addProperty("tips", run == 0 ? "" : "已连续签到" + run + "天");
            r.addProperty("duration", duration);
            r.add("rewards", catalog.getAsJsonArray("voice_checkin_rewards")); // the days' rewards (catalog "voice_checkin_rewards")
            return voice(r);
        }
        if (path.matches("api/base/my/getUserInfo/\\w+")) { // UserBean: the caller's relation to the user
            String callerUid = caller == null ? null : voiceUid(caller);
            java.util.Set<String> fans = voiceFanMembers.getOrDefault("fans" + s[4], new java.util.HashSet<>());
            boolean member = fans.contains(callerUid);
            JsonObject r = voiceUserBrief(s[4]);
            r.addProperty("attentionStatus", voiceFollows(callerUid, s[4]));
            JsonObject group = new JsonObject();
            group.addProperty("level", member ? 1 : 0);
            group.addProperty("count", fans.size());
            r.add("group", group);
            JsonObject attention = new JsonObject();
            attention.addProperty("uid", s[4]);
            attention.addProperty("fans_uid", callerUid);
            attention.addProperty("isFansGroup", member ? 1 : 0);
            attention.addProperty("intimacy", member ? 100 : 0);
            r.add("attention", attention);
            return voice(r);
        }
        if (path.equals("v1/invite/code")) { // InviteCodeModel: a host's code is its uid (invitePopUp reads it back)
            if (caller == null) {
                return voiceFail(401, "请先登录");
            }
            JsonObject r = new JsonObject();
            r.addProperty("invite_code", voiceUid(caller));
            return voice(r);
        }
        if (path.matches("api/base/users/\\w+/level")) { // UserLevelModel: rich level by the crystals given, anchor level by those received
            JsonObject r = new JsonObject();
            r.add("rich_level", voiceLevel(voiceGiftTotals(0).getOrDefault(s[3], 0)));
            r.add("anchor_level", voiceLevel(voiceGiftTotals(1).getOrDefault(s[3], 0)));
            return voice(r);
        }
        if (path.equals("api/base/my/count-data")) { // MineDataInfo of the caller: whom it follows, its fans, its crystals
            if (caller == null) {
                return voiceFail(401, "请先登录");
            }
            String uid = voiceUid(caller);
            int fans = 0;
            for (java.util.Set<String> followed : voiceFollows.values()) {
                fans += followed.contains(uid) ? 1 : 0;
            }
            JsonObject r = new JsonObject();
            r.addProperty("attention", voiceFollows.getOrDefault(uid, new java.util.LinkedHashSet<>()).size());
            r.addProperty("fans", fans);
            r.addProperty("crystal", voiceCrystals.getOrDefault(uid, VOICE_CRYSTALS));
            return voice(r);
        }
        if (path.equals("api/base/home/live-tag")) { // GameLiveBean: by game (productcode), its rooms and the people in them
            JsonObject rooms = new JsonObject();
            JsonObject users = new JsonObject();
            for (JsonElement e : voiceAllRooms()) {
                JsonObject room = e.getAsJsonObject();
                JsonElement game = room.has("game") && room.get("game").isJsonObject() ? room.getAsJsonObject("game").get("productcode") : null;
                if (game != null) {
                    String code = game.getAsString();
                    int in = voiceInRoom.getOrDefault(room.get("id").getAsInt(), new java.util.HashSet<>()).size();
                    rooms.addProperty(code, String.valueOf((rooms.has(code) ? rooms.get(code).getAsInt() : 0) + 1));
                    users.addProperty(code, String.valueOf((users.has(code) ? users.get(code).getAsInt() : 0) + in));
                }
            }
            JsonObject r = new JsonObject();
            r.add("gameRoomNum", rooms);
            r.add("gameUserNum", users);
            return voice(r);
        }
        if (path.equals("api/charge/items/first-charge-activity")) { // FirstRechargeModel: no first-charge offer runs
            JsonObject r = new JsonObject();
            r.addProperty("available", false);
            r.add("list", new JsonArray());
            return voice(r);
        }
        if (path.equals("api/base/my/chat-effect") || path.equals("api/base/my/enter-room-effect")) { // EffectInfo, EntryEffectModel: no bubble, no entry effect bought
            return voice(null);
        }
        if (path.matches("api/base/battle/start-play/\\d+") && caller != null) { // BattleInfo: a PK the room's owner starts
            JsonObject r = voiceStartBattle(Integer.parseInt(s[4]), p.get("battle_time"), p.get("punishment_time"), p.get("punishment_text"));
            voiceBattles.add(voiceUid(caller) + ">" + s[4] + ":" + p.get("battle_time") + "/" + p.get("punishment_time") + " " + p.get("punishment_text"));
            return voice(r);
        }
        if (path.matches("api/base/battle/ranking/\\d+/\\d+")) { // PKRankingModel: who gave the most in the room's PK {battleId}
            return voice(voicePkGivers(Integer.parseInt(s[5])));
        }
        if (path.matches("api/base/battle/(inner-room|end-play)/\\d+/\\d+")) { // the room's PK {battleId}: PkRoomModel, or its end
            Map<String, Integer> got = voiceBattleReceivers.getOrDefault(Integer.parseInt(s[5]), new HashMap<>());
            JsonObject seats = voiceSeats.getOrDefault(Integer.parseInt(s[4]), new JsonObject());
            List<List<String>> sides = List.of(new ArrayList<>(), new ArrayList<>()); // the users on seats 1-4 (red), 5-8 (blue)
            int[] scores = new int[2]; // the crystals they received in the PK
            JsonObject seatList = new JsonObject();
            for (int i = 1; i <= 8; i++) {
                JsonObject seat = seats.getAsJsonObject(String.valueOf(i));
                if (seat != null && seat.has("userId")) {
                    String uid = seat.get("userId").getAsString();
                    sides.get(i < 5 ? 0 : 1).add(uid);
                    scores[i < 5 ? 0 : 1] += got.getOrDefault(uid, 0);
                    seatList.addProperty(uid, String.valueOf(got.getOrDefault(uid, 0)));
                }
            }
            if (s[3].equals("inner-room")) {
                JsonObject progress = new JsonObject();
                progress.addProperty("red", scores[0]);
                progress.addProperty("blue", scores[1]);
                JsonObject r = new JsonObject();
                r.add("progressList", progress);
                r.add("battle", voiceRunningBattles.get(Integer.parseInt(s[4])));
                r.add("seatList", seatList);
                return voice(r);
            }
            // the first call ends the PK (gifts count no more), winner by score: 1 red, 2 a draw, 3 blue (onPkEnd: not 1 or 2)
            return voice(voiceBattleResults.computeIfAbsent(Integer.parseInt(s[5]), id -> {
                JsonObject end = new JsonObject();
                int winner = scores[0] > scores[1] ? 1 : scores[0] == scores[1] ? 2 : 3;
                end.addProperty("winner", winner);
                end.addProperty("redCrystal", scores[0]);
                end.addProperty("blueCrystal", scores[1]);
                end.add("battle", voiceRunningBattles.get(Integer.parseInt(s[4])));
                end.add("winnerList", voicePkRows(sides.get(winner == 3 ? 1 : 0).toArray(new String[0]), got));
                end.add("awardList", voicePkGivers(id));
                return end;
            }));
        }
        if (path.matches("api/base/red-envelope/(\\d+|old/\\d+|status/\\d+|receive/\\d+)")) { // a room's (older) envelopes, one's takers, taking one
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            if (s.length == 4 || s[3].equals("old")) {
                JsonArray listed = new JsonArray();
                for (JsonObject e : voiceEnvelopes.values()) {
                    int id = e.get("id").getAsInt();
                    if (e.get("room_id").getAsString().equals(s[s.length - 1]) && voiceOldEnvelopes.contains(id) == s[3].equals("old")) {
                        // an open one has 20 s of its window left at each listing
                        e.addProperty("expire_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 20_000)));
                        listed.add(e);
                    }
                }
                JsonObject r = voice(listed);
                r.addProperty("date", now); // the envelopes' countdown runs on the server's time
                return r;
            }
            JsonObject envelope = voiceEnvelopes.get(Integer.parseInt(s[4]));
            JsonArray takers = voiceEnvelopeTakers.computeIfAbsent(Integer.parseInt(s[4]), id -> new JsonArray());
            if (envelope == null || caller == null) {
                return voiceFail(404, "红包不存在");
            }
            if (s[3].equals("receive")) { // each taker gets an equal share
                if (takers.size() >= envelope.get("num").getAsInt()) {
                    return voiceFail(101, "红包已经发完");
                }
                JsonObject taken = new JsonObject();
                taken.add("user", voiceUserBrief(voiceUid(caller)));
                taken.addProperty("crystal", envelope.get("crystal").getAsInt() / envelope.get("num").getAsInt());
                takers.add(taken);
                return voice(null);
            }
            JsonObject r = new JsonObject();
            r.add("redEnvelope", envelope);
            r.add("receiveRedEnvelope", takers);
            return voice(r);
        }
        if (path.equals("api/base/banner") && "5".equals(p.get("bannerRegion"))) { // BannerModel: the rooms' banners a test publishes
            return voice(voiceRoomBanners);
        }
        if (path.equals("api/base/banner") && "3".equals(p.get("bannerRegion"))) { // BannerModel: the live rooms' step banner a test publishes
            return voice(voiceLiveBanners);
        }
        if (path.equals("api/base/room/forbidden") && "POST".equals(method) && caller != null) { // {roomId, second, userId}: a chatter muted
            voiceMutes.add(p.get("roomId") + ":" + p.get("userId") + " " + p.get("second"));
            return voice(null);
        }
        if (path.matches("api/base/room/forbidden/list/\\d+")) { // ForbiddenModel of the room's muted chatters (expire: seconds)
            JsonArray muted = new JsonArray();
            for (String m : voiceMutes) {
                if (m.startsWith(s[5] + ":")) {
                    JsonObject f = new JsonObject();
                    f.add("user", voiceUserBrief(m.substring(m.indexOf(':') + 1, m.indexOf(' '))));
                    f.addProperty("expire", System.currentTimeMillis() / 1000 + Integer.parseInt(m.substring(m.indexOf(' ') + 1)));
                    muted.add(f);
                }
            }
            return voice(muted);
        }
        if (path.matches("api/base/room/forbidden/\\d+/\\w+") && "DELETE".equals(method) && caller != null) { // a mute lifted
            String lifted = s[4] + ":" + s[5] + " ";
            voiceMutes.removeIf(m -> m.startsWith(lifted));
            return voice(null);
        }
        if (path.matches("api/base/user-mounts/(list|wear|remove)") && caller != null) { // MountModel of the catalog's "voice_mounts" (use_status 2: the one the caller wears); PUT wear|remove {effect_id}
            if (path.endsWith("list")) {
                JsonArray list = catalog.getAsJsonArray("voice_mounts").deepCopy();
                list.forEach(m -> m.getAsJsonObject().addProperty("use_status", m.getAsJsonObject().get("id").getAsString().equals(voiceMounts.get(voiceUid(caller))) ? 2 : 1));
                JsonObject r = new JsonObject();
                r.add("list", list);
                return voice(r);
            }
            if (path.endsWith("wear")) {
                voiceMounts.put(voiceUid(caller), p.get("effect_id"));
            } else {
                voiceMounts.remove(voiceUid(caller));
            }
            return voice(null);
        }
        if (path.matches("api/base/my/getCurrentSessionGiveAway/\\d+") && caller != null) { // NamingInfo: crystals the caller has given, the naming seat's need
            JsonObject naming = new JsonObject();
            naming.addProperty("crystal", VOICE_CRYSTALS - voiceCrystals.getOrDefault(voiceUid(caller), VOICE_CRYSTALS));
            naming.addProperty("need", VOICE_NAMING_NEED);
            return voice(naming);
        }
        if (path.equals("api/base/illegal-content-report") && caller != null) { // {userId, type, content, reason}: a user reported
            voiceReports.add(voiceUid(caller) + ">" + p.get("userId") + ":" + p.get("reason") + " " + p.get("content"));
            return voice(null);
        }
        if (path.equals("api/base/activity/scratch/info") && caller != null) { // ScratchInfoModel: the running scratch-card event (catalog "voice_scratch"), the caller's scratches left
            JsonObject info = catalog.getAsJsonObject("voice_scratch").deepCopy();
            info.addProperty("remainNum", info.get("remainNum").getAsInt() + voiceScratchBuys.getOrDefault(voiceUid(caller), 0) - voiceScratches.getOrDefault(voiceUid(caller), 0));
            return voice(info);
        }
        if (path.equals("api/base/activity/scratch/buy") && caller != null) { // PUT {id, num}: scratches bought at the event's price each in crystals (151 when short), {remainNum}
            int num = parseInt(p.get("num"), 0), cost = catalog.getAsJsonObject("voice_scratch").get("price").getAsInt() * num;
            int have = voiceCrystals.getOrDefault(voiceUid(caller), VOICE_CRYSTALS);
            if (cost > have) {
                return voiceFail(151, "水晶不足");
            }
            voiceCrystals.put(voiceUid(caller), have - cost);
            int left = catalog.getAsJsonObject("voice_scratch").get("remainNum").getAsInt() + voiceScratchBuys.merge(voiceUid(caller), num, Integer::sum)
                    - voiceScratches.getOrDefault(voiceUid(caller), 0);
            JsonObject r = new JsonObject();
            r.addProperty("remainNum", String.valueOf(left));
            return voice(r);
        }
        if (path.matches("api/base/activity/scratch/open/\\d+") && caller != null) { // PUT, OpenScratchModel: a scratch, which wins the event's prize
            JsonObject event = catalog.getAsJsonObject("voice_scratch");
            int scratched = voiceScratches.merge(voiceUid(caller), 1, Integer::sum);
            JsonObject opened = new JsonObject();
            opened.addProperty("currentProgress", event.get("currentProgress").getAsInt() + scratched);
            opened.addProperty("remainNum", String.valueOf(event.get("remainNum").getAsInt() + voiceScratchBuys.getOrDefault(voiceUid(caller), 0) - scratched));
            opened.addProperty("specialEndTime", "");
            opened.add("gift", event.get("prize"));
            return voice(opened);
        }
        if (path.startsWith("api/exchange/") && caller != null) { // the scratch card's mall (catalog "voice_mall")
            return voiceMallCall(method, path, p, voiceUid(caller));
        }
        if (path.equals("api/base/activity/pay-chest/list")) { // LotteryModel: the catalog's "voice_lucky_boxes"
            return voice(catalog.get("voice_lucky_boxes"));
        }
        if (path.equals("api/base/activity/pay-chest/lottery") && caller != null) { // PUT {num, chest_id, room_id}: a box opened num times
            return voiceOpenLuckyBox(p, voiceUid(caller));
        }
        if (path.matches("api/base/activity/open-chest(/\\d+)?") && caller != null) { // ChestModel: a chest earned, the caller's, opening one
            JsonArray mine = voiceChests.computeIfAbsent(voiceUid(caller), uid -> new JsonArray());
            if ("GET".equals(method)) {
                return voice(mine);
            }
            if ("POST".equals(method)) { // the room's chest timer ran out: one more chest, not opened yet
                JsonObject chest = new JsonObject();
                chest.addProperty("id", ++voiceChestIds);
                chest.addProperty("status", 0);
                chest.addProperty("room_id", parseInt(p.get("room_id"), 0));
                chest.addProperty("number", mine.size() + 1);
                mine.add(chest);
                return voice(chest);
            }
            for (JsonElement e : mine) { // PUT: opened, its reward 10 points
                if (e.getAsJsonObject().get("id").getAsString().equals(s[4])) {
                    JsonObject reward = new JsonObject();
                    reward.addProperty("type", "points");
                    reward.addProperty("num", 10);
                    e.getAsJsonObject().addProperty("status", 1);
                    e.getAsJsonObject().add("reward", reward);
                    return voice(e);
                }
            }
            return voiceFail(404, "宝箱不存在");
        }
        if ("GET".equals(method) && path.matches("api/base/(banner|activity/open-chest|red-envelope/(old/)?\\d+"
                + "|message/\\d+|game/ignore/tags|room/persons/list|chatGroup/manager/list)")) {
            return voice(new JsonArray());
        }
        return null;
    }

    /** Seats, seat moves and user cards of the voice room; null for other calls. Seat calls answer code 200. */
    private JsonObject voiceRoomCall(String method, String path, Map<String, String> p, Account caller) {
        String[] s = path.split("/");
        if (path.matches("api/base/rooms/\\d+/(seats(/\\d+/(take|leave|change|unlock|mute|unmute)|/lock)?|type/(take|leave)/seats)")) {
            JsonObject seats = voiceSeats.computeIfAbsent(Integer.parseInt(s[3]), id -> {
                JsonObject m = new JsonObject();
                for (int i = 0; i <= 8; i++) {
                    JsonObject seat = new JsonObject();
                    seat.addProperty("lock", 0);
                    seat.addProperty("mute", 0);
                    m.add(i == 0 ? "anchor" : String.valueOf(i), seat);
                }
                return m;
            });
            JsonObject room = voiceRoom(Integer.parseInt(s[3]));
            boolean owner = caller != null && room != null
                    && room.getAsJsonObject("user").get("uid").getAsString().equals(voiceUid(caller));
            if (path.endsWith("lock") || path.endsWith("mute")) { // the owner locks seats ("seats": "1,2"), unlocks, mutes or unmutes one
                if (!owner) {
                    return voiceFail(101, "没有权限");
                }
                for (String n : path.endsWith("/lock") ? String.valueOf(p.get("seats")).split(",") : new String[]{s[5]}) {
                    seats.getAsJsonObject(n.trim()).addProperty(path.endsWith("lock") ? "lock" : "mute", path.endsWith("/lock") || path.endsWith("/mute") ? 1 : 0);
                }
            } else if ("type".equals(s[4])) { // the owner takes or leaves the anchor seat
                if (!owner) {
                    return voiceFail(101, "没有权限");
                }
                s = new String[]{s[0], s[1], s[2], s[3], "seats", "anchor", s[5]};
            }
            if (s.length > 6 && !s[6].matches("unlock|mute|unmute")) {
                if (caller == null) {
                    return voiceFail(401, "请先登录");
                }
                JsonObject seat = seats.getAsJsonObject(s[5]);
                String uid = voiceUid(caller);
                String who = "take".equals(s[6]) ? uid : p.getOrDefault("userId", uid);
                if ("take".equals(s[6]) && !seat.has("userId") && seat.get("lock").getAsInt() == 0) {
                    seat.addProperty("userId", uid);
                    seat.addProperty("userName", caller.nickname);
                    seat.addProperty("userAvatar", "");
                } else if ("take".equals(s[6]) && seat.has("userId") && seat.get("userId").getAsString().equals(uid)) {
                    // the caller holds it already (the owner's room takes the anchor seat when a seat answer shows it empty
                    // and again when it joins the channel): the seats as they are
                } else if ("leave".equals(s[6]) && seat.has("userId") && seat.get("userId").getAsString().equals(who)) {
                    seat.remove("userId");
                    seat.remove("userName");
                    seat.remove("userAvatar");
                } else if ("change".equals(s[6]) && !seat.has("userId") && seat.get("lock").getAsInt() == 0) { // the caller moves here
                    for (Map.Entry<String, JsonElement> e : seats.entrySet()) {
                        JsonObject own = e.getValue().getAsJsonObject();
                        if (own.has("userId") && own.get("userId").getAsString().equals(uid)) {
                            for (String k : new String[]{"userId", "userName", "userAvatar"}) {
                                seat.add(k, own.remove(k));
                            }
                        }
                    }
                } else {
                    return voiceFail(101, "操作失败");
                }
            }
            JsonObject r = voice(seats);
            r.addProperty("code", 200);
            return r;
        }
        if (path.matches("api/base/rooms/\\d+/seats/\\d+/invite/\\d+")) { // the owner invites a user (uid) to a seat: kept
            JsonObject room = voiceRoom(Integer.parseInt(s[3]));
            if (caller == null || room == null || !room.getAsJsonObject("user").get("uid").getAsString().equals(voiceUid(caller))) {
                return voiceFail(101, "没有权限");
            }
            voiceSeatInvites.add(s[3] + "/" + s[5] + ">" + s[7]);
            return voice(new JsonObject());
        }
        if (path.matches("api/base/(my|rooms)/applyNamingSeat/\\d+") && caller != null) { // POST my/: the caller applies for the naming seat; rooms/: the queue, NamingQueueInfo rows
            List<String> queue = voiceNamingQueue.computeIfAbsent(Integer.parseInt(s[4]), k -> new ArrayList<>());
            if (s[2].equals("my")) {
                queue.add(voiceUid(caller));
                return voice(new JsonObject());
            }
            JsonArray rows = new JsonArray();
            for (String uid : queue) {
                JsonObject row = new JsonObject();
                row.addProperty("id", rows.size() + 1);
                row.addProperty("room_id", s[4]);
                row.addProperty("user_id", uid);
                row.add("user", voiceUserBrief(uid));
                row.addProperty("crystal", voiceRoomGivers.getOrDefault(Integer.parseInt(s[4]), new HashMap<>()).getOrDefault(uid, 0));
                rows.add(row);
            }
            return voice(rows);
        }
        if (path.equals("api/base/background")) { // BackGroundModel list: the catalog's "voice_backgrounds"
            return voice(catalog.get("voice_backgrounds").deepCopy());
        }
        if (path.matches("api/base/rooms/clear/\\d+")) { // the owner clears the seats' crystals of the room (kept)
            JsonObject room = voiceRoom(Integer.parseInt(s[4]));
            if (caller == null || room == null || !room.getAsJsonObject("user").get("uid").getAsString().equals(voiceUid(caller))) {
                return voiceFail(101, "没有权限");
            }
            voiceCrystalClears.add(voiceUid(caller) + ">" + s[4]);
            voiceSeatCrystals.remove(Integer.parseInt(s[4]));
            return voice(new JsonObject());
        }
        if (path.matches("api/base/room/\\d+/share")) { // ShareVoiceRoomModel: no wait; a share ({"try": false}) is kept
            if (caller == null) {
                return voiceFail(401, "请先登录");
            }
            if ("false".equals(p.get("try"))) {
                voiceShares.add(voiceUid(caller) + ">" + s[3]);
            }
            JsonObject r = new JsonObject();
            r.addProperty("waitSeconds", 0);
            return voice(r);
        }
        if (path.matches("api/base/users/\\w+")) { // UserInfoModel of a catalog room host or an account
            for (JsonElement e : catalog.getAsJsonArray("voice_rooms")) {
                JsonObject u = e.getAsJsonObject().getAsJsonObject("user");
                if (u.get("uid").getAsString().equals(s[3])) {
                    return voice(voiceCard(s[3], u.get("realname").getAsString(), e.getAsJsonObject().get("id").getAsInt()));
                }
            }
            Account a = voiceAccount(s[3]);
            return a == null ? voiceFail(404, "用户不存在") : voice(voiceCard(s[3], a.nickname, 0));
        }
        if (path.matches("api/base/fans/getRelationInfo/\\w+/\\w+")) { // UserBean: no fan group with the host
            JsonObject r = new JsonObject();
            r.addProperty("uid", s[4]);
            return voice(r);
        }
        if (path.matches("api/base/room-manage/exists/\\d+/\\w+")) { // is the user one of the room's managers
            JsonObject r = new JsonObject();
            r.addProperty("result", voiceManagers.getOrDefault(Integer.parseInt(s[4]), new java.util.LinkedHashSet<>()).contains(s[5]));
            return voice(r);
        }
        if (path.matches("api/base/room-manage(/\\d+)?")) { // a room's managers (GET {room}), the owner adds (POST {user_id}) or removes one (DELETE {user})
            if ("GET".equals(method)) {
                JsonArray managers = new JsonArray();
                for (String uid : voiceManagers.getOrDefault(Integer.parseInt(s[3]), new java.util.LinkedHashSet<>())) {
                    JsonObject m = new JsonObject(); // VoiceManagerModel
                    m.addProperty("room_id", Integer.parseInt(s[3]));
                    m.addProperty("user_id", Long.parseLong(uid));
                    m.add("user", voiceUserBrief(uid));
                    managers.add(m);
                }
                return voice(managers);
            }
            Integer own = null; // the room the caller owns and is in
            for (Map.Entry<Integer, java.util.Set<String>> in : voiceInRoom.entrySet()) {
                JsonObject room = voiceRoom(in.getKey());
                if (caller != null && room != null && in.getValue().contains(voiceUid(caller))
                        && room.getAsJsonObject("user").get("uid").getAsString().equals(voiceUid(caller))) {
                    own = in.getKey();
                }
            }
            if (own == null) {
                return voiceFail(101, "没有权限");
            }
            java.util.Set<String> managers = voiceManagers.computeIfAbsent(own, k -> new java.util.LinkedHashSet<>());
            if ("POST".equals(method)) {
                managers.add(p.get("user_id"));
            } else {
                managers.remove(s[3]);
            }
            return voice(new JsonObject());
        }
        if (path.matches("api/base/category/info/\\w+")) { // gift wall: nothing lit yet
            JsonObject r = new JsonObject();
            r.addProperty("user_id", s[4]);
            r.addProperty("gift_level", 0);
            r.addProperty("hasGiftNum", 0);
            r.add("showGifts", new JsonArray());
            JsonArray levels = new JsonArray(); // GiftWallLevelInfo of the catalog's levels
            for (JsonElement need : catalog.getAsJsonObject("voice_gift_wall").getAsJsonArray("levels")) {
                JsonObject level = new JsonObject();
                level.addProperty("level", levels.size() + 1);
                level.addProperty("needStar", need.getAsInt());
                level.addProperty("completeStar", 0);
                levels.add(level);
            }
            r.add("levelList", levels);
            return voice(r);
        }
        if (path.matches("api/base/room/channel/entertainmentGroup/(category|\\d+)")) { // the group-pet page: its tags, a tag's rooms paged (0: all)
            if (s[5].equals("category")) {
                return voice(catalog.getAsJsonArray("voice_group_tags"));
            }
            JsonArray rooms = new JsonArray();
            for (JsonElement e : catalog.getAsJsonArray("voice_group_channels")) {
                if (s[5].equals("0") || e.getAsJsonObject().get("id").getAsString().equals(s[5])) {
                    rooms.addAll(e.getAsJsonObject().getAsJsonArray("rooms"));
                }
            }
            return voiceRooms(rooms, p);
        }
        if (path.matches("api/base/room/channel/gameHotRoom/\\d+")) { // EntertainModel: a game's rooms, paged
            for (JsonElement e : catalog.getAsJsonArray("voice_game_channels")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(s[5])) {
                    return voiceRooms(e.getAsJsonObject().getAsJsonArray("rooms"), p);
                }
            }
            return voiceRooms(new JsonArray(), p);
        }
        if (path.matches("api/base/category/(list/\\w+|detail/\\d+/[12]/\\w+)")) { // wall categories, a category's lit (1) / unlit (2) gifts
            boolean detail = s[3].equals("detail");
            String uid = detail ? s[6] : s[4];
            JsonArray list = new JsonArray();
            for (JsonElement e : catalog.getAsJsonObject("voice_gift_wall").getAsJsonArray("categories")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                JsonArray lit = new JsonArray(); // GiftTypeInfo: a gift is lit once received
                JsonArray unlit = new JsonArray();
                for (JsonElement id : c.remove("gifts").getAsJsonArray()) {
                    JsonObject g = voiceGift(id.getAsString());
                    int received = 0;
                    Map<String, Integer> givers = new HashMap<>(); // moreUser: who gave the gift most
                    for (String r : voiceRewards) {
                        if (r.substring(r.indexOf('>') + 1).startsWith(uid + ":" + id.getAsString() + " x ")) {
                            received += Integer.parseInt(r.substring(r.indexOf(" x ") + 3));
                            givers.merge(r.substring(0, r.indexOf('>')), Integer.parseInt(r.substring(r.indexOf(" x ") + 3)), Integer::sum);
                        }
                    }
                    JsonObject gift = new JsonObject();
                    givers.entrySet().stream().max(Map.Entry.comparingByValue()).ifPresent(most -> gift.add("moreUser", voiceUserBrief(most.getKey())));
                    gift.add("id", id);
                    gift.add("name", g.get("name"));
                    gift.add("gift_img", g.get("img_url"));
                    gift.add("crystal", g.get("crystal"));
                    gift.addProperty("total_num", received);
                    JsonObject stars = catalog.getAsJsonObject("voice_gift_wall").getAsJsonObject("stars"); // a star lit per star_per_num received, star_num at most
                    int per = stars.get("star_per_num").getAsInt(), most = stars.get("star_num").getAsInt(), shine = Math.min(most, received / per);
                    gift.addProperty("star_num", most);
                    gift.addProperty("star_per_num", per);
                    gift.addProperty("has_star_num", shine);
                    gift.addProperty("need_gift_num", shine == most ? 0 : (shine + 1) * per - received);
                    (received > 0 ? lit : unlit).add(gift);
                }
                if (!detail) {
                    c.addProperty("has_gift_num", lit.size());
                    c.addProperty("category_gift_num", lit.size() + unlit.size());
                    lit.addAll(unlit);
                    c.add("gifts", lit);
                    list.add(c);
                } else if (c.get("id").getAsString().equals(s[4])) {
                    list = s[5].equals("1") ? lit : unlit;
                }
            }
            return voice(list);
        }
        switch (path) {
            case "api/base/gift-ext": // GiftDomain: the catalog's "voice_gifts"
                JsonObject gifts = new JsonObject();
                gifts.add("data", catalog.get("voice_gifts"));
                gifts.addProperty("current_page", 1);
                return voice(gifts);
            case "api/base/gifts-in-pack": // PackGiftDomain: what voiceGivePack gave the caller, else an empty pack
                JsonObject pack = new JsonObject();
                pack.add("data", caller == null ? new JsonArray() : voicePacks.getOrDefault(voiceUid(caller), new JsonArray()));
                return voice(pack);
            case "api/base/activity/mysteryBoxes": // no mystery boxes
                return voice(new JsonArray());
            case "api/account/crystal": // CrystalModel: the caller's crystals
                if (caller == null) {
                    return voiceFail(401, "请先登录");
                }
                JsonObject crystal = new JsonObject();
                crystal.addProperty("crystal", voiceCrystals.getOrDefault(voiceUid(caller), VOICE_CRYSTALS));
                crystal.addProperty("withdrawAble", voiceEarnings.getOrDefault(voiceUid(caller), 0.0));
                crystal.addProperty("income", voiceEarnings.getOrDefault(voiceUid(caller), 0.0));
                crystal.addProperty("starlightTotal", voiceStarlight(voiceUid(caller)));
                return voice(crystal);
            case "api/account/points": // the caller's points: 10 for each chest it opened (the chests' reward)
                JsonObject points = new JsonObject();
                points.addProperty("points", caller == null ? 0 : 10 * voiceChests(voiceUid(caller)).stream().filter(c -> c.endsWith(":1")).count());
                return voice(points);
            case "api/base/my/reward":
                return caller == null ? voiceFail(401, "请先登录") : voiceReward(p, voiceUid(caller));
            case "api/base/my/rewards": { // JSON {userIdArr, giftId, num, timestamp, nonce, roomId}: the reward above to each of userIdArr
                if (caller == null) {
                    return voiceFail(401, "请先登录");
                }
                JsonObject given = voiceFail(101, "礼物不存在");
                for (JsonElement to : gson.fromJson(p.getOrDefault("userIdArr", "[]"), JsonArray.class)) {
                    Map<String, String> one = new HashMap<>(p);
                    one.put("userId", to.getAsString());
                    if ((given = voiceReward(one, voiceUid(caller))).get("code").getAsInt() != 100) {
                        break;
                    }
                }
                return given;
            }
            case "api/base/card": // GangUpCardModel: the team-up cards of user_id
                return voice(voiceCards.getOrDefault(String.valueOf(p.get("user_id")), new JsonArray()));
            case "v1/user/get_user_extend_info": // PlayGameModel: no game being played
                return voice(new JsonObject());
            case "api/base/my/in-black-list":
                JsonObject r = new JsonObject();
                r.addProperty("in_black_list", false);
                return caller == null ? voiceFail(401, "请先登录") : voice(r);
            default:
                return null;
        }
    }

    /** UserInfoModel of the voice module's user card. */
    private JsonObject voiceCard(String uid, String name, int roomId) {
        JsonObject r = new JsonObject();
        r.addProperty("userId", uid);
        r.addProperty("realname", name);
        r.addProperty("avatar", "");
        r.addProperty("vip_grade", "0");
        r.addProperty("fans", voiceFollows.entrySet().stream().filter(f -> f.getValue().contains(uid)).count());
        r.addProperty("attention", voiceFollows.getOrDefault(uid, new java.util.LinkedHashSet<>()).size());
        JsonObject room = new JsonObject();
        room.addProperty("id", roomId);
        r.add("room", room);
        return r;
    }

    private final JsonArray voiceBuiltRooms = new JsonArray(); // rooms built by the users (api/base/room), in the catalog's shape
    private int voiceThemeTurn; // the next of the catalog's "voice_room_themes"

    /** The catalog's entertainment rooms ("voice_rooms") and the rooms the users built. */
    private JsonArray voiceEntertainmentRooms() {
        JsonArray all = catalog.getAsJsonArray("voice_rooms").deepCopy();
        all.addAll(voiceBuiltRooms);
        return all;
    }

    /** The catalog's rooms ("voice_rooms") and the rooms the users built. */
    private JsonArray voiceAllRooms() {
        JsonArray all = new JsonArray();
        all.addAll(catalog.getAsJsonArray("voice_rooms"));
        for (JsonElement e : catalog.getAsJsonArray("voice_game_channels")) { // the game page's rooms (3101...)
            all.addAll(e.getAsJsonObject().getAsJsonArray("rooms"));
        }
        all.addAll(voiceBuiltRooms);
        return all;
    }

    /** The room the user (a voice uid) built, as the server has it: "id|name|audioTag|seatType|type/subType|logo"; null for none. */
    public synchronized String voiceBuiltRoom(String uid) {
        for (JsonElement e : voiceBuiltRooms) {
            JsonObject r = e.getAsJsonObject();
            if (r.getAsJsonObject("user").get("uid").getAsString().equals(uid)) {
                return r.get("id").getAsInt() + "|" + r.get("room_name").getAsString() + "|" + r.get("audio_tag").getAsString() + "|"
                        + r.get("seat_type").getAsInt() + "|" + r.get("room_type").getAsInt() + "/" + r.get("room_sub_type").getAsInt()
                        + "|" + r.get("logo").getAsString();
            }
        }
        return null;
    }

    /** ChatRoomBuildBean {roomId}: a new room of the caller (ids from 3901, past the catalog's), or code 150 with the room it has. */
    private JsonObject voiceBuildRoom(Account caller, Map<String, String> p) {
        String uid = voiceUid(caller);
        JsonObject result = new JsonObject();
        JsonObject had = voiceRoomOf(uid);
        if (had != null) {
            result.addProperty("roomId", had.get("id").getAsInt());
            JsonObject r = voice(result);
            r.addProperty("code", 150);
            return r;
        }
        JsonObject room = new JsonObject();
        room.addProperty("id", 3901 + voiceBuiltRooms.size());
        room.addProperty("room_name", String.valueOf(p.get("roomName")));
        room.addProperty("room_type", 1);
        room.addProperty("room_sub_type", 0);
        room.addProperty("logo", p.get("avatar") == null ? "" : p.get("avatar"));
        room.addProperty("password", p.get("password") == null ? "" : p.get("password"));
        room.addProperty("hotValue", 0);
        room.addProperty("audio_tag", String.valueOf(p.get("audioTag")));
        room.addProperty("seat_type", parseInt(p.get("seatType"), 1));
        JsonObject user = new JsonObject();
        user.addProperty("uid", uid);
        user.addProperty("realname", caller.nickname);
        user.addProperty("avatar", "");
        room.add("user", user);
        voiceBuiltRooms.add(room);
        result.addProperty("roomId", room.get("id").getAsInt());
        return voice(result);
    }

    /** voiceUser with the user's room (RoomModel.Room); a user without one has a room of id 0 not yet built. */
    private JsonObject voiceUserWithRoom(Account a) {
        JsonObject r = voiceUser(a);
        JsonObject own = voiceRoomOf(voiceUid(a));
        JsonObject room = new JsonObject();
        room.addProperty("id", own == null ? 0 : own.get("id").getAsInt());
        room.addProperty("roomName", own == null ? "" : voiceRoomName(own.get("id").getAsInt()));
        room.addProperty("logo", own == null ? "" : own.get("logo").getAsString());
        room.addProperty("gameName", "");
        room.addProperty("gameId", 0);
        r.getAsJsonObject("info").add("room", room);
        return r;
    }

    /** RoomModel: {"room": {...}, "owner": {...}} of a catalog room. */
    private final Map<Integer, JsonObject> voiceRoomEdits = new HashMap<>(); // room id -> its owner's last edit (JoinModel)
    private final Map<Integer, Long> voiceRoomOpened = new HashMap<>(); // room id -> when its owner last entered

    private final Map<Integer, String> voiceRoomPasswords = new HashMap<>(); // room id -> the password its owner set ("" cleared)
    private final java.util.Set<String> voiceRoomAdmitted = new java.util.HashSet<>(); // "roomId:uid" let in since its password was set

    /** A room's password now: the one its owner set or cleared, else the catalog's ("" for an open room). */
    private String voiceRoomPassword(JsonObject room) {
        String set = voiceRoomPasswords.get(room.get("id").getAsInt());
        return set != null ? set : room.has("password") ? room.get("password").getAsString() : "";
    }

    public synchronized String voiceRoomPassword(int id) {
        return voiceRoomPassword(voiceRoom(id));
    }

    /** The owner of the room sets ("" clears) its password elsewhere, as its room management would. */
    public synchronized void voiceLockRoom(int id, String password) {
        voiceRoomPasswords.put(id, password);
        voiceRoomAdmitted.removeIf(k -> k.startsWith(id + ":"));
    }

    /** The room serves the catalog game gameId (its GameBean in the room's info), or none (0), as its owner's setting would. */
    public synchronized void voiceRoomGame(int id, int gameId) {
        JsonObject room = voiceRoom(id);
        room.remove("game");
        for (JsonElement e : catalog.getAsJsonArray("games")) {
            if (e.getAsJsonObject().get("id").getAsInt() == gameId) {
                JsonObject game = new JsonObject();
                game.addProperty("productid", gameId);
                game.addProperty("productcode", e.getAsJsonObject().get("product_code").getAsString());
                game.addProperty("name", e.getAsJsonObject().get("name").getAsString());
                room.add("game", game);
            }
        }
    }

    /** The owner sets (POST {password}) or clears (DELETE) its room's password: api/base/room/password/{roomId}. */
    private JsonObject voiceRoomPasswordCall(String method, String path, Map<String, String> p, Account caller) {
        JsonObject room = voiceRoom(Integer.parseInt(path.substring("api/base/room/password/".length())));
        if (room == null) {
            return voiceFail(404, "房间不存在");
        }
        if (caller == null || !room.getAsJsonObject("user").get("uid").getAsString().equals(voiceUid(caller))) {
            return voiceFail(101, "没有权限");
        }
        voiceLockRoom(room.get("id").getAsInt(), "DELETE".equals(method) ? "" : p.getOrDefault("password", ""));
        return voice(new JsonObject());
    }

    /** The voice room's name as the server has it (its owner's edit, else the catalog's). */
    public synchronized String voiceRoomName(int id) {
        JsonObject edit = voiceRoomEdits.get(id);
        return edit != null && edit.has("roomName") ? edit.get("roomName").getAsString() : voiceRoom(id).get("room_name").getAsString();
    }

    /** The notice (proclamation) its owner last gave the voice room, "" if none. */
    public synchronized String voiceRoomNotice(int id) {
        JsonObject edit = voiceRoomEdits.get(id);
        return edit != null && edit.has("proclamation") ? edit.get("proclamation").getAsString() : "";
    }

    /** Serves the voice tab's group-pet tab (catalog "voice_group_tab") after the others, or stops serving it. */
    public synchronized void serveVoiceGroupTab(boolean served) {
        JsonArray tabs = catalog.getAsJsonArray("voice_tabs");
        tabs.remove(catalog.get("voice_group_tab"));
        if (served) {
            tabs.add(catalog.get("voice_group_tab"));
        }
    }

    /** The cover its owner last gave the voice room, "" if none. */
    public synchronized String voiceRoomCover(int id) {
        JsonObject edit = voiceRoomEdits.get(id);
        return edit != null && edit.has("avatar") ? edit.get("avatar").getAsString() : "";
    }

    /** LiquidationModel of the owner's leave: time since it entered, who entered, its fans and starlight. */
    private JsonObject voiceLiquidation(JsonObject room) {
        int id = room.get("id").getAsInt();
        String uid = room.getAsJsonObject("user").get("uid").getAsString();
        JsonObject r = new JsonObject();
        r.addProperty("roomId", String.valueOf(id));
        r.addProperty("duration", (int) ((System.currentTimeMillis() - voiceRoomOpened.getOrDefault(id, System.currentTimeMillis())) / 1000));
        r.addProperty("personNum", String.valueOf(voiceRecentRooms.values().stream().filter(l -> l.contains(id)).count()));
        r.addProperty("attentionNum", String.valueOf(voiceFollows.values().stream().filter(f -> f.contains(uid)).count()));
        r.addProperty("starlightNum", String.valueOf(voiceStarlight(uid)));
        return r;
    }

    private JsonObject roomInfo(JsonObject room) {
        JsonObject user = room.getAsJsonObject("user");
        JsonObject r = new JsonObject();
        r.addProperty("id", room.get("id").getAsInt());
        r.addProperty("room_name", voiceRoomName(room.get("id").getAsInt()));
        r.addProperty("room_type", room.get("room_type").getAsInt());
        r.addProperty("room_sub_type", room.has("room_sub_type") ? room.get("room_sub_type").getAsInt() : 0);
        r.addProperty("password", voiceRoomPassword(room));
        r.addProperty("logo", room.get("logo").getAsString());
        r.addProperty("user_id", Integer.parseInt(user.get("uid").getAsString()));
        JsonObject owner = new JsonObject();
        owner.addProperty("userId", user.get("uid").getAsString());
        owner.addProperty("realname", user.get("realname").getAsString());
        owner.addProperty("avatar", user.get("avatar").getAsString());
        JsonObject model = new JsonObject();
        model.add("room", r);
        model.add("owner", owner);
        model.add("game", room.has("game") ? room.get("game") : new JsonObject()); // GameBean; {} for a room without a game
        if (voiceRunningBattle(room.get("id").getAsInt()) != null) { // its PK, while it and its punishment run
            model.add("battle", voiceRunningBattle(room.get("id").getAsInt()));
        }
        return model;
    }

    /** Entertainment rooms of the catalog ("voice_rooms"), paged by page (from 1) and size. */
    private JsonObject voiceRooms(JsonArray all, Map<String, String> p) {
        int page = Math.max(1, parseInt(p.get("page"), 1));
        int size = Math.max(1, parseInt(p.get("size"), 10));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            JsonObject row = all.get(i).getAsJsonObject().deepCopy();
            if (row.has("id") && voiceRoomPasswords.containsKey(row.get("id").getAsInt())) { // the lock its owner set or cleared
                row.addProperty("password", voiceRoomPasswords.get(row.get("id").getAsInt()));
            }
            data.add(row);
        }
        JsonObject r = new JsonObject();
        r.addProperty("current_page", page);
        r.addProperty("last_page", Math.max(1, (all.size() + size - 1) / size));
        r.addProperty("total", all.size());
        r.add("data", data);
        return voice(r);
    }

    // ------------------------------------------------------------------ login

    private JsonObject sendSmsCode(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return simple(false, 10001, "手机号格式不正确");
        }
        String code = String.format("%05d", random.nextInt(100_000)); // the app's code field takes 5 digits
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

    /** Old SMS-code login (LoginApi.doVerificationCodeLogin): data = {mobile, yzm_code}; code 10000 hands out mobile + pwd. */
    private JsonObject codeLogin(Map<String, String> p) {
        JsonObject data = gson.fromJson(p.get("data"), JsonObject.class);
        String mobile = data == null || !data.has("mobile") ? null : data.get("mobile").getAsString();
        String code = data == null || !data.has("yzm_code") ? null : data.get("yzm_code").getAsString();
        if (mobile == null || code == null || !code.equals(smsCodes.get(mobile))) {
            return simple(false, 102002, "验证码错误");
        }
        smsCodes.remove(mobile);
        Account account = accounts.get(mobile);
        if (account == null) {
            account = register(mobile);
        }
        JsonObject d = new JsonObject();
        d.addProperty("mobile", account.mobile);
        d.addProperty("pwd", account.passwordMd5);
        JsonObject r = simple(true, 10000, "登录成功");
        r.add("data", d);
        return r;
    }

    private final Map<String, String> thirdParty = new HashMap<>(); // platform + ":" + union id -> mobile bound to it

    /** The token the one-key SDK stand-in (stubs/aliyun-numberauth) hands out for the SIM's number, as the operator checks it. */
    static String gatewayToken(String mobile) {
        return md5("alicom:" + mobile);
    }

    /** One-key login (LoginApi.doAlicomLogin): data = {accessCode, mobile}; the token must be the one issued for that number. */
    private JsonObject gatewayLogin(Map<String, String> p) {
        JsonObject data = gson.fromJson(p.get("data"), JsonObject.class);
        String mobile = data == null || !data.has("mobile") ? null : data.get("mobile").getAsString();
        String accessCode = data == null || !data.has("accessCode") ? null : data.get("accessCode").getAsString();
        if (mobile == null || accessCode == null || !accessCode.equals(gatewayToken(mobile))) {
            return simple(false, 102003, "本机号码校验失败");
        }
        Account account = accounts.get(mobile);
        if (account == null) {
            account = register(mobile);
        }
        JsonObject d = new JsonObject();
        d.addProperty("mobile", account.mobile);
        d.addProperty("pwd", account.passwordMd5);
        JsonObject r = simple(true, 10000, "登录成功");
        r.add("data", d);
        return r;
    }

    private final Map<String, String> thirdPartyNames = new HashMap<>(); // platform + ":" + mobile -> nickname of the bound account

    /**
     * platformBind (uname + pwd, method, data): bindingRelationship binds the QQ (data {platform 3, openid, relation_id: the
     * union id, userInfo: the profile JSON}) or WeChat (platform 4, openid: the union id) account to this one, unless another
     * account has it; disengagement (data {platform}) unbinds this account's.
     */
    private JsonObject platformBind(Map<String, String> p) {
        Account a = accounts.get(p.get("uname"));
        String pwd = p.get("pwd");
        if (a == null || pwd == null || !(pwd.equals(a.passwordMd5) || md5(pwd).equals(a.passwordMd5))) {
            return apiResponse(false, 101, "登录已失效", null);
        }
        JsonObject data = JsonParser.parseString(p.get("data")).getAsJsonObject();
        String platform = data.get("platform").getAsString();
        if ("disengagement".equals(p.get("method"))) {
            thirdParty.entrySet().removeIf(e -> e.getKey().startsWith(platform + ":") && e.getValue().equals(a.mobile));
            thirdPartyNames.remove(platform + ":" + a.mobile);
            return apiResponse(true, 100, "解绑成功", null);
        }
        String unique = data.has("relation_id") ? data.get("relation_id").getAsString() : data.get("openid").getAsString();
        String owner = thirdParty.get(platform + ":" + unique);
        if (owner != null && !owner.equals(a.mobile)) {
            return apiResponse(false, 102, "该账号已绑定其他手机号", null);
        }
        thirdParty.put(platform + ":" + unique, a.mobile);
        String profile = data.has("userInfo") ? data.get("userInfo").getAsString() : "{}";
        JsonObject info = JsonParser.parseString(profile).getAsJsonObject();
        thirdPartyNames.put(platform + ":" + a.mobile, info.has("nickname") ? info.get("nickname").getAsString() : "");
        return apiResponse(true, 100, "绑定成功", null);
    }

    /** bind_check (platform, uniqueId): 10001 when the account has a bound phone (it logs in as it is), 10000 when a phone is to be given. */
    private JsonObject bindCheck(Map<String, String> p) {
        boolean bound = thirdParty.containsKey(p.get("platform") + ":" + p.get("uniqueId"));
        return simple(true, bound ? 10001 : 10000, bound ? "已绑定手机号" : "请绑定手机号");
    }

    /**
     * v1/login/qq and v1/login/wx (DlLoginReq): the account bound to unique_id logs in; one not bound yet needs mobile +
     * sms_code, which bind it to that phone's account (made on its first login).
     */
    private JsonObject thirdPartyLogin(String platform, Map<String, String> p) {
        String unique = p.get("unique_id");
        if (unique == null || unique.isEmpty() || p.get("access_token") == null || p.get("access_token").isEmpty()) {
            return fail(102004, "授权失败");
        }
        String mobile = thirdParty.get(platform + ":" + unique);
        if (mobile == null) {
            String phone = p.get("mobile");
            String code = p.get("sms_code");
            if (phone == null || phone.isEmpty()) {
                return fail(102001, "请绑定手机号");
            }
            if (code == null || !code.equals(smsCodes.get(phone))) {
                return fail(102002, "验证码错误");
            }
            smsCodes.remove(phone);
            if (!accounts.containsKey(phone)) {
                register(phone);
            }
            thirdParty.put(platform + ":" + unique, phone);
            mobile = phone;
        }
        return ok(loginResult(accounts.get(mobile)));
    }

    /** The phone bound to a QQ (platform "3") or WeChat ("4") account, or null. */
    public synchronized String boundPhone(String platform, String uniqueId) {
        return thirdParty.get(platform + ":" + uniqueId);
    }

    private final Map<String, String> resetKeys = new HashMap<>(); // mobile -> key handed out when its reset code was checked

    /**
     * AccountApi's forgotten-password calls (type): verified_reg (status 10000 when the mobile has an account),
     * resetPwdMobile (mobile + yzm, the SMS code: msg = a key), resetUserMobile (mobile + yzm + key + pwd, the new password).
     */
    private JsonObject userControl(Map<String, String> p) {
        String mobile = p.get("mobile");
        Account a = mobile == null ? null : accounts.get(mobile);
        switch (String.valueOf(p.get("type"))) {
            case "verified_reg":
                return a == null ? simple(false, 10002, "该手机号未注册") : simple(true, 10000, "已注册");
            case "regist": // older phone check: mobile is registered with its SMS code, which that screen sends under a blank name
                if (a != null || p.get("") == null || !p.get("").equals(smsCodes.get(mobile))) {
                    return simple(false, 102002, a != null ? "该手机号已注册" : "验证码错误");
                }
                smsCodes.remove(mobile);
                register(mobile);
                return simple(true, 10000, "注册成功");
            case "resetPwdMobile":
                if (a == null || p.get("yzm") == null || !p.get("yzm").equals(smsCodes.get(mobile))) {
                    return simple(false, 102002, "验证码错误");
                }
                String key = md5(mobile + random.nextInt());
                resetKeys.put(mobile, key);
                return simple(true, 10000, key);
            case "validModifyMobileYzm": // older bind-phone screen: the bound phone's code, checked for uname + pwd
            case "resetMobile":          // then the new phone, with its own code, becomes the account's
                Account u = accounts.get(p.get("uname"));
                String upwd = p.get("pwd"); // the md5, or the older login's coded password (as login_app)
                if (u == null || upwd == null || !(upwd.equals(u.passwordMd5) || md5(upwd).equals(u.passwordMd5)
                        || md5(decodeText(upwd)).equals(u.passwordMd5))) {
                    return simple(false, 102001, "账号或密码错误");
                }
                if (mobile == null || p.get("yzm") == null || !p.get("yzm").equals(smsCodes.get(mobile))) {
                    return simple(false, 102002, "验证码错误");
                }
                smsCodes.remove(mobile);
                if ("validModifyMobileYzm".equals(p.get("type"))) {
                    return mobile.equals(u.mobile) ? simple(true, 10000, "验证成功") : simple(false, 102004, "不是绑定的手机号");
                }
                if (a != null) {
                    return simple(false, 10003, "该手机号已注册");
                }
                accounts.remove(u.mobile);
                u.mobile = mobile;
                accounts.put(mobile, u);
                return simple(true, 10000, "绑定成功");
            case "resetUserMobile":
                String pwd = p.get("pwd");
                boolean byKey = p.get("key") != null && p.get("key").equals(resetKeys.get(mobile));
                // the older screen (SetNewPwdActivity) sends the SMS code itself instead of the key
                boolean byCode = p.get("key") == null && p.get("yzm") != null && p.get("yzm").equals(smsCodes.get(mobile));
                if (a == null || !(byKey || byCode)) {
                    return simple(false, 102002, "验证码错误");
                }
                if (pwd == null || pwd.length() < 7) {
                    return simple(false, 102003, "密码至少7位");
                }
                resetKeys.remove(mobile);
                smsCodes.remove(mobile);
                a.passwordMd5 = md5(pwd);
                return simple(true, 10000, "密码已重置");
            default:
                return null;
        }
    }

    private int nextCancellationId = 1;

    /** The image of the head frame the account wears, or null. */
    private String headFrameImg(Account a) {
        for (JsonElement e : catalog.getAsJsonArray("header_frames")) {
            if (e.getAsJsonObject().get("user_header_frame_id").getAsInt() == a.headFrame) {
                return e.getAsJsonObject().get("header_frame_img").getAsString();
            }
        }
        return null;
    }

    private JsonObject headFrames(String method, String path, Map<String, String> p, Account a) {
        if (path.endsWith("/used")) {
            JsonObject d = new JsonObject();
            d.addProperty("head_frame", headFrameImg(a));
            return ok(d);
        }
        if ("GET".equals(method)) {
            JsonArray list = new JsonArray();
            for (JsonElement e : catalog.getAsJsonArray("header_frames")) {
                JsonObject f = e.getAsJsonObject().deepCopy();
                f.addProperty("is_used", f.get("user_header_frame_id").getAsInt() == a.headFrame ? 1 : 0);
                list.add(f);
            }
            JsonObject d = new JsonObject();
            d.add("list", list);
            return ok(d);
        }
        // The frame's id is the one field of the body (its name is hidden in the app); "0" takes the frame off.
        int id = p.size() == 1 ? parseInt(p.values().iterator().next(), -1) : -1;
        if (id == 0) {
            a.headFrame = 0;
            return ok(null);
        }
        for (JsonElement e : catalog.getAsJsonArray("header_frames")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("user_header_frame_id").getAsInt() == id) {
                if (f.get("is_have").getAsInt() != 1) {
                    return fail(105001, "尚未获得该头像框");
                }
                a.headFrame = id;
                return ok(null);
            }
        }
        return fail(105002, "头像框不存在");
    }

    /** The head frame the account made with this mobile wears (0: none). */
    public synchronized int headFrameOf(String mobile) {
        Account a = accounts.get(mobile);
        return a == null ? 0 : a.headFrame;
    }

    private JsonObject replacement(String method, Map<String, String> p, Account a) {
        if ("GET".equals(method)) {
            JsonObject info = a.replacement != null ? a.replacement.deepCopy() : new JsonObject();
            if (a.replacement == null) {
                info.addProperty("id", 0);
                info.addProperty("status", 0);
            }
            JsonObject d = new JsonObject();
            d.add("info", info);
            return ok(d);
        }
        String mobile = p.get("mobile");
        String replacementPhone = p.get("replacement");
        if (!a.mobile.equals(mobile)) {
            return fail(104004, "原手机号与账号绑定的手机号不一致");
        }
        if (replacementPhone == null || !replacementPhone.matches("1\\d{10}") || replacementPhone.equals(mobile)) {
            return fail(104002, "请输入正确的新手机号");
        }
        if (a.replacement != null && a.replacement.get("status").getAsInt() == 1) {
            return fail(104003, "换绑申请审核中");
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", a.replacement != null ? a.replacement.get("id").getAsInt() : nextCancellationId++);
        for (String k : new String[]{"mobile", "replacement", "often_game", "order_img", "desc", "notify_email"}) {
            r.addProperty(k, p.get(k));
        }
        r.addProperty("network", parseInt(p.get("network"), 1));
        r.addProperty("status", 1);
        a.replacement = r;
        return ok(null);
    }

    /** The appeal to replace the phone of the account made with this mobile, or null. */
    public synchronized JsonObject replacementOf(String mobile) {
        Account a = accounts.get(mobile);
        return a == null || a.replacement == null ? null : a.replacement.deepCopy();
    }

    /** Account cancellation: the agreement, the recharge check and cities the form asks for, the application and its withdrawal. */
    private JsonObject cancellation(String method, String path, Map<String, String> p, Account a) {
        switch (path) {
            case "v1/cancellation/protocol":
                return ok(catalog.getAsJsonObject("cancellation_protocol").deepCopy());
            case "v1/area/all": {
                JsonObject d = new JsonObject();
                d.add("list", catalog.getAsJsonArray("areas").deepCopy());
                return ok(d);
            }
            case "v1/member/is_recharge": { // an order of the account was paid
                boolean paid = false;
                for (JsonObject order : orders.values()) {
                    paid |= order.get("mobile").getAsString().equals(a.mobile) && order.get("status").getAsInt() == 1;
                }
                JsonObject d = new JsonObject();
                d.addProperty("is_recharge", paid);
                return ok(d);
            }
            case "v1/member/cancellation/rescind":
                if (a.cancellation == null || a.cancellation.get("status").getAsInt() != 1) {
                    return fail(104001, "没有审核中的注销申请");
                }
                a.cancellation.addProperty("status", 4);
                return ok(null);
            default:
                if ("GET".equals(method)) {
                    JsonObject d = new JsonObject();
                    if (a.cancellation != null) {
                        d.add("info", a.cancellation.deepCopy());
                    }
                    return ok(d);
                }
                String mobile = p.get("mobile");
                if (mobile == null || !mobile.matches("1\\d{10}")) {
                    return fail(104002, "请输入正确的手机号");
                }
                if (a.cancellation != null && a.cancellation.get("status").getAsInt() == 1) {
                    return fail(104003, "注销申请审核中");
                }
                JsonObject c = new JsonObject();
                c.addProperty("id", a.cancellation != null ? a.cancellation.get("id").getAsInt() : nextCancellationId++);
                c.addProperty("mobile", mobile);
                c.addProperty("device_type", parseInt(p.get("device_type"), 1));
                c.addProperty("often_game", p.get("often_game"));
                c.addProperty("network", parseInt(p.get("network"), 1));
                c.addProperty("order_img", p.get("order_img"));
                c.addProperty("area_id", parseInt(p.get("area_id"), 0));
                c.addProperty("status", 1);
                a.cancellation = c;
                JsonObject d = new JsonObject();
                d.addProperty("id", c.get("id").getAsInt());
                return ok(d);
        }
    }

    /** SecretBean: the host whose uid is the code, with the room the host keeps open (live 1); unknown codes fail. */
    private JsonObject invitePopUp(String code) {
        for (JsonElement e : catalog.getAsJsonArray("voice_rooms")) {
            JsonObject room = e.getAsJsonObject();
            JsonObject host = room.getAsJsonObject("user");
            if (host.get("uid").getAsString().equals(code)) {
                JsonObject d = new JsonObject();
                d.addProperty("user_name", host.get("realname").getAsString());
                d.addProperty("cover", host.get("avatar").getAsString());
                d.addProperty("live", 1);
                d.addProperty("focus", 0);
                d.addProperty("room_id", room.get("id").getAsInt());
                d.addProperty("uid", code);
                d.addProperty("invite_code", code);
                return ok(d);
            }
        }
        return fail(70001, "口令已失效");
    }

    /** The cancellation application of the account made with this mobile ({id, mobile, status, ...}), or null. */
    public synchronized JsonObject cancellationOf(String mobile) {
        Account a = accounts.get(mobile);
        return a == null || a.cancellation == null ? null : a.cancellation.deepCopy();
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
    private final Map<String, String> voiceLoginKeys = new HashMap<>(); // voice uid -> the key of its debug login's first step

    /** The voice module's debug login, first step (uname, pwd = md5, sign = md5(uname + pwd + timestamp)): {uid, key}. */
    private JsonObject voiceDebugLogin(Map<String, String> p) {
        Account a = accounts.get(p.get("uname"));
        if (a == null || !a.passwordMd5.equals(p.get("pwd")) || !md5(p.get("uname") + p.get("pwd") + p.get("timestamp")).equals(p.get("sign"))) {
            return voiceFail(101, "账号或密码错误");
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("uid", voiceUid(a));
        bean.addProperty("key", UUID.randomUUID().toString().replace("-", ""));
        voiceLoginKeys.put(voiceUid(a), bean.get("key").getAsString());
        return voice(bean);
    }

    /**
     * Its check (uid, key, pwd): data is AES/ECB of {success, msg, data: {wss_token}} under the module's key
     * "YOUR_AES_SECRET" (LoginPresenter), the token one the voice calls take.
     */
    private JsonObject voiceDebugLoginCheck(Map<String, String> p) {
        JsonObject result = new JsonObject();
        Account a = null;
        for (Account each : accounts.values()) {
            if (voiceUid(each).equals(p.get("uid")) && each.passwordMd5.equals(p.get("pwd"))) {
                a = each;
            }
        }
        String key = voiceLoginKeys.remove(String.valueOf(p.get("uid")));
        result.addProperty("success", a != null && key != null && key.equals(p.get("key")));
        result.addProperty("msg", result.get("success").getAsBoolean() ? "ok" : "登录已失效");
        if (result.get("success").getAsBoolean()) {
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, a.mobile);
            JsonObject data = new JsonObject();
            data.addProperty("wss_token", token);
            result.add("data", data);
        }
        try {
            byte[] key16 = java.util.Arrays.copyOf("YOUR_AES_SECRET".getBytes(StandardCharsets.UTF_8), 16);
            javax.crypto.Cipher aes = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
            aes.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key16, "AES"));
            return voice(new com.google.gson.JsonPrimitive(java.util.Base64.getEncoder().encodeToString(
                    aes.doFinal(gson.toJson(result).getBytes(StandardCharsets.UTF_8)))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** ChatroomInfos {page, size, total, list: ChatRoomInfo} of the rooms whose game is gameId. */
    private JsonObject voiceGameRoomList(int gameId, Map<String, String> p) {
        JsonArray rooms = new JsonArray();
        for (JsonElement e : voiceAllRooms()) {
            JsonObject room = e.getAsJsonObject();
            if (room.has("game") && room.get("game").isJsonObject() && room.getAsJsonObject("game").has("productid")
                    && room.getAsJsonObject("game").get("productid").getAsInt() == gameId) {
                JsonObject info = new JsonObject();
                info.addProperty("roomId", room.get("id").getAsInt());
                info.addProperty("roomName", voiceRoomName(room.get("id").getAsInt()));
                info.addProperty("roomLogo", room.get("logo").getAsString());
                info.addProperty("hotValue", room.has("hotValue") ? room.get("hotValue").getAsInt() : 0);
                info.addProperty("passWord", voiceRoomPassword(room));
                info.addProperty("productCode", room.getAsJsonObject("game").get("productcode").getAsString());
                info.addProperty("roomType", room.get("room_type").getAsInt());
                info.add("owner", voiceUserBrief(room.getAsJsonObject("user").get("uid").getAsString()));
                rooms.add(info);
            }
        }
        int page = Math.max(1, parseInt(p.get("page"), 1));
        JsonObject r = new JsonObject();
        r.addProperty("page", page);
        r.addProperty("size", 20);
        r.addProperty("total", rooms.size());
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 20; i < Math.min(rooms.size(), page * 20); i++) {
            list.add(rooms.get(i));
        }
        r.add("list", list);
        return voice(r);
    }

    private JsonObject loginApp(Map<String, String> p) {
        Account a = accounts.get(p.get("uname"));
        // the older login screen (c.activity.LoginActivity) sends the typed password in the app's
        // own text code (TextCodec.encodeText): decoded, its md5 is the account's
        if (a == null || !(a.passwordMd5.equals(p.get("upasswd")) || a.passwordMd5.equals(md5(decodeText(p.get("upasswd")))))) {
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

    /** TextCodec.decodeText: the halves swapped back, each character less 2. */
    private static String decodeText(String input) {
        if (input == null) {
            return "";
        }
        char[] chars = input.toCharArray();
        int mid = chars.length / 2;
        for (int j = 0; j < mid; j++) {
            char c = chars[j];
            chars[j] = chars[j + mid];
            chars[j + mid] = c;
        }
        for (int j = 0; j < chars.length; j++) {
            chars[j] = (char) (chars[j] - 2);
        }
        return new String(chars);
    }

    /**
     * uname + pwd, where pwd is the account's password md5, the older screens' coded password
     * (TextCodec), or one of its tokens (fetchUserInfo sends the token).
     */
    private JsonObject userDetail(Map<String, String> p) {
        Account a = accounts.get(p.get("uname"));
        String pwd = p.get("pwd");
        String token = p.get("token");
        boolean ok = a != null && (a.passwordMd5.equals(pwd) || a.passwordMd5.equals(md5(decodeText(pwd)))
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
        u.addProperty("ext", String.valueOf(a.vipGrade)); // level: ConnectController.checkBalance reads it
        u.addProperty("game_signature", a.gameSignature);
        u.addProperty("birth_city", a.birthCity);
        u.addProperty("gender", a.gender);
        if (!a.avatar.isEmpty()) {
            u.addProperty("avatar", a.avatar);
        }
        u.addProperty("head_frame", headFrameImg(a));
        u.addProperty("qq_bind", thirdParty.entrySet().stream()
                .anyMatch(e -> e.getKey().startsWith("3:") && e.getValue().equals(a.mobile)) ? 1 : 0);
        u.addProperty("qq_nickname", thirdPartyNames.getOrDefault("3:" + a.mobile, ""));
        u.addProperty("wx_bind", thirdParty.entrySet().stream()
                .anyMatch(e -> e.getKey().startsWith("4:") && e.getValue().equals(a.mobile)) ? 1 : 0); // a WeChat account bound (v1/login/wx)
        return apiResponse(true, 100, "ok", u);
    }

    /** The catalog's prompt of this type (msg: its text; data: title, url, btn_msg) with the account's vip_status (1: a VIP). */
    private JsonObject prompt(Map<String, String> p) {
        Account a = accounts.get(p.get("uname"));
        JsonObject prompt = catalog.getAsJsonObject("prompts").getAsJsonObject(String.valueOf(p.get("type")));
        String pwd = p.get("pwd");
        if (a == null || pwd == null || !(a.passwordMd5.equals(pwd) || a.passwordMd5.equals(md5(decodeText(pwd))) || a.mobile.equals(tokens.get(pwd)))) {
            return apiResponse(false, 101, "登录已失效", null);
        }
        if (prompt == null) {
            return apiResponse(false, 102, "暂无提示", null);
        }
        JsonObject d = prompt.deepCopy();
        String msg = d.remove("msg").getAsString();
        d.addProperty("vip_status", a.vipGrade > 0 ? 1 : 0);
        return apiResponse(true, 100, msg, d);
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

    /** One picture uploaded for the account: it is kept, and userdetail's avatar points at it. */
    private JsonObject modifyAvatar(Map<String, String> p) {
        Account a = accounts.get(p.get("uname"));
        if (a == null || p.get("auth") == null || !"1".equals(p.get("avatar#files"))) {
            return fail(102, "头像上传失败");
        }
        a.avatar = "http://static.example/avatars/" + a.mobile + "-" + System.nanoTime() + ".png";
        return ok(null);
    }

    /** The city on the account made with this mobile (null before one was picked). */
    public synchronized String birthCityOf(String mobile) {
        return accounts.get(mobile).birthCity;
    }

    /** Whether the cash-out with this code was confirmed (api/usersControl.php confirmCashOrder). */
    public synchronized boolean cashOrderConfirmed(String cashCode) {
        return cashOrders.contains(cashCode);
    }

    /** The sex on the account made with this mobile ("0" before one was picked). */
    public synchronized String genderOf(String mobile) {
        return accounts.get(mobile).gender;
    }

    /** Where the account's avatar is kept ("" before one was uploaded). */
    public synchronized String avatarOf(String mobile) {
        return accounts.get(mobile).avatar;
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

    private final List<String> repairs = new ArrayList<>(); // c_ids repaired, in order

    /** The connections (c_id) whose machine was repaired (repair_server_connect). */
    public synchronized List<String> repairs() {
        return new ArrayList<>(repairs);
    }

    private JsonObject repairServer(Map<String, String> p) {
        for (Account a : accounts.values()) {
            if (a.session != null && a.session.running && String.valueOf(a.session.cid).equals(p.get("cid"))) {
                repairs.add(p.get("cid"));
                JsonObject r = simple(true, 100, "修复成功");
                r.addProperty("code", 200);
                return r;
            }
        }
        return simple(false, 101, "云电脑不存在");
    }

    private JsonObject usedRank(Map<String, String> p) {
        String code = p.getOrDefault("product_code", "");
        List<Account> players = new ArrayList<>();
        for (Account a : accounts.values()) {
            if (a.played.containsKey(code)) {
                players.add(a);
            }
        }
        players.sort((x, y) -> y.played.get(code)[0] - x.played.get(code)[0]);
        JsonArray list = new JsonArray();
        for (Account a : players) {
            JsonObject r = new JsonObject();
            r.addProperty("username", a.mobile);
            r.addProperty("realname", a.nickname);
            r.addProperty("avatar", a.avatar.isEmpty() ? "http://static.example/avatars/" + a.mobile + ".png" : a.avatar); // the one uploaded, else a picture of its own
            r.addProperty("product_code", code);
            r.addProperty("connect_length", a.played.get(code)[0] / 60); // hours
            r.addProperty("connect_num", a.played.get(code)[1]);
            list.add(r);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return ok(d);
    }

    private JsonObject setQueueAssist(Map<String, String> p) {
        Account a = accounts.get(p.get("uname"));
        if (a == null) {
            return simple(false, 101, "用户不存在");
        }
        a.queueAssist = "1".equals(p.get("is_open")) ? 1 : 0;
        JsonObject r = simple(true, 100, "设置成功");
        r.addProperty("code", 200);
        return r;
    }

    private final Map<String, int[]> offTimes = new HashMap<>(); // uname -> {type, value}; none yet: {0, 0}

    /** The hang-up time the user last set (type = row, value = custom minutes); {0, 0} before any. */
    public synchronized int[] offTime(String uname) {
        return offTimes.getOrDefault(uname, new int[]{0, 0});
    }

    private JsonObject listOffTime(Map<String, String> p) {
        int[] t = offTime(p.get("uname"));
        JsonObject r = simple(true, 100, "ok");
        r.addProperty("code", 200);
        r.addProperty("type", t[0]);
        r.addProperty("value", t[1]);
        return r;
    }

    /** The catalog's lines for the older node list, by uname: id, title, ip, port, queue_num; is_default = the user's line. */
    private JsonObject idcList(Map<String, String> p) {
        Account a = accounts.get(p.get("uname"));
        JsonArray list = new JsonArray();
        for (JsonElement e : catalog.getAsJsonArray("idcs")) {
            JsonObject i = e.getAsJsonObject();
            JsonObject line = new JsonObject();
            line.addProperty("id", i.get("idc_id").getAsString());
            line.addProperty("title", i.get("title").getAsString());
            line.addProperty("ip", i.get("ip").getAsString());
            line.addProperty("port", i.get("port").getAsString());
            line.addProperty("queue_num", String.valueOf(queue.size()));
            line.addProperty("is_default", a != null && a.idcId == i.get("idc_id").getAsInt());
            list.add(line);
        }
        return ok(list);
    }

    /** set_idc: the user picks the line by hand (speed mode 1). */
    private JsonObject setIdc(Map<String, String> p) {
        Account a = accounts.get(p.get("uname"));
        JsonObject idc = idc(parseInt(p.get("idc_id"), 0));
        if (a == null || idc == null) {
            return simple(false, 100011, "线路不存在");
        }
        a.idcId = idc.get("idc_id").getAsInt();
        a.speedMode = 1;
        return simple(true, 100, "切换成功");
    }

    /** The line the user's connections go to (0: none chosen yet). */
    public synchronized int lineOf(String mobile) {
        Account a = accounts.get(mobile);
        return a == null ? 0 : a.idcId;
    }

    private JsonObject setOffTime(Map<String, String> p) {
        offTimes.put(p.get("uname"), new int[]{parseInt(p.get("type"), 0), parseInt(p.get("value"), 0)});
        JsonObject r = simple(true, 100, "设置成功");
        r.addProperty("code", 200);
        return r;
    }

    private JsonObject mineInfo(Account a) {
        JsonObject m = new JsonObject();
        m.addProperty("is_real_name", a.realNamed ? 1 : 0);
        m.addProperty("uname", a.mobile);
        m.addProperty("nickname", a.nickname);
        m.addProperty("phone", a.mobile);
        m.addProperty("bean", a.bean + a.giveBean);
        m.addProperty("coupon_nums", a.couponNums);
        m.addProperty("free_duration", a.freeDuration);
        m.addProperty("total_duration", a.freeDuration + a.payDuration); // minutes: the mine tab shows it
        m.addProperty("vip_grade", a.vipGrade);
        m.addProperty("game_signature", a.gameSignature);
        m.add("service_list", catalog.getAsJsonArray("mine_services").deepCopy()); // MineModuleBean: service_name, feat_list
        return m;
    }

    /** PayUserInfo: vip_status 1 for a member of a vip grade; becoming one costs the catalog's be_vip_money (yuan). */
    private JsonObject payUserInfo(Account a) {
        JsonObject u = new JsonObject();
        u.addProperty("realname", a.nickname);
        u.addProperty("avatar", "");
        u.addProperty("bean", a.bean + a.giveBean);
        u.addProperty("vip_status", a.vipGrade > 0 ? 1 : 0);
        u.addProperty("vip_grade", a.vipGrade);
        u.addProperty("next_grade_growth", 0);
        u.addProperty("be_vip_money", catalog.getAsJsonObject("recharge").get("be_vip_money").getAsInt());
        u.addProperty("all_recharge_money", 0);
        u.addProperty("often_pay_type", 0);
        return u;
    }

    private JsonObject walletInfo(Account a) {
        JsonObject w = new JsonObject();
        w.addProperty("bean", a.bean + a.giveBean);
        w.addProperty("recharge_bean", a.bean);
        w.addProperty("give_bean", a.giveBean);
        w.addProperty("coupon_nums", a.couponNums);
        w.addProperty("free_duration", a.freeDuration);
        w.addProperty("total_duration", a.freeDuration + a.payDuration);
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

    /** InformationBean: one page of the game's articles (Data rows; string fields the app reads come non-null). */
    private JsonObject gameArticles(String productCode, int page, int size) {
        JsonArray all = catalog.getAsJsonObject("game_articles").has(productCode)
                ? catalog.getAsJsonObject("game_articles").getAsJsonArray(productCode) : new JsonArray();
        JsonArray rows = new JsonArray();
        for (int i = (Math.max(1, page) - 1) * size; i < all.size() && i < Math.max(1, page) * size; i++) {
            JsonObject a = all.get(i).getAsJsonObject().deepCopy();
            for (String k : new String[]{"author_name", "content_url", "created_at", "img_url", "release_time", "share_icon",
                    "share_summary", "share_title", "summary", "title", "updated_at"}) {
                if (!a.has(k)) {
                    a.addProperty(k, "");
                }
            }
            a.addProperty("productcode", productCode);
            a.addProperty("status", 1);
            rows.add(a);
        }
        JsonObject r = new JsonObject();
        r.addProperty("current_page", page);
        r.addProperty("last_page", Math.max(1, (all.size() + size - 1) / size));
        r.addProperty("per_page", String.valueOf(size));
        r.addProperty("total", all.size());
        r.add("data", rows);
        return r;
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
        info.addProperty("initial_hot", g.get("use_count").getAsInt()); // its players
        // its score out of 10: twice its raters' stars (commentTotal)
        info.addProperty("initial_score", String.format(java.util.Locale.ROOT, "%.1f",
                commentTotal(p).getAsJsonObject("data").get("score").getAsDouble() * 2));
        info.addProperty("is_show_rank", g.has("is_show_rank") ? g.get("is_show_rank").getAsInt() : 0);
        info.addProperty("is_show_information", g.has("is_show_information") ? g.get("is_show_information").getAsInt() : 0);
        info.addProperty("is_open_same", g.has("is_open_same") ? g.get("is_open_same").getAsInt() : 0);
        info.addProperty("is_open", 1);
        info.addProperty("platform", "2");
        // non-null in the bean too: a game without one gets an empty announcement
        info.add("announcement", g.has("announcement") ? g.get("announcement").deepCopy() : new JsonObject());
        for (JsonElement name : catalog.getAsJsonArray("game_detail_lists")) {
            info.add(name.getAsString(), new JsonArray());
        }
        JsonObject d = new JsonObject();
        d.add("info", info);
        return ok(d);
    }

    /**
     * ServiceInfo of a game (get_allList.php, op_type get_productsInfo), what ConnectController.init reads:
     * the catalog entry; no launch configuration unless launchLabel gave one (gameList empty: the app then starts the desktop) and no popup ad.
     */
    private JsonObject productInfo(Map<String, String> p) {
        JsonObject g = game(p.get("product_code"));
        if (g == null) {
            return fail(40004, "游戏不存在");
        }
        JsonObject info = new JsonObject();
        info.addProperty("productId", g.get("id").getAsString());
        info.addProperty("resid", g.get("id").getAsString());
        info.addProperty("productcode", g.get("product_code").getAsString());
        info.addProperty("name", g.get("name").getAsString());
        info.addProperty("intro", g.get("desc").getAsString());
        info.addProperty("desc", g.get("desc").getAsString());
        info.addProperty("available_time", g.get("experience_duration").getAsString());
        info.addProperty("is_account_helper", g.has("is_account_helper") ? g.get("is_account_helper").getAsString() : "0");
        info.addProperty("office_helper_status", g.has("office_helper_status") ? g.get("office_helper_status").getAsString() : "0");
        info.addProperty("gameAccountTotal", "0");
        info.addProperty("service_type", g.has("service_type") ? g.get("service_type").getAsInt() : 0);
        info.add("gameList", g.has("game_list") ? g.get("game_list").deepCopy() : new JsonArray());
        return ok(info);
    }

    /** StatusBean of a game of the account assistant (game_id: its game_code): 1 on the shelf, 0 not. */
    private JsonObject accountGameStatus(Map<String, String> p) {
        JsonObject d = new JsonObject();
        d.addProperty("status", 0);
        for (JsonElement e : catalog.getAsJsonArray("account_games")) {
            if (e.getAsJsonObject().get("game_code").getAsString().equals(p.get("game_id"))) {
                d.addProperty("status", 1);
            }
        }
        return ok(d);
    }

    /** A forgotten safety code is reset this long after the user asks (the app counts it down in hours and minutes). */
    static final long SAFETY_CODE_RESET_MS = 24 * 3600 * 1000L;

    /** getSafetyCode.php (username): SafetyCodeRestBean, reset_status 0 none, 1 running (reset_time seconds left), 2 done. */
    private synchronized JsonObject safetyCodeReset(Map<String, String> p) {
        Account a = accounts.get(p.get("username"));
        if (a == null) {
            return fail(401, "请先登录");
        }
        JsonObject d = new JsonObject();
        long left = a.safetyCodeResetAt == 0 ? 0 : a.safetyCodeResetAt + SAFETY_CODE_RESET_MS - System.currentTimeMillis();
        d.addProperty("reset_status", a.safetyCodeResetAt == 0 ? 0 : left > 0 ? 1 : 2);
        d.addProperty("reset_time", Math.max(0, left / 1000));
        return ok(d);
    }

    /** resetSafetyCode.php (username, type): 1 asks for a reset of the forgotten code, 0 withdraws it (SimpleResult). */
    private synchronized JsonObject setSafetyCodeReset(Map<String, String> p) {
        Account a = accounts.get(p.get("username"));
        if (a == null) {
            return simple(false, 401, "请先登录");
        }
        if ("1".equals(p.get("type"))) {
            if (a.safetyCodeResetAt == 0) {
                a.safetyCodeResetAt = System.currentTimeMillis();
            }
            return simple(true, 200, "已申请重置安全码");
        }
        a.safetyCodeResetAt = 0;
        return simple(true, 200, "已取消重置安全码");
    }

    /** Whether the account has asked for its safety code to be reset (and not withdrawn it). */
    public synchronized boolean safetyCodeResetAsked(String mobile) {
        return accounts.get(mobile).safetyCodeResetAt != 0;
    }

    /** MinorsCheckBean: no account is real-name verified here; whether the app asks for it is the catalog's "real_name". */
    private JsonObject youthCheck(Account caller) {
        JsonObject r = catalog.getAsJsonObject("real_name");
        JsonObject d = new JsonObject();
        d.addProperty("auth_display", r.get("auth_display").getAsInt());
        d.addProperty("force_auth", r.get("force_auth").getAsInt());
        d.addProperty("auth_restrict", r.get("auth_restrict").getAsInt());
        d.addProperty("is_auth", caller.realNamed ? 1 : 0);
        return ok(d);
    }

    private JsonObject commentList(Map<String, String> p, Account caller) {
        String code = p.get("product_code");
        if (game(code) == null) {
            return fail(40004, "游戏不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : comments.getOrDefault(code, new ArrayList<>())) {
            if (caller != null && caller.mobile.equals(c.get("username").getAsString())) {
                continue; // the caller's own comment comes by member/comment, and the screens put it on top
            }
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

    private JsonObject commentInfo(Map<String, String> p, Account caller) {
        int id = parseInt(p.get("id"), 0);
        for (List<JsonObject> list : comments.values()) {
            for (JsonObject c : list) {
                if (c.get("id").getAsInt() == id) {
                    JsonObject view = c.deepCopy();
                    JsonArray likedBy = view.remove("liked_by").getAsJsonArray();
                    view.addProperty("is_like", caller != null && likedBy.contains(new com.google.gson.JsonPrimitive(caller.mobile)));
                    view.addProperty("like_num", likedBy.size());
                    JsonObject data = new JsonObject();
                    data.add("info", view);
                    return ok(data);
                }
            }
        }
        return fail(40003, "评论不存在");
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
        JsonObject info = new JsonObject(); // StarInfoBean: raters in all and per star
        info.addProperty("all", list.size());
        String[] stars = {"one", "two", "three", "four", "five"};
        for (int i = 0; i < 5; i++) {
            int n = 0;
            for (JsonObject c : list) {
                n += c.get("star_level").getAsInt() == i + 1 ? 1 : 0;
            }
            info.addProperty(stars[i], n);
        }
        t.add("info", info);
        return ok(t);
    }

    private JsonObject mineComment(Map<String, String> p, Account a) {
        JsonObject d = new JsonObject();
        d.add("info", new JsonObject());
        for (JsonObject c : comments.getOrDefault(p.get("product_code"), new ArrayList<>())) {
            if (c.get("username").getAsString().equals(a.mobile)) {
                JsonObject view = c.deepCopy();
                view.remove("liked_by");
                d.add("info", view);
                break;
            }
        }
        return ok(d);
    }

    private static JsonObject hangUpDefault() {
        JsonObject h = new JsonObject();
        h.addProperty("off_type", 0);
        h.addProperty("timeout", "15");
        return h;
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
        if (parseInt(p.get("pid"), 0) <= 0 && (star < 1 || star > 5)) { // a reply (pid) has no stars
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

    private JsonObject deleteComment(Map<String, String> p, Account a) {
        int id = parseInt(p.get("comment_id"), -1);
        for (List<JsonObject> list : comments.values()) {
            for (JsonObject c : list) {
                if (c.get("id").getAsInt() == id) {
                    return a.mobile.equals(c.get("username").getAsString()) && list.remove(c) ? ok(null) : fail(40005, "只能删除自己的评论");
                }
                JsonArray replies = c.getAsJsonArray("children");
                for (JsonElement r : replies) {
                    if (r.getAsJsonObject().get("id").getAsInt() == id) {
                        return a.mobile.equals(r.getAsJsonObject().get("username").getAsString()) && replies.remove(r)
                                ? ok(null) : fail(40005, "只能删除自己的评论");
                    }
                }
            }
        }
        return fail(40003, "评论不存在");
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

    /** GET v1/provider/duration_check: 1 the user has time left and may connect, 3 none left (the app checks the balance). */
    private JsonObject durationCheck(Account a) {
        JsonObject d = new JsonObject();
        d.addProperty("op_type", a.payDuration > 0 || a.freeDuration > 0 ? 1 : 3);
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

    /**
     * Connect of the older detail, for the user of uname (a tourist, tourists 1: the one of its device_unique): after askLine,
     * the lines to measure (status 108, idc_data); a free machine, or the one the queue's turn held for the user, starts
     * (status 100, the meal, then the product's cloud PCs the user holds), else the user queues (status 103, que_data.order)
     * with a connection set up, for which the turn holds a machine (queueTurn).
     */
    private JsonObject olderConnect(Map<String, String> p) {
        Account a = "1".equals(p.get("tourists")) ? tourists.get(p.get("device_unique")) : accounts.get(p.get("uname"));
        if (a == null) {
            return simple(false, 102, "请先登录");
        }
        if (lineAsked.remove(a.mobile)) {
            JsonObject d = new JsonObject();
            d.add("idc_data", idcList(p).get("data"));
            JsonObject r = simple(true, 108, "请选择线路");
            r.add("data", d);
            return r;
        }
        Session s = a.session;
        boolean turn = queue.indexOf(a.mobile) == 0 && s != null && s.machine != null && !s.running;
        JsonObject machine = turn ? s.machine : freeMachine(a.idcId);
        if ((queue.isEmpty() || turn) && machine != null) { // the machine starts at once: status 100, ser_data the meal to stream
            queue.remove(a.mobile);
            JsonArray meals = new JsonArray();
            JsonObject started = olderSession(a, p.get("productcode"), machine);
            meals.add(started);
            for (JsonElement held : a.meals) { // the cloud PCs of this product the user holds, to choose from, on the machine that starts
                if (held.getAsJsonObject().get("productcode").getAsString().equals(p.get("productcode"))) {
                    JsonObject offer = started.deepCopy(); // its address, ports and session key
                    held.getAsJsonObject().entrySet().forEach(e -> offer.add(e.getKey(), e.getValue().deepCopy()));
                    meals.add(offer);
                }
            }
            JsonObject d = new JsonObject();
            d.add("ser_data", meals);
            JsonObject r = simple(true, 100, "ok");
            r.add("data", d);
            return r;
        }
        if (!queue.contains(a.mobile)) {
            queue.add(a.mobile);
        }
        a.productCode = p.get("productcode");
        if (a.session == null) {
            a.session = new Session();
            a.session.cid = nextConnectId++;
            a.session.productCode = a.productCode;
        }
        JsonObject que = new JsonObject();
        que.addProperty("order", queue.indexOf(a.mobile) + 1);
        JsonObject d = new JsonObject();
        d.add("que_data", que);
        JsonObject r = simple(true, 103, "排队中");
        r.add("data", d);
        return r;
    }

    /** The older screens' meal to stream: a running session of productCode on machine (the stream stand-in's address and ports). */
    private JsonObject olderSession(Account a, String productCode, JsonObject machine) {
        Session s = new Session();
        s.cid = nextConnectId++;
        s.productCode = productCode;
        s.machine = machine;
        s.running = true;
        s.startedAt = System.currentTimeMillis();
        s.sessionKey = UUID.randomUUID().toString().replace("-", "");
        a.session = s;
        machineUsers.put(machine.get("ser_id").getAsInt(), a.mobile);
        JsonObject meal = new JsonObject();
        meal.addProperty("cid", String.valueOf(s.cid));
        meal.addProperty("c_type", "1");
        meal.addProperty("pcode", "dlflow");
        meal.addProperty("productcode", productCode);
        meal.addProperty("ip", machine.get("host").getAsString());
        meal.addProperty("innerip", machine.get("innerip").getAsString());
        meal.addProperty("session_key", s.sessionKey);
        meal.addProperty("centport", machine.get("control_port").getAsInt());
        meal.addProperty("httpcentport", machine.get("control_port").getAsInt());
        meal.addProperty("videoport", machine.get("video_port").getAsInt());
        meal.addProperty("audioport", machine.get("audio_port").getAsInt());
        meal.addProperty("speed_port", machine.get("packet_port").getAsInt());
        return meal;
    }

    /** The older cloud-PC tab's connect to a plan (cid): its owner's stream starts on a free machine. */
    private JsonObject olderConnectByCid(String cid) {
        Account a = mealOwner(cid);
        if (a == null) {
            return simple(false, 101, "服务器不存在");
        }
        JsonObject machine = freeMachine(a.idcId);
        if (machine == null) {
            return simple(false, 104, "暂无空闲的云电脑，请稍后再试");
        }
        for (JsonElement e : a.meals) {
            if (e.getAsJsonObject().get("cid").getAsString().equals(cid)) {
                JsonObject r = simple(true, 1000, "ok");
                r.add("data", olderSession(a, e.getAsJsonObject().get("productcode").getAsString(), machine));
                return r;
            }
        }
        return simple(false, 101, "服务器不存在");
    }

    private JsonObject leaveQueue(Account a) {
        if (!queue.remove(a.mobile)) {
            return fail(30002, "不在排队中");
        }
        a.productCode = null;
        if (a.session != null && !a.session.running) {
            endSession(a); // a machine held for the turn goes back, to the next in the queue
        } else {
            queueTurn();
        }
        return ok(null);
    }

    /**
     * The queue's turn: once a machine is free, the first in the queue who set up a connection (server_connection, or the older
     * detail's connect_service) has
     * one held and hears it on the app's socket (push_single_queueing, a WaitSucc; stubs/pushserver, when it runs) and on
     * the older screens' socket (stubs/pushserver too);
     * server_confirm then starts it.
     */
    private void queueTurn() {
        String first = queue.isEmpty() ? null : queue.get(0); // a member, or a tourist the older detail queued
        Account a = first == null ? null : accounts.containsKey(first) ? accounts.get(first)
                : tourists.values().stream().filter(t -> t.mobile.equals(first)).findFirst().orElse(null);
        Session s = a == null ? null : a.session;
        JsonObject machine = s == null || s.machine != null || s.running ? null : freeMachine(a.idcId);
        if (machine == null) {
            return;
        }
        s.machine = machine;
        machineUsers.put(machine.get("ser_id").getAsInt(), a.mobile);
        JsonObject w = new JsonObject();
        w.addProperty("msgid", UUID.randomUUID().toString().replace("-", ""));
        w.addProperty("cid", s.cid);
        w.addProperty("uname", a.mobile);
        w.addProperty("productcode", s.productCode);
        w.addProperty("resourceid", machine.get("ser_id").getAsString());
        w.addProperty("is_rent_account", "0");
        w.addProperty("is_free", a.queueFree ? 1 : 0);
        w.addProperty("is_use_time", a.queueFree ? 0 : 1);
        w.addProperty("txt", "您排队的《" + game(s.productCode).get("name").getAsString() + "》已排到，是否开始游戏？");
        pushserver.PushServer push = pushserver.PushServer.running();
        if (push != null) {
            push.pushToOlder(a.mobile, "push_single_queueing", w);
        }
        for (Map.Entry<String, String> t : tokens.entrySet()) {
            if (push != null && t.getValue().equals(a.mobile)) {
                push.pushToApp(t.getKey(), "push_single_queueing", w);
            }
        }
    }

    // ------------------------------------------------------------------ pay

    /**
     * PayData {success, msg, paytype, paycode, and the pay type's data: Alipaydata, WeChat's Wxdata (the pay request's fields in
     * the app's AES text) or QQ's qPayInfo}: an order as createOrder makes it, unpaid until markPaid.
     */
    private synchronized JsonObject webPageOrder(Map<String, String> p) {
        Account a = accounts.get(p.get("uname"));
        JsonObject r = new JsonObject();
        if (a == null || !"buy_recharge".equals(p.get("type"))) {
            r.addProperty("success", false);
            r.addProperty("msg", "请先登录");
            return r;
        }
        if (!signed(p)) {
            r.addProperty("success", false);
            r.addProperty("msg", "签名错误");
            return r;
        }
        JsonObject order = createOrder(p, a);
        if (!order.get("success").getAsBoolean()) {
            return order;
        }
        String payCode = order.getAsJsonObject("data").get("pay_code").getAsString();
        r.addProperty("success", true);
        r.addProperty("msg", "ok");
        int payType = parseInt(p.get("paytype"), 0);
        r.addProperty("paytype", payType);
        r.addProperty("paycode", payCode);
        String nonce = md5(payCode + random.nextInt());
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        if (payType == 31) { // PayManager.WECHAT_PAY_TYPE
            JsonObject wx = new JsonObject();
            String[][] fields = {{"appid", ""}, {"partnerid", "1000000001"}, {"prepayid", "wx" + payCode}, {"packages", "Sign=WXPay"},
                    {"noncestr", nonce}, {"timestamp", time}, {"sign", md5(payCode + nonce + time)}};
            for (String[] f : fields) {
                wx.addProperty(f[0], pushserver.PushServer.encrypt(f[1]));
            }
            r.add("Wxdata", wx);
        } else if (payType == 29) { // PayManager.QQ_PAY_TYPE
            JsonObject qq = new JsonObject();
            qq.addProperty("appId", "1000000001");
            qq.addProperty("bargainorId", "1000000001");
            qq.addProperty("tokenId", payCode);
            qq.addProperty("nonce", nonce);
            qq.addProperty("timeStamp", Long.parseLong(time));
            qq.addProperty("sign", md5(payCode + nonce + time));
            qq.addProperty("signType", "HMAC-SHA1");
            r.add("qPayInfo", qq);
        } else {
            r.addProperty("Alipaydata", "out_trade_no=" + payCode + "&total_amount=" + p.get("money"));
        }
        return r;
    }

    /** SimpleResult of getPayRes: success once the order of paycode is paid. */
    private JsonObject payResult(Map<String, String> p) {
        JsonObject order = orders.get(p.get("paycode"));
        boolean paid = signed(p) && order != null && order.get("status").getAsInt() == 1;
        return simple(paid, paid ? 200 : 201, paid ? "ok" : "未支付");
    }

    /** A signed form's auth (SignatureUtils.signParams): the md5 of its other fields as key=value, keys sorted, then the sign secret. */
    private static boolean signed(Map<String, String> p) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> f : new java.util.TreeMap<>(p).entrySet()) {
            if (!"auth".equals(f.getKey())) {
                text.append(f.getKey()).append('=').append(f.getValue());
            }
        }
        return md5(text.append("YOUR_SIGN_SECRET").toString()).equals(p.get("auth"));
    }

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
        order.addProperty("pay_code", payCode);
        order.addProperty("recharge_bean", amount * 100);
        orders.put(payCode, order);
        JsonObject data = new JsonObject();
        data.addProperty("pay_code", payCode);
        data.addProperty("secret_pay", false);
        if ("2".equals(p.get("payment_mode"))) { // Alipay: the order string the app hands to PayTask
            data.addProperty("ali_app_pay", "out_trade_no=" + payCode + "&total_amount=" + amount);
        }
        JsonObject r = new JsonObject();
        r.addProperty("code", 200);
        r.addProperty("status", 200);
        r.addProperty("success", true);
        r.addProperty("msg", "ok");
        r.add("data", data);
        return r;
    }

    /** AliPayAvoidPasswordParams: {params}, the agreement's sign string (the caller's, a deduction agreement). */
    private JsonObject secretPaySignParams(Account a) {
        JsonObject data = new JsonObject();
        data.addProperty("params", "personal_product_code=CYCLE_PAY_AUTH_P&external_agreement_no=" + md5("secret_pay:" + a.mobile));
        return data;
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

    // ------------------------------------------------------------------ home, game tab, search

    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private JsonObject listOf(JsonArray list) {
        JsonObject d = new JsonObject();
        d.add("list", list == null ? new JsonArray() : list.deepCopy());
        return d;
    }

    private List<JsonObject> games() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement g : catalog.getAsJsonArray("games")) {
            list.add(g.getAsJsonObject());
        }
        return list;
    }

    /** Catalog use count plus the games started on this server. */
    private int hotness(JsonObject g) {
        return g.get("use_count").getAsInt() + plays.getOrDefault(g.get("product_code").getAsString(), 0);
    }

    private List<JsonObject> gamesByHotness() {
        List<JsonObject> list = games();
        list.sort((x, y) -> hotness(y) - hotness(x));
        return list;
    }

    private static String tagsText(JsonObject g) {
        StringBuilder b = new StringBuilder();
        for (JsonElement t : g.getAsJsonArray("tags")) {
            b.append(b.length() == 0 ? "" : "|").append(t.getAsString()); // the app splits tags on "|"
        }
        return b.toString();
    }

    /** HomeGameBean as the home modules carry it. */
    private JsonObject homeGame(JsonObject g) {
        JsonObject h = new JsonObject();
        h.addProperty("id", g.get("id").getAsString());
        h.addProperty("product_code", g.get("product_code").getAsString());
        h.addProperty("product_name", g.get("name").getAsString());
        h.addProperty("game_name", g.get("name").getAsString());
        h.addProperty("desc", g.get("desc").getAsString());
        h.addProperty("product_info_id", g.get("id").getAsInt());
        h.addProperty("product_info_icon", g.get("game_icon").getAsString());
        h.addProperty("product_main_image", g.get("often_image").getAsString());
        h.add("tags", g.getAsJsonArray("tags").deepCopy());
        h.addProperty("hotValue", hotness(g));
        h.addProperty("is_often", 0);
        h.addProperty("is_show_superscript", 0); // the app reads it as a boxed int
        return h;
    }

    /**
     * HomeGameBean rows of a voice module: 11 推荐主播 the catalog rooms' hosts (as the recommended anchors), 12 热门房间 every
     * room, hottest first, 13 房间广场 the entertainment rooms; each with its host, its room (room_id, and the recommended_anchor's,
     * which a room card's tap enters), attention when the caller follows the host, liveCount who is in the room.
     */
    private JsonArray voiceHomeRows(int type, Account caller) {
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonElement e : type == 11 ? catalog.getAsJsonArray("voice_rooms") : type == 12 ? voiceAllRooms() : voiceEntertainmentRooms()) {
            rooms.add(e.getAsJsonObject());
        }
        if (type == 12) {
            rooms.sort((x, y) -> y.get("hotValue").getAsInt() - x.get("hotValue").getAsInt());
        }
        JsonArray rows = new JsonArray();
        for (JsonObject room : rooms) {
            int id = room.get("id").getAsInt();
            String uid = room.getAsJsonObject("user").get("uid").getAsString(), name = voiceRoomName(id);
            JsonObject host = voiceUserBrief(uid), row = new JsonObject(), anchor = new JsonObject();
            row.addProperty("id", String.valueOf(id));
            row.addProperty("room_id", id);
            row.addProperty("room_name", name);
            row.addProperty("room_type", room.get("room_type").getAsInt());
            row.add("realname", host.get("realname"));
            row.add("avatar", host.get("avatar"));
            row.addProperty("reason", name);
            row.addProperty("hotValue", room.get("hotValue").getAsInt());
            row.addProperty("attention", caller != null && voiceFollows(voiceUid(caller), uid) ? 1 : 0);
            row.addProperty("liveCount", voiceInRoom.getOrDefault(id, java.util.Set.of()).size());
            row.addProperty("hasRedEnvelopes", voiceEnvelopes.values().stream().anyMatch(v -> v.get("room_id").getAsString().equals(String.valueOf(id))
                    && voiceEnvelopeTakers.getOrDefault(v.get("id").getAsInt(), new JsonArray()).size() < v.get("num").getAsInt()));
            JsonObject game = room.has("game") && room.get("game").isJsonObject() ? room.getAsJsonObject("game") : null;
            row.addProperty("game_name", game != null && game.has("name") ? game.get("name").getAsString()
                    : room.has("game_name") ? room.get("game_name").getAsString() : "");
            if (game != null && game.has("productid")) {
                row.addProperty("product_code", game.get("productcode").getAsString());
                row.addProperty("product_info_id", game.get("productid").getAsInt());
            }
            anchor.addProperty("id", Integer.parseInt(uid));
            anchor.addProperty("rank", rows.size() + 1);
            anchor.addProperty("user_id", uid);
            anchor.addProperty("user_name", host.get("realname").getAsString());
            anchor.addProperty("room_id", id);
            anchor.addProperty("reason", name);
            anchor.addProperty("cover", voiceRoomCover(id).isEmpty() ? room.get("logo").getAsString() : voiceRoomCover(id));
            row.add("recommended_anchor", anchor);
            rows.add(row);
        }
        return rows;
    }

    private static JsonObject ruleOf(String rule) {
        JsonObject d = new JsonObject();
        d.addProperty("rule", rule);
        return d;
    }

    private JsonObject globalSetting(Map<String, String> p) {
        JsonElement v = catalog.getAsJsonObject("settings").get(String.valueOf(p.get("skey")));
        if (v == null) {
            return fail(40008, "配置不存在");
        }
        JsonObject d = new JsonObject();
        d.addProperty("svalue", v.getAsString());
        return ok(d);
    }

    /** The old token stops working; the new one stands for the same user. */
    private JsonObject refreshToken(Account a) {
        tokens.remove(callerToken);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a.mobile);
        JsonObject d = new JsonObject();
        d.addProperty("token", token);
        return ok(d);
    }

    /**
     * HomeModuleList of one page: service_position 1 the home tab, 2 a game tab list (category_id = its tag id). A module
     * of the voice types (web_service_type 11-13) holds the voice state's hosts and rooms (voiceHomeRows), the others their games.
     */
    private JsonObject homeModules(Map<String, String> p, Account caller) {
        int position = parseInt(p.get("service_position"), 1);
        int category = parseInt(p.get("category_id"), 0);
        JsonArray list = new JsonArray();
        for (JsonElement e : catalog.getAsJsonArray("home_modules")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("service_position").getAsInt() != position || m.get("category_id").getAsInt() != category) {
                continue;
            }
            JsonObject module = m.deepCopy();
            module.remove("products");
            module.remove("service_position");
            module.remove("category_id");
            int type = m.get("web_service_type").getAsInt();
            JsonArray products = type >= 11 && type <= 13 ? voiceHomeRows(type, caller) : new JsonArray();
            for (JsonElement code : m.has("products") ? m.getAsJsonArray("products") : new JsonArray()) {
                JsonObject g = game(code.getAsString());
                if (g != null) {
                    products.add(homeGame(g));
                }
            }
            module.add("product", products);
            list.add(module);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return ok(d);
    }

    /** BannerList: show_type 1 slides, 2 floating, 3 popup; position 1 home, 5 game tab (category_id = tab). */
    private JsonObject banners(Map<String, String> p) {
        int showType = parseInt(p.get("show_type"), 1);
        JsonArray list = new JsonArray();
        for (JsonElement e : catalog.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("show_type").getAsInt() != showType
                    || p.containsKey("position") && b.get("position").getAsInt() != parseInt(p.get("position"), 0)
                    || p.containsKey("category_id") && b.get("category_id").getAsInt() != parseInt(p.get("category_id"), 0)) {
                continue;
            }
            list.add(b.deepCopy());
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return ok(d);
    }

    /** YunApi.getBannerInfo: the ad banners (BannerInfoDetial) of position and ad_type; the app filters by visual_group. */
    private JsonObject adBanners(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonElement e : catalog.getAsJsonArray("ad_banners")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("position").getAsString().equals(p.get("position")) && b.get("ad_type").getAsString().equals(p.get("ad_type"))) {
                list.add(b.deepCopy());
            }
        }
        return ok(list);
    }

    /** HotSearchBean: the game names, hottest first. */
    private JsonObject hotSearch() {
        JsonArray names = new JsonArray();
        for (JsonObject g : gamesByHotness()) {
            names.add(g.get("name").getAsString());
        }
        JsonObject d = new JsonObject();
        d.add("names", names);
        return ok(d);
    }

    /** ProductCodeBeanNew: the games this user started, last played first. */
    private JsonObject often(Account a) {
        List<String> codes = new ArrayList<>(a.recent.keySet());
        java.util.Collections.reverse(codes);
        JsonArray list = new JsonArray();
        for (String code : codes) {
            JsonObject g = game(code);
            JsonObject b = new JsonObject();
            b.addProperty("product_code", code);
            b.addProperty("game_name", g.get("name").getAsString());
            b.addProperty("game_icon", g.get("game_icon").getAsString());
            b.addProperty("often_image", g.get("often_image").getAsString());
            b.addProperty("tags", tagsText(g));
            b.addProperty("desc", g.get("desc").getAsString());
            b.addProperty("last_use_time", a.recent.get(code));
            b.addProperty("status", a.session != null && a.session.running && code.equals(a.session.productCode) ? 3 : 0); // RecentGameAdapter: 3 in game, 2 queueing
            b.addProperty("click_type", 3);
            list.add(b);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return ok(d);
    }

    private JsonObject deleteOften(Map<String, String> p, Account a) {
        if (a.recent.remove(String.valueOf(p.get("product_code"))) == null) {
            return fail(40005, "不在常玩列表中");
        }
        return ok(null);
    }

    /** ListBean<GameCategoryBeanNew>: used_count sums the hotness of the category's games. */
    private JsonObject gameCategories() {
        JsonArray list = new JsonArray();
        for (JsonElement e : catalog.getAsJsonArray("game_categories")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            int used = 0;
            for (JsonObject g : games()) {
                if (g.get("category_id").getAsInt() == c.get("id").getAsInt()) {
                    used += hotness(g);
                }
            }
            c.addProperty("used_count", used);
            list.add(c);
        }
        return ok(listOf(list));
    }

    /** CategoryGameBean: one page (page from 1, page_size) of the games of tag_id, hottest first. */
    private JsonObject categoryGames(Map<String, String> p) {
        int tag = parseInt(p.get("tag_id"), -1);
        boolean known = false;
        for (JsonElement e : catalog.getAsJsonArray("game_categories")) {
            known |= e.getAsJsonObject().get("id").getAsInt() == tag;
        }
        if (!known) {
            return fail(40006, "分类不存在");
        }
        int page = Math.max(1, parseInt(p.get("page"), 1));
        int size = Math.max(1, parseInt(p.get("page_size"), 20));
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject g : gamesByHotness()) {
            if (g.get("category_id").getAsInt() == tag) {
                all.add(g);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            JsonObject g = all.get(i);
            JsonObject b = new JsonObject();
            b.addProperty("id", g.get("id").getAsInt());
            b.addProperty("product_code", g.get("product_code").getAsString());
            b.addProperty("game_name", g.get("name").getAsString());
            b.addProperty("game_icon", g.get("game_icon").getAsString());
            b.addProperty("often_image", g.get("often_image").getAsString());
            b.addProperty("depict", g.get("desc").getAsString());
            b.addProperty("lib_depict", g.get("desc").getAsString());
            b.addProperty("tags", tagsText(g));
            b.addProperty("use_count", hotness(g));
            list.add(b);
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("page", page);
        pageInfo.addProperty("page_size", size);
        pageInfo.addProperty("total_count", all.size());
        pageInfo.addProperty("total_page", (all.size() + size - 1) / size);
        JsonObject d = new JsonObject();
        d.add("list", list);
        d.add("page", pageInfo);
        return ok(d);
    }

    /** GameRankBeanNew: rank "hot" by hotness, "new" by newest catalog id; jump_link is the product code. */
    private JsonObject rank(Map<String, String> p) {
        String id = String.valueOf(p.get("rank_id"));
        List<JsonObject> order;
        if ("hot".equals(id)) {
            order = gamesByHotness();
        } else if ("new".equals(id)) {
            order = games();
            order.sort((x, y) -> y.get("id").getAsInt() - x.get("id").getAsInt());
        } else {
            return fail(40007, "榜单不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject g : order) {
            JsonObject r = new JsonObject();
            r.addProperty("click_type", 3);
            r.addProperty("jump_link", g.get("product_code").getAsString());
            r.addProperty("game_name", g.get("name").getAsString());
            r.addProperty("game_icon", g.get("game_icon").getAsString());
            r.addProperty("often_image", g.get("often_image").getAsString());
            r.addProperty("lib_depict", g.get("desc").getAsString());
            r.addProperty("rank_value", String.valueOf(hotness(g)));
            r.add("tags", g.getAsJsonArray("tags").deepCopy());
            list.add(r);
        }
        return ok(listOf(list));
    }

    private List<JsonObject> matching(String key, boolean withTags) {
        List<JsonObject> found = new ArrayList<>();
        String k = key == null ? "" : key.trim().toLowerCase(java.util.Locale.ROOT);
        if (k.isEmpty()) {
            return found;
        }
        for (JsonObject g : gamesByHotness()) {
            if (g.get("name").getAsString().toLowerCase(java.util.Locale.ROOT).contains(k)
                    || withTags && tagsText(g).toLowerCase(java.util.Locale.ROOT).contains(k)) {
                found.add(g);
            }
        }
        return found;
    }

    /** ListBean<SearchHintBeanNew>: games whose name holds search_name. */
    private JsonObject fuzzySearch(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonObject g : matching(p.get("search_name"), false)) {
            JsonObject h = new JsonObject();
            h.addProperty("id", g.get("id").getAsInt());
            h.addProperty("product_code", g.get("product_code").getAsString());
            h.addProperty("game_name", g.get("name").getAsString());
            list.add(h);
        }
        return ok(listOf(list));
    }

    /** ListBean<SearchResultBeanNew>: games whose name or tags hold search_name. */
    private JsonObject search(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonObject g : matching(p.get("search_name"), true)) {
            JsonObject r = new JsonObject();
            r.addProperty("product_code", g.get("product_code").getAsString());
            r.addProperty("game_name", g.get("name").getAsString());
            r.addProperty("game_icon", g.get("game_icon").getAsString());
            r.addProperty("often_image", g.get("often_image").getAsString());
            r.addProperty("tags", tagsText(g));
            list.add(r);
        }
        return ok(listOf(list));
    }

    /** ListBean<SearchRecommendBeanNew>: the hottest games. */
    private JsonObject searchRecommend() {
        JsonArray list = new JsonArray();
        for (JsonObject g : gamesByHotness()) {
            JsonObject r = new JsonObject();
            r.addProperty("search_name", g.get("name").getAsString());
            r.addProperty("product_code", g.get("product_code").getAsString());
            r.addProperty("often_image", g.get("often_image").getAsString());
            r.addProperty("game_icon", g.get("game_icon").getAsString());
            list.add(r);
        }
        return ok(listOf(list));
    }

    /** MaybeLikeProductBean: the other games, those of product_code's category first, then by hotness. */
    private JsonObject maybeLike(Map<String, String> p) {
        JsonObject current = game(p.get("product_code"));
        int category = current == null ? -1 : current.get("category_id").getAsInt();
        List<JsonObject> order = gamesByHotness();
        order.removeIf(g -> current != null && g.get("product_code").getAsString().equals(current.get("product_code").getAsString()));
        order.sort((x, y) -> (y.get("category_id").getAsInt() == category ? 1 : 0) - (x.get("category_id").getAsInt() == category ? 1 : 0));
        JsonArray list = new JsonArray();
        for (JsonObject g : order) {
            JsonObject b = new JsonObject();
            b.addProperty("id", g.get("id").getAsInt());
            b.addProperty("product_code", g.get("product_code").getAsString());
            b.addProperty("product_name", g.get("name").getAsString());
            b.addProperty("product_icon", g.get("game_icon").getAsString());
            b.addProperty("desc", g.get("desc").getAsString());
            b.add("tags", g.getAsJsonArray("tags").deepCopy());
            list.add(b);
        }
        JsonObject d = new JsonObject();
        d.addProperty("title", "猜你喜欢");
        d.add("list", list);
        return ok(d);
    }

    // ------------------------------------------------------------------ daily check-in

    /** Check-ins in the current run: a run goes on while the user checks in every day and wraps after the last day. */
    private int checkinRun(Account a) {
        if (a.lastCheckin == null) {
            return 0;
        }
        java.time.LocalDate today = java.time.LocalDate.now();
        java.time.LocalDate last = java.time.LocalDate.parse(a.lastCheckin);
        return last.equals(today) || last.equals(today.minusDays(1)) ? a.checkinRun : 0;
    }

    private static String beans(int n) {
        return n + "金豆";
    }

    /** GET v1/activity/checkin: DailyCheckBean of the current run, today's day marked. */
    private JsonObject dailyCheck(Account a) {
        JsonObject c = catalog.getAsJsonObject("checkin");
        JsonArray days = c.getAsJsonArray("days");
        boolean today = java.time.LocalDate.now().toString().equals(a.lastCheckin);
        int done = checkinRun(a) % days.size();
        if (today && done == 0 && a.checkinRun > 0) {
            done = days.size(); // the run's last day was today
        }
        int todayIndex = today ? done - 1 : done;
        JsonArray list = new JsonArray();
        for (int i = 0; i < days.size(); i++) {
            JsonObject d = days.get(i).getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("id", i + 1);
            item.addProperty("day", d.get("day").getAsInt());
            item.addProperty("icon", c.get("reward_icon").getAsString());
            item.addProperty("is_checkin", i < done ? 1 : 0);
            item.addProperty("today_checkin_position", i == todayIndex ? 1 : 0);
            JsonArray normal = new JsonArray();
            normal.add(beans(d.get("bean_normal").getAsInt()));
            JsonArray member = new JsonArray();
            member.add(beans(d.get("bean_member").getAsInt()));
            item.add("reward_normal", normal);
            item.add("reward_member", member);
            list.add(item);
        }
        JsonObject r = new JsonObject();
        r.addProperty("group_id", c.get("group_id").getAsInt());
        r.addProperty("today_is_checkin", today ? 1 : 0);
        r.add("list", list);
        return ok(r);
    }

    /** POST v1/activity/checkin: once a day; the day's beans (members get the member reward) go to the wallet. */
    private JsonObject doDailyCheck(Map<String, String> p, Account a) {
        JsonObject c = catalog.getAsJsonObject("checkin");
        if (!c.get("group_id").getAsString().equals(p.get("group_id"))) {
            return fail(50002, "签到活动不存在");
        }
        String today = java.time.LocalDate.now().toString();
        if (today.equals(a.lastCheckin)) {
            return fail(50001, "今日已签到");
        }
        JsonArray days = c.getAsJsonArray("days");
        int run = checkinRun(a);
        JsonObject day = days.get(run % days.size()).getAsJsonObject();
        int bean = day.get(a.vipGrade > 0 ? "bean_member" : "bean_normal").getAsInt();
        a.giveBean += bean;
        a.checkinRun = run + 1;
        a.lastCheckin = today;
        JsonArray rewards = new JsonArray();
        rewards.add(beans(bean));
        JsonObject d = new JsonObject();
        d.addProperty("reward_icon", c.get("reward_icon").getAsString());
        d.add("reward_list", rewards);
        return ok(d);
    }

    /** GET v1/banners/home_popup: HomePopAdBean, the first two popup banners (show_type 3). */
    private JsonObject homePopAd() {
        List<JsonObject> popups = new ArrayList<>();
        for (JsonElement e : catalog.getAsJsonArray("banners")) {
            if (e.getAsJsonObject().get("show_type").getAsInt() == 3) {
                popups.add(e.getAsJsonObject());
            }
        }
        JsonObject d = new JsonObject();
        if (popups.size() > 0) {
            d.add("first", popups.get(0).deepCopy());
        }
        if (popups.size() > 1) {
            d.add("second", popups.get(1).deepCopy());
        }
        return ok(d);
    }

    // ------------------------------------------------------------------ messages

    /** SystemMessageClassificationBean: notice (type_id 1) and activity (type_id 2), with the caller's unread counts. */
    private JsonObject messageTypes(Account a) {
        JsonObject d = new JsonObject();
        d.add("notice", messageClass(a, 1, "公告"));
        d.add("activity", messageClass(a, 2, "活动"));
        return ok(d);
    }

    private JsonObject messageClass(Account a, int type, String title) {
        int unread = 0;
        JsonObject last = null;
        for (JsonElement e : messagesOf(a)) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("type_id").getAsInt() != type) {
                continue;
            }
            if (!a.readMessages.contains(m.get("id").getAsInt())) {
                unread++;
            }
            if (last == null || m.get("create_at").getAsLong() > last.get("create_at").getAsLong()) {
                last = m;
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("message_type", 0);
        c.addProperty("title", title);
        c.addProperty("last_time", last == null ? 0 : last.get("create_at").getAsLong());
        c.addProperty("not_read", unread);
        c.addProperty("content", last == null ? "" : last.get("title").getAsString());
        return c;
    }

    /** SystemMessageListBean: page (from 1) of size messages, newest first; is_read "0" unread, "1" read. */
    private JsonObject messageList(Map<String, String> p, Account a) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : messagesOf(a)) {
            all.add(e.getAsJsonObject());
        }
        all.sort((x, y) -> Long.compare(y.get("create_at").getAsLong(), x.get("create_at").getAsLong()));
        int page = Math.max(1, parseInt(p.get("page"), 1));
        int size = Math.max(1, parseInt(p.get("size"), 20));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            JsonObject m = all.get(i).deepCopy();
            if (!m.has("content_type")) { // a catalog message may be a text card (2); others show a picture
                m.addProperty("content_type", 0);
            }
            if (!m.has("click_type")) { // a catalog message may carry its target (click_type 1, click_event)
                m.addProperty("click_type", 0);
                m.addProperty("click_event", "");
            }
            if (!m.has("image_url")) {
                m.addProperty("image_url", "");
            }
            m.addProperty("platform", "2");
            m.addProperty("see_type", "0");
            m.addProperty("status", 1);
            m.addProperty("update_at", new SimpleDateFormat(TIME_FORMAT).format(new Date(m.get("create_at").getAsLong() * 1000)));
            m.addProperty("start_time", m.get("create_at").getAsLong());
            m.addProperty("end_time", 0);
            m.addProperty("ext", "");
            m.addProperty("is_read", a.readMessages.contains(m.get("id").getAsInt()) ? "1" : "0");
            list.add(m);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        d.addProperty("count", all.size());
        d.addProperty("page", page);
        d.addProperty("size", size);
        return ok(d);
    }

    /**
     * MessageBean of the older message screens: the account's messages not removed, newest first; msg_type "1"
     * activity (type_id 2), "2" notice; with msgid, del=1 removes it for the account, else it is read.
     */
    private JsonObject olderMessageCenter(Map<String, String> p, Account a) {
        if (p.containsKey("msgid")) {
            (("1".equals(p.get("del"))) ? a.deletedMessages : a.readMessages).add(parseInt(p.get("msgid"), -1));
            return simple(true, 1000, "ok");
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : messagesOf(a)) {
            if (!a.deletedMessages.contains(e.getAsJsonObject().get("id").getAsInt())) {
                all.add(e.getAsJsonObject());
            }
        }
        all.sort((x, y) -> Long.compare(y.get("create_at").getAsLong(), x.get("create_at").getAsLong()));
        JsonArray data = new JsonArray();
        for (JsonObject m : all) {
            JsonObject content = new JsonObject();
            content.addProperty("title", m.get("title").getAsString());
            content.addProperty("content", m.get("content").getAsString());
            content.addProperty("image_url", "");
            content.addProperty("click_type", m.has("click_type") ? m.get("click_type").getAsString() : "0");
            content.addProperty("click_event", m.has("click_event") ? m.get("click_event").getAsString() : "");
            JsonObject item = new JsonObject();
            item.addProperty("msgid", m.get("id").getAsString());
            item.addProperty("msg_type", m.get("type_id").getAsInt() == 2 ? "1" : "2");
            item.addProperty("is_read", a.readMessages.contains(m.get("id").getAsInt()) ? "1" : "0");
            item.addProperty("ctime", new SimpleDateFormat(TIME_FORMAT).format(new Date(m.get("create_at").getAsLong() * 1000)));
            item.add("data", content);
            data.add(item);
        }
        JsonObject r = simple(true, 1000, "ok");
        r.add("data", data);
        return r;
    }

    /** The catalog's messages (to everyone) and those sent to the account alone. */
    private JsonArray messagesOf(Account a) {
        JsonArray all = new JsonArray();
        all.addAll(catalog.getAsJsonArray("messages"));
        all.addAll(a.messages);
        return all;
    }

    private JsonObject readMessage(Map<String, String> p, Account a) {
        int id = parseInt(p.get("id"), -1);
        for (JsonElement e : messagesOf(a)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                a.readMessages.add(id);
                JsonObject d = new JsonObject();
                d.addProperty("ret", true);
                return ok(d);
            }
        }
        return fail(40009, "消息不存在");
    }

    // ------------------------------------------------------------------ expansion mall

    /**
     * v1/expand/shop/*: type_list {list: types}; goods_list (type, -1 all; game_name; page, page_size)
     * {list}; goods_detail (goods_id) {list: one}; buy (PUT goods_id) pays the price in beans, the
     * bought ones first, then the given ones (coin_type 1 goods are free); my_list {list: bought}.
     */
    private JsonObject expandShop(String call, Map<String, String> p, Account a) {
        if ("type_list".equals(call)) {
            JsonObject d = new JsonObject();
            d.add("list", catalog.getAsJsonArray("expand_types").deepCopy());
            return ok(d);
        }
        if (a == null) {
            return notLoggedIn();
        }
        JsonArray list = new JsonArray();
        if ("goods_list".equals(call) || "my_list".equals(call)) {
            String type = p.getOrDefault("type", "-1");
            String name = p.getOrDefault("game_name", "");
            for (JsonElement e : catalog.getAsJsonArray("expands")) {
                JsonObject g = e.getAsJsonObject();
                boolean in = "my_list".equals(call) ? a.expands.containsKey(g.get("goods_id").getAsInt())
                        : ("-1".equals(type) || type.equals(g.get("type").getAsString()))
                        && (name == null || g.get("game_name").getAsString().contains(name));
                if (in) {
                    list.add(expandOf(g, a));
                }
            }
            int size = Math.max(1, parseInt(p.get("page_size"), 8));
            int page = Math.max(1, parseInt(p.get("page"), 1));
            JsonArray shown = new JsonArray();
            for (int i = (page - 1) * size; i < list.size() && i < page * size; i++) {
                shown.add(list.get(i));
            }
            JsonObject d = new JsonObject();
            d.add("list", shown);
            return ok(d);
        }
        if ("startup_list".equals(call)) { // ExpandStartListBean: goods_status 1 (on sale), is_open as switched
            for (JsonElement e : catalog.getAsJsonArray("expands")) {
                JsonObject g = e.getAsJsonObject();
                int id = g.get("goods_id").getAsInt();
                if (a.expands.containsKey(id) && g.get("product_code").getAsString().equals(p.get("product_code"))) {
                    JsonObject row = new JsonObject();
                    for (String k : new String[]{"goods_id", "goods_name", "goods_icon", "type"}) {
                        row.add(k, g.get(k));
                    }
                    row.addProperty("goods_status", 1);
                    row.addProperty("is_open", a.openExpands.contains(id) ? 1 : 0);
                    list.add(row);
                }
            }
            JsonObject d = new JsonObject();
            d.add("list", list);
            return ok(d);
        }
        JsonObject goods = null;
        for (JsonElement e : catalog.getAsJsonArray("expands")) {
            if (e.getAsJsonObject().get("goods_id").getAsString().equals(p.get("goods_id"))) {
                goods = e.getAsJsonObject();
            }
        }
        if (goods == null) {
            return fail(60001, "扩展不存在");
        }
        if ("goods_detail".equals(call)) {
            JsonObject d = new JsonObject();
            d.add("list", expandOf(goods, a));
            return ok(d);
        }
        int id = goods.get("goods_id").getAsInt();
        if ("single_open".equals(call)) {
            if (!a.expands.containsKey(id)) {
                return fail(60004, "未拥有该扩展");
            }
            if ("1".equals(p.get("is_open"))) {
                a.openExpands.add(id);
            } else {
                a.openExpands.remove(id);
            }
            return ok(null);
        }
        if (a.expands.containsKey(id)) {
            return fail(60002, "已拥有该扩展");
        }
        int price = goods.get("coin_type").getAsInt() == 1 ? 0 : goods.get("price").getAsInt();
        if (a.bean + a.giveBean < price) {
            return fail(60003, "云豆不足，请充值");
        }
        int fromBought = Math.min(a.bean, price);
        a.bean -= fromBought;
        a.giveBean -= price - fromBought;
        a.expands.put(id, new SimpleDateFormat(TIME_FORMAT).format(new Date()));
        return ok(null);
    }

    /** Whether the account made with this mobile has switched the bought expansion on (v1/expand/shop/single_open). */
    public synchronized boolean expandOpen(String mobile, int goodsId) {
        Account a = accounts.get(mobile);
        return a != null && a.openExpands.contains(goodsId);
    }

    private static JsonObject expandOf(JsonObject goods, Account a) {
        JsonObject g = goods.deepCopy();
        int id = g.get("goods_id").getAsInt();
        g.addProperty("id", id);
        g.addProperty("is_own", a.expands.containsKey(id) ? 1 : 0);
        if (a.expands.containsKey(id)) {
            g.addProperty("created_at", a.expands.get(id));
        }
        return g;
    }

    // ------------------------------------------------------------------ virtual keyboards

    /**
     * v1/keyboard/*: the official keyboards (catalog "keyboards", listed with type 2), the users' own
     * (type 3; shared ones are found by search), the categories, and the keys of one keyboard (KeysInfo).
     * create/edit/del answer with data = an ApiResponse {success, status (1000), msg, data: {key_id}};
     * create with a name the user already has answers status 10005 with that keyboard's key_id.
     */
    private JsonObject keyboard(String call, Map<String, String> p, Account a) {
        switch (call) {
            case "office_list":
                return ok(keyboardPage(catalog.getAsJsonArray("keyboards"), p, 2));
            case "cate_list": {
                JsonObject d = new JsonObject();
                d.add("list", catalog.getAsJsonArray("keyboard_categories").deepCopy());
                return ok(d);
            }
            case "num": {
                JsonObject d = new JsonObject();
                d.addProperty("key_num", String.valueOf(catalog.getAsJsonArray("keyboards").size() + userKeyboards.size()));
                return ok(d);
            }
            default:
                break;
        }
        if (a == null) {
            return notLoggedIn();
        }
        JsonObject kb = findKeyboard(parseInt(p.get("key_id"), -1));
        switch (call) {
            case "my_list":
            case "collect_list":
            case "search": {
                JsonArray list = new JsonArray();
                for (JsonObject k : userKeyboards.values()) {
                    boolean in = "my_list".equals(call) ? a.mobile.equals(k.get("owner").getAsString())
                            : "collect_list".equals(call) ? a.collected.contains(k.get("key_id").getAsInt())
                            : k.get("is_share").getAsInt() == 1 && matches(k, p);
                    if (in) {
                        list.add(k);
                    }
                }
                if ("search".equals(call)) {
                    for (JsonElement e : catalog.getAsJsonArray("keyboards")) {
                        if (matches(e.getAsJsonObject(), p)) {
                            list.add(e);
                        }
                    }
                }
                return ok(keyboardPage(list, p, 3));
            }
            case "info":
            case "info/all":
                if (kb == null) {
                    return fail(10001, "键盘不存在");
                }
                return ok("info".equals(call) ? keysOf(kb) : keyboardInfo(kb, a, kb.has("owner") ? 3 : 2));
            case "create": {
                String name = p.get("key_name");
                if (name == null || name.trim().isEmpty()) {
                    return fail(10002, "键盘名称不能为空");
                }
                for (JsonObject k : userKeyboards.values()) {
                    if (a.mobile.equals(k.get("owner").getAsString()) && name.equals(k.get("key_name").getAsString())) {
                        return ok(keyboardResult(false, 10005, "键盘名称已存在", k.get("key_id").getAsInt()));
                    }
                }
                JsonObject k = new JsonObject();
                k.addProperty("key_id", nextKeyboardId++);
                k.addProperty("owner", a.mobile);
                k.addProperty("username", a.mobile);
                k.addProperty("realname", a.nickname);
                k.addProperty("use_num", 0);
                k.addProperty("zan_num", 0);
                k.addProperty("cai_num", 0);
                storeKeyboard(k, p);
                userKeyboards.put(k.get("key_id").getAsInt(), k);
                return ok(keyboardResult(true, 1000, "保存成功", k.get("key_id").getAsInt()));
            }
            case "edit":
            case "del":
                if (kb == null || !kb.has("owner")) {
                    return fail(10001, "键盘不存在");
                }
                if (!a.mobile.equals(kb.get("owner").getAsString())) {
                    return fail(10003, "无权修改该键盘");
                }
                if ("del".equals(call)) {
                    userKeyboards.remove(kb.get("key_id").getAsInt());
                } else {
                    storeKeyboard(kb, p);
                }
                return ok(keyboardResult(true, 1000, "ok", kb.get("key_id").getAsInt()));
            case "use":
                if (kb == null) {
                    return fail(10001, "键盘不存在");
                }
                if (kb.has("owner")) {
                    kb.addProperty("use_num", kb.get("use_num").getAsInt() + 1);
                }
                return ok(null);
            default: // collect, cancel_collect
                if (kb == null) {
                    return fail(10001, "键盘不存在");
                }
                if ("collect".equals(call)) {
                    a.collected.add(kb.get("key_id").getAsInt());
                } else {
                    a.collected.remove(kb.get("key_id").getAsInt());
                }
                return ok(null);
        }
    }

    /**
     * api/usersControl.php event keyboard, sent encrypted: myKeyboardList (username, page) answers
     * data = the user's keyboards (KeyboardInfo, 8 a page); getSingleKeyboardInfo (key_id) data = KeysInfo.
     */
    private JsonObject olderKeyboardCall(Map<String, String> p) {
        if ("myKeyboardList".equals(p.get("method"))) {
            JsonArray mine = new JsonArray();
            for (JsonObject k : userKeyboards.values()) {
                if (k.get("owner").getAsString().equals(p.get("username"))) {
                    mine.add(k);
                }
            }
            return ok(keyboardPage(mine, p, 3).get("list"));
        }
        if ("getSingleKeyboardInfo".equals(p.get("method"))) {
            JsonObject kb = findKeyboard(parseInt(p.get("key_id"), -1));
            return kb == null ? fail(10001, "键盘不存在") : ok(keysOf(kb));
        }
        return null;
    }

    /** The keyboard with this key_id: a user's or an official one. */
    private JsonObject findKeyboard(int keyId) {
        if (userKeyboards.containsKey(keyId)) {
            return userKeyboards.get(keyId);
        }
        for (JsonElement e : catalog.getAsJsonArray("keyboards")) {
            if (e.getAsJsonObject().get("key_id").getAsInt() == keyId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private void storeKeyboard(JsonObject k, Map<String, String> p) {
        k.addProperty("key_name", p.get("key_name"));
        int cateId = parseInt(p.get("cate_id"), 0);
        k.addProperty("cate_id", cateId);
        k.addProperty("cate_name", "");
        for (JsonElement e : catalog.getAsJsonArray("keyboard_categories")) {
            if (e.getAsJsonObject().get("cate_id").getAsInt() == cateId) {
                k.add("cate_name", e.getAsJsonObject().get("cate_name"));
            }
        }
        k.addProperty("keyboard_type", parseInt(p.get("keyboard_type"), 0));
        k.addProperty("is_share", parseInt(p.get("is_share"), 0));
        k.addProperty("authorname", p.get("author_name"));
        k.addProperty("width", parseInt(p.get("width"), 0));
        k.addProperty("height", parseInt(p.get("height"), 0));
        k.addProperty("key_info", p.get("key_info") == null ? "" : p.get("key_info"));
        k.addProperty("line_info", p.get("line_info") == null ? "" : p.get("line_info"));
    }

    private static boolean matches(JsonObject k, Map<String, String> p) {
        String cate = p.get("cate_id");
        String name = p.get("key_name");
        return (cate == null || cate.isEmpty() || cate.equals(k.get("cate_id").getAsString()))
                && (name == null || name.isEmpty() || k.get("key_name").getAsString().contains(name));
    }

    /** {list: [KeyboardInfo]}, 8 a page (page from 1). */
    private JsonObject keyboardPage(JsonArray all, Map<String, String> p, int type) {
        int page = Math.max(1, parseInt(p.get("page"), 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 8; i < all.size() && i < page * 8; i++) {
            list.add(keyboardInfo(all.get(i).getAsJsonObject(), null, type));
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return d;
    }

    private static JsonObject keyboardInfo(JsonObject k, Account a, int type) {
        JsonObject info = k.deepCopy();
        info.remove("key_info");
        info.remove("line_info");
        info.remove("owner");
        info.addProperty("type", type);
        if (a != null) {
            info.addProperty("is_collect", a.collected.contains(k.get("key_id").getAsInt()) ? 1 : 0);
        }
        return info;
    }

    private static JsonObject keysOf(JsonObject k) {
        JsonObject keys = new JsonObject();
        for (String f : new String[]{"key_id", "key_name", "width", "height", "keyboard_type", "key_info", "line_info"}) {
            keys.add(f, k.get(f));
        }
        return keys;
    }

    private static JsonObject keyboardResult(boolean success, int status, String msg, int keyId) {
        JsonObject part = new JsonObject();
        part.addProperty("key_id", keyId);
        JsonObject r = new JsonObject();
        r.addProperty("success", success);
        r.addProperty("status", status);
        r.addProperty("msg", msg);
        r.add("data", part);
        return r;
    }

    /** The keyboards users saved here (key_id -> keyboard with its keys and owner). */
    /** Stores a keyboard of the user's own, as a create with no keys would; answers its key_id. */
    public synchronized int addUserKeyboard(String mobile, String name) {
        JsonObject k = new JsonObject();
        k.addProperty("key_id", nextKeyboardId++);
        k.addProperty("owner", mobile);
        k.addProperty("username", mobile);
        k.addProperty("realname", mobile);
        k.addProperty("use_num", 0);
        k.addProperty("zan_num", 0);
        k.addProperty("cai_num", 0);
        Map<String, String> p = new HashMap<>();
        p.put("key_name", name);
        p.put("author_name", mobile);
        storeKeyboard(k, p);
        userKeyboards.put(k.get("key_id").getAsInt(), k);
        return k.get("key_id").getAsInt();
    }

    public synchronized List<JsonObject> userKeyboards() {
        return new ArrayList<>(userKeyboards.values());
    }

    // ------------------------------------------------------------------ connect (BcApi)

    /** GET v1/provider/server_init: ServerInitRes; 104 unknown game, 102 no time left (the app checks the balance). */
    private JsonObject serverInit(Map<String, String> p, Account a) {
        String code = p.get("product_code"); // none: the automatic line choice asks only for the user's address
        if (code != null && !code.isEmpty() && game(code) == null) {
            return fail(104, "游戏不存在");
        }
        if (a.freeDuration <= 0 && a.payDuration <= 0) {
            return fail(102, "剩余时长不足，请充值");
        }
        JsonObject d = new JsonObject();
        d.addProperty("ip", "127.0.0.1");
        d.addProperty("user_idc_exist", a.idcId != 0 ? 1 : 0);
        return ok(d);
    }

    /** GET v1/provider/speed: SpeedListRes, the lines (catalog "idcs") of the game, with the queue length. */
    private JsonObject speedList(Map<String, String> p) {
        JsonArray list = new JsonArray();
        String code = p.get("product_code"); // none: the lines of every game (the line test of all)
        for (JsonElement e : catalog.getAsJsonArray("games")) {
            JsonObject g = e.getAsJsonObject();
            if (code == null || code.isEmpty() || g.get("product_code").getAsString().equals(code)) {
                list.add(speedGroup(g));
            }
        }
        if (list.size() == 0) {
            return fail(40004, "游戏不存在");
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return ok(d);
    }

    private JsonObject speedGroup(JsonObject g) {
        JsonArray idcs = new JsonArray();
        for (JsonElement e : catalog.getAsJsonArray("idcs")) {
            JsonObject i = e.getAsJsonObject();
            JsonObject line = new JsonObject();
            line.addProperty("idc_id", i.get("idc_id").getAsInt());
            line.addProperty("resId", g.get("id").getAsString());
            line.addProperty("ip", i.get("ip").getAsString());
            line.addProperty("ping_ip", i.get("ip").getAsString());
            line.addProperty("port", i.get("port").getAsInt());
            line.addProperty("title", i.get("title").getAsString());
            line.addProperty("is_default", idcs.size() == 0);
            line.addProperty("queue_num", queue.size());
            line.addProperty("expqueue_num", queue.size());
            line.addProperty("feequeue_num", 0);
            idcs.add(line);
        }
        JsonObject res = new JsonObject();
        res.addProperty("name", g.get("name").getAsString());
        res.addProperty("resource_code", g.get("product_code").getAsString());
        res.addProperty("config_desc", "");
        res.addProperty("resid", g.get("id").getAsInt());
        res.add("idc_list", idcs);
        return res;
    }

    /** PUT v1/provider/speed: idc_data = the measured lines; the one with the least delay becomes the user's line. */
    private JsonObject speedSet(Map<String, String> p, Account a) {
        JsonObject best = null;
        int bestDelay = Integer.MAX_VALUE;
        try {
            JsonArray lines = new JsonArray(); // the lines, or groups of a game's lines (idc_list) as the app sends them
            for (JsonElement e : JsonParser.parseString(String.valueOf(p.get("idc_data"))).getAsJsonArray()) {
                if (e.getAsJsonObject().has("idc_list")) {
                    lines.addAll(e.getAsJsonObject().getAsJsonArray("idc_list"));
                } else {
                    lines.add(e);
                }
            }
            for (JsonElement e : lines) {
                JsonObject line = e.getAsJsonObject();
                JsonObject idc = idc(line.has("idc_id") ? line.get("idc_id").getAsInt() : 0);
                int delay = line.has("delay") ? parseInt(line.get("delay").getAsString(), Integer.MAX_VALUE) : Integer.MAX_VALUE;
                if (idc != null && (best == null || delay < bestDelay)) {
                    best = idc;
                    bestDelay = delay;
                }
            }
        } catch (RuntimeException e) {
            best = null;
        }
        if (best == null) {
            return fail(100011, "测速数据无效，请重新测速");
        }
        a.idcId = best.get("idc_id").getAsInt();
        JsonObject sel = new JsonObject();
        sel.addProperty("title", best.get("title").getAsString());
        sel.addProperty("select_idc", a.idcId);
        JsonArray list = new JsonArray();
        list.add(sel);
        JsonObject d = new JsonObject();
        d.add("list", list);
        return ok(d);
    }

    private JsonObject idc(int id) {
        for (JsonElement e : catalog.getAsJsonArray("idcs")) {
            if (e.getAsJsonObject().get("idc_id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * GET v1/provider/server_connection: ServerConnectionRes.op_type 1 a machine already runs this game (reconnect),
     * 2 go on (a new c_id), 3 queueing for another game, 4 a machine runs another game, 5 the turn came for another game
     * queued with queue assist (a free machine waits: the app goes to that game's page); 100003 queueing for this game.
     */
    private JsonObject serverConnection(Map<String, String> p, Account a) {
        String code = p.get("product_code") == null ? "" : p.get("product_code");
        if (!code.isEmpty() && game(code) == null) {
            return fail(40004, "游戏不存在");
        }
        Session s = a.session;
        JsonObject d = new JsonObject();
        if (s != null && s.running) {
            boolean same = code.isEmpty() || code.equals(s.productCode);
            d.addProperty("op_type", same ? 1 : 4);
            d.addProperty("c_id", s.cid);
            d.addProperty("product_code", s.productCode);
            if (same) {
                d.add("server_info", serverInfoOf(s));
            } else {
                d.addProperty("msg", "您正在玩《" + game(s.productCode).get("name").getAsString() + "》，是否释放云电脑后开始新游戏？");
            }
            return ok(d);
        }
        if (queue.contains(a.mobile)) {
            if (code.isEmpty() || code.equals(a.productCode)) {
                return fail(100003, "您正在排队中");
            }
            boolean turnHeld = a.queueAssist == 1 && queue.indexOf(a.mobile) == 0 && freeMachine(a.idcId) != null;
            d.addProperty("op_type", turnHeld ? 5 : 3);
            d.addProperty("product_code", a.productCode);
            if (turnHeld) {
                d.addProperty("msg", "您排队的《" + game(a.productCode).get("name").getAsString() + "》已轮到您，是否前往？");
                return ok(d);
            }
            d.addProperty("msg", "您正在排队《" + game(a.productCode).get("name").getAsString() + "》，是否取消排队？");
            return ok(d);
        }
        endSession(a); // a reserved machine that was never started goes back
        s = new Session();
        s.cid = nextConnectId++;
        s.productCode = code;
        a.session = s;
        d.addProperty("op_type", 2);
        d.addProperty("c_id", s.cid);
        d.addProperty("product_code", code);
        return ok(d);
    }

    private Session sessionOf(Map<String, String> p, Account a) {
        Session s = a.session;
        return s != null && String.valueOf(s.cid).equals(p.get("c_id")) ? s : null;
    }

    /**
     * POST v1/provider/server: a free machine (the user's line first) is reserved, op_type 1 with its ser_id; with none
     * free, or others ahead in the queue, the user queues, op_type 2 with queue_info.
     */
    private JsonObject serverInfo(Map<String, String> p, Account a) {
        Session s = sessionOf(p, a);
        if (s == null) {
            return fail(100012, "连接已失效，请重试");
        }
        if (!p.getOrDefault("product_code", "").isEmpty()) {
            s.productCode = p.get("product_code");
        }
        if (game(s.productCode) == null) {
            return fail(40004, "游戏不存在");
        }
        if (a.freeDuration <= 0 && a.payDuration <= 0) {
            return fail(100017, "剩余时长不足，请充值");
        }
        JsonObject machine = s.machine != null ? s.machine : freeMachine(a.idcId);
        JsonObject d = new JsonObject();
        d.addProperty("c_id", s.cid);
        d.addProperty("product_code", s.productCode);
        if (machine != null && (queue.isEmpty() || queue.indexOf(a.mobile) == 0)) {
            queue.remove(a.mobile);
            s.machine = machine;
            machineUsers.put(machine.get("ser_id").getAsInt(), a.mobile);
            JsonObject info = new JsonObject();
            info.addProperty("ser_id", machine.get("ser_id").getAsInt());
            info.addProperty("op_status", 0);
            d.addProperty("op_type", 1);
            d.add("server_info", info);
            JsonObject r = ok(d);
            r.addProperty("msg", "云电脑已准备好，是否开始游戏？");
            return r;
        }
        if (!queue.contains(a.mobile)) {
            queue.add(a.mobile);
        }
        a.productCode = s.productCode;
        a.queueAssist = "1".equals(p.get("time_slot_in")) ? 1 : 0;
        a.queueFree = "1".equals(p.get("is_free"));
        int index = queue.indexOf(a.mobile) + 1;
        JsonObject q = new JsonObject();
        q.addProperty("index", String.valueOf(index));
        q.addProperty("time", index * 2);
        q.addProperty("game_mark", s.productCode);
        q.addProperty("product_code", s.productCode);
        q.addProperty("queue_assist", a.queueAssist);
        q.addProperty("vip", String.valueOf(a.vipGrade));
        d.addProperty("op_type", 2);
        d.add("queue_info", q);
        return ok(d);
    }

    private JsonObject freeMachine(int idcId) {
        JsonObject any = null;
        for (JsonElement e : catalog.getAsJsonArray("machines")) {
            JsonObject m = e.getAsJsonObject();
            if (machineUsers.containsKey(m.get("ser_id").getAsInt())) {
                continue;
            }
            if (String.valueOf(idcId).equals(m.get("idc").getAsString())) {
                return m;
            }
            if (any == null) {
                any = m;
            }
        }
        return any;
    }

    /**
     * POST v1/provider/server_confirm: the reserved machine (ser_id) starts; its address is the stream stand-in's. The queue
     * turn's confirm (BaseAcitivity.confirmServerWait) names the game: the machine held for the turn (queueTurn) starts.
     */
    private JsonObject serverConfirm(Map<String, String> p, Account a) {
        Session s = sessionOf(p, a);
        if (s == null && queue.indexOf(a.mobile) == 0 && a.session != null && a.session.machine != null
                && a.session.productCode.equals(p.get("product_code"))) {
            s = a.session;
            queue.remove(a.mobile);
        } else if (s == null || s.machine == null || !s.machine.get("ser_id").getAsString().equals(p.get("ser_id"))) {
            return fail(100013, "云电脑已失效，请重新连接");
        }
        if (!s.running) {
            s.running = true;
            s.startedAt = System.currentTimeMillis();
            s.sessionKey = UUID.randomUUID().toString().replace("-", "");
            plays.merge(s.productCode, 1, Integer::sum);
            a.recent.remove(s.productCode);
            a.recent.put(s.productCode, new SimpleDateFormat(TIME_FORMAT).format(new Date(s.startedAt)));
        }
        JsonObject d = new JsonObject();
        d.addProperty("op_type", 1);
        d.addProperty("c_id", s.cid);
        d.addProperty("product_code", s.productCode);
        d.add("server_info", serverInfoOf(s));
        JsonObject idcInfo = new JsonObject();
        JsonObject idc = idc(s.machine.get("idc").getAsInt());
        idcInfo.addProperty("idc_info", s.machine.get("idc").getAsInt());
        idcInfo.addProperty("idc_name", idc == null ? "" : idc.get("title").getAsString());
        d.add("idc_info", idcInfo);
        JsonObject r = ok(d);
        r.addProperty("msg", "连接成功");
        return r;
    }

    /** ServerConnectionRes.server_info of a running session: host, session key and the ports of the stream stand-in. */
    private JsonObject serverInfoOf(Session s) {
        JsonObject m = s.machine;
        JsonObject info = new JsonObject();
        info.addProperty("op_status", 1);
        info.addProperty("ser_id", m.get("ser_id").getAsInt());
        info.addProperty("realip", m.get("host").getAsString()); // where the stream stand-in listens
        info.addProperty("innerip", m.get("innerip").getAsString());
        info.addProperty("session_key", s.sessionKey);
        info.addProperty("rdpport", "");
        info.addProperty("centport", m.get("control_port").getAsInt());
        info.addProperty("httpcentport", m.get("control_port").getAsInt());
        info.addProperty("speedport", m.get("packet_port").getAsInt());
        info.addProperty("videoport", m.get("video_port").getAsInt());
        info.addProperty("audioport", m.get("audio_port").getAsInt());
        return info;
    }

    /** Minutes the running session has used, begun minutes counted whole. */
    private static int usedMinutes(Session s) {
        return s == null || !s.running ? 0 : (int) ((System.currentTimeMillis() - s.startedAt + 59_999) / 60_000);
    }

    /** Frees the session's machine and charges its time: paid time first when the user has some. */
    private void endSession(Account a) {
        Session s = a.session;
        if (s == null) {
            return;
        }
        if (s.machine != null) {
            machineUsers.remove(s.machine.get("ser_id").getAsInt());
        }
        int used = usedMinutes(s);
        if (s.running) {
            int[] t = a.played.computeIfAbsent(s.productCode, k -> new int[2]);
            t[0] += used;
            t[1]++;
            JsonObject idc = s.machine == null ? null : idc(s.machine.get("idc").getAsInt());
            a.lastUsed = usedInfo(s.productCode, used, idc == null ? "" : idc.get("title").getAsString(), s.machine);
        }
        if (a.payDuration > 0) {
            a.payDuration = Math.max(0, a.payDuration - used);
        } else {
            a.freeDuration = Math.max(0, a.freeDuration - used);
        }
        a.session = null;
        queueTurn();
    }

    /** GET v1/provider/exit_server_msg: what releasing would leave (ExitServerMsgRes), said in msg. */
    private JsonObject exitServerMsg(Map<String, String> p, Account a) {
        Session s = sessionOf(p, a);
        if (s == null || s.machine == null) {
            return fail(100014, "云电脑不存在");
        }
        boolean paid = a.payDuration > 0;
        int left = Math.max(0, (paid ? a.payDuration : a.freeDuration) - usedMinutes(s));
        JsonObject d = new JsonObject();
        d.addProperty("free_minutes", paid ? a.freeDuration : left);
        d.addProperty("refund_money", 0);
        d.addProperty("op_type", paid ? 3 : 1);
        JsonObject r = ok(d);
        r.addProperty("msg", "确定释放云电脑吗？剩余" + (paid ? "付费" : "试玩") + "时长" + left + "分钟");
        return r;
    }

    /** DELETE v1/provider/server: releases the machine of c_id (LogoutServiceRes). */
    private JsonObject logoutServer(Map<String, String> p, Account a) {
        Session s = sessionOf(p, a);
        if (s == null || s.machine == null) {
            return fail(100014, "云电脑不存在");
        }
        JsonObject m = s.machine;
        JsonObject idc = idc(m.get("idc").getAsInt());
        SimpleDateFormat f = new SimpleDateFormat(TIME_FORMAT);
        JsonObject d = new JsonObject();
        d.addProperty("idc_id", m.get("idc").getAsInt());
        d.addProperty("idc_name", idc == null ? "" : idc.get("title").getAsString());
        d.addProperty("ser_id", m.get("ser_id").getAsInt());
        d.addProperty("start_time", s.running ? f.format(new Date(s.startedAt)) : "");
        d.addProperty("end_time", f.format(new Date()));
        d.addProperty("pay_code", "");
        endSession(a);
        return ok(d);
    }

    /** POST v1/provider/release_connect: gives back the user's machine ser_id (reserved or running). */
    private JsonObject releaseConnect(Map<String, String> p, Account a) {
        Session s = a.session;
        if (s == null || s.machine == null || !s.machine.get("ser_id").getAsString().equals(p.get("ser_id"))) {
            return fail(100014, "云电脑不存在");
        }
        endSession(a);
        return ok(null);
    }

    private JsonObject userMeals(Account a) {
        JsonObject source = new JsonObject();
        source.add("meal", a.meals.deepCopy());
        source.add("order", new JsonArray());
        return source;
    }

    /** ProductCode rows of the account's often-played games, latest first; use 0: it may be opened. */
    private JsonArray oftenUsed(Account a) {
        List<String> codes = new ArrayList<>(a.recent.keySet());
        java.util.Collections.reverse(codes);
        JsonArray list = new JsonArray();
        for (String code : codes) {
            JsonObject c = new JsonObject();
            c.addProperty("productcode", code);
            c.addProperty("use", 0);
            list.add(c);
        }
        return list;
    }

    private Account mealOwner(String cid) {
        for (Account a : accounts.values()) {
            for (JsonElement e : a.meals) {
                if (e.getAsJsonObject().get("cid").getAsString().equals(cid)) {
                    return a;
                }
            }
        }
        return null;
    }

    /** KindsData: the game categories as the service kinds of the first of two types (the older home tab shows that one). */
    private JsonObject serviceKinds() {
        JsonArray kinds = new JsonArray();
        for (JsonElement e : catalog.getAsJsonArray("game_categories")) {
            JsonObject kind = new JsonObject();
            kind.addProperty("service_code", e.getAsJsonObject().get("id").getAsString());
            kind.addProperty("service_name", e.getAsJsonObject().get("tag_name").getAsString());
            kind.addProperty("service_type", "1");
            kinds.add(kind);
        }
        JsonArray types = new JsonArray();
        for (String type : new String[]{"1", "2"}) {
            JsonObject t = new JsonObject();
            t.addProperty("service_type", type);
            t.addProperty("type_title", "1".equals(type) ? "游戏" : "应用");
            types.add(t);
        }
        JsonObject r = apiResponse(true, 100, "ok", kinds);
        r.add("types", types);
        return r;
    }

    /** Products (older service list) of the games whose category id is serviceCode, or whose code is in codes (comma-separated). */
    private JsonArray serviceProducts(String serviceCode, String codes) {
        JsonArray list = new JsonArray();
        for (JsonElement e : catalog.getAsJsonArray("games")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("category_id").getAsString().equals(serviceCode)
                    || codes != null && java.util.Arrays.asList(codes.split(",")).contains(g.get("product_code").getAsString())) {
                JsonObject prod = new JsonObject();
                prod.addProperty("productcode", g.get("product_code").getAsString());
                prod.addProperty("name", g.get("name").getAsString());
                prod.addProperty("intro", g.get("desc").getAsString());
                prod.addProperty("pic_service_list", g.get("game_icon").getAsString());
                prod.addProperty("service_code", serviceCode);
                list.add(prod);
            }
        }
        return list;
    }

    /** The older detail's machine state: uname's plan of productCode, in use (status 1) on a shared machine (mode 0) or its own (exclusive: 1). */
    private JsonArray serviceStates(String uname, String productCode) {
        JsonArray list = new JsonArray();
        Account a = accounts.get(uname);
        if (a == null) {
            return list;
        }
        for (JsonElement e : a.meals) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("productcode").getAsString().equals(productCode)) {
                JsonObject state = new JsonObject();
                state.addProperty("status", 1);
                state.addProperty("cid", m.get("cid").getAsString());
                state.addProperty("c_type", m.get("c_type").getAsString());
                state.addProperty("productCode", productCode);
                state.addProperty("mode", m.has("mode") ? m.get("mode").getAsInt() : 0);
                list.add(state);
            }
        }
        return list;
    }

    /** Restarts the cloud PC of cid; the restart done, its owner hears it on the older socket (push_single_restart_finish, the meal). */
    private JsonObject restartMeal(String cid) {
        Account a = mealOwner(cid);
        pushserver.PushServer older = pushserver.PushServer.running();
        for (JsonElement e : a.meals) {
            if (older != null && e.getAsJsonObject().get("cid").getAsString().equals(cid)) {
                older.pushToOlder(a.mobile, "push_single_restart_finish", e.getAsJsonObject().deepCopy());
            }
        }
        return simple(true, 1000, "云电脑重启中");
    }

    private JsonObject releaseNote() {
        JsonObject r = simple(true, 1000, "ok");
        r.addProperty("txt", "释放后云电脑上的数据将被清除，确定释放吗？");
        return r;
    }

    private JsonObject releaseMeal(String cid) {
        Account a = mealOwner(cid);
        if (a == null) {
            return simple(false, 101, "服务器不存在");
        }
        for (int i = 0; i < a.meals.size(); i++) {
            if (a.meals.get(i).getAsJsonObject().get("cid").getAsString().equals(cid)) {
                a.meals.remove(i);
                break;
            }
        }
        return simple(true, 1000, "释放成功");
    }

    /** POST api/index.php/serverMange/use_info: SessionUserInfoRes of c_id's running session, its online time; it may be released (cancel_status 1). */
    private JsonObject useInfo(Map<String, String> p, Account a) {
        Session s = sessionOf(p, a);
        if (s == null || !s.running) {
            return fail(100014, "云电脑不存在");
        }
        long seconds = (System.currentTimeMillis() - s.startedAt) / 1000;
        JsonObject online = new JsonObject();
        online.addProperty("title", "在线时长");
        online.addProperty("value", String.format(java.util.Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        online.addProperty("time_slot_in", 0);
        JsonObject d = new JsonObject();
        d.add("onlinetime", online);
        d.addProperty("cancel_status", 1);
        if (timeUsedUp(a) && a.bean + a.giveBean > 0 && !s.byVolume) {
            d.addProperty("switch_anliang_status", 1);
            d.addProperty("switch_anliang_msg", "时长已用完，是否继续游戏？继续将按时长扣除云豆");
        }
        return ok(d);
    }

    private static boolean timeUsedUp(Account a) {
        return a.freeDuration + a.payDuration <= 0;
    }

    /** POST v1/provider/get_bounced: a reminder box when the account's play time is used up; a member is offered recharge, others membership. */
    private JsonObject bounced(Account a) {
        JsonObject d = new JsonObject();
        d.addProperty("is_show_box", timeUsedUp(a));
        d.addProperty("is_vip", a.vipGrade > 0);
        d.addProperty("is_show_close", true);
        JsonObject r = ok(d);
        r.addProperty("msg", "您的游戏时长已用完");
        return r;
    }

    /** PUT v1/provider/server_switch: period 1 goes on by volume (beans) once the time is used up; ServerSwitchRes {c_id}. */
    private JsonObject serverSwitch(Map<String, String> p, Account a) {
        Session s = sessionOf(p, a);
        if (s == null || !s.running) {
            return fail(100014, "云电脑不存在");
        }
        if (!"1".equals(p.get("period")) || !timeUsedUp(a) || a.bean + a.giveBean <= 0) {
            return fail(100040, "暂不可切换");
        }
        s.byVolume = true;
        JsonObject d = new JsonObject();
        d.addProperty("c_id", String.valueOf(s.cid));
        JsonObject r = ok(d);
        r.addProperty("msg", "已切换为按量计费");
        return r;
    }

    /** GET v1/provider/get_statistical_total: DurationAndBeanRes. */
    private JsonObject statisticalTotal(Account a) {
        JsonObject d = new JsonObject();
        d.addProperty("total_bean", a.bean + a.giveBean);
        d.addProperty("total_duration", a.freeDuration + a.payDuration);
        return ok(d);
    }

    /** POST v1/rtc/submit_member_connect: the stream reports the machine it joined; only the user's running one counts. */
    private JsonObject submitConnect(Map<String, String> p, Account a) {
        Session s = a.session;
        if (s == null || !s.running || !s.machine.get("innerip").getAsString().equals(p.get("innerip"))) {
            return fail(100014, "云电脑不存在");
        }
        return ok(null);
    }

    // ------------------------------------------------------------------ shared dialogs

    private final java.util.Set<String> slideAsked = new java.util.HashSet<>(); // mobiles whose next image code asks for the slide

    /** The next image code this mobile asks for (api/yzm/getCode.php) answers 10001: slide first (SlidingVerifyDialog). */
    public synchronized void askSlide(String mobile) {
        slideAsked.add(mobile);
    }

    private final java.util.Set<String> lineAsked = new java.util.HashSet<>(); // mobiles whose next older connect asks for a line

    /** The next connect of this mobile on the older detail asks the app to measure the lines and pick one (status 108, data.idc_data). */
    public synchronized void askLine(String mobile) {
        lineAsked.add(mobile);
    }

    /** Offers (or withdraws) a built-in feature (click_type 2: jumpLink is its key) in the mine tab's first service group. */
    public synchronized void offerMineFeature(String name, String jumpLink, boolean offered) {
        JsonArray features = catalog.getAsJsonArray("mine_services").get(0).getAsJsonObject().getAsJsonArray("feat_list");
        for (java.util.Iterator<JsonElement> i = features.iterator(); i.hasNext(); ) {
            if (name.equals(i.next().getAsJsonObject().get("feat_name").getAsString())) {
                i.remove();
            }
        }
        if (offered) {
            JsonObject f = features.get(0).getAsJsonObject().deepCopy();
            f.addProperty("feat_num", "1" + jumpLink + "9");
            f.addProperty("feat_name", name);
            f.addProperty("jump_link", jumpLink);
            features.add(f);
        }
    }

    /** Sets a global setting (v1/activity/get_setting, catalog "settings": skey -> svalue). */
    public synchronized void setting(String key, String value) {
        catalog.getAsJsonObject("settings").addProperty(key, value);
    }

    /** Whether v1/youth/check tells the app to ask for the real name (auth_display) of accounts not yet verified. */
    public synchronized void askRealName(boolean ask) {
        catalog.getAsJsonObject("real_name").addProperty("auth_display", ask ? 1 : 0);
    }

    /** Offers (or withdraws) a copy of g1001 under this product code, as the server lists a game of its own. */
    public synchronized void offerGame(String productCode, boolean offered) {
        JsonArray games = catalog.getAsJsonArray("games");
        JsonObject game = game(productCode);
        if (game != null) {
            games.remove(game);
        }
        if (offered) {
            game = game("g1001").deepCopy();
            game.addProperty("product_code", productCode);
            games.add(game);
        }
    }

    /** Gives this game a launch configuration: a gameList of one label with its start mode and whether it keeps saves (is_archive). */
    public synchronized void launchLabel(String productCode, int startMode, int isArchive) {
        JsonObject label = new JsonObject();
        label.addProperty("start_mode", startMode);
        label.addProperty("is_archive", isArchive);
        JsonArray list = new JsonArray();
        list.add(label);
        game(productCode).add("game_list", list);
    }

    /** Gives this game pictures: v1/service/product_info's desc_imgs (with them, its social_hot_live). */
    public synchronized void gamePictures(String productCode, String... urls) {
        JsonArray pictures = new JsonArray();
        for (String url : urls) {
            pictures.add(url);
        }
        game(productCode).add("desc_imgs", pictures);
    }

    /** The game's account assistant offers its official account beside the user's own (is_account_helper 1, office_helper_status 3). */
    public synchronized void officialAccounts(String productCode) {
        game(productCode).addProperty("is_account_helper", "1");
        game(productCode).addProperty("office_helper_status", "3");
    }

    /** Makes this game of a service type (its ServiceInfo service_type: 2 re-logs a non-vip in before the older detail connects). */
    public synchronized void serviceType(String productCode, int type) {
        game(productCode).addProperty("service_type", type);
    }

    /** Files this game under another category: the older service list of that code (service_code) lists it. */
    public synchronized void gameCategory(String productCode, int categoryId) {
        game(productCode).addProperty("category_id", categoryId);
    }

    private JsonObject sharedDialogCall(String path, Map<String, String> p) {
        if ("api/yzm/getCode.php".equals(path) && slideAsked.remove(String.valueOf(p.get("mobile")))) {
            return simple(true, 10001, "请完成滑动验证");
        }
        return null;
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

    /** The account logs in on another device: the tokens it has here are displaced (the gateway then answers them code 105). */
    public synchronized void loginElsewhere(String mobile) {
        tokens.entrySet().removeIf(e -> e.getValue().equals(mobile) && displacedTokens.add(e.getKey()));
    }

    private boolean displaced(HttpExchange ex) {
        for (String header : new String[]{"Authorization", "Token"}) {
            String v = ex.getRequestHeaders().getFirst(header);
            if (v != null && displacedTokens.contains(v.substring(v.indexOf(' ') + 1).trim())) {
                return true;
            }
        }
        return false;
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
                callerToken = token;
                return accounts.get(mobile);
            }
        }
        return null;
    }

    static JsonObject ok(JsonElement data) {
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

    /** ActivationCodeRes: success for a code the platform issued (issueActivationCode), a failure otherwise. */
    private synchronized JsonObject activationCheck(Map<String, String> p) {
        boolean issued = activationCodes.contains(p.get("activationCode"));
        JsonObject r = new JsonObject();
        r.addProperty("success", issued);
        r.addProperty("status", issued ? 1 : 0);
        r.addProperty("msg", "");
        return r;
    }

    /** The platform issues a debug activation code (the debug page's activation accepts it). */
    public synchronized void issueActivationCode(String code) {
        activationCodes.add(code);
    }

    /** The newer release for the app's version, or is_force "2": nothing newer (UpdateChecker shows no dialog then). */
    private JsonObject appUpdate(Map<String, String> p) {
        JsonObject data = new JsonObject();
        if (appRelease != null && !appRelease.get("version_name").getAsString().equals(p.get("version"))) {
            data = appRelease.deepCopy();
        } else {
            data.addProperty("is_force", "2");
        }
        JsonObject r = new JsonObject();
        r.addProperty("status", true);
        r.addProperty("code", "200");
        r.addProperty("msg", "");
        r.add("data", data);
        return r;
    }

    /**
     * A refusal, in the form its caller reads. The business center's and gateway's own calls (v1/...) get HTTP 400
     * with {code: status, msg}, which CommonSubscriber.handleHttpException hands to handleCommonErrRes and
     * handleApiErrorException. The connect calls (v1/provider, v1/rtc), the stream's (v1/common/stream, read by
     * SiteApi from the body) and the older PHP ones get an answer with code 0 and the status: RxResponseUtil makes
     * it an ApiException of that status (onApiException), the others read success false.
     */
    private JsonObject fail(int status, String msg) {
        JsonObject r = new JsonObject();
        boolean http400 = callPath.startsWith("v1/") && !callPath.matches("v1/(provider|rtc|common/stream)/.*");
        httpRefusal = http400 ? r : null;
        r.addProperty("success", false);
        r.addProperty("code", http400 ? status : 0);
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

    /** The text fields of a multipart body (file parts are counted under "<name>#files"). */
    private static Map<String, String> multipartFields(String body, String boundary) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head < 0 || !name.find() || name.end() > head) {
                continue;
            }
            if (part.substring(0, head).contains("filename=")) {
                m.merge(name.group(1) + "#files", "1", (a, b) -> String.valueOf(Integer.parseInt(a) + 1));
            } else {
                String value = part.substring(head + 4);
                m.put(name.group(1), value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
            }
        }
        return m;
    }

    /** Feedback reports received, as their fields. */
    public synchronized List<Map<String, String>> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    /** A signed-in user's feedback (uname + pwd: the password md5 or a token). */
    private JsonObject feedback(Map<String, String> p) {
        Account a = accounts.get(p.get("uname"));
        String pwd = p.get("pwd");
        if (a == null || !(a.passwordMd5.equals(pwd) || a.mobile.equals(tokens.get(pwd)))) {
            return apiResponse(false, 101, "登录已失效", null);
        }
        if (p.get("desc") == null || p.get("desc").trim().isEmpty()) {
            return apiResponse(false, 102, "请填写反馈内容", null);
        }
        feedbacks.add(new LinkedHashMap<>(p));
        return apiResponse(true, 100, "提交成功", null);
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
        if (type != null && type.startsWith("multipart/form-data")) {
            return multipartFields(body, type.substring(type.indexOf("boundary=") + "boundary=".length()));
        }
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

    private static void sendPng(HttpExchange ex, String base64) throws IOException {
        byte[] png = java.util.Base64.getDecoder().decode(base64);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(png);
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
