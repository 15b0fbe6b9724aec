/*
 * Builds a CT_TcMar cell-margin object while a SAX-driven OOXMLParser walks a tcMar element. Each
 * recognised side child is parsed by its own pushed TblWidthHandler, which reports back through
 * addTblWidth. The finished object is handed to the parent consumer once the element closes.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_TblWidth;
import com.lanrobex.office.opc.wml.CT_TcMar;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Acts both as the handler for tcMar and as the consumer that collects the width of each margin
 * side.
 */
public class TcMarHandler extends OOXMLFixedTagWithChildrenHandler implements
        TblWidthHandler.ITblWidthConsumer {
    private ITcMarConsumer parentConsumer;
    private CT_TcMar tcMar;

    public interface ITcMarConsumer {
        void addTcMar(CT_TcMar tcMar);
    }

    public TcMarHandler(ITcMarConsumer consumer) {
        super("tcMar");
        this.parentConsumer = consumer;
        // The object is created once per handler instance, so one handler should serve a single
        // tcMar element or the sides of two elements would be gathered into one object.
        this.tcMar = new CT_TcMar();
        tcMar.setTagName("tcMar");
    }

    @Override
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);
        // Reported only at tag end, after every side child has already appended its width, so the
        // parent receives the complete margin set.
        parentConsumer.addTcMar(tcMar);
    }

    @Override
    public void StartParsingTag(String uri, Attributes attributes,
            OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(uri, attributes, parser);
    }

    @Override
    public void handleStartElement(OOXMLParser parser, String uri,
            Attributes attributes) throws SAXException {
        String localName = StripTagName(uri, parser);
        // Both the logical side names (start, end) and the physical ones (left, right) are
        // accepted, and each passes its own name to the width handler.
        if ("top".equals(localName)) {
            StartAndPushHandler(new TblWidthHandler(this, "top"), parser, uri,
                    attributes);
        } else if ("start".equals(localName)) {
            StartAndPushHandler(new TblWidthHandler(this, "start"), parser,
                    uri, attributes);
        } else if ("left".equals(localName)) {
            StartAndPushHandler(new TblWidthHandler(this, "left"), parser, uri,
                    attributes);
        } else if ("bottom".equals(localName)) {
            StartAndPushHandler(new TblWidthHandler(this, "bottom"), parser,
                    uri, attributes);
        } else if ("end".equals(localName)) {
            StartAndPushHandler(new TblWidthHandler(this, "end"), parser, uri,
                    attributes);
        } else if ("right".equals(localName)) {
            StartAndPushHandler(new TblWidthHandler(this, "right"), parser, uri,
                    attributes);
        } else {
            parser.StartUnknownTag();
        }

    }

    @Override
    public void addTblWidth(CT_TblWidth tblWidth) {
        // Sides are appended in the order their child elements finish.
        tcMar.appendMember(tblWidth);

    }
}
