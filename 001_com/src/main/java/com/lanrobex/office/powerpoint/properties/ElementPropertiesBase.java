/*
 * Typed getters over a subclass's getPropertyImpl lookup: getProperty turns the Property.NULL
 * sentinel into null, and each typed getter casts what it finds or returns the given default when
 * nothing is found.
 */
package com.lanrobex.office.powerpoint.properties;

public abstract class ElementPropertiesBase {
	final public int getIntProperty(int id, int defaultVal) {
		Property p = getProperty(id);
		// A property of another type stored under this id throws ClassCastException instead of
		// falling back to the default.
		return p != null ? ((IntProperty) p).getValue() : defaultVal;
	}

	final public double getPercentageProperty(int id, double defaultVal) {
	    Property p= getProperty(id);
	    return p!=null ? ((PercentageProperty)p).getPercentage() :  defaultVal; 
	}
	
	final public boolean getBooleanProperty(int id, boolean defaultVal) {
	    Property p= getProperty(id);
	    return p!=null ? ((BooleanProperty)p).getBooleanValue() :  defaultVal; 
	}
	
	final public Property getProperty(int id) {
	    Property p= getPropertyImpl(id);
	    if (p == Property.NULL) p= null;
	    return p;
	}
	
	public abstract Property getPropertyImpl(int id);
    public Property getSpecificProperty(int id) {return getProperty(id);};
}
