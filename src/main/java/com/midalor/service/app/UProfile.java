/*
 * Applies profile-change responses to the cached account in Preference. Nickname and password
 * updates compare the returned userid with the cached one; on a mismatch they log the user out and
 * clear stored data instead of applying the change. Info and phone-binding responses replace the
 * stored account, and the phone and WeiXin bind callbacks reuse addMobileCallBack.
 */
package com.midalor.service.app;

import android.widget.Toast;

import com.core.communication.http.spi.AConfig;
import com.core.communication.http.spi.Messager;
import com.core.constant.Constant;
import com.midalor.bean.Account;
import com.midalor.constant.Preference;
import com.midalor.service.AccountService;
import com.midalor.util.CUtils;
import com.midalor.util.LogUtil;

public class UProfile  extends AConfig{
	private static final String TAG = "UProfile";

	private AccountService accountService;
	
	
	public AccountService getAccountService() {
		return accountService;
	}
	public void setAccountService(AccountService accountService) {
		this.accountService = accountService;
	}

	
	public void updateUserNickCallBack(Messager mgr){
		int code = mgr.getResponseCode();
		if(code == 200){
			String nicker = mgr.getParamer("nickname");
			int userid = mgr.getParamerInt("userid");
			// Requires Preference.acc to be set, since its user id is read directly. A different
			// id, e.g. 12 returned while 7 is cached, logs out and calls Preference.remove.
			if(userid != Preference.acc.getUserId()){
				CUtils.setLogin(Constant.CONTEXT, false);
				Preference.remove();
			}else{
				Preference.acc.setNickName(nicker);
				// Persist the modified cached account rather than a parsed response object.
				Preference.saveAccount(Preference.acc);
			}
		}else{
			System.out.println("修改昵称失败>>>> "+mgr.getResponseMsg());
		}
	}
	public void updateUserPswdCallBack(Messager mgr){
		int code = mgr.getResponseCode();
		if(code == 200){
			int userid = mgr.getParamerInt("userid");
			// Same user check as the nickname update.
			if(userid != Preference.acc.getUserId()){
				CUtils.setLogin(Constant.CONTEXT, false);
				Preference.remove();
			}else{
				String npswd = mgr.getParamer("npswd");
				Preference.acc.setPassword(npswd);
				Preference.saveAccount(Preference.acc);
			}
		}else{
			System.out.println("修改昵称失败>>>> "+mgr.getResponseMsg());
		}
		
	}
	
	public void addUserInfoCallBack(Messager mgr){//补充信息
		int code = mgr.getResponseCode();
		if(code == 200){
			Account a = mgr.getObject(Account.class);
			if(Preference.acc==null){
				Preference.acc = new Account();
			}
			Preference.saveAccount(a);
			Preference.initAccount();
		}else{
			// Shows the server's message to the user as a long toast.
			Toast.makeText(Constant.CONTEXT, mgr.getResponseMsg(), Toast.LENGTH_LONG).show();
		}
	}
	
	public void addMobileCallBack(Messager mgr){//绑定手机
		int code = mgr.getResponseCode();
		if(code == 200){
			Account a = mgr.getObject(Account.class);
			if(Preference.acc==null){
				Preference.acc = new Account();
			}
			// Bind flags come from response parameters and are set on the cached account before
			// the returned Account is saved.
			Preference.acc.setHasBindMobile(mgr.getParamerInt("hasBindMobile"));
			Preference.acc.setHasBindWX(mgr.getParamerInt("hasBindWX"));
			Preference.acc.setHasBindQQ(mgr.getParamerInt("hasBindQQ"));
			Preference.saveAccount(a);
			Preference.initAccount();
		}else{
			Toast.makeText(Constant.CONTEXT, mgr.getResponseMsg(), Toast.LENGTH_LONG).show();
		}
	}
	
	public void bindMobileCallBack(Messager mgr){//绑定手机(任务列表)
		// Same handling as addMobileCallBack.
		addMobileCallBack(mgr);
	}
	
	public void bindWXCallBack(Messager mgr){//绑定微信
		LogUtil.i("MIDALOR", "UProfile>>>bindWXCallBack");
		addMobileCallBack(mgr);
	}
	
	public void bindQQCallBack(Messager mgr){//绑定QQ
		LogUtil.i("MIDALOR", "UProfile>>>bindQQCallBack");


	}
}
