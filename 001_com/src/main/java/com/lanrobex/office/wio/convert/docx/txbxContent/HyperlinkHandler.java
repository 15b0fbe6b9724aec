/*
 * Builds one CT_Hyperlink from a hyperlink element of text-box content. StartParsingTag copies the
 * link attributes onto the object, looking each one up under a namespace prefix taken from the
 * parser. handleStartElement pushes a child handler for each recognised run-level child and passes
 * this as that handler's consumer. Every add callback then appends the child's result to the same
 * CT_Hyperlink. A nested hyperlink element is handled by a fresh instance of this class whose
 * result is appended here, and OnTagEnd finally passes the completed object to the parent
 * consumer.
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

public class HyperlinkHandler extends OOXMLFixedTagWithChildrenHandler implements ICustomXmlRunConsumer,
		ISmartTagRunConsumer, SdtRunHandler.ISdtRunConsumer, IDirContentRunHandler, IBdoContentRunConsumer,
		RHandler.IRConsumer, ProofErrHandler.IProofErrConsumer, PermStartHandler.IPermStartConsumer,
		PermHandler.IPermConsumer, BookmarkHandler.IBookmarkConsumer, MarkupRangeHandler.IMarkupRangeConsumer,
		MoveBookmarkHandler.IMoveBookmarkConsumer, TrackChangeHandler.ITrackChangeConsumer,
		MarkupHandler.IMarkupConsumer, IRunTrackChangeConsumer, OMathParaHandler.IOMathParaConsumer,
		OMathHandler.IOMathConsumer, ISimpleFieldConsumer, IHyperlinkConsumer, RelHandler.IRelConsumer {

	/**
	 * Receives the finished hyperlink from OnTagEnd. For a nested instance, this is the outer
	 * HyperlinkHandler.
	 */
	private IHyperlinkConsumer parentConsumer;
	/**
	 * Per-element accumulator written by StartParsingTag and by every add method. Each handler
	 * instance serves one hyperlink element.
	 */
	private CT_Hyperlink hyperlink;

	public HyperlinkHandler(IHyperlinkConsumer parentConsumer) {
		// Unlike HslColorHandler, no namespace ID is passed here. handleStartElement strips child
		// names with the overload that takes the parser.
		super("hyperlink");
		this.parentConsumer = parentConsumer;
		this.hyperlink = new CT_Hyperlink();
		this.hyperlink.setTagName("hyperlink");
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// Children close before their parent, so every child result has already been appended when
		// the parent receives the object.
		super.OnTagEnd(parser);

		this.parentConsumer.addHyperlink(this.hyperlink);
	}

	@Override
	public void StartParsingTag(String tagName, Attributes atts, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tagName, atts, parser);
		String value;
		// Attribute keys are built as prefix plus local name, so each lookup depends on the prefix
		// the parser holds for namespace -1. With a prefix of "x:", the key becomes "x:tooltip".
		// If the document uses a different prefix, getValue returns null and the field stays
		// unset.
		String boolPrefix = parser.GetNameSpaceByID(-1).getPrefix();
		value = atts.getValue(boolPrefix + "tgtFrame");
		if (value != null) {
			this.hyperlink.tgtFrame = value;
		}

		value = atts.getValue(boolPrefix + "tooltip");
		if (value != null) {
			this.hyperlink.tooltip = value;
		}

		value = atts.getValue(boolPrefix + "docLocation");
		if (value != null) {
			this.hyperlink.docLocation = value;
		}

		value = atts.getValue(boolPrefix + "history");
		if (value != null) {
			this.hyperlink.history = value;
		}

		value = atts.getValue(boolPrefix + "anchor");
		if (value != null) {
			this.hyperlink.anchor = value;
		}

		// The relationship id is read under a second namespace, -200. The same variable is
		// reassigned to that prefix here; the keys read above used the -1 prefix.
		boolPrefix = parser.GetNameSpaceByID(-200).getPrefix();
		value = atts.getValue(boolPrefix + "id");
		if (value != null) {
			this.hyperlink.id = value;
		}

	}

	@Override
	public void handleStartElement(OOXMLParser parser, String name, Attributes atts) throws SAXException {
		// The stripped local name is compared top to bottom, case-sensitively. Every branch gives
		// the new child handler this object as its consumer.
		String strippedName = this.StripTagName(name, parser);
		if ("customXml".equals(strippedName)) {
			this.StartAndPushHandler(new CustomXmlRunHandler(this), parser, name, atts);
		} else if ("smartTag".equals(strippedName)) {
			this.StartAndPushHandler(new SmartTagRunHandler(this), parser, name, atts);
		} else if ("sdt".equals(strippedName)) {
			this.StartAndPushHandler(new SdtRunHandler(this), parser, name, atts);
		} else if ("dir".equals(strippedName)) {
			this.StartAndPushHandler(new DirContentRunHandler(this), parser, name, atts);
		} else if ("bdo".equals(strippedName)) {
			this.StartAndPushHandler(new BdoContentRunHandler(this), parser, name, atts);
		} else if ("r".equals(strippedName)) {
			this.StartAndPushHandler(new RHandler(this), parser, name, atts);
		} else if ("proofErr".equals(strippedName)) {
			this.StartAndPushHandler(new ProofErrHandler(this), parser, name, atts);
		} else if ("permStart".equals(strippedName)) {
			this.StartAndPushHandler(new PermStartHandler(this), parser, name, atts);
		} else if ("permEnd".equals(strippedName)) {
			this.StartAndPushHandler(new PermHandler(this), parser, name, atts);
		} else if ("bookmarkStart".equals(strippedName)) {
			this.StartAndPushHandler(new BookmarkHandler(this), parser, name, atts);
		} else if ("bookmarkEnd".equals(strippedName)) {
			// Several markers share MarkupRangeHandler and come back through addMarkupRange. The
			// name passed to its constructor is the only per-tag distinction made here.
			this.StartAndPushHandler(new MarkupRangeHandler(this, "bookmarkEnd"), parser, name, atts);
		} else if ("moveFromRangeStart".equals(strippedName)) {
			this.StartAndPushHandler(new MoveBookmarkHandler(this, "moveFromRangeStart"), parser, name, atts);
		} else if ("moveFromRangeEnd".equals(strippedName)) {
			this.StartAndPushHandler(new MarkupRangeHandler(this, "moveFromRangeEnd"), parser, name, atts);
		} else if ("moveToRangeStart".equals(strippedName)) {
			this.StartAndPushHandler(new MoveBookmarkHandler(this, "moveToRangeStart"), parser, name, atts);
		} else if ("moveToRangeEnd".equals(strippedName)) {
			this.StartAndPushHandler(new MarkupRangeHandler(this, "moveToRangeEnd"), parser, name, atts);
		} else if ("commentRangeStart".equals(strippedName)) {
			this.StartAndPushHandler(new MarkupRangeHandler(this, "commentRangeStart"), parser, name, atts);
		} else if ("commentRangeEnd".equals(strippedName)) {
			this.StartAndPushHandler(new MarkupRangeHandler(this, "commentRangeEnd"), parser, name, atts);
		} else if ("customXmlInsRangeStart".equals(strippedName)) {
			// The customXml range tags are split across two handlers. Start tags use
			// TrackChangeHandler and arrive via addTrackChange; end tags use MarkupHandler and
			// arrive via addMarkup.
			this.StartAndPushHandler(new TrackChangeHandler(this, "customXmlInsRangeStart"), parser, name, atts);
		} else if ("customXmlInsRangeEnd".equals(strippedName)) {
			this.StartAndPushHandler(new MarkupHandler(this, "customXmlInsRangeEnd"), parser, name, atts);
		} else if ("customXmlDelRangeStart".equals(strippedName)) {
			this.StartAndPushHandler(new TrackChangeHandler(this, "customXmlDelRangeStart"), parser, name, atts);
		} else if ("customXmlDelRangeEnd".equals(strippedName)) {
			this.StartAndPushHandler(new MarkupHandler(this, "customXmlDelRangeEnd"), parser, name, atts);
		} else if ("customXmlMoveFromRangeStart".equals(strippedName)) {
			this.StartAndPushHandler(new TrackChangeHandler(this, "customXmlMoveFromRangeStart"), parser, name, atts);
		} else if ("customXmlMoveFromRangeEnd".equals(strippedName)) {
			this.StartAndPushHandler(new MarkupHandler(this, "customXmlMoveFromRangeEnd"), parser, name, atts);
		} else if ("customXmlMoveToRangeStart".equals(strippedName)) {
			this.StartAndPushHandler(new TrackChangeHandler(this, "customXmlMoveToRangeStart"), parser, name, atts);
		} else if ("customXmlMoveToRangeEnd".equals(strippedName)) {
			this.StartAndPushHandler(new MarkupHandler(this, "customXmlMoveToRangeEnd"), parser, name, atts);
		} else if ("ins".equals(strippedName)) {
			// ins, del, moveFrom and moveTo all use RunTrackChangeHandler and come back through
			// addRunTrackChange.
			this.StartAndPushHandler(new RunTrackChangeHandler(this, "ins"), parser, name, atts);
		} else if ("del".equals(strippedName)) {
			this.StartAndPushHandler(new RunTrackChangeHandler(this, "del"), parser, name, atts);
		} else if ("moveFrom".equals(strippedName)) {
			this.StartAndPushHandler(new RunTrackChangeHandler(this, "moveFrom"), parser, name, atts);
		} else if ("moveTo".equals(strippedName)) {
			this.StartAndPushHandler(new RunTrackChangeHandler(this, "moveTo"), parser, name, atts);
		} else if ("oMathPara".equals(strippedName)) {
			this.StartAndPushHandler(new OMathParaHandler(this), parser, name, atts);
		} else if ("oMath".equals(strippedName)) {
			this.StartAndPushHandler(new OMathHandler(this), parser, name, atts);
		} else if ("fldSimple".equals(strippedName)) {
			this.StartAndPushHandler(new SimpleFieldHandler(this), parser, name, atts);
		} else if ("hyperlink".equals(strippedName)) {
			// A hyperlink inside a hyperlink gets its own handler with this one as its consumer.
			// The inner result is therefore appended to this object rather than sent to this
			// handler's parent.
			this.StartAndPushHandler(new HyperlinkHandler(this), parser, name, atts);
		} else if ("subDoc".equals(strippedName)) {
			this.StartAndPushHandler(new RelHandler(this, "subDoc"), parser, name, atts);
		} else {
			// A child that matches none of the names above goes to the parser's unknown-tag path
			// and adds nothing to the hyperlink.
			parser.StartUnknownTag();
		}
	}

	@Override
	public void addRel(CT_Rel subDoc) {
		// subDoc is the only tag routed to RelHandler here, so every CT_Rel appended comes from a
		// subDoc child.
		this.hyperlink.appendMember(subDoc);
	}

	@Override
	public void addHyperlink(CT_Hyperlink hyperlink) {
		// The parameter shadows the field. this.hyperlink is the outer object, and the argument is
		// the nested link being appended to it.
		this.hyperlink.appendMember(hyperlink);
	}

	@Override
	public void addFldSimple(CT_SimpleField fldSimple) {
		this.hyperlink.appendMember(fldSimple);
	}

	@Override
	public void addOMath(CT_OMath oMath) {
		this.hyperlink.appendMember(oMath);
	}

	@Override
	public void addOMathPara(CT_OMathPara oMathPara) {
		this.hyperlink.appendMember(oMathPara);
	}

	@Override
	public void addRunTrackChange(CT_RunTrackChange ins) {
		// The parameter is named ins, but this method receives ins, del, moveFrom and moveTo
		// alike.
		this.hyperlink.appendMember(ins);
	}

	@Override
	public void addMarkup(CT_Markup markup) {
		this.hyperlink.appendMember(markup);
	}

	@Override
	public void addTrackChange(CT_TrackChange trackChange) {
		this.hyperlink.appendMember(trackChange);
	}

	@Override
	public void addMoveBookmark(CT_MoveBookmark moveBookmark) {
		// Receives both moveFromRangeStart and moveToRangeStart.
		this.hyperlink.appendMember(moveBookmark);
	}

	@Override
	public void addMarkupRange(CT_MarkupRange markupRange) {
		// Receives bookmarkEnd, moveFromRangeEnd, moveToRangeEnd, commentRangeStart and
		// commentRangeEnd.
		this.hyperlink.appendMember(markupRange);
	}

	@Override
	public void addBookmarkStart(CT_Bookmark bookmarkStart) {
		// Only bookmarkStart reaches this method; bookmarkEnd goes through addMarkupRange instead.
		this.hyperlink.appendMember(bookmarkStart);
	}

	@Override
	public void addPermEnd(CT_Perm permEnd) {
		// permEnd uses PermHandler while permStart uses PermStartHandler, so the two ends of a
		// permission range arrive through different methods.
		this.hyperlink.appendMember(permEnd);
	}

	@Override
	public void addPermStart(CT_PermStart permStart) {
		this.hyperlink.appendMember(permStart);
	}

	@Override
	public void addProofErr(CT_ProofErr proofErr) {
		this.hyperlink.appendMember(proofErr);
	}

	@Override
	public void addR(CT_R r) {
		// Plain runs are appended in the order the child handlers report them, as with every add
		// method here.
		this.hyperlink.appendMember(r);
	}

	@Override
	public void addBdo(CT_BdoContentRun bdo) {
		this.hyperlink.appendMember(bdo);
	}

	@Override
	public void addDir(CT_DirContentRun dir) {
		this.hyperlink.appendMember(dir);
	}

	@Override
	public void addSdt(CT_SdtRun sdt) {
		this.hyperlink.appendMember(sdt);
	}

	@Override
	public void addSmartTag(CT_SmartTagRun smartTag) {
		this.hyperlink.appendMember(smartTag);
	}

	@Override
	public void addCustomXml(CT_CustomXmlRun customXml) {
		// Receives what CustomXmlRunHandler reports for a customXml child. Nothing is filtered, so
		// repeated children are each appended as reported.
		this.hyperlink.appendMember(customXml);
	}

}
