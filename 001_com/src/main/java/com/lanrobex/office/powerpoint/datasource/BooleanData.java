package com.lanrobex.office.powerpoint.datasource;

/**
 * 
 * Generic data structure WITH MUTABLE state.
 * 
 * Represents a chunk of data.
 * 
 * Can produces a real data, with or without a default.
 * 
 * ---------------- This class will make sure it IS a valid data source for
 * you.
 * 
 * This is achieved by giving out a generic default value once the concrete
 * implementation class fail to produce a valid value.
 * 
 * 
 * 
 */
public class BooleanData extends DataSourceBase<Boolean> {

	private static final long serialVersionUID = 1L;

	/**
	 * Returned by get() whenever no data has been set or the data was set to null.
	 */
	public static final Boolean DEFAULT_VALUE = false;

	public static final BooleanData create() {
		return new BooleanData();
	}

	public static final BooleanData create(boolean value) {
		return new BooleanData(value);
	}

	public static final BooleanData create(Boolean value) {
		return new BooleanData(value);
	}

	/**
	 * Leaves data null, so get() yields DEFAULT_VALUE until setData is called.
	 */
	private BooleanData() {

	}

	private BooleanData(boolean data) {
		this(Boolean.valueOf(data));
	}

	/**
	 * A null argument is allowed; get() then falls back to the default.
	 */
	private BooleanData(Boolean data) {
		super(data);
	}

	@Override
	protected Boolean getDefault() {
		return DEFAULT_VALUE;
	}

}
