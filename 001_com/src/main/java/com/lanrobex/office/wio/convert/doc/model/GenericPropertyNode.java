/*
 * Property node carrying a raw byte buffer, which getBytes returns as stored.
 */
package com.lanrobex.office.wio.convert.doc.model;

public class GenericPropertyNode extends PropertyNode
{
	public GenericPropertyNode(int start, int end, byte[] buf)
	{
		super(start, end, buf);
	}
	
	public byte[] getBytes()
	{
		return (byte[]) _buf;
	}
	
}
