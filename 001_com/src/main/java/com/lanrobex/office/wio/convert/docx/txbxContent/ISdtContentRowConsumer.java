package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.opc.wml.CT_SdtContentRow;

/**
 * Takes what the content element of its parent reads (moved out of SdtContentRowHandler, where the handlers
 * that implement it and SdtContentRowHandler named each other in their class headers).
 */
public interface ISdtContentRowConsumer {
	/**
	 * This is an overload of addSdtContent, told apart from the others only by its argument type.
	 */
	void addSdtContent(CT_SdtContentRow sdtContent);
}
