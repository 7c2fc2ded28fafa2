/*
 * Runs the plug-in once the way a game would, printing values instead of asserting them. It binds
 * a Robolectric activity to UnityPlayer and the plug-in, then logs in, shows a toast, orders
 * twice, sets the pay callback name and prints every setting getter. The stub SDKs pay nothing, so
 * the output shows how calls are routed rather than any real payment.
 */
package com.plugin.blendiap;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Plays Unity's part: binds the plug-in to the game's activity and calls it as a game would. */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

	@Test
	public void run() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Sending ShadowLog to System.out puts the Log lines from the plug-in and the stubs next
		// to the printed values.
		ShadowLog.stream = System.out;
		UnityPlayer.currentActivity = activity;
		BlendIAP plugin = BlendIAP.Instance();
		// The activity is set before any call, the same order setUp in BlendIAPTest uses.
		plugin.setActivity(activity);
		plugin.login();
		plugin.showToast("0");
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		plugin.order("5");
		plugin.order("6", "ChangeUI");
		plugin.setPayBackMethod("OnPayResult");
		System.out.println("getOrderType: " + plugin.getOrderType()
				+ "\nGetDefaultID: " + plugin.GetDefaultID()
				+ "\nIsQuickPay: " + plugin.IsQuickPay()
				+ "\nIsGetButton: " + plugin.IsGetButton()
				+ "\ngetExitType: " + plugin.getExitType()
				+ "\nRevivePayList: " + plugin.RevivePayList()
				+ "\ngetInstallChannel: " + plugin.getInstallChannel()
				+ "\nexitGameUseChannel: " + plugin.exitGameUseChannel()
				+ "\npayBackMethod: " + BlendIAP.payBackMethod);
	}
}
