package com.lanrobex.office.powerpoint.datasource;

import java.io.Serializable;

/**
 * A value with a default: get gives the value, or the default when none is set.
 */
public interface DataSource<T extends Serializable> extends Serializable {

	T get();

	void setDefault(T data);

	/**
	 * The value that was set, with no fallback to the default, unlike get.
	 */
	T getData();

	void setData(T data);
}
