package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.opc.wml.CT_Object;

/**
 * Takes the embedded objects (object) that a run reads (moved out of ObjectHandler, which the run handler names in its class
 * header while ObjectHandler reaches back to it).
 */
public interface IObjectConsumer {
	public void addObject(CT_Object object);
}
