// Stand-in for the XM game API (com.ralveria's GeneralHttpHelper; the code names it at a fixed address,
// ApiModels.BASE_URL, which no run may call): a loopback HTTP server on its own port answering the
// calls the XM player screen makes under /open/, each carrying its parameters AES-encrypted in "rp".
// It keeps tokens, the seconds each token has for a game (an hour per order) and the orders it saw.
// The game's own stream (the cloud machine the player connects to) is not served: play gives the address
// of a loopback port that takes the player's connection and sends it nothing (no frames, as the player's
// decoders and renderer are not rebuilt).
package xmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class XmGameServer {
    /** The key and IV the app encrypts the parameters with (GeneralHttpHelper). */
    private static final String AES_KEY = "YOUR_16_BYTE_KEY";
    private static final String AES_IV = "1234567812345678";

    private final Map<String, String> tokens = new HashMap<>(); // username -> token
    private final Map<String, Integer> seconds = new HashMap<>(); // token|gid -> seconds left
    private final List<String> orders = Collections.synchronizedList(new ArrayList<String>()); // order ids seen
    private final List<Map<String, String>> received = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final List<Socket> players = Collections.synchronizedList(new ArrayList<Socket>()); // game connections
    private HttpServer server;
    private ServerSocket game;

    /** Binds 127.0.0.1 on a free port; baseUrl() is the address for ApiModels.BASE_URL. */
    public XmGameServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/open/", this::handle);
        server.start();
        game = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    players.add(game.accept()); // kept open, silent, until stop()
                }
            } catch (IOException closed) {
                // stop() closed the port
            }
        }, "xm-game-port");
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
        try {
            if (game != null) {
                game.close();
            }
            synchronized (players) {
                for (Socket s : players) {
                    s.close();
                }
            }
        } catch (IOException ignored) {
            // already closed
        }
    }

    /** Closes the game port: the player's connections to the game are refused from then on. */
    public void refuseGameConnections() throws IOException {
        game.close();
    }

    /** How many game connections the player has opened. */
    public int gameConnections() {
        return players.size();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/open/";
    }

    /** The order ids (num) of the hours bought, in order. */
    public List<String> orders() {
        return new ArrayList<>(orders);
    }

    /** The decrypted parameters of every call, with "call" naming it (auth, info, ordered, server, queue). */
    public List<Map<String, String>> received() {
        return new ArrayList<>(received);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestURI().getPath().substring("/open/".length());
        Map<String, String> p = decrypt(exchange.getRequestURI().getRawQuery());
        p.put("call", call);
        received.add(p);
        JsonObject r = answer(call, p);
        byte[] body = r.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JsonObject answer(String call, Map<String, String> p) {
        JsonObject r = new JsonObject();
        String token = p.get("token");
        if (!"auth".equals(call) && !tokens.containsValue(token)) {
            r.addProperty("status", -1); // unknown token
            return r;
        }
        r.addProperty("status", 0);
        String key = token + "|" + p.get("gid");
        switch (call) {
            case "auth": // a token for the user, kept until the server stops
                tokens.putIfAbsent(p.get("username"), "xm-" + UUID.randomUUID());
                r.addProperty("state", 200);
                r.addProperty("token", tokens.get(p.get("username")));
                r.addProperty("expire_time", "2099-12-31 23:59:59");
                break;
            case "info": // the game and the time the token has for it
                int left = seconds.getOrDefault(key, 0);
                r.addProperty("name", "XM game " + p.get("gid"));
                r.addProperty("img", "");
                r.addProperty("expire_time", left);
                r.addProperty("expire_date", left > 0 ? left / 60 + "分钟" : "");
                r.addProperty("keyboard", "");
                r.add("pics", new JsonArray());
                break;
            case "ordered": // an hour (prod h) for the game; an order id seen before is refused (401)
                if (orders.contains(p.get("num"))) {
                    r.addProperty("state", 401);
                } else {
                    orders.add(p.get("num"));
                    seconds.put(key, seconds.getOrDefault(key, 0) + ("h".equals(p.get("prod")) ? 3600 : 60));
                    r.addProperty("state", 200);
                }
                break;
            case "server": // the servers the game runs on: one, on this machine
                JsonObject s = new JsonObject();
                s.addProperty("src", "local-1");
                s.addProperty("name", "本机服务器");
                s.addProperty("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
                s.addProperty("enable", 0);
                JsonArray list = new JsonArray();
                list.add(s);
                r.add("server", list);
                break;
            case "queue": // nobody ahead while the token has time
                r.addProperty("num", seconds.getOrDefault(key, 0) > 0 ? 0 : 1);
                break;
            case "play": // the game's address: this stand-in's silent game port
                JsonObject result = new JsonObject();
                result.addProperty("ip", "127.0.0.1");
                result.addProperty("port", game.getLocalPort());
                result.addProperty("sessionId", UUID.randomUUID().toString());
                r.add("result", result);
                break;
            default:
                r.addProperty("status", -1);
        }
        return r;
    }

    private static Map<String, String> decrypt(String query) {
        Map<String, String> p = new HashMap<>();
        if (query == null || !query.startsWith("rp=")) {
            return p;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(AES_IV.getBytes(StandardCharsets.UTF_8)));
            String plain = new String(cipher.doFinal(Base64.getUrlDecoder().decode(query.substring(3))), StandardCharsets.UTF_8);
            for (String pair : plain.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    p.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } catch (Exception e) {
            p.put("error", String.valueOf(e));
        }
        return p;
    }
}
