/*
 * Bridges a Cocos2d-x native game to a payment SDK, an analytics agent and an offers SDK through
 * static methods that native code calls. A purchase request is posted to a Handler as message 1,
 * so Pay runs on the handler's thread. Pay shifts the item id and calls the SDK, and a negative
 * SDK return code comes back as message 2 so a toast can be shown. The SDK callbacks undo the id
 * shift and report to native payResult with 0, 1 or 2 for success, failure or cancel. Pay does
 * nothing while mInstance is null, so purchases work only between onCreate and onDestroy.
 */
package com.albetor.rundemo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.chinaMobile.MobileAgent;
import com.google.daemonservice.MMPayUtils;
import com.google.offers.GCOffers;
import com.umeng.mobclickcpp.MobClickCppHelper;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import wb.module.extra.ExitCallBackListener;
import wb.module.iap.PayHelper;
import wb.module.iap.PayResultListener;

public class KuPo extends Cocos2dxActivity {

	static {
		// Loads the native game library when the class is initialised, before any native method
		// below can be called.
		System.loadLibrary("cocos2dcpp");
	}

	private static KuPo mInstance = null;
	public static Context mContext = null;

	static PayResultListener payResultListener = new PayResultListener() {

		@Override
		public void onSuccess(HashMap<String, String> map){
			int payId = Integer.parseInt(map.get("PayId"));
			// Undoes the shift made in Pay: with any fee type other than 1, an SDK PayId of 4
			// reaches native code as 5, and with fee type 1 it passes unchanged.
			int id = getPayPlatform() != 1 ? (payId + 1) : payId;
			String payCode = map.get("PayCode");
			String msg = map.get("Reason");
			String payWay = map.get("PayType");
			Log.d("PAY", "onSuccess");
			System.out.println("onSuccess");
			// Result 0 marks success, while onFailed sends 1 and onCancel sends 2 in the same
			// call.
			payResult(Integer.valueOf(payWay), payCode, id, 0, msg);
		}
		
		@Override
		public void onFailed(HashMap<String, String> map){
			int payId = Integer.parseInt(map.get("PayId"));
			int id = getPayPlatform() != 1 ? (payId + 1) : payId;
			String payCode = map.get("PayCode");
			String msg = map.get("Reason");
			String payWay = map.get("PayType");
			Log.d("PAY", "onFailed");
			System.out.println("onFailed");
			payResult(Integer.valueOf(payWay), payCode, id, 1, msg);
		}
		
		@Override
		public void onCancel(HashMap<String, String> map){
			int payId = Integer.parseInt(map.get("PayId"));
			int id = getPayPlatform() != 1 ? (payId + 1) : payId;
			String payCode = map.get("PayCode");
			String msg = map.get("Reason");
			String payWay = map.get("PayType");
			Log.d("PAY", "onCancel");
			System.out.println("onCancel");
			payResult(Integer.valueOf(payWay), payCode, id, 2, msg);
		}
		
		@Override
		public void onInitSdk(int code) {
			System.out.println("init success, feeType is " + getPayPlatform());
			// Tells native code that the payment SDK has finished initialising.
			sdkInitFinish();
		}

		@Override
		public void onChlSendFinish(MMPayUtils.SwitchParam switchParam) {
			System.out.println("init success, feeType is " + getPayPlatform());
		}
	};

	public static int isEgame() {
		// Converted to 1 or 0 so that native callers get a plain int.
		return PayHelper.getInstance().isEgame(getContext()) ? 1 : 0;
	}

	public static native void eGameExit();

	public static native void eGameExitCancel();

	public static void eGameEnd() {
		// Shows the SDK's exit prompt and forwards the player's choice to native code.
		PayHelper.getInstance().showExit(new ExitCallBackListener() {

			@Override
			public void exit() {
				eGameExit();
			}

			@Override
			public void cancel() {
				eGameExitCancel();
			}
		});
	}

	private static void showToast(String content) {
		Toast.makeText(mContext, content, Toast.LENGTH_LONG).show();
	}

	public static void payIAP(int id) {
		Message msg = new Message();
		msg.what = 1;
		msg.arg1 = id;
		// Posted rather than called directly, so Pay runs on the handler's thread, with arg1
		// carrying the native item id.
		KuPo.mHandler.sendMessage(msg);
	}

	private static void Pay(int id) {
		// Ignored before onCreate sets the instance and after onDestroy clears it.
		if (mInstance != null) {
			// Native ids are one higher than SDK ids unless the fee type is 1, so with fee type 2
			// an id of 5 becomes 4.
			id = getPayPlatform() != 1 ? id - 1 : id;
			Log.d("PAY", "id = " + id);
			System.out.println("id = " + id);
			int resultCode = PayHelper.getInstance().payIAP(id, payResultListener);
			Log.d("PAY", "resultCode = " + resultCode);
			// A negative code is sent back as message 2 so that the handler shows the toast.
			if (resultCode < 0) {
				Message msg = new Message();
				msg.what = 2;
				msg.arg1 = resultCode;
				KuPo.mHandler.sendMessage(msg);
			}
		}
	}

	public static native void payResult(int status, String payment, int id,
			int result, String desc);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	    MobClickCppHelper.init(this);
		mInstance = this;
		PayHelper.getInstance().initIAP(this, payResultListener);
		GCOffers.getInstance().init(this);

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		KuPo.mContext = this;
		System.out.println("...........................");
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// KuPo should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded so the payment SDK receives the results of activities it started.
		PayHelper.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PayHelper.getInstance().onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PayHelper.getInstance().onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared so that later Pay calls are ignored once the activity is gone.
		mInstance = null;
		PayHelper.getInstance().onDestroy(this);
	}

	public static void onEvent(String event, String value) {
		MobileAgent.onEvent(KuPo.getContext(), event, value);
	}

	public static long getcurruntBJTime() {
		// Returns Unix seconds, which are the same in every time zone, so no Beijing offset is
		// applied here.
		return System.currentTimeMillis() / 1000;
	}

	public static int getPayPlatform() {
		return PayHelper.getInstance().getFeeType();
	}

	public static int getLoginDays() {
		return GCOffers.getInstance().getReminder().getContinuousLoginDays();
	}

	private static Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				Log.d("PAY", "adfdfafdf" + msg.arg1);
				Pay(msg.arg1);
			} else if (msg.what == 2) {
				// Only codes -1, -2 and -3 produce a toast, and any other negative code is dropped
				// without notice.
				switch (msg.arg1) {
				case -2:
					showToast("计费模块错误：code -2");
					break;
				case -1:
					showToast("计费模块错误：code -1");
					break;
				case -3:
					showToast("抱歉，暂不支持此运营商的计费服务。");
					break;
				}
			} else if (msg.what == 3) {
				PayHelper.getInstance().showMore();
			}
		}
	};
	
	private static native void sdkInitFinish();

	public static void eGameMore() {
		Message msg = new Message();
		msg.what = 3;
		// Routed through the handler so that showMore runs on the handler's thread, as Pay does.
		KuPo.mHandler.sendMessage(msg);
	}
}
