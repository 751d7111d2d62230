/*
 * Handles registration responses: on success the returned Account is saved, initAccount runs and
 * the user is marked logged in; the WeiXin and QQ variants reuse the same path.
 */
package com.midalor.service.app;

import com.core.communication.http.spi.AConfig;
import com.core.communication.http.spi.Messager;
import com.core.constant.Constant;
import com.midalor.bean.Account;
import com.midalor.constant.Preference;
import com.midalor.service.AccountService;
import com.midalor.util.CUtils;

public class Register extends AConfig{
	
	private AccountService accountService;
	
	
	public AccountService getAccountService() {
		return accountService;
	}

	public void setAccountService(AccountService accountService) {
		this.accountService = accountService;
	}

	public void registeCallBack(Messager mgr){
			int code = mgr.getResponseCode();
			if(code == 200){
				Account a = mgr.getObject(Account.class);
				if(Preference.acc==null){
					Preference.acc = new Account();
				}
				Preference.saveAccount(a);

				Preference.initAccount();
			
				// Unlike Login.loginCallBack, no bind flags are copied, and the login flag is set
				// after initAccount.
				CUtils.setLogin(Constant.CONTEXT, true);

			}else{
				// Any non-200 code marks the user as logged out.
				CUtils.setLogin(Constant.CONTEXT, false);
			}
	}
	
	public void loginByWeiXinCallBack(Messager mgr){//微信登录返回
		registeCallBack(mgr);
	}
	
	public void loginByQQCallBack(Messager mgr){//QQ登录返回
		registeCallBack(mgr);
	}
	

}
