/*
 * Singleton facade the game calls for billing. initIAP reads the fee-type setting, builds the
 * matching payer and tells the listener, and payIAP then forwards purchases to that payer. It also
 * shows the exit dialog and the more-games page on the stored activity, forwards activity results
 * to the payer that needs them, and passes resume and pause to the analytics agent. initIAP must
 * run first, since the dialogs and payments use the activity and payer it stores.
 */
package wb.module.iap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import cn.egame.terminal.paysdk.EgamePay;

import com.chinaMobile.MobileAgent;
import com.google.daemonservice.MMPayUtils;
import com.google.daemonservice.Util;

import wb.module.extra.ExitCallBackListener;
import wb.module.iap.payer.CTEStorePayer;
import wb.module.iap.payer.EGamePayer;
import wb.module.iap.payer.GmPayer;
import wb.module.iap.payer.MmPayer;
import wb.module.iap.payer.Payer;
import wb.module.iap.payer.QPPayer;
import wb.module.iap.payer.UniWoPayer;

public class PayHelper {
	/** the setting that names the payer by its pay type (Payer.PAY_TYPE_*) */
	static final String FEE_TYPE = "wb.module.iap.feetype";

	private static final PayHelper INSTANCE = new PayHelper();

	Activity mActivity;
	Payer mPayer;
	int mFeeType;

	public static PayHelper getInstance() {
		return INSTANCE;
	}

	/**
	 * -1 when the setting is absent, which matches no pay type and leaves no payer.
	 */
	static int getFeeType(Context context) {
		return Util.getMetaData(context).getInt(FEE_TYPE, -1);
	}

	public int initIAP(Activity activity, PayResultListener listener) {
		mActivity = activity;
		// Set before any payer is built, since Util's gbmc* methods read from this context.
		Util.context = activity;
		mFeeType = getFeeType(activity);
		switch (mFeeType) {
		case Payer.PAY_TYPE_SMS:
			mPayer = new QPPayer(activity);
			break;
		case Payer.PAY_TYPE_CMGB:
			mPayer = new GmPayer(activity);
			break;
		case Payer.PAY_TYPE_MM:
			mPayer = new MmPayer(activity);
			break;
		case Payer.PAY_TYPE_UNION:
			mPayer = new UniWoPayer(activity);
			break;
		case Payer.PAY_TYPE_EMP:
			mPayer = new CTEStorePayer(activity);
			break;
		case Payer.PAY_TYPE_EGAME:
			mPayer = new EGamePayer(activity);
			break;
		default:
			mPayer = null;
		}
		// Must be set before the SwitchParam below is built, because SwitchParam copies the flag
		// when it is constructed.
		MMPayUtils.Switcher.qpayOnOff = mPayer instanceof QPPayer;
		// Stays -3 when no payer matched, for example with an unknown fee type such as 99; payIAP
		// also answers -3 whenever there is no payer.
		int result = -3;
		if (mPayer != null) {
			mPayer.init();
			result = 0;
		}
		// The listener hears both callbacks even when no payer was found.
		listener.onInitSdk(result);
		listener.onChlSendFinish(new MMPayUtils.SwitchParam());
		return result;
	}

	public int getFeeType() {
		return mFeeType;
	}

	/**
	 * Reads the setting afresh rather than mFeeType, so it answers even before initIAP.
	 */
	public boolean isEgame(Context context) {
		return getFeeType(context) == Payer.PAY_TYPE_EGAME;
	}

	public int payIAP(int id, PayResultListener listener) {
		if (mPayer == null) {
			return -3;
		}
		return mPayer.payById(id, listener);
	}

	public void showExit(final ExitCallBackListener listener) {
		new AlertDialog.Builder(mActivity).setTitle("退出游戏").setMessage("确定要退出游戏吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.exit();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.cancel();
					}
				}).create().show();
	}

	public void showMore() {
		EgamePay.moreGame(mActivity);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mPayer instanceof CTEStorePayer) {
			((CTEStorePayer) mPayer).onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onResume(Context context) {
		MobileAgent.onResume(context);
	}

	public void onPause(Context context) {
		MobileAgent.onPause(context);
	}

	/**
	 * After this, payIAP returns -3 until initIAP runs again.
	 */
	public void onDestroy(Context context) {
		mPayer = null;
	}
}
