/*
 * Holds a boolean value through two shared instances, TRUE and FALSE; create and clone both return
 * one of these instead of allocating, and equals compares the stored value.
 */
package com.lanrobex.office.wio.docmodel.properties;

public class BooleanProperty extends Property 
{	

	private static final long serialVersionUID = -8631325489648723906L;
	public static final BooleanProperty FALSE = new BooleanProperty(false);
	public static final BooleanProperty TRUE = new BooleanProperty(true);
	
	private boolean value;
	private BooleanProperty(boolean value)
	{
		this.value = value;
	}
	
	public boolean getBooleanValue()
	{
		return value;
	}
	
	public static BooleanProperty create(boolean value)
	{
		return value?TRUE:FALSE;
	}
	
	@Override
	public boolean equals(Property obj) 
	{
		return (obj instanceof BooleanProperty) && (value == ((BooleanProperty)obj).value);
	}
	
	@Override
	public String toString()
	{
		return value?"TRUE":"FALSE";
	}
	
	/**
	 * Returns the shared constant, so a clone is the same object as its source.
	 */
	@Override
	public BooleanProperty clone() throws CloneNotSupportedException {
		return create(value);
	}
}
