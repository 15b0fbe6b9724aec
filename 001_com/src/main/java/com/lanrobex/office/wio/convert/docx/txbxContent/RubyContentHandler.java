/*
 * Builds a CT_RubyContent for an element whose name the caller supplies, collecting each
 * recognised child through its own handler and callback. The finished content is passed to the
 * parent consumer at the end tag. The start tag's own attributes are not read. Children are
 * dispatched the same way as in RowHandler, except that r takes the place of the table-specific
 * tblPrEx, trPr, tc, customXml and sdt children.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.officeDocument.math.CT_OMath;
import com.lanrobex.office.opc.officeDocument.math.CT_OMathPara;
import com.lanrobex.office.opc.wml.CT_Bookmark;
import com.lanrobex.office.opc.wml.CT_Markup;
import com.lanrobex.office.opc.wml.CT_MarkupRange;
import com.lanrobex.office.opc.wml.CT_MoveBookmark;
import com.lanrobex.office.opc.wml.CT_Perm;
import com.lanrobex.office.opc.wml.CT_PermStart;
import com.lanrobex.office.opc.wml.CT_ProofErr;
import com.lanrobex.office.opc.wml.CT_R;
import com.lanrobex.office.opc.wml.CT_RubyContent;
import com.lanrobex.office.opc.wml.CT_RunTrackChange;
import com.lanrobex.office.opc.wml.CT_TrackChange;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RubyContentHandler extends OOXMLFixedTagWithChildrenHandler implements RHandler.IRConsumer, ProofErrHandler.IProofErrConsumer, PermStartHandler.IPermStartConsumer, PermHandler.IPermConsumer, BookmarkHandler.IBookmarkConsumer, MarkupRangeHandler.IMarkupRangeConsumer, MoveBookmarkHandler.IMoveBookmarkConsumer, TrackChangeHandler.ITrackChangeConsumer, MarkupHandler.IMarkupConsumer, IRunTrackChangeConsumer, OMathParaHandler.IOMathParaConsumer, OMathHandler.IOMathConsumer 
{	
	/**
	 * Called once, from OnTagEnd, with the content after all of its children have reported. The
	 * object carries the tag name given to the constructor.
	 */
	public interface IRubyContentConsumer
	{
		void addRubyContent(CT_RubyContent rubyContent);
	}
	
	/**
	 * Set once in the constructor and not checked for null. A null consumer surfaces only when
	 * OnTagEnd runs.
	 */
	private IRubyContentConsumer parentConsumer;
	/**
	 * This object is filled only by the add* callbacks below, in the order they are called.
	 */
	private CT_RubyContent rubyContent;
	
	/**
	 * The same tagName drives both the base handler's matching and the content object's tag name,
	 * so the caller decides which element this instance handles.
	 */
	public RubyContentHandler(IRubyContentConsumer consumer, String tagName)
	{
		super(tagName);
		this.parentConsumer = consumer;
		
		rubyContent = new CT_RubyContent();
		rubyContent.setTagName(tagName);
	}
		
	/**
	 * The base end-of-tag work runs first. Children close before their parent, so every handler
	 * pushed from handleStartElement has reported by the time the content goes up.
	 */
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException 
	{
		super.OnTagEnd(parser);
		parentConsumer.addRubyContent(rubyContent);
	}
	
	/**
	 * Only the base behaviour runs. No attributes are copied, so until children report, the
	 * content object holds nothing but its tag name.
	 */
	public void StartParsingTag(String szTagName, Attributes attrs, OOXMLParser parser) throws OOXMLException	
	{
		super.StartParsingTag(szTagName, attrs, parser);
	}
	
	/**
	 * Dispatches direct children on their stripped local name with exact, case-sensitive equals.
	 * Each new handler reports to this instance and receives the unstripped tag name and
	 * attributes through StartAndPushHandler.
	 */
	@Override
	public void handleStartElement(OOXMLParser parser, String tagName, Attributes attr) throws SAXException
	{
		String szTagName = StripTagName(tagName, parser);
		// Runs are the only run-level child accepted here. RHandler reports each one as a CT_R
		// through addR.
		if ("r".equals(szTagName))
		{
			RHandler rHandler = new RHandler(this);
			StartAndPushHandler(rHandler, parser, tagName, attr);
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
			// permEnd comes back through addPermEnd, and permStart comes back separately through
			// addPermStart.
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
			// Five markers share MarkupRangeHandler and two share MoveBookmarkHandler. Each group
			// returns through a single callback, so the string passed in is what distinguishes,
			// for example, bookmarkEnd from commentRangeStart.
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
			// Custom-XML range starts go to TrackChangeHandler and their ends go to MarkupHandler,
			// each with its own tag name. They return through addTrackChange and addMarkup.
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
			// The four run-level revision wrappers share RunTrackChangeHandler, which is told
			// which one it is, and all report through addRunTrackChange.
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
			// Math content is accepted directly inside ruby content and is reported as
			// CT_OMathPara or CT_OMath.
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
			// Unrecognised children go to the parser's unknown-tag path. No handler is pushed and
			// nothing is appended.
			parser.StartUnknownTag();
		}
	}

	/**
	 * Every callback below appends to the same rubyContent without a position, so member order is
	 * the order in which child handlers report.
	 */
	@Override
	public void addOMath(CT_OMath oMath)
	{
		rubyContent.appendMember(oMath);
	}

	@Override
	public void addOMathPara(CT_OMathPara oMathPara)
	{
		rubyContent.appendMember(oMathPara);
	}

	@Override
	public void addRunTrackChange(CT_RunTrackChange runTrackChange)
	{
		rubyContent.appendMember(runTrackChange);
	}

	@Override
	public void addMarkup(CT_Markup markup)
	{
		rubyContent.appendMember(markup);
	}

	@Override
	public void addTrackChange(CT_TrackChange trackChange)
	{
		rubyContent.appendMember(trackChange);
	}

	@Override
	public void addMoveBookmark(CT_MoveBookmark moveBookmark)
	{
		rubyContent.appendMember(moveBookmark);
	}

	@Override
	public void addMarkupRange(CT_MarkupRange markupRange)
	{
		rubyContent.appendMember(markupRange);
	}

	@Override
	public void addBookmarkStart(CT_Bookmark bookmarkStart)
	{
		rubyContent.appendMember(bookmarkStart);
	}

	@Override
	public void addPermEnd(CT_Perm permEnd)
	{
		rubyContent.appendMember(permEnd);
	}

	@Override
	public void addPermStart(CT_PermStart permStart)
	{
		rubyContent.appendMember(permStart);
	}

	@Override
	public void addProofErr(CT_ProofErr proofErr)
	{
		rubyContent.appendMember(proofErr);
	}

	/**
	 * Runs are appended like every other member, so runs and markup stay interleaved in callback
	 * order rather than being grouped.
	 */
	@Override
	public void addR(CT_R r)
	{
		rubyContent.appendMember(r);
	}
}
