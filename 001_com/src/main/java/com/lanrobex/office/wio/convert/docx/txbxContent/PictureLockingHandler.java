/*
 * Reads the lock flags of a picLocks element into a CT_PictureLocking and hands it to the parent
 * IPictureLockingConsumer when the closing tag is reached. Each of the eleven flags is copied as a
 * raw string only when present. Every child element is sent to the parser as unknown, so only the
 * element's own attributes are kept.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_PictureLocking;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PictureLockingHandler extends OOXMLFixedTagWithChildrenHandler {

    private IPictureLockingConsumer parentConsumer;
    private CT_PictureLocking picLocks;

    public PictureLockingHandler(IPictureLockingConsumer consumer){
        // The element is bound to namespace id -1002. That id is passed on to the base class,
        // which handles matching on the tag name "picLocks".
        super(-1002, "picLocks");
        this.parentConsumer=consumer;
        this.picLocks=new CT_PictureLocking();
        this.picLocks.setTagName("picLocks");
    }

    public interface IPictureLockingConsumer {
        public void addPictureLocking(CT_PictureLocking picLocks);
    }       

    /**
     * The parent receives the object at tag end, not at tag start, even though the handler keeps
     * nothing from the children.
     */
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);
        this.parentConsumer.addPictureLocking(this.picLocks);
    }

    public void StartParsingTag(String tagName, Attributes attributes, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(tagName, attributes, parser);
        // These lookups use bare local names with no prefix. SAX getValue(String) then matches
        // only attributes written without a prefix. Any flag that is absent keeps the default set
        // by CT_PictureLocking.
        String value = attributes.getValue("noGrp");
        if(value!=null){
            this.picLocks.noGrp=value;
        }
        value = attributes.getValue("noSelect");
        if(value!=null){
            this.picLocks.noSelect=value;
        }
        value = attributes.getValue("noRot");
        if(value!=null){
            this.picLocks.noRot=value;
        }
        value = attributes.getValue("noChangeAspect");
        if(value!=null){
            this.picLocks.noChangeAspect=value;
        }
        value = attributes.getValue("noMove");
        if(value!=null){
            this.picLocks.noMove=value;
        }
        value = attributes.getValue("noResize");
        if(value!=null){
            this.picLocks.noResize=value;
        }
        value = attributes.getValue("noEditPoints");
        if(value!=null){
            this.picLocks.noEditPoints=value;
        }
        value = attributes.getValue("noAdjustHandles");
        if(value!=null){
            this.picLocks.noAdjustHandles=value;
        }
        value = attributes.getValue("noChangeArrowheads");
        if(value!=null){
            this.picLocks.noChangeArrowheads=value;
        }
        value = attributes.getValue("noChangeShapeType");
        if(value!=null){
            this.picLocks.noChangeShapeType=value;
        }
        value = attributes.getValue("noCrop");
        if(value!=null){
            this.picLocks.noCrop=value;
        }
    }

    /**
     * Every nested element is treated as unknown, so no child content is kept in picLocks.
     */
    public void handleStartElement(OOXMLParser parser, String name, Attributes atts) throws SAXException {
        parser.StartUnknownTag();
    }
}
