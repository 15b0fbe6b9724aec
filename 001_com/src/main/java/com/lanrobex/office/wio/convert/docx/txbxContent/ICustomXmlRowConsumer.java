package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.opc.wml.CT_CustomXmlRow;

/**
 * Takes the custom XML rows read inside a table.
 */
public interface ICustomXmlRowConsumer {

	/**
	 * This is an overload of addCustomXml, told apart from the others only by its argument type.
	 */
	void addCustomXml(CT_CustomXmlRow customXml);
}
