// Stand-in for the older app's servers (com.bellatra.landroverchina): family B's cs2Api/csapp API and its static files.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * The older app's server in memory, seeded from backend/seed-older.json. Family B replies
 * {"code": 0 = OK, "msg", "data"}; its session is the cookie "sid" that users/session and
 * users/sign-up set. Served under cs2Api/app/, csapp/, downloads/, apps/ and occupation.json.
 */
class OlderApp {

    /** A refused request: the envelope's code and msg. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    class Req {
        String method;
        String path;
        JsonObject p = new JsonObject();
        JsonObject user;

        String s(String key) {
            JsonElement e = p.get(key);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        JsonObject me() {
            if (user == null) throw new Fail(401, "not_logged_in");
            return user;
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject db;
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Set<String> verified = new HashSet<>();
    private final Random random = new SecureRandom();
    private int nextId = 5000;

    OlderApp() {
        db = JsonParser.parseReader(new InputStreamReader(
                OlderApp.class.getResourceAsStream("/backend/seed-older.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static boolean serves(String path) {
        return path.startsWith("cs2Api/") || path.startsWith("csapp/") || path.startsWith("downloads/")
                || path.startsWith("apps/") || path.equals("occupation.json");
    }

    /** The SMS code last sent to the mobile number. */
    String lastCode(String mobile) {
        return codes.get(mobile);
    }

    void exchange(HttpExchange ex, String path) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = path.replaceFirst("^cs2Api/app/", "");
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) r.p.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        byte[] body = read(ex.getRequestBody());
        if (body.length > 0) {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) r.p.add(en.getKey(), en.getValue());
        }
        JsonObject reply;
        synchronized (this) {
            String cookie = String.valueOf(ex.getRequestHeaders().getFirst("Cookie"));
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("sid=([^;\\s]+)").matcher(cookie);
            Integer uid = m.find() ? sessions.get(m.group(1)) : null;
            r.user = uid == null ? null : byId("users", uid);
            if (path.startsWith("downloads/") || path.startsWith("apps/") || path.equals("occupation.json")) {
                send(ex, 200, GSON.toJson(db.getAsJsonObject("files").get(path)));
                return;
            }
            reply = new JsonObject();
            try {
                JsonElement data = route(r);
                reply.addProperty("code", 0);
                reply.addProperty("msg", "ok");
                reply.add("data", data);
                if (data instanceof JsonObject && ((JsonObject) data).has("login_phone")
                        && (r.path.equals("users/session") || r.path.equals("users/sign-up"))) {
                    String sid = Long.toHexString(random.nextLong());
                    sessions.put(sid, ((JsonObject) data).get("_id").getAsInt());
                    ex.getResponseHeaders().add("Set-Cookie", "sid=" + sid + "; Path=/");
                }
            } catch (Fail f) {
                reply = new JsonObject();
                reply.addProperty("code", f.code);
                reply.addProperty("msg", f.getMessage());
            }
        }
        send(ex, 200, GSON.toJson(reply));
    }

    private JsonElement route(Req r) {
        String path = r.path;
        boolean get = r.method.equals("GET");
        switch (path) {
            case "dicts/province_cities":
                return db.get("province_cities");
            case "cities":
                return db.get("cities");
            case "all_tags":
                return db.get("all_tags");
            case "sms/send_code": {
                String phone = r.s("mobile_number");
                if (!phone.matches("1\\d{10}")) throw new Fail(1, "手机号格式不正确");
                boolean known = byField("users", "login_phone", phone) != null;
                if (r.s("forget_pass").equals("1") && !known) throw new Fail(1, "手机号不存在");
                if (!r.s("forget_pass").equals("1") && known && r.user == null) throw new Fail(1, "手机号已注册");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                System.out.println("SMS code for " + phone + ": " + code);
                return JsonNull.INSTANCE;
            }
            case "sms/verify_code":
                checkCode(r.s("mobile_number"), r.s("verify_code"));
                verified.add(r.s("mobile_number"));
                return JsonNull.INSTANCE;
            case "users/session": {
                JsonObject u = byField("users", "login_phone", r.s("login_phone"));
                if (u == null) throw new Fail(1, "not_registered");
                return u.get("password").getAsString().equals(r.s("password")) ? u : JsonNull.INSTANCE;
            }
            case "users/sign-up": {
                String phone = r.s("login_phone");
                if (!verified.remove(phone)) throw new Fail(1, "请先验证手机号");
                if (byField("users", "login_phone", phone) != null) throw new Fail(1, "手机号已注册");
                if (r.s("password").length() < 6) throw new Fail(1, "密码至少6位");
                JsonObject u = new JsonObject();
                u.addProperty("_id", nextId++);
                u.addProperty("login_phone", phone);
                u.addProperty("password", r.s("password"));
                u.addProperty("nick_name", "");
                u.addProperty("user_name", "");
                u.addProperty("sex", 0);
                u.addProperty("avatar_ver", 0);
                u.addProperty("invite_no", Integer.toString(100000 + random.nextInt(900000)));
                db.getAsJsonArray("users").add(u);
                return u;
            }
            case "users/reset_password_via_verifycode":
            case "oauth2/sns_bind": {
                String phone = r.s("mobile_number");
                checkCode(phone, r.s("verify_code"));
                JsonObject u = byField("users", "login_phone", phone);
                if (u == null) throw new Fail(1, "手机号不存在");
                u.addProperty("password", r.s("password"));
                if (path.startsWith("oauth2")) u.addProperty("sns_id", r.s("sns_id"));
                return u;
            }
            case "users/invite_code": {
                JsonObject me = r.me();
                JsonObject inviter = byField("users", "invite_no", r.s("invite_code"));
                if (inviter == null || inviter == me) throw new Fail(1, "邀请码无效");
                me.addProperty("invited_by", inviter.get("_id").getAsInt());
                return JsonNull.INSTANCE;
            }
            case "users/profile": {
                JsonObject me = r.me();
                if (!get) {
                    for (String k : new String[]{"nick_name", "user_name", "sex", "birthday", "job_title_id", "signature", "tags", "province_id", "city_id"}) {
                        if (r.p.has(k)) me.add(k, r.p.get(k));
                    }
                }
                return me;
            }
            case "users/terminal_types": {
                JsonObject me = r.me();
                if (r.method.equals("DELETE")) {
                    me.remove("device_token");
                } else {
                    me.addProperty("device_token", r.s("device_token"));
                    me.addProperty("terminal_type", r.s("type"));
                }
                return JsonNull.INSTANCE;
            }
            case "vehicles":
                return mine(r, "vehicles");
            case "activities": {
                JsonArray out = new JsonArray();
                for (JsonElement e : db.getAsJsonArray("activities")) {
                    if (!r.s("best").equals("true") || e.getAsJsonObject().get("best").getAsBoolean()) out.add(e);
                }
                return out;
            }
            case "msg_cards": {
                JsonObject all = new JsonObject();
                JsonArray unread = new JsonArray();
                JsonArray read = new JsonArray();
                JsonObject dict = new JsonObject();
                for (JsonElement e : mine(r, "messages")) {
                    JsonObject m = e.getAsJsonObject();
                    (m.get("read").getAsBoolean() ? read : unread).add(m.get("_id"));
                    dict.add(m.get("_id").getAsString(), m);
                }
                all.add("unread", unread);
                all.add("read", read);
                JsonObject data = new JsonObject();
                data.add("all", all);
                data.add("dict", dict);
                return data;
            }
            default:
        }
        String[] seg = path.split("/");
        if ((seg[0].equals("messages") || seg[0].equals("msg_center")) && seg.length >= 2) {
            JsonObject m = byId("messages", Integer.parseInt(seg[1]));
            if (m == null || m.get("user_id").getAsInt() != r.me().get("_id").getAsInt()) throw new Fail(1, "消息不存在");
            if (seg.length == 3 && seg[2].equals("read")) {
                m.addProperty("read", true);
                return m;
            }
            if (r.method.equals("DELETE")) {
                db.getAsJsonArray("messages").remove(m);
                return JsonNull.INSTANCE;
            }
            return m;
        }
        if (seg[0].equals("cs_chats") && seg.length == 3 && seg[2].equals("unread_count")) {
            int n = 0;
            for (JsonElement e : db.getAsJsonArray("chats")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("room").getAsString().equals(seg[1]) && c.get("_id").getAsInt() > parse(r.s("last_id"))) n++;
            }
            return new com.google.gson.JsonPrimitive(n);
        }
        if (seg[0].equals("cs_chats") && seg.length == 3 && seg[2].equals("messages")) {
            if (!seg[1].equals(r.me().get("_id").getAsString())) throw new Fail(1, "会话不存在");
            if (!get) {
                if (r.s("content").trim().isEmpty()) throw new Fail(1, "内容不能为空");
                JsonObject c = new JsonObject();
                c.addProperty("_id", nextId++);
                c.addProperty("room", seg[1]);
                c.addProperty("from", "user");
                c.addProperty("content", r.s("content"));
                c.addProperty("created_at", System.currentTimeMillis() / 1000);
                db.getAsJsonArray("chats").add(c);
                return c;
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : db.getAsJsonArray("chats")) {
                if (e.getAsJsonObject().get("room").getAsString().equals(seg[1])) out.add(e);
            }
            return out;
        }
        if (seg[0].equals("activities") && seg.length == 2) {
            JsonObject a = byId("activities", parse(seg[1]));
            if (a == null) throw new Fail(1, "活动不存在");
            return a;
        }
        throw new Fail(404, "no such path: " + path);
    }

    private void checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) throw new Fail(1, "验证码错误");
    }

    private JsonArray mine(Req r, String kind) {
        int uid = r.me().get("_id").getAsInt();
        JsonArray out = new JsonArray();
        for (JsonElement e : db.getAsJsonArray(kind)) {
            if (e.getAsJsonObject().get("user_id").getAsInt() == uid) out.add(e);
        }
        return out;
    }

    private JsonObject byId(String kind, int id) {
        for (JsonElement e : db.getAsJsonArray(kind)) {
            if (e.getAsJsonObject().get("_id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject byField(String kind, String field, String value) {
        for (JsonElement e : db.getAsJsonArray(kind)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] data = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
