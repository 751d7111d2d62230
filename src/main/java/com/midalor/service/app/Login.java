/*
 * Handles account-related responses by writing results into shared static state on Preference and
 * BaseConfig, and into the preference store reached via CUtils with Constant.CONTEXT. The login
 * handlers all funnel into loginCallBack, which sets or clears the logged-in flag. The remaining
 * handlers cache counters, lists, gifts and config values only when the response code is 200.
 */
package com.midalor.service.app;

import android.text.TextUtils;

import com.core.communication.http.spi.AConfig;
import com.core.communication.http.spi.Messager;
import com.core.constant.Constant;
import com.midalor.bean.Account;
import com.midalor.bean.Gift;
import com.midalor.constant.BaseConfig;
import com.midalor.constant.Preference;
import com.midalor.service.AccountService;
import com.midalor.util.CUtils;
import com.midalor.util.LogUtil;
import com.midalor.v3.bean.InteractBean;

public class Login extends AConfig{
	
	private static final String TAG = "Login";
	private AccountService accountService;
	
	
	public AccountService getAccountService() {
		return accountService;
	}

	public void setAccountService(AccountService accountService) {
		this.accountService = accountService;
	}

	public void loginCallBack(Messager mgr){//登录
			LogUtil.i("MIDALOR", "Login>>>loginCallBack");
			int code = mgr.getResponseCode();
			if(code == 200){
				Account a = mgr.getObject(Account.class);
				// Create the cached account first so the three bind flags below have a target;
				// they are set on Preference.acc before the returned Account is saved and
				// initAccount runs.
				if(Preference.acc==null){
					Preference.acc = new Account();
				}
				Preference.acc.setHasBindMobile(mgr.getParamerInt("hasBindMobile"));
				Preference.acc.setHasBindWX(mgr.getParamerInt("hasBindWX"));
				Preference.acc.setHasBindQQ(mgr.getParamerInt("hasBindQQ"));
				CUtils.setLogin(Constant.CONTEXT, true);
				Preference.saveAccount(a);
				Preference.initAccount();
				
			}else{
				// Any non-200 code marks the user as logged out.
				CUtils.setLogin(Constant.CONTEXT, false);

			}
	}
	
	public void loginByWeiXinCallBack(Messager mgr){//微信登录返回
		loginCallBack(mgr);
	}
	
	public void loginByQQCallBack(Messager mgr){//QQ登录返回
		loginCallBack(mgr);
	}
	
	public void getMessageCallBack(Messager mgr){
		int code = mgr.getResponseCode();
		if(code == 200){
			int count = mgr.getParamerInt("count");
			CUtils.setPreInt(Constant.CONTEXT, "message_count", count);
		}

	}
	
	public void getInteractCallBack(Messager mgr){
		int code = mgr.getResponseCode();
		if(code == 200){
			// Replaces the whole cached list on every successful response.
			Preference.interactList = mgr.getList(InteractBean.class);
			LogUtil.i("MIDALOR", "Login>>>getInteractCallBack>>>"+Preference.interactList);
		}
	}
	
	public void getEnjoyBodhiCallBack(Messager mgr){
		int code = mgr.getResponseCode();
		if(code == 200){
			int bodhi = mgr.getParamerInt("obj");
			LogUtil.i("MIDALOR", "Login>>>getEnjoyBodhiCallBack>>>"+bodhi);
			// Shares the enjoyBodhi key with getConfigMapCallBack, so whichever response is
			// handled last decides the stored value.
			CUtils.setPreInt(Constant.CONTEXT, "enjoyBodhi", bodhi);
		}
	}
	
	public void giftCallBack(Messager mgr){
		int code = mgr.getResponseCode();
		if(code == 200){
			if(Preference.gift==null){
				Preference.gift = new Gift();
			}
			Preference.gift = mgr.getObject(Gift.class);
		}
	}
	
	public void getConfigMapCallBack(Messager mgr){
		int code = mgr.getResponseCode();
		if(code == 200){
			String resourceBaseUrlURL = mgr.getParamer("resourceBaseUrl");
			// An empty or missing resourceBaseUrl keeps the current RESOURCE_URL and the stored
			// value.
			if(!TextUtils.isEmpty(resourceBaseUrlURL)){
				BaseConfig.RESOURCE_URL = resourceBaseUrlURL;
				LogUtil.i("MIDALOR", "Login>>>getConfigMapCallBack>>>resourceBaseUrl="+resourceBaseUrlURL);
				CUtils.setPreString(Constant.CONTEXT, "resource_url", resourceBaseUrlURL);
			}
			
			String invocateImageUrl = mgr.getParamer("invocateImageUrl");
			if(!TextUtils.isEmpty(invocateImageUrl)){
				CUtils.setPreString(Constant.CONTEXT, "invocateImageUrl", invocateImageUrl);
			}
			
			// Unlike the two URLs, this value is stored without an emptiness check.
			int numEnjAfterInvoc = mgr.getParamerInt("enjoyBidhiNum");
			CUtils.setPreInt(Constant.CONTEXT, "enjoyBodhi", numEnjAfterInvoc);
		}
		
	}
	
}
