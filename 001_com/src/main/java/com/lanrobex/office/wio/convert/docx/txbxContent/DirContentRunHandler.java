/*
 * Builds a CT_DirContentRun for a dir element and the run-level content inside it. The val
 * attribute is read in StartParsingTag. Each recognised child element then gets a dedicated
 * handler constructed with this object as its consumer. That handler returns its finished object
 * through one of the add methods, and every add method appends to the same member list. Because
 * dir can appear inside itself, a nested dir gets a fresh DirContentRunHandler whose result comes
 * back through addDir. When the closing tag arrives, the whole run goes to the parent through
 * addDir.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.officeDocument.math.CT_OMath;
import com.lanrobex.office.opc.officeDocument.math.CT_OMathPara;
import com.lanrobex.office.opc.wml.CT_BdoContentRun;
import com.lanrobex.office.opc.wml.CT_Bookmark;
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
 * Implements the consumer interface of every child handler it creates, since each child handler is
 * constructed with this and calls back into it. It also implements IDirContentRunHandler so that
 * it can be the parent of a nested dir.
 */
public class DirContentRunHandler extends OOXMLFixedTagWithChildrenHandler
        implements ICustomXmlRunConsumer, ISmartTagRunConsumer,
        SdtRunHandler.ISdtRunConsumer, IDirContentRunHandler,
        IBdoContentRunConsumer, RHandler.IRConsumer,
        ProofErrHandler.IProofErrConsumer, PermStartHandler.IPermStartConsumer,
        PermHandler.IPermConsumer, BookmarkHandler.IBookmarkConsumer,
        MarkupRangeHandler.IMarkupRangeConsumer,
        MoveBookmarkHandler.IMoveBookmarkConsumer,
        TrackChangeHandler.ITrackChangeConsumer, MarkupHandler.IMarkupConsumer,
        IRunTrackChangeConsumer, OMathParaHandler.IOMathParaConsumer,
        OMathHandler.IOMathConsumer, ISimpleFieldConsumer, IHyperlinkConsumer, RelHandler.IRelConsumer {

    /**
     * The parent is typed as IDirContentRunHandler, whose addDir receives the finished run. An
     * enclosing DirContentRunHandler fits this type.
     */
    private IDirContentRunHandler parentConsumer;
    /**
     * A single object is filled across the whole element: val at the start tag, members as
     * children report back, and the object is handed on at the end tag.
     */
    private CT_DirContentRun dir;


    public DirContentRunHandler(IDirContentRunHandler parentConsumer) {
        super("dir");
        this.parentConsumer = parentConsumer;
        dir = new CT_DirContentRun();
        dir.setTagName("dir");
    }

    @Override
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);
        // Called after super.OnTagEnd, once the children inside the element have reported back, so
        // the parent sees the complete member list.
        parentConsumer.addDir(dir);
    }

    @Override
    public void StartParsingTag(final String element, Attributes attributes, OOXMLParser parser)
            throws OOXMLException {
        super.StartParsingTag(element, attributes, parser);

        String temp;

        // Attributes use the prefix of the namespace mapped to id -1, while child names go through
        // StripTagName with the parser. val is read only when present and is stored as the raw
        // string.
        String pref = parser.GetNameSpaceByID(-1).getPrefix();


        temp = attributes.getValue(pref + "val");
        if (temp != null) {
            dir.val = temp;
        }


    }

    @Override
    public void handleStartElement(final OOXMLParser parser, final String element, Attributes attributes)
            throws SAXException {


        // The chain below compares this stripped name, which is why each branch lists bare names
        // such as r or ins.
        final String tagName = StripTagName(element, parser);


        if ("customXml".equals(tagName)) {
            StartAndPushHandler(new CustomXmlRunHandler(this), parser, element, attributes);
        } else if ("smartTag".equals(tagName)) {
            StartAndPushHandler(new SmartTagRunHandler(this), parser, element, attributes);
        } else if ("sdt".equals(tagName)) {
            StartAndPushHandler(new SdtRunHandler(this), parser, element, attributes);
        } else if ("dir".equals(tagName)) {
            // A nested dir is handled by a new instance of this class, which reports back through
            // addDir on this handler, so dir can nest to any depth.
            StartAndPushHandler(new DirContentRunHandler(this), parser, element, attributes);
        } else if ("bdo".equals(tagName)) {
            StartAndPushHandler(new BdoContentRunHandler(this), parser, element, attributes);
        } else if ("r".equals(tagName)) {
            StartAndPushHandler(new RHandler(this), parser, element, attributes);
        } else if ("proofErr".equals(tagName)) {
            StartAndPushHandler(new ProofErrHandler(this), parser, element, attributes);
        } else if ("permStart".equals(tagName)) {
            StartAndPushHandler(new PermStartHandler(this), parser, element, attributes);
        } else if ("permEnd".equals(tagName)) {
            // permEnd uses PermHandler and comes back through addPermEnd, while permStart has its
            // own handler and returns through addPermStart.
            StartAndPushHandler(new PermHandler(this), parser, element, attributes);
        } else if ("bookmarkStart".equals(tagName)) {
            StartAndPushHandler(new BookmarkHandler(this), parser, element, attributes);
        } else if ("bookmarkEnd".equals(tagName)) {
            // bookmarkEnd, the move range ends and both comment range markers share
            // MarkupRangeHandler. They all return through addMarkupRange, so the tag string passed
            // in is what separates them.
            StartAndPushHandler(new MarkupRangeHandler(this, "bookmarkEnd"), parser, element, attributes);
        } else if ("moveFromRangeStart".equals(tagName)) {
            // The two move range starts share MoveBookmarkHandler and return through
            // addMoveBookmark; only the tag string tells them apart.
            StartAndPushHandler(new MoveBookmarkHandler(this, "moveFromRangeStart"), parser, element, attributes);
        } else if ("moveFromRangeEnd".equals(tagName)) {
            StartAndPushHandler(new MarkupRangeHandler(this, "moveFromRangeEnd"), parser, element, attributes);
        } else if ("moveToRangeStart".equals(tagName)) {
            StartAndPushHandler(new MoveBookmarkHandler(this, "moveToRangeStart"), parser, element, attributes);
        } else if ("moveToRangeEnd".equals(tagName)) {
            StartAndPushHandler(new MarkupRangeHandler(this, "moveToRangeEnd"), parser, element, attributes);
        } else if ("commentRangeStart".equals(tagName)) {
            StartAndPushHandler(new MarkupRangeHandler(this, "commentRangeStart"), parser, element, attributes);
        } else if ("commentRangeEnd".equals(tagName)) {
            StartAndPushHandler(new MarkupRangeHandler(this, "commentRangeEnd"), parser, element, attributes);
        } else if ("customXmlInsRangeStart".equals(tagName)) {
            // The four custom XML range starts share TrackChangeHandler and return through
            // addTrackChange. The four matching ends share MarkupHandler and return through
            // addMarkup.
            StartAndPushHandler(new TrackChangeHandler(this, "customXmlInsRangeStart"), parser, element, attributes);
        } else if ("customXmlInsRangeEnd".equals(tagName)) {
            StartAndPushHandler(new MarkupHandler(this, "customXmlInsRangeEnd"), parser, element, attributes);
        } else if ("customXmlDelRangeStart".equals(tagName)) {
            StartAndPushHandler(new TrackChangeHandler(this, "customXmlDelRangeStart"), parser, element, attributes);
        } else if ("customXmlDelRangeEnd".equals(tagName)) {
            StartAndPushHandler(new MarkupHandler(this, "customXmlDelRangeEnd"), parser, element, attributes);
        } else if ("customXmlMoveFromRangeStart".equals(tagName)) {
            StartAndPushHandler(new TrackChangeHandler(this, "customXmlMoveFromRangeStart"), parser, element, attributes);
        } else if ("customXmlMoveFromRangeEnd".equals(tagName)) {
            StartAndPushHandler(new MarkupHandler(this, "customXmlMoveFromRangeEnd"), parser, element, attributes);
        } else if ("customXmlMoveToRangeStart".equals(tagName)) {
            StartAndPushHandler(new TrackChangeHandler(this, "customXmlMoveToRangeStart"), parser, element, attributes);
        } else if ("customXmlMoveToRangeEnd".equals(tagName)) {
            StartAndPushHandler(new MarkupHandler(this, "customXmlMoveToRangeEnd"), parser, element, attributes);
        } else if ("ins".equals(tagName)) {
            // ins, del, moveFrom and moveTo all use RunTrackChangeHandler and come back through
            // addRunTrackChange, told apart by the tag string.
            StartAndPushHandler(new RunTrackChangeHandler(this, "ins"), parser, element, attributes);
        } else if ("del".equals(tagName)) {
            StartAndPushHandler(new RunTrackChangeHandler(this, "del"), parser, element, attributes);
        } else if ("moveFrom".equals(tagName)) {
            StartAndPushHandler(new RunTrackChangeHandler(this, "moveFrom"), parser, element, attributes);
        } else if ("moveTo".equals(tagName)) {
            StartAndPushHandler(new RunTrackChangeHandler(this, "moveTo"), parser, element, attributes);
        } else if ("oMathPara".equals(tagName)) {
            // oMathPara and oMath have separate handlers that return through addOMathPara and
            // addOMath, and both land in the same member list.
            StartAndPushHandler(new OMathParaHandler(this), parser, element, attributes);
        } else if ("oMath".equals(tagName)) {
            StartAndPushHandler(new OMathHandler(this), parser, element, attributes);
        } else if ("fldSimple".equals(tagName)) {
            StartAndPushHandler(new SimpleFieldHandler(this), parser, element, attributes);
        } else if ("hyperlink".equals(tagName)) {
            StartAndPushHandler(new HyperlinkHandler(this), parser, element, attributes);
        } else if ("subDoc".equals(tagName)) {
            // subDoc is handled by RelHandler and arrives through addRel.
            StartAndPushHandler(new RelHandler(this, "subDoc"), parser, element, attributes);
        } else {
            // Any other child goes to StartUnknownTag and adds no member.
            parser.StartUnknownTag();
        }
    }

    @Override
    public void addRel(CT_Rel subDoc) {
        // Every add method appends to the one member list, so members keep the order in which
        // child handlers return them, whatever their type.
        dir.appendMember(subDoc);
    }

    @Override
    public void addHyperlink(CT_Hyperlink hyperlink) {
        dir.appendMember(hyperlink);
    }

    @Override
    public void addFldSimple(CT_SimpleField fldSimple) {
        dir.appendMember(fldSimple);
    }

    @Override
    public void addOMath(CT_OMath oMath) {
        dir.appendMember(oMath);
    }

    @Override
    public void addOMathPara(CT_OMathPara oMathPara) {
        dir.appendMember(oMathPara);
    }

    @Override
    public void addRunTrackChange(CT_RunTrackChange runTrackChange) {
        dir.appendMember(runTrackChange);
    }

    @Override
    public void addMarkup(CT_Markup markup) {
        dir.appendMember(markup);
    }

    @Override
    public void addTrackChange(CT_TrackChange trackChange) {
        dir.appendMember(trackChange);
    }

    @Override
    public void addMoveBookmark(CT_MoveBookmark moveBookmark) {
        dir.appendMember(moveBookmark);
    }

    @Override
    public void addMarkupRange(CT_MarkupRange markupRange) {
        dir.appendMember(markupRange);
    }

    @Override
    public void addBookmarkStart(CT_Bookmark bookmarkStart) {
        dir.appendMember(bookmarkStart);
    }

    @Override
    public void addPermEnd(CT_Perm permEnd) {
        dir.appendMember(permEnd);
    }

    @Override
    public void addPermStart(CT_PermStart permStart) {
        dir.appendMember(permStart);
    }

    @Override
    public void addProofErr(CT_ProofErr proofErr) {
        dir.appendMember(proofErr);
    }

    @Override
    public void addR(CT_R r) {
        // Runs arrive here from RHandler like every other member; they have no list of their own.
        dir.appendMember(r);
    }

    @Override
    public void addBdo(CT_BdoContentRun bdo) {
        dir.appendMember(bdo);
    }

    @Override
    public void addDir(CT_DirContentRun dir) {
        // The parameter shadows the field, so this.dir is needed. Without it, the nested run would
        // be appended to itself.
        this.dir.appendMember(dir);
    }

    @Override
    public void addSdt(CT_SdtRun sdt) {
        dir.appendMember(sdt);
    }

    @Override
    public void addSmartTag(CT_SmartTagRun smartTag) {
        dir.appendMember(smartTag);
    }

    @Override
    public void addCustomXml(CT_CustomXmlRun customXml) {
        dir.appendMember(customXml);
    }
}
