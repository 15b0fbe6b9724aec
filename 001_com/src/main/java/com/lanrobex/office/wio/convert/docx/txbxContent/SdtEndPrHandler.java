/*
 * Builds the CT_SdtEndPr for an sdtEndPr element. Each rPr child is parsed by its own RPrHandler,
 * which reports back through addRPr. OnTagEnd passes the filled object to the parent consumer
 * after the children have been appended.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_RPr;
import com.lanrobex.office.opc.wml.CT_SdtEndPr;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SdtEndPrHandler extends OOXMLFixedTagWithChildrenHandler  implements RPrHandler.IRPrConsumer{
	private ISdtEndPrConsumer parentConsumer;
	private CT_SdtEndPr sdtEndPr;
    public SdtEndPrHandler(ISdtEndPrConsumer parent) {
        super("sdtEndPr");
        parentConsumer = parent;
        sdtEndPr = new CT_SdtEndPr();
        sdtEndPr.setTagName("sdtEndPr");
    }
    
    @Override
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);
        parentConsumer.addSdtEndPr(sdtEndPr);
    }


    /**
     * Only calls the base method; no attributes of sdtEndPr are read here.
     */
    @Override
    public void StartParsingTag(String localTagName, Attributes attrs,
            OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(localTagName, attrs, parser);
    }


    /**
     * Only rPr is recognized, and a second rPr is appended as a further member rather than
     * replacing the first. Other tags go to parser.StartUnknownTag.
     */
    @Override
    public void handleStartElement(OOXMLParser parser, String localname, Attributes attrs) throws SAXException {
        String sTagName = StripTagName(localname, parser);
        if("rPr".equals(sTagName)){
            StartAndPushHandler(new RPrHandler(this), parser, localname, attrs);
        } else {
            parser.StartUnknownTag();
        }
    }


    @Override
    public void addRPr(CT_RPr rPr) {
        sdtEndPr.appendMember(rPr);
    }


    public interface ISdtEndPrConsumer {
		public void addSdtEndPr(CT_SdtEndPr sdtEndPr);
    }
}
