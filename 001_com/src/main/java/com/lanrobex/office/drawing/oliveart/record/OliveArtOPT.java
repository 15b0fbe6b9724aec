/*
 * Models the drawing property-table record of type 0xF00B, with its version fixed at 3 and its
 * instance field tracking the property count. The getters for instance, options and version
 * rewrite those header fields before returning them. As a result, getOptions always combines the
 * current property count with version 3. The byte accessors look up a property by numeric id and
 * return its complex data, or null when it is absent.
 */
package com.lanrobex.office.drawing.oliveart.record;

import com.lanrobex.office.drawing.oliveart.property.OliveArtArrayProperty;
import com.lanrobex.office.drawing.oliveart.property.OliveArtComplexProperty;

import proguard.annotation.Keep;

public class OliveArtOPT extends AbstractOliveArtOPT
{

	@Keep
	public static final short TYPE = (short) 0xF00B;
	public static final String RECORD_DESCRIPTION = "OliveArtOPT";

	/**
	 * Default constructor. Initializes new instance
	 */
	public OliveArtOPT()
	{
		setVer( (short) 0x0003 );
		setType( TYPE );
	}

	public void updateInstance()
	{
		// The short cast wraps a property count above 32767 to a negative instance value.
		setInstance((short)properties.size());
	}
	
	/**
	 * Field "Ins". An instance of a property or an index into the blip store
	 * @return Short containing the count of properties in record
	 */
	public short getInstance()
	{
		setInstance((short)properties.size());
		return super.getInstance();
	}
	/**
	 * @return calculated options
	 */
	public short getOptions()
	{
		// Both calls are made only for their side effects, refreshing instance and version before
		// the parent combines them into the options value.
		getInstance();
		getVer();
		return super.getOptions();
	}
	
	public short getVer(){
		setVer((short)0x0003);
		return super.getVer();
	}
	
	public void setVer(short ver)
	{
		// Any version other than 3 is rejected, so this record cannot carry another version value.
		if (ver != 0x0003)
			throw new IllegalArgumentException(
					"OliveArtOPT can have only '0x3' version");
		super.setVer(ver);
	}
	/**
	 * @return the record name (default is simple class name)
	 */
	@Override
	public String getRecordName()
	{
		return RECORD_DESCRIPTION;
	}

	/**
	 * @return record type
	 */
	@Override
	public short getType()
	{
		return TYPE;
	}

	public byte[] getVerticesInfo() {
		// A property stored under id 325 that is not an array property makes this cast throw
		// ClassCastException.
		OliveArtArrayProperty prop = (OliveArtArrayProperty) getOliveArtPropertyById(325);
		return prop != null ? prop.getComplexData() : null;
	}
	
	public byte[] getSegmentsInfo() {
		OliveArtArrayProperty prop = (OliveArtArrayProperty) getOliveArtPropertyById(326);
		return prop != null ? prop.getComplexData() : null;
	}
	
	public byte[] getGuidesInfo() {
		OliveArtArrayProperty prop = (OliveArtArrayProperty) getOliveArtPropertyById(342);
		return prop != null ? prop.getComplexData() : null;
	}
	public byte[] getGeoText(){
		OliveArtArrayProperty prop = (OliveArtArrayProperty) getOliveArtPropertyById(192);
		return prop != null ? prop.getComplexData() : null;
	}
	public byte[] getFontFamilyName(){
		// Unlike the other byte accessors, this one casts to the complex property type rather than
		// the array type.
		OliveArtComplexProperty prop = (OliveArtComplexProperty) getOliveArtPropertyById(197);
		return prop != null ? prop.getComplexData() : null;
	}
	
	
}
