// Stand-in for the IM WebSocket server the remote computer tab's socket (app.imwebsocket.MyWebSocketService)
// connects to: a server that can't be had, whose address is nowhere in the app (the app reads it from the
// system property imwebsocket.url). On loopback it takes the socket (the user's token and the bound device id
// in the query), keeps the text frames the app sends, pushes text frames to it, and answers a close with a
// close. It uses the WebSocket pieces of streamserver.CloudMachineServer.
package imserver;

import streamserver.CloudMachineServer;
import streamserver.CloudMachineServer.Frame;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ImServer {

    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final List<String> received = Collections.synchronizedList(new ArrayList<>());
    private final List<Integer> closeCodes = Collections.synchronizedList(new ArrayList<>());
    private final List<Client> clients = new CopyOnWriteArrayList<>();
    private ServerSocket serverSocket;

    /** Binds 127.0.0.1 on a free port and starts taking connections. */
    public synchronized void start() throws IOException {
        serverSocket = new ServerSocket();
        serverSocket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0));
        Thread acceptor = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Client client = new Client(serverSocket.accept());
                    new Thread(client, "imserver-client").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "imserver-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public synchronized void stop() {
        try {
            if (serverSocket != null) serverSocket.close();
        } catch (IOException ignored) {
        }
        for (Client client : clients) client.close();
    }

    /** The address to give the app (its imwebsocket.url). */
    public String url() {
        return "ws://127.0.0.1:" + serverSocket.getLocalPort() + "/im";
    }

    /** The request target (path and query) of each socket the app opened. */
    public List<String> requests() {
        synchronized (requests) { return new ArrayList<>(requests); }
    }

    /** The text frames the app sent. */
    public List<String> received() {
        synchronized (received) { return new ArrayList<>(received); }
    }

    /** The close codes the app sent. */
    public List<Integer> closeCodes() {
        synchronized (closeCodes) { return new ArrayList<>(closeCodes); }
    }

    public int connectedClients() {
        return clients.size();
    }

    /** Sends every open socket a text frame. */
    public void push(String text) throws IOException {
        for (Client client : clients) client.write(1, text.getBytes(StandardCharsets.UTF_8));
    }

    private final class Client implements Runnable {
        private final Socket socket;
        private OutputStream out;

        Client(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            try {
                InputStream in = socket.getInputStream();
                String request = CloudMachineServer.readHeaders(in);
                out = socket.getOutputStream();
                if (!CloudMachineServer.answerHandshake(request, out)) {
                    socket.close();
                    return;
                }
                String[] firstLine = request.split("\r\n")[0].split(" ");
                requests.add(firstLine.length > 1 ? firstLine[1] : "");
                clients.add(this);
                Frame frame;
                while ((frame = CloudMachineServer.readFrame(in)) != null) {
                    if (frame.opcode == 1) {
                        received.add(new String(frame.payload, StandardCharsets.UTF_8));
                    } else if (frame.opcode == 9) {
                        write(10, frame.payload);
                    } else if (frame.opcode == 8) {
                        closeCodes.add(frame.payload.length >= 2
                                ? ((frame.payload[0] & 0xFF) << 8) | (frame.payload[1] & 0xFF) : 1005);
                        write(8, frame.payload);
                        break;
                    }
                }
            } catch (IOException ignored) {
            } finally {
                close();
            }
        }

        synchronized void write(int opcode, byte[] payload) throws IOException {
            CloudMachineServer.writeFrame(out, opcode, payload);
        }

        void close() {
            clients.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
