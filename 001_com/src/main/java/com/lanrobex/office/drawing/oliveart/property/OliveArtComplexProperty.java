/*
 * Represents a property whose data lives in a separate byte array rather than in the value field,
 * and writes it in two pieces. serializeSimplePart emits a 6-byte record of the 2-byte id followed
 * by the 4-byte array length, and serializeComplexPart copies the array bytes; both return the
 * count written so the caller can move its offset.
 */
package com.lanrobex.office.drawing.oliveart.property;

import com.lanrobex.office.compound.util.LittleEndian;

import java.util.Arrays;

public class OliveArtComplexProperty extends OliveArtProperty {
	protected byte m_complexData[];
	public final static byte TYPE = 5;

	
	/**
	 * Allocates a zero-filled array of value bytes; a negative value makes the allocation throw.
	 */
	public OliveArtComplexProperty(short id, int value) {
		super(id, value);
		m_complexData = new byte[value];
	}

	/**
	 * Keeps the caller's array itself, so later changes to it show in this property.
	 */
	public OliveArtComplexProperty(short id, byte complexData[]) {
		super(id, complexData.length);
		m_complexData = complexData;
	}

	public OliveArtComplexProperty(short propertyNum, boolean isBlip, int size) {
		super(propertyNum, true, isBlip, size);
		m_complexData = new byte[size];
	}
	
	public byte[] getComplexData() {
		return m_complexData;
	}
	
	public void setComplexData(byte[] complexData) {
		this.m_complexData = complexData;
	}
	
	public int getPropertySize() {
		return super.getPropertySize() + m_complexData.length;
	}
	
	public boolean equals(Object obj) {
		if(this == obj)
	  		return true;
	  	else if(!(obj instanceof OliveArtComplexProperty))
	  	  return false;
	  	else{
			OliveArtComplexProperty compProp = (OliveArtComplexProperty)obj;
		    // Compares array contents, not references, so two properties built from equal but
		    // separate arrays still match.
		    if(!Arrays.equals(m_complexData, compProp.getComplexData()))
	  		  return false;
	  		else if (m_id != compProp.getId()){
	  		  return false;
	  		}
	  		else if (getType() != compProp.getType()){
	  		  return false;
	  		}
	  		return true;
	  	}
	}

	@Override
	public int serializeSimplePart(byte[] data, int offset) {
		LittleEndian.putShort(data, offset, getId());
		LittleEndian.putInt(data, offset + 2, m_complexData.length); // complexSize
		return 6; // baseSize
	}

	@Override
	public int serializeComplexPart(byte[] data, int offset) {
	    System.arraycopy(m_complexData, 0, data, offset, m_complexData.length);
		return m_complexData.length;
	}
}
