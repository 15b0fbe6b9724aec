/*
 * Writes the root element of a part: the XML header and CRLF come first, then the subclass's
 * default namespace is installed on the stream so every default-shortcut prefix, the root's own
 * included, uses it, and then the named-tag writing runs.
 */
package com.lanrobex.office.OOXML.writers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLStrings;

import java.io.IOException;

public abstract class 	OOXMLMainTagWriter extends OOXMLNamedTagWriter 
{
	protected XMLNamespace	_defaultNamespace;

	public OOXMLMainTagWriter( byte [] tagName )
	{
		super( tagName );
	}
	
	public OOXMLMainTagWriter( byte [] tagName, byte [] namespaceShortcut )
	{
		super( tagName, namespaceShortcut );
	}
	
	public XMLNamespace getDefaultNamespace()
	{
		return _defaultNamespace;
	}
	
	@Override
	public void write(OOXMLStreamWriter stream) throws IOException, OOXMLException 
	{
		stream.write( OOXMLStrings.XMLHEADER );
		stream.write( OOXMLStrings.CRLF );
		
		// The previous default returned here is not kept, so it stays replaced after this element
		// is written.
		stream.setDefaultNamespace( getDefaultNamespace() );
		
		super.write( stream );
	}
	
	
}
