package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.opc.wml.CT_SmartTagRun;

/**
 * Takes the smart tag runs read inside a paragraph.
 */
public interface ISmartTagRunConsumer {

	void addSmartTag(CT_SmartTagRun smartTag);
}
