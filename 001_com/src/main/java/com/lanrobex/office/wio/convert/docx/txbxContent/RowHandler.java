/*
 * Builds a CT_Row from one tr element. First the start tag's revision attributes are copied onto
 * the row. Then each recognised child element gets its own new handler, which reports back through
 * one of the consumer interfaces this class implements. The finished row goes to the parent
 * consumer when the end tag is reached. Every callback appends to the same row in the order the
 * callbacks arrive. One handler instance owns exactly one CT_Row, so each tr element needs a new
 * RowHandler.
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
import com.lanrobex.office.opc.wml.CT_Row;
import com.lanrobex.office.opc.wml.CT_RunTrackChange;
import com.lanrobex.office.opc.wml.CT_SdtCell;
import com.lanrobex.office.opc.wml.CT_TblPrEx;
import com.lanrobex.office.opc.wml.CT_Tc;
import com.lanrobex.office.opc.wml.CT_TrPr;
import com.lanrobex.office.opc.wml.CT_TrackChange;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RowHandler extends OOXMLFixedTagWithChildrenHandler implements TblPrExHandler.ITblPrExConsumer, TrPrHandler.ITrPrConsumer, TcHandler.ITcConsumer, ICustomXmlCellConsumer, SdtCellHandler.ISdtCellConsumer, ProofErrHandler.IProofErrConsumer, PermStartHandler.IPermStartConsumer, PermHandler.IPermConsumer, BookmarkHandler.IBookmarkConsumer, MarkupRangeHandler.IMarkupRangeConsumer, MoveBookmarkHandler.IMoveBookmarkConsumer, TrackChangeHandler.ITrackChangeConsumer, MarkupHandler.IMarkupConsumer, IRunTrackChangeConsumer, OMathParaHandler.IOMathParaConsumer, OMathHandler.IOMathConsumer 
{	
	/**
	 * Called only from OnTagEnd, so the receiver gets the row after all of its children have
	 * reported.
	 */
	public interface IRowConsumer
	{
		void addRow(CT_Row tr);
	}
	
	/**
	 * Set once in the constructor and not checked for null here. A null consumer surfaces only
	 * when OnTagEnd calls addRow.
	 */
	private IRowConsumer parentConsumer;
	/**
	 * This is the row being built. StartParsingTag fills its attributes, and the add* callbacks
	 * fill its members.
	 */
	private CT_Row tr;
	
	public RowHandler(IRowConsumer consumer)
	{
		super("tr");
		this.parentConsumer = consumer;
		
		tr = new CT_Row();
		tr.setTagName("tr");
	}
		
	/**
	 * The base end-of-tag work runs before the row is passed up. Child elements close before their
	 * parent, so every child handler pushed from handleStartElement has already reported and the
	 * parent receives a complete row.
	 */
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException 
	{
		super.OnTagEnd(parser);
		parentConsumer.addRow(tr);
	}
	
	/**
	 * Runs for the tr start tag itself. After the base call, the four revision-id attributes are
	 * copied as raw strings, with no parsing or checking.
	 */
	public void StartParsingTag(String szTagName, Attributes attrs, OOXMLParser parser) throws OOXMLException	
	{
		super.StartParsingTag(szTagName, attrs, parser);
		
		// Attribute names are built by joining the prefix from GetNameSpaceByID(-1) directly to
		// the local name. For example, a prefix of "w:" gives the lookup "w:rsidRPr". No separator
		// is inserted, so any separator must already be part of the prefix.
		String prefix = parser.GetNameSpaceByID(-1).getPrefix();
		String value;
		value = attrs.getValue(prefix + "rsidRPr");
		// When an attribute is absent, the field keeps whatever CT_Row set it to. An empty value
		// is still copied.
		if (value != null)
			tr.rsidRPr = value;
		value = attrs.getValue(prefix + "rsidR");
		if (value != null)
			tr.rsidR = value;
		value = attrs.getValue(prefix + "rsidDel");
		if (value != null)
			tr.rsidDel = value;
		value = attrs.getValue(prefix + "rsidTr");
		if (value != null)
			tr.rsidTr = value;
	}
	
	/**
	 * Dispatches each direct child start tag on its stripped local name. Each branch creates a new
	 * handler that reports to this row and passes it the original tag name and attributes through
	 * StartAndPushHandler.
	 */
	@Override
	public void handleStartElement(OOXMLParser parser, String tagName, Attributes attr) throws SAXException
	{
		String szTagName = StripTagName(tagName, parser);
		// Matching uses exact, case-sensitive equals. No name appears twice in this chain, so
		// branch order does not change which handler is chosen.
		if ("tblPrEx".equals(szTagName))
		{
			TblPrExHandler tblPrExHandler = new TblPrExHandler(this);
			StartAndPushHandler(tblPrExHandler, parser, tagName, attr);
		}
		else if ("trPr".equals(szTagName))
		{
			TrPrHandler trPrHandler = new TrPrHandler(this);
			StartAndPushHandler(trPrHandler, parser, tagName, attr);
		}
		else if ("tc".equals(szTagName))
		{
			TcHandler tcHandler = new TcHandler(this);
			StartAndPushHandler(tcHandler, parser, tagName, attr);
		}
		else if ("customXml".equals(szTagName))
		{
			// At row level, customXml and sdt use the cell variants of their handlers. These
			// report CT_CustomXmlCell through addCustomXml and CT_SdtCell through addSdt.
			CustomXmlCellHandler customXmlHandler = new CustomXmlCellHandler(this);
			StartAndPushHandler(customXmlHandler, parser, tagName, attr);
		}
		else if ("sdt".equals(szTagName))
		{
			SdtCellHandler sdtHandler = new SdtCellHandler(this);
			StartAndPushHandler(sdtHandler, parser, tagName, attr);
		}
		else if ("proofErr".equals(szTagName))
		{
			ProofErrHandler proofErrHandler = new ProofErrHandler(this);
			StartAndPushHandler(proofErrHandler, parser, tagName, attr);
		}
		else if ("permStart".equals(szTagName))
		{
			PermStartHandler permStartHandler = new PermStartHandler(this);
			StartAndPushHandler(permStartHandler, parser, tagName, attr);
		}
		else if ("permEnd".equals(szTagName))
		{
			// permEnd gets its own PermHandler and comes back through addPermEnd. permStart uses
			// PermStartHandler and addPermStart.
			PermHandler permHandler = new PermHandler(this);
			StartAndPushHandler(permHandler, parser, tagName, attr);
		}
		else if ("bookmarkStart".equals(szTagName))
		{
			BookmarkHandler bookmarkHandler = new BookmarkHandler(this);
			StartAndPushHandler(bookmarkHandler, parser, tagName, attr);
		}
		else if ("bookmarkEnd".equals(szTagName))
		{
			// bookmarkEnd, the two move-range ends and the two comment-range markers share
			// MarkupRangeHandler, and the two move-range starts share MoveBookmarkHandler. The
			// string argument is what tells these cases apart, because each group returns through
			// a single callback: addMarkupRange or addMoveBookmark.
			MarkupRangeHandler markupRangeHandler = new MarkupRangeHandler(this, "bookmarkEnd");
			StartAndPushHandler(markupRangeHandler, parser, tagName, attr);
		}
		else if ("moveFromRangeStart".equals(szTagName))
		{
			MoveBookmarkHandler moveBookmarkHandler = new MoveBookmarkHandler(this, "moveFromRangeStart");
			StartAndPushHandler(moveBookmarkHandler, parser, tagName, attr);
		}
		else if ("moveFromRangeEnd".equals(szTagName))
		{
			MarkupRangeHandler markupRangeHandler = new MarkupRangeHandler(this, "moveFromRangeEnd");
			StartAndPushHandler(markupRangeHandler, parser, tagName, attr);
		}
		else if ("moveToRangeStart".equals(szTagName))
		{
			MoveBookmarkHandler moveBookmarkHandler = new MoveBookmarkHandler(this, "moveToRangeStart");
			StartAndPushHandler(moveBookmarkHandler, parser, tagName, attr);
		}
		else if ("moveToRangeEnd".equals(szTagName))
		{
			MarkupRangeHandler markupRangeHandler = new MarkupRangeHandler(this, "moveToRangeEnd");
			StartAndPushHandler(markupRangeHandler, parser, tagName, attr);
		}
		else if ("commentRangeStart".equals(szTagName))
		{
			MarkupRangeHandler markupRangeHandler = new MarkupRangeHandler(this, "commentRangeStart");
			StartAndPushHandler(markupRangeHandler, parser, tagName, attr);
		}
		else if ("commentRangeEnd".equals(szTagName))
		{
			MarkupRangeHandler markupRangeHandler = new MarkupRangeHandler(this, "commentRangeEnd");
			StartAndPushHandler(markupRangeHandler, parser, tagName, attr);
		}
		else if ("customXmlInsRangeStart".equals(szTagName))
		{
			// The four custom-XML range starts use TrackChangeHandler and the four matching ends
			// use MarkupHandler. Each is given its own tag name, and they return through
			// addTrackChange and addMarkup respectively.
			TrackChangeHandler trackChangeHandler = new TrackChangeHandler(this, "customXmlInsRangeStart");
			StartAndPushHandler(trackChangeHandler, parser, tagName, attr);
		}
		else if ("customXmlInsRangeEnd".equals(szTagName))
		{
			MarkupHandler markupHandler = new MarkupHandler(this, "customXmlInsRangeEnd");
			StartAndPushHandler(markupHandler, parser, tagName, attr);
		}
		else if ("customXmlDelRangeStart".equals(szTagName))
		{
			TrackChangeHandler trackChangeHandler = new TrackChangeHandler(this, "customXmlDelRangeStart");
			StartAndPushHandler(trackChangeHandler, parser, tagName, attr);
		}
		else if ("customXmlDelRangeEnd".equals(szTagName))
		{
			MarkupHandler markupHandler = new MarkupHandler(this, "customXmlDelRangeEnd");
			StartAndPushHandler(markupHandler, parser, tagName, attr);
		}
		else if ("customXmlMoveFromRangeStart".equals(szTagName))
		{
			TrackChangeHandler trackChangeHandler = new TrackChangeHandler(this, "customXmlMoveFromRangeStart");
			StartAndPushHandler(trackChangeHandler, parser, tagName, attr);
		}
		else if ("customXmlMoveFromRangeEnd".equals(szTagName))
		{
			MarkupHandler markupHandler = new MarkupHandler(this, "customXmlMoveFromRangeEnd");
			StartAndPushHandler(markupHandler, parser, tagName, attr);
		}
		else if ("customXmlMoveToRangeStart".equals(szTagName))
		{
			TrackChangeHandler trackChangeHandler = new TrackChangeHandler(this, "customXmlMoveToRangeStart");
			StartAndPushHandler(trackChangeHandler, parser, tagName, attr);
		}
		else if ("customXmlMoveToRangeEnd".equals(szTagName))
		{
			MarkupHandler markupHandler = new MarkupHandler(this, "customXmlMoveToRangeEnd");
			StartAndPushHandler(markupHandler, parser, tagName, attr);
		}
		else if ("ins".equals(szTagName))
		{
			// ins, del, moveFrom and moveTo all use RunTrackChangeHandler with the element's own
			// name, and all come back through addRunTrackChange.
			RunTrackChangeHandler runTrackChangeHandler = new RunTrackChangeHandler(this, "ins");
			StartAndPushHandler(runTrackChangeHandler, parser, tagName, attr);
		}
		else if ("del".equals(szTagName))
		{
			RunTrackChangeHandler runTrackChangeHandler = new RunTrackChangeHandler(this, "del");
			StartAndPushHandler(runTrackChangeHandler, parser, tagName, attr);
		}
		else if ("moveFrom".equals(szTagName))
		{
			RunTrackChangeHandler runTrackChangeHandler = new RunTrackChangeHandler(this, "moveFrom");
			StartAndPushHandler(runTrackChangeHandler, parser, tagName, attr);
		}
		else if ("moveTo".equals(szTagName))
		{
			RunTrackChangeHandler runTrackChangeHandler = new RunTrackChangeHandler(this, "moveTo");
			StartAndPushHandler(runTrackChangeHandler, parser, tagName, attr);
		}
		else if ("oMathPara".equals(szTagName))
		{
			OMathParaHandler oMathParaHandler = new OMathParaHandler(this);
			StartAndPushHandler(oMathParaHandler, parser, tagName, attr);
		}
		else if ("oMath".equals(szTagName))
		{
			OMathHandler oMathHandler = new OMathHandler(this);
			StartAndPushHandler(oMathHandler, parser, tagName, attr);
		}
		else
		{
			// Any other child is passed to the parser's unknown-tag path. No handler is pushed for
			// it and nothing is appended to the row here.
			parser.StartUnknownTag();
		}
	}

	/**
	 * Each add* callback is reached from the child handler created for the matching tag in
	 * handleStartElement. appendMember takes no position, so a member's place is fixed by when its
	 * handler reports.
	 */
	@Override
	public void addOMath(CT_OMath oMath)
	{
		tr.appendMember(oMath);
	}

	@Override
	public void addOMathPara(CT_OMathPara oMathPara)
	{
		tr.appendMember(oMathPara);
	}

	@Override
	public void addRunTrackChange(CT_RunTrackChange runTrackChange)
	{
		tr.appendMember(runTrackChange);
	}

	@Override
	public void addMarkup(CT_Markup markup)
	{
		tr.appendMember(markup);
	}

	@Override
	public void addTrackChange(CT_TrackChange trackChange)
	{
		tr.appendMember(trackChange);
	}

	@Override
	public void addMoveBookmark(CT_MoveBookmark moveBookmark)
	{
		tr.appendMember(moveBookmark);
	}

	@Override
	public void addMarkupRange(CT_MarkupRange markupRange)
	{
		tr.appendMember(markupRange);
	}

	@Override
	public void addBookmarkStart(CT_Bookmark bookmarkStart)
	{
		tr.appendMember(bookmarkStart);
	}

	@Override
	public void addPermEnd(CT_Perm permEnd)
	{
		tr.appendMember(permEnd);
	}

	@Override
	public void addPermStart(CT_PermStart permStart)
	{
		tr.appendMember(permStart);
	}

	@Override
	public void addProofErr(CT_ProofErr proofErr)
	{
		tr.appendMember(proofErr);
	}

	@Override
	public void addCustomXml(CT_CustomXmlCell customXml)
	{
		tr.appendMember(customXml);
	}

	/**
	 * Cells are appended through the same appendMember call as row properties and markup, in
	 * arrival order.
	 */
	@Override
	public void addTc(CT_Tc tc)
	{
		tr.appendMember(tc);
	}

	@Override
	public void addTblPrEx(CT_TblPrEx tblPrEx)
	{
		tr.appendMember(tblPrEx);
	}

	/**
	 * trPr is also appended in arrival order. Nothing in this handler places row properties ahead
	 * of cells.
	 */
	@Override
	public void addTrPr(CT_TrPr trPr)
	{
		tr.appendMember(trPr);
	}

	@Override
	public void addSdt(CT_SdtCell sdt)
	{
		tr.appendMember(sdt);
	}

}
