/*
 * Reads the app's manifest meta-data and device identifiers. All the gbmc* methods go through the
 * static context, so it must be set before any of them runs; PayHelper.initIAP sets it.
 */
package com.google.daemonservice;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

public class Util {
	public static Context context;

	/** the app's settings: the meta-data of the manifest's application */
	public static Bundle getMetaData(Context context) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// A missing meta-data block or package becomes an empty Bundle, so callers never check
			// for null, and getInt on an absent key yields 0.
			return metaData != null ? metaData : new Bundle();
		} catch (PackageManager.NameNotFoundException e) {
			return new Bundle();
		}
	}

	public static int gbmcGetProductId() {
		// Returns 0 when the setting is absent or holds a string rather than an int.
		return getMetaData(context).getInt("com.google.daemonservice.productid");
	}

	public static int gbmcGetProjectId() {
		return getMetaData(context).getInt("com.google.daemonservice.projectid");
	}

	public static int gbmcGetSwLSN() {
		return getMetaData(context).getInt("com.google.daemonservice.swlsn");
	}

	private static TelephonyManager telephony() {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static String gbmcGetImei() {
		return telephony().getDeviceId();
	}

	public static String gbmcGetActiveImsi() {
		return telephony().getSubscriberId();
	}

	public static String gbmcGetPhoneNum() {
		return telephony().getLine1Number();
	}

	public static String gbmcGetLocalMacAddress() {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}
}
