// Stand-in for the app's cloud servers (accounts, web pages, inbox, payments, sync and the update
// server), which cannot be reached here: one HTTP server on loopback that really keeps users,
// tokens, profiles and their images, devices, web sessions, inbox messages, payment orders, sync
// commits and device tokens in memory, and answers with the JSON shapes of the app's models.
// The app is pointed at it with the system property cloud.server (DateUtils.SERVER_PROPERTY):
//   accounts, web pages, inbox  <server>/api/v1/..., <server>/m/..., <server>/files/...
//   payments                    <server>/api/v1/payments/...
//   sync                        <server>/api/sync/pull, <server>/api/sync/push
//   update server               <server>/updates/api/<app>/version|honored|device_token|...
// Payments: an order is paid only when the payment provider says so (markOrderPaid, what the
// provider's notification does); only then does verify report ibtr_pro.
package standin;

import com.calvotro.clhaze.CLHaze;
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
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CloudStandIn {
    public static final int UPLOAD_PER_PAGE = 50;

    public final HttpServer server;
    public final String base;
    private final Gson gson = new Gson();

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> tokens = new HashMap<>();
    public final Map<String, String> webSessions = new HashMap<>();
    public final Map<String, Map<String, String>> devices = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    public final Map<String, Order> orders = new HashMap<>();
    public final List<Map<String, String>> deviceTokens = new ArrayList<>();
    /** The headers of the last request, as the server saw them. */
    public final Map<String, String> lastHeaders = new HashMap<>();
    public int latestVersion = 6;
    public JsonObject versionNotice;
    public String honoredJson = "{}";

    public static class User {
        public String username, email, password, nickname, avatar, cover, bio, location;
        public boolean paid;
        public final List<JsonObject> inbox = new ArrayList<>();
        public final List<JsonObject> commits = new ArrayList<>();
        public final Set<String> trumpIds = new HashSet<>();
    }

    public static class Order {
        public String id, username, product;
        public boolean paid;
    }

    public CloudStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        base = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    /** Starts on a free port and points this JVM's app at it. */
    public static CloudStandIn startForApp() throws IOException {
        CloudStandIn standIn = new CloudStandIn(0);
        standIn.server.start();
        System.setProperty("cloud.server", standIn.base);
        return standIn;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        CloudStandIn standIn = new CloudStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        standIn.server.start();
        System.out.println("cloud stand-in at " + standIn.base);
    }

    // ---- what the payment provider and the operators do ----

    /** The payment provider's notification that the order was paid. */
    public synchronized void markOrderPaid(String orderId) {
        Order order = orders.get(orderId);
        if (order != null) order.paid = true;
    }

    public synchronized void postInbox(String username, String title, String summary) {
        User user = users.get(username);
        JsonObject entry = new JsonObject();
        entry.addProperty("token", UUID.randomUUID().toString());
        entry.addProperty("title", title);
        entry.addProperty("summary", summary);
        entry.addProperty("published_at", System.currentTimeMillis() / 1000L);
        entry.addProperty("read", false);
        entry.addProperty("url", base + "/m/inbox/" + entry.get("token").getAsString());
        entry.addProperty("user_username", username);
        entry.addProperty("user_nickname", user.nickname);
        user.inbox.add(0, entry);
    }

    // ---- HTTP ----

    static final class Reply {
        final int code;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new HashMap<>();

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    static Reply json(int code, Object body) {
        return new Reply(code, "application/json", String.valueOf(body).getBytes(StandardCharsets.UTF_8));
    }

    static Reply html(int code, String body) {
        return new Reply(code, "text/html; charset=utf-8",
                ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    static JsonObject alert(String message) {
        JsonObject alert = new JsonObject();
        alert.addProperty("title", "");
        alert.addProperty("message", message);
        JsonObject out = new JsonObject();
        out.add("alert", alert);
        out.addProperty("success", false);
        return out;
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            synchronized (this) {
                lastHeaders.clear();
                for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                    lastHeaders.put(h.getKey(), h.getValue().get(0));
                }
                reply = route(ex, ex.getRequestMethod(), ex.getRequestURI().getPath(), query(ex.getRequestURI().getRawQuery()),
                        readAll(ex.getRequestBody()));
            }
        } catch (RuntimeException e) {
            reply = json(400, alert(String.valueOf(e.getMessage())));
        }
        ex.getResponseHeaders().putAll(toLists(reply.headers));
        if (reply.body == null) {
            ex.sendResponseHeaders(reply.code, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.code, reply.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        }
        ex.close();
    }

    private static Map<String, List<String>> toLists(Map<String, String> headers) {
        Map<String, List<String>> out = new HashMap<>();
        for (Map.Entry<String, String> e : headers.entrySet()) {
            List<String> values = new ArrayList<>();
            values.add(e.getValue());
            out.put(e.getKey(), values);
        }
        return out;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            try {
                out.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return out;
    }

    private Reply route(HttpExchange ex, String method, String path, Map<String, String> q, byte[] body) throws IOException {
        Matcher m;
        if (path.startsWith("/updates/api/")) return update(method, path, q, body);
        if (path.startsWith("/api/sync/")) return sync(ex, path, q, body);
        if (path.startsWith("/files/")) {
            byte[] data = files.get(path.substring("/files/".length()));
            return data == null ? html(404, "not found") : new Reply(200, "image/png", data);
        }
        if (path.startsWith("/m/")) return page(ex, path);
        if (method.equals("POST") && path.equals("/api/v1/users")) return register(form(body));
        if (method.equals("POST") && path.equals("/api/v1/users/sign_in")) return signIn(form(body));
        User user = authenticated(ex, q);
        if (user == null) return json(401, alert("sign in again"));
        if (method.equals("GET") && path.equals("/api/v1/users/me")) return json(200, me(user));
        if (method.equals("PUT") && path.equals("/api/v1/users/me")) return updateUser(user, form(body));
        if (method.equals("POST") && path.equals("/api/v1/users/me/images")) return images(ex, user, body);
        if (method.equals("DELETE") && path.equals("/api/v1/users/sign_out")) {
            tokens.values().remove(user.username);
            return json(200, "{\"success\":true}");
        }
        if ((m = Pattern.compile("/api/v1/devices/([^/]+)/session").matcher(path)).matches()) {
            String session = UUID.randomUUID().toString();
            webSessions.put(session, user.username);
            JsonObject out = new JsonObject();
            out.addProperty("success", true);
            out.addProperty("domain", InetAddress.getLoopbackAddress().getHostAddress());
            out.addProperty("m_session", session);
            return json(200, out);
        }
        if ((m = Pattern.compile("/api/v1/devices/([^/]+)").matcher(path)).matches()) {
            Map<String, String> device = form(body);
            device.put("username", user.username);
            devices.put(m.group(1), device);
            return json(200, "{\"success\":true}");
        }
        if (method.equals("GET") && path.equals("/api/v1/inbox")) return json(200, inbox(user));
        if ((m = Pattern.compile("/api/v1/inbox/([^/]+)/read").matcher(path)).matches()) {
            for (JsonObject entry : user.inbox) {
                if (entry.get("token").getAsString().equals(m.group(1))) entry.addProperty("read", true);
            }
            return json(200, "{\"success\":true}");
        }
        if ((m = Pattern.compile("/api/v1/payments/([^/]*)/(order|verify)").matcher(path)).matches()) {
            return m.group(2).equals("order") ? order(user, m.group(1)) : verify(user, form(body));
        }
        return json(404, alert("no such call"));
    }

    private User authenticated(HttpExchange ex, Map<String, String> q) {
        String token = ex.getRequestHeaders().getFirst("IC-Auth-Token");
        if (token == null || token.isEmpty()) token = q.get("auth_token");
        String username = token == null ? null : tokens.get(token);
        return username == null ? null : users.get(username);
    }

    private Map<String, String> form(byte[] body) {
        Map<String, String> out = new HashMap<>();
        if (body.length == 0) return out;
        JsonElement tree = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
        if (!tree.isJsonObject()) return out;
        for (Map.Entry<String, JsonElement> e : tree.getAsJsonObject().entrySet()) {
            if (!e.getValue().isJsonNull()) out.put(e.getKey(), e.getValue().getAsString());
        }
        return out;
    }

    // ---- accounts ----

    private Reply register(Map<String, String> f) {
        String email = f.get("user[email]"), username = f.get("user[username]"), password = f.get("user[password]");
        if (email == null || username == null || password == null) return json(422, alert("missing fields"));
        if (!password.equals(f.get("user[confirm_password]"))) return json(422, alert("passwords differ"));
        for (User u : users.values()) {
            if (u.username.equalsIgnoreCase(username)) return json(422, alert("username taken"));
            if (u.email.equalsIgnoreCase(email)) return json(422, alert("email taken"));
        }
        User user = new User();
        user.username = username;
        user.email = email;
        user.password = password;
        user.nickname = username;
        users.put(username, user);
        postInbox(username, "Welcome", "Your account is ready.");
        return signedIn(user);
    }

    private Reply signIn(Map<String, String> f) {
        String login = f.get("user[login]");
        for (User u : users.values()) {
            if ((u.username.equalsIgnoreCase(String.valueOf(login)) || u.email.equalsIgnoreCase(String.valueOf(login)))
                    && u.password.equals(f.get("user[password]"))) {
                return signedIn(u);
            }
        }
        return json(422, alert("wrong name or password"));
    }

    private Reply signedIn(User user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.username);
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("auth_token", token);
        out.add("user", userJson(user));
        return json(200, out);
    }

    private JsonObject userJson(User user) {
        JsonObject out = new JsonObject();
        out.addProperty("username", user.username);
        out.addProperty("nickname", user.nickname);
        out.addProperty("avatar", user.avatar);
        out.addProperty("cover", user.cover);
        JsonObject info = new JsonObject();
        info.addProperty("bio", user.bio);
        info.addProperty("location", user.location);
        out.add("info", info);
        return out;
    }

    private JsonObject me(User user) {
        JsonObject out = new JsonObject();
        out.add("user", userJson(user));
        JsonObject products = new JsonObject();
        products.addProperty("ibtr_pro", user.paid ? 1 : 0);
        out.add("products_info", products);
        return out;
    }

    private Reply updateUser(User user, Map<String, String> f) {
        if (f.containsKey("user[nickname]")) user.nickname = f.get("user[nickname]");
        if (f.containsKey("user[info[bio]]")) user.bio = f.get("user[info[bio]]");
        if (f.containsKey("user[info[location]]")) user.location = f.get("user[info[location]]");
        JsonObject out = new JsonObject();
        out.add("user", userJson(user));
        return json(200, out);
    }

    /** One multipart part named avatar or cover holding the image. */
    private Reply images(HttpExchange ex, User user, byte[] body) {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher b = Pattern.compile("boundary=([^;]+)").matcher(String.valueOf(type));
        if (!b.find()) return json(400, alert("not multipart"));
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + b.group(1))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([a-z]+)\"").matcher(part);
            if (split < 0 || !name.find()) continue;
            String content = part.substring(split + 4, part.length() - 2);
            String id = UUID.randomUUID() + ".png";
            files.put(id, content.getBytes(StandardCharsets.ISO_8859_1));
            if (name.group(1).equals("avatar")) user.avatar = base + "/files/" + id;
            if (name.group(1).equals("cover")) user.cover = base + "/files/" + id;
        }
        JsonObject out = new JsonObject();
        out.add("user", userJson(user));
        return json(200, out);
    }

    private JsonObject inbox(User user) {
        JsonObject out = new JsonObject();
        JsonArray entries = new JsonArray();
        int unread = 0;
        for (JsonObject entry : user.inbox) {
            entries.add(entry);
            if (!entry.get("read").getAsBoolean()) unread++;
        }
        out.addProperty("current", 1);
        out.addProperty("total", user.inbox.size());
        out.add("entries", entries);
        JsonObject counts = new JsonObject();
        counts.addProperty("total_count", user.inbox.size());
        counts.addProperty("unread_count", unread);
        out.add("inbox", counts);
        return out;
    }

    /** Web pages: the profile page needs the web session cookie. */
    private Reply page(HttpExchange ex, String path) {
        if (path.equals("/m/users/edit")) {
            String cookie = String.valueOf(ex.getRequestHeaders().getFirst("Cookie"));
            Matcher m = Pattern.compile("_clean_session=([^;\\s]+)").matcher(cookie);
            String username = m.find() ? webSessions.get(m.group(1)) : null;
            if (username == null) return html(403, "sign in first");
            return html(200, "<h1>" + users.get(username).nickname + "</h1><form>password</form>");
        }
        if (path.equals("/m/users/password/new")) return html(200, "<form>email</form>");
        if (path.startsWith("/m/inbox/")) {
            for (User u : users.values()) {
                for (JsonObject entry : u.inbox) {
                    if (path.endsWith("/" + entry.get("token").getAsString())) {
                        return html(200, "<h1>" + entry.get("title").getAsString() + "</h1>" + entry.get("summary").getAsString());
                    }
                }
            }
        }
        return html(404, "not found");
    }

    // ---- payments ----

    private Reply order(User user, String product) {
        Order order = new Order();
        order.id = UUID.randomUUID().toString().replace("-", "");
        order.username = user.username;
        order.product = product;
        orders.put(order.id, order);
        JsonObject out = new JsonObject();
        out.addProperty("req_params", "out_trade_no=" + order.id + "&subject=" + product + "&app_id=standin");
        return json(200, out);
    }

    /** The SDK's result names the order; it counts only once the provider reported it paid. */
    private Reply verify(User user, Map<String, String> f) {
        String result = f.get("result");
        Matcher m = Pattern.compile("out_trade_no\"?\\s*[:=]\\s*\"?([0-9a-f]+)").matcher(String.valueOf(result));
        Order order = m.find() ? orders.get(m.group(1)) : null;
        if (order == null || !order.username.equals(user.username) || !order.paid) {
            // A refusal carries the user's products_info too, as every answer to the app's check does.
            JsonObject out = alert("payment not confirmed");
            out.add("products_info", me(user).get("products_info"));
            return json(200, out);
        }
        user.paid = true;
        JsonObject out = me(user);
        out.remove("user");
        out.addProperty("success", true);
        return json(200, out);
    }

    // ---- sync ----

    private Reply sync(HttpExchange ex, String path, Map<String, String> q, byte[] body) throws IOException {
        User user = authenticated(ex, q);
        if (user == null) return json(401, alert("sign in again"));
        if (path.equals("/api/sync/push")) return push(ex, user, q, body);
        return changes(user, q.getOrDefault("last_synced", "0"), Integer.parseInt(q.getOrDefault("page", "1")),
                Integer.parseInt(q.getOrDefault("per_page", String.valueOf(UPLOAD_PER_PAGE))));
    }

    /** A page of the user's commits after last_synced (the answer to a pull and to a push). */
    private Reply changes(User user, String lastSynced, int page, int perPage) {
        long since = Long.parseLong(lastSynced.replaceAll("\\..*", ""));
        int newer = (int) Math.max(0, user.commits.size() - since);
        if (newer == 0) return new Reply(304, null, null);
        int totalPages = (newer + perPage - 1) / perPage;
        JsonArray commits = new JsonArray();
        for (int i = (int) since + (page - 1) * perPage; i < Math.min(user.commits.size(), since + (long) page * perPage); i++) {
            commits.add(user.commits.get(i));
        }
        JsonObject out = new JsonObject();
        out.addProperty("success", false);
        out.add("commits", commits);
        out.addProperty("next_page", page < totalPages ? page + 1 : 0);
        out.addProperty("total_pages", totalPages);
        out.addProperty("last_synced", user.commits.size());
        out.addProperty("last_commit_id", commits.size() == 0 ? null
                : commits.get(commits.size() - 1).getAsJsonObject().get("commit_id").getAsString());
        out.addProperty("restore", false);
        out.addProperty("restore_from_local", false);
        out.add("server", gson.toJsonTree(serverInfo()));
        JsonObject u = new JsonObject();
        u.addProperty("has_commits", !user.commits.isEmpty());
        out.add("u", u);
        return json(200, out);
    }

    private Map<String, Integer> serverInfo() {
        Map<String, Integer> info = new HashMap<>();
        info.put("status", 1);
        info.put("upload_per_page", UPLOAD_PER_PAGE);
        return info;
    }

    /**
     * Policies: merge keeps every commit (each commit_id once); server_trump keeps what the server has and answers the
     * device's other models with deletes; local_trump keeps the device's models and, with the last
     * page, deletes the server's models the device did not send. The answer is the pull's page
     * since the push's last_synced, so the device applies the outcome.
     */
    private Reply push(HttpExchange ex, User user, Map<String, String> q, byte[] body) throws IOException {
        String text;
        if ("1".equals(q.get("raw"))) {
            text = new String(body, StandardCharsets.UTF_8);
        } else {
            try {
                text = new String(CLHaze.Inflate(CLHaze.decode("cloud_sync", body,
                        ex.getRequestHeaders().getFirst("IC-Post-At"))), StandardCharsets.UTF_8);
            } catch (java.util.zip.DataFormatException | java.security.NoSuchAlgorithmException e) {
                return json(400, alert("bad body"));
            }
        }
        JsonObject push = new JsonParser().parse(text).getAsJsonObject();
        String policy = push.has("migration_policy") && !push.get("migration_policy").isJsonNull()
                ? push.get("migration_policy").getAsString() : "merge";
        Map<String, JsonObject> alive = aliveModels(user);
        for (JsonElement e : push.getAsJsonArray("commits")) {
            JsonObject commit = e.getAsJsonObject();
            String id = commit.get("model_id").getAsString();
            if (policy.equals("server_trump") && !commit.get("commit_type").getAsString().equals("DELETE")) {
                if (!alive.containsKey(id)) user.commits.add(delete(commit));
                continue;
            }
            if (policy.equals("local_trump")) user.trumpIds.add(id);
            if (!held(user, commit)) user.commits.add(commit);
        }
        boolean finished = push.has("pagination_finish") && push.get("pagination_finish").getAsBoolean();
        if (policy.equals("local_trump") && finished) {
            for (Map.Entry<String, JsonObject> e : aliveModels(user).entrySet()) {
                if (!user.trumpIds.contains(e.getKey())) user.commits.add(delete(e.getValue()));
            }
            user.trumpIds.clear();
        }
        return changes(user, push.has("last_synced") && !push.get("last_synced").isJsonNull()
                ? push.get("last_synced").getAsString() : "0", 1, UPLOAD_PER_PAGE);
    }

    /** A commit sent again (a retried push) is taken once, by its commit_id. */
    private static boolean held(User user, JsonObject commit) {
        for (JsonObject c : user.commits) {
            if (c.get("commit_id").equals(commit.get("commit_id"))) return true;
        }
        return false;
    }

    private static Map<String, JsonObject> aliveModels(User user) {
        Map<String, JsonObject> alive = new HashMap<>();
        for (JsonObject commit : user.commits) {
            String id = commit.get("model_id").getAsString();
            if (commit.get("commit_type").getAsString().equals("DELETE")) alive.remove(id);
            else alive.put(id, commit);
        }
        return alive;
    }

    private static JsonObject delete(JsonObject of) {
        JsonObject commit = new JsonObject();
        commit.addProperty("commit_id", UUID.randomUUID().toString());
        commit.addProperty("commit_type", "DELETE");
        commit.addProperty("model_id", of.get("model_id").getAsString());
        commit.addProperty("model_type", of.get("model_type").getAsString());
        commit.addProperty("committed_at", System.currentTimeMillis() / 1000L);
        commit.addProperty("schema_version", "1");
        return commit;
    }

    // ---- update server ----

    private Reply update(String method, String path, Map<String, String> q, byte[] body) {
        String rest = path.substring("/updates/api/".length());
        String endpoint = rest.contains("/") ? rest.substring(rest.indexOf('/')) : "";
        switch (endpoint) {
            case "/version":
                int appVer = Integer.parseInt(q.getOrDefault("app_ver", "0"));
                return json(200, latestVersion > appVer && versionNotice != null ? versionNotice : new JsonObject());
            case "/honored":
                return json(200, honoredJson);
            case "/device_token":
                Map<String, String> token = form(body);
                deviceTokens.add(token);
                return json(200, "{\"success\":true}");
            case "/privacy":
                return html(200, "<h1>Privacy</h1>");
            case "":
                return html(200, "<h1>Terms of service</h1>");
            case "/feedback":
                return html(200, "<form>feedback</form>");
            case "/intro/v2":
                return json(200, "{}");
            default:
                return html(404, "not found");
        }
    }
}
