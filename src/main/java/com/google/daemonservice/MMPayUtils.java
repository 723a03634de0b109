/*
 * Keeps one static switch saying whether the QP payer was chosen, copies it into a SwitchParam for
 * listeners, and reads the mmchannel setting from the manifest meta-data.
 */
package com.google.daemonservice;

import android.content.Context;

public class MMPayUtils {
	public static class Switcher {
		/** on when the QP purchase SDK is the payer */
		public static boolean qpayOnOff = false;
	}

	/** the switches handed on once the payment SDK has started */
	public static class SwitchParam {
		public boolean qpayOnOff = Switcher.qpayOnOff;
	}

	public static String getMMChannelID(Context context) {
		Object channel = Util.getMetaData(context).get("com.google.daemonservice.mmchannel");
		// Null when the setting is absent; a number-valued setting comes back as its decimal text.
		return channel == null ? null : channel.toString();
	}
}
