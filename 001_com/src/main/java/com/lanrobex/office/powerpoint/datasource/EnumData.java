/*
 * Wraps an optional enum constant; get falls back to the default the caller passes to create.
 */
package com.lanrobex.office.powerpoint.datasource;

import javax.annotation.Nullable;

/**
 * 
 * 
 *
 * @param <T>
 *            .e.g MsoLineCap
 */
public class EnumData<T extends Enum<T>> extends DataSourceBase<T> {

	private static final long serialVersionUID = 1L;

	public static <T extends Enum<T>> EnumData<T> create(@Nullable T data,
			T defaultValue) {
		return new EnumData<T>(data, defaultValue);
	}

	@Override
	protected T getDefault() {
		// Not reached, because the only constructor uses the two-argument base constructor, which
		// does not call getDefault.
		throw new IllegalStateException();
	}

	private EnumData(T data, T defaultValue) {
		super(data, defaultValue);
	}

}
