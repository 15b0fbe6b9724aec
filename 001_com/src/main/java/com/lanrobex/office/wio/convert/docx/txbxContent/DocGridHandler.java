/*
 * Reads the type, linePitch and charSpace attributes of a docGrid element into a CT_DocGrid. It
 * passes the result to the parent consumer as soon as the start tag is parsed.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_DocGrid;

import java.math.BigInteger;

import org.xml.sax.Attributes;

public class DocGridHandler extends OOXMLFixedTagAttrOnlyHandler {

    public interface IDocGridConsumer {
        public void addDocGrid(CT_DocGrid docGrid);
    }

    private IDocGridConsumer parentConsumer;
    private CT_DocGrid docGrid;


    public DocGridHandler(IDocGridConsumer parentConsumer) {
        super("docGrid");
        this.parentConsumer = parentConsumer;
        docGrid = new CT_DocGrid();
        docGrid.setTagName("docGrid");
    }

    @Override
    public void StartParsingTag(final String element, Attributes attributes, OOXMLParser parser)
            throws OOXMLException {
        super.StartParsingTag(element, attributes, parser);

        String temp;

        // Attribute names take the prefix of the namespace mapped to id -200, which is a different
        // id from the one the other attribute readers here use.
        String pref = parser.GetNameSpaceByID(-200).getPrefix();


        temp = attributes.getValue(pref + "type");
        if (temp != null) {
            docGrid.type = temp;
        }




        temp = attributes.getValue(pref + "linePitch");
        if (temp != null) {
            // The text is parsed as a long and then wrapped, so "360" becomes BigInteger 360. A
            // non-integer or out-of-range value makes Long.parseLong throw NumberFormatException,
            // and the method then never reaches the consumer call.
            docGrid.linePitch = BigInteger.valueOf(Long.parseLong(temp));
        }




        temp = attributes.getValue(pref + "charSpace");
        if (temp != null) {
            docGrid.charSpace = BigInteger.valueOf(Long.parseLong(temp));
        }




        parentConsumer.addDocGrid(docGrid);
    }

}
