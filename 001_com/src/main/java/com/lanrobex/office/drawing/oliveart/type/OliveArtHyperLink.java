/*
 * Splits a hyperlink byte block into its first 16 bytes, kept as a class ID, and the bytes that
 * follow.
 */
package com.lanrobex.office.drawing.oliveart.type;

public class OliveArtHyperLink {
	private byte[]	 m_CLSID_StdHlink;
	private byte[]	 m_hyperLinkData;
	
	/**
	 * len must be at least 16 and no more than hyperLinkData.length. Both parts are copied into
	 * new arrays, so later changes to the input do not reach this object.
	 */
	public OliveArtHyperLink(byte[] hyperLinkData, int len) {
		m_CLSID_StdHlink = new byte[16];
		System.arraycopy(hyperLinkData, 0, m_CLSID_StdHlink, 0, m_CLSID_StdHlink.length);
		m_hyperLinkData = new byte[len - 16];
		System.arraycopy(hyperLinkData, 16, m_hyperLinkData, 0, m_hyperLinkData.length);
	}

	public byte[] getCLSID_StdHlink() {
		return m_CLSID_StdHlink;
	}
	
	public void setCLSID_StdHlink(byte[] cLSID_StdHlink) {
		m_CLSID_StdHlink = cLSID_StdHlink;
	}
	
	public byte[] getHyperLinkData() {
		return m_hyperLinkData;
	}
	
	public void setHyperLinkData(byte[] hyperLinkData) {
		m_hyperLinkData = hyperLinkData;
	}
}
