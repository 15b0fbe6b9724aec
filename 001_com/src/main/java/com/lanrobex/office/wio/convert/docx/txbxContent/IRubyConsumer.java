package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.opc.wml.CT_Ruby;

/**
 * Takes the ruby (phonetic guide) elements that a run reads (moved out of RubyHandler, which the run handler names in its class
 * header while RubyHandler reaches back to it).
 */
public interface IRubyConsumer {
	public void addRuby(CT_Ruby ruby);
}
