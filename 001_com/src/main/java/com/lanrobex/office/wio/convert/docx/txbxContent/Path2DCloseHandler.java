/*
 * Records a close command, which carries no attributes or children, and passes it to the parent
 * consumer as soon as the tag opens.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_Path2DClose;

import org.xml.sax.Attributes;

public class Path2DCloseHandler extends
        OOXMLFixedTagAttrOnlyHandler {
    // ~ Instance fields

    private IPath2DCloseConsumer parentConsumer;
    private CT_Path2DClose close;

    // ~ Constructors
    public Path2DCloseHandler(IPath2DCloseConsumer parentConsumer) {
        super(-1000, "close");
        this.parentConsumer = parentConsumer;
        // Each handler has one object, and Path2DHandler makes a new handler per close tag, so
        // each close in a path gets its own instance.
        this.close = new CT_Path2DClose();
        this.close.setTagName("close");
    }

    // ~ Methods
    @Override
    public void StartParsingTag(String sTagName, Attributes tagAttrs,
            OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(sTagName, tagAttrs, parser);
        // Called at tag start because nothing inside the tag is read.
        this.parentConsumer.addPath2DClose(this.close);
    }

    // ~ Inner Interfaces
    public interface IPath2DCloseConsumer {
        void addPath2DClose(CT_Path2DClose close);
    }
}
