/*
 * Calls public methods by name on one target object through reflection, so callers can use an
 * object whose class is known only at run time. setObj must be called before any invoke, because
 * every lookup uses the target's runtime class. Each failure is printed and returned as false or
 * null instead of being thrown.
 */
package com.dravonex.component;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class MethodExecutor {
	class Pair {
		public Class<?>[] types;
		public Object[] args;
		public Pair(Class<?>[] types, Object[] args) {
			this.types = types;
			this.args = args;
		}
	}
	
	private Object obj; 
	private Map<String, Pair> mapping;
	
	public MethodExecutor() {
		mapping = new HashMap<String, Pair>();
	}
	
	public void setObj(Object obj) {
		this.obj = obj;
	}

	/**
	 * Replays each queued method name with its stored types and arguments, then empties the queue.
	 */
	public void invoke() {
		for (String key : mapping.keySet()) {
			Pair pair = mapping.get(key);
			invoke(key, pair.types, pair.args);
		}	
		mapping.clear();
	}
	
	public boolean invoke(String method) {
		return invoke(method, new Class<?>[0], new Object[0]);
	}
	
	public boolean invoke(String method, Class<?> argType, Object arg) {
		return invoke(method, new Class<?>[] {argType}, new Object[] {arg});
	}

	public boolean invoke(String method, Class<?>[] argTypes, Object[] args) {
		boolean res = false;
		try {
			// getMethod finds only public methods, including inherited ones, and the parameter
			// types must match exactly.
			Method met = obj.getClass().getMethod(method, argTypes);
			met.invoke(obj, args);
			res = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	public Object invokeReturn(String method, Class<?>[] argTypes, Object[] args) {
		Object ret = null;
		try {
			Method met = obj.getClass().getMethod(method, argTypes);
			ret = met.invoke(obj, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
}
