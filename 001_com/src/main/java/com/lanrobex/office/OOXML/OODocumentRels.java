/*
 * Resolves the package's main document and core-properties targets from its relationships. One
 * constructor builds the two relationships from given targets; the other loads them from a zip.
 * Both then read the targets back by relationship type into the two fields that the getters
 * return.
 */
package com.lanrobex.office.OOXML;

import com.lanrobex.zip.IZipFile;

import java.io.Serializable;

import javax.annotation.Nonnull;

public class OODocumentRels extends OOXMLRelations implements Serializable {

	private static final long serialVersionUID = 1889303611232588297L;
	// document xml base
	private String document;
	private String properties;

	public OODocumentRels(String doc, String prope) {
		// Registers both relationships first, so the lookups below find the targets just added.
		createNewRelationship(doc, "officeDocument/2006/relationships/officeDocument", null);
		createNewRelationship(prope, "package/2006/relationships/metadata/core-properties", null);
		document = getTargetByStandardType("officeDocument/2006/relationships/officeDocument");
		properties = getTargetByStandardType("package/2006/relationships/metadata/core-properties");
	}

	public OODocumentRels(IZipFile aZip) throws Exception {
		super(aZip);
		document = getTargetByStandardType("officeDocument/2006/relationships/officeDocument");
		properties = getTargetByStandardType("package/2006/relationships/metadata/core-properties");

		// Only the zip constructor checks the lookups: a package lacking either relationship fails
		// here with OOXMLException.
		if (document == null) {
			throw new OOXMLException("Missing main document.");
		}
		if (properties == null) {
			throw new OOXMLException("Missing core properties.");
		}
	}

	public @Nonnull
	String getCoreProperties() {
		return properties;
	}

	public @Nonnull
	String getOfficeDocument() {
		return document;
	}
}
