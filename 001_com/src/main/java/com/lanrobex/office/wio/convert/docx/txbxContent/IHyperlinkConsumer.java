package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.opc.wml.CT_Hyperlink;

/**
 * Takes the hyperlinks read inside a paragraph.
 */
public interface IHyperlinkConsumer {

	void addHyperlink(CT_Hyperlink hyperlink);
}
