/*
 * Holds an embedded sound: its raw bytes, a numeric id and a file extension, along with the name
 * passed to the resource base. The full constructor runs the name-only constructor first, then
 * sets the id and extension and stores the bytes through setData.
 */
package com.lanrobex.office.powerpoint.model.objects;

import com.lanrobex.office.powerpoint.PPTContext;

public class SoundResource extends InternalResource {

	private byte[] data;
	
	private	int		m_soundId;
	private	String	m_soundExtension;

	// All binary data of the sound.
	public void setData(byte[] data) {
		this.data = data;
	}
	
	// All binary data of the sound.
	public byte[] getData() {
		return data;
	}
	
	public SoundResource(PPTContext context, String name) {
		super(context, name);
	}
	
	public SoundResource(PPTContext context, int soundId, String soundName,
					String soundExtension, byte[] soundData) {
		// Chaining to the two-argument constructor passes context and name to the base before the
		// sound fields are filled.
		this(context, soundName);
		
		this.m_soundId = soundId;
		this.m_soundExtension = soundExtension;
		this.setData(soundData);
	}
	
	public int getSoundId() {
		return this.m_soundId;
	}
	
	public void setSoundId(int soundId) {
		this.m_soundId = soundId;
	}
	
	public String getSoundExtension() {
		return this.m_soundExtension;
	}
	
	public void setSoundExtension(String soundExtension) {
		this.m_soundExtension = soundExtension;
	} 
}
