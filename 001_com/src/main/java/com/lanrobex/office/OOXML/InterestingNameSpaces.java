/*
 * Pairs a namespace string with an integer ID in two public mutable fields.
 */
package com.lanrobex.office.OOXML;

/** 感兴趣的namespace */
public class InterestingNameSpaces {
	public InterestingNameSpaces(String aNamespace, int aID) {
		m_NameSpace = aNamespace;
		m_ID = aID;
	}

	public String m_NameSpace;
	public int m_ID;
}
