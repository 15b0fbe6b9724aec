package com.lanrobex.office.OOXML.writers;

import com.lanrobex.office.OOXML.OOXMLStrings;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Attribute whose name is written with an explicit namespace shortcut
 * instead of the writer's default one.
 */
public class 	OOXMLNSAttribute extends OOXMLAttribute 
{
	public	byte [] 	_nsShortcut;

	/**
	 * Here the value is UTF-8 encoded but the name and shortcut use the platform default charset.
	 */
	public OOXMLNSAttribute( String name, String nsShortcut, String value ) throws UnsupportedEncodingException
	{
		super( name, value );
		_nsShortcut = nsShortcut.getBytes(); 
	}

	public OOXMLNSAttribute( byte [] name, byte [] nsShortcut, byte [] value )
	{
		super( name, value );
		_nsShortcut = nsShortcut; 
	}

	@Override
	public void writeName(OOXMLStreamWriter stream) throws IOException
	{
		// No emptiness check: an empty shortcut still writes a leading colon.
		stream.write( _nsShortcut );
		stream.write( OOXMLStrings.COLON );
		stream.write( _name );
	}
	
}
