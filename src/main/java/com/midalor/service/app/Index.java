/*
 * Response handlers for index requests; only the PuTidZi handler changes state, by raising a
 * static flag on Home2Fragment.
 */
package com.midalor.service.app;

import com.core.communication.http.spi.AConfig;
import com.core.communication.http.spi.Messager;
import com.midalor.util.LogUtil;
import com.midalor.v2.fragment.Home2Fragment;

public class Index extends AConfig{

	public void getBodhiInfoCallBack(Messager mgr){
	}
	
	public void getPuTidZiCallBack(Messager mgr){
		// Set whatever the response code.
		Home2Fragment.PU_TI_ZI_C = true;
	
	}
	
	public void getInformationCallBack(Messager mgr){
			LogUtil.d("SUNYI", "Index>>>getInformationCallBack");
			
	}

}
