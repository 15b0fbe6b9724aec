package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.opc.wml.CT_SimpleField;

/**
 * Takes the simple fields (fldSimple) read inside a paragraph.
 */
public interface ISimpleFieldConsumer {

	void addFldSimple(CT_SimpleField fldSimple);
}
