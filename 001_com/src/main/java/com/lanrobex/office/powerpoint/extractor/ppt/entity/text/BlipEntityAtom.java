/*
 * Holds one picture entry: a one-byte type, one spare byte and the raw blip bytes. When those
 * bytes begin with a recognised record type, createBlipRecord parses them into an OliveArtRecord
 * kept next to them. setBlipData and setBlip keep the raw bytes and the parsed record in step from
 * either side. writeOut rebuilds the header and computes the length from the bytes it actually
 * wrote.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.drawing.oliveart.record.OliveArtRecord;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecordFactory;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing.OliveArtRecordFactoryPPT;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BlipEntityAtom extends RecordAtom
{	
	public static final int TYPE = 2041;
	
	private OliveArtRecord m_blip;
	private byte m_winBlipType;
	private byte m_unused;
	private byte[] m_blipData;

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public BlipEntityAtom()
	{
		setOptions((short)0);
		setType((short)TYPE);
	}
	
	public void setBlipIndex(int blipIndex)
	{
		// The blip index is stored in the header's instance field, not in the body.
		this.setInstance(blipIndex);
	}

	public BlipEntityAtom(byte[] source, int start, int len)
	{
		readHeader(source, start);
		int pos = start + 8;
		
		m_winBlipType = source[pos];
		pos++;
		m_unused = source[pos];
		pos++;
		// The header length counts the two leading bytes, so the blip takes what remains: length
		// 100 gives 98 bytes. The result is clamped to 0 when negative and to the bytes left in
		// source. For example, with source.length 50, pos 10 and length 100, it takes 40 bytes.
		int blipLength = getLength() - 2;
		if(blipLength < 0)
			blipLength = 0;
		if(blipLength > source.length - pos)
			blipLength = Math.max(0, source.length - pos);
		m_blipData = new byte[blipLength];
		System.arraycopy(source, pos, m_blipData, 0, m_blipData.length);
		pos += m_blipData.length;
		createBlipRecord();
	}
	
	public void createBlipRecord()
	{
		// is this a blip record?
		if(m_blipData != null && m_blipData.length > 0)
		{
			// The record type sits at offset 2 of the blip bytes and is read as a signed short, so
			// the data needs at least four bytes here.
			short type = LittleEndian.getShort(m_blipData, 2);
			
			// When the type falls outside these values, m_blip keeps whatever it held before,
			// which is null on a new object.
			if(-4089 == type || (-4072 <= type && type <= -3817))
			{
				// construct the blip record
				OliveArtRecordFactory recordFactory = new OliveArtRecordFactoryPPT();
				m_blip = recordFactory.createRecord(m_blipData, 0);
				m_blip.fillFields(m_blipData, 0, recordFactory);
			}
		}
	}
	
	public byte getWinBlipType()
	{
		return m_winBlipType;
	}
	
	public void setWinBlipType(byte winBlipType)
	{
		m_winBlipType = winBlipType;
	}
	
	public byte getUnused()
	{
		return m_unused;
	}
	
	public void setUnused(byte unused)
	{
		m_unused = unused;
	}
	
	public byte[] getBlipData()
	{
		return m_blipData;
	}
	
	public void setBlipData(byte[] blipData)
	{
		m_blipData = blipData;
		createBlipRecord();
	}
	
	public OliveArtRecord getBlip()
	{
		return m_blip;
	}
	
	public void setBlip(OliveArtRecord blip)
	{
		m_blip = blip;
		// The raw bytes are replaced by the record's serialized form, so writeOut emits the new
		// blip.
		m_blipData = blip.serialize();
	}
    
	@Override
	public void writeOut(OutputStream out) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		LittleEndian.putShort(getOptions(), baos);
		LittleEndian.putShort(getType(), baos);
		// Four placeholder bytes reserve the length field, which is patched at offset 4 once the
		// body is known. For example, 2 + 98 body bytes make toWrite 108 long, and 100 is stored.
		baos.write(new byte[4]);
		baos.write(m_winBlipType);
		baos.write(m_unused);
		baos.write(m_blipData);
		byte[] toWrite = baos.toByteArray();
		LittleEndian.putInt(toWrite, 4, toWrite.length - 8);
		out.write(toWrite);
	}
}
