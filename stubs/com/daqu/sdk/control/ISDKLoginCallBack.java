// Stand-in for the login and payment SDK's login callback.
package com.daqu.sdk.control;

public interface ISDKLoginCallBack {
	void result(int code, Object data, String message);
}
