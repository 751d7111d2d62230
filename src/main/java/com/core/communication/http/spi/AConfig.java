/*
 * Adapter base for CallService implementations: doExt reads the Messager's callback name, uses
 * "index" when it is null, and reflectively invokes the same-named public method taking one
 * Messager on the runtime subclass; the other interface methods are empty defaults.
 */
package com.core.communication.http.spi;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * 
 * <p>Title:AConfig.java</p>
 * <p>Description: 服务接口适配器.所有服务接口应继承此接口</p>
 */
public abstract class AConfig implements CallService{
	
	protected static final int TIME_SIZE=0x00ffffff;
	
	public int getCode(int code){
		return code;
	}
	
	public void doExt(Messager msg){
		String act=msg.getActCallback();
		if(act==null){
			act="index";
		}
		try{
			// getMethod finds only public methods, inherited ones included; a missing or failing
			// method is printed and not passed on.
			Method method=this.getClass().getMethod(act, new Class[]{Messager.class});
			method.invoke(this, msg);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void index(Messager msg){
	}

	@Override
	public int getCode() {
		return 0;
	}

	@Override
	public void shrowInfo(String msg) {
		
	}

	@Override
	public void shrowError(Map<String, Object> params) {
		
	}
	
	@Override
	public void showOfflineNoty(String code) {
		
	}
}
