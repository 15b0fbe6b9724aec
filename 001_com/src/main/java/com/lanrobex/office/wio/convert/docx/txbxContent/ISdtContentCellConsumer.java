package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.opc.wml.CT_SdtContentCell;

/**
 * Takes what the content element of its parent reads (moved out of SdtContentCellHandler, where the handlers
 * that implement it and SdtContentCellHandler named each other in their class headers).
 */
public interface ISdtContentCellConsumer {
	/**
	 * This is an overload of addSdtContent, told apart from the others only by its argument type.
	 */
	void addSdtContent(CT_SdtContentCell sdtContentCell);
}
