package com.plugin.blendiap;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.daqu.sdk.control.ISDKLoginCallBack;
import com.daqu.sdk.control.SDKControl;
import com.plugin.Channel.FileReader;
import com.plugin.Channel.JsonTool;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

public class BlendIAP {
	
	public static String ch = "2200000021";
	public static String payBackMethod;
	static String tempCode = "-1";
	static BlendIAP _instance = null;
	private Activity activity;
	String[] payCodes;
	String[] payKeys;
	
	/**
	 * Creates the instance on the first call and returns the same one afterwards, with no locking
	 * around the null check.
	 */
	public static BlendIAP Instance(){
		if(_instance == null) {
			_instance = new BlendIAP();
		}
		return _instance;
	}
	
	/**
	 * showToast, getOrderType, both order overloads and the exit methods all read activity, so
	 * this must be set before any of them runs.
	 */
	public void setActivity(Activity pActivity){
		activity = pActivity;
	}

	//登录
	public void login(){
		if(ch != "2200000014"){
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {	
					SDKControl.sdkLogin(12, new ISDKLoginCallBack() {
						
						@Override
						public void result(int arg0, Object arg1, String arg2) {
							Log.w("Unity", "login:"+arg0+","+arg1+","+arg2);
						}
					});    			
				}
			});
		}
	}

	/**
	 * Reads and parses hlw_text.json from assets on every call, then shows the text stored under
	 * hlw_copyright_tip_1, but only when showInfo is not "1".
	 */
	public void showToast(final String showInfo){
		String json = FileReader.Instance(activity).getFromAssets("hlw_text.json");
		final Map<String , String> textJson = JsonTool.fromJson(json, Map.class);
		Log.w("Unity","Toast:"+showInfo);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(!showInfo.equals("1")){
					Toast.makeText(activity, textJson.get("hlw_copyright_tip_1"), Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	
	/**
	 * Returns 1 only when the network operator code is 2 and ch matches the given channel
	 * constant; every other case returns -1.
	 */
	public int getOrderType(){
		Log.w("Unity","default SDK ID" + SDKControl.getDefaultSdkId());
		if(SDKControl.getNetOperator(activity) == 2 && ch == "2200000014"){
			return 1;
		}else{
			return -1;
		}
	}
	 
	
	/**
	 * With operator 2, payCode "4" or "8", and a default SDK id above 5, the payment is made with
	 * code "2" instead. For example, payCode "8" with SDK id 6 pays "2" and sets tempCode to "8".
	 * Any other case resets tempCode to "-1" and pays payCode unchanged.
	 */
	public void order(final String payCode){
		if(SDKControl.getNetOperator(activity) == 2 &&
				(payCode.equals("4") || payCode.equals("8")) && SDKControl.getDefaultSdkId() > 5
				){
			tempCode = payCode;
			final String reroutedCode = "2";
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {	
					SDKControl.pay(reroutedCode, "");
				}
			});
		}else{
			tempCode = "-1";
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {	
					SDKControl.pay(payCode, "");
				}
			});
		}
	}
	
	/**
	 * Uses the same rerouting rule as order(String). With a ready SIM, "default" calls pay(code,
	 * ""), "ChangeUI" calls pay(19, code, "1"), and any other value except "WeChat" makes no pay
	 * call.
	 */
	public void order(final String payCode, final String wechat){
		if(SDKControl.getNetOperator(activity) == 2 &&
				(payCode.equals("4") || payCode.equals("8")) && SDKControl.getDefaultSdkId() > 5
				){
			tempCode = payCode;
			final String reroutedCode = "2";
			
			TelephonyManager phoneSimInfo = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
	    	// A SIM state other than SIM_STATE_READY takes the pay(19, reroutedCode, "2") path,
	    	// whatever wechat holds.
	    	final int simState = phoneSimInfo.getSimState();
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {	
					if(wechat.equals("WeChat") || simState != TelephonyManager.SIM_STATE_READY){
						SDKControl.pay(19, reroutedCode, "2");
					}else{
						if(wechat.equals("default"))
							SDKControl.pay(reroutedCode, "");
						else if(wechat.equals("ChangeUI"))
							SDKControl.pay(19, reroutedCode,"1");
					}
				}
			});
		}else{
			tempCode = "-1";
			TelephonyManager phoneSimInfo = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
	    	// The SIM state is read on the calling thread and captured as a final value so the
	    	// posted runnable can use it.
	    	final int simState = phoneSimInfo.getSimState();
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {	
					if(wechat.equals("WeChat") || simState != TelephonyManager.SIM_STATE_READY){
						SDKControl.pay(19, payCode, "2");
					}else{
						if(wechat.equals("default"))
							SDKControl.pay(payCode, "");
						else if(wechat.equals("ChangeUI"))
							SDKControl.pay(19, payCode,"1");
					}
				}
			});
		}
	}
	 
        
    /**
     * payType, WeChat and IsLottery return -1 and IsQQActivity returns 1 regardless of SDK state.
     */
    public int payType(){
    	return -1;
    }
    
    
    public int WeChat(){
    	return -1;
    }
    
    public int GetDefaultID(){
		return SDKControl.getDefaultSdkId();
	}
    
    public int IsQuickPay(){
    	return SDKControl.getConfigEntity().getQuickPay();
    }
    public int IsGetButton(){
    	return SDKControl.getConfigEntity().getButtonType();
    }
    
    public int IsLottery(){
    	return -1;
    }
    
    public int IsQQActivity(){
    	return 1;
    }
    
	public int getExitType(){
		return SDKControl.getConfigEntity().getExitType();
	}
	
	/**
	 * Returns the data of popup entity 7 when the SDK provides one, and otherwise the default
	 * "110-111"; getPopupEntity is called up to three times.
	 */
	public String RevivePayList(){
		String hlw_tip = "110-111";
		if(SDKControl.getPopupEntity(7)!=null){
			Log.w("Unity", "-------" + SDKControl.getPopupEntity(7).getData());
			hlw_tip = SDKControl.getPopupEntity(7).getData()	;
		}
		
		return hlw_tip;
	}
	
	public String getInstallChannel(){
		Log.w("Unity",ch);
		return ch;
	}
	
	 /** 
     * 运营商为 1 时弹出 GameInterface 的退出确认，否则直接退出。
     */
     private void CMCCExit() {
    	 if(SDKControl.getNetOperator(activity) == 1)
    	 {	
	         GameInterface.exit(activity, new GameInterface.GameExitCallback() {
	
	             @Override
	             public void onConfirmExit() {
	            	 Log.w("Unity","GameInterface exit");
	            	 // Finishing the activity and then calling System.exit(0) ends the whole
	            	 // process, not just this screen.
	            	 activity.finish();
	            	 System.exit(0);
	             }
	
	             @Override
	             public void onCancelExit() {
	            	 Toast.makeText(activity, "取消退出", Toast.LENGTH_SHORT).show();
	             }
	         });
    	 }else{
           	 activity.finish();
        	 System.exit(0);
         }
     }
    public void exitGame(){
    	// For these two channel ids the method returns without exiting, and exitGameUseChannel
    	// reports 1 for the same ids. Every other channel goes through CMCCExit.
    	if(ch == "2200000009" || ch == "2200000010"){
    		return;
    	}else if(ch == "2200000009"){
    		GameInterface.exit(activity, new GameInterface.GameExitCallback() {
                @Override
                public void onConfirmExit() {
               	 	activity.finish();
               	 	System.exit(0);
                }

                @Override
                public void onCancelExit() {
                	 Toast.makeText(activity, "取消退出", Toast.LENGTH_SHORT).show();
                }
    		});
    	}else{
    		CMCCExit();
    	}
    }
    /**
     * Stored in a static field, so the value is shared by every instance.
     */
    public void setPayBackMethod(String method){
    	payBackMethod = method;
    }
    
    public int exitGameUseChannel(){
    	if(ch == "2200000009" || ch == "2200000010"){
    		return 1;
    	}
    	else return 0;
    }
    
    /**
     * Only logs; there is no pause handling.
     */
    public void GamePause(){
    	Log.w("Unity","GamePause");
    }
    
    /**
     * Always returns an empty string.
     */
    public String getUserId(){
    	return "";
    }
}
