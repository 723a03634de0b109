// Stand-in for China Mobile's game billing SDK (GameBase), which can't be had here: billing answers
// unpaid (FAILED) with the fee code it was given, unless a test sets answer to PAID or CANCELLED.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;

public class GameInterface {
	public static final int PAID = 1;
	public static final int FAILED = 2;
	public static final int CANCELLED = 3;
	public static int answer = FAILED;

	public interface IPayCallback {
		void onResult(int resultCode, String feeCode, Object arg);
	}

	public static void initializeApp(Activity activity) {
	}

	public static void doBilling(Context context, boolean useSms, boolean repeated, String feeCode,
			String cpParam, IPayCallback callback) {
		callback.onResult(answer, feeCode, answer == PAID ? "购买成功" : answer == FAILED ? "购买失败" : "购买取消");
	}
}
