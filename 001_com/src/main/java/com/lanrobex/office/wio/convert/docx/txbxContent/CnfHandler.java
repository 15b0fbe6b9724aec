/*
 * Fills a CT_Cnf from the attributes of one "cnfStyle" element and passes it to the parent
 * consumer through addCnfSytle as soon as the start tag is read. The val attribute and twelve more
 * attributes are each copied as plain strings only when present. Absent ones keep the new object's
 * initial values, and no value is checked or parsed here.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Cnf;

import org.xml.sax.Attributes;

public class CnfHandler extends OOXMLFixedTagAttrOnlyHandler {

	/**
	 * Implemented by the element that contains cnfStyle; it receives the object during
	 * StartParsingTag, before any later sibling is parsed.
	 */
	public interface ICnfConsumer {
		public void addCnfSytle(CT_Cnf cnfStyle);
	}
	
	/**
	 * One instance per handler, built in the constructor with its tag name already set, so the
	 * consumer gets an object tagged cnfStyle even when the element carries no attributes.
	 */
	private CT_Cnf cnfStyle;
	private ICnfConsumer parentConsumer;
	
	public CnfHandler(ICnfConsumer parentConsumer) {
		super("cnfStyle");
		this.parentConsumer = parentConsumer;
		cnfStyle = new CT_Cnf();
		cnfStyle.setTagName("cnfStyle");
	}
	
    @Override
    public void StartParsingTag(String name, Attributes attributes, OOXMLParser parser) throws OOXMLException {
        // The base class runs first; if it throws an OOXMLException, no attributes are copied and
        // the consumer is never called.
        super.StartParsingTag(name, attributes, parser);
        // SAX getValue matches the qualified name as written, so each key is this prefix plus the
        // local name; for example, firstRow is looked up as prefix + "firstRow", and an attribute
        // under another prefix is not found.
        String prefix = parser.GetNameSpaceByID(-1).getPrefix();
        String attribute_val = attributes.getValue(prefix + "val");
        if (attribute_val != null) {
        	cnfStyle.val = attribute_val;
        }
        String attribute_firstRow = attributes.getValue(prefix + "firstRow");
        if (attribute_firstRow != null) {
        	cnfStyle.firstRow = attribute_firstRow;
        }
        String attribute_lastRow = attributes.getValue(prefix + "lastRow");
        if (attribute_lastRow != null) {
        	cnfStyle.lastRow = attribute_lastRow;
        }
        String attribute_firstColumn = attributes.getValue(prefix + "firstColumn");
        if (attribute_firstColumn != null) {
        	cnfStyle.firstColumn = attribute_firstColumn;
        }
        String attribute_lastColumn = attributes.getValue(prefix + "lastColumn");
        if (attribute_lastColumn != null) {
        	cnfStyle.lastColumn = attribute_lastColumn;
        }
        String attribute_oddVBand = attributes.getValue(prefix + "oddVBand");
        if (attribute_oddVBand != null) {
        	cnfStyle.oddVBand = attribute_oddVBand;
        }
        String attribute_evenVBand = attributes.getValue(prefix + "evenVBand");
        if (attribute_evenVBand != null) {
        	cnfStyle.evenVBand = attribute_evenVBand;
        }
        String attribute_oddHBand = attributes.getValue(prefix + "oddHBand");
        if (attribute_oddHBand != null) {
        	cnfStyle.oddHBand = attribute_oddHBand;
        }
        String attribute_evenHBand = attributes.getValue(prefix + "evenHBand");
        if (attribute_evenHBand != null) {
        	cnfStyle.evenHBand = attribute_evenHBand;
        }
        String attribute_firstRowFirstColumn = attributes.getValue(prefix + "firstRowFirstColumn");
        if (attribute_firstRowFirstColumn != null) {
        	cnfStyle.firstRowFirstColumn = attribute_firstRowFirstColumn;
        }
        String attribute_firstRowLastColumn = attributes.getValue(prefix + "firstRowLastColumn");
        if (attribute_firstRowLastColumn != null) {
        	cnfStyle.firstRowLastColumn = attribute_firstRowLastColumn;
        }
        String attribute_lastRowFirstColumn = attributes.getValue(prefix + "lastRowFirstColumn");
        if (attribute_lastRowFirstColumn != null) {
        	cnfStyle.lastRowFirstColumn = attribute_lastRowFirstColumn;
        }
        String attribute_lastRowLastColumn = attributes.getValue(prefix + "lastRowLastColumn");
        if (attribute_lastRowLastColumn != null) {
        	cnfStyle.lastRowLastColumn = attribute_lastRowLastColumn;
        }
        // Called only after all thirteen lookups, so the consumer sees every attribute present on
        // the element.
        parentConsumer.addCnfSytle(cnfStyle);
    }
}
