/*
 * Builds a CT_DashStopList for a custDash element while a drawing is parsed. Each ds child gets
 * its own DashStopHandler with this object as its consumer, and that handler returns the finished
 * stop through addDashStop. When the custDash element closes, the collected list goes to the
 * parent consumer.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_DashStop;
import com.lanrobex.office.opc.dml.CT_DashStopList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DashStopListHandler extends OOXMLFixedTagWithChildrenHandler implements DashStopHandler.IDashStopConsumer {

    public interface IDashStopListConsumer {
        public void addDashStopList(CT_DashStopList dashStopList);
    }

    private IDashStopListConsumer parentConsumer;
    private CT_DashStopList custDash;


    public DashStopListHandler(IDashStopListConsumer parentConsumer) {
        // The tag is matched in the namespace the parser maps to id -1000, the same id used below
        // to strip child names.
        super(-1000, "custDash");
        this.parentConsumer = parentConsumer;
        custDash = new CT_DashStopList();
        custDash.setTagName("custDash");
    }

    @Override
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);
        // Runs only after super.OnTagEnd, so the parent receives the list after every ds child has
        // been appended.
        parentConsumer.addDashStopList(custDash);
    }

    @Override
    public void handleStartElement(final OOXMLParser parser, final String element, Attributes attributes)
            throws SAXException {


        final String tagName = StripTagName(element, parser.GetNameSpaceByID(-1000));




        if ("ds".equals(tagName)) {
            StartAndPushHandler(new DashStopHandler(this), parser, element, attributes);
        } else {
            // Any child other than ds is passed to StartUnknownTag and adds nothing to the list.
            parser.StartUnknownTag();
        }
    }

    @Override
    public void addDashStop(CT_DashStop ds) {
        // Stops are appended in the order their handlers return them.
        custDash.appendMember(ds);
    }
}
