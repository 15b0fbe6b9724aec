package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.opc.wml.CT_CustomXmlRun;

/**
 * Takes the custom XML runs read inside a paragraph.
 */
public interface ICustomXmlRunConsumer {

	/**
	 * This is an overload of addCustomXml, told apart from the others only by its argument type.
	 */
	void addCustomXml(CT_CustomXmlRun customXml);
}
