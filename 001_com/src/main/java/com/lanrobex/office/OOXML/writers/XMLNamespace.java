/*
 * Holds a namespace URI and its prefix as bytes; the String constructor encodes both with the
 * platform charset, and both constructors take the shortcut first.
 */
package com.lanrobex.office.OOXML.writers;

import java.io.Serializable;

public class XMLNamespace implements Serializable 
{
 	private static final long serialVersionUID = -2354168119754690866L;
	
	public XMLNamespace( String shortcut, String name )
 	{
 		_name = name.getBytes();
 		_nsShortcut = shortcut.getBytes();
 	}
	
 	public XMLNamespace( byte [] shortcut, byte [] name )
 	{
 		_name = name;
 		_nsShortcut = shortcut; 
 	}
 	
	public	byte[] 		_name;
	public	byte[] 		_nsShortcut;
}
