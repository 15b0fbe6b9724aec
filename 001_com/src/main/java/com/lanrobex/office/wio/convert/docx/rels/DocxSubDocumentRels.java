/*
 * Relationships of a part other than the main document, using only the base class behaviour.
 */
package com.lanrobex.office.wio.convert.docx.rels;

public class DocxSubDocumentRels extends DocxBaseRels
{
	private static final long serialVersionUID = -2126986172313766431L;

	public DocxSubDocumentRels(String aDocummentRoot, String aDocummentFileName)
	{
		super(aDocummentRoot, aDocummentFileName);
	}	
}
