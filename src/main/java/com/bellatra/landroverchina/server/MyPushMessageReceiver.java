/*
 * Handles Baidu push callbacks. onMessage parses each pass-through message with Gson into a title
 * and a PushResultInfo, and removes a booking whose status is 6. Then, by type, it posts a
 * notification that opens the matching screen, or for type 4 clears user data and either forces a
 * re-login or writes to the log. Bind, unbind and tag callbacks update the stored bind state or
 * append to a log through updateLog, which also signals ActivityMain's handler. Every onMessage
 * call ends by passing the status to the application's push observers, whatever the type.
 */
package com.bellatra.landroverchina.server;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.bellatra.landroverchina.application.ApplicationProject;
import com.bellatra.landroverchina.booking.BookingOrderInfoActivity;
import com.bellatra.landroverchina.contact.LoadWebActivity;
import com.bellatra.landroverchina.data.DataHelper;
import com.bellatra.landroverchina.entity.PushResultData;
import com.bellatra.landroverchina.entity.PushResultInfo;
import com.bellatra.landroverchina.util.ActivityTracker;
import com.bellatra.landroverchina.util.PrefsUtils;
import com.bellatra.landroverchina.login.ActivityLogin;
import com.bellatra.landroverchina.main.ActivityMain;
import com.bellatra.landroverchina.message.MaintainActivity;
import com.bellatra.landroverchina.message.MessageActivity;
import com.bellatra.landroverchina.message.QualityActivity;
import com.bellatra.landroverchina.message.QuestionareActivity;
import com.bellatra.landroverchina.message.RenewalActivity;
import com.bellatra.landroverchina.project.config.ProjectConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPushMessageReceiver extends PushMessageReceiver {

	public static final String	LOG_TAG					= MyPushMessageReceiver.class.getSimpleName();
	public ApplicationProject app;
	private ActivityMain mainActivity;
	
	private Handler handler = null;
	/**
	 * Static, so the count lasts across receiver instances in the process; it starts at 1 and
	 * onMessage adds one per message.
	 */
	public static int messageCount = 1;
	/**
	 * Sent as the "webflag" extra to LoadWebActivity for type 5 messages.
	 */
	public static int webFlag= 3;
	/**
	 * Set from the application object at each onMessage, before any booking or user data is
	 * touched.
	 */
	public DataHelper			dataManager;
	/**
	 * 更新日志内容并通知主界面
	 * 
	 * @param context
	 * @param content
	 */
	private void updateLog(Context context, String content) {
		Log.d(LOG_TAG, "updateContent");

		String logText = "" + PrefsUtils.logText;

		// Each entry goes on its own line as "HH-mm-ss: content", with no line break before the
		// first one; for example, log "a" plus content "b" at 09:05:07 becomes "a", a line break,
		// then "09-05-07: b".
		if (!logText.equals("")) {
			logText += "\n";
		}

		SimpleDateFormat sdf = new SimpleDateFormat("HH-mm-ss");
		logText += sdf.format(new Date()) + ": ";
		logText += content;

		PrefsUtils.logText = logText;
		// The log is saved first, then a message with what 3 and an empty obj goes to
		// ActivityMain's handler; this needs ActivityMain.getInstance() to return a live instance.
		ProjectConfig.saveLog(context);
		mainActivity = ActivityMain.getInstance();
		handler = mainActivity.getHandler();
		Message msg = new Message();
		msg.what = 3;
		msg.obj = "";
		handler.sendMessage(msg);
	}
	/**
	 * Returns true only when the top activity of the front task belongs to another package; an
	 * empty task list, or this app in front, gives false.
	 */
	public static boolean isAppInBackground(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only one task is requested, the one in front.
		List<ActivityManager.RunningTaskInfo> task = activityManager.getRunningTasks(1);
		if (!task.isEmpty()) {
			ComponentName topActivity = task.get(0).topActivity;
			if (!topActivity.getPackageName().equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}
				
    @Override
    public void onBind(Context context, int errorCode, String appid,
            String userId, String channelId, String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        Log.d(LOG_TAG, responseString);

        // Only errorCode 0 counts as a successful bind; other codes are only logged, so the bind
        // state and channelId keep their old values.
        if (errorCode == 0) {
        	PrefsUtils.setBindState(context, true);
        	ProjectConfig.channelId = channelId;
        	// refreshBinding runs only after ProjectConfig.channelId holds the new channel.
        	ProjectConfig.refreshBinding(context);
        }
    }
    @Override
    public void onMessage(Context context, String message, String customContentString) {
        String messageString = "透传消息 " + "message=\"" + message
                + "\" customContentString=" + customContentString;
        Log.d(LOG_TAG, messageString);
        Log.d(LOG_TAG, message);
        // Counts every message, whatever its type and whether or not it parses.
        messageCount += 1;
        Gson gson = new GsonBuilder().create();
        // The custom JSON is read inside its own try, so a malformed string is only printed and
        // the message is still processed; the PushResultInfo built here is local to this block.
        if (!TextUtils.isEmpty(customContentString)) {
            PushResultInfo resultInfo = new PushResultInfo();
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                if (!customJson.isNull("bookingId")) {
                    resultInfo.setBookingId(customJson.getString("bookingId"));
                }
                if (!customJson.isNull("vehicleId")) {
                    resultInfo.setBookingId(customJson.getString("vehicleId"));
                }
                if (!customJson.isNull("type")) {
                    customJson.getString("type");
                }
                if (!customJson.isNull("class")) {
                    customJson.getString("class");
                }
                if (!customJson.isNull("status")) {
                    customJson.getString("status");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //1.暂存信息
        app = (ApplicationProject) context.getApplicationContext();
        dataManager = app.getDataHelper();
        // The message body must be JSON matching PushResultData; its description supplies the
        // type, class, ids and status used below.
        PushResultData resultData = gson.fromJson(message.toString(), PushResultData.class);
        PushResultInfo resultInfo = resultData.getDescription();
        String title = resultData.getTitle();
        String classType = resultInfo.getClassType();
        String vehicleId = resultInfo.getVehicleId();
        String bookingId = resultInfo.getBookingId();
        String remindId = resultInfo.getRemindId();
        int status = resultInfo.getStatus();
        String quotationId=resultInfo.getQuotationId();
        String questionId=resultInfo.getQuestionId();
        String questionURL=resultInfo.getQuestionURL();
        NotificationManager notificationManager;
        notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
		// A status of 6 removes the stored booking before any notification is posted; bookingId
		// must then be decimal integer text, since Integer.parseInt throws NumberFormatException
		// otherwise.
		if(status == 6) {
			dataManager.removeBooking(Integer.parseInt(bookingId));
		}

		//2.处理信息
		switch (resultInfo.getType()) {
			// intent, when, notification and contentIntent are declared in this case, but the
			// switch body is one scope, so later cases reuse them by assignment; moving or
			// deleting this case would break those later cases.
			case 1:// 1.活动模块
            	Intent intent = new Intent();
				long when = System.currentTimeMillis();
				Notification notification = new Notification(context.getApplicationInfo().icon, "活动消息", when);
            	intent.setClass(context.getApplicationContext(),MessageActivity.class);
            	// Request code 9 and notification id 30 appear in no other branch, so this
            	// notification and its PendingIntent stay apart from the others.
            	PendingIntent contentIntent =PendingIntent.getActivity(context, 9, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				// FLAG_AUTO_CANCEL removes the notification once it is tapped.
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				notification.setLatestEventInfo(context, "消息提醒", title, contentIntent);
				notificationManager.notify(30, notification);
				break;
			case 2:// 2.预约模块(装备/保养/维修)
				// classType picks the branch. "活动" gives forward 3, "装备" gives forward 1, and
				// "保养", text containing "保养,维修", or text containing "维修" give forward 0. Each
				// branch sends vehicleId, bookingId and status as ints to
				// BookingOrderInfoActivity, and a class that matches none posts nothing.
				Intent intent2 = new Intent();				
				if("活动".equals(classType)){
					when = System.currentTimeMillis();
					notification = new Notification(context.getApplicationInfo().icon, "服务预约通知", when);
	            	Bundle bundle1 = new Bundle();
					// Integer.valueOf needs vehicleId and bookingId as decimal integer text; null
					// or other text throws NumberFormatException and ends onMessage.
					bundle1.putInt("vehicleId", Integer.valueOf(vehicleId));
					bundle1.putInt("bookingId", Integer.valueOf(bookingId));
					bundle1.putInt("forward", 3);
					bundle1.putInt("status", Integer.valueOf(status));
					intent2.putExtras(bundle1);
					intent2.setClass(context.getApplicationContext(),BookingOrderInfoActivity.class);
					intent2.addFlags(intent2.FLAG_ACTIVITY_NEW_TASK);
					// Each booking branch has its own request code, 0 to 4. With
					// FLAG_UPDATE_CURRENT, PendingIntents that share a request code and target
					// would have their extras replaced by the newest ones, so distinct codes keep
					// each branch's ids.
					contentIntent = PendingIntent.getActivity(context, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					notification.setLatestEventInfo(context, "服务预约通知", title, contentIntent);
					notificationManager.notify(2, notification);
					
				} else if("装备".equals(classType)) {
					intent2 = new Intent();
					when = System.currentTimeMillis();
					notification = new Notification(context.getApplicationInfo().icon, "服务预约通知", when);
					Bundle bundle1 = new Bundle();
					bundle1.putInt("vehicleId", Integer.valueOf(vehicleId));
					bundle1.putInt("bookingId", Integer.valueOf(bookingId));
					bundle1.putInt("forward", 1);
					bundle1.putInt("status", Integer.valueOf(status));
					intent2.putExtras(bundle1);
					intent2.setClass(context.getApplicationContext(),BookingOrderInfoActivity.class);
					intent2.addFlags(intent2.FLAG_ACTIVITY_NEW_TASK);
					contentIntent = PendingIntent.getActivity(context, 1, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					notification.setLatestEventInfo(context, "服务预约通知", title,contentIntent);
					notificationManager.notify(22, notification);
					
				} else if("保养".equals(classType)) {
					intent2 = new Intent();
					when = System.currentTimeMillis();
					notification = new Notification(context.getApplicationInfo().icon, "服务预约通知", when);
					Bundle bundle1 = new Bundle();
					bundle1.putInt("vehicleId", Integer.valueOf(vehicleId));
					bundle1.putInt("bookingId", Integer.valueOf(bookingId));
					bundle1.putInt("forward", 0);
					bundle1.putInt("status", Integer.valueOf(status));
					intent2.putExtras(bundle1);
					intent2.setClass(context.getApplicationContext(),BookingOrderInfoActivity.class);
					intent2.addFlags(intent2.FLAG_ACTIVITY_NEW_TASK);
					contentIntent = PendingIntent.getActivity(context, 2, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					notification.setLatestEventInfo(context, "服务预约通知", title, contentIntent);
					notificationManager.notify(122,notification);
					
				} else if(classType.contains("保养,维修")) {
					intent2 = new Intent();
					when = System.currentTimeMillis();
					notification = new Notification(context.getApplicationInfo().icon, "服务预约通知",when);
					Bundle bundle1 = new Bundle();	
					bundle1.putInt("vehicleId", Integer.valueOf(vehicleId));
					bundle1.putInt("bookingId", Integer.valueOf(bookingId));
					bundle1.putInt("forward", 0);
					bundle1.putInt("status", Integer.valueOf(status));
					intent2.putExtras(bundle1);
					intent2.setClass(context.getApplicationContext(),BookingOrderInfoActivity.class);
					intent2.addFlags(intent2.FLAG_ACTIVITY_NEW_TASK);
					contentIntent = PendingIntent.getActivity(context, 3, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					notification.setLatestEventInfo(context, "服务预约通知", title,contentIntent);
					notificationManager.notify(26,notification);
				
				} else if(classType.contains("维修"))  {
					intent2 = new Intent();
					when = System.currentTimeMillis();
					notification = new Notification(context.getApplicationInfo().icon, "服务预约通知", when);
					Bundle bundle1 = new Bundle();					
					bundle1.putInt("vehicleId", Integer.valueOf(vehicleId));
					bundle1.putInt("bookingId", Integer.valueOf(bookingId));
					bundle1.putInt("forward", 0);
					bundle1.putInt("status", Integer.valueOf(status));
					intent2.putExtras(bundle1);
					intent2.setClass(context.getApplicationContext(),BookingOrderInfoActivity.class);
					intent2.addFlags(intent2.FLAG_ACTIVITY_NEW_TASK);
					contentIntent = PendingIntent.getActivity(context, 4, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					notification.setLatestEventInfo(context, "服务预约通知", title,contentIntent);
					notificationManager.notify(38, notification);
				}
				break;
				
			case 3:// 3.关怀消息(保养/质保/问卷/续保)
				// Type 3 compares classType with the strings "3", "1", "4" and "2" to open
				// RenewalActivity, MaintainActivity, QuestionareActivity or QualityActivity; any
				// other value posts nothing.
				if("3".equals(classType)) {
					Intent rintent = new Intent();
					when = System.currentTimeMillis();
					notification = new Notification(context.getApplicationInfo().icon, "续保消息", when);
					Bundle bundle = new Bundle();
					// remindId must be decimal integer text; it reaches the screen as the int
					// extra "id".
					bundle.putInt("id", Integer.valueOf(remindId));
					rintent.putExtras(bundle);
					rintent.setClass(context.getApplicationContext(),RenewalActivity.class);
					rintent.addFlags(rintent.FLAG_ACTIVITY_NEW_TASK);
	            	contentIntent = PendingIntent.getActivity(context, 5, rintent,PendingIntent.FLAG_UPDATE_CURRENT);
	            	notification.flags = Notification.FLAG_AUTO_CANCEL;
	            	notification.setLatestEventInfo(context, "续保提醒",title, contentIntent);
	            	notificationManager.notify(1, notification);
	            	
				} else if("1".equals(classType)) { 
					Intent rintent = new Intent();
					when = System.currentTimeMillis();
					notification = new Notification(context.getApplicationInfo().icon, "保养消息", when);
					Bundle bundle = new Bundle();
					bundle.putInt("id", Integer.valueOf(remindId));
					rintent.putExtras(bundle);
					rintent.setClass(context.getApplicationContext(),MaintainActivity.class);
					rintent.addFlags(rintent.FLAG_ACTIVITY_NEW_TASK);
	            	contentIntent = PendingIntent.getActivity(context, 6, rintent,PendingIntent.FLAG_UPDATE_CURRENT);
	            	notification.flags = Notification.FLAG_AUTO_CANCEL;
	            	notification.setLatestEventInfo(context, "保养提醒",title, contentIntent);
	            	notificationManager.notify(12, notification);
	            	
				}else if("4".equals(classType)) { 
					Intent rintent = new Intent();
					when = System.currentTimeMillis();
					notification = new Notification(context.getApplicationInfo().icon, "问卷消息", when);
					Bundle bundle = new Bundle();
					// The questionnaire screen gets the question id and URL as string extras, not
					// ints.
					bundle.putString("id", questionId);
					bundle.putString("url", questionURL);
					rintent.putExtras(bundle);
					rintent.setClass(context.getApplicationContext(),QuestionareActivity.class);
	            	contentIntent = PendingIntent.getActivity(context, 7, rintent,PendingIntent.FLAG_UPDATE_CURRENT);
	            	notification.flags = Notification.FLAG_AUTO_CANCEL;
	            	notification.setLatestEventInfo(context,"问卷提醒", title, contentIntent);
	            	notificationManager.notify(14, notification);
					
				}else if("2".equals(classType)) { 
					Intent rintent = new Intent();
					when = System.currentTimeMillis();
					notification = new Notification(context.getApplicationInfo().icon, "质保消息",when);
					Bundle bundle = new Bundle();
					bundle.putInt("id", Integer.valueOf(remindId));
					rintent.putExtras(bundle);
					rintent.setClass(context.getApplicationContext(),QualityActivity.class);
					rintent.addFlags(rintent.FLAG_ACTIVITY_NEW_TASK);
	            	contentIntent = PendingIntent.getActivity(context, 8, rintent,PendingIntent.FLAG_UPDATE_CURRENT);
	            	notification.flags = Notification.FLAG_AUTO_CANCEL;
	            	notification.setLatestEventInfo(context, "质保提醒",title, contentIntent);
	            	notificationManager.notify(16, notification);
				}
				
				break;
			case 4:// 4.设备在另外一个地方登录
				// User data is cleared first, whether the app is in front or not.
				dataManager.clearUserData();
				
				// In the background, every tracked activity is finished, ActivityMain.state is set
				// to 1, and a notification that opens ActivityLogin is posted. In front, the raw
				// message goes to updateLog, which signals ActivityMain's handler instead.
				if(isAppInBackground(context)) {
		    	    intent = new Intent();	    					
					when = System.currentTimeMillis();
					notification = new Notification(context.getApplicationInfo().icon, "设备在另外一个地方登陆提醒", when);

					// saveLog stores PrefsUtils.logText as it stands; nothing is appended to it on
					// this path.
					ProjectConfig.saveLog(context);
					ActivityTracker.finishAll();
					ActivityMain.state = 1;
					
					intent.addFlags(intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setClass(context.getApplicationContext(),ActivityLogin.class);
					contentIntent =PendingIntent.getActivity(context, 19, intent, PendingIntent.FLAG_UPDATE_CURRENT);
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					notification.setLatestEventInfo(context, "设备在另外一个地方登陆提醒", title, contentIntent);
					notificationManager.notify(25, notification);
					
				} else {
					updateLog(context, message); 
				}
				
				break;
			case 5:
				
				// Type 5 opens LoadWebActivity with the static webFlag and the quotationId string
				// as extras.
				Intent intent1 = new Intent();
				when = System.currentTimeMillis();
				notification = new Notification(context.getApplicationInfo().icon,"增修确认提醒", when);
        	    
				Bundle bundle = new Bundle();
				bundle.putInt("webflag", webFlag);
				bundle.putString("quotationId", quotationId);
				intent1.putExtras(bundle);

				intent1.setClass(context.getApplicationContext(), LoadWebActivity.class);
        	    contentIntent = PendingIntent.getActivity(context, 18, intent1,PendingIntent.FLAG_UPDATE_CURRENT);
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				notification.setLatestEventInfo(context, "增修确认提醒", title, contentIntent);
				notificationManager.notify(20, notification);
				break;
		// Any other type posts nothing but still reaches the observer call after the switch.
		default:
			break;
		}
        // Runs for every message that gets this far, with the status parsed from the message body.
        app.getPushNotifyHelper().notifyObservers(status);
    }
	/**
	 * Notification arrivals are ignored; only clicks are logged.
	 */
	@Override
	public void onNotificationArrived(Context context, String title,
			String description, String customContentString) {

	}
    @Override
    public void onNotificationClicked(Context context, String title,
            String description, String customContentString) {
        String notifyString = "通知点击 title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContentString;
        Log.d(LOG_TAG, notifyString);

        // Custom content that is not valid JSON is only printed; the click is logged either way.
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                String myvalue = null;
                if (!customJson.isNull("mykey")) {
                    myvalue = customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        updateLog(context, notifyString);
    }
    @Override
    public void onSetTags(Context context, int errorCode,
            List<String> sucessTags, List<String> failTags, String requestId) {
        // Tag results are logged and appended whatever the errorCode; no state is changed.
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags
                + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d(LOG_TAG, responseString);

        updateLog(context, responseString);
    }
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        Log.d(LOG_TAG, responseString);

        updateLog(context, responseString);
    }
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        Log.d(LOG_TAG, responseString);

        // Only a successful unbind clears the stored bind state, but every result is appended to
        // the log.
        if (errorCode == 0) {
            PrefsUtils.setBindState(context, false);
        }
        
        updateLog(context, responseString);
    }
	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags
				+ " failTags=" + failTags
				+ " requestId=" + requestId;
		Log.d(LOG_TAG, responseString);

		updateLog(context, responseString);
	}
		
}
