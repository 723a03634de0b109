/*
 * Routes fee-table purchases through EgamePay, using items from feedata_egame.xml. payById sends
 * the item's code under the key "toolsAlias". The SDK later calls one of the three callbacks, each
 * of which reads that key back to fill the PayCode field before telling the listener.
 */
package wb.module.iap.payer;

import android.content.Context;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.google.offers.FeeInfo;

import java.util.HashMap;
import java.util.Map;

import wb.module.iap.PayResultListener;

public class EGamePayer extends Payer implements EgamePayListener {
	
	public EGamePayer(Context context) {
		super(context);
		mFeeInfo = new FeeInfo();
		mFeeInfo.loadXmlFile(mContext, "feedata_egame.xml");
	}
	
	@Override
	public void init() {
		// mInited is never set here, and payById does not check it.
		EgamePay.init(mContext);
	}
	
	@Override
	public int payById(int id, PayResultListener payResultListener) {
		int ret = super.payById(id, payResultListener);
		// Out-of-range ids return -2 before any lookup; the listener is still stored by
		// super.payById.
		if (id >= mFeeInfo.getFeeNumber() || id < 0) {
			return -2;
		}
		String feecode = mFeeInfo.getFeeItemByIndex(id).getCode();
		if (feecode == null || feecode.length() <= 0) {
			return -2;
		}
		Map<String, String> hash = new HashMap<String, String>();
		hash.put("toolsAlias", feecode);
		EgamePay.pay(mContext, hash, this);
		return ret;
	}
	
	@Override
	public void payCancel(Map<String, String> params) {	
		// A null params map gives an empty PayCode rather than an exception.
		HashMap<String, String> payInfo = genarateMap("", "取消支付", params != null ? params.get("toolsAlias") : "");
		mResultListener.onCancel(payInfo);
	}

	@Override
	public void payFailed(Map<String, String> params, int errorCode) {
		String payCode = params != null ? params.get("toolsAlias") : "";
		// The SDK error code is appended to the reason text, for example errorCode 5 gives
		// "支付失败5".
		HashMap<String, String> payInfo = genarateMap("", "支付失败"+errorCode, payCode);
		mResultListener.onFailed(payInfo);
	}

	@Override
	public void paySuccess(Map<String, String> params) {
		HashMap<String, String> payInfo = genarateMap("", "支付成功", params != null ? params.get("toolsAlias") : "");
		mResultListener.onSuccess(payInfo);
	}

	@Override
	public int payType() {
		return PAY_TYPE_EGAME;
	}
}
