package com.bellatra.landroverchina.message;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.bellatra.landroverchina.data.DataHelper;
import com.bellatra.landroverchina.data.ServerRequest;
import com.bellatra.landroverchina.entity.ActivtiyAction;

/**
 * The message screens' reads and writes of the local database (static), and, as a task, the
 * loading of "my activities": those the user collected (argument: the project id).
 * <p>
 * Reminder types: 1 maintenance, 2 warranty, 3 insurance renewal, 4 extra repair, 5 questionnaire.
 */
class DatabaseHelper extends AsyncTask<String, Void, ActivtiyAction> {

	private final MessageActivity activity;

	DatabaseHelper(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ActivtiyAction doInBackground(String... params) {
		return ServerRequest.post("activities/mine", ActivtiyAction.class, "projectId", params[0]);
	}

	@Override
	protected void onPostExecute(ActivtiyAction result) {
		activity.isLoading = false;
		activity.refreshListView.completeRefresh();
		if (result == null || !result.isStatus() || result.getUserActivityList() == null) {
			return;
		}
		MessageActivity.activityCache.clear();
		MessageActivity.activityCache.addAll(result.getUserActivityList());
		activity.refreshCacheList(MessageActivity.activityCache);
	}

	private static SQLiteDatabase db() {
		return DataHelper.getInstance().getWritableDatabase();
	}

	/** Columns 0 to 16 as ActivityInfo, 17 "factory" for the brand's own. */
	static Cursor queryActivities(String brand) {
		return DataHelper.getInstance().queryActivities(brand);
	}

	/** Keeps an activity opened from the list, replacing the one of its activity id. */
	static void insertActivity(String id, String activityId, String vin, String enabled, String visible, String createDate,
			String title, String smallPicPath, String bigPicPath, String isCollect, String isOpen, String subtitle,
			String activityUrl, String brandStr, String activityEnabled, String isArrival, String activityVisible,
			String isFactory) {
		ContentValues v = new ContentValues();
		v.put("id", id);
		v.put("activity_id", activityId);
		v.put("vin", vin);
		v.put("enabled", enabled);
		v.put("visible", visible);
		v.put("create_date", createDate);
		v.put("title", title);
		v.put("small_pic_path", smallPicPath);
		v.put("big_pic_path", bigPicPath);
		v.put("is_collect", isCollect);
		v.put("is_open", isOpen);
		v.put("subtitle", subtitle);
		v.put("activity_url", activityUrl);
		v.put("brand_str", brandStr);
		v.put("activity_enabled", activityEnabled);
		v.put("is_arrival", isArrival);
		v.put("activity_visible", activityVisible);
		v.put("is_factory", isFactory);
		db().delete("activities", "activity_id = ?", new String[] {activityId});
		db().insert("activities", null, v);
	}

	/** Marks an activity opened ("1") or not. */
	static void updateActivity(String id, String activityId, String isOpen) {
		ContentValues v = new ContentValues();
		v.put("is_open", isOpen);
		db().update("activities", v, "activity_id = ?", new String[] {activityId});
	}

	/** Renewal reminders as the message screen reads them: 0 id, 1 type, 2 url, 3 title, 4 read (resid), 5 icon. */
	static Cursor queryRemindAlerts() {
		return db().rawQuery("SELECT id, remind_type, remind_url, title, resid, imags FROM reminds"
				+ " WHERE remind_type = ?", new String[] {"3"});
	}

	/** Renewal reminders as the reminder page reads them: 0 id, 1 url, 2 read, 3 type. */
	static Cursor queryRenewalAlerts() {
		return db().rawQuery("SELECT id, remind_url, resid, remind_type FROM reminds WHERE remind_type = ?",
				new String[] {"3"});
	}

	/** Extra-repair and questionnaire reminders: 0 id, 1 type, 2 url, 3 title, 4 read, 5 icon. */
	static Cursor queryAlertsWithImages() {
		return db().rawQuery("SELECT id, remind_type, remind_url, title, resid, imags FROM reminds"
				+ " WHERE remind_type IN (?, ?)", new String[] {"4", "5"});
	}

	/** Extra-repair and questionnaire reminders: 0 id, 1 url, 2 read, 3 type. */
	static Cursor queryAlerts() {
		return db().rawQuery("SELECT id, remind_url, resid, remind_type FROM reminds WHERE remind_type IN (?, ?)",
				new String[] {"4", "5"});
	}

	/** Maintenance and warranty reminders: 0 id, 1 url, 2 read, 3 type. */
	static Cursor queryMaintainAlerts() {
		return db().rawQuery("SELECT id, remind_url, resid, remind_type FROM reminds WHERE remind_type IN (?, ?)",
				new String[] {"1", "2"});
	}

	/** The service reminders (maintenance and warranty): 0 id, 1 url, 2 read, 3 type. */
	static Cursor queryServiceAlerts() {
		return queryMaintainAlerts();
	}

	static Cursor queryVehicles() {
		return DataHelper.getInstance().queryVehicles();
	}

	/** Removes a reminder from the device. */
	static void deleteAlert(int id, String remindType) {
		db().delete("reminds", "id = ? AND remind_type = ?", new String[] {String.valueOf(id), remindType});
	}
}
