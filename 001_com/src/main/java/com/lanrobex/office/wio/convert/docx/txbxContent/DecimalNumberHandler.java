/*
 * Turns an attribute-only element, whose name the caller chooses, into a CT_DecimalNumber that
 * carries its val attribute. The result is passed to the parent consumer while the start tag is
 * parsed.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_DecimalNumber;

import org.xml.sax.Attributes;

public class DecimalNumberHandler extends OOXMLFixedTagAttrOnlyHandler {

    public interface IDecimalNumberConsumer {
        public void addDecimalNumber(CT_DecimalNumber decimalNumber);
    }

    private IDecimalNumberConsumer parentConsumer;
    private CT_DecimalNumber decimalNumber;


    /**
     * One class serves several elements: tagName sets both the tag to match and the tag name
     * stored on the result.
     */
    public DecimalNumberHandler(IDecimalNumberConsumer parentConsumer, String tagName) {
        super(tagName);
        this.parentConsumer = parentConsumer;
        decimalNumber = new CT_DecimalNumber();
        decimalNumber.setTagName(tagName);
    }

    @Override
    public void StartParsingTag(final String element, Attributes attributes, OOXMLParser parser)
            throws OOXMLException {
        super.StartParsingTag(element, attributes, parser);

        String temp;

        String pref = parser.GetNameSpaceByID(-1).getPrefix();


        temp = attributes.getValue(pref + "val");
        if (temp != null) {
            // val is kept as the raw string, with no conversion to a number. If the attribute is
            // absent, the field keeps its initial value.
            decimalNumber.val = temp;
        }




        parentConsumer.addDecimalNumber(decimalNumber);
    }

}
