/*
 * Builds a CT_CustomXmlRun from a run-level customXml element during event-driven parsing of the
 * document. StartParsingTag records the uri and element attributes. handleStartElement then picks
 * a dedicated handler for each known child, and that handler reports back through one of the add
 * methods here. Each add method appends its result to the single customXml object, so all child
 * results end up in one member sequence. OnTagEnd passes the finished object to the consumer
 * supplied at construction, and nested customXml elements repeat the cycle with this handler as
 * their parent.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.officeDocument.math.CT_OMath;
import com.lanrobex.office.opc.officeDocument.math.CT_OMathPara;
import com.lanrobex.office.opc.wml.CT_BdoContentRun;
import com.lanrobex.office.opc.wml.CT_Bookmark;
import com.lanrobex.office.opc.wml.CT_CustomXmlPr;
import com.lanrobex.office.opc.wml.CT_CustomXmlRun;
import com.lanrobex.office.opc.wml.CT_DirContentRun;
import com.lanrobex.office.opc.wml.CT_Hyperlink;
import com.lanrobex.office.opc.wml.CT_Markup;
import com.lanrobex.office.opc.wml.CT_MarkupRange;
import com.lanrobex.office.opc.wml.CT_MoveBookmark;
import com.lanrobex.office.opc.wml.CT_Perm;
import com.lanrobex.office.opc.wml.CT_PermStart;
import com.lanrobex.office.opc.wml.CT_ProofErr;
import com.lanrobex.office.opc.wml.CT_R;
import com.lanrobex.office.opc.wml.CT_Rel;
import com.lanrobex.office.opc.wml.CT_RunTrackChange;
import com.lanrobex.office.opc.wml.CT_SdtRun;
import com.lanrobex.office.opc.wml.CT_SimpleField;
import com.lanrobex.office.opc.wml.CT_SmartTagRun;
import com.lanrobex.office.opc.wml.CT_TrackChange;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The long list of consumer interfaces lets this one object serve as the callback for every child
 * handler type it creates, from runs and hyperlinks to math and revision marks; each branch in
 * handleStartElement relies on the matching interface being listed here.
 */
public class CustomXmlRunHandler extends OOXMLFixedTagWithChildrenHandler implements
		CustomXmlPrHandler.ICustomXmlPrConsumer, ICustomXmlRunConsumer, ISmartTagRunConsumer, SdtRunHandler.ISdtRunConsumer, IDirContentRunHandler, IBdoContentRunConsumer, RHandler.IRConsumer, ProofErrHandler.IProofErrConsumer, PermStartHandler.IPermStartConsumer, PermHandler.IPermConsumer, BookmarkHandler.IBookmarkConsumer, MarkupRangeHandler.IMarkupRangeConsumer, MoveBookmarkHandler.IMoveBookmarkConsumer, TrackChangeHandler.ITrackChangeConsumer, MarkupHandler.IMarkupConsumer, IRunTrackChangeConsumer, OMathParaHandler.IOMathParaConsumer, OMathHandler.IOMathConsumer, ISimpleFieldConsumer, IHyperlinkConsumer, RelHandler.IRelConsumer {

    /**
     * The consumer notified once, at the end tag, with the completed element; it is set in the
     * constructor and never changed.
     */
    private ICustomXmlRunConsumer parentConsumer;
    /**
     * The accumulating result, which is created once per handler, so a new handler is needed for
     * each customXml element parsed.
     */
    private CT_CustomXmlRun customXml;

    /**
     * The base handler and the result object both get the tag name "customXml", keeping the
     * matched tag and the stored tag name the same.
     */
    public CustomXmlRunHandler(final ICustomXmlRunConsumer parentConsumer) {
        super("customXml");
        this.parentConsumer = parentConsumer;
        this.customXml = new CT_CustomXmlRun();
        this.customXml.setTagName("customXml");
    }

    /**
     * The result is handed up only after the base class has processed the end tag, by which point
     * every child between the start and end tags has already been appended through the add
     * methods.
     */
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);

        this.parentConsumer.addCustomXml(this.customXml);
    }

    /**
     * The base class runs first; only the uri and element attributes are read, and anything else
     * on the tag is ignored.
     */
    public void StartParsingTag(final String name, final Attributes attributes, final OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(name, attributes, parser);

        // SAX Attributes.getValue(String) compares qualified names, so the prefix of the namespace
        // returned for ID -1 is joined directly to the local name, and an attribute written under
        // a different prefix is not found.
        String strPrefix = parser.GetNameSpaceByID(-1).getPrefix();
        String value;

        // A missing uri or element attribute leaves the corresponding field untouched instead of
        // resetting it.
        value = attributes.getValue(strPrefix + "uri");
        if (value != null) {
            this.customXml.uri = value;
        }

        value = attributes.getValue(strPrefix + "element");
        if (value != null) {
            this.customXml.element = value;
        }

    }

    /**
     * Matching is done on the prefix-stripped local name, while the unmodified name and attributes
     * are forwarded so that each child handler receives the tag exactly as parsed.
     */
    public void handleStartElement(OOXMLParser parser, String name, Attributes attributes) throws SAXException {
        final String strippedName = this.StripTagName(name, parser);

        if ("customXmlPr".equals(strippedName)) //$NON-NLS-1$
        { 
            this.StartAndPushHandler(new CustomXmlPrHandler(this), parser, name, attributes);
        } else if ("customXml".equals(strippedName)) //$NON-NLS-1$
        { 
            // A nested customXml gets a fresh handler of this same class whose parent is this
            // instance, so the inner result returns through addCustomXml when the inner element
            // closes.
            this.StartAndPushHandler(new CustomXmlRunHandler(this), parser, name, attributes);
        } else if ("smartTag".equals(strippedName)) //$NON-NLS-1$
        { 
            this.StartAndPushHandler(new SmartTagRunHandler(this), parser, name, attributes);
        } else if ("sdt".equals(strippedName)) //$NON-NLS-1$
        { 
            this.StartAndPushHandler(new SdtRunHandler(this), parser, name, attributes);
        } else if ("dir".equals(strippedName)) //$NON-NLS-1$
        { 
            // The dir and bdo containers each have their own handler and return through addDir and
            // addBdo, being appended like any other member.
            this.StartAndPushHandler(new DirContentRunHandler(this), parser, name, attributes);
        } else if ("bdo".equals(strippedName)) //$NON-NLS-1$
        { 
            this.StartAndPushHandler(new BdoContentRunHandler(this), parser, name, attributes);
        } else if ("r".equals(strippedName)) //$NON-NLS-1$
        { 
            // Plain runs go to RHandler and come back through addR in the same member sequence as
            // the markers around them.
            this.StartAndPushHandler(new RHandler(this), parser, name, attributes);
        } else if ("proofErr".equals(strippedName)) //$NON-NLS-1$
        { 
            this.StartAndPushHandler(new ProofErrHandler(this), parser, name, attributes);
        } else if ("permStart".equals(strippedName)) //$NON-NLS-1$
        { 
            this.StartAndPushHandler(new PermStartHandler(this), parser, name, attributes);
        } else if ("permEnd".equals(strippedName)) //$NON-NLS-1$
        { 
            this.StartAndPushHandler(new PermHandler(this), parser, name, attributes);
        } else if ("bookmarkStart".equals(strippedName)) //$NON-NLS-1$
        { 
            this.StartAndPushHandler(new BookmarkHandler(this), parser, name, attributes);
        } else if ("bookmarkEnd".equals(strippedName)) //$NON-NLS-1$
        { 
            // All range-end markers, including bookmarkEnd, moveFromRangeEnd, moveToRangeEnd and
            // both comment range markers, share MarkupRangeHandler and are told apart only by the
            // name argument.
            this.StartAndPushHandler(new MarkupRangeHandler(this, "bookmarkEnd"), parser, name, attributes);
        }
        else if ("moveFromRangeStart".equals(strippedName)) //$NON-NLS-1$
        { 
            this.StartAndPushHandler(new MoveBookmarkHandler(this, "moveFromRangeStart"), parser, name, attributes);
        } else if ("moveFromRangeEnd".equals(strippedName)) //$NON-NLS-1$
        { 
            this.StartAndPushHandler(new MarkupRangeHandler(this, "moveFromRangeEnd"), parser, name, attributes);
        }
        else if ("moveToRangeStart".equals(strippedName)) //$NON-NLS-1$
        { 
            this.StartAndPushHandler(new MoveBookmarkHandler(this, "moveToRangeStart"), parser, name, attributes);
        } else if ("moveToRangeEnd".equals(strippedName)) //$NON-NLS-1$
        { 
            this.StartAndPushHandler(new MarkupRangeHandler(this, "moveToRangeEnd"), parser, name, attributes);
        }
        else if ("commentRangeStart".equals(strippedName)) //$NON-NLS-1$
        { 
            this.StartAndPushHandler(new MarkupRangeHandler(this, "commentRangeStart"), parser, name, attributes);
        } else if ("commentRangeEnd".equals(strippedName)) //$NON-NLS-1$
        { 
            this.StartAndPushHandler(new MarkupRangeHandler(this, "commentRangeEnd"), parser, name, attributes);
        }
        else if ("customXmlInsRangeStart".equals(strippedName)) //$NON-NLS-1$
        { 
            // Custom XML tracked-change ranges pair TrackChangeHandler for the starts with
            // MarkupHandler for the ends, each given the exact element name.
            this.StartAndPushHandler(new TrackChangeHandler(this, "customXmlInsRangeStart"), parser, name, attributes);
        } else if ("customXmlInsRangeEnd".equals(strippedName)) //$NON-NLS-1$
        { 
            this.StartAndPushHandler(new MarkupHandler(this, "customXmlInsRangeEnd"), parser, name, attributes);
        }
        else if ("customXmlDelRangeStart".equals(strippedName)) //$NON-NLS-1$
        { 
            this.StartAndPushHandler(new TrackChangeHandler(this, "customXmlDelRangeStart"), parser, name, attributes);
        } else if ("customXmlDelRangeEnd".equals(strippedName)) //$NON-NLS-1$
        { 
            this.StartAndPushHandler(new MarkupHandler(this, "customXmlDelRangeEnd"), parser, name, attributes);
        }
        else if ("customXmlMoveFromRangeStart".equals(strippedName)) //$NON-NLS-1$
        { 
            this.StartAndPushHandler(new TrackChangeHandler(this, "customXmlMoveFromRangeStart"), parser, name, attributes);
        } else if ("customXmlMoveFromRangeEnd".equals(strippedName)) //$NON-NLS-1$
        { 
            this.StartAndPushHandler(new MarkupHandler(this, "customXmlMoveFromRangeEnd"), parser, name, attributes);
        }
        else if ("customXmlMoveToRangeStart".equals(strippedName)) //$NON-NLS-1$
        { 
            this.StartAndPushHandler(new TrackChangeHandler(this, "customXmlMoveToRangeStart"), parser, name, attributes);
        } else if ("customXmlMoveToRangeEnd".equals(strippedName)) //$NON-NLS-1$
        { 
            this.StartAndPushHandler(new MarkupHandler(this, "customXmlMoveToRangeEnd"), parser, name, attributes);
        }
        else if ("ins".equals(strippedName)) //$NON-NLS-1$
        { 
            // ins, del, moveFrom and moveTo all use RunTrackChangeHandler and differ only in the
            // name passed, so their results reach addRunTrackChange with nothing else to tell them
            // apart.
            this.StartAndPushHandler(new RunTrackChangeHandler(this, "ins"), parser, name, attributes);
        } else if ("del".equals(strippedName)) //$NON-NLS-1$
        { 
            this.StartAndPushHandler(new RunTrackChangeHandler(this, "del"), parser, name, attributes);
        }
        else if ("moveFrom".equals(strippedName)) //$NON-NLS-1$
        { 
            this.StartAndPushHandler(new RunTrackChangeHandler(this, "moveFrom"), parser, name, attributes);
        } else if ("moveTo".equals(strippedName)) //$NON-NLS-1$
        { 
            this.StartAndPushHandler(new RunTrackChangeHandler(this, "moveTo"), parser, name, attributes);
        }
        else if ("oMathPara".equals(strippedName)) //$NON-NLS-1$
        { 
            this.StartAndPushHandler(new OMathParaHandler(this), parser, name, attributes);
        } else if ("oMath".equals(strippedName)) //$NON-NLS-1$
        { 
            this.StartAndPushHandler(new OMathHandler(this), parser, name, attributes);
        } else if ("fldSimple".equals(strippedName)) //$NON-NLS-1$
        { 
            // Simple fields and hyperlinks are run-level children that the row-level variant does
            // not accept; they return through addFldSimple and addHyperlink.
            this.StartAndPushHandler(new SimpleFieldHandler(this), parser, name, attributes);
        } else if ("hyperlink".equals(strippedName)) //$NON-NLS-1$
        { 
            this.StartAndPushHandler(new HyperlinkHandler(this), parser, name, attributes);
        } else if ("subDoc".equals(strippedName)) //$NON-NLS-1$
        { 
            // subDoc is built by the general RelHandler using its element name, and the result
            // arrives through addRel.
            this.StartAndPushHandler(new RelHandler(this, "subDoc"), parser, name, attributes);
        } else {
            // Children not matched by any branch are given to the parser's unknown-tag handling
            // and add nothing to the result.
            parser.StartUnknownTag();
        }
    }

    /**
     * The only CT_Rel child dispatched here is subDoc, so every value received in this method
     * comes from that element.
     */
    public void addRel(CT_Rel subDoc) {
        this.customXml.appendMember(subDoc);
    }

    public void addHyperlink(CT_Hyperlink hyperlink) {
        this.customXml.appendMember(hyperlink);
    }

    public void addFldSimple(CT_SimpleField fldSimple) {
        this.customXml.appendMember(fldSimple);
    }

    public void addOMath(CT_OMath oMath) {
        this.customXml.appendMember(oMath);
    }

    public void addOMathPara(CT_OMathPara oMathPara) {
        this.customXml.appendMember(oMathPara);
    }

    public void addRunTrackChange(CT_RunTrackChange runTrackChange) {
        this.customXml.appendMember(runTrackChange);
    }

    public void addMarkup(CT_Markup markup) {
        this.customXml.appendMember(markup);
    }

    public void addTrackChange(CT_TrackChange trackChange) {
        this.customXml.appendMember(trackChange);
    }

    public void addMoveBookmark(CT_MoveBookmark moveBookmark) {
        this.customXml.appendMember(moveBookmark);
    }

    public void addMarkupRange(CT_MarkupRange markupRange) {
        this.customXml.appendMember(markupRange);
    }

    public void addBookmarkStart(CT_Bookmark bookmarkStart) {
        this.customXml.appendMember(bookmarkStart);
    }

    public void addPermEnd(CT_Perm permEnd) {
        this.customXml.appendMember(permEnd);
    }

    public void addPermStart(CT_PermStart permStart) {
        this.customXml.appendMember(permStart);
    }

    public void addProofErr(CT_ProofErr proofErr) {
        this.customXml.appendMember(proofErr);
    }

    public void addR(CT_R r) {
        this.customXml.appendMember(r);
    }

    public void addBdo(CT_BdoContentRun bdo) {
        this.customXml.appendMember(bdo);
    }

    public void addDir(CT_DirContentRun dir) {
        this.customXml.appendMember(dir);
    }

    public void addSdt(CT_SdtRun sdt) {
        this.customXml.appendMember(sdt);
    }

    public void addSmartTag(CT_SmartTagRun smartTag) {
        this.customXml.appendMember(smartTag);
    }

    /**
     * Called by a nested CustomXmlRunHandler at its end tag; it is the inward path, distinct from
     * this handler's own outward call to parentConsumer.addCustomXml.
     */
    public void addCustomXml(CT_CustomXmlRun customXml) {
        this.customXml.appendMember(customXml);
    }

    /**
     * Properties are appended as an ordinary member alongside the content rather than stored
     * separately, so they sit in the sequence at the point where they were reported.
     */
    public void addCustomXmlPr(CT_CustomXmlPr customXmlPr) {
        this.customXml.appendMember(customXmlPr);
    }
}
