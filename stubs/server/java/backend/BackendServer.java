// Stand-in for the app's back-end (the app.php controllers on time.example and its Article/version reply): an in-memory server on 127.0.0.1 that stores what the app posts and answers in the HttpResult envelope.
package backend;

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
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves POST /app.php?c=Controller&a=action (form or multipart body, query params merged) and
 * /app.php/Controller/action (so //app.php/Article/version too). Every reply is
 * {"code":1,"msg":"success","data":...}, or code 0 with a readable msg for a refusal.
 */
public class BackendServer {
    interface Action {
        Object run(Map<String, String> p) throws Exception;
    }

    static class Refusal extends RuntimeException {
        Refusal(String msg) {
            super(msg);
        }
    }

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String[] EVENT_FIELDS = {"title", "timely_type", "view_unit", "stime", "etime", "view_color", "view_img",
            "voice_id", "count_down", "complete_num", "complete_unit", "remind_type", "remind_minute", "remind_hour",
            "remind_week", "remind_day", "remind_month"};
    static final String[] SELF_FIELDS = {"title", "type", "timely_type", "count_down", "complete_num", "complete_unit",
            "stime", "etime", "view_color", "view_img", "remind_type", "remind_minute", "remind_hour", "remind_week",
            "remind_day", "remind_month"};

    private final HttpServer server;
    private final ExecutorService pool = Executors.newFixedThreadPool(8);
    private final JsonObject catalog;
    private final Map<String, Action> actions = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Map<Object, Integer> lastIds = new IdentityHashMap<>();
    private final Map<String, Map<String, String>> users = new HashMap<>();  // account → user
    private final Map<String, Map<String, String>> tokens = new HashMap<>(); // token → user
    private final List<Map<String, String>> things = new ArrayList<>();
    private final List<Map<String, String>> selfs = new ArrayList<>();
    private final List<Map<String, String>> records = new ArrayList<>();
    private final List<Map<String, String>> diaries = new ArrayList<>();
    private final List<Map<String, String>> orders = new ArrayList<>();
    private final Map<String, Integer> clicks = new HashMap<>();
    private int bannerTurn; // Banner/getScreenBg starts one banner further along on each call

    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("catalog.json")) {
            catalog = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        register();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(pool);
        server.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The live catalogue (version, images, voices, banners, articles), e.g. to offer a newer version. */
    public JsonObject catalog() {
        return catalog;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + s.port() + "/");
    }

    private void register() {
        actions.put("UserAccount/loginOauth", p -> {
            String code = need(p, "code");
            // The code is never exchanged with an OAuth provider, as the authorization-code flow
            // of a real OAuth login requires. Instead, the text before its first dot names the
            // account: code "demo.abc" logs in as demo, and an account's first login creates its
            // user with the next user id.
            String account = code.split("\\.", 2)[0];
            if (account.isEmpty()) throw new Refusal("无效的授权码");
            Map<String, String> u = users.get(account);
            if (u == null) {
                u = new LinkedHashMap<>();
                u.put("user_id", nextId(users) + "");
                u.put("openid", "openid_" + account);
                u.put("nickname", account);
                u.put("avatar", catalog.get("avatar").getAsString());
                u.put("group_id", "1");
                users.put(account, u);
            }
            String token = hex(16);
            tokens.put(token, u);
            return obj("token", token, "openid", u.get("openid"), "nickname", u.get("nickname"), "avatar", u.get("avatar"));
        });
        actions.put("User/getUserMsg", p -> {
            Map<String, String> u = user(p);
            JsonObject m = new Gson().toJsonTree(u).getAsJsonObject();
            m.addProperty("group_id", Integer.parseInt(u.get("group_id")));
            JsonObject o = new JsonObject();
            o.add("user_msg", m);
            return o;
        });
        actions.put("User/editUserAvatar", p -> {
            Map<String, String> u = user(p);
            String name = p.get("user_avatar"), size = p.get("user_avatar_size");
            for (String k : p.keySet()) {
                // A form post carries the file name inside the key: user_avatar"; filename="a.png
                if (k.startsWith("user_avatar\"")) {
                    name = k.substring(k.indexOf("filename=\"") + 10);
                    size = p.get(k).length() + "";
                }
            }
            if (name == null) throw new Refusal("请选择头像文件");
            // Unlike a server that keeps uploads, nothing of the file is saved here. The avatar
            // only becomes a URL built from the user id and the posted file name, and avatar_size
            // is the part's length in characters.
            u.put("avatar", "http://images.example/uploads/avatar/" + u.get("user_id") + "_" + name);
            u.put("avatar_size", size);
            return obj("avatar", u.get("avatar"));
        });

        actions.put("Media/getImgList", p -> catalog.get("images"));
        actions.put("Voice/getVoiceList", p -> {
            JsonArray list = new JsonArray();
            for (JsonElement v : catalog.getAsJsonArray("voices")) {
                JsonObject o = v.getAsJsonObject().deepCopy();
                o.addProperty("id", list.size() + 1 + "");
                list.add(o);
            }
            return list("list", list);
        });
        actions.put("Banner/getScreenBg", p -> {
            List<JsonElement> banners = new ArrayList<>();
            catalog.getAsJsonArray("banners").forEach(banners::add);
            Collections.rotate(banners, -(bannerTurn++ % banners.size()));
            return list("bannerMsg", banners);
        });
        actions.put("Article/getArticleList", p -> {
            JsonArray list = new JsonArray();
            for (JsonElement a : catalog.getAsJsonArray("articles")) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"article_id", "title", "pubtime", "description"}) o.add(k, a.getAsJsonObject().get(k));
                list.add(o);
            }
            return list("list", list);
        });
        actions.put("Article/getArticleMsg", p -> {
            String id = need(p, "id");
            for (JsonElement a : catalog.getAsJsonArray("articles")) {
                if (id.equals(a.getAsJsonObject().get("article_id").getAsString())) {
                    JsonObject o = a.getAsJsonObject().deepCopy();
                    o.addProperty("clicknum", clicks.merge(id, 1, Integer::sum) + "");
                    return o;
                }
            }
            throw new Refusal("文章不存在");
        });
        actions.put("Article/version", p -> obj("version_android", catalog.get("version_android").getAsString(),
                "down_android", catalog.get("down_android").getAsString()));

        // Things (the app's events)
        actions.put("Thing/add", p -> {
            Map<String, String> u = user(p);
            need(p, "title", "stime", "etime");
            return obj("id", insert(things, fill(new LinkedHashMap<>(), p, EVENT_FIELDS), u));
        });
        actions.put("Thing/edit", p -> {
            Map<String, String> t = own(things, "id", user(p), p);
            need(p, "title", "stime", "etime");
            fill(t, p, EVENT_FIELDS);
            return obj("id", t.get("id"));
        });
        actions.put("Thing/del", p -> {
            things.remove(own(things, "id", user(p), p));
            return obj("id", p.get("id"));
        });
        actions.put("Thing/getList", p -> {
            Map<String, String> u = user(p);
            List<Map<String, String>> list = new ArrayList<>();
            for (Map<String, String> t : mine(things, u)) {
                Map<String, String> o = new LinkedHashMap<>(t);
                o.put("is_complete", passed(t.get("etime")) + "");
                list.add(o);
            }
            return list("list", list);
        });
        actions.put("Thing/getNum", p -> num(mine(things, user(p)).size()));

        // Self-disciplines and their records
        actions.put("SelfDiscipline/add", p -> {
            Map<String, String> u = user(p);
            need(p, "title", "type");
            return obj("id", insert(selfs, fill(new LinkedHashMap<>(), p, SELF_FIELDS), u));
        });
        actions.put("SelfDiscipline/edit", p -> {
            Map<String, String> s = own(selfs, "id", user(p), p);
            need(p, "title", "type");
            fill(s, p, SELF_FIELDS);
            return obj("id", s.get("id"));
        });
        actions.put("SelfDiscipline/del", p -> {
            selfs.remove(own(selfs, "id", user(p), p));
            return obj("id", p.get("id"));
        });
        actions.put("SelfDiscipline/getSelfDisciplineList", p -> {
            Map<String, String> u = user(p);
            // num and record_num count today's records only
            String today = LocalDate.now().toString();
            List<Map<String, String>> list = new ArrayList<>();
            for (Map<String, String> s : mine(selfs, u)) {
                int minutes = 0, count = 0;
                for (Map<String, String> r : records) {
                    if (r.get("sd_id").equals(s.get("id")) && r.get("finish_time").startsWith(today)) {
                        minutes += Integer.parseInt(r.get("minute"));
                        count++;
                    }
                }
                Map<String, String> o = new LinkedHashMap<>(s);
                o.put("num", minutes + "");
                o.put("record_num", count + "");
                list.add(o);
            }
            return list("list", list);
        });
        actions.put("SelfDiscipline/getNum", p -> num(mine(selfs, user(p)).size()));
        actions.put("SelfDiscipline/uploadRecord", p -> {
            Map<String, String> u = user(p);
            Map<String, String> s = own(selfs, "id", u, p);
            int minute = integer(p, "minute");
            Map<String, String> r = new LinkedHashMap<>();
            r.put("sd_id", s.get("id"));
            r.put("type", s.get("type"));
            r.put("sd_title", s.get("title"));
            r.put("minute", minute + "");
            r.put("num", p.containsKey("num") ? integer(p, "num") + "" : minute + "");
            r.put("finish_time", LocalDateTime.now().format(TIME));
            return obj("id", insert(records, r, u));
        });
        actions.put("SelfDiscipline/getRecord", p -> {
            Map<String, String> u = user(p);
            Map<String, String> s = own(selfs, "id", u, p);
            List<Map<String, String>> list = new ArrayList<>();
            for (Map<String, String> r : mine(records, u)) {
                if (r.get("sd_id").equals(s.get("id"))) {
                    // num is the minutes the record added
                    list.add(map("sd_title", r.get("sd_title"), "num", r.get("minute"), "finish_time", r.get("finish_time")));
                }
            }
            Collections.reverse(list);
            return list("list", page(list, p));
        });
        actions.put("SelfDiscipline/statistics", p -> {
            Map<String, String> u = user(p);
            String type = need(p, "type");
            LocalDate day = date(p, "start_date"), end = date(p, "end_date");
            List<Map<String, Object>> list = new ArrayList<>();
            for (; !day.isAfter(end); day = day.plusDays(1)) {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("date", day.toString());
                o.put("num", minutes(u, type, day.toString()));
                list.add(o);
            }
            return list("list", list);
        });
        actions.put("SelfDiscipline/statistics2", p -> {
            Map<String, String> u = user(p);
            String month = need(p, "date");
            if (!month.matches("\\d{4}-\\d{2}")) throw new Refusal("日期格式应为 yyyy-MM");
            return obj("num1", minutes(u, "1", month) + "", "num2", minutes(u, "2", month) + "", "num3", minutes(u, "3", month) + "");
        });

        // Diary
        actions.put("Diary/add", p -> {
            Map<String, String> u = user(p);
            Map<String, String> d = map("title", need(p, "title"), "content", need(p, "content"), "create_time", LocalDateTime.now().format(TIME));
            return obj("diary_id", insert(diaries, d, u));
        });
        actions.put("Diary/edit", p -> {
            Map<String, String> d = own(diaries, "diary_id", user(p), p);
            d.put("title", need(p, "title"));
            d.put("content", need(p, "content"));
            d.put("create_time", LocalDateTime.now().format(TIME));
            return obj("diary_id", d.get("diary_id"));
        });
        actions.put("Diary/del", p -> {
            diaries.remove(own(diaries, "diary_id", user(p), p));
            return obj("diary_id", p.get("diary_id"));
        });
        actions.put("Diary/getList", p -> {
            List<Map<String, String>> list = new ArrayList<>();
            for (Map<String, String> d : mine(diaries, user(p))) {
                list.add(map("diary_id", d.get("diary_id"), "title", d.get("title"), "content", d.get("content"), "create_time", d.get("create_time")));
            }
            Collections.reverse(list);
            return list("list", page(list, p));
        });

        // VIP order: made here, never paid here (the group stays as it is)
        actions.put("UserGroup/upgrade", p -> {
            Map<String, String> u = user(p);
            String method = need(p, "pay_method");
            if (!method.equals("alipay") && !method.equals("wxpay")) throw new Refusal("不支持的支付方式");
            String orderNo = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + (orders.size() + 1);
            insert(orders, map("order_no", orderNo, "pay_method", method, "amount", "30.00", "status", "unpaid"), u);
            if (method.equals("alipay")) {
                String biz = "{\"out_trade_no\":\"" + orderNo + "\",\"total_amount\":\"30.00\",\"subject\":\"VIP\"}";
                String order = "app_id=2021000000000000&biz_content=" + biz + "&charset=utf-8&method=alipay.trade.app.pay"
                        + "&sign_type=RSA2&timestamp=" + LocalDateTime.now().format(TIME) + "&version=1.0";
                // The sign is the MD5 hex of the order string, not the RSA2 signature
                // (SHA256withRSA, Base64) that sign_type names and Alipay checks, so only the
                // shape of the order string is imitated.
                return obj("pay_parameters", order + "&sign=" + md5(order));
            }
            Map<String, String> app = map("partnerid", "1900000109", "prepayid", "wx" + hex(14), "noncestr", hex(16),
                    "timestamp", System.currentTimeMillis() / 1000 + "");
            // This sign is an MD5 of the map's toString plus the order number, not WeChat Pay's
            // app sign, which is an MD5 over the sorted key=value pairs ending with the merchant
            // key.
            app.put("sign", md5(app.toString() + orderNo).toUpperCase());
            JsonObject o = new JsonObject();
            o.add("AppParameters", new Gson().toJsonTree(app));
            return o;
        });
    }

    private void serve(HttpExchange ex) throws IOException {
        JsonObject out = new JsonObject();
        try {
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> p = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), p);
            } else {
                form(new String(body, StandardCharsets.UTF_8), p);
            }
            // toString keeps a leading "//", which getPath would read as an authority
            String path = ex.getRequestURI().toString().split("\\?")[0].replaceAll("^/+", "");
            String key = path.startsWith("app.php/") ? path.substring(8) : p.get("c") + "/" + p.get("a");
            Action action = actions.get(key);
            if (action == null) throw new Refusal("未知接口: " + key);
            Object data;
            synchronized (this) {
                data = action.run(p);
            }
            out.addProperty("code", 1);
            out.addProperty("msg", "success");
            out.add("data", new Gson().toJsonTree(data));
        } catch (Refusal e) {
            out.addProperty("code", 0);
            out.addProperty("msg", e.getMessage());
        } catch (Exception e) {
            out.addProperty("code", 0);
            out.addProperty("msg", "服务器错误: " + e);
        }
        byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    // ---- param checks and store helpers (callers hold the lock) ----

    private static String need(Map<String, String> p, String... keys) {
        for (String k : keys) {
            if (p.get(k) == null || p.get(k).isEmpty()) throw new Refusal("缺少参数: " + k);
        }
        return p.get(keys[0]);
    }

    private static int integer(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(need(p, key).trim());
        } catch (NumberFormatException e) {
            throw new Refusal("参数 " + key + " 应为整数");
        }
    }

    private static LocalDate date(Map<String, String> p, String key) {
        try {
            return LocalDate.parse(need(p, key));
        } catch (RuntimeException e) {
            if (e instanceof Refusal) throw e;
            throw new Refusal("参数 " + key + " 应为 yyyy-MM-dd");
        }
    }

    private Map<String, String> user(Map<String, String> p) {
        Map<String, String> u = tokens.get(p.get("token"));
        if (u == null) throw new Refusal(p.get("token") == null || p.get("token").isEmpty() ? "请先登录" : "登录已失效，请重新登录");
        return u;
    }

    /** The row of list whose idKey is the posted one (named "id" or idKey), refused unless it is the user's. */
    private static Map<String, String> own(List<Map<String, String>> list, String idKey, Map<String, String> u, Map<String, String> p) {
        String id = need(p, idKey);
        for (Map<String, String> row : list) {
            if (id.equals(row.get(idKey)) && u.get("user_id").equals(row.get("user_id"))) return row;
        }
        throw new Refusal("记录不存在或不属于当前用户");
    }

    private static List<Map<String, String>> mine(List<Map<String, String>> list, Map<String, String> u) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : list) {
            if (u.get("user_id").equals(row.get("user_id"))) out.add(row);
        }
        return out;
    }

    private int nextId(Object table) {
        return lastIds.merge(table, 1, Integer::sum);
    }

    /** Gives row the next id of its table (key "diary_id" for diaries, else "id") and the owner. */
    private String insert(List<Map<String, String>> table, Map<String, String> row, Map<String, String> u) {
        String id = nextId(table) + "";
        row.put(table == diaries ? "diary_id" : "id", id);
        row.put("user_id", u.get("user_id"));
        table.add(row);
        return id;
    }

    /** Copies the posted fields (missing ones as ""); the chosen image's path comes as img. */
    private static Map<String, String> fill(Map<String, String> row, Map<String, String> p, String[] fields) {
        for (String f : fields) row.put(f, p.getOrDefault(f, ""));
        row.put("view_img_url", p.getOrDefault("img", ""));
        return row;
    }

    private static boolean passed(String time) {
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
            try {
                return LocalDateTime.parse(time, DateTimeFormatter.ofPattern(f)).isBefore(LocalDateTime.now());
            } catch (RuntimeException ignored) {
            }
        }
        try {
            return LocalDate.parse(time).atStartOfDay().isBefore(LocalDateTime.now());
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Minutes of the user's records of a type whose finish time starts with prefix (a day or a month). */
    private int minutes(Map<String, String> u, String type, String prefix) {
        int sum = 0;
        for (Map<String, String> r : mine(records, u)) {
            if (type.equals(r.get("type")) && r.get("finish_time").startsWith(prefix)) sum += Integer.parseInt(r.get("minute"));
        }
        return sum;
    }

    private static <T> List<T> page(List<T> list, Map<String, String> p) {
        int page = p.containsKey("p") ? Math.max(1, integer(p, "p")) : 1;
        int per = p.containsKey("per") ? Math.max(1, integer(p, "per")) : 10;
        int from = Math.min(list.size(), (page - 1) * per);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + per)));
    }

    private static Map<String, String> map(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    private static JsonObject obj(String... kv) {
        return new Gson().toJsonTree(map(kv)).getAsJsonObject();
    }

    private static JsonObject list(String key, Object list) {
        JsonObject o = new JsonObject();
        o.add(key, new Gson().toJsonTree(list));
        return o;
    }

    private static JsonObject num(int n) {
        JsonObject o = new JsonObject();
        o.addProperty("num", n);
        return o;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static String md5(String text) throws Exception {
        StringBuilder s = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) s.append(String.format("%02x", x));
        return s.toString();
    }

    // ---- request bodies ----

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void form(String text, Map<String, String> p) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** Text parts become params; a file part gives its name as the param and its size as name_size. */
    private static void multipart(byte[] body, String boundary, Map<String, String> p) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split), content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            if (file.find()) {
                p.put(name.group(1), file.group(1));
                p.put(name.group(1) + "_size", content.length() + "");
            } else {
                p.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }
}
