/*
 * Builds a CT_CustomXmlBlock from a customXml element while an OOXMLParser walks the XML through
 * SAX callbacks. StartParsingTag copies the uri and element attributes into the object.
 * handleStartElement picks a child handler by the child's local name and pushes it, passing this
 * handler as that child's consumer. Each add* callback then appends the finished child to the same
 * object through appendMember. OnTagEnd passes the object to the parent consumer after the base
 * end handling has run. A nested customXml gets a new handler of this class, so there is one
 * handler per nesting level.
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
import com.lanrobex.office.opc.wml.CT_CustomXmlPr;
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

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * customXml (Block-Level Custom XML Element)
 * 
 * This element specifies the existence of a custom XML mark-up which is defined
 * for a range of elements at the block level.
 * 
 */
public class CustomXmlBlockHandler extends OOXMLFixedTagWithChildrenHandler
		implements CustomXmlPrHandler.ICustomXmlPrConsumer,
		ICustomXmlBlockConsumer, SdtBlockHandler.ISdtBlockConsumer,
		PHandler.IPConsumer, ITblConsumer,
		ProofErrHandler.IProofErrConsumer, PermStartHandler.IPermStartConsumer,
		PermHandler.IPermConsumer, BookmarkHandler.IBookmarkConsumer,
		MarkupRangeHandler.IMarkupRangeConsumer,
		MoveBookmarkHandler.IMoveBookmarkConsumer,
		TrackChangeHandler.ITrackChangeConsumer,
		MarkupHandler.IMarkupConsumer, IRunTrackChangeConsumer,
		OMathParaHandler.IOMathParaConsumer, OMathHandler.IOMathConsumer,
		AltChunkHandler.IAltChunkConsumer {

	/**
	 * Receives the finished block. It is set once in the constructor and used only in OnTagEnd,
	 * where it is called without a null check, so it must not be null.
	 */
	private ICustomXmlBlockConsumer parentConsumer;

	/**
	 * The single result object for this element. Every add* callback appends into it, and OnTagEnd
	 * hands this same instance to the parent. It is assigned only in the constructor.
	 */
	private CT_CustomXmlBlock customXml;

	/**
	 * Takes the object that will receive the built block. The base constructor fixes this handler
	 * to the tag name customXml.
	 */
	public CustomXmlBlockHandler(ICustomXmlBlockConsumer parentConsumer) {
		super("customXml");

		this.parentConsumer = parentConsumer;

		// The model object is created up front with its tag name set. Attributes read at tag start
		// and members added by children therefore all go into this one instance.
		customXml = new CT_CustomXmlBlock();
		customXml.setTagName("customXml");
	}

	/**
	 * The base end handling runs first, and then the populated block is passed up. When this
	 * element is nested, the parent is the enclosing CustomXmlBlockHandler, whose addCustomXml
	 * appends it as one member.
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

		// Attributes are looked up by qualified name. That name is built by putting the prefix of
		// the namespace the parser returns for id -1 in front of the local name. An attribute
		// written under any other prefix is not found and is treated as absent.
		String nsPrefix = parser.GetNameSpaceByID(-1).getPrefix();

		String uri = attributes.getValue(nsPrefix + "uri");
		// An absent attribute leaves the field at whatever value CT_CustomXmlBlock starts with,
		// instead of writing null over it. The same holds for element below.
		if (uri != null) {
			customXml.uri = uri;
		}

		String element = attributes.getValue(nsPrefix + "element");
		if (element != null) {
			customXml.element = element;
		}
	}

	/**
	 * The qualified name is reduced with StripTagName and compared case-sensitively against a
	 * fixed set of local names. The matching handler is then started and pushed with the original
	 * qualified name and attributes.
	 */
	@Override
	public void handleStartElement(OOXMLParser parser, String name,
			Attributes attributes) throws SAXException {
		String strTagName = StripTagName(name, parser);

		if ("customXmlPr".equals(strTagName)) {
			StartAndPushHandler(new CustomXmlPrHandler(this), parser, name,
					attributes);
		} else if ("customXml".equals(strTagName)) {
			// A customXml nested inside this one is handled by a new instance with this handler as
			// its parent. The inner block becomes one member of the outer block rather than being
			// merged into it.
			StartAndPushHandler(new CustomXmlBlockHandler(this), parser, name,
					attributes);
		} else if ("sdt".equals(strTagName)) {
			// Content controls at this level use SdtBlockHandler, and the resulting CT_SdtBlock
			// arrives through addSdt.
			StartAndPushHandler(new SdtBlockHandler(this), parser, name,
					attributes);
		} else if ("p".equals(strTagName)) {
			StartAndPushHandler(new PHandler(this), parser, name, attributes);
		} else if ("tbl".equals(strTagName)) {
			StartAndPushHandler(new TblHandler(this), parser, name, attributes);
		} else if ("proofErr".equals(strTagName)) {
			StartAndPushHandler(new ProofErrHandler(this), parser, name,
					attributes);
		} else if ("permStart".equals(strTagName)) {
			StartAndPushHandler(new PermStartHandler(this), parser, name,
					attributes);
		} else if ("permEnd".equals(strTagName)) {
			// permEnd goes to PermHandler, not PermStartHandler. Its result arrives as a CT_Perm
			// through addPermEnd.
			StartAndPushHandler(new PermHandler(this), parser, name, attributes);
		} else if ("bookmarkStart".equals(strTagName)) {
			StartAndPushHandler(new BookmarkHandler(this), parser, name,
					attributes);
		} else if ("bookmarkEnd".equals(strTagName)) {
			// One MarkupRangeHandler class serves bookmarkEnd, moveFromRangeEnd, moveToRangeEnd,
			// commentRangeStart and commentRangeEnd. The tag name is passed in so the one class
			// can serve each of them, and all five come back as CT_MarkupRange through
			// addMarkupRange.
			StartAndPushHandler(new MarkupRangeHandler(this, "bookmarkEnd"),
					parser, name, attributes);
		} else if ("moveFromRangeStart".equals(strTagName)) {
			// Move range starts use MoveBookmarkHandler and return through addMoveBookmark, while
			// the matching range ends use MarkupRangeHandler.
			StartAndPushHandler(new MoveBookmarkHandler(this,
					"moveFromRangeStart"), parser, name, attributes);
		} else if ("moveFromRangeEnd".equals(strTagName)) {
			StartAndPushHandler(
					new MarkupRangeHandler(this, "moveFromRangeEnd"), parser,
					name, attributes);
		} else if ("moveToRangeStart".equals(strTagName)) {
			StartAndPushHandler(new MoveBookmarkHandler(this, "moveToRangeStart"),
					parser, name, attributes);
		} else if ("moveToRangeEnd".equals(strTagName)) {
			StartAndPushHandler(new MarkupRangeHandler(this, "moveToRangeEnd"),
					parser, name, attributes);
		} else if ("commentRangeStart".equals(strTagName)) {
			StartAndPushHandler(
					new MarkupRangeHandler(this, "commentRangeStart"), parser,
					name, attributes);
		} else if ("commentRangeEnd".equals(strTagName)) {
			StartAndPushHandler(
					new MarkupRangeHandler(this, "commentRangeEnd"), parser,
					name, attributes);
		} else if ("customXmlInsRangeStart".equals(strTagName)) {
			// Each custom XML revision marker pair is split between two handlers. The RangeStart
			// element goes to TrackChangeHandler, with its result arriving through addTrackChange.
			// The RangeEnd element goes to MarkupHandler, with its result arriving through
			// addMarkup. Each handler receives its own tag name.
			StartAndPushHandler(new TrackChangeHandler(this,
					"customXmlInsRangeStart"), parser, name, attributes);
		} else if ("customXmlInsRangeEnd".equals(strTagName)) {
			StartAndPushHandler(new MarkupHandler(this, "customXmlInsRangeEnd"),
					parser, name, attributes);
		} else if ("customXmlDelRangeStart".equals(strTagName)) {
			StartAndPushHandler(new TrackChangeHandler(this,
					"customXmlDelRangeStart"), parser, name, attributes);
		} else if ("customXmlDelRangeEnd".equals(strTagName)) {
			StartAndPushHandler(new MarkupHandler(this, "customXmlDelRangeEnd"),
					parser, name, attributes);
		} else if ("customXmlMoveFromRangeStart".equals(strTagName)) {
			StartAndPushHandler(new TrackChangeHandler(this,
					"customXmlMoveFromRangeStart"), parser, name, attributes);
		} else if ("customXmlMoveFromRangeEnd".equals(strTagName)) {
			StartAndPushHandler(new MarkupHandler(this,
					"customXmlMoveFromRangeEnd"), parser, name, attributes);
		} else if ("customXmlMoveToRangeStart".equals(strTagName)) {
			StartAndPushHandler(new TrackChangeHandler(this,
					"customXmlMoveToRangeStart"), parser, name, attributes);
		} else if ("customXmlMoveToRangeEnd".equals(strTagName)) {
			StartAndPushHandler(new MarkupHandler(this,
					"customXmlMoveToRangeEnd"), parser, name, attributes);
		} else if ("ins".equals(strTagName)) {
			// ins, del, moveFrom and moveTo share RunTrackChangeHandler and differ only in the tag
			// name passed in. All four report through addRunTrackChange.
			StartAndPushHandler(new RunTrackChangeHandler(this, "ins"), parser,
					name, attributes);
		} else if ("del".equals(strTagName)) {
			StartAndPushHandler(new RunTrackChangeHandler(this, "del"), parser,
					name, attributes);
		} else if ("moveFrom".equals(strTagName)) {
			StartAndPushHandler(new RunTrackChangeHandler(this, "moveFrom"),
					parser, name, attributes);
		} else if ("moveTo".equals(strTagName)) {
			StartAndPushHandler(new RunTrackChangeHandler(this, "moveTo"),
					parser, name, attributes);
		} else if ("oMathPara".equals(strTagName)) {
			StartAndPushHandler(new OMathParaHandler(this), parser, name,
					attributes);
		} else if ("oMath".equals(strTagName)) {
			StartAndPushHandler(new OMathHandler(this), parser, name,
					attributes);
		} else if ("altChunk".equals(strTagName)) {
			StartAndPushHandler(new AltChunkHandler(this), parser, name,
					attributes);
		} else {
			// Any other child, including tc, is handed to parser.StartUnknownTag, and this class
			// appends no member for it.
			parser.StartUnknownTag();
		}
	}

	/**
	 * All add* callbacks below append to the one customXml object. Its members therefore keep the
	 * order in which child handlers report, with properties, paragraphs, tables and markers mixed
	 * in a single sequence.
	 */
	@Override
	public void addCustomXmlPr(CT_CustomXmlPr customXmlPr) {
		customXml.appendMember(customXmlPr);
	}

	@Override
	public void addCustomXml(CT_CustomXmlBlock cusXmlBlock) {
		customXml.appendMember(cusXmlBlock);
	}

	@Override
	public void addSdt(CT_SdtBlock sdtBlock) {
		customXml.appendMember(sdtBlock);
	}

	@Override
	public void addP(CT_P p) {
		customXml.appendMember(p);
	}

	@Override
	public void addTbl(CT_Tbl tblBlock) {
		customXml.appendMember(tblBlock);
	}

	@Override
	public void addProofErr(CT_ProofErr proofErr) {
		customXml.appendMember(proofErr);
	}

	@Override
	public void addPermStart(CT_PermStart permStart) {
		customXml.appendMember(permStart);
	}

	@Override
	public void addPermEnd(CT_Perm permEnd) {
		customXml.appendMember(permEnd);
	}

	@Override
	public void addBookmarkStart(CT_Bookmark bookmarkStart) {
		customXml.appendMember(bookmarkStart);
	}

	@Override
	public void addMarkupRange(CT_MarkupRange markupRange) {
		customXml.appendMember(markupRange);
	}

	@Override
	public void addMoveBookmark(CT_MoveBookmark markupRange) {
		customXml.appendMember(markupRange);
	}

	@Override
	public void addTrackChange(CT_TrackChange trackChange) {
		customXml.appendMember(trackChange);
	}

	@Override
	public void addMarkup(CT_Markup markupRange) {
		customXml.appendMember(markupRange);
	}

	@Override
	public void addRunTrackChange(CT_RunTrackChange runTrackChange) {
		customXml.appendMember(runTrackChange);
	}

	@Override
	public void addOMathPara(CT_OMathPara oMathPara) {
		customXml.appendMember(oMathPara);
	}

	@Override
	public void addOMath(CT_OMath oMath) {
		customXml.appendMember(oMath);
	}

	@Override
	public void addAltChunk(CT_AltChunk altChunk) {
		customXml.appendMember(altChunk);
	}

}
