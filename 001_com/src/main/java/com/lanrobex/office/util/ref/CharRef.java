/*
 * Boxes a char in a mutable, serializable holder; code given the holder can change value, and the
 * caller sees the new char afterwards.
 */
package com.lanrobex.office.util.ref;

import java.io.Serializable;

/**
 * char indirect reference
 *
 */
public final class CharRef implements Serializable
{
	private static final long serialVersionUID = -6362535919896031158L;

	public static CharRef of(char value)
	{
		return new CharRef(value);
	}

	/** the value */
    public char value;

    /**
     * default constructor
     */
    public CharRef()
    {
    }

    /**
     * constructor
     */
    public CharRef( char value )
    {
    	this.value = value;
    }
}
