/*
 * Serves as the base for handlers of attribute-only note reference elements whose tag name is
 * given by the subclass. On start it reads the required "id" and the optional "customMarkFollows"
 * flag, then passes both to the subclass's consumeID.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.values.OOXMLBooleanValue;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public abstract class DocxNoteIDHandler extends OOXMLFixedTagAttrOnlyHandler
{
	protected WeakReference< IRunContentConsumer > _consumer;

	/**
	 * Subclasses decide what the id refers to. useCustomMark is true only when customMarkFollows
	 * is present and parses as true.
	 */
	public abstract void consumeID( String id, boolean useCustomMark ) throws OOXMLException;

	public DocxNoteIDHandler( String tagName, IRunContentConsumer consumer )
	{
		super( tagName );
		
		if ( consumer != null )
			_consumer = new WeakReference<IRunContentConsumer>( consumer );
	}

	@Override
	public void StartParsingTag( String tagName, Attributes attrs, OOXMLParser parser ) throws OOXMLException
	{
		super.StartParsingTag( tagName, attrs, parser );

		String id = getAttribute( attrs, "id", parser );
		// A note reference without an id cannot be resolved, so parsing of the element fails here.
		if ( id == null )
			throw new OOXMLException();

		String customMarkFollows = getAttribute( attrs, "customMarkFollows", parser );
		boolean followsMark = false;
		OOXMLBooleanValue val = new OOXMLBooleanValue();
		val.InitFormString( customMarkFollows );
		// An absent attribute leaves followsMark false whatever the parsed value holds. A present
		// attribute such as "1" or "true" uses the parsed boolean.
		if ( customMarkFollows != null )
			followsMark = val.GetValue();

		consumeID( id, followsMark );
	}
}
