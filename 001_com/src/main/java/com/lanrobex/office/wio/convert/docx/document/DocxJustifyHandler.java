/*
 * Turns the "val" attribute of an attribute-only "jc" element into a numeric justification and
 * gives it to an observer held through a weak reference. If the observer has been collected,
 * nothing is read or reported.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class DocxJustifyHandler extends OOXMLFixedTagAttrOnlyHandler
{
	public static interface IJustifyObserver
	{
		public void setJustification( final IntProperty jc );
	}

	protected WeakReference< IJustifyObserver > _observer;
	
	public DocxJustifyHandler( IJustifyObserver observer )
	{
		super( "jc" );

		_observer = new WeakReference< IJustifyObserver >( observer );
	}

	@Override
	public void StartParsingTag( String tagName, Attributes attrs, OOXMLParser parser ) throws OOXMLException
	{
		super.StartParsingTag( tagName, attrs, parser );
		
		final IJustifyObserver observer = _observer.get();

		if( observer != null )
		{
			// The value maps to a code as follows: left 0, center 1, right 2, both 3, distribute
			// 4. For example, "center" produces IntProperty.create(1).
			String justify = getAttribute( attrs, "val", parser );
			
			// The checks are independent and match exactly, so at most one fires. A value outside
			// the five listed, such as "start", causes no setJustification call.
			if( justify.compareTo( "left" ) == 0 )
			{
				observer.setJustification( IntProperty.create( 0 ) );
			}
			if( justify.compareTo( "center" ) == 0 )
			{
				observer.setJustification( IntProperty.create( 1 ) );
			}
			if( justify.compareTo( "right" ) == 0 )
			{
				observer.setJustification( IntProperty.create( 2 ) );
			}
			if( justify.compareTo( "both" ) == 0 )
			{
				observer.setJustification( IntProperty.create( 3 ) );
			}
			if( justify.compareTo( "distribute" ) == 0 )
			{
				observer.setJustification( IntProperty.create( 4 ) );
			}
		}
	}
}
