package com.lanrobex.office.OOXML;

import java.util.LinkedList;

/**
 * The namespaces declared on one element, kept on OOXMLParser's namespace stack. Nested elements
 * that declare nothing share the node and only raise its level.
 */
public class OOXMLStackNode {

	protected LinkedList<OOXMLNameSpace> nameSpaces = new LinkedList<OOXMLNameSpace>();
	/**
	 * Number of nested elements that share this node.
	 */
	private int level;

	public void addNameSpace(OOXMLNameSpace nameSpace) {
		nameSpaces.add(nameSpace);
	}

	public void incrementLevel() {
		level++;
	}

	public void decrementLevel() {
		level--;
	}

	public int getLevel() {
		return level;
	}

	public OOXMLNameSpace getNameSpaceByID(int id) {
		// The first match in declaration order wins; null when this node declares no namespace
		// with that ID.
		for (OOXMLNameSpace nameSpace : nameSpaces) {
			if (nameSpace.m_InternalID == id) {
				return nameSpace;
			}
		}
		return null;
	}

	/** The namespace declared without a prefix (plain xmlns), or null. */
	public OOXMLNameSpace getDefaultNameSpace() {
		for (OOXMLNameSpace nameSpace : nameSpaces) {
			// The prefix is compared by length, so getPrefix must not return null.
			if (nameSpace.getPrefix().length() == 0) {
				return nameSpace;
			}
		}
		return null;
	}
}
