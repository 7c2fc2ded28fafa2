/*
 * Exercises the BlendIAP plug-in under Robolectric against the stub SDKs. setUp binds a new
 * activity to UnityPlayer and to the plug-in, and resets the static SDKControl settings. Each test
 * then calls one plug-in method and checks what the stubs logged, toasted or showed. Several tests
 * overwrite the static BlendIAP.ch, so restoreChannel puts the saved value back after every test.
 * Pay calls are read back from the SDKControl log tag and login answers from the Unity tag.
 */
package com.plugin.blendiap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.daqu.sdk.control.SDKControl;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class BlendIAPTest {

	/**
	 * Read when the test instance is built, before any test body changes it, so restoreChannel has
	 * the starting value to put back.
	 */
	private final String channel = BlendIAP.ch;
	private Activity activity;
	private BlendIAP plugin;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = activity;
		plugin = BlendIAP.Instance();
		plugin.setActivity(activity);
		// SDKControl keeps these as statics that outlive a test, so each test starts with default
		// id 0, an empty config and no popups.
		SDKControl.defaultSdkId = 0;
		SDKControl.config = new SDKControl.ConfigEntity();
		SDKControl.popups = new HashMap<Integer, SDKControl.PopupEntity>();
	}

	@After
	public void restoreChannel() {
		BlendIAP.ch = channel;
	}

	/**
	 * Sets the SIM operator that SDKControl.getNetOperator reads: 46001 maps to 2 and 46000 maps
	 * to 1.
	 */
	private ShadowTelephonyManager sim(String operator) {
		ShadowTelephonyManager sim = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
		sim.setSimOperator(operator);
		return sim;
	}

	/**
	 * Joins every message under the tag, one per line, so a test can compare the whole sequence at
	 * once.
	 */
	private String logs(String tag) {
		StringBuilder lines = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			lines.append(item.msg).append('\n');
		}
		return lines.toString();
	}

	@Test
	public void loginLogsTheAnswerExceptOnChannel14() {
		plugin.login();
		// This answer is what the stub sdkLogin hands back: code -1, no data and its message.
		assertEquals("login:-1,null,not signed in\n", logs("Unity"));
		ShadowLog.clear();
		BlendIAP.ch = "2200000014";
		plugin.login();
		assertEquals("", logs("Unity"));
	}

	@Test
	public void showToastShowsTheCopyrightTipExceptFor1() {
		plugin.showToast("1");
		assertEquals(0, ShadowToast.shownToastCount());
		plugin.showToast("0");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Copyright notice"));
	}

	@Test
	public void orderPaysTheCode() {
		plugin.order("5");
		assertEquals("pay:5, unpaid\n", logs("SDKControl"));
		// A plain order passes the code unchanged to the two-argument pay and leaves tempCode at
		// -1.
		assertEquals("-1", BlendIAP.tempCode);
	}

	@Test
	public void orderReroutesCodes4And8OnOperator2AboveDefaultId5() {
		// 46001 gives operator 2. With default id 5, code 8 is still paid as 8, but at 6 it is
		// paid as 2, while tempCode keeps the requested 8.
		sim("46001");
		SDKControl.defaultSdkId = 5;
		plugin.order("8");
		assertEquals("pay:8, unpaid\n", logs("SDKControl"));
		ShadowLog.clear();
		SDKControl.defaultSdkId = 6;
		plugin.order("8");
		assertEquals("pay:2, unpaid\n", logs("SDKControl"));
		assertEquals("8", BlendIAP.tempCode);
	}

	@Test
	public void orderWithPayUiFollowsTheChoiceAndTheSim() {
		plugin.order("5", "default");
		plugin.order("5", "WeChat");
		plugin.order("5", "ChangeUI");
		plugin.order("5", "other");
		// Four calls log three pay lines in call order, and two of them go through the typed pay
		// with type 19.
		assertEquals("pay:5, unpaid\npay:19,5,2 unpaid\npay:19,5,1 unpaid\n", logs("SDKControl"));
		ShadowLog.clear();
		// With operator 2, no SIM and default id 6, code 4 with the default choice is paid as code
		// 2 through type 19, and tempCode keeps 4.
		sim("46001").setSimState(TelephonyManager.SIM_STATE_ABSENT);
		SDKControl.defaultSdkId = 6;
		plugin.order("4", "default");
		assertEquals("pay:19,2,2 unpaid\n", logs("SDKControl"));
		assertEquals("4", BlendIAP.tempCode);
	}

	@Test
	public void orderTypeIs1OnlyOnOperator2AndChannel14() {
		sim("46001");
		// 46001 alone gives -1. Setting ch to 2200000014 gives 1, and switching the SIM to 46000
		// (operator 1) brings it back to -1.
		assertEquals(-1, plugin.getOrderType());
		BlendIAP.ch = "2200000014";
		assertEquals(1, plugin.getOrderType());
		sim("46000");
		assertEquals(-1, plugin.getOrderType());
	}

	@Test
	public void settingsComeFromTheSdk() {
		SDKControl.defaultSdkId = 7;
		SDKControl.config.quickPay = 1;
		SDKControl.config.buttonType = 2;
		SDKControl.config.exitType = 3;
		// Each getter hands back the matching SDKControl value unchanged.
		assertEquals(7, plugin.GetDefaultID());
		assertEquals(1, plugin.IsQuickPay());
		assertEquals(2, plugin.IsGetButton());
		assertEquals(3, plugin.getExitType());
	}

	@Test
	public void revivePayListGivesPopup7OrTheDefault() {
		// With no popup under id 7, the fixed list 110-111 comes back.
		assertEquals("110-111", plugin.RevivePayList());
		SDKControl.popups.put(7, new SDKControl.PopupEntity("120-121"));
		assertEquals("120-121", plugin.RevivePayList());
	}

	@Test
	public void channels09And10LeaveTheExitToTheCaller() {
		// By default getInstallChannel gives 2200000021 and exitGameUseChannel gives 0. With
		// 2200000009 it gives 1, and exitGame then opens no dialog and leaves the activity
		// running.
		assertEquals("2200000021", plugin.getInstallChannel());
		assertEquals(0, plugin.exitGameUseChannel());
		BlendIAP.ch = "2200000009";
		assertEquals(1, plugin.exitGameUseChannel());
		plugin.exitGame();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void exitOnOperator1AsksAndCancelKeepsTheGame() {
		// Operator 1 makes exitGame open a confirmation AlertDialog.
		sim("46000");
		plugin.exitGame();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs anything the cancel handler posted, so the toast is in place
		// before it is checked.
		ShadowLooper.idleMainLooper();
		assertEquals("取消退出", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void setPayBackMethodKeepsTheName() {
		plugin.setPayBackMethod("OnPay");
		assertEquals("OnPay", BlendIAP.payBackMethod);
	}
}
