/*
 * Namespace record that compares by internal ID and holds a prefix ready to put in front of tag
 * names.
 */
package com.lanrobex.office.OOXML;

public class OOXMLNameSpace {

	public boolean EqualsTo(OOXMLNameSpace otherNamespace) {
		// Compares only m_InternalID, so namespaces with different names but the same ID count as
		// equal.
		return this.m_InternalID == otherNamespace.m_InternalID;
	}

	public String getPrefix() {
		return m_prefix;
	}

	public void setShortcut(String shortname) {
		// An empty shortcut gives an empty prefix; any other value gets a colon, so "w" becomes
		// "w:".
		if (shortname.length() == 0) {
			m_prefix = shortname;
		} else {
			StringBuilder sb = new StringBuilder();
			sb.append(shortname);
			sb.append(':');
			m_prefix = sb.toString();
		}
	}

	public int m_InternalID;
	protected String m_fullName;
	private String m_prefix = "";

}
