/*
 * Writes one element: '<', its prefix (its own shortcut if set, else the stream's default
 * shortcut), the name, any namespace declarations, then the attributes hook. When hasContent is
 * false the tag self-closes; otherwise writeContent runs between the start tag and an end tag
 * built with the same prefix rule. Declarations pushed onto the stream's namespace stack stay
 * there while the content is written and are popped once the element has ended.
 */
package com.lanrobex.office.OOXML.writers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLStrings;

import java.io.IOException;
import java.util.LinkedList;

public abstract class OOXMLNamedTagWriter extends OOXMLTagWriter
{
	protected byte[]			_tagName;
	/**
	 * Null means the stream's default shortcut is used for both the start and the end tag.
	 */
	protected byte[] 			_nsShortcut;
	protected LinkedList< XMLNamespace >	_namespaces;

	public OOXMLNamedTagWriter( byte[] tagName )
	{
		_tagName = tagName;
	}
	public OOXMLNamedTagWriter( byte[] tagName, byte [] namespaceShortcut )
	{
		_tagName = tagName;
		_nsShortcut = namespaceShortcut;
	}

	/**
	 * Always true here, so the base writes a separate end tag; a subclass returns false to get a
	 * self-closing tag.
	 */
	public boolean hasContent() { return true; }

	@Override
	public void write( OOXMLStreamWriter stream ) throws IOException, OOXMLException
	{
		stream.writeASCII( '<' );
		
		// an explicit shortcut takes precedence over the default namespace
		if ( _nsShortcut != null )
		{
			stream.write( _nsShortcut );
			stream.write( OOXMLStrings.COLON );
		}
		else
		{
			stream.writeDefaultShortcut();
		}
		stream.write( _tagName );
		
		// Written after the name so the xmlns attributes land inside the start tag, before the
		// other attributes.
		if ( _namespaces != null )
		{
			stream.writeNamespaces( _namespaces );
		}
		
		writeAttributes( stream );

		if ( !hasContent() )
		{
			stream.writeASCII( '/' );
			stream.writeASCII( '>' );
		}
		else
		{
			stream.writeASCII( '>' );
			writeContent( stream );
			stream.writeASCII( '<' );
			stream.writeASCII( '/' );
			
			if ( _nsShortcut != null )
			{
				stream.write( _nsShortcut );
				stream.write( OOXMLStrings.COLON );
			}
			else
			{
				stream.writeDefaultShortcut();
			}

			
			stream.write( _tagName );
			stream.writeASCII( '>' );
		}
		
		// Pops only when writeNamespaces pushed a map, keeping the stream's stack balanced.
		if ( _namespaces != null )
		{
			stream.popNamespaces();
		}		
	}

	public void writeAttributes(OOXMLStreamWriter stream) throws IOException { }

	public abstract void writeContent(OOXMLStreamWriter stream) throws IOException, OOXMLException;
}
