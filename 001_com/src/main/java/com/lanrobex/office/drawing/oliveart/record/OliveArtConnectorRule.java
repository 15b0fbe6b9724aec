/*
 * Reads and writes a fixed 32-byte record: an 8-byte little-endian header followed by six ints,
 * namely ruleId, spIdStart, spIdEnd, spIdConnector, cs_index_start and cs_index_end. The
 * constructor presets version 1 and length 24. fillFields rejects any header whose length is not
 * 24, so parsed and freshly built instances share one layout. serialize writes the six ints in the
 * same order that fillFields reads them.
 */
package com.lanrobex.office.drawing.oliveart.record;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.drawing.util.RecordFormatException;

import proguard.annotation.Keep;

public class OliveArtConnectorRule extends OliveArtRecord
{
	@Keep
	public static final short TYPE = (short) 0xf012;
	public static final String RECORD_DESCRIPTION = "OliveArtConnectorRule";

	private int	        m_field_1_ruleId;
	private int	        m_field_2_spIdStart;
	private int	        m_field_3_spIdEnd;
	private int	        m_field_4_spIdConnector;
	private int	        m_field_5_cs_index_start;
	private int	        m_field_6_cs_index_end;


	public OliveArtConnectorRule()
	{
		setVer((short)0x0001);
		setInstance((short)0x0000);
		setType(TYPE);
		setLength(24);
	}

	@Override
	public int fillFields(byte[] data, int offset, OliveArtRecordFactory recordFactory)
	{
		// The six ints are read at fixed offsets 0 to 20 past the header. The length that
		// readHeader returns is checked only after all six reads.
		int bytesRemaining = readHeader(data, offset);
		int pos = offset + 8;
		int size = 0;
		
		m_field_1_ruleId = LittleEndian.getInt(data, pos + size);
		size += 4;
		
		m_field_2_spIdStart = LittleEndian.getInt(data, pos + size);
		size += 4;
		
		m_field_3_spIdEnd = LittleEndian.getInt(data, pos + size);
		size += 4;
		
		m_field_4_spIdConnector = LittleEndian.getInt(data, pos + size);
		size += 4;
		
		m_field_5_cs_index_start = LittleEndian.getInt(data, pos + size);
		size += 4;
		
		m_field_6_cs_index_end = LittleEndian.getInt(data, pos + size);
		size += 4;
		
		
		// size of record
		bytesRemaining -= 24;
		// Only a 24-byte body passes: a header length of 28 leaves 4 and throws, and one of 20
		// leaves -4 and also throws.
		if (bytesRemaining != 0)
		{
			throw new RecordFormatException("Expecting no remaining data but got " +
					bytesRemaining + " byte(s).");
		}
		// Once the check passes, this is always 32, the 8-byte header plus the 24-byte body.
		return bytesRemaining + 24 + 8;
	}

	@Override
	public String getRecordName() {
		return "OliveArtConnectorRule";
	}

	@Override
	public int getRecordSize() {
		return 8 + 24;
	}

	@Override
	public int getRecordLength(){
		return 24;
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
	
	public int getSpIdStart(){
		return m_field_2_spIdStart;
	}
	public void setSpIdStart(int field_2_spIdStart){
		m_field_2_spIdStart = field_2_spIdStart;
	}
	
	public int getSpIdEnd(){
		return m_field_3_spIdEnd;
	}
	public void setSpIdEnd(int field_3_spIdEnd){
		m_field_3_spIdEnd = field_3_spIdEnd;
	}
	
	public int getSpIdConnector(){
		return m_field_4_spIdConnector;
	}
	public void setSpIdConnector(int field_4_spIdConnector){
		m_field_4_spIdConnector = field_4_spIdConnector;
	}
	
	public int getCsIndexStart(){
		return m_field_5_cs_index_start;
	}
	public void setCsIndexStart(int field_5_cs_index_start){
		m_field_5_cs_index_start = field_5_cs_index_start;
	}
	
	public int getCsIndexEnd(){
		return m_field_6_cs_index_end;
	}
	public void setCsIndexEnd(int field_6_cs_index_end){
		m_field_6_cs_index_end = field_6_cs_index_end;
	}
	
	@Override
	public int serialize(byte[] data, int offset )
	{
		int pos = offset;
		LittleEndian.putShort(data, pos, getOptions());
		pos += 2;
		LittleEndian.putShort(data, pos, getType());
		pos += 2;
		// getRecordSize is 32, so the length written is always 24, which matches what fillFields
		// demands when the bytes are read back.
		LittleEndian.putInt(data, pos, getRecordSize() - 8);
		pos += 4;
		
		LittleEndian.putInt(data, pos, m_field_1_ruleId);
		pos += 4;
		
		LittleEndian.putInt(data, pos, m_field_2_spIdStart);
		pos += 4;
		
		LittleEndian.putInt(data, pos, m_field_3_spIdEnd);
		pos += 4;
		
		LittleEndian.putInt(data, pos, m_field_4_spIdConnector);
		pos += 4;
		
		LittleEndian.putInt(data, pos, m_field_5_cs_index_start);
		pos += 4;
		
		LittleEndian.putInt(data, pos, m_field_6_cs_index_end);
		pos += 4;
		
		
		// pos has advanced past the 8 header bytes and six 4-byte ints, so this returns 32.
		return pos - offset;
	}
}
