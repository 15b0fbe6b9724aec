/*
 * Parses a "sectPr" element into a CT_SectPrBase. The start tag copies four rsid attributes.
 * handleStartElement then maps each known child tag to a new child handler that has this object as
 * its consumer. Each child reports its result through one of the add callbacks, which append it to
 * sectPr in arrival order, and when the element ends the assembled object goes to the parent
 * consumer. It has no branch for "sectPrChange", so it serves as the inner section inside a
 * revision record.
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
import com.lanrobex.office.opc.wml.CT_SectPrBase;
import com.lanrobex.office.opc.wml.CT_SectType;
import com.lanrobex.office.opc.wml.CT_TextDirection;
import com.lanrobex.office.opc.wml.CT_VerticalJc;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implementing every child's consumer interface lets this one handler receive all child results;
 * every callback only appends to sectPr, so the member list follows the order the children appear
 * in the XML.
 */
public class SectPrBaseHandler extends OOXMLFixedTagWithChildrenHandler implements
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
        DocGridHandler.IDocGridConsumer {

    public interface ISectPrBaseConsumer {
        public void addSectPr(CT_SectPrBase sectPr);
    }

    private ISectPrBaseConsumer parentConsumer;
    /**
     * One object per handler instance; a parent such as SectPrChangeHandler creates a new handler
     * for each sectPr element, so two elements never share a CT_SectPrBase.
     */
    private CT_SectPrBase sectPr;

    public SectPrBaseHandler(ISectPrBaseConsumer parentConsumer) {
        super("sectPr");
        this.parentConsumer = parentConsumer;
        sectPr = new CT_SectPrBase();
        sectPr.setTagName("sectPr");
    }

    @Override
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        // super runs first so the base class finishes its end-of-tag work before the object is
        // published; nested children close before this element does, so their callbacks have
        // already appended their results.
        super.OnTagEnd(parser);
        parentConsumer.addSectPr(sectPr);
    }

    @Override
    public void StartParsingTag(String tagName, Attributes attributes, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(tagName, attributes, parser);
        // Attribute keys are built as this prefix joined directly to the local name, so a prefix
        // of "w:" looks up "w:rsidR".
        String pref = parser.GetNameSpaceByID(-1).getPrefix();
        String value;

        // Each rsid attribute is optional; when it is absent the field keeps whatever the
        // constructor's new object held.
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
        // Dispatch is on the local tag name after the namespace is stripped. The first matching
        // branch wins, and each match creates a fresh handler, so repeated children such as
        // several headerReference elements each produce their own object.
        String tagName = StripTagName(uri, parser);
        // headerReference and footerReference share HdrFtrRefHandler, told apart only by the name
        // given to its constructor; both come back through addHdrFtrRef.
        if ("headerReference".equals(tagName)) {
            StartAndPushHandler(new HdrFtrRefHandler(this, "headerReference"), parser, tagName, attributes);
        } else if ("footerReference".equals(tagName)) {
            StartAndPushHandler(new HdrFtrRefHandler(this, "footerReference"), parser, tagName, attributes);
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
            // formProt, noEndnote, titlePg, bidi and rtlGutter all use OnOffHandler with their own
            // tag name, and all return through the single addOnOff callback.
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
        } else {
            // Children not listed above get no handler and contribute nothing to sectPr.
            parser.StartUnknownTag();
        }
    }

    @Override
    public void addHdrFtrRef(CT_HdrFtrRef hdrFtrRef) {
        // Header and footer references are appended, not keyed, so several of each are kept in
        // document order.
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
        // Receives all five on/off flags; they are appended in the order they appear, and repeats
        // are not merged.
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
        // printerSettings arrives here as a CT_Rel from RelHandler.
        sectPr.appendMember(printerSettings);
    }
}
