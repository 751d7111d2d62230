/*
 * Supplies the two inputs APP.onCreate passes to ConfigManager: the service implementation classes
 * and a map from request numbers to handler classes.
 */
package com.midalor.service;

import com.core.util.AKey;
import com.midalor.service.app.Index;
import com.midalor.service.app.Live;
import com.midalor.service.app.Login;
import com.midalor.service.app.Register;
import com.midalor.service.app.UProfile;
import com.midalor.service.imp.AccountServiceImp;
import com.midalor.service.imp.LiveServiceImp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 服务管理器
 */
public class Service  implements AKey {

	/**
	 * 实现类集合
	 * @return clazz
	 */
	public static List<Class<?>> getImp(){
		// Builds a new list on each call, holding AccountServiceImp and LiveServiceImp in that
		// order.
		List<Class<?>> li = new ArrayList<Class<?>>();
		li.add(AccountServiceImp.class);
		li.add(LiveServiceImp.class);
		return li;
	}


	/**
	 * 请求编号与处理类的映射
	 * @return maps
	 */
	public static Map<Integer, Class<?>> getA(){
		// Builds a new map on each call. For example, request number 100 resolves to Login and 800
		// to Live; a number not listed has no entry.
		Map<Integer, Class<?>> maps = new ConcurrentHashMap<Integer, Class<?>>();
		maps.put(99, Register.class);
		maps.put(100, Login.class);
		maps.put(101, UProfile.class);
		maps.put(201, Index.class);
		maps.put(800, Live.class);


		return maps;
	}
}
