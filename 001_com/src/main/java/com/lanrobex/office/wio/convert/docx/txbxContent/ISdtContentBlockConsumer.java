package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.opc.wml.CT_SdtContentBlock;

/**
 * Takes what the content element of its parent reads (moved out of SdtContentBlockHandler, where the handlers
 * that implement it and SdtContentBlockHandler named each other in their class headers).
 */
public interface ISdtContentBlockConsumer {
	/**
	 * This shares its name with the cell, row and run content consumers. The argument types
	 * differ, so one class may implement all four.
	 */
	void addSdtContent(CT_SdtContentBlock sdtContentBlock);
}
