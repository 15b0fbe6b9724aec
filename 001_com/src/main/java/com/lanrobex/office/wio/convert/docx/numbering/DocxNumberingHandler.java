/*
 * Root handler for the numbering part's w:numbering element. It sends w:abstractNum and w:num
 * children, matched in the main namespace (ID -1), to their own handlers, and both handlers share
 * the same document.
 */
package com.lanrobex.office.wio.convert.docx.numbering;

import com.lanrobex.office.OOXML.OOXMLChoiceHandler;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;

import java.util.HashMap;

public class DocxNumberingHandler extends OOXMLChoiceHandler {

	public DocxNumberingHandler(IDocxDocument docx) {
		super("numbering");
		
		HashMap<String, OOXMLTagHandler> handlers = new HashMap<String, OOXMLTagHandler>();
		// w:abstractNum
		handlers.put("abstractNum", new DocxAbstractNumHandler(docx));
		// w:num
		handlers.put("num", new DocxNumHandler(docx));
		
		this._map.put(Integer.valueOf(-1), handlers);
	}

}
