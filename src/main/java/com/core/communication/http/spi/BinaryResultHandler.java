/*
 * Handles application/octet-stream replies: the body is decoded as UTF-8 JSON into a Messager,
 * which goes to the service registered for its code and then also to the current UI service, after
 * which its content is released. On a failed request the UI service receives shrowInfo(null).
 */
package com.core.communication.http.spi;

import android.util.Log;

import com.loopj.android.http.BinaryHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class BinaryResultHandler extends BinaryHttpResponseHandler {

	public BinaryResultHandler() {
		super(new String[] { "application/octet-stream" });
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
		Messager msg=new Messager();
		try {
			String remoteMsg = new String(binaryData, "UTF-8");
			/**
			 * remoteMsg 字符串转为Messager对象，再转发到指定的服务接口上
			 */
			if(msg.fromConvert(remoteMsg)==false)return;
			int code=msg.getCode();
			CallService service=ConfigManager.getCm().getSystemInfo().getService(code);
			if(service!=null){
				service.doExt(msg);
			}
			service=ConfigManager.getCm().getSystemInfo().getUIService();
			if(service!=null){
				service.doExt(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			msg.destory();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
		try {
			Log.e("JDOE","error = "+error.getMessage());
			error.printStackTrace();
			// The current screen is told; with no text it shows its own request-failure message.
			CallService service=ConfigManager.getCm().getSystemInfo().getUIService();
			if(service!=null){
				service.shrowInfo(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
