package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.opc.wml.CT_SdtContentRun;

/**
 * Takes what the content element of its parent reads (moved out of SdtContentRunHandler, where the handlers
 * that implement it and SdtContentRunHandler named each other in their class headers).
 */
public interface ISdtContentRunConsumer {
	/**
	 * This is an overload of addSdtContent, told apart from the others only by its argument type.
	 */
	void addSdtContent(CT_SdtContentRun sdtContent);
}
