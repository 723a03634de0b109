// Stand-in for the Umeng analytics SDK's cocos2d-x helper: it only logs what it gets.
package com.umeng.mobclickcpp;

import android.app.Activity;
import android.util.Log;

public class MobClickCppHelper {
	public static void init(Activity activity) {
		Log.i("MobClickCppHelper", "init " + activity);
	}
}
