/*
 * Runs purchases through KuPo for each fee type and reads the payResult lines the game was told;
 * each SDK's static answer field picks success, failure or cancel. It also checks the error
 * toasts, the exit and more-games dialogs, and the fee-point lookups.
 */
package com.albetor.rundemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.estore.ui.CTEStoreSDKActivity;
import com.google.purchase.Purchase;
import com.unicom.dcLoader.Utils;

import mm.sms.purchasesdk.SMSPurchase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import wb.module.iap.payer.CTEStorePayer;
import wb.module.iap.payer.Payer;

public class PaymentTest extends GameTest {
	/**
	 * Every answer goes back to FAILED, so one test's success or cancel does not carry into the
	 * next.
	 */
	@After
	public void answerUnpaid() {
		GameInterface.answer = GameInterface.FAILED;
		CTEStoreSDKActivity.answer = CTEStoreSDKActivity.FAILED;
		Utils.answer = Utils.FAILED;
		Purchase.answer = Purchase.FAILED;
	}

	private KuPo startWithFeeType(int feeType) {
		// Set before starting, since the payer is chosen from this setting when KuPo starts.
		setting("wb.module.iap.feetype", feeType);
		return startKuPo().get();
	}

	@Test
	public void aPurchaseThroughEachPayerReachesTheGame() {
		GameInterface.answer = GameInterface.PAID;
		startWithFeeType(5);
		KuPo.payIAP(2);
		// The line reads fee type, fee code, purchase id, status (0 paid, 1 failed, 2 cancelled)
		// and the payer's message.
		assertTrue(game().contains("payResult 5 002 2 0 购买成功"));

		// Gives the device an IMSI before the fee type 6 payer starts.
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setSubscriberId("460001234567890");
		startWithFeeType(6);
		KuPo.payIAP(2);
		assertTrue(game().contains("payResult 6 300000000001002 2 1 订购失败"));

		Utils.answer = Utils.CANCELLED;
		startWithFeeType(7);
		KuPo.payIAP(2);
		assertTrue(game().contains("payResult 7 900000000002 2 2 支付取消"));

		CTEStoreSDKActivity.answer = CTEStoreSDKActivity.PAID;
		KuPo kupo = startWithFeeType(8);
		// Paying with this payer starts an activity for result, and its intent carries the app
		// code and the price for purchase id 2.
		KuPo.payIAP(2);
		idle();
		ShadowActivity.IntentForResult order = shadowOf(kupo).getNextStartedActivityForResult();
		assertEquals("500000002", order.intent.getStringExtra("appcode"));
		assertEquals("4", order.intent.getStringExtra("price"));
		ShadowActivity estore = shadowOf(Robolectric.buildActivity(CTEStoreSDKActivity.class, order.intent).create().get());
		// Feeding the store activity's result back to KuPo is what completes the purchase and
		// produces the payResult line.
		shadowOf(kupo).receiveResult(order.intent, estore.getResultCode(), estore.getResultIntent());
		assertTrue(game().contains("payResult 8 500000002 2 0 0"));
		KuPo.payIAP(1);
		idle();
		// A cancelled result with no data ends as status 2 with message 3.
		shadowOf(kupo).receiveResult(shadowOf(kupo).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertTrue(game().contains("payResult 8 500000001 1 2 3"));

		startWithFeeType(13);
		KuPo.payIAP(2);
		assertTrue(game().contains("payResult 13 TOOL02 2 1 支付失败-1"));

		Purchase.answer = Purchase.CANCELLED;
		startWithFeeType(0);
		KuPo.payIAP(2);
		assertTrue(game().contains("payResult 0 100002 2 2 用户取消"));
	}

	@Test
	public void payErrorCodesShowToasts() {
		// 99 matches no payer, so the game shows the unsupported-operator toast.
		startWithFeeType(99);
		KuPo.payIAP(1);
		idle();
		assertEquals("抱歉，暂不支持此运营商的计费服务。", ShadowToast.getTextOfLatestToast());

		startWithFeeType(13);
		// Purchase id 100 has no fee point and yields code -2.
		KuPo.payIAP(100);
		idle();
		assertEquals("计费模块错误：code -2", ShadowToast.getTextOfLatestToast());

		// Without the appkey setting, the fee type 0 payer reports code -1.
		setting("com.google.purchase.appkey", null);
		startWithFeeType(0);
		KuPo.payIAP(1);
		idle();
		assertEquals("计费模块错误：code -1", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitDialogMoreGamesAndFeeType() {
		startWithFeeType(13);
		// isEgame answers as an int: 1 for fee type 13, 0 for fee type 5 below.
		assertEquals(1, KuPo.isEgame());
		assertEquals(13, KuPo.getPayPlatform());
		KuPo.eGameEnd();
		// The positive button calls exit and the negative one cancel, and the game hears each as a
		// line.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(game().contains("eGameExit\n"));
		KuPo.eGameEnd();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(game().contains("eGameExitCancel"));
		KuPo.eGameMore();
		idle();
		assertEquals("更多游戏", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		startWithFeeType(5);
		assertEquals(0, KuPo.isEgame());
		assertEquals(5, KuPo.getPayPlatform());
	}

	@Test
	public void feePointsAndIndexByPrice() {
		Payer payer = new CTEStorePayer(RuntimeEnvironment.getApplication());
		// Prices in file order, each followed by a comma; getIndexByPrice gives the position of
		// 400 and -1 for a price not listed.
		assertEquals("100,400,200,", payer.getFeePoints());
		assertEquals(1, payer.getIndexByPrice(400));
		assertEquals(-1, payer.getIndexByPrice(300));
	}
}
