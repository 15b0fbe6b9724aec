package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.sound;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * THE SoundCollectionContainer is a container record that specifies a collection of sounds.
 */
public class SoundCollectionContainer extends RecordContainer {
	/**
	 * Instance value of the SoundCollectionContainer.
	 */
	public static final int SOUNDCOLLECTIONCONTAINER = 5;

	/**
	 * Record type.
	 * 
	 * @return Record type TYPE.
	 */
	@Override
	public long getRecordType() {
		return TYPE;
	}

	/**
	 * Record Type Id.
	 */
	public static final int TYPE = 2020;

	private SoundCollectionAtom m_soundCollectionAtom;
	private SoundContainer[] m_soundContainers;

	public SoundCollectionContainer() {
		// The low nibble 0xF marks this record as a container.
		setOptions((short) 0x000F);
		setInstance(SOUNDCOLLECTIONCONTAINER);
		setType((short) TYPE);

		m_soundCollectionAtom = new SoundCollectionAtom();
		// The atom must be the first child; parsing rejects a container whose child 0 is anything
		// else.
		appendChildRecord(m_soundCollectionAtom);

		// The array is empty rather than null, so a new container has no sounds to iterate.
		m_soundContainers = new SoundContainer[0];
	}

	/**
	 * Construct a new sound collection container from source data.
	 * 
	 * @param source
	 *            Source data.
	 * @param start
	 *            Start of data.
	 * @param len
	 *            Length of data.
	 */
	public SoundCollectionContainer(byte[] source, int start, int len) {
		// Get the header.
		readHeader(source, start);

		// Get the child records (after the 8-byte record header).
		m_children = Record.findChildRecords(source, start + 8, len - 8);
		findInterestingChildren();
	}

	/**
	 * Iterate through interesting records.
	 */
	private void findInterestingChildren() {
		// With no children, the atom and the sound array both stay null for a parsed container.
		if (!(m_children.length > 0)) {
			return;
		}

		// A container that doesn't start with the atom fails to parse with IllegalStateException.
		if (!(m_children[0] instanceof SoundCollectionAtom)) {
			throw new IllegalStateException("First child record wasn't a SoundCollectionAtom, was of type "
					+ m_children[0].getType());
		} else {
			m_soundCollectionAtom = (SoundCollectionAtom) m_children[0];
		}

		ArrayList<SoundContainer> objs = new ArrayList<SoundContainer>();

		// This starts at 1 to skip the atom. Other record types stay in m_children and are written
		// out, but they are not listed here.
		for (int i = 1; i < m_children.length; i++) {
			if (m_children[i] instanceof SoundContainer) {
				objs.add((SoundContainer) m_children[i]);
			}
		}

		m_soundContainers = objs.toArray(new SoundContainer[objs.size()]);
	}

	/**
	 * Gets the soundCollectionAtom.
	 * 
	 * @return Returns the soundCollectionAtom.
	 */
	public SoundCollectionAtom getSoundCollectionAtom() {
		return m_soundCollectionAtom;
	}

	/**
	 * Sets the soundCollectionAtom.
	 * 
	 * @param soundCollectionAtom
	 *            The soundCollectionAtom to set.
	 */
	public void setSoundCollectionAtom(SoundCollectionAtom soundCollectionAtom) {
		// Only the field changes; m_children, which writeOut writes, is left as it is.
		m_soundCollectionAtom = soundCollectionAtom;
	}

	/**
	 * Gets the soundContainers.
	 * 
	 * @return Returns the soundContainers.
	 */
	public SoundContainer[] getSoundContainers() {
		return m_soundContainers;
	}

	/**
	 * Sets the soundContainers.
	 * 
	 * @param soundContainers
	 *            The soundContainers to set.
	 */
	public void setSoundContainers(SoundContainer[] soundContainers) {
		// Only the field changes; m_children, which writeOut writes, is left as it is.
		m_soundContainers = soundContainers;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		// The output comes from m_children, not from the typed fields.
		writeOut(getOptions(), getType(), m_children, out);
	}
}
