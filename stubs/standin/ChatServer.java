/*
 * Stand-in for the app's chat server, which can't be had: on 127.0.0.1, a TCP server for the chat
 * socket and an HTTP server for its files. Each socket frame is the JSON's length in 4 digits, then
 * the JSON. login registers the connection under params.account and is answered {"status":"0"}
 * (or "1" without an account); the account's queued messages follow the client's next frame (its
 * heartbeat, live, if nothing else); a transfer is acknowledged to its sender by serial ("1" when the
 * sender is not logged in or names no one) and delivered to each account in to.list, or queued until
 * that account logs in; live is ignored; logout is answered and unregisters. Frames go out one at a
 * time per connection, a little apart. HTTP: POST /upload stores the multipart part fss_file under a
 * new id and answers {"status":"2","value":"{\"Fileid\":\"<id>\"}"}; GET /read/<id> gives the bytes back.
 * Everything is kept in memory; the pictures in stubs/standin/files/chat are there from the start. Start: java ... standin.ChatServer [socketPort filePort] (5150 5155).
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class ChatServer {

    private final ServerSocket socket;
    private final HttpServer http;
    /** account → its live connection */
    private final Map<String, Client> online = new ConcurrentHashMap<>();
    /** account → frames waiting for it to log in */
    private final Map<String, List<String>> queued = new ConcurrentHashMap<>();
    /** file id → bytes */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    /** Servers on 127.0.0.1 (0 = a free port), not yet started. */
    public ChatServer(int socketPort, int filePort) throws IOException {
        socket = new ServerSocket(socketPort, 50, InetAddress.getLoopbackAddress());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), filePort), 0);
        http.createContext("/upload", this::upload);
        http.createContext("/read/", this::read);
        File[] seeded = ApiServer.DIR.resolve("files/chat").toFile().listFiles();
        for (File f : seeded == null ? new File[0] : seeded) {// pictures the seed's chat history names
            files.put(f.getName(), Files.readAllBytes(f.toPath()));
        }
    }

    public static void main(String[] args) throws IOException {
        ChatServer server = new ChatServer(args.length > 0 ? Integer.parseInt(args[0]) : 5150,
                args.length > 1 ? Integer.parseInt(args[1]) : 5155);
        server.start();
        System.out.println("chat stand-in on 127.0.0.1:" + server.socketPort() + ", files on " + server.fileServer());
    }

    public void start() {
        http.start();
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    new Client(socket.accept()).start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "chat-accept");
        accept.setDaemon(true);
        accept.start();
    }

    public void stop() {
        http.stop(0);
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        for (Client c : online.values()) {
            c.close();
        }
    }

    public int socketPort() {
        return socket.getLocalPort();
    }

    /** http://127.0.0.1:port/, the file server the app reads from */
    public String fileServer() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public boolean isOnline(String account) {
        return online.containsKey(account);
    }

    /** Server-initiated frames, e.g. {"cmd":"close"} or a logout with its reason. */
    public boolean send(String account, JSONObject frame) {
        Client c = online.get(account);
        if (c != null) {
            c.send(frame);
        }
        return c != null;
    }

    public byte[] file(String id) {
        return files.get(id);
    }

    private void handle(Client client, JSONObject frame) {
        String cmd = frame.getString("cmd");
        JSONObject params = frame.getJSONObject("params");
        JSONObject reply = new JSONObject();
        reply.put("cmd", cmd);
        reply.put("type", "response");
        reply.put("ver", "1.3");
        reply.put("serial", frame.getString("serial"));
        if ("login".equals(cmd)) {
            String account = params == null ? null : params.getString("account");
            boolean ok = account != null && !account.isEmpty();
            if (ok) {
                client.account = account;
                Client old = online.put(account, client);
                if (old != null && old != client) {
                    old.send(JSON.parseObject("{\"cmd\":\"logout\",\"type\":\"request\",\"reason\":\"1\"}"));
                }
            }
            client.send(status(reply, ok));
            client.loggedIn = ok;
            return;
        }
        if (client.loggedIn) {// the app's first frame after its login reply: what waited for it follows
            client.loggedIn = false;
            List<String> waiting = queued.remove(client.account);
            for (String f : waiting == null ? new ArrayList<String>() : waiting) {
                client.send(JSON.parseObject(f));
            }
        }
        if ("transfer".equals(cmd) && "request".equals(frame.getString("type"))) {
            JSONObject to = frame.getJSONObject("to");
            String list = to == null ? null : to.getString("list");
            boolean ok = client.account != null && list != null && !list.isEmpty() && params != null;
            client.send(status(reply, ok));
            for (String account : ok ? list.split(",") : new String[0]) {
                JSONObject delivery = new JSONObject();
                delivery.put("cmd", "transfer");
                delivery.put("type", "request");
                delivery.put("ver", "1.3");
                delivery.put("serial", frame.getString("serial"));
                delivery.put("date", String.valueOf(System.currentTimeMillis()));
                delivery.put("from", client.account);
                delivery.put("to", JSON.parseObject("{\"type\":\"peer\"}").fluentPut("list", account));
                delivery.put("params", new JSONObject().fluentPut("encode", "base64")
                        .fluentPut("body", params.getString("body")).fluentPut("status", "0"));
                if (!send(account, delivery)) {
                    queued.computeIfAbsent(account, k -> new ArrayList<>()).add(delivery.toJSONString());
                }
            }
        } else if ("logout".equals(cmd)) {
            client.send(status(reply, true));
            if (client.account != null) {
                online.remove(client.account, client);
            }
        }
    }

    private static JSONObject status(JSONObject reply, boolean ok) {
        return reply.fluentPut("params", new JSONObject().fluentPut("status", ok ? "0" : "1"));
    }

    /** One connection: a reader thread, and a writer sending one frame at a time. */
    private class Client extends Thread {
        final Socket s;
        final BlockingQueue<String> out = new LinkedBlockingQueue<>();
        volatile String account;
        /** logged in, and nothing sent since: queued frames wait for the next frame */
        volatile boolean loggedIn;

        Client(Socket s) {
            this.s = s;
            setDaemon(true);
        }

        void send(JSONObject frame) {
            out.add(frame.toJSONString());
        }

        void close() {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }

        @Override
        public void run() {
            Thread writer = new Thread(() -> {
                try {
                    OutputStream os = s.getOutputStream();
                    while (true) {
                        String json = out.take();
                        os.write((String.format("%04d", json.length()) + json).getBytes(StandardCharsets.UTF_8));
                        os.flush();
                        Thread.sleep(150);
                    }
                } catch (Exception e) {
                    // the connection or the server has gone
                }
            });
            writer.setDaemon(true);
            try {
                s.setTcpNoDelay(true);
                writer.start();
                Reader in = new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8);
                while (true) {
                    char[] head = readChars(in, 4);
                    if (head == null) {
                        break;
                    }
                    char[] json = readChars(in, Integer.parseInt(new String(head)));
                    if (json == null) {
                        break;
                    }
                    synchronized (ChatServer.this) {
                        handle(this, JSON.parseObject(new String(json)));
                    }
                }
            } catch (IOException | RuntimeException e) {
                // a broken frame ends the connection
            } finally {
                if (account != null) {
                    online.remove(account, this);
                }
                writer.interrupt();
                close();
            }
        }
    }

    private static char[] readChars(Reader in, int n) throws IOException {
        char[] buffer = new char[n];
        for (int got = 0; got < n; ) {
            int r = in.read(buffer, got, n - got);
            if (r < 0) {
                return null;
            }
            got += r;
        }
        return buffer;
    }

    private void upload(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        byte[] file = type == null || !type.contains("boundary=") ? null
                : part(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), "fss_file");
        String reply = "{\"status\":\"1\"}";
        if (file != null) {
            String id = UUID.randomUUID().toString().replace("-", "");
            files.put(id, file);
            reply = new JSONObject().fluentPut("status", "2")
                    .fluentPut("value", new JSONObject().fluentPut("Fileid", id).toJSONString()).toJSONString();
        }
        answer(exchange, 200, "application/json; charset=UTF-8", reply.getBytes(StandardCharsets.UTF_8));
    }

    private void read(HttpExchange exchange) throws IOException {
        byte[] file = files.get(exchange.getRequestURI().getPath().substring("/read/".length()));
        if (file == null) {
            answer(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
        } else {
            answer(exchange, 200, "application/octet-stream", file);
        }
    }

    /** The bytes of the multipart part with the given name, or null. */
    private static byte[] part(byte[] body, String boundary, String name) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        for (int at = text.indexOf(delimiter); at >= 0; ) {
            int next = text.indexOf("\r\n" + delimiter, at + delimiter.length());
            int headersEnd = text.indexOf("\r\n\r\n", at);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                return null;
            }
            String headers = text.substring(at, headersEnd);
            if (headers.contains("name=\"" + name + "\"")) {
                return text.substring(headersEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            }
            at = next + 2;
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void answer(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }
}
