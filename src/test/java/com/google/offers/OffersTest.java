/*
 * Checks the offers side: the Utils getters against Robolectric device state and manifest
 * settings, login-day counting against a local HTTP time server, the remind-day cycle and the
 * need-remind rule, the remind text, and the alarm and notification path. Reminder keeps its state
 * in the RecordTime preferences file, whose RecordTime and RequestDay keys the tests read and
 * write directly.
 */
package com.google.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.albetor.rundemo.GameTest;
import com.albetor.rundemo.KuPo;
import com.google.offers.platform.Utils;
import com.google.offers.remind.RemindReceiver;
import com.google.offers.remind.Reminder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import wb.kupo.abc.R;

public class OffersTest extends GameTest {
	private static final long DAY = 24 * 60 * 60 * 1000L;
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences record = app.getSharedPreferences("RecordTime", Context.MODE_PRIVATE);

	@Test
	public void utilsAnswersFromTheDeviceAndTheSettings() {
		// The identifiers and Wi-Fi info set here are the values the getters below must return.
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setSubscriberId("460001234567890");
		shadowOf(telephony).setDeviceId("867530012345678");
		shadowOf(telephony).setLine1Number("13800138000");
		WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
		shadowOf(wifiInfo).setMacAddress("00:11:22:33:44:55");
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		startKuPo();

		assertEquals("460001234567890", Utils.get_imsi());
		assertEquals("867530012345678", Utils.get_imei());
		assertEquals("13800138000", Utils.get_mobile());
		assertEquals("00:11:22:33:44:55", Utils.macaddress());
		// Network state codes: Wi-Fi gives 2, mobile 1 and no active network 0. Another type such
		// as VPN, with the mobile entry removed, also gives 0.
		assertEquals(2, Utils.get_net_state());
		shadowOf(connectivity).setActiveNetworkInfo(connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE));
		assertEquals(1, Utils.get_net_state());
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertEquals(0, Utils.get_net_state());
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_VPN, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals(0, Utils.get_net_state());

		// These expect the values in the test manifest's meta-data and version.
		assertEquals("30000001", Utils.get_appid());
		assertEquals("101", Utils.get_prjid());
		assertEquals("1", Utils.get_lsn());
		assertEquals("1000000001", Utils.get_mmid());
		assertEquals("wb.kupo.abc", Utils.get_package_name());
		assertEquals("1.0", Utils.get_app_ver());
		assertEquals("KuPo", Utils.getAppName(0));
	}

	@Test
	public void loginDaysCountDaysInARow() throws Exception {
		// A fixed instant that the server reports as its Date header; each round moves it forward.
		final long[] now = { 1767268800000L }; // 2026-01-01 12:00 UTC
		final SimpleDateFormat http = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
		http.setTimeZone(TimeZone.getTimeZone("GMT"));
		// the JDK's HttpServer writes its own Date header, so this one answers by hand
		final ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			while (!server.isClosed()) {
				try (Socket client = server.accept()) {
					BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream()));
					// readLine returns null if the client closes early; the call on null throws
					// and the catch swallows it, ending only that connection.
					while (request.readLine().length() > 0) {
					}
					client.getOutputStream().write(("HTTP/1.0 200 OK\r\nDate: " + http.format(now[0])
							+ "\r\nContent-Length: 0\r\n\r\n").getBytes());
				} catch (Exception e) {
				}
			}
		}).start();
		// Login-day counting reads its time from this address.
		setting("com.google.offers.remind.timeurl", "http://127.0.0.1:" + server.getLocalPort() + "/");
		try {
			// Each pair holds the days to advance and the login count expected: the first start
			// counts 1, the next day 2, and a 5-day gap resets to 1.
			for (long[] dayAndLoginDays : new long[][] { { 0, 1 }, { 1, 2 }, { 5, 1 } }) {
				now[0] += dayAndLoginDays[0] * DAY;
				startKuPo();
				// Recording happens off the test thread, so this polls for up to 5 seconds until
				// RecordTime equals the server's time.
				for (int i = 0; i < 100 && record.getLong("RecordTime", 0) != now[0]; i++) {
					Thread.sleep(50);
				}
				assertEquals(dayAndLoginDays[1], KuPo.getLoginDays());
			}
		} finally {
			server.close();
		}
	}

	@Test
	public void remindDaysCycleAndNeedRemind() {
		Reminder reminder = Reminder.getInstance();
		int[] days = new int[5];
		// Each call moves RequestDay through 1, 3, 7 and 15, then back to 1.
		for (int i = 0; i < days.length; i++) {
			reminder.genarateRemindDay(app);
			days[i] = record.getInt("RequestDay", 0);
		}
		assertEquals("[1, 3, 7, 15, 1]", Arrays.toString(days));

		// With the last record two days back, RequestDay 1 needs a reminder, while 3 does not yet
		// and 0 does not.
		record.edit().putLong("RecordTime", System.currentTimeMillis() - 2 * DAY).putInt("RequestDay", 1).commit();
		assertTrue(reminder.isNeedRemind(app));
		record.edit().putInt("RequestDay", 3).commit();
		assertFalse(reminder.isNeedRemind(app));
		record.edit().putInt("RequestDay", 0).commit();
		assertFalse(reminder.isNeedRemind(app));
	}

	@Test
	public void remindTextComesFromTheArrayUnlessSet() {
		Reminder reminder = Reminder.getInstance();
		String[] texts = app.getResources().getStringArray(R.array.remind_texts);
		// While no text is set, it is one of the remind_texts entries; once set, the set text
		// wins.
		assertTrue(Arrays.asList(texts).contains(reminder.getRemindText(app)));
		reminder.setRemindText(app, "回来跑一圈吧");
		assertEquals("回来跑一圈吧", reminder.getRemindText(app));
	}

	@Test
	public void alarmOnlyWhenEnabledAndTheReceiverNotifies() throws Exception {
		Reminder reminder = Reminder.getInstance();
		reminder.init(app);
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// No alarm is scheduled while reminding is disabled.
		reminder.remindAfterMills(1000);
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
		reminder.setRemindEnable(true);
		// Reminder is a singleton, so enable is switched off again even if scheduling throws,
		// keeping it from leaking into other tests.
		try {
			reminder.remindAfterMills(1000);
		} finally {
			reminder.setRemindEnable(false);
		}
		ShadowAlarmManager.ScheduledAlarm scheduled = shadowOf(alarms).getNextScheduledAlarm();
		// Scheduled on the elapsed-realtime clock, 1000 ms from now, and aimed at RemindReceiver.
		assertEquals(SystemClock.elapsedRealtime() + 1000, scheduled.triggerAtTime);
		Intent alarm = shadowOf(scheduled.operation).getSavedIntent();
		assertEquals(RemindReceiver.class.getName(), alarm.getComponent().getClassName());

		// These records make isNeedRemind true, so the receiver posts the set text and advances
		// RequestDay from 1 to 3.
		record.edit().putLong("RecordTime", System.currentTimeMillis() - 2 * DAY).putInt("RequestDay", 1).commit();
		reminder.setRemindText(app, "回来跑一圈吧");
		new RemindReceiver().onReceive(app, alarm);
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("回来跑一圈吧", shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.text"));
		assertEquals(3, record.getInt("RequestDay", 0));
	}
}
