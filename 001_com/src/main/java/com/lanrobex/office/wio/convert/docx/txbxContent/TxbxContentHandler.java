/*
 * Builds a CT_TxbxContent from the children of a txbxContent element and passes it to a parent
 * consumer when the element ends. handleStartElement picks a child handler from each child's local
 * name and passes this object to it as the consumer. The child then reports back through one of
 * the add* methods, and each of those appends to the shared txbxContent. Unrecognised children go
 * to the parser's unknown-tag path and add nothing. OnTagEnd hands the finished object upward only
 * after the closing tag.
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
import com.lanrobex.office.opc.wml.CT_Tbl;
import com.lanrobex.office.opc.wml.CT_TrackChange;
import com.lanrobex.office.opc.wml.CT_TxbxContent;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implements one consumer interface for each kind of child handler it creates, so every child can
 * report back to this object. Adding a new child element needs both a dispatch branch and the
 * matching interface method.
 */
public class TxbxContentHandler extends OOXMLFixedTagWithChildrenHandler
		implements ICustomXmlBlockConsumer, SdtBlockHandler.ISdtBlockConsumer,
		PHandler.IPConsumer, ITblConsumer,
		ProofErrHandler.IProofErrConsumer,
		PermStartHandler.IPermStartConsumer, PermHandler.IPermConsumer,
		BookmarkHandler.IBookmarkConsumer,
		MarkupRangeHandler.IMarkupRangeConsumer,
		MoveBookmarkHandler.IMoveBookmarkConsumer,
		TrackChangeHandler.ITrackChangeConsumer,
		MarkupHandler.IMarkupConsumer, IRunTrackChangeConsumer,
		OMathParaHandler.IOMathParaConsumer, OMathHandler.IOMathConsumer,
		AltChunkHandler.IAltChunkConsumer {
	/**
	 * Receives the finished content from OnTagEnd.
	 */
	public static interface ITxbxContentConsumer {
		public void addTxbxContent(CT_TxbxContent txbxContent);
	}

	/**
	 * Created empty in the constructor, so a txbxContent with no recognised children still reaches
	 * the parent as an empty object.
	 */
	private CT_TxbxContent txbxContent;
	private ITxbxContentConsumer parentConsumer;

	/**
	 * parentConsumer is stored without a check, so a null value fails only when OnTagEnd
	 * dereferences it.
	 */
	public TxbxContentHandler(ITxbxContentConsumer parentConsumer) {
		super(-1, "txbxContent");
		this.parentConsumer = parentConsumer;
		this.txbxContent = new CT_TxbxContent();
		this.txbxContent.setTagName("txbxContent");
	}

	/**
	 * Runs the base end logic first and then reports upward, once the nested child elements have
	 * closed and appended their members.
	 */
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		parentConsumer.addTxbxContent(txbxContent);
	}

	/**
	 * Reads no attributes of its own and only delegates to the base.
	 */
	public void StartParsingTag(String localName, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(localName, attributes, parser);

	}

	/**
	 * Each branch creates a fresh child handler bound to this object and starts it with the raw
	 * name and attributes. Several element names share one handler class and are told apart by the
	 * tag name passed in. MarkupRangeHandler serves bookmarkEnd, both move range ends and both
	 * comment range markers. TrackChangeHandler serves the four customXml range starts, and
	 * MarkupHandler serves their ends.
	 */
	public void handleStartElement(OOXMLParser parser, String rawName,
			Attributes attributes) throws SAXException {
		// The comparisons below use the bare local name with the prefix stripped, such as p or
		// tbl.
		String localName = StripTagName(rawName, parser);
		if ("customXml".equals(localName)) {
			StartAndPushHandler(new CustomXmlBlockHandler(this), parser,
					rawName, attributes);
		} else if ("sdt".equals(localName)) {
			StartAndPushHandler(new SdtBlockHandler(this), parser, rawName,
					attributes);
		} else if ("p".equals(localName)) {
			StartAndPushHandler(new PHandler(this), parser, rawName, attributes);
		} else if ("tbl".equals(localName)) {
			StartAndPushHandler(new TblHandler(this), parser, rawName,
					attributes);
		} else if ("proofErr".equals(localName)) {
			StartAndPushHandler(new ProofErrHandler(this), parser, rawName,
					attributes);
		} else if ("permStart".equals(localName)) {
			StartAndPushHandler(new PermStartHandler(this), parser, rawName,
					attributes);
		} else if ("permEnd".equals(localName)) {
			StartAndPushHandler(new PermHandler(this), parser, rawName,
					attributes);
		} else if ("bookmarkStart".equals(localName)) {
			StartAndPushHandler(new BookmarkHandler(this), parser, rawName,
					attributes);
		} else if ("bookmarkEnd".equals(localName)) {
			StartAndPushHandler(new MarkupRangeHandler(this, "bookmarkEnd"),
					parser, rawName, attributes);
		} else if ("moveFromRangeStart".equals(localName)) {
			// Move range starts use MoveBookmarkHandler, whose consumer interface here is
			// IMoveBookmarkConsumer, while their ends reuse MarkupRangeHandler.
			StartAndPushHandler(new MoveBookmarkHandler(this,
					"moveFromRangeStart"), parser, rawName, attributes);
		} else if ("moveFromRangeEnd".equals(localName)) {
			StartAndPushHandler(new MarkupRangeHandler(this, "moveFromRangeEnd"),
					parser, rawName, attributes);
		} else if ("moveToRangeStart".equals(localName)) {
			StartAndPushHandler(new MoveBookmarkHandler(this,
					"moveToRangeStart"), parser, rawName, attributes);
		} else if ("moveToRangeEnd".equals(localName)) {
			StartAndPushHandler(new MarkupRangeHandler(this, "moveToRangeEnd"),
					parser, rawName, attributes);
		} else if ("commentRangeStart".equals(localName)) {
			StartAndPushHandler(new MarkupRangeHandler(this,
					"commentRangeStart"), parser, rawName, attributes);
		} else if ("commentRangeEnd".equals(localName)) {
			StartAndPushHandler(new MarkupRangeHandler(this, "commentRangeEnd"),
					parser, rawName, attributes);
		} else if ("customXmlInsRangeStart".equals(localName)) {
			StartAndPushHandler(new TrackChangeHandler(this,
					"customXmlInsRangeStart"), parser, rawName, attributes);
		} else if ("customXmlInsRangeEnd".equals(localName)) {
			StartAndPushHandler(
					new MarkupHandler(this, "customXmlInsRangeEnd"), parser,
					rawName, attributes);
		} else if ("customXmlDelRangeStart".equals(localName)) {
			StartAndPushHandler(new TrackChangeHandler(this,
					"customXmlDelRangeStart"), parser, rawName, attributes);
		} else if ("customXmlDelRangeEnd".equals(localName)) {
			StartAndPushHandler(
					new MarkupHandler(this, "customXmlDelRangeEnd"), parser,
					rawName, attributes);
		} else if ("customXmlMoveFromRangeStart".equals(localName)) {
			StartAndPushHandler(new TrackChangeHandler(this,
					"customXmlMoveFromRangeStart"), parser, rawName, attributes);
		} else if ("customXmlMoveFromRangeEnd".equals(localName)) {
			StartAndPushHandler(new MarkupHandler(this,
					"customXmlMoveFromRangeEnd"), parser, rawName, attributes);
		} else if ("customXmlMoveToRangeStart".equals(localName)) {
			StartAndPushHandler(new TrackChangeHandler(this,
					"customXmlMoveToRangeStart"), parser, rawName, attributes);
		} else if ("customXmlMoveToRangeEnd".equals(localName)) {
			StartAndPushHandler(new MarkupHandler(this,
					"customXmlMoveToRangeEnd"), parser, rawName, attributes);
		} else if ("ins".equals(localName)) {
			// ins, del, moveFrom and moveTo all share RunTrackChangeHandler and differ only in the
			// name given to it.
			StartAndPushHandler(new RunTrackChangeHandler(this, "ins"), parser,
					rawName, attributes);
		} else if ("del".equals(localName)) {
			StartAndPushHandler(new RunTrackChangeHandler(this, "del"), parser,
					rawName, attributes);
		} else if ("moveFrom".equals(localName)) {
			StartAndPushHandler(new RunTrackChangeHandler(this, "moveFrom"),
					parser, rawName, attributes);
		} else if ("moveTo".equals(localName)) {
			StartAndPushHandler(new RunTrackChangeHandler(this, "moveTo"),
					parser, rawName, attributes);
		} else if ("oMathPara".equals(localName)) {
			StartAndPushHandler(new OMathParaHandler(this), parser, rawName,
					attributes);
		} else if ("oMath".equals(localName)) {
			StartAndPushHandler(new OMathHandler(this), parser, rawName,
					attributes);
		} else if ("altChunk".equals(localName)) {
			StartAndPushHandler(new AltChunkHandler(this), parser, rawName,
					attributes);
		} else {
			// Any other child goes to the parser's unknown-tag handling and adds no member.
			parser.StartUnknownTag();
		}
	}

	/**
	 * Every add* callback below appends to the same txbxContent, so members keep the order of the
	 * callbacks and are not grouped by type. For example, if children report a p, a tbl and a p in
	 * turn, the members are p, tbl, p.
	 */
	@Override
	public void addCustomXml(CT_CustomXmlBlock customXml) {
		txbxContent.appendMember(customXml);
	}

	@Override
	public void addSdt(CT_SdtBlock sdt) {
		txbxContent.appendMember(sdt);
	}

	@Override
	public void addP(CT_P p) {
		txbxContent.appendMember(p);
	}

	@Override
	public void addTbl(CT_Tbl tbl) {
		txbxContent.appendMember(tbl);
	}

	@Override
	public void addProofErr(CT_ProofErr proofErr) {
		txbxContent.appendMember(proofErr);
	}

	@Override
	public void addPermStart(CT_PermStart permStart) {
		txbxContent.appendMember(permStart);
	}

	@Override
	public void addPermEnd(CT_Perm permEnd) {
		txbxContent.appendMember(permEnd);
	}

	@Override
	public void addBookmarkStart(CT_Bookmark bookmarkStart) {
		txbxContent.appendMember(bookmarkStart);
	}

	/**
	 * bookmarkEnd, both move range ends and both comment range markers all arrive through this one
	 * method.
	 */
	@Override
	public void addMarkupRange(CT_MarkupRange markupRange) {
		txbxContent.appendMember(markupRange);
	}

	@Override
	public void addMoveBookmark(CT_MoveBookmark moveBookmark) {
		txbxContent.appendMember(moveBookmark);
	}

	@Override
	public void addTrackChange(CT_TrackChange trackChange) {
		txbxContent.appendMember(trackChange);
	}

	@Override
	public void addMarkup(CT_Markup markup) {
		txbxContent.appendMember(markup);
	}

	@Override
	public void addRunTrackChange(CT_RunTrackChange runTrackChange) {
		txbxContent.appendMember(runTrackChange);
	}

	@Override
	public void addOMathPara(CT_OMathPara oMathPara) {
		txbxContent.appendMember(oMathPara);
	}

	@Override
	public void addOMath(CT_OMath oMath) {
		txbxContent.appendMember(oMath);
	}

	@Override
	public void addAltChunk(CT_AltChunk altChunk) {
		txbxContent.appendMember(altChunk);
	}

}
