/*
 * Accepts an attribute-only "moveFromRangeEnd" element so the parser can pass over it. Starting
 * the tag does only the base-class processing, and no attribute is read or reported.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class DocxMoveFromRangeEndHandler extends OOXMLFixedTagAttrOnlyHandler
{
	/**
	 * Weak, so this handler does not keep the document alive. It stays null when the constructor
	 * receives null.
	 */
	protected WeakReference< IDocxDocument > _docx;

	public DocxMoveFromRangeEndHandler( IDocxDocument docx )
	{
		super( "moveFromRangeEnd" );

		if( docx != null )
		{
			_docx = new WeakReference< IDocxDocument >( docx );
		}
	}

	@Override
	public void StartParsingTag( String tagName, Attributes attrs, OOXMLParser parser ) throws OOXMLException
	{
		super.StartParsingTag( tagName, attrs, parser );
	}
}
