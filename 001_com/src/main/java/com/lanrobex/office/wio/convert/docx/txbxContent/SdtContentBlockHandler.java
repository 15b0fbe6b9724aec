/*
 * Builds a CT_SdtContentBlock model from one sdtContent element while the OOXML parser walks the
 * XML. handleStartElement picks a child handler by the name that StripTagName returns, and pushes
 * it with this object as its consumer. The child later calls one of the add methods, and each of
 * these appends its result to the shared sdtContent model, so members stay in the order the
 * callbacks arrive. Names with no matching branch go to parser.StartUnknownTag. At the end of
 * sdtContent, OnTagEnd passes the filled model to the parent consumer supplied at construction.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.officeDocument.math.CT_OMath;
import com.lanrobex.office.opc.officeDocument.math.CT_OMathPara;
import com.lanrobex.office.opc.wml.CT_AltChunk;
import com.lanrobex.office.opc.wml.CT_Bookmark;
import com.lanrobex.office.opc.wml.CT_CustomXmlBlock;
import com.lanrobex.office.opc.wml.CT_Markup;
import com.lanrobex.office.opc.wml.CT_MarkupRange;
import com.lanrobex.office.opc.wml.CT_MoveBookmark;
import com.lanrobex.office.opc.wml.CT_P;
import com.lanrobex.office.opc.wml.CT_Perm;
import com.lanrobex.office.opc.wml.CT_PermStart;
import com.lanrobex.office.opc.wml.CT_ProofErr;
import com.lanrobex.office.opc.wml.CT_RunTrackChange;
import com.lanrobex.office.opc.wml.CT_SdtBlock;
import com.lanrobex.office.opc.wml.CT_SdtContentBlock;
import com.lanrobex.office.opc.wml.CT_Tbl;
import com.lanrobex.office.opc.wml.CT_TrackChange;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SdtContentBlockHandler extends OOXMLFixedTagWithChildrenHandler 
		implements ICustomXmlBlockConsumer, SdtBlockHandler.ISdtBlockConsumer, PHandler.IPConsumer, ITblConsumer,
		ProofErrHandler.IProofErrConsumer, PermStartHandler.IPermStartConsumer, PermHandler.IPermConsumer,
		BookmarkHandler.IBookmarkConsumer, MarkupRangeHandler.IMarkupRangeConsumer,
		MoveBookmarkHandler.IMoveBookmarkConsumer, TrackChangeHandler.ITrackChangeConsumer,
		MarkupHandler.IMarkupConsumer, IRunTrackChangeConsumer,
		OMathParaHandler.IOMathParaConsumer, OMathHandler.IOMathConsumer, AltChunkHandler.IAltChunkConsumer{

	/**
	 * Created empty in the constructor and grown only through the add callbacks, one appended
	 * member per finished child handler.
	 */
	private CT_SdtContentBlock sdtContent;
	/**
	 * Receives the model exactly once, in OnTagEnd. It must be non-null, because it is
	 * dereferenced there without a check.
	 */
	private ISdtContentBlockConsumer parentConsumer;
	
	
	
	
	public SdtContentBlockHandler(ISdtContentBlockConsumer parent) {
		// This is the fixed tag name the base class handles, and the model is given the same
		// string just below.
		super("sdtContent");
		this.parentConsumer = parent;
		this.sdtContent = new CT_SdtContentBlock();
		this.sdtContent.setTagName("sdtContent");
	}
	
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException
	{
		// The base class finishes its end-of-tag work first. Only then is the model handed up, so
		// it already holds every member that child callbacks have appended.
		super.OnTagEnd(parser);
		this.parentConsumer.addSdtContent(sdtContent);
	}
	
	@Override
	public void StartParsingTag(final String tagName, final Attributes atts, final OOXMLParser parser)
			throws OOXMLException {
		
		// Delegates unchanged, so this class reads no attributes of sdtContent itself.
		super.StartParsingTag(tagName, atts, parser);
	}
	
	@Override
	public void handleStartElement(OOXMLParser parser, String tagName,
			Attributes attributes) throws SAXException {
		// The branch is chosen by the stripped name, but the full tagName is still passed to the
		// child handler.
		String lastTag = StripTagName(tagName, parser);
		if ("customXml".equals(lastTag)) {
			this.StartAndPushHandler(new CustomXmlBlockHandler(this), parser, tagName, attributes);
		} else if ("sdt".equals(lastTag)) {
			this.StartAndPushHandler(new SdtBlockHandler(this), parser, tagName, attributes);
		} else if ("p".equals(lastTag)) {
			this.StartAndPushHandler(new PHandler(this), parser, tagName, attributes);
		} else if ("tbl".equals(lastTag)) {
			this.StartAndPushHandler(new TblHandler(this), parser, tagName, attributes);
		} else if ("proofErr".equals(lastTag)) {
			this.StartAndPushHandler(new ProofErrHandler(this), parser, tagName, attributes);
		} else if ("permStart".equals(lastTag)) {
			this.StartAndPushHandler(new PermStartHandler(this), parser, tagName, attributes);
		} else if ("permEnd".equals(lastTag)) {
			this.StartAndPushHandler(new PermHandler(this), parser, tagName, attributes);
		} else if ("bookmarkStart".equals(lastTag)) {
			this.StartAndPushHandler(new BookmarkHandler(this), parser, tagName, attributes);
		} else if ("bookmarkEnd".equals(lastTag)) {
			// MarkupRangeHandler serves several element names, and the string argument tells it
			// which one it is building. For example, bookmarkEnd is built here and returns through
			// addMarkupRange.
			this.StartAndPushHandler(new MarkupRangeHandler(this,"bookmarkEnd"), parser, tagName, attributes);
		} else if ("moveFromRangeStart".equals(lastTag)) {
			// Both move range starts use MoveBookmarkHandler and come back through
			// addMoveBookmark.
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
			// Each customXml*RangeStart name goes to TrackChangeHandler and returns via
			// addTrackChange. Each matching *RangeEnd goes to MarkupHandler and returns via
			// addMarkup.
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
			// ins, del, moveFrom and moveTo all share RunTrackChangeHandler and return through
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
		} else if (("altChunk".equals(lastTag))) {
			this.StartAndPushHandler(new AltChunkHandler(this), parser, tagName, attributes);
		} else {
			// No child handler is created for any other name, so nothing is appended to the model
			// for it.
			parser.StartUnknownTag();
		}
	}

	/**
	 * Callback from CustomXmlBlockHandler. Like every add method here it only appends, never
	 * replaces or reorders.
	 */
	public void addCustomXml(CT_CustomXmlBlock customXmlBlock) {
		this.sdtContent.appendMember(customXmlBlock);
	}

	/**
	 * A nested sdt element comes back here as a CT_SdtBlock through SdtBlockHandler.
	 */
	public void addSdt(CT_SdtBlock sdtBlock) {
		this.sdtContent.appendMember(sdtBlock);
	}

	public void addP(CT_P p) {
		this.sdtContent.appendMember(p);
	}

	public void addTbl(CT_Tbl tbl) {
		this.sdtContent.appendMember(tbl);
	}

	public void addProofErr(CT_ProofErr proofErr) {
		this.sdtContent.appendMember(proofErr);
	}

	public void addPermStart(CT_PermStart permStart) {
		this.sdtContent.appendMember(permStart);
	}

	/**
	 * permEnd is built by PermHandler as a CT_Perm, not as a CT_PermStart.
	 */
	public void addPermEnd(CT_Perm perm) {
		this.sdtContent.appendMember(perm);
	}

	public void addBookmarkStart(CT_Bookmark bookmarkStart) {
		this.sdtContent.appendMember(bookmarkStart);
	}

	/**
	 * Shared by five element names: bookmarkEnd, moveFromRangeEnd, moveToRangeEnd,
	 * commentRangeStart and commentRangeEnd.
	 */
	public void addMarkupRange(CT_MarkupRange markupRange) {
		this.sdtContent.appendMember(markupRange);
	}

	public void addMoveBookmark(CT_MoveBookmark moveBookmark) {
		this.sdtContent.appendMember(moveBookmark);
	}

	/**
	 * Receives all four customXml*RangeStart elements, whether insert, delete, move-from or
	 * move-to.
	 */
	public void addTrackChange(CT_TrackChange trackChange) {
		this.sdtContent.appendMember(trackChange);
	}

	/**
	 * Receives the four customXml*RangeEnd elements that pair with the starts appended by
	 * addTrackChange.
	 */
	public void addMarkup(CT_Markup markup) {
		this.sdtContent.appendMember(markup);
	}

	/**
	 * A single entry point for ins, del, moveFrom and moveTo. The kind is carried by the name
	 * given to RunTrackChangeHandler.
	 */
	public void addRunTrackChange(CT_RunTrackChange runTrackChange) {
		this.sdtContent.appendMember(runTrackChange);
	}

	public void addOMathPara(CT_OMathPara oMathPara) {
		this.sdtContent.appendMember(oMathPara);
	}

	@Override
	public void addOMath(CT_OMath oMath) {
		this.sdtContent.appendMember(oMath);
	}

	@Override
	public void addAltChunk(CT_AltChunk altChunk) {
		// altChunk is accepted at this level but not by SdtContentCellHandler, which has no
		// altChunk branch.
		this.sdtContent.appendMember(altChunk);
	}


}
