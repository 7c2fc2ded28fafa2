// Stand-in for the login and payment SDK: nobody is signed in and nothing is paid. The settings
// that the SDK's server would send are plain fields, empty by default.
package com.daqu.sdk.control;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class SDKControl {

	public static class ConfigEntity {
		public int quickPay, buttonType, exitType;
		public int getQuickPay(){ return quickPay; }
		public int getButtonType(){ return buttonType; }
		public int getExitType(){ return exitType; }
	}

	public static class PopupEntity {
		String data;
		public PopupEntity(String pData){ data = pData; }
		public String getData(){ return data; }
	}

	public static int defaultSdkId = 0;
	public static ConfigEntity config = new ConfigEntity();
	public static Map<Integer, PopupEntity> popups = new HashMap<Integer, PopupEntity>();

	public static void sdkLogin(int type, ISDKLoginCallBack callBack){
		callBack.result(-1, null, "not signed in");
	}

	public static void pay(String payCode, String extra){
		Log.w("SDKControl", "pay:" + payCode + "," + extra + " unpaid");
	}

	public static void pay(int type, String payCode, String extra){
		Log.w("SDKControl", "pay:" + type + "," + payCode + "," + extra + " unpaid");
	}

	/** 1 for China Mobile, 2 for China Unicom, 3 for China Telecom, 0 otherwise. */
	public static int getNetOperator(Context context){
		String op = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		if(op == null) return 0;
		switch(op){
			case "46000": case "46002": case "46004": case "46007": case "46008": return 1;
			case "46001": case "46006": case "46009": return 2;
			case "46003": case "46005": case "46011": return 3;
			default: return 0;
		}
	}

	public static int getDefaultSdkId(){ return defaultSdkId; }

	public static ConfigEntity getConfigEntity(){ return config; }

	public static PopupEntity getPopupEntity(int id){ return popups.get(id); }
}
