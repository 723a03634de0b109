// Stand-in for the MM SMS purchase SDK's listener (see SMSPurchase).
package mm.sms.purchasesdk;

import java.util.HashMap;

public interface OnSMSPurchaseListener {
	void onInitFinish(int resultCode);

	void onBillingFinish(int resultCode, HashMap result);
}
