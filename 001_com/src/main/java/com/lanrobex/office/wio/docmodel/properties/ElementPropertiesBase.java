package com.lanrobex.office.wio.docmodel.properties;

/**
 * Base for element property sets, with typed property getters.
 */
public abstract class ElementPropertiesBase {
	
	public abstract Property getPropertyImpl(int propertyid);
	
	/**
	 * Subclasses may override this. By default it gives the same result as getProperty.
	 */
	public Property getSpecificProperty(int propertyid)
	{
		return getProperty(propertyid);
	}
	
	/**
	 * Returns a property of this element, or null if it is unset or {@link Property#NULL}.
	 * @param propertyid ID of the property
	 */
	public final Property getProperty(int propertyid)
	{
		Property prop = this.getPropertyImpl(propertyid);
		// Property.NULL is mapped to null, so callers see an explicit null entry the same as an
		// unset one.
		if (prop == Property.NULL) prop = null;
		return prop;
	}
	
	/**
	 * Returns a boolean property of this element.
	 * @param propertyid ID of the property
	 * @param def The default value for the prop (if it is not set). Make it a named constant.
	 * e.g. constant '1' is a bad idea.
	 */
	public final boolean getBooleanProperty(int propertyid, boolean def)
	{
		Property prop = this.getProperty(propertyid);
		// Throws ClassCastException if the stored property is not a BooleanProperty. The same
		// applies to the int and string getters below.
		return prop != null ? ((BooleanProperty)(prop)).getBooleanValue() : def;
	}
	
	/**
	 * Returns an integer property of this element.
	 * @param propertyid ID of the property
	 * @param def default value
	 */
	public final int getIntProperty(int propertyid, int def)
	{
		Property prop = this.getProperty(propertyid);
		return prop != null ? ((IntProperty)(prop)).getValue() : def;
	}
	
	/**
	 * @see ElementPropertiesBase#getIntProperty(int, int)
	 */
	public final String getStringProperty(int propertyid, String def)
	{
		Property prop = this.getProperty(propertyid);
		return prop != null ? ((StringProperty)(prop)).getValue() : def;
	}

}
