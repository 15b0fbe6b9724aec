/*
 * A PLC table that pairs character coordinates with 12-byte section descriptors. It can be read
 * from a stream or built for writing: the no-argument constructor seeds one coordinate, each
 * append adds a coordinate and a descriptor, and finish replaces the newest coordinate with the
 * end position.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

public class SectionsTable
		extends PLCTable<SectionDescriptor>
{

	
	public SectionsTable(){
		characterCoordinates.add(0);
	}
	
	public SectionsTable(OLEStream data, int offsetToClxPlcfSed) throws IOException{
		super(data, offsetToClxPlcfSed);
	}
	@Override
	public int getDataSize()
	{
		return 12;
	}

	@Override
	protected synchronized SectionDescriptor loadSingleData(OLEStream s)
			throws IOException
	{
		return new SectionDescriptor(s);
	}

	@Override
	protected synchronized int writeSingleData(OLEOutputStream2 os, SectionDescriptor data)
			throws IOException
	{
		return data.write(os);
	}
	
	public void append(int startCP, int fcSepx){
		characterCoordinates.add(startCP);
		SectionDescriptor sd = new SectionDescriptor(fcSepx);
		_data.add(sd);
	}
	
	/**
	 * Overwrites rather than adds, leaving one more coordinate than descriptors. It needs at least
	 * the seeded coordinate to exist.
	 */
	public void finish(int lastCP){
		characterCoordinates.set(characterCoordinates.size()-1, lastCP);
	}

}
