// Stand-in for China Mobile MM's SMS purchase SDK, which can't be had here: init succeeds; an order
// answers unpaid (a failure) with the pay code it was given, unless a test sets answer to PAID or CANCELLED.
package mm.sms.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class SMSPurchase {
	public static final int INIT_OK = 100;
	public static final int PAID = 102;
	public static final int CANCELLED = 401;
	public static final int FAILED = 1;
	public static int answer = FAILED;

	private static final SMSPurchase INSTANCE = new SMSPurchase();

	public static SMSPurchase getInstance() {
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

	public void setAppInfo(String appId, String appKey, int mode) {
	}

	public void smsInit(Context context, OnSMSPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void smsOrder(Context context, String payCode, OnSMSPurchaseListener listener, String cpParam) {
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", payCode);
		result.put("TradeID", Long.toString(System.currentTimeMillis()));
		listener.onBillingFinish(answer, result);
	}
}
