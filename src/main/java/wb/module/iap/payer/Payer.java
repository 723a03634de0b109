/*
 * Base for every carrier payer. Subclasses load their own FeeInfo, start their SDK in init and
 * call payById through super first. That call records the fee index and listener that later
 * callbacks use. genarateMap builds the result map sent to the listener. The helpers read the fee
 * table by index or price.
 */
package wb.module.iap.payer;

import android.content.Context;

import com.google.offers.FeeInfo;

import java.util.HashMap;

import wb.module.iap.PayResultListener;

public abstract class Payer {
	
	Context mContext;

	FeeInfo mFeeInfo;

	/**
	 * Last requested index, written even when the subclass then rejects the request.
	 */
	int mPayId;
	PayResultListener mResultListener;
	
	public static final int PAY_TYPE_SMS = 0;
	public static final int PAY_TYPE_CMGB = 5; //移动 gamebase版
	public static final int PAY_TYPE_MM = 6; //mm
	public static final int PAY_TYPE_UNION = 7; //联通
	public static final int PAY_TYPE_EMP = 8; //电信EMP支付
	public static final int PAY_TYPE_EGAME = 13; //电信egame支付

	/**
	 * Set by subclasses once their SDK is usable. Some set it in init, others in the SDK's init
	 * callback.
	 */
	boolean mInited = false;
	public Payer(Context context) {
		mContext = context;
	}

	public abstract void init();
	public abstract int payType();
	
	public int payById(int id, PayResultListener payResultListener) {
		mPayId = id;
		mResultListener = payResultListener;
		// Subclasses return this 0 as their success value.
		return 0;
	}
	
	protected HashMap<String, String> genarateMap(String tradeid, String reason,
			String paycode) {
		HashMap<String, String> m = new HashMap<String, String>();
		// Calls payType(), so a subclass whose type changes per result reports the current value.
		m.put("PayType", payType() + "");
		m.put("PayId", mPayId + "");
		// Nulls become empty strings, so every key always has a non-null value.
		if(reason == null)
			reason = "";
		if(paycode == null)
			paycode = "";
		if(tradeid == null)
			tradeid = "";
		m.put("TradeId", tradeid);
		m.put("Reason", reason);
		m.put("PayCode", paycode);
		return m;
	}
	public FeeInfo getFeeInfo() {
		return mFeeInfo;
	}
	public String getFeePoints() {
		// Prices are joined in index order, each followed by a comma: prices 100 and 200 give
		// "100,200,". With no FeeInfo the result is "".
		String ret = "";
		if (mFeeInfo != null) {
			for (int i = 0; i < mFeeInfo.getFeeNumber(); i++) {
				if (mFeeInfo.getFeeItemByIndex(i) != null)
					ret += mFeeInfo.getFeeItemByIndex(i).getPrice() + ",";
			}
		}
		return ret;
	}
	
	public int getIndexByPrice(int price) {
		// Returns the first index whose price matches, or -1. mFeeInfo must be non-null here.
		int ret = -1;
		for (int i = 0; i < mFeeInfo.getFeeNumber(); i++) {
			if (mFeeInfo.getFeeItemByIndex(i) != null
					&& price == mFeeInfo.getFeeItemByIndex(i).getPrice()) {
				ret = i;
				break;
			}
		}
		return ret;
	}
}
