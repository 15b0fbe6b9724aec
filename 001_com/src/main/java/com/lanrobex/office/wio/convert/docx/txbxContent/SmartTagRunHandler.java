/*
 * Turns a smartTag element and everything nested in it into a CT_SmartTagRun. StartParsingTag
 * copies the uri and element attributes. handleStartElement picks a handler for each recognised
 * child name and pushes it on the parser. Each child handler reports its finished object back
 * through one of the add methods, and all of them append to the same member list in the order the
 * children close. OnTagEnd passes the result to the consumer supplied at construction, and nested
 * smartTag elements are handled recursively by a new instance whose consumer is this one.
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
import com.lanrobex.office.opc.wml.CT_SmartTagPr;
import com.lanrobex.office.opc.wml.CT_SmartTagRun;
import com.lanrobex.office.opc.wml.CT_TrackChange;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SmartTagRunHandler extends OOXMLFixedTagWithChildrenHandler
	implements
	SmartTagPrHandler.ISmartTagPrConsumer,
	ICustomXmlRunConsumer,
	ISmartTagRunConsumer,
	SdtRunHandler.ISdtRunConsumer,
	IDirContentRunHandler,
	IBdoContentRunConsumer,
	RHandler.IRConsumer,
	ProofErrHandler.IProofErrConsumer,
	PermStartHandler.IPermStartConsumer,
	PermHandler.IPermConsumer,
	BookmarkHandler.IBookmarkConsumer,
	MarkupRangeHandler.IMarkupRangeConsumer,
	MoveBookmarkHandler.IMoveBookmarkConsumer,
	TrackChangeHandler.ITrackChangeConsumer,
	MarkupHandler.IMarkupConsumer,
	IRunTrackChangeConsumer,
	OMathParaHandler.IOMathParaConsumer,
	OMathHandler.IOMathConsumer, ISimpleFieldConsumer, IHyperlinkConsumer,
	RelHandler.IRelConsumer {

	/**
	 * The single result object for this element, created in the constructor; properties, runs and
	 * markup all land in its one member list rather than in typed fields.
	 */
	private CT_SmartTagRun smartTag;

	/**
	 * Receives smartTag in OnTagEnd; this may be another SmartTagRunHandler when tags are nested.
	 */
	private ISmartTagRunConsumer parentConsumer;

	public SmartTagRunHandler(ISmartTagRunConsumer parentConsumer) {
		super("smartTag");
		this.parentConsumer = parentConsumer;
		smartTag = new CT_SmartTagRun();
		smartTag.setTagName("smartTag");
	}

	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		// Runs after super.OnTagEnd; every nested child element has closed and appended by now, so
		// the parent receives the complete content.
		parentConsumer.addSmartTag(smartTag);
	}

	public void StartParsingTag(String qName, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(qName, attributes, parser);
		// Attribute names are built from the prefix of the namespace with ID -1, the same lookup
		// SpacingHandler and StringHandler use, so an attribute under any other prefix is not
		// read.
		String str = parser.GetNameSpaceByID(-1)
				.getPrefix();
		String att = attributes.getValue(str + "uri");
		// Absent attributes leave the fields as CT_SmartTagRun initialises them; present ones are
		// stored as raw strings without checks.
		if (att != null) {
			smartTag.uri = att;
		}
		att = attributes.getValue(str + "element");
		if (att != null) {
			smartTag.element = att;
		}
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String qName,
			Attributes atts) throws SAXException {

		// Children are matched on their name with the prefix stripped; the comparison is exact and
		// case-sensitive, so any unlisted name falls through to the final else.
		String tagName = StripTagName(qName, parser);
		// smartTagPr is accepted at any position and appended like any other child, so its place
		// in the member list follows the document rather than being fixed first.
		if ("smartTagPr".equals(tagName)) {
			StartAndPushHandler(new SmartTagPrHandler(this), parser, qName,
					atts);
		} else if ("customXml".equals(tagName)) {
			StartAndPushHandler(new CustomXmlRunHandler(this), parser, qName,
					atts);
		} else if ("smartTag".equals(tagName)) {
			// A nested smartTag gets its own handler with this instance as consumer, and its
			// finished object comes back through addSmartTag.
			StartAndPushHandler(new SmartTagRunHandler(this), parser, qName,
					atts);
		} else if ("sdt".equals(tagName)) {
			StartAndPushHandler(new SdtRunHandler(this), parser, qName, atts);
		} else if ("dir".equals(tagName)) {
			StartAndPushHandler(new DirContentRunHandler(this), parser, qName,
					atts);
		} else if ("bdo".equals(tagName)) {
			StartAndPushHandler(new BdoContentRunHandler(this), parser, qName,
					atts);
		} else if ("r".equals(tagName)) {
			StartAndPushHandler(new RHandler(this), parser, qName, atts);
		} else if ("proofErr".equals(tagName)) {
			StartAndPushHandler(new ProofErrHandler(this), parser, qName, atts);
		} else if ("permStart".equals(tagName)) {
			StartAndPushHandler(new PermStartHandler(this), parser, qName, atts);
		} else if ("permEnd".equals(tagName)) {
			StartAndPushHandler(new PermHandler(this), parser, qName, atts);
		} else if ("bookmarkStart".equals(tagName)) {
			StartAndPushHandler(new BookmarkHandler(this), parser, qName, atts);
		} else if ("bookmarkEnd".equals(tagName)) {
			// Five names share MarkupRangeHandler: bookmarkEnd, the two move range ends and the
			// two comment range markers. The name passed in tells each instance which element it
			// is reading, and all of them return through addMarkupRange.
			StartAndPushHandler(new MarkupRangeHandler(this, "bookmarkEnd"),
					parser, qName, atts);
		} else if ("moveFromRangeStart".equals(tagName)) {
			// Both move range starts use MoveBookmarkHandler and report through addMoveBookmark,
			// so the tag name given here is what keeps them apart.
			StartAndPushHandler(new MoveBookmarkHandler(this,
					"moveFromRangeStart"), parser, qName, atts);
		} else if ("moveFromRangeEnd".equals(tagName)) {
			StartAndPushHandler(new MarkupRangeHandler(this, "moveFromRangeEnd"),
					parser, qName, atts);
		} else if ("moveToRangeStart".equals(tagName)) {
			StartAndPushHandler(new MoveBookmarkHandler(this,
					"moveToRangeStart"), parser, qName, atts);
		} else if ("moveToRangeEnd".equals(tagName)) {
			StartAndPushHandler(new MarkupRangeHandler(this, "moveToRangeEnd"),
					parser, qName, atts);
		} else if ("commentRangeStart".equals(tagName)) {
			StartAndPushHandler(new MarkupRangeHandler(this,
					"commentRangeStart"), parser, qName, atts);
		} else if ("commentRangeEnd".equals(tagName)) {
			StartAndPushHandler(
					new MarkupRangeHandler(this, "commentRangeEnd"), parser,
					qName, atts);
		} else if ("customXmlInsRangeStart".equals(tagName)) {
			// The four customXml range pairs split: each Start goes to TrackChangeHandler and
			// returns via addTrackChange, and each End goes to MarkupHandler and returns via
			// addMarkup.
			StartAndPushHandler(new TrackChangeHandler(this,
					"customXmlInsRangeStart"), parser, qName, atts);
		} else if ("customXmlInsRangeEnd".equals(tagName)) {
			StartAndPushHandler(
					new MarkupHandler(this, "customXmlInsRangeEnd"), parser,
					qName, atts);
		} else if ("customXmlDelRangeStart".equals(tagName)) {
			StartAndPushHandler(new TrackChangeHandler(this,
					"customXmlDelRangeStart"), parser, qName, atts);
		} else if ("customXmlDelRangeEnd".equals(tagName)) {
			StartAndPushHandler(
					new MarkupHandler(this, "customXmlDelRangeEnd"), parser,
					qName, atts);
		} else if ("customXmlMoveFromRangeStart".equals(tagName)) {
			StartAndPushHandler(new TrackChangeHandler(this,
					"customXmlMoveFromRangeStart"), parser, qName, atts);
		} else if ("customXmlMoveFromRangeEnd".equals(tagName)) {
			StartAndPushHandler(new MarkupHandler(this,
					"customXmlMoveFromRangeEnd"), parser, qName, atts);
		} else if ("customXmlMoveToRangeStart".equals(tagName)) {
			StartAndPushHandler(new TrackChangeHandler(this,
					"customXmlMoveToRangeStart"), parser, qName, atts);
		} else if ("customXmlMoveToRangeEnd".equals(tagName)) {
			StartAndPushHandler(new MarkupHandler(this,
					"customXmlMoveToRangeEnd"), parser, qName, atts);
		} else if ("ins".equals(tagName)) {
			// ins, del, moveFrom and moveTo share RunTrackChangeHandler; each instance is labelled
			// with its element name and returns through addRunTrackChange.
			StartAndPushHandler(new RunTrackChangeHandler(this, "ins"), parser,
					qName, atts);
		} else if ("del".equals(tagName)) {
			StartAndPushHandler(new RunTrackChangeHandler(this, "del"), parser,
					qName, atts);
		} else if ("moveFrom".equals(tagName)) {
			StartAndPushHandler(new RunTrackChangeHandler(this, "moveFrom"),
					parser, qName, atts);
		} else if ("moveTo".equals(tagName)) {
			StartAndPushHandler(new RunTrackChangeHandler(this, "moveTo"),
					parser, qName, atts);
		} else if ("oMathPara".equals(tagName)) {
			StartAndPushHandler(new OMathParaHandler(this), parser, qName, atts);
		} else if ("oMath".equals(tagName)) {
			StartAndPushHandler(new OMathHandler(this), parser, qName, atts);
		} else if ("fldSimple".equals(tagName)) {
			StartAndPushHandler(new SimpleFieldHandler(this), parser, qName,
					atts);
		} else if ("hyperlink".equals(tagName)) {
			StartAndPushHandler(new HyperlinkHandler(this), parser, qName, atts);
		} else if ("subDoc".equals(tagName)) {
			StartAndPushHandler(new RelHandler(this, "subDoc"), parser, qName,
					atts);
		} else {
			// Any other child name goes to the parser's unknown-tag handling and adds nothing to
			// smartTag.
			parser.StartUnknownTag();
		}
	}

	@Override
	public void addCustomXml(CT_CustomXmlRun customXml) {
		// Every add method below appends to the same list, so member order is the order in which
		// children finish, which for sibling elements is document order.
		smartTag.appendMember(customXml);
	}

	@Override
	public void addSdt(CT_SdtRun sdt) {
		smartTag.appendMember(sdt);
	}

	@Override
	public void addDir(CT_DirContentRun dir) {
		smartTag.appendMember(dir);
	}

	@Override
	public void addBdo(CT_BdoContentRun bdo) {
		smartTag.appendMember(bdo);
	}

	@Override
	public void addR(CT_R r) {
		smartTag.appendMember(r);
	}

	@Override
	public void addProofErr(CT_ProofErr proofErr) {
		smartTag.appendMember(proofErr);
	}

	@Override
	public void addPermStart(CT_PermStart permStart) {
		smartTag.appendMember(permStart);
	}

	@Override
	public void addPermEnd(CT_Perm permEnd) {
		smartTag.appendMember(permEnd);
	}

	@Override
	public void addBookmarkStart(CT_Bookmark bookmarkStart) {
		smartTag.appendMember(bookmarkStart);
	}

	@Override
	public void addMarkupRange(CT_MarkupRange markupRange) {
		// One method serves all five element names read by MarkupRangeHandler.
		smartTag.appendMember(markupRange);
	}

	@Override
	public void addMoveBookmark(CT_MoveBookmark moveBookmark) {
		smartTag.appendMember(moveBookmark);
	}

	@Override
	public void addTrackChange(CT_TrackChange trackChange) {
		smartTag.appendMember(trackChange);
	}

	@Override
	public void addMarkup(CT_Markup markup) {
		smartTag.appendMember(markup);
	}

	@Override
	public void addRunTrackChange(CT_RunTrackChange runTrackChange) {
		smartTag.appendMember(runTrackChange);
	}

	@Override
	public void addOMathPara(CT_OMathPara oMathPara) {
		smartTag.appendMember(oMathPara);
	}

	@Override
	public void addOMath(CT_OMath oMath) {
		smartTag.appendMember(oMath);
	}

	@Override
	public void addFldSimple(CT_SimpleField fldSimple) {
		smartTag.appendMember(fldSimple);
	}

	@Override
	public void addHyperlink(CT_Hyperlink hyperlink) {
		smartTag.appendMember(hyperlink);
	}

	@Override
	public void addSmartTag(CT_SmartTagRun sdt) {
		// Receives nested smartTag results from the handler created in handleStartElement, so
		// smart tags can nest to any depth.
		smartTag.appendMember(sdt);
	}

	@Override
	public void addSmartTagPr(CT_SmartTagPr smartTagPr) {
		// Called from SmartTagPrHandler.OnTagEnd; the properties sit in the same member list as
		// the runs.
		smartTag.appendMember(smartTagPr);
	}

	@Override
	public void addRel(CT_Rel subDoc) {
		smartTag.appendMember(subDoc);
	}

}
