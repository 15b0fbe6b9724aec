/*
 * Assembles a CT_SimpleField from a simple-field element. StartParsingTag stores the instr,
 * fldLock and dirty attributes. handleStartElement routes each child element by local name to a
 * child handler constructed with this object as its consumer. Every child handler reports back
 * through one of the add methods, and all of them append to the same fldSimple, so members keep
 * the order in which the children report. The finished field goes to the parent consumer only in
 * OnTagEnd. A nested field is handled by a new instance of this class, so fields may nest as
 * deeply as the document does.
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
import com.lanrobex.office.opc.wml.CT_Text;
import com.lanrobex.office.opc.wml.CT_TrackChange;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the simple field element (fldSimple): reads its attributes and
 * collects its child content into a {@link CT_SimpleField}.
 */
public class SimpleFieldHandler extends OOXMLFixedTagWithChildrenHandler implements TextHandler.ITextConsumer,
		ICustomXmlRunConsumer, ISmartTagRunConsumer, SdtRunHandler.ISdtRunConsumer, IDirContentRunHandler, IBdoContentRunConsumer,
		RHandler.IRConsumer, ProofErrHandler.IProofErrConsumer, PermStartHandler.IPermStartConsumer,
		PermHandler.IPermConsumer, BookmarkHandler.IBookmarkConsumer, MarkupRangeHandler.IMarkupRangeConsumer, MoveBookmarkHandler.IMoveBookmarkConsumer, TrackChangeHandler.ITrackChangeConsumer, MarkupHandler.IMarkupConsumer, IRunTrackChangeConsumer, OMathParaHandler.IOMathParaConsumer, OMathHandler.IOMathConsumer, ISimpleFieldConsumer, IHyperlinkConsumer, RelHandler.IRelConsumer {
	/**
	 * The enclosing handler, which may itself be another SimpleFieldHandler when fields are
	 * nested.
	 */
	private ISimpleFieldConsumer parentConsumer;
	/**
	 * Created in the constructor so that attributes and children all land in one object before it
	 * is handed on.
	 */
	private CT_SimpleField fldSimple;

	public SimpleFieldHandler(ISimpleFieldConsumer parentConsumer) {
		super("fldSimple");
		this.parentConsumer = parentConsumer;
		fldSimple = new CT_SimpleField();
		fldSimple.setTagName("fldSimple");
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		// Base end handling runs first. The parent then receives the complete field, including the
		// members appended by every child that reported earlier.
		parentConsumer.addFldSimple(fldSimple);
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, attributes, parser);
		String prefix;
		String value;
		// Attribute keys are the namespace prefix joined directly to the local name, so with a
		// prefix of "w:" the instruction is read from "w:instr".
		prefix = parser.GetNameSpaceByID(-1).getPrefix();

		// The three attributes are kept as raw strings. The field instruction is not parsed here,
		// and an absent attribute leaves its field unset.
		value = attributes.getValue(prefix + "instr");
		if (value != null) {
			fldSimple.instr = value;
		}

		value = attributes.getValue(prefix + "fldLock");
		if (value != null) {
			fldSimple.fldLock = value;
		}

		value = attributes.getValue(prefix + "dirty");
		if (value != null) {
			fldSimple.dirty = value;
		}
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String name, Attributes attributes) throws SAXException {
		// Unlike the shape-properties handler, the name is stripped using the parser itself rather
		// than a fixed namespace id. The chain below compares the result against bare element
		// names.
		String localname = StripTagName(name, parser);
		if ("fldData".equals(localname)) {
			// fldData is read as text by a TextHandler given its own tag name, and the result
			// comes back through addText.
			StartAndPushHandler(new TextHandler(this, "fldData"), parser, name, attributes);
		} else if ("customXml".equals(localname)) {
			StartAndPushHandler(new CustomXmlRunHandler(this), parser, name, attributes);
		} else if ("smartTag".equals(localname)) {
			StartAndPushHandler(new SmartTagRunHandler(this), parser, name, attributes);
		} else if ("sdt".equals(localname)) {
			StartAndPushHandler(new SdtRunHandler(this), parser, name, attributes);
		} else if ("dir".equals(localname)) {
			StartAndPushHandler(new DirContentRunHandler(this), parser, name, attributes);
		} else if ("bdo".equals(localname)) {
			StartAndPushHandler(new BdoContentRunHandler(this), parser, name, attributes);
		} else if ("r".equals(localname)) {
			StartAndPushHandler(new RHandler(this), parser, name, attributes);
		} else if ("proofErr".equals(localname)) {
			StartAndPushHandler(new ProofErrHandler(this), parser, name, attributes);
		} else if ("permStart".equals(localname)) {
			StartAndPushHandler(new PermStartHandler(this), parser, name, attributes);
		} else if ("permEnd".equals(localname)) {
			StartAndPushHandler(new PermHandler(this), parser, name, attributes);
		} else if ("bookmarkStart".equals(localname)) {
			StartAndPushHandler(new BookmarkHandler(this), parser, name, attributes);
		} else if ("bookmarkEnd".equals(localname)) {
			// One MarkupRangeHandler class serves the ends of bookmark, move and comment ranges.
			// All of them return through addMarkupRange, so the tag name passed in is what tells
			// the resulting objects apart.
			StartAndPushHandler(new MarkupRangeHandler(this, "bookmarkEnd"), parser, name, attributes);
		} else if ("moveFromRangeStart".equals(localname)) {
			// Move range starts use MoveBookmarkHandler and return through addMoveBookmark. The
			// matching ends go to MarkupRangeHandler and addMarkupRange, so a start and its end
			// become different member types.
			StartAndPushHandler(new MoveBookmarkHandler(this, "moveFromRangeStart"), parser, name, attributes);
		} else if ("moveFromRangeEnd".equals(localname)) {
			StartAndPushHandler(new MarkupRangeHandler(this, "moveFromRangeEnd"), parser, name, attributes);
		} else if ("moveToRangeStart".equals(localname)) {
			StartAndPushHandler(new MoveBookmarkHandler(this, "moveToRangeStart"), parser, name, attributes);
		} else if ("moveToRangeEnd".equals(localname)) {
			StartAndPushHandler(new MarkupRangeHandler(this, "moveToRangeEnd"), parser, name, attributes);
		} else if ("commentRangeStart".equals(localname)) {
			StartAndPushHandler(new MarkupRangeHandler(this, "commentRangeStart"), parser, name, attributes);
		} else if ("commentRangeEnd".equals(localname)) {
			StartAndPushHandler(new MarkupRangeHandler(this, "commentRangeEnd"), parser, name, attributes);
		} else if ("customXmlInsRangeStart".equals(localname)) {
			// Custom XML range starts go to TrackChangeHandler and their ends to MarkupHandler.
			// The four kinds of pair differ only in the tag name passed to the constructor.
			StartAndPushHandler(new TrackChangeHandler(this, "customXmlInsRangeStart"), parser, name, attributes);
		} else if ("customXmlInsRangeEnd".equals(localname)) {
			StartAndPushHandler(new MarkupHandler(this, "customXmlInsRangeEnd"), parser, name, attributes);
		} else if ("customXmlDelRangeStart".equals(localname)) {
			StartAndPushHandler(new TrackChangeHandler(this, "customXmlDelRangeStart"), parser, name, attributes);
		} else if ("customXmlDelRangeEnd".equals(localname)) {
			StartAndPushHandler(new MarkupHandler(this, "customXmlDelRangeEnd"), parser, name, attributes);
		} else if ("customXmlMoveFromRangeStart".equals(localname)) {
			StartAndPushHandler(new TrackChangeHandler(this, "customXmlMoveFromRangeStart"), parser, name, attributes);
		} else if ("customXmlMoveFromRangeEnd".equals(localname)) {
			StartAndPushHandler(new MarkupHandler(this, "customXmlMoveFromRangeEnd"), parser, name, attributes);
		} else if ("customXmlMoveToRangeStart".equals(localname)) {
			StartAndPushHandler(new TrackChangeHandler(this, "customXmlMoveToRangeStart"), parser, name, attributes);
		} else if ("customXmlMoveToRangeEnd".equals(localname)) {
			StartAndPushHandler(new MarkupHandler(this, "customXmlMoveToRangeEnd"), parser, name, attributes);
		} else if ("ins".equals(localname)) {
			// Inserted, deleted and moved run content all share RunTrackChangeHandler and return
			// through addRunTrackChange, told apart by the tag name.
			StartAndPushHandler(new RunTrackChangeHandler(this, "ins"), parser, name, attributes);
		} else if ("del".equals(localname)) {
			StartAndPushHandler(new RunTrackChangeHandler(this, "del"), parser, name, attributes);
		} else if ("moveFrom".equals(localname)) {
			StartAndPushHandler(new RunTrackChangeHandler(this, "moveFrom"), parser, name, attributes);
		} else if ("moveTo".equals(localname)) {
			StartAndPushHandler(new RunTrackChangeHandler(this, "moveTo"), parser, name, attributes);
		} else if ("oMathPara".equals(localname)) {
			StartAndPushHandler(new OMathParaHandler(this), parser, name, attributes);
		} else if ("oMath".equals(localname)) {
			StartAndPushHandler(new OMathHandler(this), parser, name, attributes);
		} else if ("fldSimple".equals(localname)) {
			// A nested field gets a new handler with this object as its parent, and its result is
			// appended here through addFldSimple.
			StartAndPushHandler(new SimpleFieldHandler(this), parser, name, attributes);
		} else if ("hyperlink".equals(localname)) {
			StartAndPushHandler(new HyperlinkHandler(this), parser, name, attributes);
		} else if ("subDoc".equals(localname)) {
			StartAndPushHandler(new RelHandler(this, "subDoc"), parser, name, attributes);
		} else {
			// Unrecognized children are skipped and add nothing to fldSimple.
			parser.StartUnknownTag();
		}
	}

	@Override
	public void addRel(CT_Rel subDoc) {
		// subDoc is built by a RelHandler named "subDoc" and appended like any other member.
		fldSimple.appendMember(subDoc);
	}

	@Override
	public void addHyperlink(CT_Hyperlink hyperlink) {
		fldSimple.appendMember(hyperlink);
	}

	@Override
	public void addFldSimple(CT_SimpleField fldSimple) {
		// The parameter shadows the field, so the explicit this is what puts the nested field into
		// the outer one. Without it, the child would be appended to itself.
		this.fldSimple.appendMember(fldSimple);
	}

	@Override
	public void addOMath(CT_OMath oMath) {
		fldSimple.appendMember(oMath);
	}

	@Override
	public void addOMathPara(CT_OMathPara oMathPara) {
		fldSimple.appendMember(oMathPara);
	}

	/**
	 * Each remaining add method appends to fldSimple in the order the child handlers call them, so
	 * a run that comes before a bookmarkEnd in the document also comes before it in the member
	 * list.
	 */
	@Override
	public void addRunTrackChange(CT_RunTrackChange runTrackChange) {
		fldSimple.appendMember(runTrackChange);
	}

	@Override
	public void addMarkup(CT_Markup markup) {
		fldSimple.appendMember(markup);
	}

	@Override
	public void addTrackChange(CT_TrackChange trackChange) {
		fldSimple.appendMember(trackChange);
	}

	@Override
	public void addMoveBookmark(CT_MoveBookmark moveBookmark) {
		fldSimple.appendMember(moveBookmark);
	}

	@Override
	public void addMarkupRange(CT_MarkupRange markupRange) {
		fldSimple.appendMember(markupRange);
	}

	@Override
	public void addBookmarkStart(CT_Bookmark bookmarkStart) {
		fldSimple.appendMember(bookmarkStart);
	}

	@Override
	public void addPermEnd(CT_Perm permEnd) {
		fldSimple.appendMember(permEnd);
	}

	@Override
	public void addPermStart(CT_PermStart permStart) {
		fldSimple.appendMember(permStart);
	}

	@Override
	public void addProofErr(CT_ProofErr proofErr) {
		fldSimple.appendMember(proofErr);
	}

	@Override
	public void addR(CT_R r) {
		fldSimple.appendMember(r);
	}

	@Override
	public void addBdo(CT_BdoContentRun bdo) {
		fldSimple.appendMember(bdo);
	}

	@Override
	public void addDir(CT_DirContentRun dir) {
		fldSimple.appendMember(dir);
	}

	@Override
	public void addSdt(CT_SdtRun sdt) {
		fldSimple.appendMember(sdt);
	}

	@Override
	public void addSmartTag(CT_SmartTagRun smartTag) {
		fldSimple.appendMember(smartTag);
	}

	@Override
	public void addCustomXml(CT_CustomXmlRun customXml) {
		fldSimple.appendMember(customXml);
	}

	@Override
	public void addText(CT_Text text) {
		// Text from fldData arrives here and is stored as an ordinary member, alongside runs and
		// markup.
		fldSimple.appendMember(text);
	}
}
