/*
 * Builds a CT_SdtContentCell model from one sdtContent element that holds tc-level content. It
 * follows the same dispatch-and-callback pattern as SdtContentBlockHandler. handleStartElement
 * picks a child handler by the name from StripTagName and pushes it with this object as its
 * consumer, and each child's add callback appends to the shared model in arrival order. Unlike the
 * block variant, it accepts tc where the block variant accepts p and tbl. It routes sdt and
 * customXml to their cell handlers and has no altChunk branch. OnTagEnd passes the finished model
 * to the parent consumer.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.officeDocument.math.CT_OMath;
import com.lanrobex.office.opc.officeDocument.math.CT_OMathPara;
import com.lanrobex.office.opc.wml.CT_Bookmark;
import com.lanrobex.office.opc.wml.CT_CustomXmlCell;
import com.lanrobex.office.opc.wml.CT_Markup;
import com.lanrobex.office.opc.wml.CT_MarkupRange;
import com.lanrobex.office.opc.wml.CT_MoveBookmark;
import com.lanrobex.office.opc.wml.CT_Perm;
import com.lanrobex.office.opc.wml.CT_PermStart;
import com.lanrobex.office.opc.wml.CT_ProofErr;
import com.lanrobex.office.opc.wml.CT_RunTrackChange;
import com.lanrobex.office.opc.wml.CT_SdtCell;
import com.lanrobex.office.opc.wml.CT_SdtContentCell;
import com.lanrobex.office.opc.wml.CT_Tc;
import com.lanrobex.office.opc.wml.CT_TrackChange;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SdtContentCellHandler extends OOXMLFixedTagWithChildrenHandler 
		implements TcHandler.ITcConsumer, ICustomXmlCellConsumer, SdtCellHandler.ISdtCellConsumer,
		ProofErrHandler.IProofErrConsumer, PermStartHandler.IPermStartConsumer, PermHandler.IPermConsumer,
		BookmarkHandler.IBookmarkConsumer, MarkupRangeHandler.IMarkupRangeConsumer,
		MoveBookmarkHandler.IMoveBookmarkConsumer, TrackChangeHandler.ITrackChangeConsumer,
		MarkupHandler.IMarkupConsumer, IRunTrackChangeConsumer,
		OMathParaHandler.IOMathParaConsumer, OMathHandler.IOMathConsumer {

	/**
	 * Starts empty and is filled only by the add callbacks below. The same instance is later given
	 * to the parent.
	 */
	private CT_SdtContentCell sdtContent;
	/**
	 * Used once, in OnTagEnd, without a null check, so it must be non-null.
	 */
	private ISdtContentCellConsumer parentConsumer;
	
	
	
	
	public SdtContentCellHandler( ISdtContentCellConsumer parent) {
		// The base class is bound to the tag name sdtContent, and the model below is given the
		// same name.
		super("sdtContent");
		this.parentConsumer = parent;
		this.sdtContent = new CT_SdtContentCell();
		this.sdtContent.setTagName("sdtContent");
	}
	
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException
	{
		// The base class end handling runs before the hand-off, and by then all child callbacks
		// for this element have appended their members.
		super.OnTagEnd(parser);
		this.parentConsumer.addSdtContent(sdtContent);
	}
	
	@Override
	public void StartParsingTag(final String tagName, final Attributes atts, final OOXMLParser parser)
			throws OOXMLException {
		
		// Only delegates, so attribute handling for sdtContent is entirely the base class's.
		super.StartParsingTag(tagName, atts, parser);
	}
	
	@Override
	public void handleStartElement(OOXMLParser parser, String tagName,
			Attributes attributes) throws SAXException {
		// The stripped name selects the branch, while the unstripped tagName is what the child
		// handler is started with.
		String lastTag = StripTagName(tagName, parser);
		// tc is the entry that sets this handler apart from the block variant, which instead
		// dispatches p and tbl.
		if ("tc".equals(lastTag)) {
			this.StartAndPushHandler(new TcHandler(this), parser, tagName, attributes);
		} else if ("customXml".equals(lastTag)) {
			this.StartAndPushHandler(new CustomXmlCellHandler(this), parser, tagName, attributes);
		} else if ("sdt".equals(lastTag)) {
			// Nested sdt elements use SdtCellHandler rather than SdtBlockHandler, so they arrive
			// as CT_SdtCell through addSdt.
			this.StartAndPushHandler(new SdtCellHandler(this), parser, tagName, attributes);
		} else if ("proofErr".equals(lastTag)) {
			this.StartAndPushHandler(new ProofErrHandler(this), parser, tagName, attributes);
		} else if ("permStart".equals(lastTag)) {
			this.StartAndPushHandler(new PermStartHandler(this), parser, tagName, attributes);
		} else if ("permEnd".equals(lastTag)) {
			this.StartAndPushHandler(new PermHandler(this), parser, tagName, attributes);
		} else if ("bookmarkStart".equals(lastTag)) {
			this.StartAndPushHandler(new BookmarkHandler(this), parser, tagName, attributes);
		} else if ("bookmarkEnd".equals(lastTag)) {
			// MarkupRangeHandler is told which element it builds through the string argument.
			// bookmarkEnd, moveFromRangeEnd, moveToRangeEnd and both comment range tags all return
			// through addMarkupRange.
			this.StartAndPushHandler(new MarkupRangeHandler(this,"bookmarkEnd"), parser, tagName, attributes);
		} else if ("moveFromRangeStart".equals(lastTag)) {
			this.StartAndPushHandler(new MoveBookmarkHandler(this,"moveFromRangeStart"), parser, tagName, attributes);
		} else if(("moveFromRangeEnd".equals(lastTag))) {
			this.StartAndPushHandler(new MarkupRangeHandler(this, "moveFromRangeEnd"), parser, tagName, attributes);
		} else if(("moveToRangeStart".equals(lastTag))) {
			this.StartAndPushHandler(new MoveBookmarkHandler(this,"moveToRangeStart"), parser, tagName, attributes);
		} else if(("moveToRangeEnd".equals(lastTag))) {
			this.StartAndPushHandler(new MarkupRangeHandler(this, "moveToRangeEnd"), parser, tagName, attributes);
		} else if(("commentRangeStart".equals(lastTag))) {
			this.StartAndPushHandler(new MarkupRangeHandler(this, "commentRangeStart"), parser, tagName, attributes);
		} else if(("commentRangeEnd".equals(lastTag))) {
			this.StartAndPushHandler(new MarkupRangeHandler(this, "commentRangeEnd"), parser, tagName, attributes);
		} else if (("customXmlInsRangeStart".equals(lastTag))) {
			// Each customXml range start goes to TrackChangeHandler, and each end to
			// MarkupHandler.
			this.StartAndPushHandler(new TrackChangeHandler(this,"customXmlInsRangeStart"), parser, tagName, attributes);
		} else if (("customXmlInsRangeEnd".equals(lastTag))) {
			this.StartAndPushHandler(new MarkupHandler(this, "customXmlInsRangeEnd"), parser, tagName, attributes);
		} else if (("customXmlDelRangeStart".equals(lastTag))) {
			this.StartAndPushHandler(new TrackChangeHandler(this, "customXmlDelRangeStart"), parser, tagName, attributes);
		} else if (("customXmlDelRangeEnd".equals(lastTag))) {
			this.StartAndPushHandler(new MarkupHandler(this, "customXmlDelRangeEnd"), parser, tagName, attributes);
		} else if (("customXmlMoveFromRangeStart".equals(lastTag))) {
			this.StartAndPushHandler(new TrackChangeHandler(this, "customXmlMoveFromRangeStart"), parser, tagName, attributes);
		} else if (("customXmlMoveFromRangeEnd".equals(lastTag))) {
			this.StartAndPushHandler(new MarkupHandler(this, "customXmlMoveFromRangeEnd"), parser, tagName, attributes);
		} else if (("customXmlMoveToRangeStart".equals(lastTag))) {
			this.StartAndPushHandler(new TrackChangeHandler(this, "customXmlMoveToRangeStart"), parser, tagName, attributes);
		} else if (("customXmlMoveToRangeEnd".equals(lastTag))) {
			this.StartAndPushHandler(new MarkupHandler(this, "customXmlMoveToRangeEnd"), parser, tagName, attributes);
		} else if (("ins".equals(lastTag))) {
			// The four revision element names share one handler class and one callback,
			// addRunTrackChange.
			this.StartAndPushHandler(new RunTrackChangeHandler(this,"ins"), parser, tagName, attributes);
		} else if (("del".equals(lastTag))) {
			this.StartAndPushHandler(new RunTrackChangeHandler(this,"del"), parser, tagName, attributes);
		} else if (("moveFrom".equals(lastTag))) {
			this.StartAndPushHandler(new RunTrackChangeHandler(this,"moveFrom"), parser, tagName, attributes);
		} else if (("moveTo".equals(lastTag))) {
			this.StartAndPushHandler(new RunTrackChangeHandler(this,"moveTo"), parser, tagName, attributes);
		} else if(("oMathPara".equals(lastTag))) {
			this.StartAndPushHandler(new OMathParaHandler(this), parser, tagName, attributes);
		} else if (("oMath".equals(lastTag))) {
			this.StartAndPushHandler(new OMathHandler(this), parser, tagName, attributes);
		} else {
			// A name not listed above gets no child handler here and adds no member.
			parser.StartUnknownTag();
		}
	}


	@Override
	public void addOMath(CT_OMath oMath) {
		// Because each callback only appends, the model's member order is the order in which child
		// handlers report back, mixing tc, markers and math.
		this.sdtContent.appendMember(oMath);
	}

	@Override
	public void addOMathPara(CT_OMathPara oMathPara) {
		this.sdtContent.appendMember(oMathPara);
	}

	@Override
	public void addRunTrackChange(CT_RunTrackChange runTrackChange) {
		// Receives ins, del, moveFrom and moveTo alike.
		this.sdtContent.appendMember(runTrackChange);
	}

	@Override
	public void addMarkup(CT_Markup markup) {
		// Receives the four customXml*RangeEnd elements.
		this.sdtContent.appendMember(markup);
	}

	@Override
	public void addTrackChange(CT_TrackChange trackChange) {
		// Receives the four customXml*RangeStart elements.
		this.sdtContent.appendMember(trackChange);
	}

	@Override
	public void addMoveBookmark(CT_MoveBookmark moveBookmark) {
		// Receives moveFromRangeStart and moveToRangeStart.
		this.sdtContent.appendMember(moveBookmark);
	}

	@Override
	public void addMarkupRange(CT_MarkupRange markupRange) {
		// Collects five names: bookmarkEnd, moveFromRangeEnd, moveToRangeEnd, commentRangeStart
		// and commentRangeEnd.
		this.sdtContent.appendMember(markupRange);
	}

	@Override
	public void addBookmarkStart(CT_Bookmark bookmarkStart) {
		this.sdtContent.appendMember(bookmarkStart);
	}

	@Override
	public void addPermEnd(CT_Perm perm) {
		// permEnd arrives from PermHandler as a CT_Perm.
		this.sdtContent.appendMember(perm);
	}

	@Override
	public void addPermStart(CT_PermStart permStart) {
		this.sdtContent.appendMember(permStart);
	}

	@Override
	public void addProofErr(CT_ProofErr proofErr) {
		this.sdtContent.appendMember(proofErr);
	}

	@Override
	public void addSdt(CT_SdtCell sdtCell) {
		// The parameter type is CT_SdtCell, matching SdtCellHandler, not the CT_SdtBlock used at
		// block level.
		this.sdtContent.appendMember(sdtCell);
	}

	@Override
	public void addCustomXml(CT_CustomXmlCell customXmlCell) {
		// The parameter type is CT_CustomXmlCell, produced by CustomXmlCellHandler for customXml
		// at this level.
		this.sdtContent.appendMember(customXmlCell);
	}

	@Override
	public void addTc(CT_Tc tc) {
		// Callback from TcHandler for each tc child, appended after any members already added.
		this.sdtContent.appendMember(tc);
	}

}
