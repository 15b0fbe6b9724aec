/*
 * Reads and writes a little-endian property bag: three header shorts (id, pair count, an unknown
 * short) followed by count pairs of short key/value indices. fillFields parses everything and
 * keeps every pair, exposing the first as the single property; writeOut emits the header, then
 * either the kept pairs or that single property.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PropertyBag {
	private short m_id;
	private short m_cProp; // pairs of (key index,value index) in PBString table 
	private short m_cbUnknown;
	private Property m_properties;
	private List<Property> m_pairs; // all pairs read by fillFields
	
	public PropertyBag() {
		
	}
	/**
	 * Returns bytes consumed, 6 plus 4 per pair; for example, a count of 3 gives 18. A zero or
	 * negative count reads no pairs.
	 */
	public int fillFields(byte[] source,int start){
		int bytesRead = 0;
		{
			int index = start;
			m_id = LittleEndian.getShort(source,index);
			bytesRead += 2;
			index += 2;
			
			m_cProp = LittleEndian.getShort(source,index);
			bytesRead += 2;
			index += 2;
			
			m_cbUnknown = LittleEndian.getShort(source,index);
			bytesRead += 2;
			index += 2;
			
			m_pairs = new ArrayList<Property>();
			for (int i = 0; i < m_cProp; i++) {
				int keyIndex  = LittleEndian.getShort(source,index);
				bytesRead += 2;
				index += 2;
				
				int valueIndex  = LittleEndian.getShort(source,index);
				bytesRead += 2;
				index += 2;
				
				m_pairs.add(new Property(keyIndex,valueIndex));
			}
			// When there are no pairs this is null, but writeOut still takes the empty list
			// branch.
			this.m_properties = m_pairs.isEmpty() ? null : m_pairs.get(0);
		}
		return bytesRead;
	}
	/**
	 * Leaves m_pairs null, so writeOut writes only the given property, which must not be null.
	 */
	public PropertyBag(short id, short cProp, short cbUnknown,
			Property properties) {
		super();
		this.m_id = id;
		this.m_cProp = cProp;
		this.m_cbUnknown = cbUnknown;
		this.m_properties = properties;
	}
	public short getId() {
		return m_id;
	}
	public void setId(short id) {
		this.m_id = id;
	}
	public short getCProp() {
		return m_cProp;
	}
	public void setCProp(short cProp) {
		this.m_cProp = cProp;
	}
	public short getCbUnknown() {
		return m_cbUnknown;
	}
	public void setCbUnknown(short cbUnknown) {
		this.m_cbUnknown = cbUnknown;
	}
	public Property getProperties() {
		return m_properties;
	}
	/**
	 * Clearing the list makes later output a single property, whatever m_cProp says.
	 */
	public void setProperties(Property properties) {
		this.m_properties = properties;
		this.m_pairs = null;
	}
	public void writeOut(OutputStream out) throws IOException{
		LittleEndian.putShort(m_id,out);
		LittleEndian.putShort(m_cProp,out);
		LittleEndian.putShort(m_cbUnknown,out);
		if (m_pairs != null) {
			for (Property p : m_pairs) {
				p.writeOut(out);
			}
		} else {
			m_properties.writeOut(out);
		}
	}
}
