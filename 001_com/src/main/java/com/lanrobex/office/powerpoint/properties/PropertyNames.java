/*
 * Keeps one process-wide map from integer property keys to readable field names, filled by
 * reflection. Each properties class passes itself to addFromClass from its static block. That
 * method scans the declared fields and records the public static final int constants at or above a
 * threshold. propertyName later looks up a key and returns null when nothing was registered for
 * it.
 */
package com.lanrobex.office.powerpoint.properties;

import android.util.SparseArray;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import com.google.common.base.Preconditions;

public class PropertyNames {
	private static final PropertyNames instance = new PropertyNames();

	public static PropertyNames getInstance() {
		return instance;
	}

	private SparseArray<String> names;

	private PropertyNames() {
		this.names = new SparseArray<String>();
	}

	public void addField(int value, String name) {
		// A key may be registered only once. A second registration of the same number throws
		// IllegalStateException.
		Preconditions.checkState(this.names.get(value) == null);
		this.names.put(value, name);
	}

	public void addField(Field field) {
		this.addField(field, 0);
	}

	public void addField(Field field, int greaterThan) {
		Class<?> fieldType = field.getType();
		if (fieldType.isPrimitive()
				&& fieldType.equals(int.class)
				&& field.getModifiers() == (Modifier.FINAL | Modifier.STATIC | Modifier.PUBLIC)) {
			try {
				int value = field.getInt(0);
				if (value >= greaterThan) {
					String name = field.getName();
					this.addField(value, name);
				}
			} catch (IllegalArgumentException e) {

			} catch (IllegalAccessException e) {

			}
		}
	}

	public void addFromClass(Class<?> propsClass) {
		this.addFromClass(propsClass, 0);
	}

	public void addFromClass(Class<?> propsClass, int greaterThan) {
		for (Field field : propsClass.getDeclaredFields()) {
			this.addField(field, greaterThan);
		}
	}

	public String propertyName(int propName) {
		return this.names.get(propName);
	}
}
