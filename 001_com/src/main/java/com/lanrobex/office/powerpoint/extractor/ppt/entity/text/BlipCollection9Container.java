/*
 * A container whose children are parsed generically from the bytes after its 8-byte header. The
 * constructor then copies the BlipEntityAtom children into a typed array. writeOut serializes
 * m_children rather than that array, so setBlipEntityAtomSet changes what getters return but not
 * what is written.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

public class BlipCollection9Container extends RecordContainer
{
	public static final int BLIPCOLLECTION9CONTAINER = 0;
	public static final int TYPE = 2040;
	
	private BlipEntityAtom[] m_blipEntityAtomSet;

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public BlipCollection9Container()
	{
		// 0xF is the option value used by every container constructor in this document.
		setOptions((short)0xF);
		setType((short)TYPE);
		m_blipEntityAtomSet = new BlipEntityAtom[0];
	}

	public BlipCollection9Container(byte[] source, int start, int len)
	{
		readHeader(source, start);
		m_children = Record.findChildRecords(source, start + 8, len - 8);
		
		Vector<BlipEntityAtom> sets = new Vector<BlipEntityAtom>();
		// Children keep their file order, and children of other types are skipped here but remain
		// in m_children.
		for(int i = 0; i != m_children.length; ++i)
		{
			if(m_children[i] instanceof BlipEntityAtom)
				sets.add((BlipEntityAtom)m_children[i]);
		}
		m_blipEntityAtomSet = sets.toArray(new BlipEntityAtom[sets.size()]);
	}
	
	public BlipEntityAtom[] getBlipEntityAtomSet()
	{
		return m_blipEntityAtomSet;
	}
	
	public void setBlipEntityAtomSet(BlipEntityAtom[] blipEntityAtomSet)
	{
		m_blipEntityAtomSet = blipEntityAtomSet;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		writeOut(getOptions(), getType(), m_children, out);
	}
}
