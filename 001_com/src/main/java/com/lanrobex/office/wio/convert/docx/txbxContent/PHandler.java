/*
 * Turns one p element and its content into a CT_P. On tag start it copies five revision-id
 * attributes. Each recognised child element then gets a fresh handler, built with this object as
 * its consumer (and, for shared handler classes, the child's tag name) and pushed via
 * StartAndPushHandler. Every consumer callback appends its result to the same CT_P, so members
 * keep the order in which callbacks arrive. The finished paragraph goes to the parent consumer
 * only at tag end.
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
import com.lanrobex.office.opc.wml.CT_P;
import com.lanrobex.office.opc.wml.CT_PPr;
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
 * Each implemented consumer interface matches a kind of child handler started in
 * handleStartElement. Several of them are shared by more than one child tag.
 */
public class PHandler extends OOXMLFixedTagWithChildrenHandler implements
		PPrHandler.IPPrConsumer, ICustomXmlRunConsumer,
		ISmartTagRunConsumer, SdtRunHandler.ISdtRunConsumer,
		IDirContentRunHandler, IBdoContentRunConsumer, RHandler.IRConsumer,
		ProofErrHandler.IProofErrConsumer,
		PermStartHandler.IPermStartConsumer, PermHandler.IPermConsumer,
		BookmarkHandler.IBookmarkConsumer,
		MarkupRangeHandler.IMarkupRangeConsumer,
		MoveBookmarkHandler.IMoveBookmarkConsumer,
		TrackChangeHandler.ITrackChangeConsumer,
		MarkupHandler.IMarkupConsumer, IRunTrackChangeConsumer,
		OMathParaHandler.IOMathParaConsumer, OMathHandler.IOMathConsumer,
		ISimpleFieldConsumer, IHyperlinkConsumer,
		RelHandler.IRelConsumer {

	/**
	 * Receives the completed paragraph once its end tag is reached.
	 */
	public interface IPConsumer {
		void addP(CT_P p);
	}

	private IPConsumer parentConsumer;
	/**
	 * Accumulates every child result. It is created once per handler, so each handler instance
	 * builds into a single CT_P.
	 */
	private CT_P p;

	public PHandler(IPConsumer parentConsumer) {
		super("p");
		this.parentConsumer = parentConsumer;
		p = new CT_P();
		p.setTagName("p");
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// super.OnTagEnd runs first, and only then is the paragraph passed up. No emptiness check
		// is made, so a p with no children is still reported.
		super.OnTagEnd(parser);

		parentConsumer.addP(p);
	}

	@Override
	public void StartParsingTag(String parsedTagName, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(parsedTagName, attributes, parser);

		// Lookup keys are this prefix followed directly by each attribute's local name. A missing
		// attribute returns null, and the matching field is left unchanged.
		String wordNsPrefix = parser.GetNameSpaceByID(-1).getPrefix();
		String value;
		value = attributes.getValue(wordNsPrefix + "rsidRPr");
		if (value != null) {
			p.rsidRPr = value;
		}
		value = attributes.getValue(wordNsPrefix + "rsidR");
		if (value != null) {
			p.rsidR = value;
		}
		value = attributes.getValue(wordNsPrefix + "rsidDel");
		if (value != null) {
			p.rsidDel = value;
		}
		value = attributes.getValue(wordNsPrefix + "rsidP");
		if (value != null) {
			p.rsidP = value;
		}
		value = attributes.getValue(wordNsPrefix + "rsidRDefault");
		if (value != null) {
			p.rsidRDefault = value;
		}
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String fullTagName,
			Attributes attributes) throws SAXException {
		// Names are compared with equals, so matching is case-sensitive. The unstripped
		// fullTagName is what each child handler receives.
		String tagName = StripTagName(fullTagName, parser);
		if ("pPr".equals(tagName)) {
			// pPr is accepted wherever it occurs among the children and is appended like any other
			// member, with no check on its position.
			StartAndPushHandler(new PPrHandler(this), parser, fullTagName, attributes);
		} else if ("customXml".equals(tagName)) {
			StartAndPushHandler(new CustomXmlRunHandler(this), parser, fullTagName, attributes);
		} else if ("smartTag".equals(tagName)) {
			StartAndPushHandler(new SmartTagRunHandler(this), parser, fullTagName, attributes);
		} else if ("sdt".equals(tagName)) {
			StartAndPushHandler(new SdtRunHandler(this), parser, fullTagName, attributes);
		} else if ("dir".equals(tagName)) {
			StartAndPushHandler(new DirContentRunHandler(this), parser, fullTagName, attributes);
		} else if ("bdo".equals(tagName)) {
			StartAndPushHandler(new BdoContentRunHandler(this), parser, fullTagName, attributes);
		} else if ("r".equals(tagName)) {
			StartAndPushHandler(new RHandler(this), parser, fullTagName, attributes);
		} else if ("proofErr".equals(tagName)) {
			StartAndPushHandler(new ProofErrHandler(this), parser, fullTagName, attributes);
		} else if ("permStart".equals(tagName)) {
			StartAndPushHandler(new PermStartHandler(this), parser, fullTagName, attributes);
		} else if ("permEnd".equals(tagName)) {
			// permEnd is handled by PermHandler and reported through addPermEnd, while permStart
			// has its own handler type.
			StartAndPushHandler(new PermHandler(this), parser, fullTagName, attributes);
		} else if ("bookmarkStart".equals(tagName)) {
			StartAndPushHandler(new BookmarkHandler(this), parser, fullTagName, attributes);
		} else if ("bookmarkEnd".equals(tagName)) {
			// The range-end markers here, and commentRangeStart, share MarkupRangeHandler. The tag
			// name passed in is what distinguishes them.
			StartAndPushHandler(new MarkupRangeHandler(this, "bookmarkEnd"), parser, fullTagName, attributes);
		} else if ("moveFromRangeStart".equals(tagName)) {
			// Move range starts use MoveBookmarkHandler carrying their own tag name, unlike
			// bookmarkStart, which uses BookmarkHandler with no name argument.
			StartAndPushHandler(new MoveBookmarkHandler(this, "moveFromRangeStart"), parser, fullTagName, attributes);
		} else if ("moveFromRangeEnd".equals(tagName)) {
			StartAndPushHandler(new MarkupRangeHandler(this, "moveFromRangeEnd"), parser, fullTagName, attributes);
		} else if ("moveToRangeStart".equals(tagName)) {
			StartAndPushHandler(new MoveBookmarkHandler(this, "moveToRangeStart"), parser, fullTagName, attributes);
		} else if ("moveToRangeEnd".equals(tagName)) {
			StartAndPushHandler(new MarkupRangeHandler(this, "moveToRangeEnd"), parser, fullTagName, attributes);
		} else if ("commentRangeStart".equals(tagName)) {
			StartAndPushHandler(new MarkupRangeHandler(this, "commentRangeStart"), parser, fullTagName, attributes);
		} else if ("commentRangeEnd".equals(tagName)) {
			StartAndPushHandler(new MarkupRangeHandler(this, "commentRangeEnd"), parser, fullTagName, attributes);
		} else if ("customXmlInsRangeStart".equals(tagName)) {
			// For the four customXml range pairs, each start goes to TrackChangeHandler and each
			// end to MarkupHandler, both given the exact tag name.
			StartAndPushHandler(new TrackChangeHandler(this, "customXmlInsRangeStart"), parser, fullTagName, attributes);
		} else if ("customXmlInsRangeEnd".equals(tagName)) {
			StartAndPushHandler(new MarkupHandler(this, "customXmlInsRangeEnd"), parser, fullTagName, attributes);
		} else if ("customXmlDelRangeStart".equals(tagName)) {
			StartAndPushHandler(new TrackChangeHandler(this, "customXmlDelRangeStart"), parser, fullTagName, attributes);
		} else if ("customXmlDelRangeEnd".equals(tagName)) {
			StartAndPushHandler(new MarkupHandler(this, "customXmlDelRangeEnd"), parser, fullTagName, attributes);
		} else if ("customXmlMoveFromRangeStart".equals(tagName)) {
			StartAndPushHandler(new TrackChangeHandler(this, "customXmlMoveFromRangeStart"), parser, fullTagName, attributes);
		} else if ("customXmlMoveFromRangeEnd".equals(tagName)) {
			StartAndPushHandler(new MarkupHandler(this, "customXmlMoveFromRangeEnd"), parser, fullTagName, attributes);
		} else if ("customXmlMoveToRangeStart".equals(tagName)) {
			StartAndPushHandler(new TrackChangeHandler(this, "customXmlMoveToRangeStart"), parser, fullTagName, attributes);
		} else if ("customXmlMoveToRangeEnd".equals(tagName)) {
			StartAndPushHandler(new MarkupHandler(this, "customXmlMoveToRangeEnd"), parser, fullTagName, attributes);
		} else if ("ins".equals(tagName)) {
			// ins, del, moveFrom and moveTo all use RunTrackChangeHandler and come back through
			// addRunTrackChange, distinguished by the tag name given.
			StartAndPushHandler(new RunTrackChangeHandler(this, "ins"), parser, fullTagName, attributes);
		} else if ("del".equals(tagName)) {
			StartAndPushHandler(new RunTrackChangeHandler(this, "del"), parser, fullTagName, attributes);
		} else if ("moveFrom".equals(tagName)) {
			StartAndPushHandler(new RunTrackChangeHandler(this, "moveFrom"), parser, fullTagName, attributes);
		} else if ("moveTo".equals(tagName)) {
			StartAndPushHandler(new RunTrackChangeHandler(this, "moveTo"), parser, fullTagName, attributes);
		} else if ("oMathPara".equals(tagName)) {
			StartAndPushHandler(new OMathParaHandler(this), parser, fullTagName, attributes);
		} else if ("oMath".equals(tagName)) {
			StartAndPushHandler(new OMathHandler(this), parser, fullTagName, attributes);
		} else if ("fldSimple".equals(tagName)) {
			StartAndPushHandler(new SimpleFieldHandler(this), parser, fullTagName, attributes);
		} else if ("hyperlink".equals(tagName)) {
			StartAndPushHandler(new HyperlinkHandler(this), parser, fullTagName, attributes);
		} else if ("subDoc".equals(tagName)) {
			// subDoc is read by RelHandler under its tag name and reported through addRel.
			StartAndPushHandler(new RelHandler(this, "subDoc"), parser, fullTagName, attributes);
		} else {
			// Any other child, including a name that differs only in case from those above, goes
			// to the parser's unknown-tag handling. No handler with this paragraph as consumer is
			// started for it.
			parser.StartUnknownTag();
		}
	}

	@Override
	public void addRel(CT_Rel subDoc) {
		// All callbacks from here on append to the same CT_P. The paragraph's member order is
		// therefore the order in which child handlers report, not grouped by type.
		p.appendMember(subDoc);
	}

	@Override
	public void addHyperlink(CT_Hyperlink hyperlink) {
		p.appendMember(hyperlink);
	}

	@Override
	public void addFldSimple(CT_SimpleField fldSimple) {
		p.appendMember(fldSimple);
	}

	@Override
	public void addOMath(CT_OMath oMath) {
		p.appendMember(oMath);
	}

	@Override
	public void addOMathPara(CT_OMathPara oMathPara) {
		p.appendMember(oMathPara);
	}

	@Override
	public void addRunTrackChange(CT_RunTrackChange runTrackChange) {
		// One callback covers ins, del, moveFrom and moveTo.
		p.appendMember(runTrackChange);
	}

	@Override
	public void addMarkup(CT_Markup markup) {
		// Reached from the four customXml range-end tags.
		p.appendMember(markup);
	}

	@Override
	public void addTrackChange(CT_TrackChange trackChange) {
		// Reached from the four customXml range-start tags.
		p.appendMember(trackChange);
	}

	@Override
	public void addMoveBookmark(CT_MoveBookmark moveBookmark) {
		// Reached from moveFromRangeStart and moveToRangeStart.
		p.appendMember(moveBookmark);
	}

	@Override
	public void addMarkupRange(CT_MarkupRange markupRange) {
		// Reached from bookmarkEnd, moveFromRangeEnd, moveToRangeEnd, commentRangeStart and
		// commentRangeEnd.
		p.appendMember(markupRange);
	}

	@Override
	public void addBookmarkStart(CT_Bookmark bookmarkStart) {
		p.appendMember(bookmarkStart);
	}

	@Override
	public void addPermEnd(CT_Perm permEnd) {
		p.appendMember(permEnd);
	}

	@Override
	public void addPermStart(CT_PermStart permStart) {
		p.appendMember(permStart);
	}

	@Override
	public void addProofErr(CT_ProofErr proofErr) {
		p.appendMember(proofErr);
	}

	@Override
	public void addR(CT_R r) {
		p.appendMember(r);
	}

	@Override
	public void addBdo(CT_BdoContentRun bdo) {
		p.appendMember(bdo);
	}

	@Override
	public void addDir(CT_DirContentRun dir) {
		p.appendMember(dir);
	}

	@Override
	public void addSdt(CT_SdtRun sdt) {
		p.appendMember(sdt);
	}

	@Override
	public void addSmartTag(CT_SmartTagRun smartTag) {
		p.appendMember(smartTag);
	}

	@Override
	public void addCustomXml(CT_CustomXmlRun customXml) {
		p.appendMember(customXml);
	}

	@Override
	public void addPPr(CT_PPr pPr) {
		// Repeated pPr children are each appended; nothing here replaces an earlier one.
		p.appendMember(pPr);
	}
}
