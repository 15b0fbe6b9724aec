/*
 * Parses a type 2006 container and groups its children into font entries, each made of one
 * FontEntityAtom and the records after it up to the next FontEntityAtom. Unlike
 * FontCollectionContainer, its default constructor adds no fonts and starts with an empty entry
 * array.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

public class FontCollection10Container extends RecordContainer
{
	public static final int FONTCOLLECTION10CONTAINER = 0;
	public static final int TYPE = 2006;
	
	private FontCollectionEntry[] m_fontCollectionEntrySet;

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public FontCollection10Container()
	{
		setOptions((short)0xF);
		setType((short)TYPE);
		m_fontCollectionEntrySet = new FontCollectionEntry[0];
	}

	public FontCollection10Container(byte[] source, int start, int len)
	{
		readHeader(source, start);
		m_children = Record.findChildRecords(source, start + 8, len - 8);
		generateFontCollectionEntrySet();
	}
	
	private void generateFontCollectionEntrySet()
	{
		// For example, children [F0, X, Y, F1, Z], where F is a FontEntityAtom, give entries (F0,
		// [X, Y]) and (F1, [Z]). Records before the first FontEntityAtom belong to no entry.
		Vector<FontCollectionEntry> sets = new Vector<FontCollectionEntry>();
		for(int i = 0; i != m_children.length; ++i)
		{
			if(m_children[i] instanceof FontEntityAtom)
			{
				int endPos = i + 1;
				while(endPos < m_children.length &&
						!(m_children[endPos] instanceof FontEntityAtom))
					++endPos;

				int clen = endPos - i - 1;
				Record[] spaChildren = new Record[clen];
				System.arraycopy(m_children, i + 1, spaChildren, 0, clen);
				FontCollectionEntry set = new FontCollectionEntry((FontEntityAtom)m_children[i], spaChildren);
				sets.add(set);

				// Skipping clen moves i to endPos - 1, so the loop's ++i lands on the next
				// FontEntityAtom or on the end of the array.
				i += clen;
			}
		}

		m_fontCollectionEntrySet = sets.toArray(new FontCollectionEntry[sets.size()]);
	}
	
	public FontCollectionEntry[] getFontCollectionEntrySet()
	{
		return m_fontCollectionEntrySet;
	}
	
	public void setFontCollectionEntrySet(FontCollectionEntry[] fontCollectionEntrySet)
	{
		m_fontCollectionEntrySet = fontCollectionEntrySet;
	}
	
	@Override
	public void writeOut(OutputStream out) throws IOException {
		// The entry array is derived data: output comes from m_children, so
		// setFontCollectionEntrySet does not affect what is written.
		writeOut(getOptions(), getType(), m_children, out);
	}
}
