/*
 * Creates one instance for each class in the list given to loading and stores it in the
 * string-keyed map passed to the constructor, keyed by AUtils.getKey of the class name unless a
 * key is given. An existing entry for a key is kept and returned rather than replaced. Afterwards
 * AUtils.setObject runs on every value in that map, older entries included, with the whole map.
 */
package com.core.communication.http.spi;

import com.core.util.AKey;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BaseServiceManager implements AKey{

	public Map<String,Object> cache;
	
	public BaseServiceManager(Map<String,Object> cache){
		this.cache=cache;
	}
	
	public void loading(final List<Class<?>> beanList){
		try{
			if(beanList!=null&&beanList.size()>0){
				for(Class<?> c:beanList){
					setBean(c);
				}
			}
		}catch(Exception e){
		}finally{
			setInvoke(cache);
		}
	}
	
	/**
	 * SP方法. 初始化并缓存实例
	 */
	protected Object setBean(Class<?> clazz) {
		return setBean(null,clazz.getName());
	}
	
	/**
	 * SP方法. 初始化并缓存实例
	 */
	protected Object setBean(String key,Class<?> clazz) {
		return setBean(key,clazz.getName());
	}

	/**
	 * SP方法. 初始化并缓存实例
	 * 
	 * @param objs
	 */
	protected Object setBean(String key,String className, Object... objs) {
		Object o;
		if(key==null){
			key=AUtils.getKey(className);
		}
		try {
			o = cache.get(key);
			if (o == null) {
				Class<?> myClass = Class.forName(className);
				try {
					Class<?>[] args=new Class[objs.length];
					for(int i=0;i<objs.length;i++){
						args[i]=objs[i].getClass();
					}
					o = myClass.getConstructor(args).newInstance(objs);
				} catch (Exception e) {
					o = myClass.newInstance();
				}
				cache.put(key, o);
			}
		} catch (Exception e) {
			// An unknown class or failed construction yields null; nothing is cached and nothing
			// is printed.
			o = null;
		}
		return o;
	}
	
	private void setInvoke(Map<String,Object> map){
		Iterator<Object> iter=map.values().iterator();
		while(iter.hasNext()){
			AUtils.setObject(iter.next(), map);
		}
	}

}
