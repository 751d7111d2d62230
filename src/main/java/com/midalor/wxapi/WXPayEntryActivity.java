/*
 * Receives WeChat Pay results and turns a successful one into a server check of the order status.
 * Both onCreate and onNewIntent hand the incoming intent to the SDK, which reports back through
 * onResp. When the pay response code is 0, getWXPayResult sends a getOrderStatus request and
 * passes the name getWXPayResultCallBack along with this class name. That callback shows the
 * outcome and always finishes the activity. It opens the activity detail screen only when the
 * server reports status 2.
 */
package com.midalor.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.core.communication.http.spi.Messager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.constant.Preference;
import com.midalor.dialog.WaitingDialog;
import com.midalor.util.CUtils;
import com.midalor.util.LogUtil;
import com.midalor.util.ToastUtil;
import com.midalor.v5.act.ActivityDetailActivity;

import java.util.HashMap;
import java.util.Map;

public class WXPayEntryActivity extends BaseActivity2 implements IWXAPIEventHandler {
	
	private static final String TAG = "WXPayEntryActivity";
	
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	//微信登录所使用的AppSecret
	public static final String AppSecret = "YOUR_WECHAT_APP_SECRET";
	private IWXAPI api;																// 微信支付
	private final String WX_PACKAGE_NAME = "com.tencent.mm";						// 微信包名称
	private WaitingDialog mWaitDialog ;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, APP_ID);
    	api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);		
		// setIntent keeps getIntent in step with the latest delivery before the SDK parses it.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp baseResp) {
		int errCode = baseResp.errCode;
		LogUtil.d("MIDALOR", TAG+">>>onPayFinish, errCode = " + errCode+";errStr="+baseResp.errStr);
		// Responses of any other type are ignored.
		if(baseResp.getType()==5){
			
			// Codes other than 0, -1 and -2 match no branch, so the activity stays open with no
			// message.
			if (errCode==0) {	//支付请求成功提交并不能说明就是支付成功了，
				
				// The prepay id is what gets sent to the server as orderNo.
				PayResp payResp = (PayResp)baseResp;

				//获取报名结果
				getWXPayResult(payResp.prepayId);
				
			} else if (errCode==-1) {//错误
		        
				ToastUtil.showShortToast(this, "微信支付错误");
				 finish(); 
				 
			} else if (errCode==-2) {//用户取消
				
				 ToastUtil.showShortToast(this, "用户取消支付");
				 finish(); 
	        
			}
		}
	}
	
	/**
	 * 获取报名结果
	 * @param orderNo
	 */
	private void getWXPayResult(String orderNo){
		
		Map<String, Object> params = new HashMap<String, Object>();
		
		params.put("orderNo", orderNo);
		
		// The user id comes from the shared account held in Preference.
		getNetService().send(getCode(), "getOrderStatus", "getWXPayResultCallBack",getClass().getName(), "payApi", Preference.acc.getUserId(), params);
	}
	/**
	 * 微信支付回调
	 * @param mgr
	 */
	public void getWXPayResultCallBack(Messager mgr){
		if (mWaitDialog != null) {
			mWaitDialog.cancel();
			mWaitDialog = null;
		}
		if (mgr.getResponseCode() == 200) {
			// A missing or unexpected status value falls to the final branch and shows the
			// not-paid message.
			int status = mgr.getParamerInt("status");
			
    		if(status==2){
    			
    			Toast.makeText(this, "报名成功", Toast.LENGTH_SHORT).show();
    			
    			Intent intent = new Intent(this,ActivityDetailActivity.class);
    			// CLEAR_TOP removes screens above an existing detail screen. The primary key is
    			// read from preferences, with 0 as the fallback.
    			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			intent.putExtra("primary_key", 
    					CUtils.getPreInt(this, "primary_key", 0));
    			startActivity(intent);
    			finish();
    			
    		}else if(1 == status){//支付结果确认中
    			
    			ToastUtil.showShortToast(this,getResources().getString(R.string.payment_result_verifying));
    			finish();
    			
    		}else{
    			
    			ToastUtil.showShortToast(this,getResources().getString(R.string.payment_unaccess));
    			finish();
    			
    		}
   			
			
		}else{
			
			// Any reply other than 200 shows the server's message and closes.
			Toast.makeText(this,mgr.getResponseMsg(), Toast.LENGTH_SHORT).show();
			
			finish();
		}
	}
}
