/*
 * Base class for serializable document elements that hold a tag name and a flag marking whether
 * the element came from a fallback. Each subclass writes an element out through an XmlSerializer
 * under a given namespace.
 */
package com.lanrobex.office.opc;

import java.io.Serializable;

import org.xmlpull.v1.XmlSerializer;

public abstract class OfficeElement implements Serializable
{

	private static final long serialVersionUID = 5551229150493643404L;
	private String m_tagName;
	
	/**
	 * Starts as false, so an element counts as not coming from a fallback until
	 * setFromFallback(true) is called.
	 */
	private boolean isFromFallback=false;

	public String getTagName() 
	{
		return m_tagName;
	}

	public void setTagName(String tagName) 
	{
		this.m_tagName = tagName;
	}

	public abstract void serialize(OfficeElement element,
			XmlSerializer serializer, String namespace);

	public boolean isFromFallback()
	{
		return isFromFallback;
	}

	public void setFromFallback(boolean isFromFallback)
	{
		this.isFromFallback = isFromFallback;
	}

}
