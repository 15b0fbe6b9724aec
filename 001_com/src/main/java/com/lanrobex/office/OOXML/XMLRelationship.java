package com.lanrobex.office.OOXML;

import java.io.Serializable;

import org.xml.sax.Attributes;

/**
 * One Relationship entry of a .rels part: its id, target part, type and target mode (null, or
 * "External" for a link out of the package).
 */
public class XMLRelationship implements Serializable {

	private static final long serialVersionUID = 1L;

	public String _Id;
	public String _Target;
	public XMLOfficePrefixedString _Type;
	public String _TargetMode;

	public XMLRelationship(String id, String target, XMLOfficePrefixedString type, String targetMode) {
		_Id = id;
		_Target = target;
		_Type = type;
		_TargetMode = targetMode;
	}

	public XMLRelationship(String id, String target, String type, String targetMode) {
		this(id, target, new XMLOfficePrefixedString(type), targetMode);
	}

	/** Reads the attributes of a Relationship element; Id, Type and Target must be there. */
	public XMLRelationship(Attributes atts) throws OOXMLException {
		_Id = atts.getValue("Id");
		_Target = atts.getValue("Target");
		String type = atts.getValue("Type");
		// TargetMode is optional, so it is read before the check and may stay null.
		_TargetMode = atts.getValue("TargetMode");
		// The other three are required, so a broken .rels entry stops the parse instead of leaving
		// null fields.
		if (_Id == null || _Target == null || type == null) {
			throw new OOXMLException("Relationship without Id, Type or Target");
		}
		_Type = new XMLOfficePrefixedString(type);
	}

	/**
	 * Gives the element as it appears in a .rels part, with the full Type, and TargetMode only
	 * when set.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("<Relationship Id=\"").append(_Id).append("\" Type=\"").append(_Type.getFullString())
				.append("\" Target=\"").append(_Target).append('"');
		if (_TargetMode != null) {
			sb.append(" TargetMode=\"").append(_TargetMode).append('"');
		}
		return sb.append("/>").toString();
	}
}
