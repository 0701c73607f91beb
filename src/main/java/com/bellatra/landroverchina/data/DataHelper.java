package com.bellatra.landroverchina.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.bellatra.landroverchina.entity.ActivityInfo;
import com.bellatra.landroverchina.entity.AlertMessageInfo;
import com.bellatra.landroverchina.entity.BookingOrderList;
import com.bellatra.landroverchina.entity.DealerMessage;
import com.bellatra.landroverchina.entity.EquipList;
import com.bellatra.landroverchina.entity.ModelList;
import com.bellatra.landroverchina.entity.MyAgentList;
import com.bellatra.landroverchina.entity.NewsInfoList;
import com.bellatra.landroverchina.entity.VehicleListNoBooking;
import com.bellatra.landroverchina.project.config.ProjectConfig;

import java.util.List;

/**
 * Family A's local database, one per application (getInstance): dealers, their activities,
 * equipment, the equipment the user keeps to book, car models, the user's vehicles, advisers,
 * reminders and bookings. The sync tasks fill the tables; the screens read them by column
 * position, so each query names its columns in the order its readers use.
 */
public class DataHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "landrover.db";
    private static final int DB_VERSION = 1;

    /** Tables of the signed-in user, emptied by clearUserData. */
    private static final String[] USER_TABLES = {"activities", "booked_equip", "vehicles", "agents",
            "reminds", "bookings", "messages"};

    private static DataHelper instance;
    private final Context context;

    public static synchronized DataHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new DataHelper(app);
        }
        return instance;
    }

    /** The helper opened last, for the screens' static facades (every screen opens it in onCreate). */
    public static synchronized DataHelper getInstance() {
        return instance;
    }

    private DataHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE dealers (dealer_id INTEGER PRIMARY KEY, dealer_pic TEXT, dealer_name TEXT,"
                + " address TEXT, phone TEXT, lat REAL, lng REAL, agent_count INTEGER DEFAULT 0,"
                + " collected INTEGER DEFAULT 0, exsited_your_agent INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE activities (id INTEGER, activity_id INTEGER, vin TEXT, enabled TEXT,"
                + " visible TEXT, create_date TEXT, title TEXT, small_pic_path TEXT, big_pic_path TEXT,"
                + " is_collect TEXT, subtitle TEXT, activity_url TEXT, brand_str TEXT, activity_enabled TEXT,"
                + " is_arrival TEXT, activity_visible TEXT, is_open TEXT, dealer_id INTEGER DEFAULT 0,"
                + " is_factory TEXT)");
        db.execSQL("CREATE TABLE equips (commodity_id INTEGER PRIMARY KEY, name TEXT, code TEXT,"
                + " is_install TEXT, unit TEXT, price TEXT, introduction TEXT, car_tags TEXT,"
                + " big_image_path TEXT, big_image_path1 TEXT, big_image_path2 TEXT, small_image_path TEXT,"
                + " commodity_classification TEXT, commodity_tags TEXT, visible TEXT, commodity_status TEXT)");
        db.execSQL("CREATE TABLE booked_equip (id INTEGER PRIMARY KEY AUTOINCREMENT, equip_id TEXT,"
                + " insert_time TEXT, status TEXT DEFAULT '0', count INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE models (id TEXT PRIMARY KEY, model_code TEXT, category TEXT, visible TEXT,"
                + " image_path TEXT, is_own TEXT, is_earliest TEXT)");
        db.execSQL("CREATE TABLE vehicles (vehicle_id INTEGER PRIMARY KEY, make TEXT, vin TEXT, model TEXT,"
                + " model_year INTEGER DEFAULT 0, register_number TEXT, vehicle_pic TEXT)");
        db.execSQL("CREATE TABLE agents (agent_id INTEGER PRIMARY KEY, full_name TEXT, dealer_name TEXT,"
                + " phone TEXT, agent_pic TEXT, job_title TEXT, imid TEXT, is_your_agent TEXT, wechat_no TEXT)");
        db.execSQL("CREATE TABLE reminds (id TEXT, remind_type TEXT, remind_url TEXT, title TEXT,"
                + " resid INTEGER DEFAULT 0, imags INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE bookings (booking_id INTEGER PRIMARY KEY, booking_date INTEGER,"
                + " booking_status TEXT, vehicle_id TEXT, agent_phone TEXT, vin TEXT, service_list TEXT,"
                + " dealer_name TEXT, vehicle_pic TEXT)");
        db.execSQL("CREATE TABLE messages (id TEXT PRIMARY KEY, title TEXT, content TEXT, type TEXT,"
                + " create_date TEXT, extra TEXT, status TEXT DEFAULT '0')");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static final String DEALER_COLUMNS = "dealer_id, dealer_pic, dealer_name, address, phone, lat,"
            + " lng, agent_count, collected, exsited_your_agent";

    /** 0 id, 1 picture, 2 name, 3 address, 4 phone, 5 lat, 6 lng, 7 advisers, 8 collected, 9 own adviser. */
    public Cursor queryDealers() {
        return getReadableDatabase().rawQuery("SELECT " + DEALER_COLUMNS + " FROM dealers", null);
    }

    /** The collected dealers (column 8 is 1), columns as queryDealers. */
    public Cursor queryCollectDealers() {
        return getReadableDatabase().rawQuery("SELECT " + DEALER_COLUMNS + " FROM dealers WHERE collected = 1",
                null);
    }

    /** A dealer's activities: columns 0 to 16 as ActivityInfo is read everywhere, 17 the dealer id. */
    public Cursor queryDealerActivities(String dealerId) {
        return getReadableDatabase().rawQuery("SELECT id, activity_id, vin, enabled, visible, create_date,"
                + " title, small_pic_path, big_pic_path, is_collect, subtitle, activity_url, brand_str,"
                + " activity_enabled, is_arrival, activity_visible, is_open, dealer_id FROM activities"
                + " WHERE dealer_id = ?", new String[] {dealerId});
    }

    /** 0 id, 1 name, 2 code, 3 installed, 4 unit, 5 price, 6 introduction, 7 car tags, 8-10 pictures. */
    public Cursor queryEquip(int equipId) {
        return getReadableDatabase().rawQuery("SELECT commodity_id, name, code, is_install, unit, price,"
                + " introduction, car_tags, big_image_path, big_image_path1, big_image_path2 FROM equips"
                + " WHERE commodity_id = ?", new String[] {String.valueOf(equipId)});
    }

    /** One row: how many kept pieces of equipment wait to be booked (status "0"). */
    public Cursor queryEquipCount() {
        return getReadableDatabase().rawQuery("SELECT COUNT(*) FROM booked_equip WHERE status = '0'", null);
    }

    /** 0 id, 1 code, 2 category, 3 visible, 4 picture, 5 owned. */
    public Cursor queryModels() {
        return getReadableDatabase().rawQuery("SELECT id, model_code, category, visible, image_path, is_own"
                + " FROM models", null);
    }

    /** 0 id, 1 make, 2 VIN, 3 model, 4 model year, 5 plate, 6 picture. */
    public Cursor queryVehicles() {
        return getReadableDatabase().rawQuery("SELECT vehicle_id, make, vin, model, model_year,"
                + " register_number, vehicle_pic FROM vehicles", null);
    }

    /** 0 id, 1 equipment id, 2 time kept, 3 status, 4 count. */
    public Cursor queryBookedEquip(String equipId) {
        return getReadableDatabase().rawQuery("SELECT id, equip_id, insert_time, status, count FROM booked_equip"
                + " WHERE equip_id = ?", new String[] {equipId});
    }

    /** Keeps a piece of equipment to book, waiting (status "0"). */
    public void insertBookedEquip(String equipId, int count, String insertTime) {
        ContentValues values = new ContentValues();
        values.put("equip_id", equipId);
        values.put("count", count);
        values.put("insert_time", insertTime);
        values.put("status", "0");
        getWritableDatabase().insert("booked_equip", null, values);
    }

    public void updateBookedEquip(String equipId, int count, String status) {
        ContentValues values = new ContentValues();
        values.put("count", count);
        values.put("status", status);
        getWritableDatabase().update("booked_equip", values, "equip_id = ?", new String[] {equipId});
    }

    /** 0 id, 1 name, 2 dealer, 3 phone, 4 picture, 5 job title, 6 IM id, 7 own adviser, 8 WeChat. */
    public Cursor queryAgents() {
        return getReadableDatabase().rawQuery("SELECT agent_id, full_name, dealer_name, phone, agent_pic,"
                + " job_title, imid, is_your_agent, wechat_no FROM agents", null);
    }

    /**
     * Activities whose brand list holds brand: columns 0 to 16 as ActivityInfo is read everywhere,
     * 17 "factory" for the brand's own ones.
     */
    public Cursor queryActivities(String brand) {
        return getReadableDatabase().rawQuery("SELECT id, activity_id, vin, enabled, visible, create_date,"
                + " title, small_pic_path, big_pic_path, is_collect, subtitle, activity_url, brand_str,"
                + " activity_enabled, is_arrival, activity_visible, is_open, is_factory FROM activities"
                + " WHERE brand_str LIKE ?", new String[] {"%" + brand + "%"});
    }

    /** Keeps the activities as the server sent them, each replacing the one of its activity id. */
    public void saveActivities(List<ActivityInfo> activities) {
        SQLiteDatabase db = getWritableDatabase();
        for (ActivityInfo a : activities) {
            ContentValues v = new ContentValues();
            v.put("id", a.getId());
            v.put("activity_id", a.getActivityId());
            v.put("vin", a.getVin());
            v.put("enabled", a.getEnabled());
            v.put("visible", a.getVisible());
            v.put("create_date", a.getCreateDate());
            v.put("title", a.getTitle());
            v.put("small_pic_path", a.getSmallPicPath());
            v.put("big_pic_path", a.getBigPicPath());
            v.put("is_collect", a.getIsCollect());
            v.put("subtitle", a.getSubtitle());
            v.put("activity_url", a.getActivityUrl());
            v.put("brand_str", a.getBrandStr());
            v.put("activity_enabled", a.getActivityEnabled());
            v.put("is_arrival", a.getIsArrival());
            v.put("activity_visible", a.getActivityVisible());
            v.put("is_open", a.getIsOpen());
            v.put("dealer_id", a.getDealerId());
            v.put("is_factory", a.getIsFactory());
            db.delete("activities", "activity_id = ?", new String[] {String.valueOf(a.getActivityId())});
            db.insert("activities", null, v);
        }
    }

    /** The user's vehicles as the server lists them now. */
    public void saveVehicles(List<VehicleListNoBooking> vehicles) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("vehicles", null, null);
        for (VehicleListNoBooking w : vehicles) {
            ContentValues v = new ContentValues();
            v.put("vehicle_id", w.getVehicleId());
            v.put("make", w.getMake());
            v.put("vin", w.getVin());
            v.put("model", w.getModel());
            v.put("model_year", w.getModelYear());
            v.put("register_number", w.getRegisterNumber());
            v.put("vehicle_pic", w.getVehiclePic());
            db.insert("vehicles", null, v);
        }
    }

    /** Keeps the dealers (with their activities), each replacing the one of its id. */
    public void saveDealers(List<DealerMessage> dealers) {
        SQLiteDatabase db = getWritableDatabase();
        for (DealerMessage d : dealers) {
            ContentValues v = new ContentValues();
            v.put("dealer_id", d.getDealerId());
            v.put("dealer_pic", d.getDealerPic());
            v.put("dealer_name", d.getDealerName());
            v.put("address", d.getAddress());
            v.put("phone", d.getPhone());
            v.put("lat", d.getLat());
            v.put("lng", d.getLng());
            v.put("agent_count", d.getAgentCount());
            v.put("collected", d.getCollected());
            v.put("exsited_your_agent", d.getExsitedYourAgent());
            db.replace("dealers", null, v);
            if (d.getUserActivityList() != null) {
                saveActivities(d.getUserActivityList());
            }
        }
    }

    /** The user's advisers as the server lists them now. */
    public void saveAgents(List<MyAgentList> agents) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("agents", null, null);
        for (MyAgentList a : agents) {
            ContentValues v = new ContentValues();
            v.put("agent_id", a.getAgentId());
            v.put("full_name", a.getFullName());
            v.put("dealer_name", a.getDealerName());
            v.put("phone", a.getPhone());
            v.put("agent_pic", a.getAgentPic());
            v.put("job_title", a.getJobTitle());
            v.put("imid", a.getImid());
            v.put("is_your_agent", a.getIsYourAgent());
            v.put("wechat_no", a.getWechatNo());
            db.insert("agents", null, v);
        }
    }

    /** The user's bookings as the server lists them now. */
    public void saveBookings(List<BookingOrderList> bookings) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("bookings", null, null);
        for (BookingOrderList b : bookings) {
            ContentValues v = new ContentValues();
            v.put("booking_id", b.getBookingId());
            v.put("booking_date", b.getBookingDate());
            v.put("booking_status", b.getBookingStatus());
            v.put("vehicle_id", b.getVehicleId());
            v.put("agent_phone", b.getAgentPhone());
            v.put("vin", b.getVin());
            v.put("service_list", b.getServiceList());
            v.put("dealer_name", b.getDealerName());
            v.put("vehicle_pic", b.getVehiclePic());
            db.insert("bookings", null, v);
        }
    }

    /** Keeps the equipment and the car models, each replacing the one of its id. */
    public void saveEquips(List<EquipList> equips, List<ModelList> models) {
        SQLiteDatabase db = getWritableDatabase();
        for (EquipList e : equips) {
            ContentValues v = new ContentValues();
            v.put("commodity_id", e.getCommodityId());
            v.put("name", e.getName());
            v.put("code", e.getCode());
            v.put("is_install", e.getIsInstall());
            v.put("unit", e.getUnit());
            v.put("price", e.getPrice());
            v.put("introduction", e.getIntroduction());
            v.put("car_tags", e.getCarTags());
            v.put("big_image_path", e.getBigImagePath());
            v.put("big_image_path1", e.getBigImagePath1());
            v.put("big_image_path2", e.getBigImagePath2());
            v.put("small_image_path", e.getSmallImagePath());
            v.put("commodity_classification", e.getCommodityClassification());
            v.put("commodity_tags", e.getCommodityTags());
            v.put("visible", e.getVisible());
            v.put("commodity_status", e.getCommodityStauts());
            db.replace("equips", null, v);
        }
        for (ModelList m : models) {
            ContentValues v = new ContentValues();
            v.put("id", m.getId());
            v.put("model_code", m.getModelCode());
            v.put("category", m.getCategory());
            v.put("visible", m.getVisible());
            v.put("image_path", m.getImagePath());
            v.put("is_own", m.getIsOwn());
            v.put("is_earliest", m.getIsEarliest());
            db.replace("models", null, v);
        }
    }

    /** The user's reminders as the server lists them now; a reminder read here stays read. */
    public void saveReminds(List<AlertMessageInfo> reminds) {
        SQLiteDatabase db = getWritableDatabase();
        for (AlertMessageInfo r : reminds) {
            String[] key = {String.valueOf(r.getId()), r.getRemindType()};
            Cursor c = db.rawQuery("SELECT resid, imags FROM reminds WHERE id = ? AND remind_type = ?", key);
            boolean known = c.moveToFirst();
            int resid = known ? Math.max(c.getInt(0), r.getResid()) : r.getResid();
            int imags = known ? c.getInt(1) : 0;
            c.close();
            ContentValues v = new ContentValues();
            v.put("id", String.valueOf(r.getId()));
            v.put("remind_type", r.getRemindType());
            v.put("remind_url", r.getRemindURL());
            v.put("title", r.getTitle());
            v.put("resid", resid);
            v.put("imags", imags);
            db.delete("reminds", "id = ? AND remind_type = ?", key);
            db.insert("reminds", null, v);
        }
    }

    /** 0 id, 1 title, 2 content, 3 type, 4 date, 5 extra, 6 status ("1" read). */
    public Cursor queryMessages() {
        return getReadableDatabase().rawQuery("SELECT id, title, content, type, create_date, extra, status"
                + " FROM messages ORDER BY create_date DESC", null);
    }

    /** Keeps the news the server sent, each replacing the one of its id but keeping its read state. */
    public void saveMessages(List<NewsInfoList> news) {
        SQLiteDatabase db = getWritableDatabase();
        for (NewsInfoList n : news) {
            ContentValues v = new ContentValues();
            v.put("title", n.getTitle());
            v.put("content", n.getContent());
            v.put("type", String.valueOf(n.getType()));
            v.put("create_date", String.valueOf(n.getPubTime()));
            v.put("extra", n.getPicPath());
            String[] id = {String.valueOf(n.getNewsId())};
            if (db.update("messages", v, "id = ?", id) == 0) {
                v.put("id", id[0]);
                db.insert("messages", null, v);
            }
        }
    }

    /** The signed-in user's token, or null when nobody is signed in. */
    public String getSession() {
        ProjectConfig.loadUserInfo(context);
        if (TextUtils.isEmpty(ProjectConfig.userId) || TextUtils.isEmpty(ProjectConfig.userToken)) {
            return null;
        }
        return ProjectConfig.userToken;
    }

    /**
     * Sets a reminder's read state (resid, 0 = unread) and icon; the reminder is found by its id
     * and type (e.g. "4", the extra-repair confirmation, whose id is the quotation id).
     */
    public void updateStatus(int imags, String id, String resid, String remindType) {
        ContentValues values = new ContentValues();
        values.put("imags", imags);
        values.put("resid", resid);
        getWritableDatabase().update("reminds", values, "id = ? AND remind_type = ?",
                new String[] {id, remindType});
    }

    /** Signs the user out: the user's tables are emptied and the stored session is dropped. */
    public void clearUserData() {
        SQLiteDatabase db = getWritableDatabase();
        for (String table : USER_TABLES) {
            db.delete(table, null, null);
        }
        ProjectConfig.loadUserInfo(context);
        ProjectConfig.userId = "";
        ProjectConfig.userToken = "";
        ProjectConfig.token = "";
        ProjectConfig.saveUserInfo(context, null);
    }

    public void removeBooking(int bookingId) {
        getWritableDatabase().delete("bookings", "booking_id = ?", new String[] {String.valueOf(bookingId)});
    }
}
