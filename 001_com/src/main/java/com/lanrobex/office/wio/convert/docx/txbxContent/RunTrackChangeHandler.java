/*
 * Builds a CT_RunTrackChange for a run-level change element whose tag name the caller chooses,
 * such as ins, del, moveFrom or moveTo. StartParsingTag copies the id, author and date attributes
 * onto the object. handleStartElement then picks a child handler by the stripped child name, with
 * this handler as the consumer, and every add method appends what a child reports to the same
 * object. Nested ins, del, moveFrom and moveTo get their own RunTrackChangeHandler, so changes can
 * nest to any depth. When the element ends, OnTagEnd hands the finished object to the parent
 * consumer.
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

public class RunTrackChangeHandler extends OOXMLFixedTagWithChildrenHandler implements
		ICustomXmlRunConsumer, ISmartTagRunConsumer,
		SdtRunHandler.ISdtRunConsumer, IDirContentRunHandler,
		IBdoContentRunConsumer, RHandler.IRConsumer,
		ProofErrHandler.IProofErrConsumer, PermStartHandler.IPermStartConsumer,
		PermHandler.IPermConsumer, BookmarkHandler.IBookmarkConsumer,
		MarkupRangeHandler.IMarkupRangeConsumer,
		MoveBookmarkHandler.IMoveBookmarkConsumer,
		TrackChangeHandler.ITrackChangeConsumer, MarkupHandler.IMarkupConsumer,
		IRunTrackChangeConsumer, OMathParaHandler.IOMathParaConsumer,
		OMathHandler.IOMathConsumer,ISimpleFieldConsumer,IHyperlinkConsumer,
		RelHandler.IRelConsumer{

	private IRunTrackChangeConsumer parentConsumer;

	/**
	 * The single result object shared by all add methods. Its member list keeps mixed children,
	 * such as runs, bookmarks and nested changes, in the order they are reported.
	 */
	private CT_RunTrackChange runTrackChange;

	public RunTrackChangeHandler(IRunTrackChangeConsumer parentConsumer,
			String rootTag) {
		// rootTag is both the tag the base class is set up with and the tag name stored on the
		// result, so a handler built with "ins" yields an object tagged ins.
		super(rootTag);
		this.parentConsumer = parentConsumer;
		this.runTrackChange = new CT_RunTrackChange();
		this.runTrackChange.setTagName(rootTag);
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		// Called after super.OnTagEnd, so the parent receives the object only at the element's
		// end, after its children have reported.
		this.parentConsumer.addRunTrackChange(this.runTrackChange);
	}

	@Override
	public void StartParsingTag(String tagName, Attributes a,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tagName, a, parser);

		// The attribute key is this prefix joined directly with the local name, so a prefix of
		// "p:" gives the lookup key "p:id". No separator is added here, so any separator has to be
		// part of the prefix string.
		String prefix = parser.GetNameSpaceByID(-1).getPrefix();

		String idValue = a.getValue(prefix + "id");
		// A missing attribute leaves the field as the new CT_RunTrackChange had it. An attribute
		// that is present but empty is still copied, because getValue returns an empty string
		// rather than null.
		if (idValue != null) {
			this.runTrackChange.id = idValue;
		}

		String authorValue = a.getValue(prefix + "author");
		if (authorValue != null) {
			this.runTrackChange.author = authorValue;
		}

		String dateVlaue = a.getValue(prefix + "date");
		if (dateVlaue != null) {
			this.runTrackChange.date = dateVlaue;
		}

	}

	@Override
	public void handleStartElement(OOXMLParser parser, String name,
			Attributes attributes) throws SAXException {
		// Children are compared by the name returned from StripTagName. A name that matches no
		// branch goes to parser.StartUnknownTag and adds nothing to the result.
		String strippedName = this.StripTagName(name, parser);

		if ("customXml".equals(strippedName)) {
			this.StartAndPushHandler(new CustomXmlRunHandler(this), parser,
					name, attributes);
		} else if ("smartTag".equals(strippedName)) {
			this.StartAndPushHandler(new SmartTagRunHandler(this), parser, name,
					attributes);
		} else if ("sdt".equals(strippedName)) {
			this.StartAndPushHandler(new SdtRunHandler(this), parser, name,
					attributes);
		} else if ("dir".equals(strippedName)) {
			this.StartAndPushHandler(new DirContentRunHandler(this), parser,
					name, attributes);
		} else if ("bdo".equals(strippedName)) {
			this.StartAndPushHandler(new BdoContentRunHandler(this), parser,
					name, attributes);
		} else if ("r".equals(strippedName)) {
			this.StartAndPushHandler(new RHandler(this), parser, name,
					attributes);
		} else if ("proofErr".equals(strippedName)) {
			this.StartAndPushHandler(new ProofErrHandler(this), parser, name,
					attributes);
		} else if ("permStart".equals(strippedName)) {
			this.StartAndPushHandler(new PermStartHandler(this), parser, name,
					attributes);
		} else if ("permEnd".equals(strippedName)) {
			// permEnd goes to PermHandler and comes back through addPermEnd. permStart has its own
			// handler and comes back through addPermStart.
			this.StartAndPushHandler(new PermHandler(this), parser, name,
					attributes);
		} else if ("bookmarkStart".equals(strippedName)) {
			this.StartAndPushHandler(new BookmarkHandler(this), parser, name,
					attributes);
		} else if ("bookmarkEnd".equals(strippedName)) {
			// MarkupRangeHandler serves bookmarkEnd, moveFromRangeEnd, moveToRangeEnd,
			// commentRangeStart and commentRangeEnd. The tag name passed in is what tells them
			// apart, and all five come back through addMarkupRange.
			this.StartAndPushHandler(
					new MarkupRangeHandler(this, "bookmarkEnd"), parser, name,
					attributes);
		} else if ("moveFromRangeStart".equals(strippedName)) {
			// moveFromRangeStart and moveToRangeStart both use MoveBookmarkHandler and come back
			// through addMoveBookmark. Their matching End tags go to MarkupRangeHandler instead.
			this.StartAndPushHandler(new MoveBookmarkHandler(this,
					"moveFromRangeStart"), parser, name, attributes);
		} else if ("moveFromRangeEnd".equals(strippedName)) {
			this.StartAndPushHandler(new MarkupRangeHandler(this,
					"moveFromRangeEnd"), parser, name, attributes);
		} else if ("moveToRangeStart".equals(strippedName)) {
			this.StartAndPushHandler(new MoveBookmarkHandler(this,
					"moveToRangeStart"), parser, name, attributes);
		} else if ("moveToRangeEnd".equals(strippedName)) {
			this.StartAndPushHandler(
					new MarkupRangeHandler(this, "moveToRangeEnd"), parser,
					name, attributes);
		} else if ("commentRangeStart".equals(strippedName)) {
			this.StartAndPushHandler(new MarkupRangeHandler(this,
					"commentRangeStart"), parser, name, attributes);
		} else if ("commentRangeEnd".equals(strippedName)) {
			this.StartAndPushHandler(new MarkupRangeHandler(this,
					"commentRangeEnd"), parser, name, attributes);
		} else if ("customXmlInsRangeStart".equals(strippedName)) {
			// The four customXml range start tags use TrackChangeHandler, and their matching end
			// tags use MarkupHandler. In both cases the tag name passed in is what tells them
			// apart.
			this.StartAndPushHandler(new TrackChangeHandler(this,
					"customXmlInsRangeStart"), parser, name, attributes);
		} else if ("customXmlInsRangeEnd".equals(strippedName)) {
			this.StartAndPushHandler(
					new MarkupHandler(this, "customXmlInsRangeEnd"), parser,
					name, attributes);
		} else if ("customXmlDelRangeStart".equals(strippedName)) {
			this.StartAndPushHandler(new TrackChangeHandler(this,
					"customXmlDelRangeStart"), parser, name, attributes);
		} else if ("customXmlDelRangeEnd".equals(strippedName)) {
			this.StartAndPushHandler(
					new MarkupHandler(this, "customXmlDelRangeEnd"), parser,
					name, attributes);
		} else if ("customXmlMoveFromRangeStart".equals(strippedName)) {
			this.StartAndPushHandler(new TrackChangeHandler(this,
					"customXmlMoveFromRangeStart"), parser, name, attributes);
		} else if ("customXmlMoveFromRangeEnd".equals(strippedName)) {
			this.StartAndPushHandler(new MarkupHandler(this,
					"customXmlMoveFromRangeEnd"), parser, name, attributes);
		} else if ("customXmlMoveToRangeStart".equals(strippedName)) {
			this.StartAndPushHandler(new TrackChangeHandler(this,
					"customXmlMoveToRangeStart"), parser, name, attributes);
		} else if ("customXmlMoveToRangeEnd".equals(strippedName)) {
			this.StartAndPushHandler(new MarkupHandler(this,
					"customXmlMoveToRangeEnd"), parser, name, attributes);
		} else if ("ins".equals(strippedName)) {
			// A nested change gets a new RunTrackChangeHandler with this handler as its parent.
			// When it ends, the nested object is appended here through addRunTrackChange rather
			// than passed further up.
			this.StartAndPushHandler(new RunTrackChangeHandler(this, "ins"),
					parser, name, attributes);
		} else if ("del".equals(strippedName)) {
			this.StartAndPushHandler(new RunTrackChangeHandler(this, "del"),
					parser, name, attributes);
		} else if ("moveFrom".equals(strippedName)) {
			this.StartAndPushHandler(new RunTrackChangeHandler(this,
					"moveFrom"), parser, name, attributes);
		} else if ("moveTo".equals(strippedName)) {
			this.StartAndPushHandler(
					new RunTrackChangeHandler(this, "moveTo"), parser, name,
					attributes);
		} else if ("oMathPara".equals(strippedName)) {
			this.StartAndPushHandler(new OMathParaHandler(this), parser, name,
					attributes);
		} else if ("oMath".equals(strippedName)) {
			this.StartAndPushHandler(new OMathHandler(this), parser, name,
					attributes);
		} else if ("fldSimple".equals(strippedName)) {
			// fldSimple and hyperlink are read by their own handlers and come back through
			// addFldSimple and addHyperlink.
			this.StartAndPushHandler(new SimpleFieldHandler(this), parser,name, attributes);
		} else if ("hyperlink".equals(strippedName)) {
			this.StartAndPushHandler(new HyperlinkHandler(this),
					parser, name,
					attributes);
		}else if ("subDoc".equals(strippedName)) {
			// subDoc is read by RelHandler and comes back through addRel.
			this.StartAndPushHandler(new RelHandler(this, "subDoc"),
					parser, name,
					attributes);
		}  else {
			parser.StartUnknownTag();
		}
	}

	@Override
	public void addRel(CT_Rel rel) {
		this.runTrackChange.appendMember(rel);
	}

	@Override
	public void addHyperlink(CT_Hyperlink hyperlink) {
		this.runTrackChange.appendMember(hyperlink);
	}

	@Override
	public void addFldSimple(CT_SimpleField fldSimple) {
		this.runTrackChange.appendMember(fldSimple);
	}

	@Override
	public void addOMath(CT_OMath oMath) {
		this.runTrackChange.appendMember(oMath);
	}

	@Override
	public void addOMathPara(CT_OMathPara oMathPara) {
		this.runTrackChange.appendMember(oMathPara);
	}

	@Override
	public void addRunTrackChange(CT_RunTrackChange runTrackChange) {
		// Receives the nested ins, del, moveFrom and moveTo objects built by child
		// RunTrackChangeHandler instances.
		this.runTrackChange.appendMember(runTrackChange);
	}

	@Override
	public void addMarkup(CT_Markup markup) {
		this.runTrackChange.appendMember(markup);
	}

	@Override
	public void addTrackChange(CT_TrackChange trackChange) {
		// Receives all four customXml range start elements from TrackChangeHandler.
		this.runTrackChange.appendMember(trackChange);
	}

	@Override
	public void addMoveBookmark(CT_MoveBookmark moveBookmark) {
		this.runTrackChange.appendMember(moveBookmark);
	}

	@Override
	public void addMarkupRange(CT_MarkupRange markupRange) {
		this.runTrackChange.appendMember(markupRange);
	}

	@Override
	public void addBookmarkStart(CT_Bookmark bookmarkStart) {
		this.runTrackChange.appendMember(bookmarkStart);
	}

	@Override
	public void addPermEnd(CT_Perm permEnd) {
		this.runTrackChange.appendMember(permEnd);
	}

	@Override
	public void addPermStart(CT_PermStart permStart) {
		this.runTrackChange.appendMember(permStart);
	}

	@Override
	public void addProofErr(CT_ProofErr proofErr) {
		this.runTrackChange.appendMember(proofErr);
	}

	@Override
	public void addR(CT_R r) {
		this.runTrackChange.appendMember(r);
	}

	@Override
	public void addBdo(CT_BdoContentRun bdo) {
		this.runTrackChange.appendMember(bdo);
	}

	@Override
	public void addDir(CT_DirContentRun dir) {
		this.runTrackChange.appendMember(dir);
	}

	@Override
	public void addSdt(CT_SdtRun sdt) {
		this.runTrackChange.appendMember(sdt);
	}

	@Override
	public void addSmartTag(CT_SmartTagRun smartTag) {
		this.runTrackChange.appendMember(smartTag);
	}

	@Override
	public void addCustomXml(CT_CustomXmlRun customXml) {
		this.runTrackChange.appendMember(customXml);
	}

}
