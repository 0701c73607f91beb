package com.bellatra.landroverchina.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.bellatra.landroverchina.project.config.ProjectConfig;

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
            "reminds", "bookings"};

    private static DataHelper instance;
    private final Context context;

    public static synchronized DataHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new DataHelper(app);
        }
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
