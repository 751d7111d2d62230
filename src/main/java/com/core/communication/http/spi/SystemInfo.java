package com.core.communication.http.spi;

import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 系统注册表: service beans by key (AUtils.getKey), global reply handlers by request code,
 * and the stack of UI services (activities) whose top is the current UI service.
 */
public class SystemInfo {

	/**
	 * 服务实现实例, e.g. "accountService" -> AccountServiceImp.
	 */
	private final Map<String, Object> beaner = new ConcurrentHashMap<String, Object>();

	/**
	 * 请求编号 -> 全局处理器 (AConfig).
	 */
	private final Map<Integer, Object> cache = new ConcurrentHashMap<Integer, Object>();

	/**
	 * Activity stack, oldest first; the last one receives the replies.
	 */
	private final LinkedList<CallService> call = new LinkedList<CallService>();

	public Map<String, Object> getBeaner() {
		return beaner;
	}

	public Map<Integer, Object> getCache() {
		return cache;
	}

	/**
	 * The global handler registered for this request code, or null.
	 */
	public CallService getService(int code) {
		Object o = cache.get(code);
		return o instanceof CallService ? (CallService) o : null;
	}

	/**
	 * Makes the service the current UI service (moved to the top if already in the stack).
	 */
	public void addUIService(CallService service) {
		if (service == null) {
			return;
		}
		call.remove(service);
		call.addLast(service);
	}

	/**
	 * Takes the service out of the stack; the one below it becomes current again.
	 */
	public void removeUIService(CallService service) {
		call.remove(service);
	}

	/**
	 * The current UI service, or null when the stack is empty.
	 */
	public CallService getUIService() {
		return call.peekLast();
	}

	public LinkedList<CallService> getCall() {
		return call;
	}
}
