package com.core.communication.http.spi;

import java.io.File;
import java.util.Map;

public interface NetService {

	/**
	 * 基本网络数据传输接口====发送消息
	 * @param code
	 * @param params
	 * @param file
	 * @return
	 */
	public boolean send(int code,String actc,String callBack,String acti,String service,int userId,Map<String,Object> params,File file);
	/**
	 * 网络数据传输接口====发送消息
	 * @param code
	 * @param params
	 * @return
	 */
	public boolean send(int code,String actc,String callBack,String acti,String service,int userId,Map<String,Object> params);
	/**
	 * 带token的网络数据传输接口====发送消息
	 * @param code
	 * @param params
	 * @param file
	 * @return
	 */
	public boolean sendS(int code,String actc,String callBack,String acti,String service,int userId,Map<String,Object> params,File file);
	/**
	 * 带token的网络数据传输接口====发送消息
	 * @param code
	 * @param params
	 * @return
	 */
	public boolean sendS(int code,String actc,String callBack,String acti,String service,int userId,Map<String,Object> params);
	
	/**
	 * 底层核心传输方法
	 * @param code
	 * @param params
	 * @param files
	 * @param submit
	 * @return
	 */
	public boolean send(int code,String actc,String callBack,String acti,String service,int userId,Map<String,Object> params,File[] files, boolean submit);
	
	/**
	 * 带token的网络数据传输接口====发送消息
	 * @param code
	 * @param params
	 * @param files
	 * @return
	 */
	public boolean sendS(int code,String actc,String callBack,String acti,String service,int userId,Map<String,Object> params,File[] files);
}
