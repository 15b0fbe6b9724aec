/*
 * Builds a CT_Tc table-cell model from a tc element. StartParsingTag copies the id attribute, and
 * handleStartElement starts a dedicated child handler for each recognised child, which reports its
 * finished object back through the matching add* callback. Every callback appends to the one tc
 * object, so cell properties, paragraphs, nested tables, range markers and revision wrappers all
 * share a single member list in document order. OnTagEnd delivers the finished cell to the
 * consumer given at construction once the closing tag is reached. Nested tables recurse: a tbl
 * child gets a new TblHandler with this cell as its consumer.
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
import com.lanrobex.office.opc.wml.CT_Tc;
import com.lanrobex.office.opc.wml.CT_TcPr;
import com.lanrobex.office.opc.wml.CT_TrackChange;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TcHandler extends OOXMLFixedTagWithChildrenHandler implements
		TcPrHandler.ITcPrConsumer, ICustomXmlBlockConsumer, MarkupHandler.IMarkupConsumer,
		SdtBlockHandler.ISdtBlockConsumer, PHandler.IPConsumer, MarkupRangeHandler.IMarkupRangeConsumer,
		ITblConsumer, ProofErrHandler.IProofErrConsumer, PermStartHandler.IPermStartConsumer, 
		PermHandler.IPermConsumer, BookmarkHandler.IBookmarkConsumer, 
		MoveBookmarkHandler.IMoveBookmarkConsumer, TrackChangeHandler.ITrackChangeConsumer,
		IRunTrackChangeConsumer, OMathParaHandler.IOMathParaConsumer,
		OMathHandler.IOMathConsumer,AltChunkHandler.IAltChunkConsumer {

	/**
	 * Notified once per cell, from OnTagEnd.
	 */
	private ITcConsumer parentConsumer;
	/**
	 * Held by this handler until OnTagEnd hands it to the parent.
	 */
	private CT_Tc tc;

	public TcHandler(ITcConsumer parentConsumer) {
		super("tc");
		this.parentConsumer = parentConsumer;
		tc = new CT_Tc();
		tc.setTagName("tc");
	}

	@Override
	protected void OnTagEnd(OOXMLParser xmlParser) throws OOXMLException {
		// Base end processing runs before the cell is delivered.
		super.OnTagEnd(xmlParser);
		this.parentConsumer.addTc(tc);
	}

	@Override
	public void StartParsingTag(String pchName, Attributes pAtts,
			OOXMLParser xmlParser) throws OOXMLException {
		super.StartParsingTag(pchName, pAtts, xmlParser);
		// The lookup key is the namespace prefix followed directly by the local name id.
		String pref = xmlParser.GetNameSpaceByID(-1).getPrefix();
		String value;
		value = pAtts.getValue(pref+"id");
		// A missing id attribute leaves tc.id as constructed.
		if(value!=null)
		{
			tc.id = value;
		}
	}

	@Override
	public void handleStartElement(OOXMLParser xmlParser, String name,
			Attributes attributes) throws SAXException {
		String tagName = StripTagName(name,xmlParser);
		// Dispatch compares the stripped name, while the raw name is still passed when each child
		// handler is started.
		if("tcPr".equals(tagName))
		{
			// tcPr is not kept in a separate field. It is appended like any other member, so its
			// position in the list follows the document.
			StartAndPushHandler(new TcPrHandler(this), xmlParser, name, attributes);
		}else if("customXml".equals(tagName))
		{
			StartAndPushHandler(new CustomXmlBlockHandler(this), xmlParser, name, attributes);
		}else if("sdt".equals(tagName))
		{
			StartAndPushHandler(new SdtBlockHandler(this), xmlParser, name, attributes);
		}else if("p".equals(tagName))
		{
			StartAndPushHandler(new PHandler(this), xmlParser, name, attributes);
		}else if("tbl".equals(tagName))
		{
			// Recursion point for nested tables; the new TblHandler reports back through addTbl.
			StartAndPushHandler(new TblHandler(this),xmlParser,name,attributes);
		}else if("proofErr".equals(tagName))
		{
			StartAndPushHandler(new ProofErrHandler(this),xmlParser,name,attributes);
		}else if("permStart".equals(tagName))
		{
			StartAndPushHandler(new PermStartHandler(this), xmlParser, name, attributes);
		}else if("permEnd".equals(tagName))
		{
			// permEnd is handled by PermHandler and arrives in addPermEnd, not in a range
			// callback.
			StartAndPushHandler(new PermHandler(this), xmlParser, name, attributes);
		}else if("bookmarkStart".equals(tagName))
		{
			StartAndPushHandler(new BookmarkHandler(this), xmlParser, name, attributes);
		}else if("bookmarkEnd".equals(tagName))
		{
			// Bookmark, move-range and comment-range markers that use MarkupRangeHandler all
			// arrive through addMarkupRange; they differ only in the name given to the handler.
			StartAndPushHandler(new MarkupRangeHandler(this,"bookmarkEnd"), xmlParser, name, attributes);
		}else if("moveFromRangeStart".equals(tagName))
		{
			// Move-range starts use MoveBookmarkHandler and arrive in addMoveBookmark, while their
			// matching ends use MarkupRangeHandler.
			StartAndPushHandler(new MoveBookmarkHandler(this,"moveFromRangeStart"), xmlParser, name, attributes);
		}else if("moveFromRangeEnd".equals(tagName))
		{
			StartAndPushHandler(new MarkupRangeHandler(this,"moveFromRangeEnd"), xmlParser, name, attributes);
		}else if("moveToRangeStart".equals(tagName))
		{
			StartAndPushHandler(new MoveBookmarkHandler(this,"moveToRangeStart"), xmlParser, name, attributes);
		}else if("moveToRangeEnd".equals(tagName))
		{
			StartAndPushHandler(new MarkupRangeHandler(this,"moveToRangeEnd"), xmlParser, name, attributes);
		}else if("commentRangeStart".equals(tagName))
		{
			StartAndPushHandler(new MarkupRangeHandler(this,"commentRangeStart"), xmlParser, name, attributes);
		}else if("commentRangeEnd".equals(tagName))
		{
			StartAndPushHandler(new MarkupRangeHandler(this,"commentRangeEnd"), xmlParser, name, attributes);
		}else if("customXmlInsRangeStart".equals(tagName))
		{
			// Custom XML range starts use TrackChangeHandler and arrive in addTrackChange; their
			// matching ends use MarkupHandler and arrive in addMarkup.
			StartAndPushHandler(new TrackChangeHandler(this,"customXmlInsRangeStart"), xmlParser, name, attributes);
		}else if("customXmlInsRangeEnd".equals(tagName))
		{
			StartAndPushHandler(new MarkupHandler(this,"customXmlInsRangeEnd"), xmlParser, name, attributes);
		}else if("customXmlDelRangeStart".equals(tagName))
		{
			StartAndPushHandler(new TrackChangeHandler(this,"customXmlDelRangeStart"), xmlParser, name, attributes);
		}else if("customXmlDelRangeEnd".equals(tagName))
		{
			StartAndPushHandler(new MarkupHandler(this,"customXmlDelRangeEnd"), xmlParser, name, attributes);
		}else if("customXmlMoveFromRangeStart".equals(tagName))
		{
			StartAndPushHandler(new TrackChangeHandler(this,"customXmlMoveFromRangeStart"), xmlParser, name, attributes);
		}else if("customXmlMoveFromRangeEnd".equals(tagName))
		{
			StartAndPushHandler(new MarkupHandler(this,"customXmlMoveFromRangeEnd"), xmlParser, name, attributes);
		}else if("customXmlMoveToRangeStart".equals(tagName))
		{
			StartAndPushHandler(new TrackChangeHandler(this,"customXmlMoveToRangeStart"), xmlParser, name, attributes);
		}else if("customXmlMoveToRangeEnd".equals(tagName))
		{
			StartAndPushHandler(new MarkupHandler(this,"customXmlMoveToRangeEnd"), xmlParser, name, attributes);
		}else if("ins".equals(tagName))
		{
			// ins, del, moveFrom and moveTo share RunTrackChangeHandler, receive the element name
			// as a constructor argument, and all come back through addRunTrackChange.
			StartAndPushHandler(new RunTrackChangeHandler(this,"ins"), xmlParser, name, attributes);
		}else if("del".equals(tagName))
		{
			StartAndPushHandler(new RunTrackChangeHandler(this,"del"), xmlParser, name, attributes);
		}else if("moveFrom".equals(tagName))
		{
			StartAndPushHandler(new RunTrackChangeHandler(this,"moveFrom"), xmlParser, name, attributes);
		}else if("moveTo".equals(tagName))
		{
			StartAndPushHandler(new RunTrackChangeHandler(this,"moveTo"), xmlParser, name, attributes);
		}else if("oMathPara".equals(tagName))
		{
			StartAndPushHandler(new OMathParaHandler(this), xmlParser, name, attributes);
		}else if("oMath".equals(tagName))
		{
			StartAndPushHandler(new OMathHandler(this), xmlParser, name, attributes);
		}else if("altChunk".equals(tagName))
		{
			StartAndPushHandler(new AltChunkHandler(this), xmlParser, name, attributes);
		}else
		{
			// Unknown children are left to the parser and add nothing to the cell.
			xmlParser.StartUnknownTag();
		}
	}

	@Override
	public void addCustomXml(CT_CustomXmlBlock customXml) {
		// Every callback below only appends, so repeated children become separate members, ordered
		// by when their handlers report back.
		this.tc.appendMember(customXml);
	}

	@Override
	public void addSdt(CT_SdtBlock sdt) {
		this.tc.appendMember(sdt);
	}

	@Override
	public void addP(CT_P p) {
		this.tc.appendMember(p);
	}

	@Override
	public void addTbl(CT_Tbl tbl) {
		this.tc.appendMember(tbl);
	}

	@Override
	public void addProofErr(CT_ProofErr proofErr) {
		this.tc.appendMember(proofErr);
	}

	@Override
	public void addPermStart(CT_PermStart permStart) {
		this.tc.appendMember(permStart);
	}

	@Override
	public void addPermEnd(CT_Perm permEnd) {
		this.tc.appendMember(permEnd);
	}

	@Override
	public void addBookmarkStart(CT_Bookmark bookmarkStart) {
		this.tc.appendMember(bookmarkStart);
	}

	@Override
	public void addMarkupRange(CT_MarkupRange markupRange) {
		this.tc.appendMember(markupRange);
	}

	@Override
	public void addMoveBookmark(CT_MoveBookmark moveBookmark) {
		this.tc.appendMember(moveBookmark);
	}

	@Override
	public void addTrackChange(CT_TrackChange trackChange) {
		this.tc.appendMember(trackChange);
	}

	@Override
	public void addMarkup(CT_Markup markup) {
		this.tc.appendMember(markup);
	}

	@Override
	public void addRunTrackChange(CT_RunTrackChange ele) {
		this.tc.appendMember(ele);
	}

	@Override
	public void addOMathPara(CT_OMathPara omathpara) {
		this.tc.appendMember(omathpara);
	}

	@Override
	public void addOMath(CT_OMath omath) {
		this.tc.appendMember(omath);
	}

	@Override
	public void addAltChunk(CT_AltChunk altChunk) {
		this.tc.appendMember(altChunk);
	}

	@Override
	public void addTcPr(CT_TcPr tcPr) {
		this.tc.appendMember(tcPr);
	}

	/**
	 * Implemented by the owner of the enclosing element; addTc is called with the finished cell
	 * only at the tc end tag.
	 */
	public interface ITcConsumer{
		void addTc(CT_Tc tc);
	}

}
