package com.core.communication.http.spi;

import com.core.communication.http.RequestParams;

public interface NetProvider {

	
	/**
	 * GET方式请求URL服务
	 * @param params
	 */
	public void get(RequestParams params);
	
	/**
	 * POST方式请求URL服务
	 * @param params
	 */
	public void post(RequestParams params);
}
