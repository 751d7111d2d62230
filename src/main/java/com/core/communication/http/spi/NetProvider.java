package com.core.communication.http.spi;

import com.loopj.android.http.RequestParams;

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
