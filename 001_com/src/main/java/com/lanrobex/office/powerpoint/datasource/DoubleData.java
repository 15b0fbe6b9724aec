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
public class DoubleData extends DataSourceBase<Double> {
	
	private static final long serialVersionUID = 1L;

    /**
     * Returned by get() when no data has been set or the data was set to null.
     */
    public static final Double DEFAULT_VALUE = Double.valueOf(0.0);

    public static final DoubleData create() {
    	return new DoubleData();
    }
    
    public static final DoubleData create(double data) {
    	return new DoubleData(data);
    }
    
    public static final DoubleData create(Double data) {
    	return new DoubleData(data);
    }

    /**
     * Leaves data null, so get() yields DEFAULT_VALUE until setData is called.
     */
    private DoubleData() {

    }

    private DoubleData(double data) {
    	this(Double.valueOf(data));
    }
    
    /**
     * A null argument is allowed; get() then falls back to the default.
     */
    private DoubleData(Double data) {
        super(data);
    }

    @Override
    protected Double getDefault() {
        return DEFAULT_VALUE;
    }
}
