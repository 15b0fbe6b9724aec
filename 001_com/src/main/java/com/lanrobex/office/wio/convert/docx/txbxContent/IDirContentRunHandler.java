package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.opc.wml.CT_DirContentRun;

/**
 * Takes the bidirectional embedding runs (dir) read inside an element.
 */
public interface IDirContentRunHandler {

	void addDir(CT_DirContentRun dir);
}
