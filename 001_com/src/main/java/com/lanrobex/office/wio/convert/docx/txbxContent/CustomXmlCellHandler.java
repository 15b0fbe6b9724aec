/*
 * Builds a CT_CustomXmlCell for a customXml element whose content may include tc elements,
 * following the same flow as the block-level handler. The uri and element attributes are read when
 * the tag opens, and children are dispatched by local name to handlers that call back into this
 * object. Every callback appends to one CT_CustomXmlCell, and OnTagEnd hands it to the
 * ICustomXmlCellConsumer parent. The accepted children differ from the block variant: tc is
 * collected here, sdt goes to SdtCellHandler, and p, tbl and altChunk are not in the dispatch
 * list, so they take the unknown-tag path.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.officeDocument.math.CT_OMath;
import com.lanrobex.office.opc.officeDocument.math.CT_OMathPara;
import com.lanrobex.office.opc.wml.CT_Bookmark;
import com.lanrobex.office.opc.wml.CT_CustomXmlCell;
import com.lanrobex.office.opc.wml.CT_CustomXmlPr;
import com.lanrobex.office.opc.wml.CT_Markup;
import com.lanrobex.office.opc.wml.CT_MarkupRange;
import com.lanrobex.office.opc.wml.CT_MoveBookmark;
import com.lanrobex.office.opc.wml.CT_Perm;
import com.lanrobex.office.opc.wml.CT_PermStart;
import com.lanrobex.office.opc.wml.CT_ProofErr;
import com.lanrobex.office.opc.wml.CT_RunTrackChange;
import com.lanrobex.office.opc.wml.CT_SdtCell;
import com.lanrobex.office.opc.wml.CT_Tc;
import com.lanrobex.office.opc.wml.CT_TrackChange;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implements one consumer interface per kind of child it pushes, so each child handler can be
 * given this instance and report its result back. No paragraph, table or altChunk consumer is
 * implemented.
 */
public class CustomXmlCellHandler extends OOXMLFixedTagWithChildrenHandler
		implements CustomXmlPrHandler.ICustomXmlPrConsumer,
		TcHandler.ITcConsumer, ICustomXmlCellConsumer,
		SdtCellHandler.ISdtCellConsumer, ProofErrHandler.IProofErrConsumer,
		PermStartHandler.IPermStartConsumer, PermHandler.IPermConsumer,
		BookmarkHandler.IBookmarkConsumer,
		MarkupRangeHandler.IMarkupRangeConsumer,
		MoveBookmarkHandler.IMoveBookmarkConsumer,
		TrackChangeHandler.ITrackChangeConsumer, MarkupHandler.IMarkupConsumer,
		IRunTrackChangeConsumer, OMathParaHandler.IOMathParaConsumer,
		OMathHandler.IOMathConsumer {

	/**
	 * Can be any ICustomXmlCellConsumer, including an enclosing CustomXmlCellHandler for nested
	 * elements. It is called once, in OnTagEnd, and must not be null.
	 */
	private ICustomXmlCellConsumer parentConsumer;

	/**
	 * The sole result object. It is created in the constructor, filled by the start-tag attributes
	 * and the add* callbacks, and the same instance is passed to the parent.
	 */
	private CT_CustomXmlCell customXml;

	public CustomXmlCellHandler(ICustomXmlCellConsumer parentConsumer) {
		super("customXml");

		this.parentConsumer = parentConsumer;

		customXml = new CT_CustomXmlCell();
		customXml.setTagName("customXml");
	}

	/**
	 * Reports only after the base end handling, by which point every child that called an add*
	 * method is already a member.
	 */
	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);

		parentConsumer.addCustomXml(customXml);
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, attributes, parser);

		// The uri and element attributes are matched by qualified name, which is the prefix of the
		// namespace for id -1 joined to the local name. If the document uses a different prefix,
		// both lookups return null and neither field is set.
		String nsPrefix = parser.GetNameSpaceByID(-1).getPrefix();

		String uri = attributes.getValue(nsPrefix + "uri");
		if (uri != null) {
			customXml.uri = uri;
		}

		String element = attributes.getValue(nsPrefix + "element");
		if (element != null) {
			customXml.element = element;
		}
	}

	/**
	 * Local names are compared case-sensitively after StripTagName. Each recognized child gets a
	 * fresh handler whose consumer is this instance.
	 */
	@Override
	public void handleStartElement(OOXMLParser parser, String name, Attributes attributes) throws SAXException {
		String strTagName = StripTagName(name, parser);
		
		if ("customXmlPr".equals(strTagName)) {
			StartAndPushHandler(new CustomXmlPrHandler(this), parser, name, attributes);
		} else if ("tc".equals(strTagName)) {
			// Cells are collected directly here. TcHandler returns a CT_Tc through addTc, which
			// appends it like any other member.
			StartAndPushHandler(new TcHandler(this), parser, name, attributes);
		} else if ("customXml".equals(strTagName)) {
			// Nesting creates another CustomXmlCellHandler, so an inner customXml of this kind
			// becomes a single member of this one.
			StartAndPushHandler(new CustomXmlCellHandler(this), parser, name, attributes);
		} else if ("sdt".equals(strTagName)) {
			// sdt maps to SdtCellHandler here, and its CT_SdtCell result arrives through addSdt.
			// The block variant uses SdtBlockHandler for the same tag name.
			StartAndPushHandler(new SdtCellHandler(this), parser, name, attributes);
		} else if ("proofErr".equals(strTagName)) {
			StartAndPushHandler(new ProofErrHandler(this), parser, name, attributes);
		} else if ("permStart".equals(strTagName)) {
			StartAndPushHandler(new PermStartHandler(this), parser, name, attributes);
		} else if ("permEnd".equals(strTagName)) {
			StartAndPushHandler(new PermHandler(this), parser, name, attributes);
		} else if ("bookmarkStart".equals(strTagName)) {
			StartAndPushHandler(new BookmarkHandler(this), parser, name, attributes);
		} else if ("bookmarkEnd".equals(strTagName)) {
			// bookmarkEnd, the move range ends and both comment range markers share
			// MarkupRangeHandler. Only the tag name passed in differs between them.
			StartAndPushHandler(new MarkupRangeHandler(this, "bookmarkEnd"), parser, name, attributes);
		} else if ("moveFromRangeStart".equals(strTagName)) {
			StartAndPushHandler(new MoveBookmarkHandler(this, "moveFromRangeStart"),parser, name, attributes);
		} else if ("moveFromRangeEnd".equals(strTagName)) {
			StartAndPushHandler(new MarkupRangeHandler(this, "moveFromRangeEnd"),parser, name, attributes);
		} else if ("moveToRangeStart".equals(strTagName)) {
			StartAndPushHandler(new MoveBookmarkHandler(this, "moveToRangeStart"), parser, name, attributes);
		} else if ("moveToRangeEnd".equals(strTagName)) {
			StartAndPushHandler(new MarkupRangeHandler(this, "moveToRangeEnd"),parser, name, attributes);
		} else if ("commentRangeStart".equals(strTagName)) {
			StartAndPushHandler(new MarkupRangeHandler(this, "commentRangeStart"), parser, name, attributes);
		} else if ("commentRangeEnd".equals(strTagName)) {
			StartAndPushHandler(new MarkupRangeHandler(this, "commentRangeEnd"), parser, name, attributes);
		} else if ("customXmlInsRangeStart".equals(strTagName)) {
			// Custom XML revision markers pair a TrackChangeHandler for each RangeStart with a
			// MarkupHandler for each RangeEnd, each given its own tag name.
			StartAndPushHandler(new TrackChangeHandler(this, "customXmlInsRangeStart"), parser,name, attributes);
		} else if ("customXmlInsRangeEnd".equals(strTagName)) {
			StartAndPushHandler(new MarkupHandler(this, "customXmlInsRangeEnd"), parser, name,attributes);
		} else if ("customXmlDelRangeStart".equals(strTagName)) {
			StartAndPushHandler(new TrackChangeHandler(this, "customXmlDelRangeStart"), parser,name, attributes);
		} else if ("customXmlDelRangeEnd".equals(strTagName)) {
			StartAndPushHandler(new MarkupHandler(this, "customXmlDelRangeEnd"), parser, name,attributes);
		} else if ("customXmlMoveFromRangeStart".equals(strTagName)) {
			StartAndPushHandler(new TrackChangeHandler(this, "customXmlMoveFromRangeStart"),parser, name, attributes);
		} else if ("customXmlMoveFromRangeEnd".equals(strTagName)) {
			StartAndPushHandler(new MarkupHandler(this, "customXmlMoveFromRangeEnd"),parser, name, attributes);
		} else if ("customXmlMoveToRangeStart".equals(strTagName)) {
			StartAndPushHandler(new TrackChangeHandler(this, "customXmlMoveToRangeStart"),parser, name, attributes);
		} else if ("customXmlMoveToRangeEnd".equals(strTagName)) {
			StartAndPushHandler(new MarkupHandler(this, "customXmlMoveToRangeEnd"),parser, name, attributes);
		} else if ("ins".equals(strTagName)) {
			StartAndPushHandler(new RunTrackChangeHandler(this, "ins"), parser, name, attributes);
		} else if ("del".equals(strTagName)) {
			StartAndPushHandler(new RunTrackChangeHandler(this, "del"), parser, name, attributes);
		} else if ("moveFrom".equals(strTagName)) {
			StartAndPushHandler(new RunTrackChangeHandler(this, "moveFrom"),parser, name, attributes);
		} else if ("moveTo".equals(strTagName)) {
			StartAndPushHandler(new RunTrackChangeHandler(this, "moveTo"), parser, name, attributes);
		} else if ("oMathPara".equals(strTagName)) {
			StartAndPushHandler(new OMathParaHandler(this), parser, name, attributes);
		} else if ("oMath".equals(strTagName)) {
			StartAndPushHandler(new OMathHandler(this), parser, name, attributes);
		}  else {
			// Unrecognized children, among them p, tbl and altChunk, are handed to
			// parser.StartUnknownTag and are not appended by this class.
			parser.StartUnknownTag();
		}
	}

	/**
	 * Every callback below appends to the same object in call order. None of them checks for null
	 * or for a repeated customXmlPr before calling appendMember.
	 */
	@Override
	public void addCustomXmlPr(CT_CustomXmlPr customXmlPr) {
		customXml.appendMember(customXmlPr);
	}

	@Override
	public void addOMath(CT_OMath oMath) {
		customXml.appendMember(oMath);
	}

	@Override
	public void addOMathPara(CT_OMathPara oMathPara) {
		customXml.appendMember(oMathPara);
	}

	@Override
	public void addRunTrackChange(CT_RunTrackChange runTrackChange) {
		customXml.appendMember(runTrackChange);
	}

	@Override
	public void addMarkup(CT_Markup markup) {
		customXml.appendMember(markup);
	}

	@Override
	public void addTrackChange(CT_TrackChange trackChange) {
		customXml.appendMember(trackChange);
	}

	@Override
	public void addMoveBookmark(CT_MoveBookmark moveBookmark) {
		customXml.appendMember(moveBookmark);
	}

	@Override
	public void addMarkupRange(CT_MarkupRange markupRange) {
		customXml.appendMember(markupRange);
	}

	@Override
	public void addBookmarkStart(CT_Bookmark bookmarkStart) {
		customXml.appendMember(bookmarkStart);
	}

	@Override
	public void addPermEnd(CT_Perm perm) {
		customXml.appendMember(perm);
	}

	@Override
	public void addPermStart(CT_PermStart permStart) {
		customXml.appendMember(permStart);
	}

	@Override
	public void addProofErr(CT_ProofErr proofErr) {
		customXml.appendMember(proofErr);
	}

	@Override
	public void addSdt(CT_SdtCell sdtBlock) {
		customXml.appendMember(sdtBlock);
	}

	@Override
	public void addCustomXml(CT_CustomXmlCell cusXmlCell) {
		customXml.appendMember(cusXmlCell);
	}

	@Override
	public void addTc(CT_Tc tcCell) {
		customXml.appendMember(tcCell);
	}

}
