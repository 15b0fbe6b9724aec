/*
 * Gathers the gridCol and tblGridChange children of a tblGrid element into one CT_TblGrid and
 * passes it upward when the element closes. Child handlers are pushed on the parser with this
 * handler as their consumer. They call back into addGridCol or addTblGridChange, which append to
 * the same grid in the order the callbacks arrive. Any other child goes to the parser's
 * unknown-tag handling and is not recorded.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_TblGrid;
import com.lanrobex.office.opc.wml.CT_TblGridChange;
import com.lanrobex.office.opc.wml.CT_TblGridCol;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <pre>
 * The tblGrid element defines the columns of this table; it collects the gridCol
 * and tblGridChange children into a CT_TblGrid.
 * </pre>
 */
public class TblGridHandler extends OOXMLFixedTagWithChildrenHandler implements
        TblGridColHandler.ITblGridColConsumer,
        TblGridChangeHandler.ITblGridChangeConsumer{

    public interface ITblGridConsumer {
        void addTblGrid(CT_TblGrid tblGrid);
    }

    private ITblGridConsumer parentConsumer;
    private CT_TblGrid tblGrid;

    public TblGridHandler(ITblGridConsumer parentConsumer) {
        super("tblGrid");
        this.parentConsumer = parentConsumer;
        tblGrid = new CT_TblGrid();
        tblGrid.setTagName("tblGrid");
    }

    @Override
    protected void OnTagEnd(OOXMLParser xmlParser) throws OOXMLException {
        // The base end handling runs first, and only then is the finished grid handed to the
        // parent, so every child already appended is included.
        super.OnTagEnd(xmlParser);
        parentConsumer.addTblGrid(tblGrid);
    }

    @Override
    public void StartParsingTag(String tagName, Attributes attris, OOXMLParser xmlParser) throws OOXMLException {
        // Only delegates to the base class; no tblGrid attributes are read.
        super.StartParsingTag(tagName, attris, xmlParser);
    }

    @Override
    public void handleStartElement(OOXMLParser parser, String uri, Attributes attris) throws SAXException {
        final String tag = StripTagName(uri, parser);
        if ("gridCol".equals(tag)) {
            StartAndPushHandler(new TblGridColHandler(this), parser, uri,
                    attris);
        } else if ("tblGridChange".equals(tag)) {
            StartAndPushHandler(new TblGridChangeHandler(this), parser, uri,
                    attris);
        } else {
            parser.StartUnknownTag();
        }
    }

    @Override
    public void addGridCol(CT_TblGridCol gridCol) {
        tblGrid.appendMember(gridCol);
    }

    @Override
    public void addTblGridChange(CT_TblGridChange tblGridChange) {
        tblGrid.appendMember(tblGridChange);
    }
}
