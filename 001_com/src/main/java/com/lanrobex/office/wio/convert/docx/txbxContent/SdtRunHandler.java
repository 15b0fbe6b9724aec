/*
 * Builds a CT_SdtRun from an sdt element, with SdtContentRunHandler reading its content.
 * handleStartElement pushes SdtPrHandler, SdtEndPrHandler or SdtContentRunHandler for the matching
 * child. Each reports back through the add method of its consumer interface, and those methods
 * append to one shared sdt object that OnTagEnd passes to the parent.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_SdtContentRun;
import com.lanrobex.office.opc.wml.CT_SdtEndPr;
import com.lanrobex.office.opc.wml.CT_SdtPr;
import com.lanrobex.office.opc.wml.CT_SdtRun;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SdtRunHandler extends OOXMLFixedTagWithChildrenHandler  implements SdtPrHandler.ISdtPrConsumer, SdtEndPrHandler.ISdtEndPrConsumer, ISdtContentRunConsumer{
    private ISdtRunConsumer parentConsumer;
    private CT_SdtRun sdt;
    /**
     * Shares the sdt tag name with SdtRowHandler; the parent decides which of the two is pushed.
     */
    public SdtRunHandler(ISdtRunConsumer parent) {
        super("sdt");
        parentConsumer = parent;
        sdt = new CT_SdtRun();
        sdt.setTagName("sdt");
    }
    
    /**
     * Called when the sdt element closes, after the child handlers have reported, so the parent
     * gets a complete object.
     */
    @Override
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);
        parentConsumer.addSdt(sdt);
    }


    @Override
    public void StartParsingTag(String localTagName, Attributes attrs,
            OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(localTagName, attrs, parser);
    }


    /**
     * Unrecognized children are passed to parser.StartUnknownTag and add nothing to sdt.
     */
    @Override
    public void handleStartElement(OOXMLParser parser, String localname, Attributes attrs) throws SAXException {
        String sTagName = StripTagName(localname, parser);
        if("sdtPr".equals(sTagName)){
            StartAndPushHandler(new SdtPrHandler(this), parser, localname, attrs);
        } else if("sdtEndPr".equals(sTagName)){
            StartAndPushHandler(new SdtEndPrHandler(this), parser, localname, attrs);
        } else if("sdtContent".equals(sTagName)){
            StartAndPushHandler(new SdtContentRunHandler(this), parser, localname, attrs);
        } else {
            parser.StartUnknownTag();
        }
    }


    @Override
    public void addSdtPr(CT_SdtPr sdtPr) {
        sdt.appendMember(sdtPr);
    }

    @Override
    public void addSdtEndPr(CT_SdtEndPr sdtEndPr) {
        sdt.appendMember(sdtEndPr);
    }

    @Override
    public void addSdtContent(CT_SdtContentRun sdtContentRun) {
        sdt.appendMember(sdtContentRun);
    }

    public interface ISdtRunConsumer {
    	public void addSdt(CT_SdtRun sdtRun);
    }
}
