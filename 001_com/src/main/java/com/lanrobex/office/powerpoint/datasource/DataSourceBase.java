/*
 * Stores a mutable serializable value plus a fallback: get answers the value when it is non-null,
 * else the fallback, which comes from the subclass's getDefault, the three-argument constructor or
 * setDefault.
 */
package com.lanrobex.office.powerpoint.datasource;

import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public abstract class DataSourceBase<T extends Serializable> implements
		DataSource<T> {

	private static final long serialVersionUID = 1L;

	private T defaultData;

	protected T data;

	protected DataSourceBase() {
		this.defaultData = getDefault();
	}

	protected DataSourceBase(T data) {
		this.data = data;
		this.defaultData = getDefault();
	}

	/**
	 * Skips getDefault entirely, so a subclass whose getDefault cannot answer must construct
	 * through this one.
	 */
	protected DataSourceBase(T data, T defaultData) {
		this.data = data;
		this.defaultData = defaultData;
	}

	@Override
	@Nonnull
	public T get() {
		return (data != null) ? data : defaultData;
	}

	@Override
	public void setDefault(@Nonnull T data) {
		this.defaultData = data;
	}

	@Override
	@Nullable
	public T getData() {
		return this.data;
	}

	@Override
	public void setData(T data) {
		this.data = data;
	}

	protected abstract T getDefault();

}
