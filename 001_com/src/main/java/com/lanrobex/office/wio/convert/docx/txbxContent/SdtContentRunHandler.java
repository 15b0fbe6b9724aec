/*
 * Collects the run-level children of an sdtContent element into one CT_SdtContentRun while a
 * SAX-style parse walks them. For each child element, handleStartElement matches the stripped name
 * against a fixed list and builds the handler for that element type with this object as its
 * consumer. The handler's result comes back through one of the add methods, each of which appends
 * to the shared sdtContent. Accepted children include runs, hyperlinks, simple fields, smart tags,
 * dir and bdo containers, subDoc references, and bookmark, permission, comment-range, revision and
 * math elements. When the closing tag is reached, OnTagEnd hands the filled object to the consumer
 * supplied at construction.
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
import com.lanrobex.office.opc.wml.CT_SdtContentRun;
import com.lanrobex.office.opc.wml.CT_SdtRun;
import com.lanrobex.office.opc.wml.CT_SimpleField;
import com.lanrobex.office.opc.wml.CT_SmartTagRun;
import com.lanrobex.office.opc.wml.CT_TrackChange;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implements a consumer interface for each child kind, so the same object can be passed as the
 * parent to every child handler; addDir is the callback that satisfies IDirContentRunHandler for
 * the dir child.
 */
public class SdtContentRunHandler extends OOXMLFixedTagWithChildrenHandler
	implements ICustomXmlRunConsumer, ISmartTagRunConsumer, SdtRunHandler.ISdtRunConsumer, 
	IDirContentRunHandler, IBdoContentRunConsumer, RHandler.IRConsumer, 
	ProofErrHandler.IProofErrConsumer, PermStartHandler.IPermStartConsumer, 
	PermHandler.IPermConsumer, BookmarkHandler.IBookmarkConsumer, 
	MarkupRangeHandler.IMarkupRangeConsumer, MoveBookmarkHandler.IMoveBookmarkConsumer, 
	TrackChangeHandler.ITrackChangeConsumer, MarkupHandler.IMarkupConsumer, 
	IRunTrackChangeConsumer, OMathParaHandler.IOMathParaConsumer, 
	OMathHandler.IOMathConsumer, ISimpleFieldConsumer, IHyperlinkConsumer, RelHandler.IRelConsumer {

	/**
	 * Receives the finished object exactly through the addSdtContent call in OnTagEnd; fixed at
	 * construction.
	 */
	private ISdtContentRunConsumer parentConsumer;

	/**
	 * Created up front so callbacks can append immediately; all child results, whatever their
	 * type, go into this one ordered member list.
	 */
	private CT_SdtContentRun sdtContent;

	public SdtContentRunHandler(ISdtContentRunConsumer parent) {
		// The base handler's tag and the model's tag name are both the literal sdtContent.
		super("sdtContent");
		parentConsumer = parent;
		sdtContent = new CT_SdtContentRun();
		sdtContent.setTagName("sdtContent");
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// Calls the base end logic first and only then publishes the object, so the parent never
		// sees it before the element is closed.
		super.OnTagEnd(parser);
		parentConsumer.addSdtContent(sdtContent);
	}

	@Override
	public void StartParsingTag(String tag, Attributes attrs,
			OOXMLParser parser) throws OOXMLException {
		// Pure delegation: this element's attributes are not copied into sdtContent.
		super.StartParsingTag(tag, attrs, parser);
	}

	/**
	 * Matching is done on the StripTagName result and runs top to bottom, with the first match
	 * winning; the child is started with the unstripped tagName. For example, a hyperlink child
	 * gets a HyperlinkHandler and its result returns through addHyperlink, while subDoc gets a
	 * RelHandler labelled subDoc and returns through addRel.
	 */
	public void handleStartElement(OOXMLParser context, String tagName,
			Attributes attrs) throws SAXException {

		String name = StripTagName(tagName, context);

		// Only the container element itself is started here; what it contains is parsed by the
		// child handler, and this class receives the container's result through the matching add
		// method.
		if ("customXml".equals(name)) {
			CustomXmlRunHandler handler = new CustomXmlRunHandler(this);
			StartAndPushHandler(handler, context, tagName, attrs);
		} else if ("smartTag".equals(name)) {
			SmartTagRunHandler handler = new SmartTagRunHandler(this);
			StartAndPushHandler(handler, context, tagName, attrs);
		} else if ("sdt".equals(name)) {
			SdtRunHandler handler = new SdtRunHandler(this);
			StartAndPushHandler(handler, context, tagName, attrs);
		} else if ("dir".equals(name)) {
			DirContentRunHandler handler = new DirContentRunHandler(this);
			StartAndPushHandler(handler, context, tagName, attrs);
		} else if ("bdo".equals(name)) {
			BdoContentRunHandler handler = new BdoContentRunHandler(this);
			StartAndPushHandler(handler, context, tagName, attrs);
		} else if ("r".equals(name)) {
			// Runs that are direct children of sdtContent are started here and land in sdtContent
			// through addR.
			RHandler handler = new RHandler(this);
			StartAndPushHandler(handler, context, tagName, attrs);
		} else if ("proofErr".equals(name)) {
			ProofErrHandler handler = new ProofErrHandler(this);
			StartAndPushHandler(handler, context, tagName, attrs);
		} else if ("permStart".equals(name)) {
			PermStartHandler handler = new PermStartHandler(this);
			StartAndPushHandler(handler, context, tagName, attrs);
		} else if ("permEnd".equals(name)) {
			PermHandler handler = new PermHandler(this);
			StartAndPushHandler(handler, context, tagName, attrs);
		} else if ("bookmarkStart".equals(name)) {
			BookmarkHandler handler = new BookmarkHandler(this);
			StartAndPushHandler(handler, context, tagName, attrs);
		} else if ("bookmarkEnd".equals(name)) {
			// Paired markers are split across handler types. bookmarkStart uses BookmarkHandler
			// and bookmarkEnd uses MarkupRangeHandler. The move-range starts use
			// MoveBookmarkHandler and their ends use MarkupRangeHandler. Both comment-range
			// markers use MarkupRangeHandler.
			MarkupRangeHandler handler = new MarkupRangeHandler(this,
					"bookmarkEnd");
			StartAndPushHandler(handler, context, tagName, attrs);
		} else if ("moveFromRangeStart".equals(name)) {
			MoveBookmarkHandler handler = new MoveBookmarkHandler(this,
					"moveFromRangeStart");
			StartAndPushHandler(handler, context, tagName, attrs);
		} else if ("moveFromRangeEnd".equals(name)) {
			MarkupRangeHandler handler = new MarkupRangeHandler(this,
					"moveFromRangeEnd");
			StartAndPushHandler(handler, context, tagName, attrs);
		} else if ("moveToRangeStart".equals(name)) {
			MoveBookmarkHandler handler = new MoveBookmarkHandler(this,
					"moveToRangeStart");
			StartAndPushHandler(handler, context, tagName, attrs);
		} else if ("moveToRangeEnd".equals(name)) {
			MarkupRangeHandler handler = new MarkupRangeHandler(this,
					"moveToRangeEnd");
			StartAndPushHandler(handler, context, tagName, attrs);
		} else if ("commentRangeStart".equals(name)) {
			MarkupRangeHandler handler = new MarkupRangeHandler(this,
					"commentRangeStart");

			StartAndPushHandler(handler, context, tagName, attrs);
		} else if ("commentRangeEnd".equals(name)) {
			MarkupRangeHandler handler = new MarkupRangeHandler(this,
					"commentRangeEnd");
			StartAndPushHandler(handler, context, tagName, attrs);
		} else if ("customXmlInsRangeStart".equals(name)) {
			// For the customXml revision ranges, the start goes through TrackChangeHandler and
			// addTrackChange and the end through MarkupHandler and addMarkup; the label string
			// records which of the four ranges it was.
			TrackChangeHandler handler = new TrackChangeHandler(this,
					"customXmlInsRangeStart");
			StartAndPushHandler(handler, context, tagName, attrs);
		} else if ("customXmlInsRangeEnd".equals(name)) {
			MarkupHandler handler = new MarkupHandler(this,
					"customXmlInsRangeEnd");
			StartAndPushHandler(handler, context, tagName, attrs);
		} else if ("customXmlDelRangeStart".equals(name)) {
			TrackChangeHandler handler = new TrackChangeHandler(this,
					"customXmlDelRangeStart");
			StartAndPushHandler(handler, context, tagName, attrs);
		} else if ("customXmlDelRangeEnd".equals(name)) {
			MarkupHandler handler = new MarkupHandler(this,
					"customXmlDelRangeEnd");
			StartAndPushHandler(handler, context, tagName, attrs);
		} else if ("customXmlMoveFromRangeStart".equals(name)) {
			TrackChangeHandler handler = new TrackChangeHandler(this,
					"customXmlMoveFromRangeStart");
			StartAndPushHandler(handler, context, tagName, attrs);
		} else if ("customXmlMoveFromRangeEnd".equals(name)) {
			MarkupHandler handler = new MarkupHandler(this,
					"customXmlMoveFromRangeEnd");
			StartAndPushHandler(handler, context, tagName, attrs);
		} else if ("customXmlMoveToRangeStart".equals(name)) {
			TrackChangeHandler handler = new TrackChangeHandler(this,
					"customXmlMoveToRangeStart");
			StartAndPushHandler(handler, context, tagName, attrs);
		} else if ("customXmlMoveToRangeEnd".equals(name)) {
			MarkupHandler handler = new MarkupHandler(this,
					"customXmlMoveToRangeEnd");
			StartAndPushHandler(handler, context, tagName, attrs);
		} else if ("ins".equals(name)) {
			// All four run-level revision wrappers share RunTrackChangeHandler and
			// addRunTrackChange, differing only in the label.
			RunTrackChangeHandler handler = new RunTrackChangeHandler(this,
					"ins");
			StartAndPushHandler(handler, context, tagName, attrs);
		} else if ("del".equals(name)) {
			RunTrackChangeHandler handler = new RunTrackChangeHandler(this,
					"del");
			StartAndPushHandler(handler, context, tagName, attrs);
		} else if ("moveFrom".equals(name)) {
			RunTrackChangeHandler handler = new RunTrackChangeHandler(this,
					"moveFrom");
			StartAndPushHandler(handler, context, tagName, attrs);
		} else if ("moveTo".equals(name)) {
			RunTrackChangeHandler handler = new RunTrackChangeHandler(this,
					"moveTo");
			StartAndPushHandler(handler, context, tagName, attrs);
		} else if ("oMathPara".equals(name)) {
			OMathParaHandler handler = new OMathParaHandler(this);
			StartAndPushHandler(handler, context, tagName, attrs);
		} else if ("oMath".equals(name)) {
			OMathHandler handler = new OMathHandler(this);
			StartAndPushHandler(handler, context, tagName, attrs);
		} else if ("fldSimple".equals(name)) {
			SimpleFieldHandler handler = new SimpleFieldHandler(this);
			StartAndPushHandler(handler, context, tagName, attrs);
		} else if ("hyperlink".equals(name)) {
			HyperlinkHandler handler = new HyperlinkHandler(this);
			StartAndPushHandler(handler, context, tagName, attrs);
		} else if ("subDoc".equals(name)) {
			// subDoc is read with the generic RelHandler, which is given the element name, and
			// comes back as a CT_Rel through addRel.
			RelHandler handler = new RelHandler(this, "subDoc");
			StartAndPushHandler(handler, context, tagName, attrs);
		} else {
			// Unmatched names are passed to the parser's unknown-tag handling; nothing is appended
			// here for them.
			context.StartUnknownTag();
		}
	}

	/**
	 * The add callbacks are listed in a different order from the dispatch chain; that has no
	 * effect, since stored order depends only on when each callback is called.
	 */
	@Override
	public void addRel(CT_Rel subDoc) {
		sdtContent.appendMember(subDoc);
	}

	@Override
	public void addHyperlink(CT_Hyperlink hyperlink) {
		sdtContent.appendMember(hyperlink);
	}

	@Override
	public void addFldSimple(CT_SimpleField fldSimple) {
		sdtContent.appendMember(fldSimple);
	}

	@Override
	public void addOMath(CT_OMath oMath) {
		sdtContent.appendMember(oMath);
	}

	@Override
	public void addOMathPara(CT_OMathPara oMathPara) {
		sdtContent.appendMember(oMathPara);
	}

	@Override
	public void addRunTrackChange(CT_RunTrackChange runTrackChange) {
		sdtContent.appendMember(runTrackChange);
	}

	@Override
	public void addMarkup(CT_Markup markup) {
		// Receives every customXml...RangeEnd, whereas the bookmark, move-range and comment-range
		// markers built by MarkupRangeHandler come through addMarkupRange.
		sdtContent.appendMember(markup);
	}

	@Override
	public void addTrackChange(CT_TrackChange trackChange) {
		sdtContent.appendMember(trackChange);
	}

	@Override
	public void addMoveBookmark(CT_MoveBookmark moveBookmark) {
		sdtContent.appendMember(moveBookmark);
	}

	@Override
	public void addMarkupRange(CT_MarkupRange markupRange) {
		sdtContent.appendMember(markupRange);
	}

	@Override
	public void addBookmarkStart(CT_Bookmark bookmarkStart) {
		sdtContent.appendMember(bookmarkStart);
	}

	@Override
	public void addPermEnd(CT_Perm permEnd) {
		sdtContent.appendMember(permEnd);
	}

	@Override
	public void addPermStart(CT_PermStart permStart) {
		sdtContent.appendMember(permStart);
	}

	@Override
	public void addProofErr(CT_ProofErr proofErr) {
		sdtContent.appendMember(proofErr);
	}

	@Override
	public void addR(CT_R r) {
		sdtContent.appendMember(r);
	}

	@Override
	public void addBdo(CT_BdoContentRun bdo) {
		sdtContent.appendMember(bdo);
	}

	@Override
	public void addDir(CT_DirContentRun dir) {
		sdtContent.appendMember(dir);
	}

	@Override
	public void addSdt(CT_SdtRun sdt) {
		sdtContent.appendMember(sdt);
	}

	@Override
	public void addSmartTag(CT_SmartTagRun smartTag) {
		sdtContent.appendMember(smartTag);
	}

	@Override
	public void addCustomXml(CT_CustomXmlRun customXml) {
		sdtContent.appendMember(customXml);
	}

}
