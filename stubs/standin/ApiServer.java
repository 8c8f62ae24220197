/*
 * Stand-in for the app's API server, which can't be had: a small HTTP server on 127.0.0.1 that answers
 * the routes RequestService calls (path "/<RequestService member name>", form or query parameters)
 * from the records in seed.json and what the app has posted since (kept in memory only), in the shape
 * the app decodes: {"data": ...} on success, {"errorMsg":{"id":..,"msg":..},"data":""} on failure.
 * As the app's handshake expects, it hands out an RSA public key, keeps each install's AES key from
 * setAes (by sn), answers "0004" on an encrypted route while it has none, encrypts "data" with it
 * (AES/ECB/PKCS5Padding, key = MD5 of the key text, sent as hex) and answers "0001" to a loginkey it
 * did not give out. Routes live in per-area classes, each adding its own to the map in the constructor.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ApiServer {

    /** Folder of seed.json and files/ (default: stubs/standin under the working directory). */
    static final Path DIR = Paths.get(System.getProperty("standin.dir", "stubs/standin"));

    /** Routes answered plain: the handshake, the HTTPS calls and those Controller never decrypts. */
    static final Set<String> PLAIN = new HashSet<>(Arrays.asList("getPublicsecret", "setAes", "customLogin",
            "loginHttps", "customRegister", "registerHttps", "customPwd", "customVerification", "customBind",
            "getHotWords", "updateCheck", "upload", "workBoxChildApp", "getImGroupList", "getRoamingMessage",
            "getGroupRoamingMessage", "uploadImg"));
    /** GET routes Controller decodes as they come: the payload is the whole body. */
    static final Set<String> BARE = new HashSet<>(Arrays.asList("updateCheck", "upload", "workBoxChildApp",
            "getImGroupList", "getRoamingMessage", "getGroupRoamingMessage"));
    /** Routes a loginkey the server doesn't know does not stop. */
    static final Set<String> OPEN = new HashSet<>(Arrays.asList("getPublicsecret", "setAes", "updateCheck",
            "customLogin", "loginHttps", "customRegister", "registerHttps", "customPwd", "customVerification"));

    static {
        // upload sends a whole image as Base64 in the query; the JDK server allows 384 KB of header
        if (System.getProperty("sun.net.httpserver.maxReqHeaderSize") == null) {
            System.setProperty("sun.net.httpserver.maxReqHeaderSize", String.valueOf(32 << 20));
        }
    }

    /** One route: the payload of its success reply (JSONObject, JSONArray, String or number). */
    public interface Route {
        Object answer(Call call) throws Failure;
    }

    /** A reply {"errorMsg":{"id":..,"msg":..}}, with data when a route gives some (e.g. what is missing). */
    public static class Failure extends Exception {
        final String id;
        final Object data;

        public Failure(String id, String msg) {
            this(id, msg, null);
        }

        public Failure(String id, String msg, Object data) {
            super(msg);
            this.id = id;
            this.data = data;
        }
    }

    /** One request: its parameters, the install (sn) and the logged-in user, if any. */
    public static class Call {
        public final ApiServer server;
        public final Map<String, String> params;
        public final String sn;
        public final JSONObject user;

        Call(ApiServer server, Map<String, String> params, String sn, JSONObject user) {
            this.server = server;
            this.params = params;
            this.sn = sn;
            this.user = user;
        }

        public String param(String name) {
            return params.get(name);
        }
    }

    /** The seed's records by kind ("users", "organizations", ...), and what the app has posted. */
    public final JSONObject store;
    final Map<String, Route> routes = new HashMap<>();
    /** sn → the install's AES key */
    final Map<String, String> keys = new ConcurrentHashMap<>();
    /** loginkey → user record */
    final Map<String, JSONObject> sessions = new ConcurrentHashMap<>();
    final KeyPair rsa;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    /** A server on 127.0.0.1:port (0 = a free port), not yet started. */
    public ApiServer(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        // "{base}" in the seed stands for this server's own address
        String seed = new String(Files.readAllBytes(DIR.resolve("seed.json")), StandardCharsets.UTF_8);
        store = JSON.parseObject(seed.replace("{base}", base()));
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        rsa = generator.generateKeyPair();
        StartRoutes.register(routes);
        ChatRoutes.register(routes);
        CourseRoutes.register(routes);
        AccountRoutes.register(routes);
        ExamRoutes.register(routes);
        ForumRoutes.register(routes);
        MediaRoutes.register(routes);
        HomeRoutes.register(routes);
        NoteRoutes.register(routes);
        OrderRoutes.register(routes);
        OrgRoutes.register(routes);
        SearchRoutes.register(routes);
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port/, what RequestService.BASE_URL should be */
    public String base() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The records of one kind, made empty when the seed has none. */
    public JSONArray list(String kind) {
        JSONArray list = store.getJSONArray(kind);
        if (list == null) {
            list = new JSONArray();
            store.put(kind, list);
        }
        return list;
    }

    /** The first record of the kind whose field equals value, or null. */
    public JSONObject find(String kind, String field, String value) {
        if (value == null) {
            return null;
        }
        for (Object o : list(kind)) {
            if (value.equals(((JSONObject) o).getString(field))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** A user record as the app sees it: a copy without the password. */
    public JSONObject member(JSONObject user) {
        JSONObject copy = (JSONObject) user.clone();
        copy.remove("password");
        return copy;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                JSONObject upload;
                synchronized (this) {
                    upload = find("uploads", "uuid", path.substring(7));
                }
                if (upload != null) {
                    send(exchange, 200, "application/octet-stream", java.util.Base64.getDecoder().decode(upload.getString("base64")));
                    return;
                }
                Path file = DIR.resolve("files").normalize().resolve(path.substring(7)).normalize();
                if (file.startsWith(DIR.resolve("files").normalize()) && Files.isRegularFile(file)) {
                    String type = Files.probeContentType(file);
                    send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
                } else {
                    send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            String name = path.substring(1);
            Route route = routes.get(name);
            if (route == null) {
                send(exchange, 404, "text/plain", ("no route " + name).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = new HashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            }
            send(exchange, 200, "application/json; charset=UTF-8", reply(name, route, params).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private String reply(String name, Route route, Map<String, String> params) throws Exception {
        String sn = params.get("sn");
        String key = sn == null ? null : keys.get(sn);
        boolean plain = PLAIN.contains(name);
        JSONObject reply = new JSONObject();
        try {
            JSONObject user = null;
            String loginkey = loginkey(params.get("origin"));
            if (loginkey != null && !loginkey.isEmpty()) {
                user = sessions.get(loginkey);
                if (user == null && !OPEN.contains(name)) {
                    throw new Failure("0001", "抱歉，登录已失效，请重新登录");
                }
            }
            if (!plain && key == null) {
                throw new Failure("0004", "安全密钥已失效，请重试");
            }
            Object data;
            synchronized (this) {
                data = route.answer(new Call(this, params, sn, user));
            }
            if (data == null) {
                data = "";
            }
            if (BARE.contains(name)) {
                return JSON.toJSONString(data);
            }
            reply.put("data", plain ? data : encrypt(data instanceof String ? (String) data : JSON.toJSONString(data), key));
        } catch (Failure f) {
            JSONObject error = new JSONObject();
            error.put("id", f.id);
            error.put("msg", f.getMessage());
            reply.put("errorMsg", error);
            reply.put("data", f.data == null ? "" : plain ? f.data : encrypt(JSON.toJSONString(f.data), key));
        }
        return reply.toJSONString();
    }

    private static String loginkey(String origin) {
        try {
            return origin == null ? null : JSON.parseObject(origin).getString("loginkey");
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** AES/ECB/PKCS5Padding under MD5(key), as hex: what AESCoder.decrypt undoes. */
    static String encrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(
                MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "AES"));
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static void parse(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Starts the server on the port given (default 8090), and the chat stand-in on its default ports, until the process is stopped. */
    public static void main(String[] args) throws Exception {
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        server.start();
        System.out.println("Stand-in API server at " + server.base() + " (seed " + DIR.resolve("seed.json") + ")");
        ChatServer.main(new String[0]);
    }
}
