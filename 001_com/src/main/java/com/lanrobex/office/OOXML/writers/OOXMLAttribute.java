package com.lanrobex.office.OOXML.writers;

import com.lanrobex.office.OOXML.OOXMLStrings;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Node attribute with a name and a value, both kept as raw bytes.
 * A value given as a string is stored UTF-8 encoded.
 */
public  class OOXMLAttribute 
{
	public	byte[]		_name;
	public	byte[]		_value;

	public OOXMLAttribute( String name, String value ) throws UnsupportedEncodingException
	{
		// The name uses the platform default charset, while the value is always UTF-8.
		_name = name.getBytes();
		_value = value.getBytes( "UTF-8" );
	}

	public OOXMLAttribute( byte [] name, byte [] value )
	{
		_name = name;
		_value = value;
	}

	/**
	 * Writes only the prefixed name; the caller writes the surrounding space, equals sign and
	 * quotes.
	 */
	public void writeName(OOXMLStreamWriter stream) throws IOException
	{
		// The prefix is the stream's current default namespace, so the result depends on what the
		// enclosing tag set.
		stream.writeDefaultShortcut();
		stream.write( OOXMLStrings.COLON );
		stream.write( _name );
	}
}
