/*
 * Collects the non-static, non-synthetic fields declared on the class itself, not inherited ones,
 * makes them accessible and wraps each in a Property. Lookup by name is a linear scan, and each
 * Property reads or writes its one field on a given object.
 */
package com.dravonex.sdkproxy.sim.component.net;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * A bean's declared instance fields, read and written by reflection.
 */
public class Type {
	private Property[] mProperties;

	private Type(Class<?> clazz) {
		List<Property> list = new ArrayList<Property>();
		for (Field field : clazz.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
				field.setAccessible(true);
				list.add(new Property(field));
			}
		}
		mProperties = list.toArray(new Property[list.size()]);
	}

	public static Type getType(Object obj) {
		// Each call reflects the class anew; nothing is cached.
		return new Type(obj.getClass());
	}

	public Property getProerty(String name) {
		for (Property property : mProperties) {
			if (property.getName().equals(name)) {
				return property;
			}
		}
		// Returns null when no field has that name.
		return null;
	}

	public Property[] getProperties() {
		return mProperties;
	}

	public static class Property {
		private Field mField;

		Property(Field field) {
			mField = field;
		}

		public String getName() {
			return mField.getName();
		}

		public Object getValue(Object obj) {
			try {
				return mField.get(obj);
			} catch (IllegalAccessException e) {
				// Access failures are rethrown as unchecked exceptions.
				throw new RuntimeException(e);
			}
		}

		/**
		 * Returns the value the field held before.
		 */
		public Object setVaue(Object obj, Object value) {
			// The old value is read first so that it can be returned after the set.
			Object old = getValue(obj);
			try {
				mField.set(obj, value);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
			return old;
		}
	}
}
