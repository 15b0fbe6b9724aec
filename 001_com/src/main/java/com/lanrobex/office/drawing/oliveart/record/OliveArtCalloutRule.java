/*
 * Reads and writes a fixed 16-byte record: an 8-byte little-endian header (options short, type
 * short, length int) followed by two ints, ruleId then spIdCallout. The constructor presets the
 * header so a new instance serializes with length 8. fillFields rejects any input whose header
 * length is not 8, so parsed and freshly built instances share one layout.
 */
package com.lanrobex.office.drawing.oliveart.record;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.drawing.util.RecordFormatException;

import proguard.annotation.Keep;

public class OliveArtCalloutRule extends OliveArtRecord
{
	@Keep
	public static final short TYPE = (short) 0xf017;
	public static final String RECORD_DESCRIPTION = "OliveArtCalloutRule";

	private int	        m_field_1_ruleId;
	private int	        m_field_2_spIdCallout;


	public OliveArtCalloutRule()
	{
		setVer((short)0x0000);
		setInstance((short)0x0000);
		setType(TYPE);
		setLength(8);
	}

	@Override
	public int fillFields(byte[] data, int offset, OliveArtRecordFactory recordFactory)
	{
		// bytesRemaining starts as the value readHeader returns, and the check below treats it as
		// the body length.
		int bytesRemaining = readHeader(data, offset);
		int pos = offset + 8;
		int size = 0;
		
		m_field_1_ruleId = LittleEndian.getInt(data, pos + size);
		size += 4;
		
		m_field_2_spIdCallout = LittleEndian.getInt(data, pos + size);
		size += 4;
		
		
		// size of record
		bytesRemaining -= 8;
		// Only a body of exactly 8 bytes passes; a header length of 12 leaves 4 and throws, and
		// one of 4 leaves -4 and also throws.
		if (bytesRemaining != 0)
		{
			throw new RecordFormatException("Expecting no remaining data but got " +
					bytesRemaining + " byte(s).");
		}
		// Once the check passes, bytesRemaining is 0, so this always returns 16, the header plus
		// the body.
		return bytesRemaining + 8 + 8;
	}

	@Override
	public String getRecordName() {
		return "OliveArtCalloutRule";
	}

	@Override
	public int getRecordSize() {
		return 8 + 8;
	}

	@Override
	public int getRecordLength(){
		return 8;
	}

	@Override
	public short getType() {
		return TYPE;
	}
	
	public int getRuleId(){
		return m_field_1_ruleId;
	}
	public void setRuleId(int field_1_ruleId){
		m_field_1_ruleId = field_1_ruleId;
	}
	
	public int getSpIdCallout(){
		return m_field_2_spIdCallout;
	}
	public void setSpIdCallout(int field_2_spIdCallout){
		m_field_2_spIdCallout = field_2_spIdCallout;
	}
	
	@Override
	public int serialize(byte[] data, int offset )
	{
		int pos = offset;
		LittleEndian.putShort(data, pos, getOptions());
		pos += 2;
		LittleEndian.putShort(data, pos, getType());
		pos += 2;
		LittleEndian.putInt(data, pos, getRecordSize() - 8);
		pos += 4;
		
		LittleEndian.putInt(data, pos, m_field_1_ruleId);
		pos += 4;
		
		LittleEndian.putInt(data, pos, m_field_2_spIdCallout);
		pos += 4;
		
		return pos - offset;
		}}
