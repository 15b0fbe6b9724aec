/*
 * Writes a relationships part whose root declares a single namespace with an empty shortcut, so it
 * appears as xmlns="..." and no element or attribute gets a prefix. Content is one self-closing
 * relationship element per entry, in the order getRelationships yields them.
 */
package com.lanrobex.office.OOXML.writers;

import com.lanrobex.office.OOXML.OOXMLRelations;
import com.lanrobex.office.OOXML.OOXMLStrings;
import com.lanrobex.office.OOXML.XMLRelationship;

import java.io.IOException;
import java.util.LinkedList;

public class OOXMLRelsWriter extends OOXMLMainTagWriter
{
	protected OOXMLRelations _rels;

	public OOXMLRelsWriter(OOXMLRelations rels) 
	{
		super( OOXMLStrings.XMLB_Relationships );

		// The same object is declared on the root and used as the default, so writeNamespaces and
		// writeDefaultShortcut agree.
		_namespaces = new LinkedList<XMLNamespace>();
		_defaultNamespace = new XMLNamespace("", "http://schemas.openxmlformats.org/package/2006/relationships");
		_namespaces.add( _defaultNamespace );
		
		if  ( rels != null )
		{
			_rels = rels;
		}
			
	}

	@Override
	public void writeContent(OOXMLStreamWriter stream) throws IOException 
	{
	    for ( XMLRelationship rel : _rels.getRelationships() )
	    {
	    	stream.writeRelation( rel );
	    }
	}
}
