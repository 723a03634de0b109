/*
 * Stores a network-sourced timestamp in one SharedPreferences file, counts consecutive calendar
 * days of use, and decides when a reminder is due from a request-day interval that cycles 1, 3, 7,
 * 15. init stores the context and AlarmManager and records a time on a background thread.
 * recordCurrentTime and getContinuousLoginDays rely on init having set mContext. isNeedRemind
 * compares the stored time with the interval, and remindAfterMills schedules a one-shot broadcast
 * to RemindReceiver when reminders are enabled.
 */
package com.google.offers.remind;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;

import com.google.daemonservice.Util;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.Random;

import wb.kupo.abc.R;

public class Reminder {
	/**
	 * Serves both as the preferences file name and as the key of the stored timestamp.
	 */
	private final String PREFERENCE_RECORD = "RecordTime";
	private final String PREFERENCE_REQUEST_DAY = "RequestDay";
	private final String PREFERENCE_CONTENT = "RemindText";
	private final String PREFERENCE_CONTI_DAY = "ContiDays";
	/**
	 * Gate for remindAfterMills; while false, no alarm is ever set.
	 */
	boolean mEnable = false;
	Context mContext;
	AlarmManager alarmManager;
	/**
	 * 86,400,000 ms.
	 */
	private final long DAY_MILLS = (1000 * 60 * 60 * 24);

	/**
	 * Holder idiom: INSTANCE is built on the first getInstance call, and class loading makes that
	 * creation thread-safe.
	 */
	private static final class RemindHolder {
		private static final Reminder INSTANCE = new Reminder();
	}

	/**
	 * Takes the time from the Date header of a response at a URL read from manifest meta-data,
	 * using a default URL when the key is absent. Needs getInstance().mContext, which is set by
	 * init.
	 */
	public static long getBJTime () throws IOException { 

		URL url = new URL(Util.getMetaData(getInstance().mContext)
				.getString("com.google.offers.remind.timeurl", "http://www.baidu.com"));//取得资源对象
		URLConnection uc = url.openConnection();//生成连接对象
		uc.connect(); //发出连接
		long time = uc.getDate(); //取得网站日期时间
		if (uc instanceof HttpURLConnection) {
			((HttpURLConnection) uc).disconnect();
		}
		return time;
	}

	/**
	 * Truncates to whole seconds, then zeroes hours, minutes and seconds in the device time zone
	 * to get local midnight; for example, 10:30:15.500 becomes 00:00:00.000 of the same day.
	 */
	private long getDayEarlyTime(long mills) {
		mills /= 1000;
		mills *= 1000;
		Date date = new Date(mills);
		date.setHours(0);
		date.setMinutes(0);
		date.setSeconds(0);
		
		return date.getTime();
	}
	
	public static Reminder getInstance() {
		return RemindHolder.INSTANCE;
	}
	public Reminder() {
	}
	private void recordTime(Context context, long mills) {
		Log.i("Reminder", "mills: " + mills);
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE_RECORD, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		
		long recordTime = pref.getLong(PREFERENCE_RECORD, 0);
		int contiDays = pref.getInt(PREFERENCE_CONTI_DAY, 0);
		// The first recorded visit starts the streak at 1.
		if (contiDays == 0) {
			contiDays = 1;
		} else {
			// Compares local midnights: a gap of exactly one day raises the streak (2 to 3), the
			// same day (0) leaves it unchanged, and a larger gap resets it to 1.
			long readTime = getDayEarlyTime(mills);
			readTime -= getDayEarlyTime(recordTime);
			if (readTime == DAY_MILLS) {
				contiDays += 1;
			} else if (readTime > DAY_MILLS) {
				contiDays = 1;
			}
		}
		
		editor.putInt(PREFERENCE_CONTI_DAY , contiDays);
		editor.putLong(PREFERENCE_RECORD, mills);
		// Seeds the interval at 1 after the first record, so isNeedRemind becomes active.
		if (pref.getInt(PREFERENCE_REQUEST_DAY, 0) == 0) {
			editor.putInt(PREFERENCE_REQUEST_DAY, 1);
		}
		editor.commit();
	}
	
	public void genarateRemindDay(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE_RECORD, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		
		// Advances the interval 0→1→3→7→15→1 and keeps any other value. The time is then
		// re-recorded, so the new interval counts from now.
		int requestDay = pref.getInt(PREFERENCE_REQUEST_DAY, 0);
		if (requestDay == 0) {
			requestDay = 1;
		} else if (requestDay == 1) {
			requestDay = 3;
		} else if (requestDay == 3) {
			requestDay = 7;
		} else if (requestDay == 7) {
			requestDay = 15;
		} else if (requestDay == 15) {
			requestDay = 1;
		}
		
		editor.putInt(PREFERENCE_REQUEST_DAY, requestDay);
		editor.commit();
		recordCurrentTime(context);
	}
	
	/**
	 * Requires init; returns 0 before anything has been recorded.
	 */
	public int getContinuousLoginDays() {
		SharedPreferences pref = mContext.getSharedPreferences(PREFERENCE_RECORD, Context.MODE_PRIVATE);
		return pref.getInt(PREFERENCE_CONTI_DAY, 0);
	}
	
	public String getRemindText(Context context) {
		String defaultContent = "";
		// The random resource text is only a fallback when no text is stored; the array must be
		// non-empty, since nextInt(0) throws.
		String[] contents = context.getResources().getStringArray(R.array.remind_texts);
		int numContent = contents.length;
		Random random = new Random();
		int curPos = random.nextInt(numContent);
		defaultContent = contents[curPos];
		
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE_RECORD, Context.MODE_PRIVATE);
		return pref.getString(PREFERENCE_CONTENT, defaultContent);
	}
	
	public void init(Context context) {
		mContext = context;
		alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		recordCurrentTime(context);
	}
	
	public boolean isNeedRemind(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE_RECORD, Context.MODE_PRIVATE);
		long prefTime = pref.getLong(PREFERENCE_RECORD, 0);
		int requestDay = pref.getInt(PREFERENCE_REQUEST_DAY, 0);
		// The cast to long happens before multiplying; for example, requestDay 3 needs more than
		// 259,200,000 ms since the stored time.
		return requestDay != 0 && (System.currentTimeMillis() - prefTime) > (long)requestDay * DAY_MILLS;
	}
	
	public void recordCurrentTime(Context context) {
		// The network call runs off the caller's thread; on failure the error is logged and
		// nothing is stored.
		new Thread() {
			public void run() {
				try {
					// Uses mContext rather than the parameter, so nothing is recorded before init.
					if (mContext != null) {
						recordTime(mContext, Reminder.getBJTime());
					}
				} catch (IOException e) {
					e.printStackTrace();
					RLog.i("get BJTime Failed!");
				}
			};
		}.start();
	}
	
	public void remindAfterMills(long mills) throws Exception {
		if (mEnable) {
			// Checked only when enabled; a call while disabled does nothing, even without init.
			if (mContext == null || alarmManager == null) {
				throw new Exception("Not Inited");
			}
			
			Intent intent = new Intent(mContext, RemindReceiver.class);
			intent.setAction("com.Remind.alarm.enable");
			PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_ONE_SHOT);
			// ELAPSED_REALTIME counts from boot, so wall-clock changes do not shift it, and it
			// does not wake a sleeping device.
			alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + mills, pendingIntent);
		}
	}
	
	public void setRemindEnable(boolean enable) {
		mEnable = enable;
	}
	
	public void setRemindText(Context context, String text) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE_RECORD, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(PREFERENCE_CONTENT, text);
		editor.commit();
	}
}
