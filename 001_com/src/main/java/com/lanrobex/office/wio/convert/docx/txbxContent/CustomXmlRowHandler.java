/*
 * Builds a CT_CustomXmlRow from a row-level customXml element while the document is read as a
 * stream of XML events. StartParsingTag copies the uri and element attributes, then
 * handleStartElement creates a dedicated handler for each recognised child and passes this object
 * as that handler's callback. Each callback appends the child's result to the shared customXml
 * object. When the closing tag arrives, OnTagEnd hands the finished object to the consumer given
 * at construction. A nested customXml goes through the same cycle, with this handler acting as the
 * parent consumer.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.officeDocument.math.CT_OMath;
import com.lanrobex.office.opc.officeDocument.math.CT_OMathPara;
import com.lanrobex.office.opc.wml.CT_Bookmark;
import com.lanrobex.office.opc.wml.CT_CustomXmlPr;
import com.lanrobex.office.opc.wml.CT_CustomXmlRow;
import com.lanrobex.office.opc.wml.CT_Markup;
import com.lanrobex.office.opc.wml.CT_MarkupRange;
import com.lanrobex.office.opc.wml.CT_MoveBookmark;
import com.lanrobex.office.opc.wml.CT_Perm;
import com.lanrobex.office.opc.wml.CT_PermStart;
import com.lanrobex.office.opc.wml.CT_ProofErr;
import com.lanrobex.office.opc.wml.CT_Row;
import com.lanrobex.office.opc.wml.CT_RunTrackChange;
import com.lanrobex.office.opc.wml.CT_SdtRow;
import com.lanrobex.office.opc.wml.CT_TrackChange;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Every consumer interface is implemented here so that the single instance can be passed as the
 * callback to every child handler created in handleStartElement; adding a new child type needs
 * both a new branch there and its consumer interface here.
 */
public class CustomXmlRowHandler extends OOXMLFixedTagWithChildrenHandler implements
		CustomXmlPrHandler.ICustomXmlPrConsumer, RowHandler.IRowConsumer, ICustomXmlRowConsumer, SdtRowHandler.ISdtRowConsumer, ProofErrHandler.IProofErrConsumer, PermStartHandler.IPermStartConsumer, PermHandler.IPermConsumer, BookmarkHandler.IBookmarkConsumer, MarkupRangeHandler.IMarkupRangeConsumer, MoveBookmarkHandler.IMoveBookmarkConsumer, TrackChangeHandler.ITrackChangeConsumer, MarkupHandler.IMarkupConsumer, IRunTrackChangeConsumer, OMathParaHandler.IOMathParaConsumer, OMathHandler.IOMathConsumer {

    /**
     * Receives the completed element exactly once, from OnTagEnd; it is fixed at construction and
     * never replaced.
     */
    private ICustomXmlRowConsumer parentConsumer;
    /**
     * The one object that all child results are appended to, so each handler instance builds
     * exactly one element and cannot be reused for a second customXml tag.
     */
    private CT_CustomXmlRow customXml;

    /**
     * The tag name "customXml" is given both to the base handler and to the result object, so the
     * two agree on which element is being built.
     */
    public CustomXmlRowHandler(final ICustomXmlRowConsumer parentConsumer) {
        super("customXml");
        this.parentConsumer = parentConsumer;
        this.customXml = new CT_CustomXmlRow();
        this.customXml.setTagName("customXml");
    }

    /**
     * The parent is notified only at the end tag, after all children between the start and end
     * tags have been appended; calling it from StartParsingTag would hand over an element with no
     * members yet.
     */
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);

        this.parentConsumer.addCustomXml(this.customXml);
    }

    /**
     * The base class runs first; after that only the two known attributes are read and every other
     * attribute is ignored.
     */
    public void StartParsingTag(final String name, final Attributes attributes, final OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(name, attributes, parser);

        // SAX Attributes.getValue(String) matches by qualified name, so the prefix of the
        // namespace the parser returns for ID -1 is joined straight onto the local name, and only
        // attributes written with exactly that prefix are found.
        String strPrefix = parser.GetNameSpaceByID(-1).getPrefix();
        String value;

        // A missing attribute leaves the field at whatever value CT_CustomXmlRow starts with
        // rather than clearing it; the element attribute below works the same way.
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
     * Dispatch uses the tag name with its prefix stripped, but the full name and attributes are
     * passed on unchanged so that each child handler can do its own prefix handling.
     */
    public void handleStartElement(OOXMLParser parser, String name, Attributes attributes) throws SAXException {
        final String strippedName = this.StripTagName(name, parser);

        if ("customXmlPr".equals(strippedName)) //$NON-NLS-1$
        { 
            this.StartAndPushHandler(new CustomXmlPrHandler(this), parser, name, attributes);
        } else if ("tr".equals(strippedName)) //$NON-NLS-1$
        { 
            this.StartAndPushHandler(new RowHandler(this), parser, name, attributes);
        } else if ("customXml".equals(strippedName)) //$NON-NLS-1$
        { 
            // Recursion for nested customXml: the inner handler treats this one as its parent, so
            // its finished object arrives here through addCustomXml when the inner end tag closes.
            this.StartAndPushHandler(new CustomXmlRowHandler(this), parser, name, attributes);
        } else if ("sdt".equals(strippedName)) //$NON-NLS-1$
        { 
            this.StartAndPushHandler(new SdtRowHandler(this), parser, name, attributes);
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
            // Start and end markers use different handler types: bookmarkStart gets
            // BookmarkHandler, while bookmarkEnd and the other range ends share
            // MarkupRangeHandler, which is told which element it is building through the name
            // argument.
            this.StartAndPushHandler(new BookmarkHandler(this), parser, name, attributes);
        } else if ("bookmarkEnd".equals(strippedName)) //$NON-NLS-1$
        { 
            this.StartAndPushHandler(new MarkupRangeHandler(this, "bookmarkEnd"), parser, name, attributes);
        }
        else if ("moveFromRangeStart".equals(strippedName)) //$NON-NLS-1$
        { 
            // Move range starts go to MoveBookmarkHandler and their matching ends to
            // MarkupRangeHandler, so the results arrive through addMoveBookmark and addMarkupRange
            // respectively.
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
            // The custom XML tracked-change ranges follow the same split: each start goes to
            // TrackChangeHandler and each end to MarkupHandler, with the element name passed in
            // each time.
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
            // The four run-level revision wrappers ins, del, moveFrom and moveTo share one handler
            // type and differ only in the name they pass.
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
        } else {
            // Any child not listed above, including elements with an unexpected local name, is
            // passed to the parser's unknown-tag handling and produces no member.
            parser.StartUnknownTag();
        }
    }

    /**
     * Every add method, including the one for properties, funnels into appendMember on the same
     * object, so customXmlPr is kept as a member among the content rather than in a separate
     * field.
     */
    public void addCustomXmlPr(CT_CustomXmlPr customXmlPr) {
        this.customXml.appendMember(customXmlPr);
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

    public void addSdt(CT_SdtRow sdt) {
        this.customXml.appendMember(sdt);
    }

    /**
     * Called by a nested CustomXmlRowHandler from its OnTagEnd; it appends the inner element here
     * and is separate from this handler's own call to parentConsumer.addCustomXml.
     */
    public void addCustomXml(CT_CustomXmlRow customXml) {
        this.customXml.appendMember(customXml);
    }

    /**
     * Rows handled by RowHandler arrive here and are stored in the same member sequence as the
     * markers around them.
     */
    public void addRow(CT_Row tr) {
        this.customXml.appendMember(tr);
    }
}
