/*
 * Builds a CT_SdtRow from an sdt element whose content is read by SdtContentRowHandler. Child
 * sdtPr, sdtEndPr and sdtContent elements each get their own pushed handler, which calls back into
 * addSdtPr, addSdtEndPr or addSdtContent. All three append to the same sdt object, and OnTagEnd
 * passes it to the parent once the element closes.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_SdtContentRow;
import com.lanrobex.office.opc.wml.CT_SdtEndPr;
import com.lanrobex.office.opc.wml.CT_SdtPr;
import com.lanrobex.office.opc.wml.CT_SdtRow;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SdtRowHandler extends OOXMLFixedTagWithChildrenHandler  implements SdtPrHandler.ISdtPrConsumer, SdtEndPrHandler.ISdtEndPrConsumer, ISdtContentRowConsumer{
    private ISdtRowConsumer parentConsumer;
    private CT_SdtRow sdt;
    /**
     * The tag name is sdt, the same one SdtRunHandler uses. Which of the two handlers is pushed
     * for an sdt element is decided by the parent, not here.
     */
    public SdtRowHandler(ISdtRowConsumer parent) {
        super("sdt");
        parentConsumer = parent;
        sdt = new CT_SdtRow();
        sdt.setTagName("sdt");
    }
    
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
     * Members are appended in the order they are reported, so an sdt with sdtPr and then
     * sdtContent yields those two members in that order. Other children go to
     * parser.StartUnknownTag.
     */
    @Override
    public void handleStartElement(OOXMLParser parser, String localname, Attributes attrs) throws SAXException {
        String sTagName = StripTagName(localname, parser);
        if("sdtPr".equals(sTagName)){
            StartAndPushHandler(new SdtPrHandler(this), parser, localname, attrs);
        } else if("sdtEndPr".equals(sTagName)){
            StartAndPushHandler(new SdtEndPrHandler(this), parser, localname, attrs);
        } else if("sdtContent".equals(sTagName)){
            StartAndPushHandler(new SdtContentRowHandler(this), parser, localname, attrs);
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
    public void addSdtContent(CT_SdtContentRow sdtContent) {
        sdt.appendMember(sdtContent);
    }

    public interface ISdtRowConsumer {
    	public void addSdt(CT_SdtRow sdtRow);
    }
}
