/*
 * Bridges the game's fee table to a payment SDK that runs as a separate activity. The constructor
 * loads fee items from feedata_ctestore.xml. payById looks up the item, keeps its code and starts
 * CTEStoreSDKActivity for a result. The host activity must then pass its onActivityResult to this
 * object, which maps the returned status onto the stored listener.
 */
package wb.module.iap.payer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.estore.ui.CTEStoreSDKActivity;
import com.google.offers.FeeInfo;

import java.util.HashMap;

import wb.module.extra.MDebug;
import wb.module.iap.PayResultListener;

public class CTEStorePayer extends Payer {

	/**
	 * Kept between payById and onActivityResult so the result map can report which code was paid.
	 */
	String payCode;
	public CTEStorePayer(Context context) {
		super(context);
		mFeeInfo = new FeeInfo();
		mFeeInfo.loadXmlFile(mContext, "feedata_ctestore.xml");
	}

	@Override
	public void init() {

	}

	@Override
	public int payType() {
		return PAY_TYPE_EMP;
	}
	
	@Override
	public int payById(int id, PayResultListener payResultListener) {
		int ret = super.payById(id, payResultListener);
		FeeInfo.FeeItem feeItem = mFeeInfo.getFeeItemByIndex(id);
		if (null == feeItem) {
			// -2 means the index has no fee item or the item has no code; nothing is launched.
			return -2;
		}
		payCode = feeItem.getCode();
		if (payCode == null || payCode.length() <= 0) {
			return -2;
		}
		String name = feeItem.getDesc();
		int priceType = 0;
		Intent intent = new Intent();
		intent.setClass(mContext, CTEStoreSDKActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("appcode", payCode);
		bundle.putString("channelId", "123");
		bundle.putBoolean("ScreenHorizontal", false);
		bundle.putString("chargeName", name);
		bundle.putInt("priceType", priceType);
		// Whole units only, because integer division is used: a stored price of 250 is sent as
		// "2".
		bundle.putString("price", "" + feeItem.getPrice()/100);
		bundle.putString("requestId", "9999999999999999");
		intent.putExtras(bundle);
		((Activity) mContext).startActivityForResult(intent, 0);
		
		return ret;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bundle bundle = data == null ? null : data.getExtras();
		// When the result has no extras, status 3 is used, so the payment is reported as
		// cancelled.
		int resultCode_extra = bundle == null ? 3 : bundle.getInt("resultCode");
		MDebug.Log("CTEStore:billing finish, status code = " + resultCode_extra);
		HashMap<String, String> payInfo = genarateMap("", resultCode_extra+"", payCode);

		if (resultCode_extra == 0)
			mResultListener.onSuccess(payInfo);
		else {
			if (3 == resultCode_extra) {
				mResultListener.onCancel(payInfo);
			} else {
				mResultListener.onFailed(payInfo);
			}
		}
	}
}
