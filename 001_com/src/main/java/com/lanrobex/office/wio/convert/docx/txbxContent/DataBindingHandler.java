/*
 * Reads the three attributes of a dataBinding element into a new CT_DataBinding. It hands the
 * result to the parent consumer as soon as the start tag is parsed, because the element takes no
 * children.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_DataBinding;

import org.xml.sax.Attributes;

public class DataBindingHandler extends OOXMLFixedTagAttrOnlyHandler {

    public interface IDataBindingConsumer {
        public void addDataBinding(CT_DataBinding dataBinding);
    }

    private IDataBindingConsumer parentConsumer;
    private CT_DataBinding dataBinding;


    public DataBindingHandler(IDataBindingConsumer parentConsumer) {
        super("dataBinding");
        this.parentConsumer = parentConsumer;
        dataBinding = new CT_DataBinding();
        dataBinding.setTagName("dataBinding");
    }

    @Override
    public void StartParsingTag(final String element, Attributes attributes, OOXMLParser parser)
            throws OOXMLException {
        super.StartParsingTag(element, attributes, parser);

        String temp;

        // Attribute names are looked up with the prefix of the namespace mapped to id -1 put in
        // front, so the same attribute under another prefix is not found.
        String pref = parser.GetNameSpaceByID(-1).getPrefix();


        temp = attributes.getValue(pref + "prefixMappings");
        if (temp != null) {
            // When an attribute is absent, its field keeps whatever CT_DataBinding set at
            // construction; values present are stored as the raw string.
            dataBinding.prefixMappings = temp;
        }




        temp = attributes.getValue(pref + "xpath");
        if (temp != null) {
            dataBinding.xpath = temp;
        }




        temp = attributes.getValue(pref + "storeItemID");
        if (temp != null) {
            dataBinding.storeItemID = temp;
        }




        // The object is handed over from StartParsingTag rather than at the end tag, with all
        // three attributes already read.
        parentConsumer.addDataBinding(dataBinding);
    }

}
