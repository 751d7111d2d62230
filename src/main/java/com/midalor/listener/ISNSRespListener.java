/*
 * Callbacks reporting share results, share errors, cancellation and authorized login completion
 * with code and payload.
 */
package com.midalor.listener;

public interface ISNSRespListener {

	/** 分享完成时调用*/
	public void onShareCompleted(int code);

	/**分享出错时调用,参数说明错误原因*/
	public void OnShareError(String errorMessage);

	/**授权登陆完成后调用的方法*/
	public void onLoginCompleted(int code, Object message);
	
	/**授权取消后调用的方法*/
	public void OnShareCancel();
}
