/*
 * Dispatches a fill choice element to one of six fill handlers, all feeding the same consumer. The
 * table is keyed first by namespace id and then by local element name, so only these six names
 * under that namespace have a handler here.
 */
package com.lanrobex.office.OOXML.DrawML.theme;

import com.lanrobex.office.OOXML.DrawML.handlers.shapeFills.IFillChoiceConsumer;
import com.lanrobex.office.OOXML.DrawML.handlers.shapeFills.SpprBlipFillHandler;
import com.lanrobex.office.OOXML.DrawML.handlers.shapeFills.SpprGradFillHandler;
import com.lanrobex.office.OOXML.DrawML.handlers.shapeFills.SpprGroupFillHandler;
import com.lanrobex.office.OOXML.DrawML.handlers.shapeFills.SpprNoFillHandler;
import com.lanrobex.office.OOXML.DrawML.handlers.shapeFills.SpprPatternFillHandler;
import com.lanrobex.office.OOXML.DrawML.handlers.shapeFills.SpprSolidFillHandler;
import com.lanrobex.office.OOXML.OOXMLChoiceHandler;
import com.lanrobex.office.OOXML.OOXMLTagHandler;

import java.util.HashMap;

public class FillHandler extends OOXMLChoiceHandler {

	public FillHandler(IFillChoiceConsumer consumer) {
		super(null);

		// One handler instance per name, created here and kept in the map for the life of this
		// FillHandler; the consumer decides where each resulting FillProperties goes, such as the
		// fill or background fill list.
		HashMap<String, OOXMLTagHandler> childMap = new HashMap<String, OOXMLTagHandler>();
		childMap.put("noFill", new SpprNoFillHandler(consumer));
		childMap.put("solidFill", new SpprSolidFillHandler(consumer));
		childMap.put("gradFill", new SpprGradFillHandler(consumer));
		childMap.put("blipFill", new SpprBlipFillHandler(consumer));
		childMap.put("pattFill", new SpprPatternFillHandler(consumer));
		childMap.put("grpFill", new SpprGroupFillHandler(consumer));

		// -1000 is the DrawingML namespace id
		_map.put(-1000, childMap);
	}

}
