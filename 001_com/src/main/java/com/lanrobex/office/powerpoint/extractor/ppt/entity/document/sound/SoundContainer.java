package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.sound;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.CString;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.other.SoundDataBlob;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A container record that specifies a sound: its name, extension, IDs and data.
 */
public class SoundContainer extends RecordContainer {
	/**
	 * Sound Container.
	 */
	public static final int SOUNDCONTAINER = 0;

	/**
	 * Sound Name.
	 */
	public static final int SOUNDNAME = 0;

	/**
	 * Sound Extension.
	 */
	public static final int SOUNDEXTENSION = 1;

	/**
	 * Sound ID Atom.
	 */
	public static final int SOUNDID = 2;

	/**
	 * BuiltIn ID Atom.
	 */
	public static final int BUILTINID = 3;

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
	public static final int TYPE = 2022;

	/**
	 * Each of these stays null when the matching child record is absent.
	 */
	private CString m_soundNameAtom;
	private CString m_soundExtensionAtom;
	private CString m_soundIdAtom;
	private CString m_builtinIdAtom;
	private SoundDataBlob m_soundData;

	public SoundContainer() {
		setOptions((short) 0x000F);
		setType((short) TYPE);
	}

	/**
	 * Construct a new sound container from data.
	 * 
	 * @param source
	 *            Source data.
	 * @param start
	 *            Start of data.
	 * @param len
	 *            Length of data.
	 */
	public SoundContainer(byte[] source, int start, int len) {
		// Get the header.
		readHeader(source, start);

		// Get the child records (after the 8-byte record header).
		m_children = Record.findChildRecords(source, start + 8, len - 8);

		// When children repeat, the later ones win: a second CString with the same instance, or a
		// second SoundDataBlob, replaces the earlier one.
		for (int i = 0; i != m_children.length; i++) {
			if (m_children[i] instanceof CString) {
				CString cs = (CString) m_children[i];

				short instance = cs.getInstance();

				// The CString instance selects its role: 0 is the name, 1 the extension, 2 the
				// sound ID and 3 the built-in ID.
				switch (instance) {
				case SOUNDNAME:
					m_soundNameAtom = cs;
					break;
				case SOUNDEXTENSION:
					m_soundExtensionAtom = cs;
					break;
				case SOUNDID:
					m_soundIdAtom = cs;
					break;
				case BUILTINID:
					m_builtinIdAtom = cs;
					break;
				default:
					// Strings with any other instance are skipped and kept only in m_children.
					continue;
				}
			} else if (m_children[i] instanceof SoundDataBlob) {
				m_soundData = (SoundDataBlob) m_children[i];
			}
		}
	}

	/**
	 * Gets the soundNameAtom.
	 * 
	 * @return Returns the soundNameAtom.
	 */
	public CString getSoundNameAtom() {
		return m_soundNameAtom;
	}

	/**
	 * Sets the soundNameAtom.
	 * 
	 * @param soundNameAtom
	 *            The soundNameAtom to set.
	 */
	public void setSoundNameAtom(CString soundNameAtom) {
		// Only the field changes; m_children, which writeOut writes, is left as it is.
		m_soundNameAtom = soundNameAtom;
	}

	/**
	 * Gets the soundExtensionAtom.
	 * 
	 * @return Returns the soundExtensionAtom.
	 */
	public CString getSoundExtensionAtom() {
		return m_soundExtensionAtom;
	}

	/**
	 * Sets the soundExtensionAtom.
	 * 
	 * @param soundExtensionAtom
	 *            The soundExtensionAtom to set.
	 */
	public void setSoundExtensionAtom(CString soundExtensionAtom) {
		m_soundExtensionAtom = soundExtensionAtom;
	}

	/**
	 * Gets the soundIdAtom.
	 * 
	 * @return Returns the soundIdAtom.
	 */
	public CString getSoundIdAtom() {
		return m_soundIdAtom;
	}

	/**
	 * Sets the soundIdAtom.
	 * 
	 * @param soundIdAtom
	 *            The soundIdAtom to set.
	 */
	public void setSoundIdAtom(CString soundIdAtom) {
		m_soundIdAtom = soundIdAtom;
	}

	/**
	 * Gets the builtinIdAtom.
	 * 
	 * @return Returns the builtinIdAtom.
	 */
	public CString getBuiltinIdAtom() {
		return m_builtinIdAtom;
	}

	/**
	 * Sets the builtinIdAtom.
	 * 
	 * @param builtinIdAtom
	 *            The builtinIdAtom to set.
	 */
	public void setBuiltinIdAtom(CString builtinIdAtom) {
		m_builtinIdAtom = builtinIdAtom;
	}

	/**
	 * Gets the soundData.
	 * 
	 * @return Returns the soundData.
	 */
	public SoundDataBlob getSoundData() {
		return m_soundData;
	}

	/**
	 * Sets the soundData.
	 * 
	 * @param soundData
	 *            The soundData to set.
	 */
	public void setSoundData(SoundDataBlob soundData) {
		m_soundData = soundData;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		// The output comes from m_children, not from the typed fields.
		writeOut(getOptions(), getType(), m_children, out);
	}
}
