// Stand-in for the app's server: ServiceApi, UploadService, the online-help chat, the version check and the charging-station search.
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
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

/**
 * The app's server in memory, seeded from backend/seed.json. Requests carry their parameters as a
 * JSON body or a query; the "token" header names the user. Replies use the ResponseData envelope
 * (code 1 = success, msg, obj); a call that needs a user and has no known token gets HTTP 401 with
 * inner code 402.
 */
public class Backend {

    interface Handler {
        JsonElement handle(Req r);
    }

    static class Route {
        final boolean auth;
        final boolean raw;
        final Handler handler;

        Route(boolean auth, boolean raw, Handler handler) {
            this.auth = auth;
            this.raw = raw;
            this.handler = handler;
        }
    }

    /** A refused request: the envelope's code and msg, sent with the given HTTP status. */
    static class Fail extends RuntimeException {
        final int code;
        final int http;

        Fail(int code, String msg) {
            this(code, msg, 200);
        }

        Fail(int code, String msg, int http) {
            super(msg);
            this.code = code;
            this.http = http;
        }
    }

    class Req {
        JsonObject p = new JsonObject();
        JsonObject user;
        String token;
        Map<String, byte[]> parts = new HashMap<>();
        Map<String, String> partNames = new HashMap<>();

        String s(String key) {
            JsonElement e = p.get(key);
            if (e == null || e.isJsonNull()) return "";
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        int i(String key, int def) {
            try {
                return (int) Double.parseDouble(s(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double d(String key) {
            try {
                return Double.parseDouble(s(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        String uid() {
            return user == null ? s("userId") : str(user, "userId");
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static Backend current;

    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, JsonArray> db = new HashMap<>();
    private JsonObject config;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> chatTokens = new HashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new SecureRandom();
    private final OlderApp older = new OlderApp();
    private long nextId = 20000;
    private HttpServer server;
    private String base;

    public Backend() {
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                Backend.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) db.put(e.getKey(), e.getValue().getAsJsonArray());
        }
        config = seed.getAsJsonObject("config");
        routes();
    }

    public static void main(String[] args) throws IOException {
        Backend backend = new Backend();
        backend.start(Integer.getInteger("backend.port", 8800));
        System.out.println("Backend on " + backend.base + " (log in as 13800000001; the SMS code is printed when sent)");
    }

    public synchronized void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::exchange);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        base = "http://127.0.0.1:" + getPort() + "/";
        current = this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The SMS code last issued for the mobile number by the running server, or null. */
    public static String lastCode(String mobile) {
        if (current != null && current.older.lastCode(mobile) != null) return current.older.lastCode(mobile);
        return current == null ? null : current.codes.get(mobile);
    }

    /** The texts of the user's latest chat room, as the agent's side sees them. */
    public static List<String> chatLines(String userId) {
        List<String> lines = new ArrayList<>();
        synchronized (current) {
            JsonObject room = current.find("chatRooms", "userId", userId);
            if (room != null) {
                for (JsonElement e : room.getAsJsonArray("messages")) lines.add(str(e.getAsJsonObject(), "Message__c"));
            }
        }
        return lines;
    }

    /** The agent's reply, put into the user's latest chat room as the agent's side does. */
    public static void agentReply(String userId, String text) {
        synchronized (current) {
            current.chatLine(current.find("chatRooms", "userId", userId), "Out", text);
        }
    }

    /** The older app's customer-service agent answers in the user's chat (cs_chats), as the agent's side does. */
    public static void olderAgentReply(String userId, String text) {
        current.older.agentReply(userId, text);
    }

    // ---------------------------------------------------------------- routes

    private void open(String path, Handler h) {
        routes.put(path, new Route(false, false, h));
    }

    private void auth(String path, Handler h) {
        routes.put(path, new Route(true, false, h));
    }

    private void raw(String path, boolean auth, Handler h) {
        routes.put(path, new Route(auth, true, h));
    }

    private void routes() {
        // start: boot ad, terms, version
        open("api/app/getBootAdByAppType", one("bootAds", "appType"));
        open("api/terms/getUserTermsTip", one("terms", "termsType"));
        open("api/terms/getUserTermsTipList", list("terms", "termsType"));
        open("api/terms/getUserTermsH5", one("terms", "termsType"));
        auth("api/terms/updateUserTermsVersionById", r -> set(r.user, "termsVersion", r.s("termsVersion")));
        raw("api/app/versionCheck", false, this::versionCheck);
        auth("api/app/getICPInfo", r -> config.get("icp"));

        // login
        open("api/user/sendLoginCode", this::sendCode);
        open("api/user/sendVerifyCode", this::sendCode);
        open("api/user/loginByMobileCode", this::login);
        auth("api/user/logout", r -> {
            tokens.remove(r.token);
            return new JsonPrimitive("success");
        });
        auth("api/user/signUpWxUser", this::bindWx);
        auth("api/user/unbindWxUser", r -> {
            r.user.add("unionId", JsonNull.INSTANCE);
            return new JsonPrimitive(0);
        });

        // home and me
        auth("api/home/indexHome", r -> {
            JsonObject o = new JsonObject();
            o.add("activites", arr(rows("homeActivities")));
            o.add("messages", arr(mine("messages", r)));
            return o;
        });
        auth("api/home/activityList", r -> arr(filter(rows("markets"), m -> str(m, "activityTitle").contains(r.s("searchTitle")))));
        auth("api/home/getFwByAppType", one("popups", "appType"));
        auth("api/home/getRedisUserUnReadMsg", this::unread);
        auth("api/home/getDicConfig", this::dicConfig);
        auth("api/device/reportDeviceInfo", create("devices"));
        auth("api/device/submitJPushRegistrationID", r -> set(r.user, "jpushRegistrationId", r.s("jpushRegistrationId")));
        auth("api/user/personalList", this::personal);
        auth("api/user/getMyInfoData", this::myInfo);
        auth("api/user/saveMyInfo", this::saveMyInfo);
        auth("api/user/validateSaveRelationUser", r -> {
            JsonObject rel = new JsonObject();
            rel.addProperty("phoneNum", r.s("mobileNo"));
            JsonObject dic = first(filter(rows("dic"), d -> "relation".equals(str(d, "code")) && str(d, "dicCode").equals(r.s("relationType"))));
            if (dic == null) throw new Fail(0, "请选择与车主关系");
            rel.addProperty("relationType", str(dic, "dicName"));
            rel.addProperty("relationUserName", r.s("relationUserName"));
            rel.addProperty("relationCode", str(dic, "dicCode"));
            r.user.add("userRelationVo", rel);
            return new JsonPrimitive("success");
        });

        // cars
        auth("api/car/userIdQuery", r -> {
            List<JsonObject> cars = mine("cars", r);
            cars.sort((a, b) -> str(b, "defaultVehicle").compareTo(str(a, "defaultVehicle")));
            return data(arr(cars));
        });
        auth("api/car/bindingUserCar", this::bindCar);
        auth("api/car/setDeafultUserCar", this::editCar);
        auth("api/car/uploadDriverLicense", r -> {
            set(r.user, "licenseUrl", r.s("licenseUrl"));
            return new JsonPrimitive("success");
        });
        open("api/car/listAvailableCarClub", this::availableClubs);
        open("api/car/checkShowOrginal", r -> config.get("showOrginal"));
        auth("api/car/getRealNameVerUrl", r -> new JsonPrimitive(config.get("realNameUrl").getAsString() + "?userId=" + r.uid()));
        auth("api/car/queryServicePhone", r -> data(list("carRights", "vin").handle(r)));

        // service booking
        auth("api/booking/bookingDetailPage", this::bookingPage);
        auth("api/booking/ditdicList", list("dic", "code"));
        auth("api/booking/submit", this::submitBooking);
        auth("api/booking/cancelOrder", this::cancelOrder);
        auth("api/booking/searchServiceBookingsHistory", r -> data(page(mine("bookings", r), r)));
        auth("api/booking/searchServicePickUpHistory", r -> {
            List<JsonObject> all = mine("pickups", r);
            JsonObject o = new JsonObject();
            o.add("records", page(all, r));
            o.addProperty("total", all.size());
            return o;
        });

        // pick-up and delivery
        auth("api/pickup/getCurrentBooking", r -> {
            JsonObject o = new JsonObject();
            o.add("take", first(filter(mine("pickups", r), p -> "1".equals(str(p, "takeTosendType")))));
            o.add("send", first(filter(mine("pickups", r), p -> "2".equals(str(p, "takeTosendType")))));
            return o;
        });
        auth("api/pickup/preparePickData", this::preparePick);
        auth("api/pickup/estimateFees", r -> fees(r.d("startLat"), r.d("startLng"), r.d("endLat"), r.d("endLng")));
        auth("api/pickup/submitAppointment", this::submitPickup);
        auth("api/pickup/searchPickCouponByVinNo", this::pickCoupons);
        auth("api/pickup/queryTakeAddress", r -> arr(mine("takeAddresses", r)));
        auth("api/pickup/getOrderStatus", this::orderStatus);
        auth("api/pickup/getDriverInfo", r -> find("drivers", "driverId", str(pickup(r), "driverId")));
        auth("api/pickup/queryDriverLocation", r -> {
            JsonObject o = new JsonObject();
            o.add("positions", route(pickup(r), "lat", "lng", true));
            return o;
        });
        auth("api/pickup/getOrderDetail", r -> bill(pickup(r)));
        auth("api/pickup/getBillDetail", r -> bill(pickup(r)));
        auth("api/pickup/checkCarPhotos", r -> {
            JsonObject o = new JsonObject();
            o.add("photos", pickup(r).get("photos"));
            return o;
        });

        // road rescue, rights, evaluation
        auth("api/rescue/oneKeyStatusNew", r -> {
            JsonObject o = first(mine("rescueOrders", r));
            JsonObject s = new JsonObject();
            s.addProperty("rescueId", o == null ? "" : str(o, "id"));
            s.addProperty("rescueStatus", o == null ? "" : str(o, "rescueStatus"));
            s.addProperty("rescueIsEvaluate", o == null ? "0" : str(o, "rescueIsEvaluate"));
            return s;
        });
        auth("api/rescue/createRsaOrder", this::createRescue);
        auth("api/rescue/cancelRsaOrder", r -> {
            JsonObject o = mineById("rescueOrders", r, r.s("id"));
            if (!"进行中".equals(str(o, "rescueStatus"))) throw new Fail(0, "救援已结束，无法取消");
            o.addProperty("rescueStatus", "已取消");
            o.addProperty("updateTime", now());
            return null;
        });
        auth("api/rescue/searchRescueOrderInfoNew", r -> rescueInfo(mineById("rescueOrders", r, r.s("id"))));
        auth("api/rescue/searchRsaRights", r -> rights(mineById("rescueOrders", r, r.s("orderId")), true));
        auth("api/rescue/searchRsaRightsHistory", r -> rights(mineById("rescueOrders", r, r.s("orderId")), false));
        auth("api/rescue/confirmRsaRights", r -> {
            JsonObject o = mineById("rescueOrders", r, r.s("orderId"));
            if (find("rsaRights", "rightsCode", r.s("rightsCode")) == null) throw new Fail(0, "权益不存在");
            JsonObject right = new JsonObject();
            right.addProperty("rightsCode", r.s("rightsCode"));
            right.addProperty("operationTime", System.currentTimeMillis());
            o.getAsJsonArray("rights").add(right);
            return null;
        });
        auth("api/evaluation/generateSubject", r -> first(rows("surveys")));
        auth("api/evaluation/submitContest", r -> {
            add("contests", copy(r.p, r));
            JsonObject o = find("rescueOrders", "id", r.s("rescueId"));
            if (o != null) o.addProperty("rescueIsEvaluate", "1");
            return new JsonObject();
        });

        // dealers and areas
        auth("api/dealer/dealerChoice", this::dealerChoice);
        auth("api/dealer/getDealerDetail", r -> dealer(find("dealers", "dealerCode", r.s("dealerCode")), r));
        auth("api/dealer/getCollectDealerInfo", r -> arr(filter(mine("businessCards", r), c -> str(c, "dealerId").equals(r.s("dealerId")))));
        auth("api/dealer/setDealerStar", r -> {
            toggle("dealerStars", r, "1".equals(r.s("operationType")), "dealerCode");
            return new JsonPrimitive("success");
        });
        auth("api/dealer/removeBusinessCard", r -> {
            rows("businessCards").remove(mineById("businessCards", r, r.s("saId")));
            return new JsonPrimitive("success");
        });
        open("api/dealer/getDealerProvinces", r -> provinces());

        // charging stations (the reply has no envelope)
        raw("api/charge/searchStations", false, this::stations);
        raw("api/charge/stationDetail", false, this::station);

        // violations
        auth("api/violation/seachViolation", this::violations);
        auth("api/violation/seachCityCode", r -> {
            JsonObject best = null;
            for (JsonObject c : rows("violationCities")) {
                String h = str(c, "carNoHeader");
                if (r.s("carNoHeader").startsWith(h) && (best == null || h.length() > str(best, "carNoHeader").length())) best = c;
            }
            if (best == null) throw new Fail(0, "暂不支持该城市查询");
            return best;
        });
        auth("api/violation/getBindingCarViolationSearchHistoryList", r -> {
            JsonObject car = mineBy("cars", r, "vin", r.s("vin"));
            JsonObject o = new JsonObject();
            o.addProperty("carNo", str(car, "carNo"));
            o.addProperty("carType", "02");
            o.addProperty("engineNo", str(car, "engineNo"));
            o.addProperty("vin", str(car, "vin"));
            return o;
        });
        auth("api/violation/getViolationSearchVoHistory", r -> arr(mine("violationHistory", r)));
        auth("api/violation/delViolationSearchVoHistory", r -> {
            rows("violationHistory").remove(mineById("violationHistory", r, r.s("id")));
            return null;
        });

        // health check and valuation
        auth("api/evhc/searchEvhc", r -> find("evhcReports", "vin", r.s("vin")));
        auth("api/evhc/queryLastValuation", r -> valuation(r));
        auth("api/evhc/getValuationDetailFilter", r -> instruction(r));
        auth("api/evhc/fetchValuationPic", r -> instruction(r));

        // transparent workshop and its chat group
        auth("api/workshop/getOrderVinByUserId", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject o : filter(mine("workshopOrders", r), x -> "0".equals(str(x, "isFinish")))) a.add(str(o, "vin"));
            return a;
        });
        auth("api/workshop/getOrderHistory", r -> {
            JsonObject o = mineBy("workshopOrders", r, "vin", r.s("orderVinNo"));
            if (o == null) throw new Fail(0, "暂无维修记录");
            return o;
        });
        auth("api/workshop/getOrderHistoryForIm", r -> workshop(r));
        auth("api/workshop/confirmIncrement", r -> set(workshop(r), "incrementConfirmed", "1"));
        auth("api/im/customerUserLogin", r -> {
            JsonObject vo = new JsonObject();
            vo.addProperty("customerImId", "c" + r.uid());
            vo.addProperty("userSig", hex(16));
            JsonObject o = new JsonObject();
            o.add("imCustomerVo", vo);
            return o;
        });
        auth("api/im/activeTransparencyWork", r -> {
            JsonObject o = workshop(r);
            if ("0".equals(str(o, "isFinish"))) o.addProperty("workshopStatus", "20");
            JsonObject s = new JsonObject();
            s.add("workshopStatus", o.get("workshopStatus"));
            return s;
        });
        auth("api/im/getTransparencyWorkGroup", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject m : where("workGroups", "roomId", r.s("roomId"))) {
                JsonObject o = m.deepCopy();
                String sa = m.has("dealerSaVo") ? str(m.getAsJsonObject("dealerSaVo"), "id") : "";
                boolean praised = !filter(mine("saPraises", r), p -> str(p, "dealerUserId").equals(sa) && str(p, "roomId").equals(r.s("roomId"))).isEmpty();
                o.addProperty("isPraise", praised ? "1" : "0");
                a.add(o);
            }
            return a;
        });
        auth("api/im/praiseForSA", r -> {
            toggle("saPraises", r, true, "roomId", "dealerUserId");
            return null;
        });
        auth("api/im/atImUserMsg", r -> {
            if (groupMember(r.s("roomId"), r.s("toUserId")) == null) throw new Fail(0, "成员不在群中");
            add("imAtMessages", copy(r.p, r));
            return null;
        });
        auth("api/im/collectBusinessCard", this::collectCard);
        auth("api/im/pushImUserJpushMsg", create("imPushes"));

        // coupons
        auth("api/coupon/getCouponList", r -> data(page(filter(mine("coupons", r),
                c -> match(c, "userCouponsStatus", r.s("userCouponsStatus")) && match(c, "vinNo", r.s("userCouponsVin"))), r)));
        auth("api/coupon/getUserCouponList", r -> arr(filter(mine("dmsCouponInstances", r), c -> match(c, "couponStatus", r.s("couponStatus")))));
        auth("api/coupon/searchDmsCouponActivity", list("dmsCoupons", "dealerCode"));
        auth("api/coupon/queryDmsCouponActivityDetail", r -> couponDetail(dmsCoupon(r)));
        auth("api/coupon/applyDealerCoupon", this::applyCoupon);
        auth("api/coupon/getConsumeRecordList", r -> data(page(where("consumeRecords", "recordCouponsCode", r.s("recordCouponsCode")), r)));

        // payments and statements
        auth("api/pay/myPaymentList", r -> page(filter(mine("payments", r), p -> !p.has("couponId")), r));
        auth("api/pay/statementHistoryList", r -> page(mine("statements", r), r));
        auth("api/pay/printStatement", r -> statementPdf(r));
        auth("api/pay/getStatementPic", r -> statementPdf(r));
        auth("api/pay/getValuationPic", r -> {
            JsonObject v = find("valuations", "estimateNo", r.s("estimateNo"));
            if (v == null) throw new Fail(0, "估价单不存在");
            JsonObject o = new JsonObject();
            o.addProperty("estimateNo", r.s("estimateNo"));
            o.addProperty("assessPrintTemplate", "files/estimate-" + r.s("estimateNo") + ".pdf");
            return o;
        });
        auth("api/pay/queryDmsCouponActivityPayWays", list("payWays", "code"));
        auth("api/pay/paycompleteBack", this::payComplete);

        // points and membership
        auth("api/point/uPoint", r -> data(page(mine("points", r), r)));
        auth("api/point/getTotalExpiringPoint", r -> {
            int sum = 0;
            for (JsonObject p : mine("points", r)) if (p.get("expiring").getAsBoolean()) sum += p.get("pointScore").getAsInt();
            return new JsonPrimitive(sum == 0 ? "" : sum + "积分即将过期");
        });
        auth("api/point/getUserMember", this::member);

        // community
        auth("api/bbs/queryClubMenu", r -> data(arr(rows("clubMenu"))));
        open("api/bbs/getClubInfo", r -> {
            JsonObject c = r.s("clubCode").isEmpty() ? find("clubs", "id", r.s("clubId")) : find("clubs", "clubCode", r.s("clubCode"));
            if (c == null) throw new Fail(0, "车友会不存在");
            return c;
        });
        auth("api/bbs/getNewActivityList", r -> topics(filter(rows("topics"), t -> match(t, "activityBlock", r.s("activityBlock"))
                && str(t, "title").contains(r.s("titleSearch")) && str(t, "title").contains(r.s("subjectTitle"))), r));
        auth("api/bbs/searchTopicByStatus", r -> topics(filter(rows("topics"), t -> match(t, "topicType", r.s("topicType"))
                && match(t, "topicStatus", r.s("topicStatus"))), r));
        auth("api/bbs/queryMyBbsTopicInfo", r -> {
            String who = r.s("personalPageUserId").isEmpty() ? r.uid() : r.s("personalPageUserId");
            return topics(where("topics", "createUser", who), r);
        });
        auth("api/bbs/mainTopicInfo", r -> {
            JsonObject t = topic(r.s("id"));
            t.addProperty("viewCount", t.get("viewCount").getAsInt() + 1);
            JsonObject o = new JsonObject();
            o.add("id", t.get("id"));
            o.add("viewCount", t.get("viewCount"));
            return o;
        });
        auth("api/bbs/getBbsTopicCount", r -> topicCount(topic(r.s("topicId")), r));
        open("api/bbs/validateJoinClub", r -> {
            if (!filter(where("clubMembers", "clubId", r.s("clubId")), m -> str(m, "userId").equals(r.uid())).isEmpty()) {
                throw new Fail(0, "您已加入该车友会");
            }
            JsonObject club = find("clubs", "id", r.s("clubId"));
            if (club == null) throw new Fail(0, "车友会不存在");
            if (filter(mine("cars", r), c -> str(c, "carSeries").equals(str(club, "clubSeriesName"))).isEmpty()) {
                throw new Fail(0, "请先绑定" + str(club, "clubSeriesName") + "车辆");
            }
            return new JsonPrimitive("success");
        });
        auth("api/bbs/getJoinClubEarningsInfo", list("clubBenefits", "clubId"));
        auth("api/bbs/saveClubUser", r -> {
            if (find("clubs", "id", r.s("clubId")) == null) throw new Fail(0, "车友会不存在");
            toggle("clubMembers", r, true, "clubId");
            for (JsonObject m : mine("clubMembers", r)) if (str(m, "clubId").equals(r.s("clubId"))) m.addProperty("nickName", r.s("nickName"));
            return new JsonPrimitive("success");
        });
        auth("api/bbs/getClubCanPost", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject m : mine("clubMembers", r)) a.add(find("clubs", "id", str(m, "clubId")));
            return a;
        });
        auth("api/bbs/userPublicTopic", this::publishTopic);
        auth("api/bbs/queryCommentList", this::commentReplies);
        auth("api/bbs/queryCommentReply", this::topicComments);
        auth("api/bbs/commenSubmit", r -> {
            JsonObject t = topic(r.s("topicId"));
            JsonObject c = comment(r, r.s("topicId"), 0);
            if (r.p.has("commentUrl")) c.add("commentUrl", images(r.p.get("commentUrl")));
            notify(str(t, "createUser"), r, "commentMsg", str(r.user, "nickname") + "评论了您的帖子");
            return score();
        });
        auth("api/bbs/replyComment", r -> {
            JsonObject parent = commentById(r.s("commentId"));
            JsonObject c = comment(r, str(parent, "topicId"), parent.get("id").getAsLong());
            c.addProperty("replyUserId", str(parent, "createUser"));
            c.addProperty("replyNickName", str(parent, "nickName"));
            notify(str(parent, "createUser"), r, "commentMsg", str(r.user, "nickname") + "回复了您的评论");
            return null;
        });
        auth("api/bbs/delCommentDetail", r -> {
            JsonObject c = commentById(r.s("commentId"));
            if (!str(c, "createUser").equals(r.uid())) throw new Fail(0, "只能删除自己的评论");
            rows("comments").removeIf(x -> x == c || str(x, "parentId").equals(str(c, "id")));
            return null;
        });
        auth("api/bbs/topicPraiseCreate", r -> {
            JsonObject t = topic(r.s("topicId"));
            if (toggle("topicPraises", r, true, "topicId")) notify(str(t, "createUser"), r, "praiseMsg", str(r.user, "nickname") + "赞了您的帖子");
            return score();
        });
        auth("api/bbs/topicPraiseCancel", r -> toggleNull("topicPraises", r, false, "topicId"));
        auth("api/bbs/topicPraisedetail", r -> {
            commentById(r.s("commentId"));
            return toggleNull("commentPraises", r, true, "commentId");
        });
        auth("api/bbs/topicPraisedetailCancle", r -> toggleNull("commentPraises", r, false, "commentId"));
        auth("api/bbs/topicCollect", r -> {
            topic(r.s("topicId"));
            return toggleNull("topicCollects", r, true, "topicId");
        });
        auth("api/bbs/topicCollectCancel", r -> toggleNull("topicCollects", r, false, "topicId"));
        auth("api/bbs/topicShare", r -> {
            JsonObject t = topic(r.s("topicId"));
            t.addProperty("shareCount", t.get("shareCount").getAsInt() + 1);
            return score();
        });
        auth("api/bbs/focusOrCancel", r -> {
            String other = r.s("focusedUserId");
            if (other.equals(r.uid())) throw new Fail(0, "不能关注自己");
            if (find("users", "userId", other) == null) throw new Fail(0, "用户不存在");
            toggle("follows", r, !"true".equals(r.s("unFocus")), "focusedUserId");
            JsonObject o = new JsonObject();
            o.addProperty("focusCode", focusCode(r.uid(), other));
            o.addProperty("focusedUserId", other);
            return o;
        });
        auth("api/bbs/focusList", r -> follows(r, true));
        auth("api/bbs/fansList", r -> follows(r, false));
        auth("api/bbs/userFocus", r -> {
            String who = r.s("personalPageUserId").isEmpty() ? r.s("topicCreateUserId") : r.s("personalPageUserId");
            JsonObject u = find("users", "userId", who);
            if (u == null) throw new Fail(0, "用户不存在");
            return person(u, r);
        });

        // models, used cars, dashboard lights
        open("api/product/findAllSpuInfo", r -> arr(rows("products")));
        auth("api/usedcar/cartypesDitdicList", list("dic", "code"));
        auth("api/usedcar/pageUsedCar", r -> {
            List<String> types = values(r, "carTypes");
            List<String> cities = values(r, "citys");
            return data(page(filter(rows("usedCars"), c -> (types.isEmpty() || types.contains(str(c, "carType")))
                    && match(c, "province", r.s("province")) && (cities.isEmpty() || cities.contains(str(c, "city")))), r));
        });
        auth("api/usedcar/saveUsedCar", create("usedCarRequests"));
        open("api/dashboard/getLightConfig", list("lights", "carType"));

        // upload
        raw("api/core/file/uploadFile", true, this::upload);

        // online help: chat token and satisfaction survey (RequestInterface), chat room (ChatLogService)
        raw("api/chat/getChatToken", true, r -> {
            String t = hex(16);
            chatTokens.put(t, r.uid());
            JsonObject obj = new JsonObject();
            obj.addProperty("accessToken", t);
            obj.addProperty("instanceUrl", base);
            JsonObject o = new JsonObject();
            o.addProperty("code", 1);
            o.add("obj", obj);
            return o;
        });
        raw("api/chat/getContestByChatId", true, r -> {
            JsonObject o = new JsonObject();
            o.addProperty("code", 1);
            o.add("obj", first(rows("chatSurveys")));
            return o;
        });
        raw("api/chat/commentSubmit", true, r -> {
            add("chatContests", copy(r.p, r));
            JsonObject o = new JsonObject();
            o.addProperty("code", 1);
            return o;
        });
        raw("chat/room", false, this::chatRoom);
        raw("chat/message", false, this::chatMessage);
    }

    /** A value kept as an object (OriginalAccessory's {prompt, url, target}) goes out as the app reads it: its JSON text, URL-encoded, its links on this server. */
    private JsonElement dicConfig(Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject d : select("dic", r, "code")) {
            JsonObject o = d.deepCopy();
            try {
                if (o.get("dicDesc") instanceof JsonObject) o.addProperty("dicDesc", URLEncoder.encode(GSON.toJson(absolute(o.get("dicDesc"))), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            a.add(o);
        }
        return a;
    }

    // ---------------------------------------------------------------- generic handlers

    /** Rows of the kind whose fields equal the request's values; "userId" means the caller; "field=param" reads another key. */
    private Handler list(String kind, String... keys) {
        return r -> page(select(kind, r, keys), r);
    }

    private Handler one(String kind, String... keys) {
        return r -> first(select(kind, r, keys));
    }

    private Handler create(String kind) {
        return r -> {
            add(kind, copy(r.p, r));
            return null;
        };
    }

    private List<JsonObject> select(String kind, Req r, String... keys) {
        return filter(rows(kind), row -> {
            for (String key : keys) {
                String field = key.contains("=") ? key.substring(0, key.indexOf('=')) : key;
                String value = "userId".equals(key) ? r.uid() : r.s(key.substring(key.indexOf('=') + 1));
                if (!match(row, field, value)) return false;
            }
            return true;
        });
    }

    /** Adds (on) or removes the caller's relation row holding the request's values; true if the state changed. */
    private boolean toggle(String kind, Req r, boolean on, String... keys) {
        List<JsonObject> found = filter(mine(kind, r), row -> {
            for (String k : keys) if (!str(row, k).equals(r.s(k))) return false;
            return true;
        });
        if (on && found.isEmpty()) {
            JsonObject row = new JsonObject();
            row.addProperty("userId", r.uid());
            for (String k : keys) row.addProperty(k, r.s(k));
            add(kind, row);
            return true;
        }
        if (!on && !found.isEmpty()) {
            rows(kind).removeAll(found);
            return true;
        }
        return false;
    }

    private JsonElement toggleNull(String kind, Req r, boolean on, String... keys) {
        toggle(kind, r, on, keys);
        return null;
    }

    /** Offset paging (displayStart/displayLength) or page paging (currPage, pageNo or page with pageSize or rows). */
    private JsonArray page(List<JsonObject> all, Req r) {
        int start = 0;
        int size = all.size();
        String pageKey = r.p.has("currPage") ? "currPage" : r.p.has("pageNo") ? "pageNo" : r.p.has("page") ? "page" : null;
        if (pageKey != null) {
            size = r.i("pageSize", r.i("rows", 10));
            start = (Math.max(1, r.i(pageKey, 1)) - 1) * size;
        } else if (r.p.has("displayStart") || r.p.has("displayLength")) {
            start = Math.max(0, r.i("displayStart", 0));
            size = r.i("displayLength", 10);
        }
        JsonArray a = new JsonArray();
        for (int i = start; i < all.size() && i < start + size; i++) a.add(all.get(i));
        return a;
    }

    // ---------------------------------------------------------------- login and users

    private JsonElement sendCode(Req r) {
        String phone = r.s("phone");
        if (!phone.matches("1[3-9][0-9]{9}")) throw new Fail(0, "手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        // The code only goes to standard output here, whereas the app's real server sends it to
        // the phone as a text message.
        System.out.println("SMS code for " + phone + ": " + code);
        return new JsonPrimitive("验证码已发送");
    }

    private JsonElement login(Req r) {
        String mobile = r.s("username");
        String code = codes.get(mobile);
        if (code == null || !code.equals(r.s("password"))) throw new Fail(0, "验证码错误或已失效");
        codes.remove(mobile);
        JsonObject u = find("users", "mobileNo", mobile);
        if (u == null) {
            u = new JsonObject();
            u.addProperty("userId", String.valueOf(nextId()));
            u.addProperty("mobileNo", mobile);
            u.addProperty("nickname", "用户" + mobile.substring(7));
            u.addProperty("realName", "");
            u.addProperty("avatar", "");
            u.addProperty("sex", "");
            u.addProperty("termsVersion", "");
            u.addProperty("levelIcon", "files/level-1.png");
            u.addProperty("defaultInvitationCode", "INV" + u.get("userId").getAsString());
            u.addProperty("hasNewHistory", "0");
            u.addProperty("hasNewPay", "0");
            u.add("medals", new JsonArray());
            u.addProperty("inviteCode", r.s("inviteCode"));
            rows("users").add(u);
        }
        u.addProperty("deviceNumber", r.s("deviceNumber"));
        String token = hex(16);
        tokens.put(token, str(u, "userId"));
        return userReply(u, token);
    }

    private JsonObject userReply(JsonObject u, String token) {
        JsonObject auth = new JsonObject();
        for (String k : new String[]{"avatar", "defaultInvitationCode", "deviceNumber", "emailAddress", "mobileNo", "nickname", "realName", "signature", "userId"}) {
            auth.addProperty(k, str(u, k));
        }
        auth.addProperty("loginToken", token);
        auth.addProperty("refreshToken", hex(16));
        auth.addProperty("tokenType", "bearer");
        auth.addProperty("scope", "app");
        auth.addProperty("expiresIn", "604800");
        auth.addProperty("expiresTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 604800000L)));
        JsonObject o = new JsonObject();
        o.addProperty("accessToken", token);
        o.add("authInfo", auth);
        if (!str(u, "unionId").isEmpty()) {
            JsonObject wx = new JsonObject();
            wx.addProperty("unionId", str(u, "unionId"));
            o.add("wechatInfo", wx);
        }
        return o;
    }

    private JsonElement bindWx(Req r) {
        JsonObject other = find("users", "unionId", r.s("unionId"));
        if (other != null && other != r.user) throw new Fail(0, "微信已被绑定", 400);
        r.user.addProperty("unionId", r.s("unionId"));
        return userReply(r.user, r.token);
    }

    private JsonElement versionCheck(Req r) {
        JsonObject v = first(filter(rows("versions"), x -> match(x, "deviceType", r.s("deviceType")) && match(x, "appType", r.s("appType"))));
        JsonObject obj = v.deepCopy();
        obj.addProperty("remindUser", v.get("versionCode").getAsInt() > r.i("versionCode", 0) ? "1" : "0");
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("msg", "success");
        o.add("obj", obj);
        return o;
    }

    private JsonElement unread(Req r) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"activityMsg", "commentMsg", "giftMsg", "letterMsg", "praiseMsg", "showCarMsg"}) o.addProperty(k, 0);
        for (JsonObject m : mine("messages", r)) {
            if (!m.get("read").getAsBoolean()) o.addProperty(str(m, "msgType"), o.get(str(m, "msgType")).getAsInt() + 1);
        }
        JsonObject w = first(filter(mine("workshopOrders", r), x -> "0".equals(str(x, "isFinish"))));
        if (w != null) {
            JsonObject vo = new JsonObject();
            vo.add("id", w.get("id"));
            vo.addProperty("vin", str(w, "vin"));
            vo.addProperty("workshopNo", str(w, "roomId"));
            vo.addProperty("workshopDesc", str(w, "orderStatusCode"));
            o.add("transparencyWorkshopVo", vo);
        }
        return o;
    }

    private JsonElement personal(Req r) {
        JsonObject u = r.user;
        JsonObject o = new JsonObject();
        o.addProperty("couponsCount", filter(mine("coupons", r), c -> "CSTATUS01".equals(str(c, "userCouponsStatus"))).size());
        o.addProperty("pointCount", points(r));
        o.addProperty("unReadNum", filter(mine("messages", r), m -> !m.get("read").getAsBoolean()).size());
        o.addProperty("emailAddress", str(u, "emailAddress"));
        o.addProperty("sex", str(u, "sex"));
        o.addProperty("levelIcon", str(level(points(r)), "levelIcon"));
        o.addProperty("hasNewHistory", str(u, "hasNewHistory"));
        o.addProperty("hasNewPay", str(u, "hasNewPay"));
        o.addProperty("pointMallURL", config.get("pointMallURL").getAsString());
        JsonArray medals = new JsonArray();
        for (JsonElement m : u.getAsJsonArray("medals")) {
            JsonObject medal = m.getAsJsonObject().deepCopy();
            medal.addProperty("flag", where("clubMembers", "clubId", str(medal, "clubId")).stream().anyMatch(c -> str(c, "userId").equals(r.uid())) ? "1" : "0");
            medals.add(medal);
        }
        o.add("bbsMedalVos", medals);
        return o;
    }

    private JsonElement myInfo(Req r) {
        JsonObject u = r.user;
        JsonObject o = new JsonObject();
        for (String k : new String[]{"address", "avatar", "birthday", "cityName", "districtName", "emailAddress", "identityNo", "mobileNo", "nickname", "provinceName", "realName", "sex"}) {
            o.addProperty(k, str(u, k));
        }
        o.addProperty("isWxBonding", str(u, "unionId").isEmpty() ? "" : "1");
        JsonArray dic = new JsonArray();
        for (JsonObject d : where("dic", "code", "relation")) dic.add(d);
        o.add("ditDicVos", dic);
        o.add("userRelationVo", u.get("userRelationVo"));
        return o;
    }

    private JsonElement saveMyInfo(Req r) {
        String[][] names = {{"avatarUrl", "avatar"}, {"nickName", "nickname"}, {"realName", "realName"}, {"gender", "sex"}, {"birthday", "birthday"},
                {"emailAddress", "emailAddress"}, {"identityNo", "identityNo"}, {"contactAddress", "address"}, {"contactProvince", "provinceName"},
                {"contactCity", "cityName"}, {"contactDistrict", "districtName"}, {"personalizedSignature", "signature"}};
        for (String[] n : names) if (r.p.has(n[0])) r.user.addProperty(n[1], r.s(n[0]));
        JsonObject o = new JsonObject();
        o.addProperty("score", 0);
        return o;
    }

    private int points(Req r) {
        int sum = 0;
        for (JsonObject p : mine("points", r)) sum += p.get("pointScore").getAsInt();
        return sum;
    }

    private JsonObject level(int points) {
        JsonObject best = null;
        for (JsonObject l : rows("memberLevels")) if (points >= Integer.parseInt(str(l, "levelStartValue"))) best = l;
        return best;
    }

    private JsonElement member(Req r) {
        int points = points(r);
        JsonObject l = mine("cars", r).isEmpty() ? null : level(points);
        JsonObject o = new JsonObject();
        o.addProperty("currentLevel", str(l, "currentLevel"));
        o.addProperty("levelPic", str(l, "levelPic"));
        o.addProperty("conferPic", str(l, "conferPic"));
        o.addProperty("maxPoint", points);
        o.add("memberLevelInfos", arr(rows("memberLevels")));
        return o;
    }

    // ---------------------------------------------------------------- cars

    private JsonElement bindCar(Req r) {
        String vin = r.s("vin").toUpperCase();
        if (vin.length() != 17) throw new Fail(0, "VIN码应为17位");
        JsonObject bound = find("cars", "vin", vin);
        if (bound != null) throw new Fail(0, str(bound, "userId").equals(r.uid()) ? "该车辆已绑定" : "该车辆已被其他用户绑定");
        JsonObject model = first(filter(rows("carModels"), m -> vin.startsWith(str(m, "vinPrefix"))));
        if (model == null) throw new Fail(0, "暂不支持该车型");
        JsonObject car = new JsonObject();
        car.addProperty("userId", r.uid());
        car.addProperty("vin", vin);
        car.addProperty("carNo", r.s("plateNumber"));
        car.addProperty("engineNo", r.s("engineCode"));
        for (String k : new String[]{"carBrand", "carSeries", "carType", "thumbnailPicUrl", "vehicleIntroduceChart"}) car.addProperty(k, str(model, k));
        car.addProperty("defaultVehicle", mine("cars", r).isEmpty() ? "1" : "0");
        car.addProperty("dealerCode", str(first(rows("dealers")), "dealerCode"));
        rows("cars").add(car);
        boolean firstCar = "1".equals(str(car, "defaultVehicle"));
        if (firstCar) addPoints(r, 200, "绑定车辆");
        JsonObject o = new JsonObject();
        o.addProperty("score", firstCar ? 200 : 0);
        return o;
    }

    private JsonElement editCar(Req r) {
        JsonObject car = mineBy("cars", r, "vin", r.s("vin"));
        if (car == null) throw new Fail(0, "车辆不存在");
        if (r.p.has("carNo")) car.addProperty("carNo", r.s("carNo"));
        if (r.p.has("engineNo")) car.addProperty("engineNo", r.s("engineNo"));
        if ("1".equals(r.s("status"))) {
            for (JsonObject c : mine("cars", r)) c.addProperty("defaultVehicle", c == car ? "1" : "0");
        }
        return null;
    }

    private JsonElement availableClubs(Req r) {
        JsonObject car = find("cars", "vin", r.s("vin"));
        JsonArray a = new JsonArray();
        for (JsonObject c : rows("clubs")) {
            if (car != null && !str(c, "clubSeriesName").equals(str(car, "carSeries"))) continue;
            if (r.i("isLight", 0) == 1 != str(c, "clubCode").contains("LIGHTFRE")) continue;
            JsonObject o = c.deepCopy();
            o.addProperty("flag", where("clubMembers", "clubId", str(c, "id")).stream().anyMatch(m -> str(m, "userId").equals(r.uid())));
            o.addProperty("clubUserCount", where("clubMembers", "clubId", str(c, "id")).size());
            o.addProperty("topicCount", where("topics", "activityBlock", str(c, "clubCode")).size());
            a.add(o);
        }
        return a;
    }

    private void addPoints(Req r, int score, String what) {
        JsonObject p = new JsonObject();
        p.addProperty("userId", r.uid());
        p.addProperty("pointScore", score);
        p.addProperty("pointTypeDetail", what);
        p.addProperty("updateTime", now());
        p.addProperty("expiring", false);
        add("points", p);
    }

    // ---------------------------------------------------------------- booking and pick-up

    private JsonElement bookingPage(Req r) {
        JsonObject car = mineBy("cars", r, "vin", r.s("vinNo"));
        if (car == null) throw new Fail(0, "请先绑定车辆");
        JsonObject d = find("dealers", "dealerCode", str(car, "dealerCode"));
        JsonObject o = new JsonObject();
        o.addProperty("customerName", str(r.user, "realName"));
        o.addProperty("serviceBookingMobileNo", str(r.user, "mobileNo"));
        o.addProperty("serviceBookingDealerCode", str(d, "dealerCode"));
        o.addProperty("serviceBookingDealerName", str(d, "dealerName"));
        o.addProperty("dealerDetailAddress", str(d, "dealerDetailAddress"));
        o.add("dealerLatitude", d.get("amapLatitude"));
        o.add("dealerLongitude", d.get("amapLongitude"));
        o.addProperty("jaAfterSalesTel", str(d, "jaguarAftersalesTel"));
        o.addProperty("defaultDealerService", str(d, "pickup"));
        o.addProperty("serviceBookingStatusMrak", filter(mine("bookings", r), b -> "BOOKING02".equals(str(b, "serviceBookingStatus"))).isEmpty() ? 0 : 1);
        JsonArray types = new JsonArray();
        for (JsonObject t : where("dic", "code", "serviceType")) types.add(t);
        o.add("serviceType", types);
        return o;
    }

    private JsonElement submitBooking(Req r) {
        JsonObject car = mineBy("cars", r, "vin", r.s("serviceBookingVin"));
        if (car == null) throw new Fail(0, "请先绑定车辆");
        JsonObject b = copy(r.p, r);
        JsonObject type = first(filter(where("dic", "code", "serviceType"), t -> str(t, "dicCode").equals(r.s("bookingType"))));
        b.addProperty("bookingTypeName", type == null ? r.s("bookingType") : str(type, "dicName"));
        b.addProperty("carSeries", str(car, "carSeries"));
        b.addProperty("serviceBookingStatus", "BOOKING02");
        b.addProperty("serviceBookingStatusName", "待确认");
        boolean take = "1".equals(r.s("takeTosendType"));
        b.addProperty("takeVehicle", take);
        if (take) {
            b.addProperty("takeTosendNo", "TS" + str(b, "id"));
            b.addProperty("takeTosendStatus", "1");
        }
        if (!r.s("couponId").isEmpty()) {
            JsonObject c = mineById("coupons", r, r.s("couponId"));
            c.addProperty("userCouponsStatus", "CSTATUS02");
        }
        add("bookings", b);
        JsonObject o = new JsonObject();
        o.add("id", b.get("id"));
        return o;
    }

    private JsonElement cancelOrder(Req r) {
        JsonObject o = new JsonObject();
        JsonObject b = first(filter(mine("bookings", r), x -> str(x, "id").equals(r.s("id"))));
        if (b != null) {
            if (!"BOOKING02".equals(str(b, "serviceBookingStatus"))) throw new Fail(0, "当前状态不可取消");
            b.addProperty("serviceBookingStatus", "BOOKING04");
            b.addProperty("serviceBookingStatusName", "已取消");
            if (b.has("takeTosendStatus")) b.addProperty("takeTosendStatus", "2");
            b.addProperty("cancelReason", r.s("reason"));
            o.addProperty("status", "2");
            return o;
        }
        JsonObject p = mineById("pickups", r, r.s("id"));
        if (!"0145".contains(str(p, "takeTosendStatus"))) throw new Fail(0, "当前状态不可取消");
        p.addProperty("takeTosendStatus", "2");
        p.addProperty("cancelReason", r.s("reason"));
        p.addProperty("cancelReasonType", r.s("reasonType"));
        o.addProperty("status", "2");
        return o;
    }

    private JsonElement preparePick(Req r) {
        JsonObject car = mineBy("cars", r, "vin", r.s("vinNo"));
        if (car == null) throw new Fail(0, "请先绑定车辆");
        JsonObject d = find("dealers", "dealerCode", str(car, "dealerCode"));
        boolean take = !"2".equals(r.s("takeTosendType"));
        JsonObject o = new JsonObject();
        o.addProperty("customerName", str(r.user, "realName"));
        o.addProperty("serviceBookingMobileNo", str(r.user, "mobileNo"));
        o.addProperty("serviceBookingVin", str(car, "vin"));
        o.addProperty("serviceBookingDealerCode", str(d, "dealerCode"));
        o.addProperty("serviceBookingDealerName", str(d, "dealerName"));
        o.addProperty("takeTosendType", take ? 1 : 2);
        String side = take ? "end" : "start";
        o.add(side + "Lat", d.get("amapLatitude"));
        o.add(side + "Lng", d.get("amapLongitude"));
        o.addProperty(side + "PoiName", str(d, "dealerName"));
        o.addProperty(side + "PoiAddress", str(d, "dealerDetailAddress"));
        return o;
    }

    private JsonObject fees(double lat1, double lng1, double lat2, double lng2) {
        int km = (int) Math.ceil(distance(lat1, lng1, lat2, lng2) * 1.3 / 1000);
        JsonObject o = new JsonObject();
        o.addProperty("mileage", km);
        o.addProperty("totalTime", 10 + km * 3);
        o.addProperty("totalMoney", 50 + Math.max(0, km - 10) * 3);
        return o;
    }

    private JsonElement submitPickup(Req r) {
        JsonObject car = mineBy("cars", r, "vin", r.s("serviceBookingVin"));
        if (car == null) throw new Fail(0, "请先绑定车辆");
        JsonObject p = copy(r.p, r);
        for (Map.Entry<String, JsonElement> e : fees(r.d("startLat"), r.d("startLng"), r.d("endLat"), r.d("endLng")).entrySet()) p.add(e.getKey(), e.getValue());
        p.addProperty("serviceBookingLicense", str(car, "carNo"));
        p.addProperty("takeTosendNo", "TS" + str(p, "id"));
        p.addProperty("state1Time", now());
        JsonObject driver = null;
        int load = Integer.MAX_VALUE;
        for (JsonObject d : rows("drivers")) {
            int n = filter(rows("pickups"), x -> str(x, "driverId").equals(str(d, "driverId")) && "45".contains(str(x, "takeTosendStatus"))).size();
            if (n < load) {
                load = n;
                driver = d;
            }
        }
        p.addProperty("driverId", str(driver, "driverId"));
        p.addProperty("takeTosendStatus", "4");
        p.addProperty("state4Time", now());
        p.add("photos", new JsonArray());
        add("pickups", p);
        String end = "1".equals(str(p, "takeTosendType")) ? "start" : "end";
        if (filter(mine("takeAddresses", r), a -> str(a, "name").equals(r.s(end + "PoiName"))).isEmpty()) {
            JsonObject a = new JsonObject();
            a.addProperty("userId", r.uid());
            a.addProperty("name", r.s(end + "PoiName"));
            a.addProperty("address", r.s(end + "PoiAddress"));
            add("takeAddresses", a);
        }
        JsonObject o = new JsonObject();
        o.add("id", p.get("id"));
        return o;
    }

    private JsonObject pickup(Req r) {
        JsonObject p = mineBy("pickups", r, "takeTosendNo", r.s("takeTosendNo"));
        if (p == null) throw new Fail(0, "订单不存在");
        return p;
    }

    private JsonElement pickCoupons(Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject c : filter(mine("coupons", r), c -> "服务储值券".equals(str(c, "couponsUseType")) && "CSTATUS01".equals(str(c, "userCouponsStatus"))
                && match(c, "vinNo", r.s("userCouponsVin")) && str(c, "userCouponsName").contains(r.s("userCouponsName")))) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "couponsUseType", "userCouponsName", "userCouponsStartDate", "userCouponsEndDate"}) o.addProperty(k, str(c, k));
            o.addProperty("couponTotalMoney", str(c, "couponRemainMoney"));
            a.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("data", a);
        o.add("firstData", a.size() == 0 ? null : a.get(0));
        return o;
    }

    private JsonElement orderStatus(Req r) {
        JsonObject p = pickup(r);
        JsonObject o = new JsonObject();
        o.addProperty("status", str(p, "takeTosendStatus"));
        for (String k : new String[]{"state1Time", "state4Time", "state5Time", "state6Time", "state7Time"}) o.addProperty(k, str(p, k));
        double voucher = voucher(p);
        double total = p.get("totalMoney").getAsDouble();
        o.addProperty("totalMoney", money(total));
        o.addProperty("couponTotalMoney", money(voucher));
        o.addProperty("ownerAmount", money(Math.max(0, total - voucher)));
        o.addProperty("dealerAmount", money(Math.min(total, voucher)));
        JsonObject d = find("dealers", "dealerCode", str(p, "serviceBookingDealerCode"));
        JsonObject info = new JsonObject();
        info.addProperty("lrAftersalesTel", str(d, "jaguarAftersalesTel"));
        info.addProperty("lrSalesTel", str(d, "jaguarSalesTel"));
        o.add("dealerInfo", info);
        return o;
    }

    private double voucher(JsonObject p) {
        JsonObject c = find("coupons", "id", str(p, "couponId"));
        return c == null ? 0 : Double.parseDouble(str(c, "couponRemainMoney"));
    }

    private JsonElement bill(JsonObject p) {
        double total = p.get("totalMoney").getAsDouble();
        double voucher = voucher(p);
        JsonObject o = new JsonObject();
        o.addProperty("driveTime", p.get("totalTime").getAsInt() * 60);
        o.addProperty("mileage", p.get("mileage").getAsInt() * 1000);
        o.add("drivingRoads", route(p, "lat", "lng", false));
        JsonArray items = new JsonArray();
        JsonObject start = new JsonObject();
        start.addProperty("type", 1);
        start.addProperty("money", money(Math.min(50, total)));
        items.add(start);
        JsonObject extra = new JsonObject();
        extra.addProperty("type", 2);
        extra.addProperty("money", money(Math.max(0, total - 50)));
        items.add(extra);
        o.add("feeItems", items);
        o.addProperty("totalMoney", money(total));
        o.addProperty("voucherAmount", money(voucher));
        o.addProperty("shouldPayFee", money(Math.max(0, total - voucher)));
        return o;
    }

    /** Points on the straight way from start to end: all of it, or up to where the order's status has got. */
    private JsonArray route(JsonObject p, String lat, String lng, boolean soFar) {
        int steps = 5;
        String s = str(p, "takeTosendStatus");
        int upTo = !soFar || "78".contains(s) ? steps : "6".equals(s) ? 2 : 0;
        JsonArray a = new JsonArray();
        for (int i = 0; i <= upTo; i++) {
            double f = (double) i / steps;
            JsonObject pt = new JsonObject();
            double y = p.get("startLat").getAsDouble() + (p.get("endLat").getAsDouble() - p.get("startLat").getAsDouble()) * f;
            double x = p.get("startLng").getAsDouble() + (p.get("endLng").getAsDouble() - p.get("startLng").getAsDouble()) * f;
            if (soFar) {
                pt.addProperty(lat, y);
                pt.addProperty(lng, x);
            } else {
                pt.addProperty(lat, String.format("%.6f", y));
                pt.addProperty(lng, String.format("%.6f", x));
            }
            a.add(pt);
        }
        return a;
    }

    // ---------------------------------------------------------------- rescue

    private JsonElement createRescue(Req r) {
        if (!filter(mine("rescueOrders", r), o -> "进行中".equals(str(o, "rescueStatus"))).isEmpty()) throw new Fail(0, "您有进行中的救援订单");
        JsonObject o = copy(r.p, r);
        o.addProperty("rescueStatus", "进行中");
        o.addProperty("rescueIsEvaluate", "0");
        o.addProperty("updateTime", now());
        o.addProperty("desAddress", "");
        o.addProperty("rescueDesDescribe", "");
        o.addProperty("rescueIsHaveRights", "1");
        o.add("rights", new JsonArray());
        o.addProperty("id", str(o, "id"));
        add("rescueOrders", o);
        JsonObject res = new JsonObject();
        res.addProperty("id", str(o, "id"));
        return res;
    }

    private JsonElement rescueInfo(JsonObject o) {
        boolean going = "进行中".equals(str(o, "rescueStatus"));
        JsonObject car = new JsonObject();
        car.addProperty("driverName", going ? "救援车 沪E" + str(o, "id") : "");
        car.addProperty("latitude", String.valueOf(o.get("latitude").getAsDouble() + (going ? 0.01 : 0)));
        car.addProperty("longitude", String.valueOf(o.get("longitude").getAsDouble() + (going ? 0.01 : 0)));
        car.addProperty("numberPlate", going ? "沪E" + str(o, "id") : "");
        JsonObject drv = new JsonObject();
        for (String k : new String[]{"address", "appointTime", "model", "numberPlate", "vin"}) drv.addProperty(k, str(o, k));
        drv.add("latitude", o.get("latitude"));
        drv.add("longitude", o.get("longitude"));
        JsonObject info = new JsonObject();
        info.addProperty("canCancel", going ? "1" : "0");
        info.addProperty("orderCode", "RSA" + str(o, "id"));
        info.addProperty("serviceId", str(o, "desAddress").isEmpty() ? "路修" : "拖车");
        for (String k : new String[]{"createTime", "updateTime", "desAddress", "rescueDesDescribe", "rescueIsHaveRights"}) info.addProperty(k, str(o, k));
        JsonObject res = new JsonObject();
        res.add("carInfoVo", car);
        res.add("driverInfoVo", drv);
        res.add("orderInfoVo", info);
        res.addProperty("currentTimeName", going ? "预计到达" : "完成时间");
        res.addProperty("correspondingTime", str(o, "updateTime"));
        res.addProperty("currentStatusRemind", going ? "救援申请成功" : "完成".equals(str(o, "rescueStatus")) ? "救援完成" : "取消");
        res.addProperty("currentStatusRemindDetail", going ? "救援车辆正在赶来" : "救援服务已" + str(o, "rescueStatus"));
        return res;
    }

    private JsonElement rights(JsonObject order, boolean withChoices) {
        JsonArray details = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("rights")) {
            JsonObject def = find("rsaRights", "rightsCode", str(e.getAsJsonObject(), "rightsCode"));
            JsonObject d = new JsonObject();
            d.addProperty("rightsTitle", str(def, "rightsName"));
            d.addProperty("rightsContent", str(def.getAsJsonArray("rightsDetailList").get(0).getAsJsonObject(), "rightsDetail"));
            d.add("operationTime", e.getAsJsonObject().get("operationTime"));
            d.addProperty("rightsStatus", 1);
            d.addProperty("invoiceTitleUrl", base + "h5/rights-card/" + str(order, "id") + "-" + str(def, "rightsCode"));
            JsonObject info = new JsonObject();
            info.add("rightsDetailList", def.get("rightsDetailList"));
            d.add("rightsInfo", info);
            details.add(d);
        }
        JsonObject o = new JsonObject();
        o.add("orderRightsDetailList", details);
        if (withChoices) {
            JsonArray choices = new JsonArray();
            for (JsonObject def : rows("rsaRights")) {
                JsonObject c = def.deepCopy();
                boolean taken = false;
                for (JsonElement e : order.getAsJsonArray("rights")) taken |= str(e.getAsJsonObject(), "rightsCode").equals(str(def, "rightsCode"));
                c.addProperty("check", taken);
                choices.add(c);
            }
            o.add("orderRights", choices);
            o.addProperty("orderRightsStatus", details.size() > 0 ? "0" : "1");
        }
        return o;
    }

    // ---------------------------------------------------------------- dealers, stations, violations

    private JsonElement dealerChoice(Req r) {
        List<String> services = values(r, "serviceCodeList");
        List<JsonObject> found = filter(rows("dealers"), d -> {
            if (!match(d, "dealerCityCode", r.s("cityCode")) && !match(d, "shortCityCode", r.s("cityCode"))) return false;
            for (String code : services) if (!d.get("dealerServiceApiVoList").toString().contains("\"" + code + "\"")) return false;
            return true;
        });
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : found) out.add(dealer(d, r));
        out.sort((a, b) -> a.get("distance").getAsInt() - b.get("distance").getAsInt());
        JsonObject o = new JsonObject();
        o.addProperty("cenLatitude", r.d("latitude") != 0 ? r.d("latitude") : out.isEmpty() ? 31.23 : out.get(0).get("amapLatitude").getAsDouble());
        o.addProperty("cetLongitude", r.d("longitude") != 0 ? r.d("longitude") : out.isEmpty() ? 121.47 : out.get(0).get("amapLongitude").getAsDouble());
        o.add("data", arr(out));
        return o;
    }

    private JsonObject dealer(JsonObject d, Req r) {
        if (d == null) throw new Fail(0, "经销商不存在");
        JsonObject o = d.deepCopy();
        int m = r.d("latitude") == 0 ? 0 : (int) distance(r.d("latitude"), r.d("longitude"), d.get("amapLatitude").getAsDouble(), d.get("amapLongitude").getAsDouble());
        o.addProperty("distance", m);
        o.addProperty("distanceDisplay", String.format("%.1fkm", m / 1000.0));
        o.addProperty("isDealerStar", filter(mine("dealerStars", r), x -> str(x, "dealerCode").equals(str(d, "dealerCode"))).isEmpty() ? "2" : "1");
        return o;
    }

    private JsonElement provinces() {
        Map<String, JsonObject> byCode = new LinkedHashMap<>();
        for (JsonObject d : rows("dealers")) {
            JsonObject p = byCode.get(str(d, "dealerProvinceCode"));
            if (p == null) {
                p = new JsonObject();
                p.addProperty("geoProvinceAdCode", str(d, "dealerProvinceCode"));
                p.addProperty("geoProvinceName", str(d, "province"));
                p.add("citys", new JsonArray());
                byCode.put(str(d, "dealerProvinceCode"), p);
            }
            if (p.get("citys").toString().contains("\"" + str(d, "shortCityCode") + "\"")) continue;
            JsonObject c = new JsonObject();
            c.addProperty("geoCityCityCode", str(d, "shortCityCode"));
            c.addProperty("geoCityName", str(d, "city"));
            c.add("geoProvinceAdCode", p.get("geoProvinceAdCode"));
            c.add("geoProvinceName", p.get("geoProvinceName"));
            p.getAsJsonArray("citys").add(c);
        }
        return arr(new ArrayList<>(byCode.values()));
    }

    private JsonElement stations(Req r) {
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject s : rows("stations")) {
            double m = distance(r.d("latitude"), r.d("longitude"), Double.parseDouble(str(s, "latitude")), Double.parseDouble(str(s, "longitude")));
            if (r.i("range", 0) > 0 && m > r.i("range", 0) || !match(s, "brand", r.s("brand"))) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"address", "id", "latitude", "longitude", "name", "opentime"}) o.addProperty(k, str(s, k));
            o.addProperty("distance", String.valueOf((int) m));
            near.add(o);
        }
        near.sort((a, b) -> Integer.parseInt(str(a, "distance")) - Integer.parseInt(str(b, "distance")));
        JsonArray list = new JsonArray();
        for (int i = 0; i < near.size() && i < r.i("pageSize", 20); i++) list.add(near.get(i));
        JsonObject ats = new JsonObject();
        ats.add("poilist", list);
        JsonObject o = new JsonObject();
        o.add("ats", ats);
        return o;
    }

    private JsonElement station(Req r) {
        JsonObject s = find("stations", "id", r.s("id"));
        JsonObject deep = new JsonObject();
        if (s != null) {
            for (String k : new String[]{"address", "name", "opentime2", "pay_type", "price_parking"}) deep.addProperty(k, str(s, k));
            deep.add("plugs_info", s.get("plugs_info"));
            deep.add("price_charging", s.get("price_charging"));
            deep.addProperty("x", str(s, "longitude"));
            deep.addProperty("y", str(s, "latitude"));
        }
        JsonObject ats = new JsonObject();
        ats.add("poideep", s == null ? null : deep);
        JsonObject o = new JsonObject();
        o.add("ats", ats);
        return o;
    }

    private JsonElement violations(Req r) {
        String carNo = r.s("carNo");
        if (carNo.isEmpty()) {
            JsonObject car = mineBy("cars", r, "vin", r.s("vin"));
            carNo = str(car, "carNo");
        }
        if (mineBy("cars", r, "carNo", carNo) == null && !carNo.isEmpty()
                && filter(mine("violationHistory", r), h -> str(h, "carNo").equals(r.s("carNo"))).isEmpty()) {
            JsonObject h = new JsonObject();
            h.addProperty("userId", r.uid());
            h.addProperty("carNo", carNo);
            h.addProperty("carType", r.s("carType"));
            h.addProperty("engineNo", r.s("engineNo"));
            h.addProperty("vin", r.s("vin"));
            h.addProperty("shortVin", r.s("shortVin"));
            add("violationHistory", h);
        }
        int fen = 0;
        int money = 0;
        JsonArray lists = new JsonArray();
        for (JsonObject v : where("violations", "carNo", carNo)) {
            fen += Integer.parseInt(str(v, "fen"));
            money += Integer.parseInt(str(v, "money"));
            lists.add(v);
        }
        JsonObject o = new JsonObject();
        o.addProperty("allFen", String.valueOf(fen));
        o.addProperty("allMoney", String.valueOf(money));
        o.addProperty("vSize", lists.size());
        o.add("lists", lists);
        return o;
    }

    // ---------------------------------------------------------------- valuation, workshop

    private JsonObject valuation(Req r) {
        JsonObject v = r.s("estimateNo").isEmpty() ? find("valuations", "vin", r.s("vinNo")) : find("valuations", "estimateNo", r.s("estimateNo"));
        if (v == null) throw new Fail(0, "暂无估价单");
        return v;
    }

    private JsonElement instruction(Req r) {
        for (JsonElement e : valuation(r).getAsJsonArray("instructions")) {
            if (str(e.getAsJsonObject(), "instructionId").equals(String.valueOf(r.i("instructionId", -1)))) return e;
        }
        throw new Fail(0, "维修项目不存在");
    }

    private JsonObject workshop(Req r) {
        JsonObject o = mineBy("workshopOrders", r, "id", r.s("roomId"));
        if (o == null) throw new Fail(0, "暂无维修订单");
        return o;
    }

    /** The dealer staff member with that id in the work group of the room (a workshop order id). */
    private JsonObject groupMember(String roomId, String id) {
        return first(filter(where("workGroups", "roomId", roomId), m -> m.has("dealerSaVo") && str(m.getAsJsonObject("dealerSaVo"), "id").equals(id)));
    }

    private JsonElement collectCard(Req r) {
        String sa = r.s("saId").isEmpty() ? r.s("dealerUserId") : r.s("saId");
        JsonObject member = groupMember(r.s("roomId"), sa);
        if (member == null) throw new Fail(0, "名片不存在");
        if (mineById("businessCards", r, sa, false) == null) {
            JsonObject vo = member.getAsJsonObject("dealerSaVo");
            JsonObject order = find("workshopOrders", "id", str(member, "roomId"));
            JsonObject dealer = find("dealers", "dealerName", str(order, "orderDealerName"));
            JsonObject c = new JsonObject();
            c.addProperty("id", sa);
            c.addProperty("userId", r.uid());
            c.addProperty("dealerId", str(dealer, "dealerId"));
            for (String k : new String[]{"dealerSaName", "dealerSaMobileNo", "dealerSaAvatarUrl"}) c.addProperty(k, str(vo, k));
            add("businessCards", c);
        }
        return null;
    }

    // ---------------------------------------------------------------- coupons and payments

    private JsonObject dmsCoupon(Req r) {
        JsonObject c = find("dmsCoupons", "id", r.s("couponId"));
        if (c == null) throw new Fail(0, "优惠券不存在");
        return c;
    }

    private JsonElement couponDetail(JsonObject c) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"amount", "bizIdList", "couponImages", "couponInterestsStrs", "couponUsageVOList", "instructions", "isPurchase", "purchaseAmount", "title"}) {
            o.add(k, c.get(k));
        }
        o.addProperty("soldStatus", str(c, "soldStatus"));
        JsonObject exp = new JsonObject();
        for (String k : new String[]{"beginTime", "endTime", "expirationTypeId", "validDays"}) exp.add(k, c.get(k));
        o.add("couponExpirationVO", exp);
        return o;
    }

    private JsonElement applyCoupon(Req r) {
        JsonObject c = dmsCoupon(r);
        if (c.get("remainingQty").getAsInt() <= 0) throw new Fail(0, "优惠券已领完");
        if (!filter(mine("dmsCouponInstances", r), i -> str(i, "couponId").equals(str(c, "id")) && "1".equals(str(i, "couponStatus"))).isEmpty()) {
            throw new Fail(0, "您已领取过该优惠券");
        }
        JsonObject o = new JsonObject();
        o.addProperty("serverTime", System.currentTimeMillis());
        if (c.get("isPurchase").getAsInt() == 1) {
            JsonObject trade = new JsonObject();
            String id = "T" + nextId();
            trade.addProperty("userId", r.uid());
            trade.addProperty("tradeId", id);
            trade.addProperty("statementNo", id);
            trade.addProperty("couponId", str(c, "id"));
            trade.addProperty("amountPayable", money(c.get("purchaseAmount").getAsDouble()));
            trade.addProperty("launchTime", now());
            trade.addProperty("statusCode", 1);
            trade.addProperty("statementStatus", "待支付");
            add("payments", trade);
            o.addProperty("tradeId", id);
            o.addProperty("channel", "YONYOU");
            o.addProperty("key", hex(8));
            o.addProperty("sourceType", "COUPON");
            o.addProperty("startPayTime", System.currentTimeMillis());
            o.addProperty("wx_appId", "");
        } else {
            issueCoupon(c, r.uid());
            o.addProperty("tradeId", "");
        }
        return o;
    }

    private void issueCoupon(JsonObject c, String userId) {
        c.addProperty("remainingQty", c.get("remainingQty").getAsInt() - 1);
        if (c.get("remainingQty").getAsInt() == 0) c.addProperty("soldStatus", 3);
        JsonObject d = find("dealers", "dealerCode", str(c, "dealerCode"));
        JsonObject i = new JsonObject();
        i.addProperty("instanceNo", "DI" + nextId());
        i.addProperty("userId", userId);
        i.add("couponId", c.get("id"));
        i.addProperty("couponStatus", "1");
        i.add("title", c.get("title"));
        i.addProperty("createInstanceTime", System.currentTimeMillis());
        i.addProperty("beginTime", System.currentTimeMillis());
        i.addProperty("endTime", System.currentTimeMillis() + c.get("validDays").getAsLong() * 86400000L);
        i.add("couponImages", c.get("couponImages"));
        JsonArray mer = new JsonArray();
        JsonObject m = new JsonObject();
        m.addProperty("dealerCode", str(d, "dealerCode"));
        m.addProperty("dealerName", str(d, "dealerName"));
        mer.add(m);
        i.add("couponApplicableMerList", mer);
        add("dmsCouponInstances", i);
    }

    private JsonElement payComplete(Req r) {
        JsonObject p = mineBy("payments", r, "tradeId", r.s("tradeId"));
        if (p == null) p = mineBy("payments", r, "statementNo", r.s("statementNo"));
        if (p == null) throw new Fail(0, "订单不存在");
        p.addProperty("payStatus", r.s("payStatus"));
        p.addProperty("payMethod", r.s("payMethod"));
        return null;
    }

    private JsonElement statementPdf(Req r) {
        JsonObject s = mineBy("statements", r, "statementNo", r.s("statementNo"));
        if (s == null && !r.s("estimateNo").isEmpty()) s = mineBy("statements", r, "estimateNo", r.s("estimateNo"));
        JsonObject p = s == null ? mineBy("payments", r, "statementNo", r.s("statementNo")) : null;
        if (p != null && p.has("paymentDetail")) {
            s = p.getAsJsonObject("paymentDetail").deepCopy();
            for (String k : new String[]{"tradeId", "amountPayable", "launchTime"}) s.add(k, p.get(k));
        }
        if (s == null) throw new Fail(0, "结算单不存在");
        List<String> lines = new ArrayList<>();
        lines.add("Statement " + str(s, "statementNo"));
        lines.add("VIN " + str(s, "vin"));
        lines.add("Mileage " + str(s, "totalMiles"));
        lines.add("Amount " + str(s, "amountPayable"));
        lines.add("Date " + str(s, "launchTime"));
        JsonObject o = new JsonObject();
        o.addProperty("statementNo", str(s, "statementNo"));
        o.addProperty("tradeId", str(s, "tradeId"));
        o.addProperty("detailUrl", "data:application/pdf;base64," + Base64.getEncoder().encodeToString(pdf(lines)));
        return o;
    }

    /** A one-page PDF holding the lines as text. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 50 780 Td 18 TL\n");
        for (String l : lines) text.append('(').append(l.replaceAll("[^\\x20-\\x7e]", "?").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        text.append("ET");
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objs.length; i++) {
            offsets.add(b.length());
            b.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = b.length();
        b.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) b.append(String.format("%010d 00000 n \n", off));
        b.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return b.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---------------------------------------------------------------- community

    private JsonObject topic(String id) {
        JsonObject t = find("topics", "id", id);
        if (t == null) throw new Fail(0, "帖子不存在");
        return t;
    }

    private JsonElement topics(List<JsonObject> found, Req r) {
        JsonArray a = new JsonArray();
        for (JsonElement e : page(found, r)) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            JsonObject counts = topicCount(e.getAsJsonObject(), r);
            for (String k : new String[]{"praiseCount", "commentCount", "isTopicPraiseStatus"}) t.add(k, counts.get(k));
            t.addProperty("focusCode", focusCode(r.uid(), str(t, "createUser")));
            t.addProperty("activityHasSignUp", t.has("signUps") && t.get("signUps").toString().contains("\"" + r.uid() + "\"") ? "1" : "0");
            t.addProperty("banneraccount", t.getAsJsonArray("bannerUrl").size());
            a.add(t);
        }
        return data(a);
    }

    private JsonObject topicCount(JsonObject t, Req r) {
        String id = str(t, "id");
        JsonObject o = new JsonObject();
        o.addProperty("praiseCount", where("topicPraises", "topicId", id).size());
        o.addProperty("collectCount", where("topicCollects", "topicId", id).size());
        o.addProperty("commentCount", where("comments", "topicId", id).size());
        o.add("viewCount", t.get("viewCount"));
        o.addProperty("isTopicPraiseStatus", filter(mine("topicPraises", r), p -> str(p, "topicId").equals(id)).isEmpty() ? "0" : "1");
        o.addProperty("isTopicCollectStatus", filter(mine("topicCollects", r), p -> str(p, "topicId").equals(id)).isEmpty() ? "0" : "1");
        for (String k : new String[]{"topicForwardContent", "topicForwardPicUrl", "topicForwardTitle"}) o.addProperty(k, str(t, k));
        return o;
    }

    private JsonElement publishTopic(Req r) {
        if (r.s("title").trim().isEmpty()) throw new Fail(0, "请输入标题");
        JsonObject content;
        try {
            content = JsonParser.parseString(r.s("content")).getAsJsonObject();
        } catch (RuntimeException e) {
            content = new JsonObject();
            content.addProperty("content", r.s("content"));
        }
        JsonObject t = new JsonObject();
        t.addProperty("id", nextId());
        t.addProperty("activityBlock", r.s("activityBlock"));
        t.addProperty("topicType", "ACTIVITY03");
        t.addProperty("topicStatus", "TOPIC01");
        t.addProperty("title", r.s("title"));
        t.addProperty("content", r.s("content"));
        t.addProperty("createUser", r.uid());
        t.addProperty("nickName", str(r.user, "nickname"));
        t.addProperty("userAvatarUrl", str(r.user, "avatar"));
        t.addProperty("kolType", "0");
        t.addProperty("topicFrom", "1");
        t.addProperty("createTime", now());
        JsonArray banners = new JsonArray();
        boolean video = !str(content, "url_video").isEmpty();
        if (video) {
            JsonObject b = new JsonObject();
            b.addProperty("bannerUrl", str(content, "url_video"));
            b.addProperty("videoCoverImage", str(content, "url_video_thumbnail"));
            banners.add(b);
        } else if (content.has("url_images") && content.get("url_images").isJsonArray()) {
            for (JsonElement u : content.getAsJsonArray("url_images")) {
                JsonObject b = new JsonObject();
                b.add("bannerUrl", u);
                b.addProperty("videoCoverImage", "");
                banners.add(b);
            }
        }
        t.addProperty("bannerType", video ? "1" : "0");
        t.add("bannerUrl", banners);
        t.addProperty("isTopicBest", 0);
        t.addProperty("viewCount", 0);
        t.addProperty("shareCount", 0);
        t.addProperty("topicForwardTitle", r.s("title"));
        t.addProperty("topicForwardContent", str(content, "content"));
        t.addProperty("topicForwardPicUrl", banners.size() == 0 ? "" : str(banners.get(0).getAsJsonObject(), video ? "videoCoverImage" : "bannerUrl"));
        rows("topics").add(0, t);
        addPoints(r, 10, "发布帖子");
        return new JsonPrimitive("success");
    }

    private JsonObject commentById(String id) {
        JsonObject c = find("comments", "id", id);
        if (c == null) throw new Fail(0, "评论不存在");
        return c;
    }

    private JsonObject comment(Req r, String topicId, long parentId) {
        if (r.s("userComment").trim().isEmpty()) throw new Fail(0, "请输入评论内容");
        JsonObject c = new JsonObject();
        c.addProperty("id", nextId());
        c.addProperty("topicId", topicId);
        c.addProperty("parentId", parentId);
        c.addProperty("createUser", r.uid());
        c.addProperty("nickName", str(r.user, "nickname"));
        c.addProperty("userAvatarUrl", str(r.user, "avatar"));
        c.addProperty("levelIcon", str(level(points(r)), "levelIcon"));
        c.addProperty("userComment", r.s("userComment"));
        c.add("commentUrl", new JsonArray());
        c.addProperty("createTime", now());
        c.addProperty("isTop", 0);
        c.addProperty("isOfficial", "0");
        c.addProperty("kolType", "0");
        rows("comments").add(0, c);
        return c;
    }

    private JsonArray images(JsonElement e) {
        if (e.isJsonPrimitive()) {
            String s = e.getAsString();
            try {
                e = JsonParser.parseString(s);
            } catch (RuntimeException ex) {
                e = new JsonArray();
                for (String u : s.split(",")) if (!u.trim().isEmpty()) e.getAsJsonArray().add(u.trim());
            }
        }
        JsonArray a = new JsonArray();
        if (!e.isJsonArray()) return a;
        for (JsonElement u : e.getAsJsonArray()) {
            JsonObject pic = new JsonObject();
            pic.addProperty("picUrl", u.isJsonObject() ? str(u.getAsJsonObject(), "picUrl") : u.getAsString());
            a.add(pic);
        }
        return a;
    }

    private JsonObject decorate(JsonObject c, Req r) {
        JsonObject o = c.deepCopy();
        String id = str(c, "id");
        o.addProperty("praiseCount", where("commentPraises", "commentId", id).size());
        o.addProperty("isPraiseStatus", filter(mine("commentPraises", r), p -> str(p, "commentId").equals(id)).isEmpty() ? 0 : 1);
        return o;
    }

    private JsonElement topicComments(Req r) {
        topic(r.s("topicId"));
        List<JsonObject> top = filter(where("comments", "topicId", r.s("topicId")), c -> "0".equals(str(c, "parentId")));
        top.sort((a, b) -> b.get("isTop").getAsInt() - a.get("isTop").getAsInt());
        JsonArray a = new JsonArray();
        for (JsonElement e : page(top, r)) {
            JsonObject o = decorate(e.getAsJsonObject(), r);
            List<JsonObject> replies = where("comments", "parentId", str(o, "id"));
            JsonArray great = new JsonArray();
            for (int i = 0; i < replies.size() && i < 2; i++) {
                JsonObject g = new JsonObject();
                g.addProperty("replyUserNickName", str(replies.get(i), "nickName"));
                g.addProperty("userComment", str(replies.get(i), "userComment"));
                great.add(g);
            }
            o.add("greatReplies", great);
            o.addProperty("totalReplyCount", replies.size());
            a.add(o);
        }
        return data(a);
    }

    private JsonElement commentReplies(Req r) {
        JsonObject c = commentById(r.s("commentId"));
        JsonArray a = new JsonArray();
        for (JsonElement e : page(where("comments", "parentId", str(c, "id")), r)) a.add(decorate(e.getAsJsonObject(), r));
        JsonObject o = new JsonObject();
        o.add("firstData", decorate(c, r));
        o.add("data", a);
        return o;
    }

    private void notify(String userId, Req r, String type, String title) {
        if (userId.equals(r.uid())) return;
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(nextId()));
        m.addProperty("userId", userId);
        m.addProperty("msgType", type);
        m.addProperty("title", title);
        m.addProperty("createTime", now());
        m.addProperty("read", false);
        rows("messages").add(0, m);
    }

    /** 0 not following, 1 following, 2 following each other. */
    private int focusCode(String me, String other) {
        boolean mine = follows(me, other);
        return !mine ? 0 : follows(other, me) ? 2 : 1;
    }

    private boolean follows(String a, String b) {
        for (JsonObject f : rows("follows")) if (str(f, "userId").equals(a) && str(f, "focusedUserId").equals(b)) return true;
        return false;
    }

    private JsonElement follows(Req r, boolean following) {
        String who = r.s("personalPageUserId").isEmpty() ? r.uid() : r.s("personalPageUserId");
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject f : rows("follows")) {
            if (str(f, following ? "userId" : "focusedUserId").equals(who)) users.add(find("users", "userId", str(f, following ? "focusedUserId" : "userId")));
        }
        JsonArray a = new JsonArray();
        for (JsonElement u : page(users, r)) a.add(person(u.getAsJsonObject(), r));
        return a;
    }

    private JsonObject person(JsonObject u, Req r) {
        String id = str(u, "userId");
        int praises = 0;
        for (JsonObject t : where("topics", "createUser", id)) praises += where("topicPraises", "topicId", str(t, "id")).size();
        JsonObject o = new JsonObject();
        o.addProperty("focusedUserId", id);
        o.addProperty("avatarUrl", str(u, "avatar"));
        o.addProperty("nickName", str(u, "nickname"));
        o.addProperty("personalizedSignature", str(u, "signature"));
        o.addProperty("levelIcon", str(u, "levelIcon"));
        o.addProperty("kolType", "0");
        o.addProperty("focusNums", String.valueOf(where("follows", "userId", id).size()));
        o.addProperty("fansNums", String.valueOf(where("follows", "focusedUserId", id).size()));
        o.addProperty("praiseNums", String.valueOf(praises));
        o.addProperty("focusCode", focusCode(r.uid(), id));
        return o;
    }

    private static JsonObject score() {
        JsonObject o = new JsonObject();
        o.addProperty("score", 0);
        return o;
    }

    // ---------------------------------------------------------------- upload and chat

    private JsonElement upload(Req r) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, byte[]> part : r.parts.entrySet()) {
            String fileName = r.partNames.get(part.getKey());
            if (fileName == null) continue;
            String name = nextId() + "-" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            files.put(name, part.getValue());
            o.addProperty("code", 1);
            o.addProperty("msg", base + "files/" + name);
            return o;
        }
        o.addProperty("code", 0);
        o.addProperty("msg", "没有文件");
        return o;
    }

    private JsonElement chatRoom(Req r) {
        String user = chatUser(r);
        JsonObject room = copy(r.p, null);
        room.addProperty("chat_id", "CHAT" + nextId());
        room.addProperty("userId", user);
        room.add("messages", new JsonArray());
        add("chatRooms", room);
        chatLine(room, "Out", config.get("chatWelcome").getAsString());
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.add("chat_id", room.get("chat_id"));
        return o;
    }

    private JsonElement chatMessage(Req r) {
        chatUser(r);
        String chatId = r.s("chat_id").isEmpty() ? r.s("chatId") : r.s("chat_id");
        JsonObject room = find("chatRooms", "chat_id", chatId);
        if (room == null) throw new Fail(0, "会话不存在");
        JsonObject o = new JsonObject();
        if (r.p.has("message")) {
            chatLine(room, "In", r.s("message"));
            o.addProperty("code", 0);
            return o;
        }
        JsonArray msgs = new JsonArray();
        boolean after = r.s("after").isEmpty();
        for (JsonElement e : room.getAsJsonArray("messages")) {
            if (after) msgs.add(e);
            if (str(e.getAsJsonObject(), "Name").equals(r.s("after"))) after = true;
        }
        o.add("chat_msgs", msgs);
        return o;
    }

    private String chatUser(Req r) {
        String user = chatTokens.get(r.token == null ? "" : r.token.replaceFirst("(?i)^bearer\\s+", ""));
        if (user == null) throw new Fail(402, "会话已失效", 401);
        return user;
    }

    private void chatLine(JsonObject room, String direction, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("Id", "M" + nextId());
        m.add("Name", m.get("Id"));
        m.addProperty("Type__c", "text");
        m.addProperty("Direction__c", direction);
        m.addProperty("Message__c", text);
        m.addProperty("Created_Time_Text__c", now());
        room.getAsJsonArray("messages").add(m);
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (OlderApp.serves(path)) {
                older.exchange(ex, path);
                return;
            }
            if (path.startsWith("files/")) {
                sendFile(ex, path.substring(6));
                return;
            }
            if (path.startsWith("h5/")) {
                send(ex, 200, "text/html; charset=utf-8", ("<html><body><h3>" + path.substring(3) + "</h3></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                sendJson(ex, 404, envelope(0, "no such path: " + path, null));
                return;
            }
            Req r = request(ex);
            JsonElement reply;
            synchronized (this) {
                r.user = r.token == null ? null : find("users", "userId", tokens.get(r.token));
                if (route.auth && r.user == null) {
                    sendJson(ex, 401, envelope(402, "登录已失效，请重新登录", null));
                    return;
                }
                try {
                    JsonElement obj = route.handler.handle(r);
                    reply = route.raw ? obj : envelope(1, "success", obj);
                } catch (Fail f) {
                    sendJson(ex, f.http, envelope(f.code, f.getMessage(), null));
                    return;
                }
            }
            sendJson(ex, 200, reply);
        } catch (RuntimeException e) {
            sendJson(ex, 500, envelope(0, String.valueOf(e), null));
        }
    }

    private Req request(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.token = ex.getRequestHeaders().getFirst("token");
        if (r.token == null || r.token.isEmpty()) r.token = ex.getRequestHeaders().getFirst("Authorization");
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) r.p.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        byte[] body = read(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
        } else if (body.length > 0) {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) r.p.add(en.getKey(), en.getValue());
        }
        return r;
    }

    private static void multipart(byte[] body, String boundary, Req r) {
        String s = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : s.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            r.parts.put(name.group(1), bytes);
            if (file.find()) r.partNames.put(name.group(1), file.group(1));
            else r.p.addProperty(name.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }

    private void sendFile(HttpExchange ex, String name) throws IOException {
        byte[] data = files.get(name);
        if (data == null && name.matches("estimate-.*\\.pdf")) {
            JsonObject v;
            synchronized (this) {
                v = find("valuations", "estimateNo", name.substring(9, name.length() - 4));
            }
            if (v != null) {
                List<String> lines = new ArrayList<>();
                lines.add("Estimate " + str(v, "estimateNo"));
                lines.add("VIN " + str(v, "vin"));
                for (JsonElement e : v.getAsJsonArray("instructions")) lines.add("Item " + str(e.getAsJsonObject(), "instructionId") + "  " + str(e.getAsJsonObject(), "totalAmounts"));
                data = pdf(lines);
            }
        }
        if (data == null) {
            send(ex, 404, "text/plain", new byte[0]);
        } else {
            send(ex, 200, name.endsWith(".pdf") ? "application/pdf" : "application/octet-stream", data);
        }
    }

    private void sendJson(HttpExchange ex, int status, JsonElement json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(absolute(json)).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    /** A copy whose server-relative links (files/..., h5/...) point at this server. */
    private JsonElement absolute(JsonElement e) {
        if (e == null || e.isJsonNull()) return JsonNull.INSTANCE;
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            return p.isString() && (p.getAsString().startsWith("files/") || p.getAsString().startsWith("h5/")) ? new JsonPrimitive(base + p.getAsString()) : p;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(absolute(x));
            return a;
        }
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) o.add(en.getKey(), absolute(en.getValue()));
        return o;
    }

    private static JsonObject envelope(int code, String msg, JsonElement obj) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("obj", obj);
        return o;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- state helpers

    private JsonArray dbKind(String kind) {
        return db.computeIfAbsent(kind, k -> new JsonArray());
    }

    /** The live rows of a kind; removing from this list removes from the state. */
    private List<JsonObject> rows(String kind) {
        return new RowList(dbKind(kind));
    }

    private List<JsonObject> mine(String kind, Req r) {
        return filter(rows(kind), row -> str(row, "userId").equals(r.uid()));
    }

    private JsonObject mineBy(String kind, Req r, String field, String value) {
        return first(filter(mine(kind, r), row -> str(row, field).equals(value)));
    }

    private JsonObject mineById(String kind, Req r, String id) {
        return mineById(kind, r, id, true);
    }

    private JsonObject mineById(String kind, Req r, String id, boolean required) {
        JsonObject o = mineBy(kind, r, "id", id);
        if (o == null && required) throw new Fail(0, "记录不存在");
        return o;
    }

    private List<JsonObject> where(String kind, String field, String value) {
        return filter(rows(kind), row -> str(row, field).equals(value));
    }

    private JsonObject find(String kind, String field, String value) {
        return value == null ? null : first(where(kind, field, value));
    }

    /** Adds a row in front (newest first), giving it an id if it has none. */
    private JsonObject add(String kind, JsonObject row) {
        if (!row.has("id")) row.addProperty("id", nextId());
        rows(kind).add(0, row);
        return row;
    }

    /** The request's parameters as a new row of the caller, with id and creation time. */
    private JsonObject copy(JsonObject p, Req r) {
        JsonObject row = p.deepCopy();
        row.remove("appVersion");
        row.addProperty("id", nextId());
        if (r != null) row.addProperty("userId", r.uid());
        row.addProperty("createTime", now());
        return row;
    }

    private static JsonElement set(JsonObject o, String key, String value) {
        o.addProperty(key, value);
        return null;
    }

    private synchronized long nextId() {
        return ++nextId;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    /** A list parameter, sent as a JSON array or a comma-separated string. */
    private static List<String> values(Req r, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = r.p.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
        } else {
            for (String x : r.s(key).split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
        }
        return out;
    }

    private static boolean match(JsonObject row, String field, String value) {
        return value.isEmpty() || str(row, field).equals(value);
    }

    static String str(JsonObject o, String key) {
        if (o == null) return "";
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static List<JsonObject> filter(List<JsonObject> rows, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) if (p.test(o)) out.add(o);
        return out;
    }

    private static JsonObject first(List<JsonObject> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static JsonArray arr(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) a.add(o);
        return a;
    }

    private static JsonObject data(JsonElement list) {
        JsonObject o = new JsonObject();
        o.add("data", list);
        return o;
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Metres between two points. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A list view of a JsonArray of objects. */
    private static class RowList extends java.util.AbstractList<JsonObject> {
        private final JsonArray a;

        RowList(JsonArray a) {
            this.a = a;
        }

        @Override
        public JsonObject get(int i) {
            return a.get(i).getAsJsonObject();
        }

        @Override
        public int size() {
            return a.size();
        }

        @Override
        public void add(int i, JsonObject o) {
            List<JsonElement> rest = new ArrayList<>();
            while (a.size() > i) rest.add(a.remove(i));
            a.add(o);
            for (JsonElement e : rest) a.add(e);
        }

        @Override
        public JsonObject remove(int i) {
            return a.remove(i).getAsJsonObject();
        }
    }
}
