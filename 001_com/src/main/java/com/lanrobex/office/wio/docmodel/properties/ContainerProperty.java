/*
 * Wraps a nested ElementProperties set so it can be stored as a single property; equality and the
 * text form are delegated to the wrapped set, and getProperties returns that set itself.
 */
package com.lanrobex.office.wio.docmodel.properties;

public class ContainerProperty extends Property {
	private static final long serialVersionUID = 322968024329798358L;

	protected ElementProperties _properties;
	
	public ContainerProperty(ElementProperties properties)
	{
		_properties = properties;
	}
	
	@Override
	public boolean equals(Property obj) 
	{
		if(obj instanceof ContainerProperty)
		{
			return (_properties.equals(((ContainerProperty)obj)._properties));
		}
	    return false; 
	}
	
	public ElementProperties getProperties()
	{
		return _properties;
	}
	
	@Override
	public String toString()
	{
	    return "[" + _properties.toString() + "]";
	}
}
