/*
 * Represents a property whose whole value fits in its fixed record, so serialization writes only
 * the 2-byte id and 4-byte value, little-endian, and adds no trailing data.
 */
package com.lanrobex.office.drawing.oliveart.property;

import com.lanrobex.office.compound.util.LittleEndian;

public class OliveArtSimpleProperty extends OliveArtProperty {
	/*
	 * Type for a simple property.
	 */
	public final static byte TYPE = 1;

	public OliveArtSimpleProperty(short id, int value) {
		super(id, value);
	}

	public OliveArtSimpleProperty(short propertyNum, boolean isComplex,
			boolean isBlip, int value) {
		super(propertyNum, false, isBlip, value);
	}

	public boolean equals(Object obj) {
		if(this == obj)
	  		return true;
	  	else if(!(obj instanceof OliveArtSimpleProperty))
	  	  return false;
	  	else {
	  		OliveArtSimpleProperty simpleProp = (OliveArtSimpleProperty)obj;
	  		// Two simple properties are equal only when value, id and type all match.
	  		if(this.getValue() != simpleProp.getValue())
	  		  return false;
	  		else if (m_id != simpleProp.getId()){
	  		  return false;
	  		}
	  		else if (getType() != simpleProp.getType()){
	  		  return false;
	  		}
	  		return true;
	  	}
	}

	@Override
	public int serializeSimplePart(byte[] data, int offset) {
		LittleEndian.putShort(data, offset, getId());
		LittleEndian.putInt(data, offset + 2, m_value);
		return 6; // baseSize
	}

	@Override
	public int serializeComplexPart(byte[] data, int offset) {
		// Returns 0 so a caller summing returned lengths advances its offset by nothing for this
		// property.
		return 0;
	}
}
