// Stand-in for China Unicom's Wo store payment SDK, which can't be had here: payment answers unpaid
// (FAILED) with the pay code it was given, unless a test sets answer to PAID or CANCELLED.
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {
	public static final int PAID = 9;
	public static final int FAILED = 2;
	public static final int CANCELLED = 3;
	public static int answer = FAILED;

	public interface UnipayPayResultListener {
		void PayResult(String payCode, int flag, String reason);
	}

	private static final Utils INSTANCE = new Utils();

	public static Utils getInstances() {
		return INSTANCE;
	}

	public void initSDK(Context context, int orientation) {
	}

	public void pay(Context context, String payCode, UnipayPayResultListener listener) {
		listener.PayResult(payCode, answer, answer == PAID ? "支付成功" : answer == FAILED ? "支付失败" : "支付取消");
	}
}
