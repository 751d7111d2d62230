/*
 * Sends RequestParams by GET or POST to HttpUtil.URL through HttpUtil, with all replies going to
 * one handler, by default a BinaryResultHandler.
 */
package com.core.communication.http.spi;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class NetProviderImp implements NetProvider{

	private AsyncHttpResponseHandler handler;
	
	public NetProviderImp(){
		handler=new BinaryResultHandler();
	}
	
	public NetProviderImp(AsyncHttpResponseHandler h){
		// A null argument leaves the handler field null.
		if(h!=null){
			this.handler=h;
		}
	}
	
	@Override
	public void get(RequestParams params) {
		HttpUtil.get(HttpUtil.URL,params,handler);
	}

	@Override
	public void post(RequestParams params) {
		HttpUtil.post(HttpUtil.URL,params,handler);
	}

}
