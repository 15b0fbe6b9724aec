/*
 * Handles an attribute-only "ins" element by calling the observer's setInsert once each time the
 * tag starts. The observer is held through a weak reference.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class DocxInsHandler extends OOXMLFixedTagAttrOnlyHandler
{
	public static interface IInsObserver
	{
		public void setInsert();
	}
	
	protected WeakReference< IInsObserver > _observer;
	
	public DocxInsHandler( IInsObserver observer )
	{
		super( "ins" );
		
		if( observer != null )
		{
			_observer = new WeakReference< IInsObserver >( observer );
		}
	}

	@Override
	public void StartParsingTag( String tagName, Attributes attrs, OOXMLParser parser ) throws OOXMLException
	{
		super.StartParsingTag( tagName, attrs, parser );

		// The call comes after the base start processing, and no attribute is read. It tells the
		// observer only that an insertion marker was seen.
		_observer.get().setInsert();
	}
}
