package com.velrivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.ck.module.CheckCK;
import com.ck.sdk.CKSDK;
import com.ck.sdk.PayResult;

import java.io.FileWriter;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

public class PaymentTest extends EngineTestBase {
	@Test
	public void purchasePaysThroughTheCKSDKAtTheGamesPrice() throws Exception {
		// The expected empty frame shows that this first purchase sends nothing to the engine,
		// even though the CKPay stub answers it with PAY_FAILED.
		PRClientNativeFunc.f2("gold", "Gold", 6f, 0);
		assertEquals("", frame());
		VelriVel.getInstance().setRMBMode(false);
		PRClientNativeFunc.f2("gold", "Gold", 6f, 0);
		// Both calls reach CKPay with an empty description and one unit. The price is 600 before
		// setRMBMode(false) and 3600 after it, so the mode changes the amount passed for the same
		// 6f.
		assertEquals("pay gold Gold  x1 600\npay gold Gold  x1 3600\n", log("CKPay"));
		PRClientNativeFunc.f2("gold", "Gold", 6f, 0);
		// Simulates the SDK reporting a paid order; the expected completion carries no order id,
		// printed as null.
		CKSDK.getInstance().getSDKListener().onPayResult(new PayResult("gold"));
		assertEquals("IAPCompleteTransaction(gold, null, 0)\n", frame());
	}

	@Test
	public void purchaseBeforeTheCKSDKsInitFails() throws Exception {
		CheckCK payment = new CheckCK(view);
		// Before the SDK's posted init answer has run, a purchase is refused at once with
		// IAPFailedTransaction.
		payment.startPayment("gold", "Gold", 6f);
		assertEquals("IAPFailedTransaction()\n", frame());
		// Running the queued main-thread work delivers the init result, after which the part
		// reports itself enabled.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(payment.isEnabled());
	}

	@Test
	public void orderSequencePicksTheSecondPartOnlyWhenSet() {
		PRPaymentPart first = part(PRPaymentPart.class, "first");
		PRPaymentManager.initialize(first, part(PRPaymentPart.class, "second"));
		// The last argument picks the part: 1 goes to the second part and 0 to the first.
		PRClientNativeFunc.f2("gold", "Gold", 6f, 1);
		PRClientNativeFunc.f2("gold", "Gold", 6f, 0);
		// With no second part set, 1 falls back to the first, as the third recorded call shows.
		PRPaymentManager.initialize(first, null);
		PRClientNativeFunc.f2("gold", "Gold", 6f, 1);
		assertEquals("[second.startPayment[gold, Gold, 6.0], first.startPayment[gold, Gold, 6.0], first.startPayment[gold, Gold, 6.0]]",
				parts.toString());
	}

	@Test
	public void paymentPartsGetLoginStateAndEventsAndTheEngineProductInfo() throws Exception {
		PRPaymentManager.initialize(part(PRPaymentPart.class, "first"), part(PRPaymentPart.class, "second"));
		// The expected list shows that login and checkState reach both parts in order, while
		// onEvent reaches only the first.
		PRClientNativeFunc.f12(1);
		PRClientNativeFunc.f13();
		PRClientNativeFunc.f22("buy", "gold");
		assertEquals("[first.login[1], second.login[1], first.checkState, second.checkState, first.onEvent[buy, gold]]", parts.toString());
		// The three strings pass unchanged into IAPProductInfo, the empty third one included.
		view.onPaymentProductInfo("gold,gems", "gems", "");
		assertEquals("IAPProductInfo(gold,gems, gems, )\n", frame());
	}

	@Test
	public void ordersAreKeptInIpJsonAndReplayedOnRestore() throws Exception {
		view.writeOrder("gold", "order1");
		view.writeOrder("gems", "order2");
		view.writeOrder("coin", "order3");
		PRPaymentManager.getInstance().loadOrders();
		// An order can be dropped through the native entry point, or below through the view. Each
		// load rereads ip.json, so only order2 is left to replay.
		PRClientNativeFunc.removeOrder("order1");
		PRPaymentManager.getInstance().loadOrders();
		view.removeOrder("order3");
		PRClientNativeFunc.restoreIab();
		assertEquals("IAPCompleteTransaction(gems, order2, 0)\n", frame());

		// Overwrites ip.json with JSON cut off mid-entry. Replaying order4 alone shows that
		// entries parsed before the break are kept and the earlier orders are gone.
		try (FileWriter broken = new FileWriter(activity.getFilesDir() + "/ip.json")) {
			broken.write("{\"order4\":\"gold\",\"order5\":");
		}
		PRPaymentManager.getInstance().loadOrders();
		PRClientNativeFunc.restoreIab();
		assertEquals("IAPCompleteTransaction(gold, order4, 0)\n", frame());
	}

	@Test
	public void catalogueAnswersByIdAndManagedFlag() {
		// "gems" is registered twice, and getPayment below still returns Gems, so a duplicate id
		// does not replace the earlier name.
		PRPaymentManager.PaymentInfo("gold", "Gold", true);
		PRPaymentManager.PaymentInfo("gems", "Gems", false);
		PRPaymentManager.PaymentInfo("gems", "Other", true);
		assertTrue(view.hasPayment("gems"));
		assertFalse(view.hasPayment("coin"));
		assertTrue(view.hasManagedPayment("gold"));
		assertFalse(view.hasManagedPayment("coin"));
		assertEquals("Gems", PRPaymentManager.getInstance().getPayment("gems"));
		// An unknown id yields an empty string, not null.
		assertEquals("", PRPaymentManager.getInstance().getPayment("coin"));
	}

	@Test
	public void exitShowsTheCKExitDialogAndCancelKeepsTheGame() {
		// With the default part, the CK exit flow's dialog appears, with a message different from
		// the engine's own.
		PRClientNativeFunc.f9("", "", "");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出游戏？", shadowOf(dialog).getMessage());
		// Cancelling closes the dialog without finishing the activity.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void exitWithoutAPartsDialogShowsTheEnginesOwn() {
		// With PRPaymentEmpty as the only part, the engine shows its own dialog. The null title
		// and message give the defaults checked below, and "Yes" labels the positive button.
		PRPaymentManager.initialize(new PRPaymentEmpty(view), null);
		PRClientNativeFunc.f9(null, "Yes", null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Alck", shadowOf(dialog).getTitle());
		assertEquals("您确定要退出游戏吗？", shadowOf(dialog).getMessage());
		assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		// Cancelling must not kill the process.
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void moreGamesOpensTheStoreOrTheWebOrAsksThePaymentPart() {
		PRClientNativeFunc.f14("com.other.game");
		assertEquals("market://details?id=com.other.game", shadowOf(activity).getNextStartedActivity().getDataString());
		// Once started intents must resolve, only the registered https store page can open, so the
		// second call falls back to it.
		shadowOf(activity.getApplication()).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://play.google.com/store/apps/details?id=com.other.game"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new android.content.pm.ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
		PRClientNativeFunc.f14("com.other.game");
		assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
		// An empty package id goes to CKSDK.moreGame. The regex drops every earlier log line, so
		// only that call's entry is compared.
		PRClientNativeFunc.f14("");
		assertEquals("moreGame\n", log("CKSDK").replaceAll("(?s).*\n(?=moreGame)", ""));
		// Turns resolution checks off again, so the plain URL and f29's ACTION_VIEW intent start
		// without registered handlers.
		shadowOf(activity.getApplication()).checkActivities(false);
		PRClientNativeFunc.f15("http://example.com/news");
		assertEquals("http://example.com/news", shadowOf(activity).getNextStartedActivity().getDataString());
		PRClientNativeFunc.f29();
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
	}
}
