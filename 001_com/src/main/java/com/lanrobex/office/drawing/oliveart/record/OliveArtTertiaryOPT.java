package com.lanrobex.office.drawing.oliveart.record;

import proguard.annotation.Keep;

/**
 * Tertiary property table record, using the same instance and version rules as OliveArtOPT.
 */
public class OliveArtTertiaryOPT extends AbstractOliveArtOPT
{

	@Keep
	public static final short TYPE = (short) 0xF122;
	public static final String RECORD_DESCRIPTION = "OliveArtTertiaryOPT";

	/**
	 * Default constructor. Initializes new instance
	 */
	public OliveArtTertiaryOPT()
	{
		setVer( (short) 0x0003 );
		setType( TYPE );
	}

	public void updateInstance()
	{
		// The instance holds the property count; only counts up to 4095 fit its 12 bits.
		setInstance((short)properties.size());
	}
	
	/**
	 * Field "Ins". An instance of a property or an index into the blip store
	 * @return Short containing the count of properties in record
	 */
	public short getInstance()
	{
		// Refreshed on every read so the header count tracks the current property list.
		setInstance((short)properties.size());
		return super.getInstance();
	}
	/**
	 * @return calculated options
	 */
	public short getOptions()
	{
		// Both getters are called only for their side effects, so the options word carries the
		// current count and version 0x3.
		getInstance();
		getVer();
		// writeHeader reads the options through this getter, so a written header always has the
		// current count.
		return super.getOptions();
	}
	
	public short getVer(){
		setVer((short)0x0003);
		return super.getVer();
	}
	
	public void setVer(short ver)
	{
		// Any version but 0x3 is rejected.
		if (ver != 0x0003)
			throw new IllegalArgumentException(
					"OliveArtTertiaryOPT can have only '0x3' version");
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
		// Fixed: setType does not change what this returns or what the header gets.
		return TYPE;
	}
}
