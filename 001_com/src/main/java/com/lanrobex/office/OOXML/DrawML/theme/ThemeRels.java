package com.lanrobex.office.OOXML.DrawML.theme;

import com.lanrobex.office.OOXML.OOXMLRelations;
import com.lanrobex.zip.IZipFile;

import java.util.zip.ZipEntry;

public class ThemeRels extends OOXMLRelations
{
	public ThemeRels(IZipFile zFile, String aThemeRoot, String aThemeFileName) throws Exception
	{
		String PartName = new String(aThemeRoot);
		String RelsPath = PartName + "_rels/";
		String RelsName = RelsPath + aThemeFileName;
		
		// When no .rels entry exists, no relationships are parsed and the constructor still
		// succeeds.
		ZipEntry RelsEntry = zFile.getEntry(RelsName + ".rels"); // Get the entry for the part name
		// Check if the parts are in the document
		if (RelsEntry != null) // If this is the case
			Parse(zFile.getInputStream(RelsEntry)); // Parse it
	}
}
