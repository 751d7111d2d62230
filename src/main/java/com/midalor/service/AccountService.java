package com.midalor.service;

/**
 * 序列化/未序列化服务
 */
public interface AccountService {

	/**
	 * 未序列化对象
	 * @return 未序列化对象
	 */
	@SuppressWarnings("unchecked")
	<T> T unserialize();
	
	/**
	 * 序列化对象
	 * @param user 要序列化的对象
	 * @return 序列化结果
	 */
	boolean serialize(Object user);
	
	/**
	 * 删除序列化的数据
	 * @return 删除结果
	 */
	boolean remove();
	

}
