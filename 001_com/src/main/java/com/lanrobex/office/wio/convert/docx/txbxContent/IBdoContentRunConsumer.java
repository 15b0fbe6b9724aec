package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.opc.wml.CT_BdoContentRun;

/**
 * Takes the bidirectional override runs (bdo) read inside an element.
 */
public interface IBdoContentRunConsumer {

	void addBdo(CT_BdoContentRun bdo);
}
