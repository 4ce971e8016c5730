// Stand-in for the app's own server: config, VIP prices, accounts and course files (JDK only).
package stubserver;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.*;
import java.io.IOException;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import java.util.stream.Stream;

/**
 * Runs a local HTTP backend on the loopback address: GET /files/<path> returns files under
 * dataDir/files, and POST /api/<op> takes a URL-encoded form and answers with a JSON object that
 * carries code and msg. Config and VIP price answers are read fresh from properties files in
 * dataDir on every request. Accounts live in the users map, which is loaded from usersFile at
 * start and rewritten whole by save() after each change. api() is synchronized, so requests from
 * the pool's threads touch users one at a time. JSON is built by hand through obj, json and quote,
 * and read back by loadUsers and unquote.
 */
public class AppServer {
    private static final long DAY = 86_400_000L;
    /**
     * Days added per vipType; 0 marks a VIP with no end, stored as vipExpire 0 and counted as
     * active by user() whatever the clock says.
     */
    private static final Map<String, Integer> VIP_DAYS = Map.of("0", 0, "1", 365, "2", 30);
    private static final String OX = "application/vnd.openxmlformats-officedocument.";
    private static final Map<String, String> TYPES = Map.of("png", "image/png", "mp4", "video/mp4",
            "pptx", OX + "presentationml.presentation", "docx", OX + "wordprocessingml.document");
    /**
     * Matches a JSON string literal and captures its content with escapes intact, so "a\"b"
     * captures a\"b.
     */
    private static final String STR = "\"((?:\\\\.|[^\"\\\\])*)\"";
    private final ExecutorService pool = Executors.newCachedThreadPool();
    /**
     * Keyed by username; insertion order is kept, so save() writes accounts in registration order.
     * Guarded by the lock of api().
     */
    private final Map<String, Map<String, String>> users = new LinkedHashMap<>();
    private final Path dataDir, usersFile;
    private final HttpServer http;

    /**
     * json() embeds it unquoted, so nested objects and arrays pass through as built.
     */
    private record Raw(String json) {} // a value that is already JSON

    public static AppServer start(int port, Path dataDir, Path usersFile) throws IOException {
        return new AppServer(port, dataDir, usersFile);
    }

    private AppServer(int port, Path dataDir, Path usersFile) throws IOException {
        this.dataDir = dataDir;
        this.usersFile = usersFile;
        if (Files.exists(usersFile)) loadUsers(Files.readAllLines(usersFile));
        // With port 0 the system picks a free port, which url() then reports.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        // A cached pool may run each request on its own thread, which is why api() is
        // synchronized.
        http.setExecutor(pool);
        http.start();
    }

    public String url() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        // stop(0) does not wait for open exchanges; shutdownNow then interrupts the pool threads.
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] a) throws IOException {
        System.out.println("AppServer listening on " + start(a.length > 0 ? Integer.parseInt(a[0]) : 8080,
                Path.of(a.length > 1 ? a[1] : "stubs/server/data"), Path.of(a.length > 2 ? a[2] : "target/stub-users.json")).url());
    }

    private void handle(HttpExchange ex) {
        // try-with-resources closes the exchange once the request is done, whether or not an
        // answer was sent.
        try (ex) {
            String path = ex.getRequestURI().getPath(), m = ex.getRequestMethod(), json = null;
            if (path.startsWith("/files/") && m.equals("GET")) {
                serveFile(ex, path.substring(7));
                return;
            }
            // substring(5) drops "/api/". Any other method or path, or an op that api() does not
            // know, leaves json null and gets an empty 404.
            if (m.equals("POST") && path.startsWith("/api/")) json = api(path.substring(5), form(new String(ex.getRequestBody().readAllBytes(), UTF_8)));
            if (json == null) send(ex, 404, "text/plain", new byte[0]);
            else send(ex, 200, "application/json; charset=utf-8", json.getBytes(UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Codes in answers: 200 success, 400 bad parameters, 1 existing account, 2 wrong credentials.
     * u is looked up before the switch and is null for an unknown name.
     */
    private synchronized String api(String op, Map<String, String> p) throws IOException {
        String bad = "账号或密码错误", name = or(p.get("username"), "");
        Map<String, String> u = users.get(name);
        switch (op) {
            case "queryConfigByKey": return config(or(p.get("key"), ""));
            case "queryVipPriceByKey": return goods(or(p.get("key"), ""));
            case "doRegister":
                if (name.isEmpty() || or(p.get("pwd"), "").isEmpty()) return res(400, "参数错误");
                if (u != null) return res(1, "账号已存在");
                users.put(name, u = newUser(Map.of("username", name, "pwd", p.get("pwd"),
                        "nickName", or(p.get("nickName"), name), "loginType", or(p.get("loginType"), "1"))));
                return save(res(200, "注册成功", "obj", user(u)));
            // An unknown user and a wrong password give the same code 2 answer.
            case "dologin": return ok(u, p.get("pwd")) ? res(200, "登录成功", "obj", user(u)) : res(2, bad);
            case "delAccount":
                // The password field is "password" here, "psw" in updateVip and "pwd" elsewhere.
                if (!ok(u, p.get("password"))) return res(2, bad);
                users.remove(name);
                return save(res(200, "注销成功"));
            case "updateVip":
                if (!ok(u, p.get("psw"))) return res(2, bad);
                Integer days = VIP_DAYS.get(or(p.get("vipType"), ""));
                if (days == null) return res(400, "参数错误");
                // a timed VIP extends from the current expiry if that is still ahead
                long from = Math.max(System.currentTimeMillis(), Long.parseLong(u.get("vipExpire")));
                u.putAll(Map.of("isVip", "1", "vipType", p.get("vipType"), "orderNo", or(p.get("orderNo"), ""),
                        "vipExpire", String.valueOf(days == 0 ? 0 : from + days * DAY)));
                return save(res(200, "开通成功", "obj", user(u)));
            case "changePassword":
                if (!ok(u, p.get("pwd"))) return res(2, "原密码错误");
                if (or(p.get("newPwd"), "").isEmpty()) return res(400, "参数错误");
                u.put("pwd", p.get("newPwd"));
                return save(res(200, "修改成功", "obj", user(u)));
            // A null answer makes handle() reply 404.
            default: return null;
        }
    }

    // Lines <key>.<name>=<value>; closeAd and vacation go to the top level as ints.
    private String config(String key) throws IOException {
        Map<String, Object> obj = new LinkedHashMap<>();
        props("config.properties").forEach((k, v) -> {
            // Takes only keys with exactly one part after the prefix: for key "app", "app.closeAd"
            // becomes closeAd, while "app.x.y" is skipped.
            if (k.startsWith(key + ".") && k.indexOf('.', key.length() + 1) < 0) obj.put(k.substring(key.length() + 1), v);
        });
        if (obj.isEmpty()) return res(404, "no config", "closeAd", -1, "vacation", 0);
        // remove() keeps these two out of obj. A missing value, or one that is not an integer of
        // at most nine digits, falls back to the default.
        int closeAd = num(obj.remove("closeAd"), -1), vacation = num(obj.remove("vacation"), 0);
        return res(200, "", "obj", new Raw(json(obj)), "closeAd", closeAd, "vacation", vacation);
    }

    // Lines <key>.<n>.<field>=<value>, n = 1, 2, ... until a gap.
    private String goods(String key) throws IOException {
        Map<String, String> all = props("goods.properties");
        StringJoiner list = new StringJoiner(",", "[", "]");
        // Stops at the first n without a productName, so items 1, 2 and 4 list only two.
        for (int n = 1; all.containsKey(key + "." + n + ".productName"); n++) {
            String k = key + "." + n + ".";
            list.add(obj("productName", all.get(k + "productName"), "productPrice", or(all.get(k + "productPrice"), ""),
                    "productOriginalPrice", or(all.get(k + "productOriginalPrice"), "")));
        }
        return res(200, "", "obj", new Raw(list.toString()));
    }

    private static boolean ok(Map<String, String> u, String pwd) {
        return u != null && u.get("pwd").equals(pwd);
    }

    private static Map<String, String> newUser(Map<String, String> init) {
        Map<String, String> u = new LinkedHashMap<>();
        // Every field starts as "" so records missing fields still have all keys. The defaults
        // then come in, and init overrides both.
        for (String f : "username pwd nickName loginType isVip vipType vipExpire orderNo".split(" ")) u.put(f, "");
        u.putAll(Map.of("isVip", "0", "vipExpire", "0"));
        u.putAll(init);
        return u;
    }

    // The user as answers carry it; a timed VIP that has run out counts as non-VIP.
    private static Raw user(Map<String, String> u) {
        // left is negative once expired. A lifetime VIP has vipExpire 0, so left is hugely
        // negative, but type "0" still counts it as VIP.
        long left = Long.parseLong(u.get("vipExpire")) - System.currentTimeMillis();
        String type = u.get("vipType");
        boolean vip = "1".equals(u.get("isVip")) && ("0".equals(type) || left > 0);
        // vipDay rounds up: 1.5 days left gives (1.5d + 1d - 1ms) / 1d = 2. It is empty for
        // non-VIPs and for type "0".
        return new Raw(obj("username", u.get("username"), "nickName", u.get("nickName"), "loginType", u.get("loginType"),
                "isVip", vip ? 1 : 0, "vipType", type, "vipDay", vip && !"0".equals(type) ? "" + (left + DAY - 1) / DAY : "",
                "orderNo", u.get("orderNo")));
    }

    private String save(String answer) throws IOException {
        // One user object per line, the shape loadUsers reads back line by line.
        StringJoiner j = new StringJoiner(",\n", "[\n", "\n]\n");
        users.values().forEach(u -> j.add(json(u)));
        // toAbsolutePath gives a bare file name a parent to create.
        Files.createDirectories(usersFile.toAbsolutePath().getParent());
        Files.writeString(usersFile, j.toString());
        return answer;
    }

    // Reads back what save() writes: one flat object of strings a line.
    private void loadUsers(List<String> lines) {
        Pattern pair = Pattern.compile(STR + ":" + STR);
        for (String line : lines) {
            Map<String, String> u = newUser(Map.of());
            for (Matcher m = pair.matcher(line); m.find(); ) u.put(unquote(m.group(1)), unquote(m.group(2)));
            // The bracket lines yield no username and are dropped; a later line with the same
            // username replaces an earlier one.
            if (!u.get("username").isEmpty()) users.put(u.get("username"), u);
        }
    }

    private void serveFile(HttpExchange ex, String rel) throws IOException {
        Path root = dataDir.resolve("files").toAbsolutePath().normalize(), f = root.resolve(rel).normalize();
        // A name with "..", or one that resolves outside root or is not a regular file, gets an
        // empty 404.
        if (rel.contains("..") || !f.startsWith(root) || !Files.isRegularFile(f)) send(ex, 404, "text/plain", new byte[0]);
        else send(ex, 200, TYPES.getOrDefault(rel.substring(rel.lastIndexOf('.') + 1).toLowerCase(), "application/octet-stream"), Files.readAllBytes(f));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // Length -1 tells HttpServer there is no body.
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    private Map<String, String> props(String file) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        for (String l : Files.readAllLines(dataDir.resolve(file))) {
            int i = l.indexOf('=');
            // i > 0 skips lines without '=' or starting with it. The value is split at the first
            // '=', and a later duplicate key wins.
            if (i > 0 && !l.startsWith("#")) m.put(l.substring(0, i).trim(), l.substring(i + 1).trim());
        }
        return m;
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        for (String kv : s.split("&")) {
            String[] p = kv.split("=", 2);
            // An empty body splits to one empty piece, which is skipped. A key without '=' maps to
            // "", and for duplicate keys the last wins.
            if (!kv.isEmpty()) m.put(URLDecoder.decode(p[0], UTF_8), p.length > 1 ? URLDecoder.decode(p[1], UTF_8) : "");
        }
        return m;
    }

    private static String or(String s, String dflt) {
        return s == null || s.isEmpty() ? dflt : s;
    }

    private static int num(Object v, int dflt) {
        // null becomes "null" and fails the match. At most nine digits cannot overflow an int.
        return String.valueOf(v).matches("-?\\d{1,9}") ? Integer.parseInt((String) v) : dflt;
    }

    private static String res(int code, String msg, Object... more) {
        return obj(Stream.concat(Stream.of("code", code, "msg", msg), Stream.of(more)).toArray());
    }

    private static String obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        // kv alternates keys and values; a later duplicate key overwrites the earlier one.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return json(m);
    }

    private static String json(Map<String, ?> m) {
        StringJoiner j = new StringJoiner(",", "{", "}");
        // A non-Number value is quoted through its string form, so null becomes the string "null".
        m.forEach((k, v) -> j.add(quote(k) + ":" + (v instanceof Raw r ? r.json() : v instanceof Number ? v : quote("" + v))));
        return j.toString();
    }

    private static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        s.chars().forEach(c -> b.append(c == '"' || c == '\\' ? "\\" + (char) c : c < 32 ? String.format("\\u%04x", c) : "" + (char) c));
        return b.append('"').toString();
    }

    private static String unquote(String s) {
        return Pattern.compile("\\\\(u(\\p{XDigit}{4})|.)").matcher(s)
                .replaceAll(r -> Matcher.quoteReplacement(r.group(2) == null ? r.group(1) : "" + (char) Integer.parseInt(r.group(2), 16)));
    }
}
