// Stand-in for China Mobile's analytics agent: it only logs what it gets.
package com.chinaMobile;

import android.content.Context;
import android.util.Log;

public class MobileAgent {
	public static void onEvent(Context context, String event, String value) {
		Log.i("MobileAgent", "onEvent " + event + " " + value);
	}

	public static void onResume(Context context) {
		Log.i("MobileAgent", "onResume " + context);
	}

	public static void onPause(Context context) {
		Log.i("MobileAgent", "onPause " + context);
	}
}
