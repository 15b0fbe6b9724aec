/*
 * Parses a full "sectPr" element into a CT_SectPr. Attribute reading and child dispatch mirror
 * SectPrBaseHandler, with one extra child, "sectPrChange", which is parsed by SectPrChangeHandler
 * and itself contains a SectPrBaseHandler. That inner handler has no sectPrChange branch, so the
 * nesting ends there. Every child handler reports back through an add callback that appends to
 * sectPr, and the object is given to the parent consumer when the element ends.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Columns;
import com.lanrobex.office.opc.wml.CT_DocGrid;
import com.lanrobex.office.opc.wml.CT_EdnProps;
import com.lanrobex.office.opc.wml.CT_FtnProps;
import com.lanrobex.office.opc.wml.CT_HdrFtrRef;
import com.lanrobex.office.opc.wml.CT_LineNumber;
import com.lanrobex.office.opc.wml.CT_OnOff;
import com.lanrobex.office.opc.wml.CT_PageBorders;
import com.lanrobex.office.opc.wml.CT_PageMar;
import com.lanrobex.office.opc.wml.CT_PageNumber;
import com.lanrobex.office.opc.wml.CT_PageSz;
import com.lanrobex.office.opc.wml.CT_PaperSource;
import com.lanrobex.office.opc.wml.CT_Rel;
import com.lanrobex.office.opc.wml.CT_SectPr;
import com.lanrobex.office.opc.wml.CT_SectPrChange;
import com.lanrobex.office.opc.wml.CT_SectType;
import com.lanrobex.office.opc.wml.CT_TextDirection;
import com.lanrobex.office.opc.wml.CT_VerticalJc;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Acts as consumer for all seventeen kinds of child handler, and each callback only appends, so
 * sectPr's members follow document order and every repeat is kept.
 */
public class SectPrHandler extends OOXMLFixedTagWithChildrenHandler implements
        HdrFtrRefHandler.IHdrFtrRefConsumer,
        FtnPropsHandler.IFtnPropsConsumer,
        EdnPropsHandler.IEdnPropsConsumer,
        SectTypeHandler.ISectTypeConsumer,
        PageSzHandler.IPageSzConsumer,
        PageMarHandler.IPageMarConsumer,
        PaperSourceHandler.IPaperSourceConsumer,
        PageBordersHandler.IPageBordersConsumer,
        LineNumberHandler.ILineNumberConsumer,
        PageNumberHandler.IPageNumberConsumer,
        ColumnsHandler.IColumnsConsumer,
        OnOffHandler.IOnOffConsumer,
        VerticalJcHandler.IVerticalJcConsumer,
        TextDirectionHandler.ITextDirectionConsumer,
        RelHandler.IRelConsumer,
        DocGridHandler.IDocGridConsumer,
        SectPrChangeHandler.ISectPrChangeConsumer {

    /**
     * Interface that parent handlers implement to receive the finished section, called from
     * OnTagEnd.
     */
    public interface ISectPrConsumer {
        public void addSectPr(CT_SectPr sectPr);
    }

    private ISectPrConsumer parentConsumer;
    /**
     * Created in the constructor and filled in place by StartParsingTag and the add callbacks
     * before OnTagEnd publishes it.
     */
    private CT_SectPr sectPr;

    public SectPrHandler(ISectPrConsumer parentConsumer) {
        super("sectPr");
        this.parentConsumer = parentConsumer;
        sectPr = new CT_SectPr();
        sectPr.setTagName("sectPr");
    }

    @Override
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        // Calls super before publishing so the base end-of-tag handling completes first; child
        // elements close before this one, so their results, including any sectPrChange, are
        // already appended.
        super.OnTagEnd(parser);
        parentConsumer.addSectPr(sectPr);
    }

    @Override
    public void StartParsingTag(String tagName, Attributes attributes, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(tagName, attributes, parser);
        // Prefix of the namespace the parser returns for id -1; attribute names are looked up as
        // that prefix followed directly by the local name, for example "w:" plus "rsidSect".
        String pref = parser.GetNameSpaceByID(-1).getPrefix();
        String value;

        // Absent rsid attributes leave the fields untouched, so a bare sectPr element yields an
        // object whose only content comes from its children.
        value = attributes.getValue(pref + "rsidRPr");
        if (value != null)
            sectPr.rsidRPr = value;
        value = attributes.getValue(pref + "rsidDel");
        if (value != null)
            sectPr.rsidDel = value;
        value = attributes.getValue(pref + "rsidR");
        if (value != null)
            sectPr.rsidR = value;
        value = attributes.getValue(pref + "rsidSect");
        if (value != null)
            sectPr.rsidSect = value;
    }

    @Override
    public void handleStartElement(OOXMLParser parser, String uri, Attributes attributes) throws SAXException {
        // Dispatch uses the local name; each branch builds a fresh handler for every occurrence,
        // so two pgSz children give two CT_PageSz members.
        String tagName = StripTagName(uri, parser);
        if ("headerReference".equals(tagName)) {
            // Header and footer references share HdrFtrRefHandler and the addHdrFtrRef callback,
            // told apart only by the name handed to the handler's constructor.
            StartAndPushHandler(new HdrFtrRefHandler(this, "headerReference"), parser, uri, attributes);
        } else if ("footerReference".equals(tagName)) {
            StartAndPushHandler(new HdrFtrRefHandler(this, "footerReference"), parser, uri, attributes);
        } else if ("footnotePr".equals(tagName)) {
            StartAndPushHandler(new FtnPropsHandler(this), parser, uri, attributes);
        } else if ("endnotePr".equals(tagName)) {
            StartAndPushHandler(new EdnPropsHandler(this), parser, uri, attributes);
        } else if ("type".equals(tagName)) {
            StartAndPushHandler(new SectTypeHandler(this), parser, uri, attributes);
        } else if ("pgSz".equals(tagName)) {
            StartAndPushHandler(new PageSzHandler(this), parser, uri, attributes);
        } else if ("pgMar".equals(tagName)) {
            StartAndPushHandler(new PageMarHandler(this), parser, uri, attributes);
        } else if ("paperSrc".equals(tagName)) {
            StartAndPushHandler(new PaperSourceHandler(this), parser, uri, attributes);
        } else if ("pgBorders".equals(tagName)) {
            StartAndPushHandler(new PageBordersHandler(this), parser, uri, attributes);
        } else if ("lnNumType".equals(tagName)) {
            StartAndPushHandler(new LineNumberHandler(this), parser, uri, attributes);
        } else if ("pgNumType".equals(tagName)) {
            StartAndPushHandler(new PageNumberHandler(this), parser, uri, attributes);
        } else if ("cols".equals(tagName)) {
            StartAndPushHandler(new ColumnsHandler(this), parser, uri, attributes);
        } else if ("formProt".equals(tagName)) {
            // The five on/off children (formProt, noEndnote, titlePg, bidi, rtlGutter) share
            // OnOffHandler and return through addOnOff.
            StartAndPushHandler(new OnOffHandler(this, "formProt"), parser, uri, attributes);
        } else if ("vAlign".equals(tagName)) {
            StartAndPushHandler(new VerticalJcHandler(this), parser, uri, attributes);
        } else if ("noEndnote".equals(tagName)) {
            StartAndPushHandler(new OnOffHandler(this, "noEndnote"), parser, uri, attributes);
        } else if ("titlePg".equals(tagName)) {
            StartAndPushHandler(new OnOffHandler(this, "titlePg"), parser, uri, attributes);
        } else if ("textDirection".equals(tagName)) {
            StartAndPushHandler(new TextDirectionHandler(this), parser, uri, attributes);
        } else if ("bidi".equals(tagName)) {
            StartAndPushHandler(new OnOffHandler(this, "bidi"), parser, uri, attributes);
        } else if ("rtlGutter".equals(tagName)) {
            StartAndPushHandler(new OnOffHandler(this, "rtlGutter"), parser, uri, attributes);
        } else if ("docGrid".equals(tagName)) {
            StartAndPushHandler(new DocGridHandler(this), parser, uri, attributes);
        } else if ("printerSettings".equals(tagName)) {
            StartAndPushHandler(new RelHandler(this, "printerSettings"), parser, uri, attributes);
        } else if ("sectPrChange".equals(tagName)) {
            // The revision record's handler gets this object as its consumer, so its result comes
            // back through addSectPrChange and is appended like any other child.
            StartAndPushHandler(new SectPrChangeHandler(this), parser, uri, attributes);
        } else {
            // Unlisted children go to the parser's unknown-tag path and never reach sectPr.
            parser.StartUnknownTag();
        }
    }

    @Override
    public void addHdrFtrRef(CT_HdrFtrRef hdrFtrRef) {
        // Appending rather than assigning means that repeated references are all kept, in order.
        sectPr.appendMember(hdrFtrRef);
    }

    @Override
    public void addFootnotePr(CT_FtnProps footnotePr) {
        sectPr.appendMember(footnotePr);
    }

    @Override
    public void addEndnotePr(CT_EdnProps endnotePr) {
        sectPr.appendMember(endnotePr);
    }

    @Override
    public void addType(CT_SectType type) {
        sectPr.appendMember(type);
    }

    @Override
    public void addPageSz(CT_PageSz pgSz) {
        sectPr.appendMember(pgSz);
    }

    @Override
    public void addPageMar(CT_PageMar pgMar) {
        sectPr.appendMember(pgMar);
    }

    @Override
    public void addPaperSource(CT_PaperSource paperSrc) {
        sectPr.appendMember(paperSrc);
    }

    @Override
    public void addPageBorders(CT_PageBorders pgBorders) {
        sectPr.appendMember(pgBorders);
    }

    @Override
    public void addLnNumType(CT_LineNumber lnNumType) {
        sectPr.appendMember(lnNumType);
    }

    @Override
    public void addPgNumType(CT_PageNumber pgNumType) {
        sectPr.appendMember(pgNumType);
    }

    @Override
    public void addCols(CT_Columns cols) {
        sectPr.appendMember(cols);
    }

    @Override
    public void addOnOff(CT_OnOff onOff) {
        // All five flags land here with no check for repeats; a flag given twice is appended
        // twice.
        sectPr.appendMember(onOff);
    }

    @Override
    public void addVerticalJc(CT_VerticalJc vAlign) {
        sectPr.appendMember(vAlign);
    }

    @Override
    public void addTextDirection(CT_TextDirection textDirection) {
        sectPr.appendMember(textDirection);

    }

    @Override
    public void addDocGrid(CT_DocGrid docGrid) {
        sectPr.appendMember(docGrid);
    }

    @Override
    public void addRel(CT_Rel printerSettings) {
        sectPr.appendMember(printerSettings);
    }

    @Override
    public void addSectPrChange(CT_SectPrChange sectPrChange) {
        // The change record carries its own CT_SectPrBase, so sectPr ends up holding its direct
        // members plus a nested section object inside this change record.
        sectPr.appendMember(sectPrChange);
    }
}
