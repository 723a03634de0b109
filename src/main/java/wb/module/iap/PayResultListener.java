/*
 * Callbacks from PayHelper and the payers: purchase results as string maps, the init code (0 or -3
 * from PayHelper), and the switch state.
 */
package wb.module.iap;

import com.google.daemonservice.MMPayUtils;

import java.util.HashMap;

public interface PayResultListener {
	void onSuccess(HashMap<String, String> map);

	void onFailed(HashMap<String, String> map);

	void onCancel(HashMap<String, String> map);

	void onInitSdk(int code);

	void onChlSendFinish(MMPayUtils.SwitchParam switchParam);
}
