/*
 * Presents a bean's properties as a String-keyed map, reading and writing them through the
 * property lookup in _type. get and put throw InvalidParameterException for names the bean lacks,
 * while AbstractMap methods such as containsKey go through entrySet and return false instead.
 */
package com.dravonex.sdkproxy.sim.component.net;

import java.security.InvalidParameterException;
import java.util.AbstractMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ObjectTypeMap extends AbstractMap<String, Object> {
	Type _type;
	Object _obj;

	public ObjectTypeMap(Object obj) {
		// A null object leaves _type null, so any later get, put or entrySet fails.
		if (obj != null) {
			_obj = obj;
			_type = Type.getType(_obj);
		}
	}

	@Override
	public Object put(String key, Object value) {
		if (_type.getProerty(key + "") == null) {
			throw new InvalidParameterException(key + " is not found");
		}
		return _type.getProerty(key).setVaue(_obj, value);
	}

	@Override
	public Object get(Object key) {
		if (_type.getProerty(key + "") == null) {
			throw new InvalidParameterException(key + " is not found");
		}
		return _type.getProerty(key + "").getValue(_obj);
	}

	@Override
	public Set<Map.Entry<String, Object>> entrySet() {
		// Each call builds a fresh set whose entries read and write the live object.
		final Type.Property[] properties = _type.getProperties();
		Set<Map.Entry<String, Object>> map = new HashSet<Map.Entry<String, Object>>();

		for (final Type.Property property : properties) {
			map.add(new Map.Entry<String, Object>() {
				@Override
				public Object setValue(Object value) {
					return property.setVaue(_obj, value);
				}

				@Override
				public Object getValue() {
					return property.getValue(_obj);
				}

				@Override
				public String getKey() {
					return property.getName();
				}
			});
		}
		return map;
	}
}
