/*
 * Pays through the dcLoader Utils singleton, using fee items from feedata_uni_wo.xml. init reads
 * screen orientation from the fee file's flag, starts the SDK and marks the payer ready at once.
 * payById passes the item code, and PayResult maps the returned flag onto the listener.
 */
package wb.module.iap.payer;

import android.content.Context;

import com.google.offers.FeeInfo;
import com.unicom.dcLoader.Utils;

import java.util.HashMap;

import wb.module.extra.MDebug;
import wb.module.iap.PayResultListener;

public class UniWoPayer extends Payer implements Utils.UnipayPayResultListener {
	
	public UniWoPayer(Context context) {
		super(context);
		mFeeInfo = new FeeInfo();
		mFeeInfo.loadXmlFile(context, "feedata_uni_wo.xml");
	}
	
	@Override
	public void init() {
		// Default orientation is 1 when the flag is absent or empty; a non-numeric flag throws
		// NumberFormatException.
		int orient = 1;
		if(mFeeInfo.getFlag() != null && mFeeInfo.getFlag().length() > 0){
			orient = Integer.parseInt(mFeeInfo.getFlag());
		}
		
		Utils.getInstances().initSDK(mContext, orient);
		
		// Set right after initSDK returns, without waiting for any callback.
		mInited = true;
	}
	
	@Override
	public int payById(int id, PayResultListener payResultListener) {
		int ret = super.payById(id, payResultListener);
		if (!mInited) {
			return -1;
		}
		if (id >= mFeeInfo.getFeeNumber() || id < 0) {
			return -2;
		}
		String payCode = mFeeInfo.getFeeItemByIndex(id).getCode();
		if (payCode == null || payCode.length() <= 0) {
			return -2;
		}
		Utils.getInstances().pay(mContext, payCode, this);
		
		return ret;
	}

	@Override
	public void PayResult(String payCode, int flag, String reson) {
		MDebug.Log("UniWo:PayResult, status flag = " + flag + " , reson=" + reson);
		HashMap<String, String> payInfo = genarateMap("", reson, payCode);
		
		// Flags 9, 15 and 6 are success, 2 is failure and 3 is cancel. Any other flag calls no
		// listener method.
		if (flag == 9 || flag == 15
				|| flag == 6)
			mResultListener.onSuccess(payInfo);
		else if (flag == 2)
			mResultListener.onFailed(payInfo);
		else if (flag == 3)
			mResultListener.onCancel(payInfo);
	}

	@Override
	public int payType() {
		return PAY_TYPE_UNION;
	}
}
