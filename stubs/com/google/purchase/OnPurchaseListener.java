// Stand-in for the QP purchase SDK's listener (see Purchase).
package com.google.purchase;

import java.util.HashMap;

public interface OnPurchaseListener {
	void onBeforeApply();

	void onAfterApply();

	void onBeforeDownload();

	void onAfterDownload();

	void onInitFinish(int resultCode);

	void onBillingFinish(int resultCode, HashMap result);

	void onQueryFinish(int resultCode, HashMap result);
}
