/*
 * Handles billing through GameInterface with fee items from feedata_gm.xml. init must run before
 * payById: it marks the payer ready only when a context exists. payById passes the item code to
 * doBilling with this object as callback, and onResult reports the outcome to the listener.
 */
package wb.module.iap.payer;

import android.app.Activity;
import android.content.Context;

import cn.cmgame.billing.api.GameInterface;

import com.google.offers.FeeInfo;

import java.util.HashMap;

import wb.module.iap.PayResultListener;

public class GmPayer extends Payer implements GameInterface.IPayCallback {
	
	String mTradeId; 
	public GmPayer(Context context) {
		super(context);
		mFeeInfo = new FeeInfo();
		mFeeInfo.loadXmlFile(mContext, "feedata_gm.xml");
	}
	
	@Override
	public void init() {
		if (mContext != null) {
			// Requires mContext to be an Activity.
			GameInterface.initializeApp((Activity) mContext);
			mInited = true;
		}
	}

	@Override
	public void onResult(int resultCode, String feecode, Object arg) {
		// The SDK's extra argument becomes the reason text through toString.
		HashMap<String, String> payInfo = genarateMap("", arg.toString(), feecode);
		switch (resultCode) {
		case 1: // success
			mResultListener.onSuccess(payInfo);
			break;
		case 2: // failed
			mResultListener.onFailed(payInfo);
			break;
		// Every code other than 1 and 2 is reported as a cancel.
		default:
			mResultListener.onCancel(payInfo);
			break;
		}
	}

	@Override
	public int payById(int id, PayResultListener payResultListener) {
		int ret = super.payById(id, payResultListener);
		if(!mInited) {
		   // -1 means init has not run or had no context.
		   return -1;
		}
		if (id >= mFeeInfo.getFeeNumber() || id < 0) {
			return -2;
		}
		String feecode = mFeeInfo.getFeeItemByIndex(id).getCode();
		if (feecode == null || feecode.length() <= 0) {
			return -2;
		}
		GameInterface.doBilling(mContext,true,true, feecode, "", this);
		return ret;
	}

	@Override
	public int payType() {
		return PAY_TYPE_CMGB;
	}
}
