/*
 * Builds a CT_SdtContentRow from an sdtContent element whose children are table-row-level content,
 * driven by a SAX-style parse. handleStartElement matches each child element's stripped name and
 * starts a dedicated child handler, constructed with this object as its consumer. The add
 * callbacks append whatever those handlers deliver to the one sdtContent object. When the element
 * closes, OnTagEnd passes that object to the consumer given at construction. Children with no
 * matching name go to the parser's unknown-tag path and are not appended by this class.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.officeDocument.math.CT_OMath;
import com.lanrobex.office.opc.officeDocument.math.CT_OMathPara;
import com.lanrobex.office.opc.wml.CT_Bookmark;
import com.lanrobex.office.opc.wml.CT_CustomXmlRow;
import com.lanrobex.office.opc.wml.CT_Markup;
import com.lanrobex.office.opc.wml.CT_MarkupRange;
import com.lanrobex.office.opc.wml.CT_MoveBookmark;
import com.lanrobex.office.opc.wml.CT_Perm;
import com.lanrobex.office.opc.wml.CT_PermStart;
import com.lanrobex.office.opc.wml.CT_ProofErr;
import com.lanrobex.office.opc.wml.CT_Row;
import com.lanrobex.office.opc.wml.CT_RunTrackChange;
import com.lanrobex.office.opc.wml.CT_SdtContentRow;
import com.lanrobex.office.opc.wml.CT_SdtRow;
import com.lanrobex.office.opc.wml.CT_TrackChange;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implements one consumer interface per kind of child it can start, so each child handler can be
 * given this object and report back through the matching add method.
 */
public class SdtContentRowHandler extends OOXMLFixedTagWithChildrenHandler
	implements RowHandler.IRowConsumer, ICustomXmlRowConsumer, 
	SdtRowHandler.ISdtRowConsumer, ProofErrHandler.IProofErrConsumer, 
	PermStartHandler.IPermStartConsumer, PermHandler.IPermConsumer, 
	BookmarkHandler.IBookmarkConsumer, MarkupRangeHandler.IMarkupRangeConsumer, 
	MoveBookmarkHandler.IMoveBookmarkConsumer, TrackChangeHandler.ITrackChangeConsumer, 
	MarkupHandler.IMarkupConsumer, IRunTrackChangeConsumer, 
	OMathParaHandler.IOMathParaConsumer, OMathHandler.IOMathConsumer {

	/**
	 * Target of the single addSdtContent call in OnTagEnd; it is set only by the constructor.
	 */
	private ISdtContentRowConsumer parentConsumer;

	/**
	 * Created in the constructor before any child is parsed, so every add callback can append to
	 * it at once; this same instance is what the parent finally receives.
	 */
	private CT_SdtContentRow sdtContent;

	public SdtContentRowHandler(ISdtContentRowConsumer parent) {
		// The base handler's tag and the produced object's tag name are both set to the literal
		// sdtContent.
		super("sdtContent");
		parentConsumer = parent;
		sdtContent = new CT_SdtContentRow();
		sdtContent.setTagName("sdtContent");
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// The base end-tag logic runs first, and only then is the object handed up, so the parent
		// never receives it before the closing tag is reached.
		super.OnTagEnd(parser);
		parentConsumer.addSdtContent(sdtContent);
	}

	@Override
	public void StartParsingTag(String tag, Attributes attrs,
			OOXMLParser parser) throws OOXMLException {
		// Only forwards to the base class; no attribute of this element is copied into sdtContent.
		super.StartParsingTag(tag, attrs, parser);
	}

	/**
	 * Dispatch compares the name returned by StripTagName, but each child handler is started with
	 * the original tagName. The equals tests run top to bottom and the first match wins. For
	 * example, a bookmarkStart child gets a BookmarkHandler, while bookmarkEnd gets a
	 * MarkupRangeHandler labelled bookmarkEnd, so the two ends of one range arrive through
	 * different callbacks.
	 */
	public void handleStartElement(OOXMLParser context, String tagName,
			Attributes attrs) throws SAXException {

		String name = StripTagName(tagName, context);

		if ("tr".equals(name)) {
			RowHandler handler = new RowHandler(this);
			StartAndPushHandler(handler, context, tagName, attrs);
		} else if ("customXml".equals(name)) {
			CustomXmlRowHandler handler = new CustomXmlRowHandler(this);
			StartAndPushHandler(handler, context, tagName, attrs);
		} else if ("sdt".equals(name)) {
			SdtRowHandler handler = new SdtRowHandler(this);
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
			// MarkupRangeHandler, MoveBookmarkHandler, TrackChangeHandler, MarkupHandler and
			// RunTrackChangeHandler are each reused for several element names; the string argument
			// is the only thing that tells those instances apart.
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
			// Each customXml...RangeStart uses TrackChangeHandler while its matching ...RangeEnd
			// uses MarkupHandler, so the halves come back through addTrackChange and addMarkup
			// respectively.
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
			// ins, del, moveFrom and moveTo all return through addRunTrackChange; the label passed
			// here is their only distinction.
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
		} else {
			// Any other child goes to the parser's unknown-tag handling and never reaches an add
			// method here.
			context.StartUnknownTag();
		}
	}

	@Override
	public void addRow(CT_Row tr) {
		// Every add callback appends to the same sdtContent member list, so members of different
		// types are interleaved in the order the callbacks are made rather than grouped by type.
		sdtContent.appendMember(tr);
	}

	@Override
	public void addCustomXml(CT_CustomXmlRow customXml) {
		sdtContent.appendMember(customXml);
	}

	@Override
	public void addSdt(CT_SdtRow sdt) {
		sdtContent.appendMember(sdt);
	}

	@Override
	public void addProofErr(CT_ProofErr proofErr) {
		sdtContent.appendMember(proofErr);
	}

	@Override
	public void addPermStart(CT_PermStart permStart) {
		sdtContent.appendMember(permStart);
	}

	@Override
	public void addPermEnd(CT_Perm permEnd) {
		sdtContent.appendMember(permEnd);
	}

	@Override
	public void addBookmarkStart(CT_Bookmark bookmarkStart) {
		sdtContent.appendMember(bookmarkStart);
	}

	@Override
	public void addMarkupRange(CT_MarkupRange markupRange) {
		sdtContent.appendMember(markupRange);
	}

	@Override
	public void addMoveBookmark(CT_MoveBookmark moveBookmark) {
		sdtContent.appendMember(moveBookmark);
	}

	@Override
	public void addTrackChange(CT_TrackChange trackChange) {
		sdtContent.appendMember(trackChange);
	}

	@Override
	public void addMarkup(CT_Markup markup) {
		sdtContent.appendMember(markup);
	}

	@Override
	public void addRunTrackChange(CT_RunTrackChange runTrackChange) {
		sdtContent.appendMember(runTrackChange);
	}

	@Override
	public void addOMathPara(CT_OMathPara oMathPara) {
		// Math content is accepted directly among the rows and stored in the same list as them.
		sdtContent.appendMember(oMathPara);
	}

	@Override
	public void addOMath(CT_OMath oMath) {
		sdtContent.appendMember(oMath);
	}

}
