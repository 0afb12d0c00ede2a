// Stand-in for the older screens' socket server (a server that can't be had): WebSocketUtil opens
// ws://ws.service.example:9504?uname=<account>&type=1 (ws.test.service.example in the test environment), which the
// hosts file sends to loopback. On 127.0.0.1:9504 it takes the socket of each account named in the query, answers the
// app's keep-alive (get_online) in kind, takes its confirm_msgid, and sends the account the notices the API stand-in's
// state gives rise to (push_single_queueing when the queue's turn comes, push_single_restart_finish when a cloud PC has
// restarted): text frames of JSON {"type", "data"}, as WebSocketHandle reads them. It uses the WebSocket pieces of
// streamserver.CloudMachineServer.
package olderpushserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import streamserver.CloudMachineServer;
import streamserver.CloudMachineServer.Frame;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class OlderPushServer {
    public static final int PORT = 9504;

    private static OlderPushServer instance;

    private final ServerSocket serverSocket;
    private final Map<String, Client> clients = new ConcurrentHashMap<>(); // by the query's uname

    private OlderPushServer(ServerSocket serverSocket) {
        this.serverSocket = serverSocket;
    }

    public static synchronized OlderPushServer start() throws IOException {
        if (instance != null) {
            return instance;
        }
        ServerSocket socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT));
        OlderPushServer server = new OlderPushServer(socket);
        Thread accept = new Thread(server::acceptLoop, "older-push-stand-in");
        accept.setDaemon(true);
        accept.start();
        instance = server;
        return server;
    }

    public static synchronized void stop() {
        if (instance != null) {
            try {
                instance.serverSocket.close();
            } catch (IOException ignored) {
            }
            for (Client client : instance.clients.values()) {
                client.close();
            }
            instance = null;
        }
    }

    /** The running stand-in, or null (the API stand-in sends its notices through it). */
    public static synchronized OlderPushServer running() {
        return instance;
    }

    /** Whether the socket of this account is open. */
    public boolean isConnected(String uname) {
        return clients.containsKey(uname);
    }

    /** Sends the socket of this account {"type": type, "data": data}; false when that socket is not open. */
    public boolean push(String uname, String type, JsonObject data) {
        Client client = clients.get(uname);
        if (client == null) {
            return false;
        }
        JsonObject message = new JsonObject();
        message.addProperty("type", type);
        message.add("data", data);
        return client.send(message.toString());
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Thread t = new Thread(new Client(serverSocket.accept()), "older-push-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private final class Client implements Runnable {
        private final Socket socket;
        private OutputStream out;
        private String uname;

        Client(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            try {
                InputStream in = socket.getInputStream();
                out = socket.getOutputStream();
                String request = CloudMachineServer.readHeaders(in);
                String target = request.split("\r\n")[0].split(" ")[1];
                for (String pair : target.substring(target.indexOf('?') + 1).split("&")) {
                    if (pair.startsWith("uname=")) {
                        uname = URLDecoder.decode(pair.substring("uname=".length()), "UTF-8");
                    }
                }
                if (uname == null || uname.isEmpty()) { // a socket of no account is refused
                    out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    return;
                }
                if (!CloudMachineServer.answerHandshake(request, out)) {
                    return;
                }
                clients.put(uname, this);
                Frame frame;
                while ((frame = CloudMachineServer.readFrame(in)) != null) {
                    if (frame.opcode == 0x8) { // the app's close, answered with a close
                        write(0x8, frame.payload);
                        break;
                    } else if (frame.opcode == 0x9) {
                        write(0xA, frame.payload);
                    } else if (frame.opcode == 0x1) {
                        JsonObject message = JsonParser.parseString(new String(frame.payload, StandardCharsets.UTF_8)).getAsJsonObject();
                        if ("get_online".equals(message.get("type").getAsString())) { // keep-alive: answered in kind
                            JsonObject online = new JsonObject();
                            online.addProperty("type", "get_online");
                            send(online.toString());
                        } // confirm_msgid: the notice was received
                    }
                }
            } catch (IOException | RuntimeException ignored) {
                // the socket is gone
            } finally {
                close();
            }
        }

        boolean send(String json) {
            try {
                write(0x1, json.getBytes(StandardCharsets.UTF_8));
                return true;
            } catch (IOException e) {
                close();
                return false;
            }
        }

        private synchronized void write(int opcode, byte[] payload) throws IOException {
            CloudMachineServer.writeFrame(out, opcode, payload);
        }

        void close() {
            if (uname != null) {
                clients.remove(uname, this);
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
