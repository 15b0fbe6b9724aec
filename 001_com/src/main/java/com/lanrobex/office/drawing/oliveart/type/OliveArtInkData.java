/*
 * Splits an ink block into a 16-byte class ID, a little-endian int at offset 16, and the bytes
 * from offset 20 onward.
 */
package com.lanrobex.office.drawing.oliveart.type;

import com.lanrobex.office.compound.util.LittleEndian;

public class OliveArtInkData {
	private byte[]	 m_CLSID_InkDisp;
	private int		 m_cbBlob;
	private byte[]	 m_inkData;
	
	/**
	 * len must be at least 20 and within inkData. The payload length comes from len, not from
	 * m_cbBlob, so len 120 gives a 100-byte array whatever the int at offset 16 holds.
	 */
	public OliveArtInkData(byte[] inkData, int len) {
		m_CLSID_InkDisp = new byte[16];
		System.arraycopy(inkData, 0, m_CLSID_InkDisp, 0, m_CLSID_InkDisp.length);
		m_cbBlob = LittleEndian.getInt(inkData, 16);
		m_inkData = new byte[len - 20];
		System.arraycopy(inkData, 20, m_inkData, 0, m_inkData.length);
	}

	public byte[] getCLSID_InkDisp() {
		return m_CLSID_InkDisp;
	}
	
	public void setCLSID_InkDisp(byte[] cLSID_InkDisp) {
		m_CLSID_InkDisp = cLSID_InkDisp;
	}
	
	public int getCbBlob() {
		return m_cbBlob;
	}
	
	public void setCbBlob(int cbBlob) {
		m_cbBlob = cbBlob;
	}
	
	public byte[] getInkData() {
		return m_inkData;
	}
	
	public void setInkData(byte[] inkData) {
		m_inkData = inkData;
	}
}
