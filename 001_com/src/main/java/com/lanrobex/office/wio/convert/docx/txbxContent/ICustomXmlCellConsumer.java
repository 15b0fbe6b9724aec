package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.opc.wml.CT_CustomXmlCell;

/**
 * Takes the custom XML cells read inside a table row.
 */
public interface ICustomXmlCellConsumer {

	/**
	 * This is an overload of addCustomXml, told apart from the others only by its argument type.
	 */
	void addCustomXml(CT_CustomXmlCell customXml);
}
