/*
 * Sends SMS purchases through SMSPurchase, using app id, key and fee items from feedata.xml. init
 * starts the SDK once, and readiness arrives later through onInitFinish. payById checks the id and
 * code, then orders with the IMSI. onBillingFinish turns the SDK result into a listener call.
 */
package wb.module.iap.payer;

import android.content.Context;

import com.google.offers.FeeInfo;
import com.google.offers.platform.Utils;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

import wb.module.extra.MDebug;
import wb.module.iap.PayResultListener;

public class MmPayer extends Payer implements OnSMSPurchaseListener {
	
	String mTradeId; 
	/**
	 * Guards against calling setAppInfo and smsInit twice. It is separate from mInited, which only
	 * flips when the SDK calls back.
	 */
	boolean mCallinited = false; 
	public MmPayer(Context context) {
		super(context);
		mFeeInfo = new FeeInfo();
		mFeeInfo.loadXmlFile(mContext, "feedata.xml");
	}
	
	@Override
	public void init() { // mm init
		if (mContext != null && !mCallinited) {
			mCallinited = true;
			MDebug.Log("mmFeeInfo::Appid=" + mFeeInfo.getmAppId() + ",AppKey=" + mFeeInfo.getmAppKey());
			SMSPurchase purchase = SMSPurchase.getInstance();
			purchase.setAppInfo(mFeeInfo.getmAppId(), mFeeInfo.getmAppKey(), 1);
			purchase.smsInit(mContext, this);
		}
	}

	@Override
	public void onBillingFinish(int resultCode, HashMap result) {
		MDebug.Log("mm:billing finish, status code = " + resultCode);
		String feecode = "";
		// Cleared on every result so a trade id from an earlier purchase is never reported again.
		mTradeId = null;
		if (result != null) {
			if (result.get("TradeID") != null)
				mTradeId = (String) result.get("TradeID");
			if (result.get("Paycode") != null)
				feecode = (String) result.get("Paycode");
		} 
		if (mTradeId == null) {
			mTradeId = "";
		}
		HashMap<String, String> payInfo = genarateMap(mTradeId, SMSPurchase.getReason(resultCode), feecode);
		// Codes 102, 104 and 1001 count as success and 401 as cancel; any other code is a failure.
		switch (resultCode) {
		case 102:
		case 104:
		case 1001:
			mResultListener.onSuccess(payInfo);
			break;
		case 401:
			mResultListener.onCancel(payInfo);
			break;
		default:
			mResultListener.onFailed(payInfo);
			break;
		}
	}

	@Override
	public void onInitFinish(int resultCode) {
		// Set even when resultCode signals an error, so payById proceeds after any init callback.
		mInited = true;
		MDebug.Log("mm:init finish, statuscode=" + resultCode + SMSPurchase.getReason(resultCode));
	}

	@Override
	public int payById(int id, PayResultListener payResultListener) {
		int ret = super.payById(id, payResultListener);
		// Until onInitFinish has run, purchases return -1.
		if(!mInited) {
		   return -1;
		}
		if (id >= mFeeInfo.getFeeNumber() || id < 0) {
			return -2;
		}
		SMSPurchase purchase = SMSPurchase.getInstance();
		String feecode = mFeeInfo.getFeeItemByIndex(id).getCode();
		if (feecode == null || feecode.length() <= 0)
			return -2;
		// Codes must be all digits: "3000" passes, "30A0" returns -2.
		for (int i = 0; i < feecode.length(); i++) {
			char nowchar = feecode.charAt(i);
			if (nowchar < '0' || nowchar > '9') {
				return -2;
			}
		}
		String cmcc = Utils.get_imsi();
		if (cmcc== null || cmcc.length() < 1) {
			// -3 means Utils.get_imsi gave nothing, so no order is sent.
			return -3;
		}
		purchase.smsOrder(mContext, feecode, this, cmcc);
		return ret;
	}

	@Override
	public int payType() {
		return PAY_TYPE_MM;
	}
}
