/*
 * Default NetService: all five convenience overloads funnel into the nine-argument send, which
 * checks connectivity, builds a header map and body from the arguments and device info, serialises
 * it to JSON and sends it as the single "params" form field through NetProviderImp, so replies
 * arrive at BinaryResultHandler. The sendS variants differ only in adding a token entry.
 */
package com.core.communication.http.spi;

import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.core.constant.Constant;
import com.core.util.APPUtil;
import com.core.util.JSONHelper;
import com.core.util.ProtocolUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetWorker implements NetService {

	private final NetProvider provider=new NetProviderImp();
	
	@Override
	public boolean send(int code,String actc,String callBack,String acti,String service,int userId,Map<String, Object> params,File file) {
		// A null file still makes a one-element array, so files.length is 1 and the request goes
		// by POST.
		File[] files={file};
		return send(code, actc, callBack, acti, service, userId, params, files, false);
	}

	@Override
	public boolean send(int code,String actc,String callBack,String acti,String service,int userId,Map<String, Object> params) {
		// An empty array leaves the GET or POST choice to the http_post check below.
		return send(code, actc, callBack, acti, service, userId, params, new File[]{}, false);
	}
	
	@Override
	public boolean sendS(int code, String actc,String callBack,String acti,String service,int userId,Map<String, Object> params,File file) {
		File[] files={file};
		return send(code, actc, callBack, acti, service, userId, params,files, true);
	}

	@Override
	public boolean sendS(int code, String actc,String callBack,String acti,String service,int userId,Map<String, Object> params) {
		return send(code, actc, callBack, acti, service, userId, params,new File[]{}, true);
	}
	
	@Override
	public boolean sendS(int code, String actc,String callBack,String acti,String service,int userId,Map<String, Object> params,File[] files) {
		return send(code, actc, callBack, acti, service, userId, params,files, true);
	}
	
	@Override
	public boolean send(int code, String actc,String callBack,String acti,String service,int userId,Map<String, Object> params,File[] files, boolean submit) {
		boolean flag=true;
		// With no network the UI service is told and false is returned before any request is
		// built.
		if(!checkNet()){
			return false;
		}
		try{
			Map<String,Object> request=new HashMap<String, Object>();
			request.put("code", code);
			request.put("act", actc);
			request.put("actCallBack", callBack);
			request.put("service", service);
			request.put("activity", acti);
			request.put("userId", userId);
			request.put("time", System.currentTimeMillis());
			request.put("platform", "Android");
			request.put("platformVersion", ProtocolUtil.PlatformVersion);
			request.put("versionName", ProtocolUtil.VersionName);
			request.put("versionCode", ProtocolUtil.VersionCode);
			request.put("deviceName", ProtocolUtil.DeviceName);
			if(params!=null){
				request.put("body", params);
			}else{
				// A null params map is sent as an empty-string body, which Messager.fromConvert
				// also treats as no body.
				request.put("body", "");
			}
			if(submit){
				String token = "";
				request.put("token", token);
			}
			JSONObject json=new JSONObject();
			try {
				json=JSONHelper.map2JSONObject(request);
			} catch (JSONException e) {
				e.printStackTrace();
				throw e;
			}
			
			RequestParams rParams = new RequestParams();
			rParams.put("params", json.toString());
			// POST when there are files or params holds an http_post key, whose value is ignored;
			// GET otherwise. Example: params {http_post:1} with no files goes by POST.
			if(files!=null&&files.length>0){
				rParams.put("files", files);
				provider.post(rParams);
			}else{
				if(params!=null&&params.containsKey("http_post")){
					provider.post(rParams);
				}else{
					provider.get(rParams);
				}
			}
			System.out.println("sendMsg: >>>>>> "+rParams.toString());
		}catch(Exception e){
			e.printStackTrace();
			Toast.makeText(Constant.CONTEXT, "发送数据失败,"+e.getMessage(), Toast.LENGTH_LONG).show();
			flag=false;
		}
		// true means the request was handed to the client, not that the server replied.
		return flag;
	}
	
	private boolean checkNet(){
		try{
			// An exception while checking counts as no network.
			boolean ok=APPUtil.isNetworkAvailable(Constant.CONTEXT);
			if(!ok){
				CallService service=ConfigManager.getCm().getSystemInfo().getUIService();
				if(service!=null){
					service.shrowInfo("网络连接异常，请检查网络!");
				}
			}
			return ok;
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}

}
