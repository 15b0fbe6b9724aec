/*
 * Signals an OLE structure that fails a consistency check, such as a FAT sector index past the
 * recorded count.
 */
package com.lanrobex.olereader;

import java.io.IOException;

public class OleCorruptedException extends IOException
{

    private static final long serialVersionUID = 9050996574422235859L;

	public OleCorruptedException()
	{
		super();
	}

	public OleCorruptedException(String detailMessage)
	{
		super(detailMessage);
	}
	

}
