/*
 * Parses a type 2005 container and groups its children into font entries, each made of one
 * FontEntityAtom and the records after it up to the next FontEntityAtom. The default constructor
 * instead adds two font atoms before grouping. writeOut serializes m_children, so the entry array
 * only reflects the children and never feeds back into the output.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

public class FontCollectionContainer extends RecordContainer
{
	public static final int FONTCOLLECTIONCONTAINER = 0;
	public static final int TYPE = 2005;
	
	private FontCollectionEntry[] m_fontCollectionEntrySet;

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public FontCollectionContainer()
	{
		setOptions((short)0xF);
		setType((short)TYPE);
		
		// Two FontEntityAtom children are seeded, with font indexes 0 and 1, so the default
		// collection is never empty.
		FontEntityAtom fontEntityAtom = new FontEntityAtom();
		fontEntityAtom.setFontIndex(0);
		fontEntityAtom.setFontName("Arial");
		fontEntityAtom.setCharSet((byte)0);
		fontEntityAtom.setEmbedSubsetted(false);
		fontEntityAtom.setFontType((byte)4);
		fontEntityAtom.setPitchAndFamily((byte)0);
		appendChildRecord(fontEntityAtom);
		
		FontEntityAtom fontEntityAtom1 = new FontEntityAtom();
		fontEntityAtom1.setFontIndex(1);
		fontEntityAtom1.setFontName("宋体");
		fontEntityAtom1.setCharSet((byte)-112);
		fontEntityAtom1.setEmbedSubsetted(false);
		fontEntityAtom1.setFontType((byte)4);
		fontEntityAtom1.setPitchAndFamily((byte)0);
		appendChildRecord(fontEntityAtom1);
		
		// This call is needed so the entry array reflects the seeded fonts; without it the getter
		// would return null.
		generateFontCollectionEntrySet();
	}

	public FontCollectionContainer(byte[] source, int start, int len)
	{
		readHeader(source, start);
		m_children = Record.findChildRecords(source, start + 8, len - 8);
		generateFontCollectionEntrySet();
	}
	
	private void generateFontCollectionEntrySet()
	{
		Vector<FontCollectionEntry> sets = new Vector<FontCollectionEntry>();
		// Each FontEntityAtom starts an entry that owns the following records up to the next
		// FontEntityAtom. For example, [F0, X, F1] gives (F0, [X]) and (F1, []). Records that come
		// before the first font atom are left out of every entry.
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

				// i moves to the last record of the entry, so ++i resumes at the next
				// FontEntityAtom.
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
		writeOut(getOptions(), getType(), m_children, out);
	}
}
