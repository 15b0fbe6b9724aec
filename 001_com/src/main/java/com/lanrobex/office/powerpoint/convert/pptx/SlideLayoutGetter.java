/*
 * Finds the first slide layout named in a package's document relationships, parses it from the zip
 * and returns its root CT_SlideLayout; the relationship part and the layout part are read by
 * separate parsers over the same zip.
 */
package com.lanrobex.office.powerpoint.convert.pptx;

import com.lanrobex.office.powerpoint.extractor.pptx.RelationshipsHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.SlideLayoutHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.parser.DocumentParser;
import com.lanrobex.office.powerpoint.extractor.pptx.parser.SlideLayoutParser;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_SlideLayout;
import com.lanrobex.office.powerpoint.extractor.pptx.rel.CT_Relationship;
import com.lanrobex.office.powerpoint.extractor.pptx.rel.CT_Relationships;
import com.lanrobex.zip.IZipFile;

import java.io.IOException;
import java.util.zip.ZipException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class SlideLayoutGetter {
	/**
	 * Relationship type that each entry's Type is compared against.
	 */
	private final static String SlideLayout ="http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideLayout";
	
	public CT_SlideLayout getSlideLayout(IZipFile zipFile) throws ZipException,IOException, ParserConfigurationException, SAXException{
		SlideLayoutHandler slideLayoutHandler = null;
		
		DocumentParser documentParser = new DocumentParser(zipFile);
		RelationshipsHandler rels = (RelationshipsHandler) documentParser.getDocumentRels();
		
		SlideLayoutParser slideLayoutParser = new SlideLayoutParser(zipFile);
		CT_Relationships ct_relationships  = (CT_Relationships) rels.getRoot();
		// Only the first matching relationship is parsed; the break stops the scan there. With no
		// match the handler stays null, so the getRoot call below needs at least one slide layout
		// relationship.
		for (CT_Relationship ct_relationship : ct_relationships.Relationship) {
			if(SlideLayout.equals(ct_relationship.Type)){
				slideLayoutHandler = (SlideLayoutHandler) slideLayoutParser.parse(ct_relationship.Target);
				break;
			}
		}
		
		CT_SlideLayout result = (CT_SlideLayout) slideLayoutHandler.getRoot();
		
		return result;
		
	}

}
