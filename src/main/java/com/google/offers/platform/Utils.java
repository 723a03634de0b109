/*
 * Static helpers that report device, app and network details, reading them fresh on each call with
 * no cached state. Most delegate to Util or MMPayUtils and turn a null into an empty string. The
 * rest use the Context held by the GCOffers singleton, so that singleton must already hold a
 * context before they are called. Storage paths fall back from external storage to the app's
 * private files directory.
 */
package com.google.offers.platform;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.google.daemonservice.MMPayUtils;
import com.google.daemonservice.Util;
import com.google.offers.GCOffers;

public class Utils {
	/**
	 * True only when external storage reports exactly the mounted (read-write) state; the context
	 * argument is never consulted.
	 */
	public static boolean checkCardState(Context context) {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
	
	public static String getAppName(int id) {
		String appName = "";
		// With no Util.context the result stays empty, and the id parameter never affects the
		// result.
		if (Util.context != null) {
			
			try {
				// Util.context must be an Activity here, because its Application supplies the
				// package name whose label is loaded.
				PackageInfo packageInfo = Util.context.getPackageManager()  
				        .getPackageInfo(((Activity) Util.context).getApplication().getPackageName(), 0);  
				  
				appName = packageInfo.applicationInfo.loadLabel(Util.context.getPackageManager()).toString();
				
			} catch (PackageManager.NameNotFoundException e) { 
			    // A package that cannot be found leaves the empty string as the result.
			    e.printStackTrace();  
			}  
		}
		
		return appName;
	}
	
	/**
	 * App-private internal storage, used whenever external storage is not mounted.
	 */
	private static String getWritablePath() {
		return GCOffers.getInstance().getContext().getFilesDir().getAbsolutePath();
	}
	
	/**
	 * Reads versionName for the GCOffers context's own package, or returns empty if the lookup
	 * fails.
	 */
	public static String get_app_ver() {
		String appVersion = "";
		
		try {
			Context context = GCOffers.getInstance().getContext();
			PackageInfo packInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			appVersion = packInfo.versionName;
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return appVersion;
	}
	
	public static String get_appid() {
		return String.valueOf(Util.gbmcGetProductId());
	}
	
	public static String get_ext_path() {
		String writablePath = "";
		
		// Any state other than mounted, such as mounted read-only, falls back to internal storage.
		if (!checkCardState(GCOffers.getInstance().getContext())) {
			writablePath = getWritablePath();
		} else {
			writablePath = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		
		return writablePath;
	}
	
	public static String get_imei() {
		String imei = Util.gbmcGetImei();
		
		// A null identifier becomes an empty string, so callers can concatenate without null
		// checks.
		if (imei == null) {
			imei = "";
		}
		
		return imei;
	}
	
	public static String get_imsi() {
		String imsi = Util.gbmcGetActiveImsi();
		if (imsi == null) {
			imsi = "";
		}
		return imsi;
	}
	
	public static String get_lsn() {
		return String.valueOf(Util.gbmcGetSwLSN());
	}
	
	public static String get_mmid() {
		String mmid = MMPayUtils.getMMChannelID(GCOffers.getInstance().getContext());
		if (mmid == null) {
			mmid = "";
		}
		return mmid;
	}
	
	/**
	 * Returned as-is, with no null-to-empty conversion unlike the other identifier getters.
	 */
	public static String get_mobile() {
		return Util.gbmcGetPhoneNum();
	}
	
	/**
	 * Returns 0 when offline, 1 for mobile, 2 for wifi, 3 for ethernet, 4 for bluetooth.
	 */
	public static int get_net_state() {
		// Stays 0 when there is no active network, or when the active type is unlisted and mobile
		// is not connected.
		int netState = 0;
		
		ConnectivityManager connectivityManager = (ConnectivityManager) GCOffers.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		
		if (activeNetInfo != null) {
			switch (activeNetInfo.getType()) {
				case ConnectivityManager.TYPE_WIFI:
					netState = 2;
					break;
					
				case ConnectivityManager.TYPE_ETHERNET:
					netState = 3;
					break;
					
				case ConnectivityManager.TYPE_BLUETOOTH:
					netState = 4;
					break;
					
				// Any other active type maps to 1 only if the TYPE_MOBILE network itself reports
				// CONNECTED.
				default:
					NetworkInfo mobileNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
					if (mobileNetInfo != null && mobileNetInfo.getState() == NetworkInfo.State.CONNECTED) {
						netState = 1;
					}
					break;
			}
		}
		
		return netState;
	}
	
	public static String get_package_name() {
		Context context = GCOffers.getInstance().getContext();
		
		return context.getPackageName();
	}
	
	public static String get_prjid() {
		return String.valueOf(Util.gbmcGetProjectId());
	}
	
	/**
	 * Always the internal path, whatever the card state.
	 */
	public static String get_wrt_path() {
		return getWritablePath();
	}
	
	public static String macaddress() {
		String mac = Util.gbmcGetLocalMacAddress();
		
		if (mac == null) {
			mac = "";
		}
		return mac;
	}
}
