package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.opc.wml.CT_Tbl;

/**
 * Takes the tables that its parent element reads (moved out of TblHandler, where the handlers
 * that implement it and TblHandler named each other in their class headers).
 */
public interface ITblConsumer {
	void addTbl(CT_Tbl tbl);
}
