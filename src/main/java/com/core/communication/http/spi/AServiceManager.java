/*
 * Instantiates the numbered service classes given to loading, one per integer key, copies them
 * into the SystemInfo cache, then runs AUtils.setObject on each new instance with the SystemInfo
 * beaner map. The cache field points at the working map only while loading runs and is null
 * afterwards, so setBean and getCache only see instances during loading.
 */
package com.core.communication.http.spi;

import com.core.util.AKey;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AServiceManager implements AKey{

	private Map<Integer,Object> cache;
	
	
	public void loading(SystemInfo sys,final Map<Integer,Class<?>> beanMap){
		Map<Integer,Object> map=new ConcurrentHashMap<Integer,Object>();
		try{
			cache=map;
			if(beanMap!=null&&beanMap.size()>0){
				for(Integer key:beanMap.keySet()){
					setBean(key,beanMap.get(key));
				}
				// setBean catches its own errors, so a class that fails to load is simply absent
				// from the copied map.
				sys.getCache().putAll(cache);
			}
		}catch(Exception e){
		}finally{
			setInvoke(map,sys.getBeaner());
			cache=null;
		}
	}
	
	/**
	 * SP方法. 初始化并缓存实例
	 */
	protected Object setBean(Integer key,Class<?> clazz) {
		return setBean(key,clazz.getName());
	}

	/**
	 * SP方法. 初始化并缓存实例
	 * 
	 * @param objs
	 */
	protected Object setBean(Integer key,String className, Object... objs) {
		Object o;
		try {
			o = cache.get(key);
			if (o == null) {
				Class<?> myClass = Class.forName(className);
				try {
					Class<?>[] args=new Class[objs.length];
					for(int i=0;i<objs.length;i++){
						args[i]=objs[i].getClass();
					}
					// Looks for a constructor whose parameter types are the exact runtime classes
					// of objs; with no objs this is the no-argument constructor, and any failure
					// falls back to newInstance.
					o = myClass.getConstructor(args).newInstance(objs);
				} catch (Exception e) {
					o = myClass.newInstance();
				}
				cache.put(key, o);
			}
		} catch (Exception e) {
			o = null;
			e.printStackTrace();
		}
		return o;
	}
	
	private void setInvoke(Map<Integer,Object> map,Map<String,Object> beaner){
		Iterator<Object> iter=map.values().iterator();
		while(iter.hasNext()){
			AUtils.setObject(iter.next(), beaner);
		}
	}
	
	public Map<Integer,Object> getCache() {
		return cache;
	}

}
