/*
 * Keeps a static map from property ids to readable names. The map is filled by reflecting over the
 * public static final int fields of property classes and read back by propertyName.
 */
package com.lanrobex.office.wio.docmodel.properties;

import android.util.SparseArray;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class PropertyNames {

	private static SparseArray _names = new SparseArray();
	
	/**
	 * The first name registered for an id wins; later duplicates are ignored.
	 */
	public static void addField(int value, String name) {
		if (_names.get(value) == null) {
			_names.put(value, name);
		}
	}

	public static void addField(Field field) {
		addField(field, 0);
	}

	public static void addField(Field field, int startId) {
		Class<?> type = field.getType();
		// Modifiers must equal exactly public static final, so a private constant such as
		// SectionProperties.SP is not registered; ids below startId are skipped.
		if (type.isPrimitive() && type.equals(Integer.TYPE) && field.getModifiers() == (Modifier.PUBLIC | Modifier.FINAL | Modifier.STATIC)) {
			try {
				int id = field.getInt(null);
				if (id >= startId) {
					addField(id, field.getName());
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	public static void addFromClass(Class c) {
		addFromClass(c, 0);
	}

	public static void addFromClass(Class c, int startId) {
		Field[] fields = c.getDeclaredFields();
		int n = fields.length;
		for (int i = 0; i < n; ++i) {
			addField(fields[i], startId);
		}
	}

	/**
	 * Returns null for an id that was never registered.
	 */
	public static String propertyName(int id) {
		return (String)_names.get(id);
	}
}
