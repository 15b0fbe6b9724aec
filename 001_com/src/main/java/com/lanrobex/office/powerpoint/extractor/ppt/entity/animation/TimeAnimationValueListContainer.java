/*
 * Parses a container record whose children are grouped into entries: each TimeAnimationValueAtom
 * child starts a group that takes the following non-atom children up to the next such atom, and
 * each group becomes a TimeAnimationValueListEntry. The parsed child records stay in m_children,
 * and writeOut serializes only those. The entry array is built once by the parsing constructor, so
 * replacing it through the setter does not change what gets written.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

public class TimeAnimationValueListContainer extends RecordContainer{
	public static final int TIMEANIMATIONVALUELISTCONTAINER = 0;
	public static final int TYPE = 61759;
	@Override
	public long getRecordType() {
		return TimeAnimationValueListContainer.TYPE;
	}
	/**
	 * m_timeAnimationValueListEntrySet:一组TimeAnimationValueListEntry
	 */
	private TimeAnimationValueListEntry[] m_timeAnimationValueListEntrySet;

	/**
	 * 不带参数的构造方法
	 */
	public TimeAnimationValueListContainer() {
		super();
		// Puts instance 0 in the upper 12 bits and 15 in the low 4 bits, giving options 0x000F;
		// the atoms in this package put 0 there instead.
		setOptions((short)((TIMEANIMATIONVALUELISTCONTAINER << 4) | 15));
		setType((short)TimeAnimationValueListContainer.TYPE);
		m_timeAnimationValueListEntrySet = new TimeAnimationValueListEntry[]{};
	}

	/**
	 * 带参构造方法
	 */
	public TimeAnimationValueListContainer(byte[] source, int start, int len) {
		readHeader(source, start);

		// The total length passed in includes the 8-byte header, so the children occupy len - 8
		// bytes starting right after it.
		m_children = Record.findChildRecords(source, start + 8
				, len - 8);

		Vector<TimeAnimationValueListEntry> vtr = new Vector<TimeAnimationValueListEntry>();
		// Trace with children [A, V1, V2, A, V3], where A is an atom: at i=0 endPos stops at 3,
		// clen=2, and the entry gets (A, [V1, V2]). Then i becomes 2 and ++i gives 3, so the next
		// entry is (A, [V3]). Children before the first atom belong to no entry, and an atom
		// directly followed by another atom gets an empty array.
		for(int i = 0;i != m_children.length;++i){
			if(m_children[i] instanceof TimeAnimationValueAtom){
				int endPos = i + 1;
				while(endPos < m_children.length && !(m_children[endPos] instanceof TimeAnimationValueAtom)){
					++endPos;
				}
				int clen = endPos - i - 1;
				Record spaChildren[] = new Record[clen];
				System.arraycopy(m_children, i + 1, spaChildren, 0, clen);
				TimeAnimationValueListEntry entry = new TimeAnimationValueListEntry((TimeAnimationValueAtom)m_children[i], spaChildren);
				vtr.add(entry);
				// Skips the children just copied into the entry, so the loop resumes at the next
				// atom or at the end.
				i += clen;
			}
		}
		m_timeAnimationValueListEntrySet = vtr.toArray(new TimeAnimationValueListEntry[vtr.size()]);
	}

	public TimeAnimationValueListEntry[] getTimeAnimationValueListEntrySet() {
		return m_timeAnimationValueListEntrySet;
	}

	public void setTimeAnimationValueListEntrySet(
			TimeAnimationValueListEntry[] timeAnimationValueListEntrySet) {
		this.m_timeAnimationValueListEntrySet = timeAnimationValueListEntrySet;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		writeOut(getOptions(), getType(), m_children, out);
	}
}
