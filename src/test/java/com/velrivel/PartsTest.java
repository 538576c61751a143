/*
 * Drives PRClientNativeFunc's entry points and checks where each one lands: statistics in both the
 * Umeng and CKSDK logs, online parameters back as native calls, ad walls, interstitial and SNS in
 * the recording parts, music in PRMP3Player, notifications through the alarm manager and
 * PRNotificationReceiver, and the gift-code dialog back as a chat call. Parts answered from the
 * answers map let a test choose which ad walls are enabled and what showing returns.
 */
package com.velrivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.EditText;

import com.ck.sdk.interfaces.RewardListener;
import com.ck.sdk.plugin.CKPay;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

public class PartsTest extends EngineTestBase {
	@Test
	public void statisticsReachBothParts() {
		// Each statistics call below must reach both services with the same event name and value.
		PRClientNativeFunc.f5("buy", "gold");
		PRClientNativeFunc.f25("story");
		PRClientNativeFunc.f26("story", 1);
		PRClientNativeFunc.f26("story", 0);
		PRClientNativeFunc.f27();
		PRClientNativeFunc.f28();
		String events = "onEvent buy gold\nonEvent enter_game story\nonEvent win_game story\nonEvent lose_game story\n"
				+ "onEvent enter_store \nonEvent leave_store \n";
		// The Umeng log begins with the onResume from start-up; the CKSDK log has earlier lines,
		// so only its end is compared.
		assertEquals("onResume\n" + events, log("MobclickAgent"));
		assertTrue(log("CKSDK").endsWith(events));
	}

	@Test
	public void onlineParametersAnswerTheEngine() throws Exception {
		PRClientNativeFunc.f6();
		// A refresh reaches CKSDK only as a request for its personal config.
		assertTrue(log("CKSDK").endsWith("getGamePersonalCfg\n"));
		// CK_CHANNELID exists in the test SDK parameters and answers 1001; missing does not, so
		// its value comes back empty.
		PRClientNativeFunc.f7("CK_CHANNELID");
		PRClientNativeFunc.f7("missing");
		assertEquals("AppEventOnOnlineConfigParamResult(CK_CHANNELID, 1001)\nAppEventOnOnlineConfigParamResult(missing, )\n", frame());
		// setChannel reports channel_type without waiting for a frame, so calls reads it directly.
		VelriVel.getInstance().setChannel(3);
		assertEquals("AppEventOnOnlineConfigParamResult(channel_type, 3)\n", calls());
	}

	@Test
	public void adWallsShowByNameOrFallBackAndRewardsReachTheEngine() throws Exception {
		recordParts();
		answers.put("a.isEnabled", true);
		answers.put("b.isEnabled", true);
		answers.put("a.getName", "a");
		answers.put("b.getName", "b");
		answers.put("a.showAdWall", true);
		// Wall a shows itself; b is asked by name, but its showAdWall has no answer and so returns
		// false.
		PRClientNativeFunc.f11("a");
		PRClientNativeFunc.f11("b");
		PRClientNativeFunc.f4();
		PRClientNativeFunc.f20();
		// Because b answered false, the third call falls back to wall a; the later calls reach
		// every wall in list order.
		assertEquals("[a.showAdWall, b.showAdWall, a.showAdWall, a.checkPoints, b.checkPoints, sns.start, a.login, b.login]", parts.toString());
		// After f12(0), the CK reward listener, fetched by reflection, is fired with 5 points,
		// which reach the engine under the name ck.
		PRClientNativeFunc.f12(0);
		((RewardListener) ReflectionHelpers.getField(CKPay.getInstance(), "mRewardListener")).onReward(5);
		// A direct ad wall callback reaches the engine with its own name and points.
		view.onAdWallPointResult("wall", 7);
		assertEquals("AppAdWallReduceScoreResult(5, ck)\nAppAdWallReduceScoreResult(7, wall)\n", frame());
	}

	@Test
	public void interstitialAndSNSReachTheirPartsAndTheEngine() throws Exception {
		recordParts();
		// The interstitial consumes the back press, so the activity must not start finishing.
		answers.put("ad.onBackPressed", true);
		PRClientNativeFunc.f23();
		activity.onBackPressed();
		PRClientNativeFunc.f19();
		assertEquals("[ad.showAd, ad.onBackPressed, sns.show]", parts.toString());
		assertFalse(activity.isFinishing());
		VelriVel.getInstance().onSNSPlayerChanged("Bob", "42");
		VelriVel.getInstance().onSNSNotification();
		// The native call takes the player id before the name.
		assertEquals("AppSNSChangePlayer(42, Bob)\nAppSNSNotification()\n", frame());
	}

	@Test
	public void musicPlaysLoopingAtTheSetVolumeAndStops() {
		// The shadow player has to know the path's media, or preparing it fails and no player is
		// kept.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/music/theme.mp3"), new ShadowMediaPlayer.MediaInfo(1000, 0));
		// A volume set before any track is stored and applied to the next player.
		PRClientNativeFunc.f1(0.5f);
		// An absolute path is played as a file rather than as an asset.
		PRClientNativeFunc.f0("/music/theme.mp3");
		MediaPlayer player = PRMP3Player.mPlayer;
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
		assertTrue(player.isLooping());
		assertEquals(0.5f, shadowOf(player).getLeftVolume(), 0);
		// Changing the volume while a track plays applies it to both channels at once.
		PRClientNativeFunc.f1(0.25f);
		assertEquals(0.25f, shadowOf(player).getRightVolume(), 0);
		// An empty path only stops and releases the player, leaving none.
		PRClientNativeFunc.f0("");
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertNull(PRMP3Player.mPlayer);
	}

	@Test
	public void notificationShowsAfterTheDelayWithTheAppNameForAnEmptyTitle() throws Exception {
		long now = System.currentTimeMillis();
		// The alarm should fire 60 seconds ahead with this text; the empty title leads to the app
		// name.
		PRClientNativeFunc.f16(60, "Energy is full", "");
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// The one-second tolerance covers the time between reading now and scheduling.
		assertEquals(now + 60000, alarm.triggerAtTime, 1000);
		// Firing the alarm's intent by hand and idling the main looper delivers it to
		// PRNotificationReceiver.
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Notification shown = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		// An empty title is replaced by the app's name.
		assertEquals("Alck", shadowOf(shown).getContentTitle());
		assertEquals("Energy is full", shadowOf(shown).getContentText());
		// The receiver uses the ticker extra as both the content text and the ticker.
		assertEquals("Energy is full", shown.tickerText);
		assertEquals(R.drawable.ic_launcher, shown.getSmallIcon().getResId());
	}

	@Test
	public void giftCodeGoesUpperCasedToTheEngineAndAnEmptyOneNowhere() throws Exception {
		// Null and empty arguments give the dialog its default title, message and button labels,
		// checked below.
		PRClientNativeFunc.f21("", null, 7, null, "");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请输入礼包兑换码", shadowOf(dialog).getTitle());
		assertEquals("必须在联网模式下才可兑换，且每组兑换码只能使用一次！", shadowOf(dialog).getMessage());
		assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		((EditText) shadowOf(dialog).getView()).setText("vip8");
		// The text vip8 is typed into the field first; it must reach the engine upper-cased, with
		// 7 passed through as the chat parameter.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The click's result is posted to the main looper, which must be idled before the frame.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("AppOnChat(, VIP8, 7)\n", frame());

		// With custom arguments, the confirm button takes the fourth one as its label.
		PRClientNativeFunc.f21("Gift", "Enter it", 7, "Go", "Back");
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Gift", shadowOf(dialog).getTitle());
		assertEquals("Enter it", shadowOf(dialog).getMessage());
		assertEquals("Go", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		// Confirming with the field left empty must send nothing to the engine.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", frame());
	}
}
