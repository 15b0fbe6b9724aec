package com.lanrobex.office.wio.convert.docx.vml;

import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.CT_Group;
import com.lanrobex.office.wio.convert.docx.document.IRunContentConsumer;

/**
 * Takes the VML groups read inside an element, and gives their shapes the run consumer and the saver of unread markup.
 */
public interface IGroupConsumer {

	/**
	 * The shapes in the groups use this run consumer and the saver below rather than their own.
	 */
	IRunContentConsumer getRunContentConsumer();

	OOXMLParser.ISaver getISaver();

	void addGroup(CT_Group group);
}
