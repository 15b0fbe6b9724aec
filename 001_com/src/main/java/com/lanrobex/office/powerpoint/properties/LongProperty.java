/*
 * Wraps one long as an immutable Property compared by value, with a shared ZERO instance.
 */
package com.lanrobex.office.powerpoint.properties;

public class LongProperty implements  Property {
	
	private static final long serialVersionUID = 1296675675981097084L;
	
	public static final LongProperty ZERO = new LongProperty(0L);
	
	/**
	 * Returns the shared ZERO for 0L and a new instance otherwise, so identity only holds for
	 * zero.
	 */
	public static LongProperty create(long val){
		return val == 0L ? ZERO : new LongProperty(val);
	}

	
	private long value;

	public LongProperty(long i) {
		this.value = i;
	}
	
	@Override
	public boolean equals(Property property) {
		return property instanceof LongProperty && this.value == ((LongProperty)property).value;
	}
	
	public final long getValue(){
		return value;
	}

	@Override
	public String toString()
	{
		// Prints e.g. "Long(5)" for value 5.
		return "Long(" + value + ")";
	}
}
