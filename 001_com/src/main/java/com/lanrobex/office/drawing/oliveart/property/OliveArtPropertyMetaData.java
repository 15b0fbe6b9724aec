/*
 * Pairs a property's display name with its type code; the factory uses the type to choose which
 * property class to build.
 */
package com.lanrobex.office.drawing.oliveart.property;

public class OliveArtPropertyMetaData {
	private String m_propName;

	private byte m_propType;

	public OliveArtPropertyMetaData(String propName) {
		this.m_propName = propName;
		// With no type given, the simple property type is the default.
		this.m_propType = OliveArtSimpleProperty.TYPE;
	}

	public OliveArtPropertyMetaData(String propName, byte propType) {
		this.m_propName = propName;
		this.m_propType = propType;
	}
	
	public String getPropName(){
		return m_propName;
	}
	
	public void setPropName(String propName){
		this.m_propName = propName;
	}

	public byte getPropType(){
		return m_propType;
	}

	public void setPropType(byte propType){
		this.m_propType = propType;
	}
}
