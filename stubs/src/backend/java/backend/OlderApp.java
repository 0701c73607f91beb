// Stand-in for the older app's servers (com.bellatra.landroverchina): family B's cs2Api/csapp API and its static files.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;

/**
 * The older app's server in memory, seeded from backend/seed-older.json. Family B replies
 * {"code": 0 = OK, "msg", "data"}; its session is the cookie "sid" that users/session,
 * users/sign-up and oauth2/sns_bind set. Served under cs2Api/app/, csapp/, csapp2/ (pages), downloads/, apps/ and occupation.json.
 * Pictures and chat media are raw bodies: PUT images/<type>/<key> (0/<user id>: avatar,
 * 24/<booking id>-<n>: booking photo n) and POST chat_rooms/<id>/media (a chat line whose content is
 * the file's key chat-<line id>); GET images/<type>/<key> gives the bytes (a chat file by its key alone).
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
        byte[] raw = new byte[0];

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
    private final Map<String, byte[]> images = new HashMap<>();
    private final Map<String, String> chatTokens = new HashMap<>();
    private long lastMs;
    private final Random random = new SecureRandom();
    private int nextId = 5000;
    private final FamilyA familyA = new FamilyA();

    OlderApp() {
        db = JsonParser.parseReader(new InputStreamReader(
                OlderApp.class.getResourceAsStream("/backend/seed-older.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static boolean serves(String path) {
        if (path.startsWith(FamilyA.PREFIX)) return true; // family A's server (FamilyA)
        return path.startsWith("cs2Api/") || path.startsWith("csapp/") || path.startsWith("downloads/")
                || path.startsWith("apps/") || path.equals("occupation.json") || path.startsWith("csapp2/");
    }

    /** The SMS code last sent to the mobile number. */
    String lastCode(String mobile) {
        return codes.get(mobile);
    }

    void exchange(HttpExchange ex, String path) throws IOException {
        if (path.startsWith(FamilyA.PREFIX)) { familyA.exchange(ex, path); return; }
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
        if (r.path.startsWith("images/") || r.path.matches("chat_rooms/\\d+/media")) {
            r.raw = body;
        } else if (body.length > 0) {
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
            if (path.startsWith("csapp2/")) { // the agreement and points-rule pages, plain HTML
                JsonElement page = db.getAsJsonObject("files").get(path);
                if (page == null) send(ex, 404, "{\"code\":404,\"msg\":\"no such page\"}");
                else send(ex, 200, "text/html; charset=utf-8", page.getAsString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (r.path.startsWith("images/") && r.method.equals("GET")) {
                byte[] image = images.getOrDefault(r.path.substring(7), images.get(r.path.substring(r.path.lastIndexOf('/') + 1)));
                if (image == null) send(ex, 404, "{\"code\":404,\"msg\":\"no such image\"}");
                else send(ex, 200, "application/octet-stream", image);
                return;
            }
            reply = new JsonObject();
            try {
                JsonElement data = route(r);
                reply.addProperty("code", 0);
                reply.addProperty("msg", "ok");
                reply.add("data", data);
                // The user object as the screens read it: the repair chat names the user by "userid".
                if (data instanceof JsonObject && ((JsonObject) data).has("login_phone")) ((JsonObject) data).add("userid", ((JsonObject) data).get("_id"));
                if (data instanceof JsonObject && ((JsonObject) data).has("login_phone")
                        && (r.path.equals("users/session") || r.path.equals("users/sign-up") || r.path.equals("oauth2/sns_bind"))) {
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
                return signUp(phone, r.s("password"));
            }
            case "users/reset_password_via_verifycode":
            case "oauth2/sns_bind": {
                String phone = r.s("mobile_number");
                checkCode(phone, r.s("verify_code"));
                JsonObject u = byField("users", "login_phone", phone);
                // binding a third-party sign-in to a new number registers it
                if (u == null && path.startsWith("oauth2")) u = signUp(phone, r.s("password"));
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
            return new JsonPrimitive(n);
        }
        if (seg[0].equals("cs_chats") && seg.length == 3 && seg[2].equals("messages")) {
            if (!seg[1].equals(r.me().get("_id").getAsString())) throw new Fail(1, "会话不存在");
            if (!get) {
                if (r.s("content").trim().isEmpty()) throw new Fail(1, "内容不能为空");
                return chatLine(seg[1], "user", r.s("content"));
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
        return more(r, seg);
    }

    /** The customer-service agent's line in the user's chat (cs_chats/<user id>), as the agent's side puts it there. */
    synchronized void agentReply(String userId, String text) {
        chatLine(userId, "service", text);
    }

    private JsonObject chatLine(String room, String from, String content) {
        JsonObject c = new JsonObject();
        c.addProperty("_id", nextId++);
        c.addProperty("room", room);
        c.addProperty("from", from);
        c.addProperty("content", content);
        c.addProperty("created_at", System.currentTimeMillis() / 1000);
        db.getAsJsonArray("chats").add(c);
        return c;
    }

    /** A new user of that number and password, stored. */
    private JsonObject signUp(String phone, String password) {
        if (password.length() < 6) throw new Fail(1, "密码至少6位");
        JsonObject u = new JsonObject();
        u.addProperty("_id", nextId++);
        u.addProperty("login_phone", phone);
        u.addProperty("password", password);
        u.addProperty("nick_name", "");
        u.addProperty("user_name", "");
        u.addProperty("sex", 0);
        u.addProperty("avatar_ver", 0);
        u.addProperty("invite_no", Integer.toString(100000 + random.nextInt(900000)));
        db.getAsJsonArray("users").add(u);
        return u;
    }

    private static final String[] INVOICE_KEYS = {"name", "tax_no", "addr", "phone", "bank_name", "acct"};
    private static final String[] ADDR_KEYS = {"name", "phone", "addr", "province_id", "city_id", "postcode"};
    private static final List<String> ENDED = Arrays.asList("20020", "20025");

    /**
     * The personal centre, cars, bookings, dealers, store, health check, rescue and repair chat.
     * The user is always the session's ("user_id" in a query names the same user). An adviser's
     * chat line enters a room as POST chat_rooms/<id>/messages with "adviser": true (body or
     * query), which needs no session: the room's adviser is the sender.
     */
    private JsonElement more(Req r, String[] seg) {
        String id = seg.length > 1 ? seg[1] : "";
        boolean get = r.method.equals("GET");
        switch (seg[0]) {
            case "invoices":
            case "addrs": {
                if (seg.length == 1 && get) return mine(r, seg[0]);
                JsonObject o = seg.length == 1 ? obj("user_id", uid(r)) : own(r, seg[0], id, "记录不存在");
                if (r.method.equals("DELETE")) {
                    db.getAsJsonArray(seg[0]).remove(o);
                    return JsonNull.INSTANCE;
                }
                if (get) return o;
                String[] keys = seg[0].equals("invoices") ? INVOICE_KEYS : ADDR_KEYS;
                JsonObject n = copy(new JsonObject(), r.p, keys);
                if (seg[0].equals("invoices")) {
                    for (String k : INVOICE_KEYS) need(!str(n, k).isEmpty(), "请填写完资料再提交");
                    need(str(n, "tax_no").length() >= 15 && str(n, "tax_no").length() <= 20, "请填写正确的税号");
                } else {
                    for (String k : new String[]{"name", "phone", "addr", "postcode", "province_id"}) need(!str(n, k).isEmpty(), "请填写完资料再提交");
                    need(str(n, "phone").matches("1\\d{10}"), "请填写正确的手机号");
                    need(str(n, "postcode").matches("\\d{6}"), "请填写正确的邮编");
                }
                for (String k : keys) o.remove(k);
                return seg.length == 1 ? add(seg[0], o, n) : copy(o, n, keys);
            }
            case "coupons":
                return seg.length == 1 ? mine(r, "coupons") : own(r, "coupons", id, "优惠券不存在");
            case "credits": {
                JsonArray history = newest(mine(r, "credits"), "updated_at");
                int sum = 0;
                for (JsonElement e : history) sum += e.getAsJsonObject().get("credit").getAsInt();
                return obj("credit_sum", sum, "history", history);
            }
            case "email": {
                if (!id.equals("feedbacks")) break;
                String content = r.s("content").trim();
                need(!content.isEmpty(), "请填写反馈内容");
                need(content.length() <= 150, "反馈内容不能超过150字");
                return add("feedbacks", copy(obj("user_id", uid(r), "created_at", now()), r.p, "content", "email"));
            }
            case "oauth2": {
                if (!id.equals("curr_user_bind")) break;
                String sns = r.s("sns_id");
                need(!sns.isEmpty(), "绑定信息无效");
                JsonObject other = byField("users", "sns_id", sns);
                need(other == null || other == r.me(), "此账号已绑定其他用户");
                r.me().addProperty("sns_id", sns);
                return obj("user", r.me(), "sns_id", sns);
            }
            case "vehicles": {
                if (seg.length == 1 && get) return mine(r, "vehicles");
                if (id.equals("traffice_violations")) {
                    JsonObject car = own(r, "vehicles", seg.length > 2 ? seg[2] : "", "车辆不存在");
                    return where("violations", v -> v.get("vehicle_id").getAsInt() == car.get("_id").getAsInt());
                }
                if (seg.length == 2) return copy(own(r, "vehicles", id, "车辆不存在"), r.p, "plate_no", "engine_no");
                String vin = r.s("vin").trim().toUpperCase();
                need(vin.length() == 17, "请输入17位车架号");
                need(byField("vehicles", "vin", vin) == null, "该车辆已被绑定");
                JsonObject car = copy(obj("user_id", uid(r), "vin", vin, "series_name", "", "series_id", ""), r.p, "plate_no", "engine_no");
                for (JsonElement e : db.getAsJsonArray("series")) {
                    if (vin.startsWith(str(e.getAsJsonObject(), "vin_prefix"))) copy(car, e.getAsJsonObject(), "series_name", "series_id");
                }
                return add("vehicles", car);
            }
            case "bookings": {
                if (seg.length == 1) {
                    JsonArray out = new JsonArray();
                    for (JsonElement e : newest(mine(r, "bookings"), "booking_date")) out.add(booking(e.getAsJsonObject()));
                    return out;
                }
                if (seg.length == 2) return booking(own(r, "bookings", id, "预约不存在"));
                int type = parse(seg[2]);
                need(type >= 1 && type <= 3, "预约类型不正确");
                JsonObject car = byField("vehicles", "vin", r.s("vin"));
                need(car != null && car.get("user_id").getAsInt() == uid(r), "请选择预约车辆");
                JsonObject dealer = parse(r.s("dealer_id")) != 0 ? byId("dealers", parse(r.s("dealer_id"))) : byField("dealers", "code", r.s("dealer_code"));
                need(dealer != null, "请先选择经销商");
                need(parse(r.s("booking_date")) > 0, "请先选择服务日期");
                JsonObject b = copy(obj("user_id", uid(r), "booking_type", type, "dealer_id", dealer.get("_id"), "status_desc", "已预约"), r.p,
                        "type_detail", "vin", "booking_date", "cust_name", "cust_phone", "note", "tag_ids", "goods_ids", "activity_id");
                add("bookings", b);
                if (b.has("goods_ids")) {
                    for (JsonElement g : b.getAsJsonArray("goods_ids")) db.getAsJsonArray("carts").remove(cart(uid(r), g.getAsInt()));
                }
                return b.get("_id");
            }
            case "booking_recards": {
                int n = 0;
                SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
                for (JsonElement e : mine(r, "bookings")) {
                    JsonObject b = e.getAsJsonObject();
                    if (str(b, "vin").equals(r.s("vin")) && day.format(new Date(b.get("booking_date").getAsLong() * 1000)).equals(r.s("booking_date"))) n++;
                }
                return new JsonPrimitive(n);
            }
            case "tags":
                return where("tags", t -> t.get("group_id").getAsInt() == parse(r.s("group_id")));
            case "dealers": {
                if (id.equals("provinces")) {
                    TreeSet<Integer> ids = new TreeSet<>();
                    for (JsonElement e : db.getAsJsonArray("dealers")) ids.add(e.getAsJsonObject().get("province_id").getAsInt());
                    return GSON.toJsonTree(ids);
                }
                if (seg.length == 2) {
                    JsonObject d = byId("dealers", parse(id));
                    need(d != null, "经销商不存在");
                    return dealer(d, r, true);
                }
                List<JsonObject> out = new ArrayList<>();
                for (JsonElement e : db.getAsJsonArray("dealers")) {
                    JsonObject d = e.getAsJsonObject();
                    boolean fits = d.get("province_id").getAsInt() == parse(r.s("province_id"));
                    for (String k : new String[]{"workshop", "pickup", "mobile_payment", "broadcast"}) {
                        if (r.s(k).equals("true") && !d.get(k).getAsBoolean()) fits = false;
                    }
                    if (fits) out.add(dealer(d, r, false));
                }
                // sort 2: nearest first; otherwise (1, comprehensive) by the dealer's rank
                out.sort(Comparator.comparingDouble(d -> r.s("sort").equals("2") ? d.get("km").getAsDouble() : d.get("rank").getAsDouble()));
                return GSON.toJsonTree(out);
            }
            case "dealer_favorites":
                return favorite(r, "dealer_favorites", "dealers", "dealer_id");
            case "activity_favorites": { // the activities the user keeps (no screen of the app adds one)
                JsonArray out = new JsonArray();
                for (JsonElement f : mine(r, "activity_favorites")) out.add(byId("activities", f.getAsJsonObject().get("activity_id").getAsInt()));
                return out;
            }
            case "goodses": {
                if (seg.length == 1) return goods(r, g -> parse(r.s("category")) == 0 || g.get("category").getAsInt() == parse(r.s("category")));
                if (id.equals("best")) return goods(r, g -> g.get("best").getAsBoolean());
                if (id.equals("vehicle_mode")) return goods(r, g -> g.getAsJsonArray("models").contains(new JsonPrimitive(parse(seg[2]))));
                if (id.equals("goods_favorites")) return favorite(r, "goods_favorites", "goods", "goods_id");
                if (!id.equals("shopping_carts")) {
                    JsonObject g = byId("goods", parse(id));
                    need(g != null, "商品不存在");
                    return goods(g, r);
                }
                if (get) {
                    JsonArray out = new JsonArray();
                    for (JsonElement e : mine(r, "carts")) {
                        JsonObject c = e.getAsJsonObject();
                        JsonObject g = goods(byId("goods", c.get("goods_id").getAsInt()), r);
                        // the chosen model: "vehicle_model" for the cart, "vehicle_model_info" for the booking it goes on to
                        for (JsonElement m : g.getAsJsonArray("vehicle_model_info")) {
                            if (m.getAsJsonObject().get("id").getAsInt() == c.get("vehicle_models_id").getAsInt()) g.add("vehicle_model", m);
                        }
                        if (g.has("vehicle_model")) g.add("vehicle_model_info", g.get("vehicle_model"));
                        out.add(g);
                    }
                    return out;
                }
                JsonObject c = cart(uid(r), parse(r.s("goods_id")));
                if (r.method.equals("DELETE")) {
                    need(c != null, "购物车中没有该商品");
                    db.getAsJsonArray("carts").remove(c);
                    return JsonNull.INSTANCE;
                }
                JsonObject g = byId("goods", parse(r.s("goods_id")));
                need(g != null, "商品不存在");
                int model = parse(r.s("vehicle_models_id"));
                need(g.getAsJsonArray("models").size() == 0 || g.getAsJsonArray("models").contains(new JsonPrimitive(model)), "请选择适用车型");
                if (c == null) db.getAsJsonArray("carts").add(c = obj("user_id", uid(r), "goods_id", g.get("_id")));
                c.addProperty("vehicle_models_id", model);
                return c;
            }
            case "health_activities": {
                JsonObject out = new JsonObject();
                for (JsonElement e : db.getAsJsonArray("activities")) {
                    JsonObject a = e.getAsJsonObject();
                    if (!a.has("health_section") || a.get("end_on").getAsLong() < now()) continue;
                    String section = str(a, "health_section").length() == 2 && str(a, "health_section").compareTo("50") >= 0 ? "50,60,70,80,90" : str(a, "health_section");
                    if (!out.has(section)) out.add(section, new JsonArray());
                    out.getAsJsonArray(section).add(obj("id", a.get("id"), "health_card_title", a.get("title")));
                }
                return out;
            }
            case "chat_rooms": {
                if (seg.length == 1) return where("chat_rooms", c -> c.get("user_id").getAsInt() == uid(r));
                if (id.equals("all_messages")) {
                    double since = r.s("last_read_at").isEmpty() ? 0 : parseDouble(r.s("last_read_at"));
                    JsonObject chats = new JsonObject();
                    for (JsonElement room : where("chat_rooms", c -> c.get("user_id").getAsInt() == uid(r))) {
                        int roomId = room.getAsJsonObject().get("_id").getAsInt();
                        chats.add(String.valueOf(roomId), where("chat_messages", m -> m.get("room_id").getAsInt() == roomId && m.get("updated_at").getAsDouble() > since));
                    }
                    return obj("last_read_at", clock() / 1000.0, "chats", chats);
                }
                JsonObject room = byId("chat_rooms", parse(id));
                boolean adviser = r.s("adviser").equals("true") || r.s("adviser").equals("1");
                need(room != null && (adviser || room.get("user_id").getAsInt() == uid(r)), "聊天室不存在");
                JsonObject m = obj("room_id", room.get("_id"), "user_id", adviser ? room.get("adviser_id") : r.me().get("_id"), "updated_at", clock() / 1000.0);
                if (seg[2].equals("messages")) {
                    need(!r.s("content").trim().isEmpty(), "消息内容不能为空");
                    return add("chat_messages", copy(obj("mime_type", "text"), r.p, "content", "mime_type"), m);
                }
                need(r.raw.length > 0, "文件为空");
                need(r.s("token").isEmpty() || id.equals(chatTokens.get(r.s("token"))), "上传凭证无效");
                add("chat_messages", copy(m, r.p, "voice_length"));
                m.addProperty("mime_type", r.s("type").isEmpty() ? "image" : r.s("type"));
                m.addProperty("content", "chat-" + m.get("_id").getAsString());
                images.put(str(m, "content"), r.raw);
                return m;
            }
            case "qiniu": {
                JsonObject room = own(r, "chat_rooms", seg.length > 2 ? seg[2] : "", "聊天室不存在");
                String token = Long.toHexString(random.nextLong());
                chatTokens.put(token, room.get("_id").getAsString());
                return obj("token", token, "room_id", room.get("_id"));
            }
            case "images": {
                need(seg.length == 3, "图片地址不正确");
                JsonObject owner;
                String ver;
                if (id.equals("0")) {
                    need(seg[2].equals(r.me().get("_id").getAsString()), "只能上传自己的头像");
                    owner = r.me();
                    ver = "avatar_ver";
                } else {
                    need(id.equals("24"), "不支持的图片类型");
                    String[] k = seg[2].split("-");
                    owner = own(r, "bookings", k[0], "预约不存在");
                    ver = "img_ver_" + (k.length == 2 ? parse(k[1]) : 0);
                    need(ver.matches("img_ver_[123]"), "每个预约最多3张图片");
                }
                need(r.raw.length > 0, "图片为空");
                images.put(r.path.substring(7), r.raw);
                owner.addProperty(ver, (owner.has(ver) ? owner.get(ver).getAsInt() : 0) + 1);
                return obj("key", r.path.substring(7), "ver", owner.get(ver));
            }
            case "zd_rescue": {
                if (id.equals("records")) return newest(mine(r, "rescues"), "created_at");
                if (id.equals("start")) {
                    need(!r.s("address").isEmpty() && parseDouble(r.s("latitude")) != 0 && parseDouble(r.s("longitude")) != 0, "请选择救援地址");
                    JsonObject car = byField("vehicles", "vin", r.s("VIN"));
                    need(car != null && car.get("user_id").getAsInt() == uid(r), "请选择救援车辆");
                    for (JsonElement e : mine(r, "rescues")) need(ENDED.contains(str(e.getAsJsonObject(), "orderState")), "您有进行中的救援订单");
                    JsonObject o = copy(obj("user_id", uid(r), "orderCode", "ZD" + nextId, "created_at", now(), "taskState", "", "flowId", 0, "rate", new JsonObject(),
                            "orderState", r.p.has("appointTime") ? "20001" : "20000"), r.p, "address", "longitude", "latitude", "appointTime", "VIN", "numberPlate", "model", "name", "phone");
                    return add("rescues", o);
                }
                JsonObject o = byField("rescues", "orderCode", id.equals("query") ? r.s("orderCode") : id);
                need(o != null && o.get("user_id").getAsInt() == uid(r), "救援订单不存在");
                boolean open = !ENDED.contains(str(o, "orderState"));
                if (id.equals("query")) {
                    JsonObject out = obj("orderBaseInfo", copy(new JsonObject(), o, "orderState", "flowId", "taskState", "desAddress", "distanceTwo"),
                            "carInfo", copy(new JsonObject(), o, "latitude", "longitude", "address", "appointTime", "model", "VIN", "numberPlate", "phone"));
                    if (o.has("rescueCarInfo")) out.add("rescueCarInfo", o.get("rescueCarInfo").deepCopy());
                    if (open && !o.has("appointTime")) dispatch(o);
                    return out;
                }
                if (seg.length > 2 && seg[2].equals("cancel")) {
                    need(open, "订单已结束，无法取消");
                    o.addProperty("orderState", "20020");
                    return o;
                }
                need(str(o, "orderState").equals("20025"), "订单未完成，不能评价");
                need(o.getAsJsonObject("rate").size() == 0, "该订单已评价");
                String[] scores = {"overallScore", "speedScore", "attitudeScore", "businessScore"};
                for (String k : scores) need(parse(r.s(k)) >= 1 && parse(r.s(k)) <= 5, "请为每一项打1到5星");
                copy(o.getAsJsonObject("rate"), r.p, scores);
                return o;
            }
            case "csapp":
                return csapp(r, seg);
            default:
        }
        throw new Fail(404, "no such path: " + r.path);
    }

    /** The eVHC vehicle check: the car's latest check gives its health, dealer and open items. */
    private JsonElement csapp(Req r, String[] seg) {
        if (seg[2].equals("dict")) return db.get("evhc_dict");
        if (seg.length == 6) {
            JsonObject check = null;
            for (JsonElement e : db.getAsJsonArray("vhcs")) if (str(e.getAsJsonObject(), "vhc_id").equals(seg[2])) check = e.getAsJsonObject();
            need(check != null, "检查记录不存在");
            List<String> sections = Arrays.asList(seg[4].split(","));
            JsonArray out = new JsonArray();
            for (JsonElement e : check.getAsJsonArray("items")) {
                JsonObject i = e.getAsJsonObject();
                if (sections.contains(str(i, "section_type_id"))) out.add(GSON.toJsonTree(new int[]{i.get("type_id").getAsInt(), i.get("status").getAsInt()}));
            }
            return out;
        }
        JsonObject car = byField("vehicles", "vin", seg[2]);
        need(car != null && car.get("user_id").getAsInt() == uid(r), "车辆不存在");
        JsonObject check = null;
        for (JsonElement e : db.getAsJsonArray("vhcs")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "vin").equals(seg[2]) && (check == null || str(c, "check_date").compareTo(str(check, "check_date")) > 0)) check = c;
        }
        if (seg[3].equals("unfixed")) {
            JsonArray out = new JsonArray();
            if (check != null) for (JsonElement e : check.getAsJsonArray("items")) if (e.getAsJsonObject().get("status").getAsInt() / 2 == 1) out.add(e);
            return out;
        }
        if (check == null && seg[3].equals("dealer")) return JsonNull.INSTANCE;
        need(check != null, "暂无检查记录");
        JsonObject d = byId("dealers", check.get("dealer_id").getAsInt());
        JsonObject dealer = obj("name", d.get("name"), "address", d.get("addr"));
        if (seg[3].equals("dealer")) return obj("dealer_id", d.get("code"), "dealer", dealer, "phone", d.get("phone"));
        // a section's colour is its worst item (1 good, 2 advised, 3 urgent; 4, not checked, counts not)
        JsonObject health = obj("last_vhc_on", check.get("check_date"),
                "recommend_next", LocalDate.parse(str(check, "check_date")).plusMonths(6).toString());
        for (JsonElement e : check.getAsJsonArray("items")) {
            JsonObject i = e.getAsJsonObject();
            String s = str(i, "section_type_id").compareTo("50") >= 0 ? "50,60,70,80,90" : str(i, "section_type_id");
            int status = i.get("status").getAsInt();
            if (status <= 3 && (!health.has(s) || health.get(s).getAsInt() < status)) health.addProperty(s, status);
        }
        return obj("vin", car.get("vin"), "vhc_id", check.get("vhc_id"), "health", health,
                "details", obj("check_date", check.get("check_date"), "no", check.get("no"), "dealer", dealer, "oil", obj("mileage", check.get("mileage"))));
    }

    /** The rescue firm's side: each status query of an immediate rescue moves it one step on. */
    private void dispatch(JsonObject o) {
        if (str(o, "orderState").equals("20000")) {
            JsonObject car = db.getAsJsonArray("rescue_cars").get(0).getAsJsonObject().deepCopy();
            car.addProperty("latitude", o.get("latitude").getAsDouble() + 0.01);
            car.add("longitude", o.get("longitude"));
            car.addProperty("arriveTime", "15分钟");
            copy(o, obj("orderState", "20015", "taskState", "30000", "flowId", 1, "distanceTwo", "1.1", "rescueCarInfo", car), "orderState", "taskState", "flowId", "distanceTwo", "rescueCarInfo");
        } else if (str(o, "taskState").equals("30000")) {
            o.addProperty("taskState", "32001");
            o.getAsJsonObject("rescueCarInfo").add("latitude", o.get("latitude"));
        } else {
            o.addProperty("orderState", "20025");
        }
    }

    /** A booking as the screens read it: its dealer, and its goods and activity as JSON text. */
    private JsonObject booking(JsonObject b) {
        JsonObject out = b.deepCopy();
        JsonObject d = byId("dealers", b.get("dealer_id").getAsInt());
        out.add("dealer_info", obj("name", d.get("name"), "addr", d.get("addr"), "phone", d.get("phone"), "location", d.get("location")));
        if (b.has("goods_ids")) {
            JsonArray goods = new JsonArray();
            for (JsonElement g : b.getAsJsonArray("goods_ids")) goods.add(byId("goods", g.getAsInt()));
            out.addProperty("goods_arr", goods.toString());
        }
        if (parse(str(b, "activity_id")) != 0) out.addProperty("activity_info", String.valueOf(byId("activities", parse(str(b, "activity_id")))));
        return out;
    }

    /**
     * A dealer with the user's favourite flag and the distance in km from the query's location:
     * the list sends it as [lat,lng], the dealer page as [lng,lat]; the dealer's own is [lng,lat].
     */
    private JsonObject dealer(JsonObject d, Req r, boolean lngFirst) {
        JsonObject out = d.deepCopy();
        out.addProperty("is_favorite", favorite("dealer_favorites", "dealer_id", uid(r), d.get("_id").getAsInt()) != null);
        String[] at = r.s("location").replaceAll("[\\[\\] ]", "").split(",");
        if (at.length == 2 && parseDouble(at[0]) != 0) {
            double lat = Math.toRadians(parseDouble(at[lngFirst ? 1 : 0])), lng = Math.toRadians(parseDouble(at[lngFirst ? 0 : 1]));
            double dLat = Math.toRadians(d.getAsJsonArray("location").get(1).getAsDouble()), dLng = Math.toRadians(d.getAsJsonArray("location").get(0).getAsDouble());
            double km = 6371 * Math.acos(Math.min(1, Math.sin(lat) * Math.sin(dLat) + Math.cos(lat) * Math.cos(dLat) * Math.cos(lng - dLng)));
            out.addProperty("km", km);
            out.addProperty("distance", String.format("%.1f", km));
        } else {
            out.addProperty("km", 0);
        }
        return out;
    }

    private JsonArray goods(Req r, Predicate<JsonObject> p) {
        JsonArray out = new JsonArray();
        for (JsonElement e : where("goods", p)) out.add(goods(e.getAsJsonObject(), r));
        return out;
    }

    /** Goods with the user's favourite flag and the names of the car models it fits. */
    private JsonObject goods(JsonObject g, Req r) {
        JsonObject out = g.deepCopy();
        out.addProperty("is_favorite", favorite("goods_favorites", "goods_id", uid(r), g.get("_id").getAsInt()) != null);
        out.add("vehicle_model_info", where("vehicle_models", m -> g.getAsJsonArray("models").contains(m.get("id"))));
        return out;
    }

    /** GET: the user's favourites; otherwise "favorite": true adds the item, false removes it. */
    private JsonElement favorite(Req r, String kind, String items, String key) {
        JsonArray out = new JsonArray();
        if (r.method.equals("GET")) {
            for (JsonElement f : mine(r, kind)) {
                JsonObject item = byId(items, f.getAsJsonObject().get(key).getAsInt());
                out.add(items.equals("goods") ? goods(item, r) : dealer(item, r, true));
            }
            return out;
        }
        int id = parse(r.s(key));
        need(byId(items, id) != null, items.equals("goods") ? "商品不存在" : "经销商不存在");
        JsonObject f = favorite(kind, key, uid(r), id);
        if (r.s("favorite").equals("true") && f == null) db.getAsJsonArray(kind).add(f = obj("user_id", uid(r), key, id));
        if (r.s("favorite").equals("false") && f != null) db.getAsJsonArray(kind).remove(f);
        return f == null ? JsonNull.INSTANCE : f;
    }

    private JsonObject favorite(String kind, String key, int uid, int id) {
        for (JsonElement e : db.getAsJsonArray(kind)) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("user_id").getAsInt() == uid && f.get(key).getAsInt() == id) return f;
        }
        return null;
    }

    private JsonObject cart(int uid, int goodsId) {
        return favorite("carts", "goods_id", uid, goodsId);
    }

    private static void need(boolean ok, String msg) {
        if (!ok) throw new Fail(1, msg);
    }

    private int uid(Req r) {
        return r.me().get("_id").getAsInt();
    }

    /** The user's item of that kind with that _id, else refused with the message. */
    private JsonObject own(Req r, String kind, String id, String missing) {
        JsonObject o = byId(kind, parse(id));
        need(o != null && o.get("user_id").getAsInt() == uid(r), missing);
        return o;
    }

    private JsonArray where(String kind, Predicate<JsonObject> p) {
        JsonArray out = new JsonArray();
        for (JsonElement e : db.getAsJsonArray(kind)) if (p.test(e.getAsJsonObject())) out.add(e);
        return out;
    }

    private static JsonArray newest(JsonArray a, String key) {
        List<JsonElement> list = new ArrayList<>();
        a.forEach(list::add);
        list.sort(Comparator.comparingLong(e -> -e.getAsJsonObject().get(key).getAsLong()));
        return GSON.toJsonTree(list).getAsJsonArray();
    }

    /** Stores the item under a new _id (and id), with the fields of the extra objects. */
    private JsonObject add(String kind, JsonObject o, JsonObject... extra) {
        for (JsonObject x : extra) copy(o, x, x.keySet().toArray(new String[0]));
        o.addProperty("_id", nextId);
        o.addProperty("id", nextId++);
        db.getAsJsonArray(kind).add(o);
        return o;
    }

    /** Copies the keys present in from into to. */
    private static JsonObject copy(JsonObject to, JsonObject from, String... keys) {
        for (String k : keys) if (from.has(k)) to.add(k, from.get(k));
        return to;
    }

    private static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            o.add((String) keyValues[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Milliseconds that only go up, so a chat line is always later than the last read before it. */
    private long clock() {
        return lastMs = Math.max(lastMs + 1, System.currentTimeMillis());
    }

    private static double parseDouble(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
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

    private JsonObject byId(String kind, long id) {
        for (JsonElement e : db.getAsJsonArray(kind)) {
            if (e.getAsJsonObject().get("_id").getAsLong() == id) return e.getAsJsonObject();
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
        send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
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
