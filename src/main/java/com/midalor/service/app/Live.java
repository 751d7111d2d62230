/*
 * Stores server chat history locally: on a successful response the HistoryMessage list is
 * converted to Message rows and handed to the injected LiveService for a batch insert.
 */
package com.midalor.service.app;

import com.core.communication.http.spi.AConfig;
import com.core.communication.http.spi.Messager;
import com.midalor.service.LiveService;
import com.midalor.util.LogUtil;
import com.midalor.v8.MessageUtil;
import com.midalor.v8.bean.HistoryMessage;
import com.midalor.v8.bean.message.Message;

import java.util.List;

public class Live extends AConfig{
	private static final String TAG = "Live";
	/**
	 * Injected through the setter; must be set before getHistoryMessageCallBack receives a
	 * non-empty list.
	 */
	private LiveService liveService;

	public LiveService getLiveService() {
		return liveService;
	}

	public void setLiveService(LiveService liveService) {
		this.liveService = liveService;
	}
	
	public void getHistoryMessageCallBack(Messager mgr){
		int code = mgr.getResponseCode();
		if(code==200){
			List<HistoryMessage> list = mgr.getList(HistoryMessage.class);
			LogUtil.i("MIDALOR", "Live>>>getHistoryMessageCallBack="+list);
			// An empty list skips both the conversion and the insert.
			if(list.size()>0){
				List<Message> mlist = MessageUtil.convert(list);
				liveService.insert(mlist);
			}
		}
	}
}
