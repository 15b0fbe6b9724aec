package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Container whose TimeVariant children of string type form a string list.
 */
public class TimeStringListContainer extends RecordContainer {
	public static final int TYPE = 0xf13e;

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public static final int TIMESTRINGLISTCONTAINER = 0x1;

	private TimeVariant[] m_stringList;

	public TimeStringListContainer() {
		// Container marker 0xf is set first, and the instance is then placed by setInstance.
		setOptions((short) 0xf);
		setInstance(TIMESTRINGLISTCONTAINER);
		setType((short) TYPE);
		// A new list starts empty and has no children to write.
		m_stringList = new TimeVariant[0];
	}

	/**
	 * Constructor of the class.
	 * 
	 * @param source
	 *            The source byte array
	 * @param start
	 *            Start position in the source
	 * @param len
	 *            The length of the record
	 */
	public TimeStringListContainer(byte[] source, int start, int len) {
		readHeader(source, start);

		m_children = Record.findChildRecords(source, start + 8, len - 8);
		Vector<TimeVariant> vtr = new Vector<TimeVariant>();
		for (int i = 0; i != m_children.length; ++i) {
			if (m_children[i] instanceof TimeVariant) {
				TimeVariant tv = (TimeVariant) m_children[i];
				// Non-string variants are skipped from the list but remain in m_children and are
				// still written.
				if (TimeVariant.TIME_VARIANT_STRING == tv.getDataType()) {
					vtr.add(tv);
				}
			}
		}
		m_stringList = vtr.toArray(new TimeVariant[vtr.size()]);
	}

	/**
	 * Get string list from this TimeStringListContainer
	 * 
	 * @return
	 */
	public TimeVariant[] getStringList() {
		return m_stringList;
	}

	/**
	 * Set string list to this TimeStringListContainer
	 * 
	 * @param stringList
	 */
	public void setStringList(TimeVariant[] stringList) {
		// Only the exposed list changes; writeOut still emits the original children.
		m_stringList = stringList;
	}

	/**
	 * Write the raw record content out to an output stream.
	 * 
	 * @param out
	 *            The output stream to write to.
	 * @throws java.io.IOException
	 *             if there is an error writing.
	 */
	@Override
	public void writeOut(OutputStream out) throws IOException {
		writeOut(getOptions(), getType(), m_children, out);
	}
}
