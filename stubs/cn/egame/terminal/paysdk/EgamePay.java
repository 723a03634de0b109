// Stand-in for China Telecom's eGame payment SDK, which can't be had here: payment answers unpaid
// (FAILED) with the params it was given, unless a test sets answer to PAID or CANCELLED; the
// more-games screen is a plain dialog.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import java.util.Map;

public class EgamePay {
	public static final int PAID = 0;
	public static final int FAILED = 1;
	public static final int CANCELLED = 2;
	public static int answer = FAILED;

	public static void init(Context context) {
	}

	public static void pay(Context context, Map<String, String> params, EgamePayListener listener) {
		if (answer == PAID) {
			listener.paySuccess(params);
		} else if (answer == CANCELLED) {
			listener.payCancel(params);
		} else {
			listener.payFailed(params, -1);
		}
	}

	public static void moreGame(Activity activity) {
		new AlertDialog.Builder(activity).setTitle("更多游戏").setMessage("暂无更多游戏")
				.setPositiveButton("确定", null).show();
	}
}
