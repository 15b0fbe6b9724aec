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
public class IntData extends DataSourceBase<Integer> {
	
	private static final long serialVersionUID = 1L;

    /**
     * Returned by get() when no data has been set or the data was set to null.
     */
    public static final Integer DEFAULT_VALUE = Integer.valueOf(0);

    public static final IntData create() {
    	return new IntData();
    }
    
    public static final IntData create(int data) {
    	return new IntData(data);
    }
    
    public static final IntData create(Integer data) {
    	return new IntData(data);
    }

    /**
     * Leaves data null, so get() yields DEFAULT_VALUE until setData is called.
     */
    private IntData() {

    }

    private IntData(int data) {
    	this(Integer.valueOf(data));
    }
    
    /**
     * A null argument is allowed; get() then falls back to the default.
     */
    private IntData(Integer data) {
        super(data);
    }

    @Override
    protected Integer getDefault() {
        return DEFAULT_VALUE;
    }
}
