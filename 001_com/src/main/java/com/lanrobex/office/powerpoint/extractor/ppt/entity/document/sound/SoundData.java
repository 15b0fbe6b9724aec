package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.sound;

import java.io.Serializable;

/**
 * The SoundData class is provided for the convenience of accessing sound data.
 */
public class SoundData implements Serializable {
	/**
	 * Keep this value fixed so that previously serialized instances still deserialize.
	 */
	private static final long serialVersionUID = 4340944965638755228L;

	private int m_soundId;
	private String m_soundName;
	private String m_soundExtension;
	private byte[] m_soundData;

	/**
	 * If the extension of the soundName and the soundExtension are the same then cut the extension from the soundName.
	 * 
	 * @param soundName
	 *            The sound name.
	 * @param soundExtension
	 *            The sound extension.
	 * @return The sound name without the matching extension.
	 */
	public static String cutExtension(String soundName, String soundExtension) {
		String strName = soundName;
		// Only the first dot counts, so for "a.b.wav" the suffix is ".b.wav", which won't match
		// ".wav", and the name is returned unchanged.
		int index = soundName.indexOf('.');
		if (index > -1) {
			String ext = soundName.substring(index);
			// The comparison ignores case and surrounding spaces, and soundExtension must include
			// the dot. For example, "Chime.WAV" with ".wav" gives "Chime", but with "wav" gives
			// "Chime.WAV". A null soundName always throws NullPointerException, and a null
			// soundExtension throws once the name contains a dot.
			if (ext.trim().toUpperCase().equals(soundExtension.trim().toUpperCase())) {
				strName = soundName.substring(0, index);
			}
		}
		return strName;
	}

	/**
	 * Gets the soundId.
	 * 
	 * @return Returns the soundId.
	 */
	public int getSoundId() {
		return m_soundId;
	}

	/**
	 * Sets the soundId.
	 * 
	 * @param soundId
	 *            The soundId to set.
	 */
	public void setSoundId(int soundId) {
		m_soundId = soundId;
	}

	/**
	 * Gets the soundName.
	 * 
	 * @return Returns the soundName.
	 */
	public String getSoundName() {
		return m_soundName;
	}

	/**
	 * Sets the soundName.
	 * 
	 * @param soundName
	 *            The soundName to set.
	 */
	public void setSoundName(String soundName) {
		m_soundName = soundName;
	}

	/**
	 * Gets the soundExtension.
	 * 
	 * @return Returns the soundExtension.
	 */
	public String getSoundExtension() {
		return m_soundExtension;
	}

	/**
	 * Sets the soundExtension.
	 * 
	 * @param soundExtension
	 *            The soundExtension to set.
	 */
	public void setSoundExtension(String soundExtension) {
		m_soundExtension = soundExtension;
	}

	/**
	 * Gets the soundData.
	 * 
	 * @return Returns the soundData.
	 */
	public byte[] getSoundData() {
		return m_soundData;
	}

	/**
	 * Sets the soundData.
	 * 
	 * @param soundData
	 *            The soundData to set.
	 */
	public void setSoundData(byte[] soundData) {
		// The caller's array is stored as is, so later changes to it show through getSoundData.
		m_soundData = soundData;
	}
}
