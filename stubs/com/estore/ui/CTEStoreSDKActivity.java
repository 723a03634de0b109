// Stand-in for China Telecom eStore's payment screen, which can't be had here: it finishes at once
// with a result whose extras hold resultCode, unpaid (FAILED) unless a test sets answer to PAID or CANCELLED.
package com.estore.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CTEStoreSDKActivity extends Activity {
	public static final int PAID = 0;
	public static final int FAILED = 1;
	public static final int CANCELLED = 3;
	public static int answer = FAILED;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra("resultCode", answer));
		finish();
	}
}
