// Stand-in for the QP purchase SDK, which can't be had here: init succeeds once an app key is set; an
// order answers unpaid (a failure), paid by SMS (Paymode 0), with the pay code it was given, unless a
// test sets answer to PAID or CANCELLED.
package com.google.purchase;

import android.content.Context;

import java.util.HashMap;

public class Purchase {
	public static final int INIT_OK = 100;
	public static final int PAID = 102;
	public static final int CANCELLED = 401;
	public static final int FAILED = 1;
	public static int answer = FAILED;

	private static final Purchase INSTANCE = new Purchase();

	public static Purchase getInstance() {
		return INSTANCE;
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化成功";
		case PAID:
			return "订购成功";
		case CANCELLED:
			return "用户取消";
		default:
			return "订购失败";
		}
	}

	public void setAppInfo(String appId, String appKey) throws Exception {
		if (appKey == null || appKey.length() == 0) {
			throw new Exception("no app key");
		}
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String payCode, String cpInfo, String productId, OnPurchaseListener listener) {
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", payCode);
		result.put("TradeID", Long.toString(System.currentTimeMillis()));
		result.put("Paymode", "0");
		listener.onBillingFinish(answer, result);
	}
}
