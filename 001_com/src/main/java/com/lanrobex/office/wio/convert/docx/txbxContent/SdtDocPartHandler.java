/*
 * Builds a CT_SdtDocPart from a doc part element whose tag name the caller chooses; SdtPrHandler
 * uses it for both docPartObj and docPartList. Each recognized child is parsed by a pushed
 * StringHandler or OnOffHandler, which calls back into addString or addOnOff. Both callbacks
 * append to the same object. The parent receives that object only in OnTagEnd, after the children
 * have been added.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_OnOff;
import com.lanrobex.office.opc.wml.CT_SdtDocPart;
import com.lanrobex.office.opc.wml.CT_String;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SdtDocPartHandler extends OOXMLFixedTagWithChildrenHandler  implements StringHandler.IStringConsumer, OnOffHandler.IOnOffConsumer{
	private ISdtDocPartConsumer parentConsumer;
	private CT_SdtDocPart sdtDocPart;
    public SdtDocPartHandler(ISdtDocPartConsumer parent, String tagName) {
        super(tagName);
        parentConsumer = parent;
        sdtDocPart = new CT_SdtDocPart();
        sdtDocPart.setTagName(tagName);
    }
    
    @Override
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);
        parentConsumer.addSdtDocPart(sdtDocPart);
    }


    @Override
    public void StartParsingTag(String localTagName, Attributes attrs,
            OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(localTagName, attrs, parser);
    }


    /**
     * docPartGallery and docPartCategory both produce a CT_String through addString, so the name
     * passed to each StringHandler is the only per-element marker this handler forwards. Other
     * children go to parser.StartUnknownTag instead of a child handler.
     */
    @Override
    public void handleStartElement(OOXMLParser parser, String localname, Attributes attrs) throws SAXException {
        String sTagName = StripTagName(localname, parser);

        if("docPartGallery".equals(sTagName)){
            StartAndPushHandler(new StringHandler(this, "docPartGallery"), parser, localname, attrs);
        } else if("docPartCategory".equals(sTagName)){
            StartAndPushHandler(new StringHandler(this, "docPartCategory"), parser, localname, attrs);
        } else if("docPartUnique".equals(sTagName)){
            StartAndPushHandler(new OnOffHandler(this, "docPartUnique"), parser, localname, attrs);
        } else {
            parser.StartUnknownTag();
        }
    }


    /**
     * Members are appended in the order their handlers report them, with no check for repeats.
     */
    @Override
    public void addString(CT_String string) {
        sdtDocPart.appendMember(string);
    }
    @Override
    public void addOnOff(CT_OnOff onOff) {
        sdtDocPart.appendMember(onOff);
    }

    
    public interface ISdtDocPartConsumer {
		public void addSdtDocPart(CT_SdtDocPart sdtDocPart);
    }
}
