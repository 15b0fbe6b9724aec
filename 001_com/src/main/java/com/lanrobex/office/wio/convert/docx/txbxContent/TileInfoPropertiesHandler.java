package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_TileInfoProperties;

import org.xml.sax.Attributes;

/**
 * Builds a CT_TileInfoProperties from a tile element in namespace -1000 (offset, scale, flip and
 * alignment of a tiled picture fill) and delivers it to the parent when the element ends.
 */
public class TileInfoPropertiesHandler extends OOXMLFixedTagAttrOnlyHandler {

	public interface ITileInfoPropertiesConsumer {
		void addTile(CT_TileInfoProperties tile);
	}

	private ITileInfoPropertiesConsumer parentConsumer;
	/**
	 * One object is made per handler instance, in the constructor. A reused handler would deliver
	 * that same object again.
	 */
	private CT_TileInfoProperties tile;

	public TileInfoPropertiesHandler(ITileInfoPropertiesConsumer parentConsumer) {
		super(-1000, "tile");
		this.parentConsumer = parentConsumer;
		tile = new CT_TileInfoProperties();
		tile.setTagName("tile");
	}

	@Override
	public void StartParsingTag(String qName, Attributes atts, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(qName, atts, parser);
		// Attributes are read by unqualified name and kept as text. An absent one sets its field
		// to null.
		tile.tx = atts.getValue("tx");
		tile.ty = atts.getValue("ty");
		tile.sx = atts.getValue("sx");
		tile.sy = atts.getValue("sy");
		tile.flip = atts.getValue("flip");
		tile.algn = atts.getValue("algn");
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// The tile goes to the parent only after the base class has finished its end handling.
		super.OnTagEnd(parser);
		parentConsumer.addTile(tile);
	}
}
