package com.core.communication.http.spi;

import com.core.util.AKey;

import java.util.Map;

public interface CallService extends AKey{
	
	/**
	 * 接口实际逻辑方法：根据请求码code进行 回调方法指挥逻辑调控
	 */
	public void doExt(Messager msg);
	
	/**
	 * 此接口的标识 CODE
	 * @return
	 */
	public int getCode();
	
	/**
	 * 属于本接口的共有方法
	 * @param msg
	 */
	public void shrowInfo(String msg);
	
	/**
	 * 属于本接口的共有方法
	 * @param params
	 */
	public void shrowError(Map<String,Object> params);
	
	/**
	 * 属于本接口的共有方法
	 * @param msg
	 */
	public void showOfflineNoty(String msg);
}
