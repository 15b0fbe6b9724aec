package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.opc.wml.CT_CustomXmlBlock;

/**
 * Takes the custom XML blocks read inside an element.
 */
public interface ICustomXmlBlockConsumer {

	/**
	 * This shares its name with the custom XML cell, row and run consumers. The argument types
	 * differ, so one class can implement several of them.
	 */
	void addCustomXml(CT_CustomXmlBlock customXmlBlock);
}
