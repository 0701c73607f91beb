// Stand-in for the older app's family A server (com.bellatra.landroverchina, the app of project.ActivityProject):
// the requests of its *Task classes, under lrapi/.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Family A's server in memory, seeded from backend/seed-family-a.json. Requests are form posts
 * (or a query); the signed-in ones carry userId and token. Every reply is the DataResultBase
 * envelope {"status": true|false, "errMsg"} with the fields of the task's entity beside it.
 * Picture keys in the data are answered as URLs of GET lrapi/images/&lt;key&gt; (a PNG; an uploaded
 * avatar as sent), page keys as lrapi/pages/&lt;name&gt; (a small HTML page).
 */
public class FamilyA {

    static final String PREFIX = "lrapi/";

    /** A refused request: status false with this errMsg. */
    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static FamilyA current;
    private final JsonObject db;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Random random = new SecureRandom();
    private int nextId = 9000;
    private String base;

    FamilyA() {
        db = JsonParser.parseReader(new InputStreamReader(
                FamilyA.class.getResourceAsStream("/backend/seed-family-a.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        current = this;
    }

    /** The SMS code last sent to the mobile number by the running server, or null. */
    public static String lastCode(String mobile) {
        return current == null ? null : current.codes.get(mobile);
    }

    void exchange(HttpExchange ex, String path) throws IOException {
        path = path.substring(PREFIX.length());
        base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/" + PREFIX;
        Map<String, String> p = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        byte[] body = read(ex.getRequestBody());
        if (path.startsWith("images/")) {
            byte[] image;
            synchronized (this) {
                image = images.computeIfAbsent(path.substring(7), FamilyA::picture);
            }
            send(ex, "image/png", image);
            return;
        }
        if (path.startsWith("pages/")) {
            send(ex, "text/html; charset=utf-8", ("<html><body><h3>" + path.substring(6) + " " + p + "</h3></body></html>")
                    .getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (!path.equals("user/avatar")) form(new String(body, StandardCharsets.UTF_8), p);
        JsonObject reply;
        synchronized (this) {
            try {
                reply = route(path, p, body);
                reply.addProperty("status", true);
            } catch (Fail f) {
                reply = new JsonObject();
                reply.addProperty("status", false);
                reply.addProperty("errMsg", f.getMessage());
            }
        }
        send(ex, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject route(String path, Map<String, String> p, byte[] body) {
        JsonObject out = new JsonObject();
        switch (path) {
            case "sms/send": {
                String mobile = s(p, "mobile");
                if (!mobile.matches("1[3-9]\\d{9}")) throw new Fail("手机号码格式不正确");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(mobile, code);
                System.out.println("SMS code for " + mobile + ": " + code);
                out.addProperty("regCode", 1);
                return out;
            }
            case "login": {
                String mobile = s(p, "mobile");
                String code = codes.get(mobile);
                if (code == null || !code.equals(s(p, "code"))) throw new Fail("验证码错误");
                codes.remove(mobile);
                JsonObject u = find("users", "mobile", mobile);
                out.addProperty("isNew", u == null ? 1 : 0);
                if (u == null) {
                    u = new JsonObject();
                    u.addProperty("userId", String.valueOf(nextId++));
                    u.addProperty("mobile", mobile);
                    for (String k : new String[]{"fullName", "gender", "nickname", "signature", "wechatNo", "picPath"}) u.addProperty(k, "");
                    u.add("agentIds", new JsonArray());
                    db.getAsJsonArray("users").add(u);
                }
                String token = Long.toHexString(random.nextLong());
                tokens.put(token, s(u, "userId"));
                out.addProperty("checkStatus", 1);
                out.addProperty("jid", s(u, "userId"));
                out.addProperty("token", token);
                out.addProperty("imid", "im" + s(u, "userId"));
                out.addProperty("picPath", url(s(u, "picPath")));
                return out;
            }
            case "share": {
                JsonObject share = copy(db.getAsJsonObject("share"));
                share.addProperty("androidDownload", url(s(share, "androidDownload")));
                share.addProperty("iosDownload", url(s(share, "iosDownload")));
                return share;
            }
            case "project": {
                // the brand's activities, also before sign-in
                String uid = tokens.get(s(p, "token"));
                JsonObject me = uid != null && uid.equals(s(p, "userId")) ? find("users", "userId", uid) : null;
                JsonArray list = new JsonArray();
                for (JsonElement e : db.getAsJsonArray("activities")) {
                    if (s(e.getAsJsonObject(), "isFactory").equals("factory")) list.add(activity(me, e.getAsJsonObject()));
                }
                out.add("userActivityList", list);
                out.addProperty("serverTime", System.currentTimeMillis());
                return out;
            }
        }
        JsonObject me = me(p);
        String uid = s(me, "userId");
        switch (path) {
            case "start": {
                // needUpdate 1 when the app's version is below the one the seed names
                JsonObject app = db.getAsJsonObject("app");
                JsonObject start = profile(me);
                boolean below = below(s(p, "version"), s(app, "version"));
                start.addProperty("needUpdate", below ? 1 : 0);
                if (below) start.addProperty("appVerDesc", s(app, "appVerDesc"));
                return start;
            }
            case "user/info":
                return profile(me);
            case "user/save":
                if (s(p, "fullName").trim().length() < 2) throw new Fail("用户名长度不能小于两位");
                me.addProperty("fullName", s(p, "fullName").trim());
                if (p.containsKey("gender")) me.addProperty("gender", s(p, "gender").equals("f") ? "1" : "0");
                if (p.containsKey("nickname")) me.addProperty("nickname", s(p, "nickname"));
                if (p.containsKey("signature")) me.addProperty("signature", s(p, "signature"));
                return profile(me);
            case "user/avatar": {
                if (body.length == 0) throw new Fail("没有图片");
                String key = "avatar-" + uid + "-" + nextId++;
                images.put(key, body);
                me.addProperty("picPath", key);
                return profile(me);
            }
            case "activities/mine": {
                JsonArray list = new JsonArray();
                for (JsonElement e : db.getAsJsonArray("activities")) {
                    JsonObject a = e.getAsJsonObject();
                    if (has(me, "collected", a.get("activityId"))) list.add(activity(me, a));
                }
                out.add("userActivityList", list);
                out.addProperty("serverTime", System.currentTimeMillis());
                return out;
            }
            case "activities/read":
            case "activities/collect": {
                JsonObject a = find("activities", "activityId", s(p, "activityId"));
                if (a == null) throw new Fail("活动不存在");
                String field = path.endsWith("read") ? "opened" : "collected";
                JsonArray ids = arr(me, field);
                ids.remove(a.get("activityId"));
                if (path.endsWith("read") || s(p, "collect").equals("1")) ids.add(a.get("activityId"));
                return activity(me, a);
            }
            case "vehicles": {
                JsonArray list = new JsonArray();
                for (JsonElement e : db.getAsJsonArray("vehicles")) {
                    JsonObject v = e.getAsJsonObject();
                    if (!s(v, "userId").equals(uid)) continue;
                    JsonObject o = copy(v);
                    o.addProperty("vehiclePic", url(s(v, "vehiclePic")));
                    for (JsonElement b : db.getAsJsonArray("bookings")) {
                        JsonObject bk = b.getAsJsonObject();
                        if (bk.get("vehicleId").getAsInt() == v.get("vehicleId").getAsInt() && bk.get("bookingStatus").getAsInt() != 3) {
                            o.add("bookingId", bk.get("bookingId"));
                            o.add("bookingStatus", bk.get("bookingStatus"));
                            o.add("bookingDate", bk.get("bookingDate"));
                            o.addProperty("dealerName", s(find("dealers", "dealerId", s(bk, "dealerId")), "dealerName"));
                        }
                    }
                    list.add(o);
                }
                out.add("vehicleList", list);
                return out;
            }
            case "vehicles/add": {
                // 1 added, 2 the licence gave no VIN, 3 registered already, 4 no such VIN
                String vin = s(p, "vin").toUpperCase();
                int status;
                if (vin.isEmpty()) {
                    status = 2;
                } else if (find("vehicles", "vin", vin) != null) {
                    status = 3;
                } else if (find("vinRecords", "vin", vin) == null) {
                    status = 4;
                } else {
                    JsonObject v = copy(find("vinRecords", "vin", vin));
                    v.remove("name");
                    v.remove("cardno");
                    v.addProperty("vehicleId", nextId++);
                    v.addProperty("userId", uid);
                    v.addProperty("vehiclePic", "car-" + s(v, "modelCode").toLowerCase());
                    db.getAsJsonArray("vehicles").add(v);
                    status = 1;
                }
                out.addProperty("processStatus", status);
                return out;
            }
            case "news": {
                JsonArray list = new JsonArray();
                for (JsonElement e : db.getAsJsonArray("news")) {
                    JsonObject n = copy(e.getAsJsonObject());
                    n.addProperty("picPath", url(s(n, "picPath")));
                    list.add(n);
                }
                out.add("newsInfoList", list);
                out.addProperty("serverTime", System.currentTimeMillis());
                return out;
            }
            case "reminds": {
                JsonArray list = new JsonArray();
                for (JsonElement e : db.getAsJsonArray("reminds")) {
                    JsonObject r = copy(e.getAsJsonObject());
                    if (!s(r, "userId").equals(uid)) continue;
                    r.addProperty("remindURL", url(s(r, "remindURL")));
                    list.add(r);
                }
                out.add("remindList", list);
                out.addProperty("serverTime", System.currentTimeMillis());
                return out;
            }
            case "reminds/feedback": {
                JsonObject r = find("reminds", "id", s(p, "id"));
                if (r == null || !s(r, "userId").equals(uid)) throw new Fail("提醒不存在");
                r.addProperty("resid", 1);
                r.addProperty("feedback", s(p, "choice"));
                return out;
            }
            case "dealers": {
                // city: the first characters of a place name; keyword: a part of the dealer's name or address
                JsonArray list = new JsonArray();
                JsonArray collected = new JsonArray();
                String city = s(p, "city");
                String keyword = s(p, "keyword");
                for (JsonElement e : db.getAsJsonArray("dealers")) {
                    JsonObject d = dealer(me, e.getAsJsonObject());
                    if (d.get("collected").getAsInt() == 1) collected.add(d);
                    if (!city.isEmpty() && !s(d, "city").startsWith(city.substring(0, Math.min(2, city.length())))) continue;
                    if (!keyword.isEmpty() && !(s(d, "dealerName") + s(d, "address")).contains(keyword)) continue;
                    list.add(d);
                }
                out.add("dealerList", list);
                out.add("dealerCollectList", collected);
                return out;
            }
            case "dealers/collect": {
                if (find("dealers", "dealerId", s(p, "dealerId")) == null) throw new Fail("经销商不存在");
                JsonArray collects = db.getAsJsonArray("collects");
                for (int i = collects.size() - 1; i >= 0; i--) {
                    JsonObject c = collects.get(i).getAsJsonObject();
                    if (s(c, "userId").equals(uid) && s(c, "dealerId").equals(s(p, "dealerId"))) collects.remove(i);
                }
                if (s(p, "collect").equals("1")) {
                    JsonObject c = new JsonObject();
                    c.addProperty("userId", uid);
                    c.addProperty("dealerId", Integer.parseInt(s(p, "dealerId")));
                    collects.add(c);
                }
                return out;
            }
            case "dealers/agents": {
                JsonArray list = new JsonArray();
                for (JsonElement e : db.getAsJsonArray("agents")) {
                    if (s(e.getAsJsonObject(), "dealerId").equals(s(p, "dealerId"))) list.add(agent(me, e.getAsJsonObject()));
                }
                out.add("userAgentList", list);
                return out;
            }
            case "agents":
            case "agents/select": {
                JsonArray ids = arr(me, "agentIds");
                if (path.equals("agents/select")) {
                    JsonObject a = find("agents", "agentId", s(p, "agentId"));
                    if (a == null || !s(a, "dealerId").equals(s(p, "dealerId"))) throw new Fail("请选择该经销商的服务顾问");
                    if (!ids.contains(a.get("agentId"))) ids.add(a.get("agentId"));
                } else if (!s(p, "removeAgentId").isEmpty()) {
                    ids.remove(JsonParser.parseString(s(p, "removeAgentId")));
                }
                JsonArray list = new JsonArray();
                for (JsonElement id : ids) list.add(agent(me, find("agents", "agentId", id.getAsString())));
                out.add("userAgentList", list);
                return out;
            }
            case "bookings": {
                JsonArray list = new JsonArray();
                for (JsonElement e : db.getAsJsonArray("bookings")) {
                    if (s(e.getAsJsonObject(), "userId").equals(uid)) list.add(booking(e.getAsJsonObject()));
                }
                out.add("bookingList", list);
                out.addProperty("serverTime", System.currentTimeMillis());
                return out;
            }
            case "bookings/add": {
                JsonObject v = find("vehicles", "vehicleId", s(p, "vehicleId"));
                if (v == null || !s(v, "userId").equals(uid)) throw new Fail("请选择车辆");
                if (find("dealers", "dealerId", s(p, "dealerId")) == null) throw new Fail("请选择经销商");
                if (s(p, "serviceList").isEmpty()) throw new Fail("预约信息不能为空");
                JsonObject b = new JsonObject();
                b.addProperty("bookingId", nextId++);
                b.addProperty("userId", uid);
                b.add("vehicleId", v.get("vehicleId"));
                b.addProperty("dealerId", Integer.parseInt(s(p, "dealerId")));
                b.addProperty("agentId", s(p, "agentId").equals("0") ? "" : s(p, "agentId"));
                b.addProperty("bookingDate", Long.parseLong(s(p, "bookingDate").isEmpty() ? "0" : s(p, "bookingDate")));
                b.addProperty("bookingStatus", s(b, "agentId").isEmpty() ? 8 : 1);
                b.addProperty("serviceList", s(p, "serviceList"));
                b.addProperty("userRequirement", s(p, "userRequirement"));
                b.addProperty("activityId", s(p, "activityId").isEmpty() ? 0 : Integer.parseInt(s(p, "activityId")));
                JsonArray equips = new JsonArray();
                for (String id : s(p, "equipIds").split(",")) if (!id.isEmpty()) equips.add(id);
                b.add("equipIds", equips);
                db.getAsJsonArray("bookings").add(b);
                out.add("booking", booking(b));
                return out;
            }
            case "bookings/detail": {
                JsonObject b = find("bookings", "bookingId", s(p, "bookingId"));
                if (b == null || !s(b, "userId").equals(uid)) throw new Fail("预约单不存在");
                out.add("booking", booking(b));
                return out;
            }
            case "equips": {
                JsonArray list = new JsonArray();
                for (JsonElement e : db.getAsJsonArray("commodities")) {
                    JsonObject c = copy(e.getAsJsonObject());
                    if (!s(p, "equipId").isEmpty() && !s(c, "commodityId").equals(s(p, "equipId"))) continue;
                    for (String k : new String[]{"bigImagePath", "bigImagePath1", "bigImagePath2", "smallImagePath"}) c.addProperty(k, url(s(c, k)));
                    list.add(c);
                }
                JsonArray models = new JsonArray();
                for (JsonElement e : db.getAsJsonArray("models")) {
                    JsonObject m = copy(e.getAsJsonObject());
                    m.addProperty("imagePath", url(s(m, "imagePath")));
                    boolean own = false;
                    for (JsonElement v : db.getAsJsonArray("vehicles")) {
                        own |= s(v.getAsJsonObject(), "userId").equals(uid) && s(v.getAsJsonObject(), "modelCode").equals(s(m, "modelCode"));
                    }
                    m.addProperty("isOwn", own ? "1" : "0");
                    models.add(m);
                }
                out.add("commodityList", list);
                out.add("modelList", models);
                out.addProperty("serverTime", System.currentTimeMillis());
                return out;
            }
            case "equips/track":
                if (find("commodities", "commodityId", s(p, "equipId")) == null) throw new Fail("装备不存在");
                arr(me, "viewedEquips").add(s(p, "equipId"));
                return out;
            case "feedback": {
                if (s(p, "content").trim().isEmpty() || find("dealers", "dealerId", s(p, "dealerId")) == null) throw new Fail("请完整填写反馈信息");
                JsonObject f = new JsonObject();
                f.addProperty("userId", uid);
                for (String k : new String[]{"type", "dealerId", "time", "content"}) f.addProperty(k, s(p, k));
                arr(db, "feedback").add(f);
                return out;
            }
            default:
                throw new Fail("no such path: " + PREFIX + path);
        }
    }

    private JsonObject me(Map<String, String> p) {
        String uid = tokens.get(s(p, "token"));
        if (uid == null || !uid.equals(s(p, "userId"))) throw new Fail("登录已失效，请重新登录");
        return find("users", "userId", uid);
    }

    private JsonObject profile(JsonObject u) {
        JsonObject out = new JsonObject();
        out.addProperty("fullName", s(u, "fullName"));
        out.addProperty("gender", s(u, "gender"));
        out.addProperty("picPath", url(s(u, "picPath")));
        out.addProperty("wechatNo", s(u, "wechatNo"));
        out.addProperty("needUpdate", 0);
        out.addProperty("releaseTime", 0);
        return out;
    }

    private JsonObject activity(JsonObject me, JsonObject a) {
        JsonObject o = copy(a);
        o.addProperty("bigPicPath", url(s(a, "bigPicPath")));
        o.addProperty("smallPicPath", url(s(a, "smallPicPath")));
        o.addProperty("activityUrl", url(s(a, "activityUrl")));
        o.addProperty("isCollect", has(me, "collected", a.get("activityId")) ? "1" : "0");
        o.addProperty("isOpen", has(me, "opened", a.get("activityId")) ? "1" : "0");
        o.addProperty("userId", s(me, "userId"));
        JsonObject d = find("dealers", "dealerId", s(a, "dealerId"));
        if (d != null) o.addProperty("dealerName", s(d, "dealerName"));
        return o;
    }

    private JsonObject dealer(JsonObject me, JsonObject d) {
        JsonObject o = copy(d);
        o.addProperty("dealerPic", url(s(d, "dealerPic")));
        o.addProperty("bigImagePath", url(s(d, "bigImagePath")));
        boolean collected = false;
        for (JsonElement c : db.getAsJsonArray("collects")) {
            collected |= s(c.getAsJsonObject(), "userId").equals(s(me, "userId")) && s(c.getAsJsonObject(), "dealerId").equals(s(d, "dealerId"));
        }
        int agents = 0;
        boolean mine = false;
        for (JsonElement a : db.getAsJsonArray("agents")) {
            if (!s(a.getAsJsonObject(), "dealerId").equals(s(d, "dealerId"))) continue;
            agents++;
            mine |= has(me, "agentIds", a.getAsJsonObject().get("agentId"));
        }
        o.addProperty("collected", collected ? 1 : 0);
        o.addProperty("agentCount", agents);
        o.addProperty("exsitedYourAgent", mine ? 1 : 0);
        JsonArray acts = new JsonArray();
        for (JsonElement a : db.getAsJsonArray("activities")) {
            if (s(a.getAsJsonObject(), "dealerId").equals(s(d, "dealerId"))) acts.add(activity(me, a.getAsJsonObject()));
        }
        o.add("userActivityList", acts);
        return o;
    }

    private JsonObject agent(JsonObject me, JsonObject a) {
        JsonObject o = copy(a);
        o.addProperty("agentPic", url(s(a, "agentPic")));
        o.addProperty("dealerName", s(find("dealers", "dealerId", s(a, "dealerId")), "dealerName"));
        o.addProperty("isYourAgent", has(me, "agentIds", a.get("agentId")) ? "1" : "0");
        return o;
    }

    private JsonObject booking(JsonObject b) {
        JsonObject o = new JsonObject();
        JsonObject v = find("vehicles", "vehicleId", s(b, "vehicleId"));
        JsonObject a = find("agents", "agentId", s(b, "agentId"));
        for (String k : new String[]{"bookingId", "bookingDate", "bookingStatus", "serviceList", "userRequirement", "vehicleId", "agentId"}) o.add(k, b.get(k));
        o.addProperty("orderId", "LR" + s(b, "bookingId"));
        o.addProperty("dealerName", s(find("dealers", "dealerId", s(b, "dealerId")), "dealerName"));
        o.addProperty("agentName", s(a, "fullName"));
        o.addProperty("agentPhone", s(a, "phone"));
        o.addProperty("imid", s(a, "imid"));
        o.addProperty("vin", s(v, "vin"));
        o.addProperty("make", s(v, "make"));
        o.addProperty("modelDesc", s(v, "model"));
        o.addProperty("registerNumber", s(v, "registerNumber"));
        o.addProperty("vehiclePic", url(s(v, "vehiclePic")));
        JsonArray items = new JsonArray();
        for (JsonElement id : b.getAsJsonArray("equipIds")) {
            JsonObject c = find("commodities", "commodityId", id.getAsString());
            if (c == null) continue;
            JsonObject item = new JsonObject();
            item.addProperty("commodityCode", s(c, "code"));
            item.addProperty("commodityName", s(c, "name"));
            item.addProperty("commodityPrice", s(c, "price"));
            item.addProperty("quantity", "1");
            item.addProperty("unit", s(c, "unit"));
            item.addProperty("smallImagePath", url(s(c, "smallImagePath")));
            items.add(item);
        }
        o.add("orderItems", items);
        o.addProperty("isEquipMent", items.size() > 0);
        return o;
    }

    // ---------------------------------------------------------------- data

    private String url(String key) {
        if (key == null || key.isEmpty()) return "";
        return key.startsWith(PREFIX) ? base + key.substring(PREFIX.length()) : base + "images/" + key;
    }

    private JsonObject find(String kind, String field, String value) {
        for (JsonElement e : db.getAsJsonArray(kind)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonArray arr(JsonObject o, String field) {
        if (!o.has(field)) o.add(field, new JsonArray());
        return o.getAsJsonArray(field);
    }

    private static boolean has(JsonObject o, String field, JsonElement value) {
        if (o == null) return false;
        for (JsonElement e : arr(o, field)) if (e.getAsString().equals(value.getAsString())) return true;
        return false;
    }

    private static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    /** Whether the dotted version a is below b (2.0.1 below 2.1). */
    private static boolean below(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int m = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int n = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (m != n) return m < n;
        }
        return false;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String s(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    /** A solid picture in a colour of its key. */
    private static byte[] picture(String key) {
        BufferedImage image = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((key.hashCode() & 0xff) / 255f, 0.5f, 0.8f));
        g.fillRect(0, 0, 320, 160);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- HTTP

    private static void form(String text, Map<String, String> p) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void send(HttpExchange ex, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, data.length);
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
