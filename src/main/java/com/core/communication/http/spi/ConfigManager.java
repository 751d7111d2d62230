/*
 * Process-wide singleton that wires up the HTTP layer: init rejects a missing URL, applies the
 * config to HttpUtil, creates SystemInfo, loads plain beans into its beaner map, loads coded
 * services into its cache and creates the NetWorker. Each component is created only on the first
 * init; later calls only reapply HttpUtil settings and the image loader.
 */
package com.core.communication.http.spi;

import android.text.TextUtils;

import com.core.constant.Constant;
import com.core.imageloader.core.ImagerLoaderHelper;

import java.util.List;
import java.util.Map;

public class ConfigManager {
	
	private static ConfigManager cm=new ConfigManager();
	
	public static ConfigManager getCm(){
		return cm;
	}
	
	private SystemInfo sysInfo;
	private BaseServiceManager bsm;
	private AServiceManager asm;
	private NetService net;
	
	public void init(HttpConfig hc,List<Class<?>> pList,Map<Integer,Class<?>> sMap){
		if(hc==null||TextUtils.isEmpty(hc.getHttp_url())){
			throw new NullPointerException("http config exception...");
		}
		HttpUtil.init(hc);
		if(sysInfo==null){
			sysInfo=new SystemInfo();
		}
		if(bsm==null){
			bsm=new BaseServiceManager(sysInfo.getBeaner());
			bsm.loading(pList);
		}
		// Runs after bsm so the services' setObject pass sees the beans already in the beaner map.
		if(asm==null){
			asm=new AServiceManager();
			asm.loading(sysInfo, sMap);
		}
		if(net==null){
			net=new NetWorker();
		}
		ImagerLoaderHelper.init(Constant.CONTEXT);
	}
	
	/**
	 * The default HttpConfig copies HttpUtil.URL, which is empty until an earlier init set it, so
	 * a first call through here throws.
	 */
	public void init(List<Class<?>> pList,Map<Integer,Class<?>> sMap){
		init(new HttpConfig(),pList,sMap);
	}
	
	public SystemInfo getSystemInfo(){
		return this.sysInfo;
	}
	
	public BaseServiceManager getBaseServiceManager(){
		return this.bsm;
	}
	public AServiceManager getAServiceManager(){
		return this.asm;
	}
	
	public NetService getNetService(){
		return this.net;
	}
	
}
