/*
 * Lookups that return def instead of null. An array index past the end, a null slot, an absent
 * key, or a key mapped to null all yield def. The casts are unchecked, so a wrongly typed value
 * fails where the caller uses it.
 */
package com.dravonex.sdkproxy.sim.ui;

import java.util.Map;

/*
 * 安全访问的方法集
 *
 */
public class SafeAccess {
	public static <TElement> TElement get(Object[] params, int index, TElement def) {
		TElement response = def;
		
		if (params.length > index && params[index] != null) {
			response = (TElement)params[index];
		}
		
		return response;
	}
	
	
	public static <TKey, TElement> TElement safeGet(
			Map<TKey, Object> map, TKey key, TElement def) {
		boolean isSuccess = map.containsKey(key);
		TElement response = def;
		
		if (isSuccess) {
			Object value = map.get(key);
			if (value != null) {
				response = (TElement)value;
			}
		}
		
		
		return response;
	}
}
