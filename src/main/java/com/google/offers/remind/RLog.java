/*
 * Writes info messages to the log under the tag Reminder.
 */
package com.google.offers.remind;

import android.util.Log;

public class RLog {
	public static void i(String msg) {
		Log.i("Reminder", msg);
	}
}
