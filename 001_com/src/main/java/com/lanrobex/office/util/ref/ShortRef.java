/*
 * Wraps a short in a serializable holder whose public value field a callee can reassign, passing a
 * short result back to the caller.
 */
package com.lanrobex.office.util.ref;

import java.io.Serializable;

/**
 * short indirect reference
 *
 */
public final class ShortRef implements Serializable
{
	private static final long serialVersionUID = 7089661405487959794L;

	public static ShortRef of(short value)
	{
		return new ShortRef(value);
	}

	/** the value */
    public short value;

    /**
     * default constructor
     */
    public ShortRef()
    {
    }

    /**
     * constructor
     */
    public ShortRef( short value )
    {
    	this.value = value;
    }
}
