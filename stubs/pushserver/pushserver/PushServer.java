// Stand-in for the platform's push WebSocket service (a server that can't be had): on loopback
// address 127.0.0.2, port 443, it takes the stream screen's connection (wss://vsrwss.cloudplay.example/ipClient?ip=<the
// machine's inner ip>, or vsrwsstest in develop mode) with its own certificate (pushserver/vsrwss-key.p12, trusted
// through apiserver/voiceapp-trust.p12), and pushes the system messages a machine's session gets (push-radio,
// last_min_recharge, vip_expired, ...). Frames both ways are binary: a 4-byte big-endian length, then the
// app's AES text ("Salted__" + salt + AES-256-CBC, key and IV derived by MD5 from the hex MD5 of the
// passphrase, Base64). The app's heartbeats are taken; a pushed message with a msgId waits for its rollAck.
// The same stand-in takes the app's own push socket (WebSocketConnectionManager: wss://socket.example?token=Bearer
// <token>, test./pre. in those environments; same framing and certificate) and sends it the platform's "server"
// messages (time-will-over, deduct_charge_fail, ...), which the app answers with msgAck.
// It also serves the older screens' socket (WebSocketUtil: ws://ws.service.example:9504?uname=<account>&type=1,
// ws.test.service.example in the test environment, which the hosts file sends to loopback) on 127.0.0.1:9504: plain
// text frames of JSON {"type", "data"}, as WebSocketHandle reads them; a socket of no account is refused, the app's
// keep-alive (get_online) is answered in kind, its confirm_msgid taken, and pushToOlder sends an account the notices
// the API stand-in's state gives rise to (push_single_queueing, push_single_restart_finish).
package pushserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import apiserver.ApiServer;
import streamserver.CloudMachineServer;
import streamserver.CloudMachineServer.Frame;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class PushServer {
    public static final String ADDRESS = "127.0.0.2";
    public static final int PORT = 443;
    /** The older screens' socket: plain ws on 127.0.0.1 (the API stand-in leaves this port to it). */
    public static final int OLDER_PORT = 9504;
    /** The passphrase of the app's AesCipher (com.lornelia.dlbaselib.util.AesCipher). */
    private static final String PASSPHRASE = "YOUR_PASSPHRASE";

    private static PushServer instance;

    private final ServerSocket serverSocket;
    private final ServerSocket olderSocket;
    private final Map<String, Client> olderClients = new ConcurrentHashMap<>(); // the older screens' socket, by uname
    private final Map<String, Client> clients = new ConcurrentHashMap<>();
    private final Map<String, Client> appClients = new ConcurrentHashMap<>(); // the app's own socket, by token
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> acked = Collections.synchronizedList(new ArrayList<String>());
    private final AtomicInteger nextMsgId = new AtomicInteger(1);
    private volatile boolean running = true;

    private PushServer(ServerSocket serverSocket, ServerSocket olderSocket) {
        this.serverSocket = serverSocket;
        this.olderSocket = olderSocket;
    }

    public static synchronized PushServer start() throws IOException {
        if (instance != null) {
            return instance;
        }
        ServerSocket socket = ApiServer.keyStoreTls("pushserver/vsrwss-key.p12").getServerSocketFactory().createServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getByName(ADDRESS), PORT));
        ServerSocket older = new ServerSocket();
        older.setReuseAddress(true);
        older.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), OLDER_PORT));
        PushServer server = new PushServer(socket, older);
        for (ServerSocket each : new ServerSocket[] {socket, older}) {
            Thread accept = new Thread(() -> server.acceptLoop(each), "push-stand-in");
            accept.setDaemon(true);
            accept.start();
        }
        instance = server;
        return server;
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.running = false;
            try {
                instance.serverSocket.close();
                instance.olderSocket.close();
            } catch (IOException ignored) {
            }
            for (Map<String, Client> each : List.of(instance.clients, instance.appClients, instance.olderClients)) {
                for (Client client : each.values()) {
                    client.close();
                }
            }
            instance = null;
        }
    }

    /** The running stand-in, or null (the API stand-in sends the queue's turn through it). */
    public static synchronized PushServer running() {
        return instance;
    }

    /** Whether a session of the machine with this inner ip is connected. */
    public boolean isConnected(String ip) {
        return clients.containsKey(ip);
    }

    /** Whether the older screens' socket of this account is open. */
    public boolean isOlderConnected(String uname) {
        return olderClients.containsKey(uname);
    }

    /** Sends the older screens' socket of this account {"type": type, "data": data}; false when that socket is not open. */
    public boolean pushToOlder(String uname, String type, JsonObject data) {
        Client client = olderClients.get(uname);
        if (client == null) {
            return false;
        }
        return client.send(typed(type, data).toString());
    }

    /** {"type": type, "data": data}, the notice both the older socket and the app's own socket carry. */
    private static JsonObject typed(String type, JsonObject data) {
        JsonObject message = new JsonObject();
        message.addProperty("type", type);
        message.add("data", data);
        return message;
    }

    /** Whether the app's own socket is connected with this token. */
    public boolean isAppConnected(String token) {
        return appClients.containsKey(token);
    }

    /**
     * Sends the app's own socket of this token a platform message: {"cmd":"server","data":{"data":{"type":type,
     * "data":data}},"ext":{"msgId":...}}; returns its msgId, or null when that socket is not connected.
     */
    public String pushToApp(String token, String type, JsonObject data) {
        Client client = appClients.get(token);
        if (client == null) {
            return null;
        }
        JsonObject holder = new JsonObject();
        holder.add("data", typed(type, data));
        return send(client, "server", holder);
    }

    /**
     * Sends the app's own socket of this token a voice push (SocialBridge.emmitEnvelope: gift and box banners):
     * {"cmd":"push","data":{"package":"<pkg as a JSON string>"},"ext":{"msgId":...}}; returns its msgId, or null
     * when that socket is not connected.
     */
    public String pushEnvelopeToApp(String token, JsonObject pkg) {
        Client client = appClients.get(token);
        if (client == null) {
            return null;
        }
        JsonObject payload = new JsonObject();
        payload.addProperty("package", pkg.toString());
        return send(client, "push", payload);
    }

    /** The messages the app sent (decrypted JSON), oldest first. */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The msgIds the app acknowledged with rollAck (the stream's socket) or msgAck (the app's own). */
    public List<String> acked() {
        synchronized (acked) {
            return new ArrayList<>(acked);
        }
    }

    /**
     * Pushes a system message of this type (with its content, may be null) to the session of the
     * machine with this inner ip; returns its msgId, or null when no session is connected.
     */
    public String push(String ip, String type, String content) {
        Client client = clients.get(ip);
        if (client == null) {
            return null;
        }
        JsonObject body = new JsonObject();
        body.addProperty("type", type);
        JsonObject data = new JsonObject();
        data.addProperty("content", content);
        body.add("data", data);
        JsonObject payload = new JsonObject();
        payload.add("package", body);
        return send(client, "push", payload);
    }

    /** Sends {"cmd":cmd,"data":data,"ext":{"msgId":...}} on this socket; returns the msgId. */
    private String send(Client client, String cmd, JsonObject data) {
        String msgId = String.valueOf(nextMsgId.getAndIncrement());
        JsonObject ext = new JsonObject();
        ext.addProperty("msgId", msgId);
        JsonObject message = new JsonObject();
        message.addProperty("cmd", cmd);
        message.add("data", data);
        message.add("ext", ext);
        client.send(message.toString());
        return msgId;
    }

    private void acceptLoop(ServerSocket serverSocket) {
        while (running) {
            try {
                Socket socket = serverSocket.accept();
                Thread t = new Thread(new Client(socket, serverSocket == olderSocket), "push-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!running) {
                    return;
                }
            }
        }
    }

    private void onMessage(String json) {
        received.add(json);
        JsonObject message = JsonParser.parseString(json).getAsJsonObject();
        String cmd = message.get("cmd").getAsString();
        if (("rollAck".equals(cmd) || "msgAck".equals(cmd)) && message.has("ext")) {
            acked.add(message.getAsJsonObject("ext").get("msgId").getAsString());
        }
    }

    // The app's AesCipher scheme, server side.
    public static String encrypt(String text) {
        try {
            byte[] salt = new byte[8];
            new SecureRandom().nextBytes(salt);
            byte[] sealed = cipher(Cipher.ENCRYPT_MODE, salt).doFinal(text.getBytes(StandardCharsets.UTF_8));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write("Salted__".getBytes(StandardCharsets.US_ASCII));
            out.write(salt);
            out.write(sealed);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String decrypt(String text) {
        try {
            byte[] all = Base64.getMimeDecoder().decode(text);
            byte[] salt = java.util.Arrays.copyOfRange(all, 8, 16);
            byte[] sealed = java.util.Arrays.copyOfRange(all, 16, all.length);
            return new String(cipher(Cipher.DECRYPT_MODE, salt).doFinal(sealed), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cipher(int mode, byte[] salt) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(PASSPHRASE.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        byte[] password = hex.toString().getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream derived = new ByteArrayOutputStream();
        byte[] last = new byte[0];
        while (derived.size() < 48) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(last);
            md5.update(password);
            md5.update(salt);
            last = md5.digest();
            derived.write(last);
        }
        byte[] keyAndIv = derived.toByteArray();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyAndIv, 0, 32, "AES"), new IvParameterSpec(keyAndIv, 32, 16));
        return cipher;
    }

    /** One session connected over the WebSocket. */
    final class Client implements Runnable {
        private final Socket socket;
        private final boolean older; // the older screens' socket: plain text frames, by uname
        private OutputStream out;
        private String ip;
        private String token; // the app's own socket: its token, in place of ip
        private String uname;

        Client(Socket socket, boolean older) {
            this.socket = socket;
            this.older = older;
        }

        @Override
        public void run() {
            try {
                InputStream in = socket.getInputStream();
                out = socket.getOutputStream();
                if (!handshake(in)) {
                    close();
                    return;
                }
                if (uname != null) {
                    olderClients.put(uname, this);
                } else if (token != null) {
                    appClients.put(token, this);
                } else {
                    clients.put(ip, this);
                }
                while (running && !socket.isClosed()) {
                    Frame frame = CloudMachineServer.readFrame(in);
                    if (frame == null || frame.opcode == 0x8) {
                        if (frame != null && older) { // the app's close, answered with a close
                            writeFrame(0x8, frame.payload);
                        }
                        break;
                    } else if (frame.opcode == 0x9) {
                        writeFrame(0xA, frame.payload);
                    } else if (frame.opcode == 0x2 && frame.payload.length > 4) {
                        byte[] payload = frame.payload;
                        int textLength = ByteBuffer.wrap(payload, 0, 4).getInt();
                        onMessage(decrypt(new String(payload, 4, Math.min(textLength, payload.length - 4), StandardCharsets.US_ASCII)));
                    } else if (frame.opcode == 0x1 && older) {
                        JsonObject message = JsonParser.parseString(new String(frame.payload, StandardCharsets.UTF_8)).getAsJsonObject();
                        if ("get_online".equals(message.get("type").getAsString())) { // keep-alive: answered in kind
                            JsonObject online = new JsonObject();
                            online.addProperty("type", "get_online");
                            send(online.toString());
                        } // confirm_msgid: the notice was received
                    }
                }
            } catch (IOException | RuntimeException ignored) {
                // the session is gone
            }
            close();
        }

        /**
         * Accepts GET /ipClient?ip=... (or the app's GET /?token=Bearer ..., or on the older port a query with uname=...)
         * with a WebSocket key; anything else gets 400.
         */
        private boolean handshake(InputStream in) throws IOException {
            String request = CloudMachineServer.readHeaders(in);
            String[] lines = request.split("\r\n");
            String target = lines.length > 0 ? lines[0].split(" ")[1] : "";
            if (older) {
                for (String pair : target.substring(target.indexOf('?') + 1).split("&")) {
                    if (pair.startsWith("uname=") && pair.length() > "uname=".length()) {
                        uname = URLDecoder.decode(pair.substring("uname=".length()), "UTF-8");
                        return CloudMachineServer.answerHandshake(request, out);
                    }
                }
            } else if (target.startsWith("/ipClient?ip=")) {
                ip = URLDecoder.decode(target.substring("/ipClient?ip=".length()), "UTF-8");
            } else if (target.startsWith("/?token=Bearer")) {
                token = URLDecoder.decode(target.substring("/?token=".length()), "UTF-8").substring("Bearer ".length());
                return CloudMachineServer.answerHandshake(request, out);
            }
            if (ip == null || ip.isEmpty()) {
                out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return false;
            }
            return CloudMachineServer.answerHandshake(request, out);
        }

        /** The app's framing: length, then the encrypted text, in one binary frame (the older socket: plain text). */
        boolean send(String json) {
            try {
                if (older) {
                    writeFrame(0x1, json.getBytes(StandardCharsets.UTF_8));
                    return true;
                }
                byte[] text = encrypt(json).getBytes(StandardCharsets.US_ASCII);
                ByteBuffer frame = ByteBuffer.allocate(text.length + 4);
                frame.putInt(text.length);
                frame.put(text);
                writeFrame(0x2, frame.array());
                return true;
            } catch (IOException e) {
                close();
                return false;
            }
        }

        private synchronized void writeFrame(int opcode, byte[] payload) throws IOException {
            CloudMachineServer.writeFrame(out, opcode, payload);
        }

        void close() {
            if (ip != null) {
                clients.remove(ip, this);
            }
            if (token != null) {
                appClients.remove(token, this);
            }
            if (uname != null) {
                olderClients.remove(uname, this);
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
