/*
 * Reads the d and sp attributes of a childless ds element into a CT_DashStop and passes it
 * straight to the consumer interface declared here.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_DashStop;

import org.xml.sax.Attributes;

public class DashStopHandler extends OOXMLFixedTagAttrOnlyHandler {

    private IDashStopConsumer parentConsumer;
    private CT_DashStop ds;

    public DashStopHandler(final IDashStopConsumer parentConsumer) {
        super(-1000, "ds"); //$NON-NLS-1$
        this.parentConsumer = parentConsumer;
        this.ds = new CT_DashStop();
        this.ds.setTagName("ds");
    }


    public void StartParsingTag(final String name, final Attributes attributes, final OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(name, attributes, parser);

        String value;

        // Unlike the customXml handlers, both attributes are looked up by their bare names with no
        // namespace prefix.
        value = attributes.getValue("d");
        if (value != null) {
            this.ds.d = value;
        }

        value = attributes.getValue("sp");
        if (value != null) {
            this.ds.sp = value;
        }

        // Because the element is attribute-only, the result is delivered at the start tag instead
        // of waiting for an end-tag callback.
        this.parentConsumer.addDashStop(this.ds);
    }

    public static interface IDashStopConsumer {
        void addDashStop(CT_DashStop ds);
    }
}
