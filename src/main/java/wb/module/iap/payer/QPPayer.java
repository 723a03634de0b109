/*
 * Wraps the Purchase SDK. It uses fee items from feedata_qpay.xml, an app id from Util and an app
 * key from the manifest meta-data. init registers the app, and onInitFinish later marks the payer
 * ready. payById orders the item with the IMSI as cpInfo. onBillingFinish records the reported pay
 * mode so payType and the result map reflect it, then calls the listener.
 */
package wb.module.iap.payer;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.daemonservice.MMPayUtils;
import com.google.daemonservice.Util;
import com.google.offers.FeeInfo;
import com.google.offers.platform.Utils;
import com.google.purchase.OnPurchaseListener;
import com.google.purchase.Purchase;

import java.util.HashMap;

import wb.module.extra.MDebug;
import wb.module.iap.PayResultListener;

public class QPPayer extends Payer implements OnPurchaseListener {

	/**
	 * Starts at 0, the same value as PAY_TYPE_SMS, and is overwritten by each billing result that
	 * carries a "Paymode".
	 */
	int mPayType = 0;
	
	public QPPayer(Context context) {
		super(context);

		mFeeInfo = new FeeInfo();
		mFeeInfo.loadXmlFile(context, "feedata_qpay.xml");
	}

	// returns the contents of the metadata field passed in
	private String getApplicationMetaData(Context context, String label_name) {

		// Stays "" when the package lookup fails. A missing key yields null from the meta-data
		// bundle instead.
		String metadata = "";
		try {
			ApplicationInfo appi = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			if (appi != null && appi.metaData != null) {
				// The cast requires the meta-data value to be a string.
				metadata = (String) appi.metaData.get(label_name);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return metadata;
	}

	@Override
	public void init() {
		if (mContext != null) {
			// The app id comes from Util, but only the key is read from the manifest.
			int appId = Util.gbmcGetProductId();
			String appKey = getApplicationMetaData(mContext,
					"com.google.purchase.appkey");
			Purchase instance = Purchase.getInstance();
			try {
				instance.setAppInfo(appId + "", appKey);
				instance.init(mContext, this);
			} catch (Exception e) {
				// A failure is only logged, and mInited stays false because onInitFinish never
				// arrives.
				e.printStackTrace();
			}
		}
	}

	@Override
	public int payType() {
		return mPayType;
	}

	@Override
	public void onAfterApply() {
	}

	@Override
	public void onAfterDownload() {
	}

	@Override
	public void onBeforeApply() {
	}

	@Override
	public void onBeforeDownload() {
	}

	@Override
	public void onBillingFinish(int resultCode, HashMap result) {
		MDebug.Log("qp:billing finish, status code = " + resultCode);
		// result must be non-null, unlike MmPayer, which checks it.
		String feecode = (String) result.get("Paycode");
		String tradeId = (String) result.get("TradeID");
		String paytype = (String) result.get("Paymode");
		
		// Parsed before genarateMap, so the map's PayType holds this result's mode.
		if(paytype!=null)
			mPayType = Integer.parseInt(paytype);

		HashMap<String, String> payInfo = genarateMap(tradeId,
				Purchase.getReason(resultCode), feecode);

		// Only 102 and 104 count as success and 401 as cancel; everything else is a failure.
		switch (resultCode) {
		case 102:
		case 104:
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
		// Any init result, even an error, enables purchases.
		mInited = true;
		MDebug.Log("qp:init finish,statuscode=" + resultCode
				+ Purchase.getReason(resultCode) + " qpayOnOff = "+MMPayUtils.Switcher.qpayOnOff);
	}

	@Override
	public void onQueryFinish(int resultCode, HashMap result) {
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
		FeeInfo.FeeItem feeitem = mFeeInfo.getFeeItemByIndex(id);

		String feecode = feeitem.getCode();
		if (feecode == null || feecode.length() <= 0) {
			return -2;
		}
		// A project id is sent as the product id; init used gbmcGetProductId for the app id.
		int productId = Util.gbmcGetProjectId();
		String cpInfo = Utils.get_imsi();
		try {
			Purchase.getInstance().order(mContext, feecode, cpInfo,
					productId + "", this);
		} catch (Exception e) {
			// Order exceptions are only printed, and 0 is still returned.
			e.printStackTrace();
		}
		return ret;
	}

}
