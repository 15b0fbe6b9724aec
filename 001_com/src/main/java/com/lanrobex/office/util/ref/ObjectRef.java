/*
 * Holds any object reference in a mutable, serializable generic holder; unlike the primitive
 * holders, this class is not final, and value starts null with the default constructor.
 */
package com.lanrobex.office.util.ref;

import java.io.Serializable;

/**
 * Object indirect reference
 *
 */
public class ObjectRef<T> implements Serializable {
	private static final long serialVersionUID = -8673089294458462752L;

	/** the value */
    public T value;

	public static <T> ObjectRef<T> of(T value) {
		return new ObjectRef<T>(value);
	}
	/**
     * default constructor
     */
    public ObjectRef()
    {
    }

    /**
     * constructor
     */
    public ObjectRef( T value )
    {
    	this.value = value;
    }
}
