/*
 * Parses one run element. Its attributes are copied onto a CT_R at the start tag. Each recognised
 * child element gets its own child handler, which is pushed onto the parser and later reports its
 * finished record through one of the add methods; each add method appends that record to the run.
 * The run goes to the parent consumer only when its end tag arrives, so the parent receives it
 * with every child already attached. Child elements whose names are not listed are passed to the
 * parser as unknown tags.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Br;
import com.lanrobex.office.opc.wml.CT_Drawing;
import com.lanrobex.office.opc.wml.CT_Empty;
import com.lanrobex.office.opc.wml.CT_FldChar;
import com.lanrobex.office.opc.wml.CT_FtnEdnRef;
import com.lanrobex.office.opc.wml.CT_Markup;
import com.lanrobex.office.opc.wml.CT_Object;
import com.lanrobex.office.opc.wml.CT_PTab;
import com.lanrobex.office.opc.wml.CT_Picture;
import com.lanrobex.office.opc.wml.CT_R;
import com.lanrobex.office.opc.wml.CT_RPr;
import com.lanrobex.office.opc.wml.CT_Rel;
import com.lanrobex.office.opc.wml.CT_Ruby;
import com.lanrobex.office.opc.wml.CT_Sym;
import com.lanrobex.office.opc.wml.CT_Text;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implements one consumer interface for each kind of child record, so that any child handler can
 * be given this object as its parent.
 */
public class RHandler extends OOXMLFixedTagWithChildrenHandler implements
		RPrHandler.IRPrConsumer, BrHandler.IBrConsumer,
		TextHandler.ITextConsumer, RelHandler.IRelConsumer,
		EmptyHandler.IEmptyConsumer, SymHandler.ISymConsumer,
		IObjectConsumer, IPictureConsumer,
		FldCharHandler.IFldCharConsumer, IRubyConsumer,
		FtnEdnRefHandler.IFtnEdnRefConsumer, MarkupHandler.IMarkupConsumer,
		DrawingHandler.IDrawingConsumer, PTabHandler.IPTabConsumer {
	public static interface IRConsumer {
		public void addR(CT_R r);
	}

	/**
	 * The run being filled is created once, in the constructor, so each run element needs its own
	 * RHandler.
	 */
	private CT_R r;
	private IRConsumer parentConsumer;

	public RHandler(IRConsumer parent) {
		super("r");
		parentConsumer = parent;
		r = new CT_R();
		r.setTagName("r");
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// Handing the run up here rather than at the start tag means the parent sees it only after
		// every child's add call has been made.
		super.OnTagEnd(parser);
		parentConsumer.addR(r);
		return;
	}

	@Override
	public void StartParsingTag(String namespaceURI, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(namespaceURI, atts, parser);
		// Each rsid attribute name is this prefix plus the local name. A missing attribute leaves
		// its matching field untouched, so a run with none of them keeps its initial values.
		final String wnamespaceprefix = parser.GetNameSpaceByID(-1).getPrefix();
		String val = atts.getValue(wnamespaceprefix + "rsidRPr");
		if (val != null) {
			r.rsidRPr = val;
		}
		val = atts.getValue(wnamespaceprefix + "rsidDel");
		if (val != null) {
			r.rsidDel = val;
		}
		val = atts.getValue(wnamespaceprefix + "rsidR");
		if (val != null) {
			r.rsidR = val;
		}
		return;
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String name,
			Attributes attrs) throws SAXException {
		// Dispatch uses the stripped tag name, but the unstripped name and the attributes are what
		// get passed on to the child handler.
		String tagName = StripTagName(name, parser);
		if ("rPr".equals(tagName)) {
			StartAndPushHandler(new RPrHandler(this), parser, name, attrs);
		} else if ("br".equals(tagName)) {
			StartAndPushHandler(new BrHandler(this), parser, name, attrs);
		} else if ("t".equals(tagName)) {
			// Four text elements (t, delText, instrText and delInstrText) share TextHandler and
			// differ only in the tag name passed to it.
			StartAndPushHandler(new TextHandler(this, "t"), parser, name, attrs);
		} else if ("contentPart".equals(tagName)) {
			StartAndPushHandler(new RelHandler(this, "contentPart"), parser, name, attrs);
		} else if ("delText".equals(tagName)) {
			StartAndPushHandler(new TextHandler(this, "delText"), parser, name, attrs);
		} else if ("instrText".equals(tagName)) {
			StartAndPushHandler(new TextHandler(this, "instrText"), parser, name, attrs);
		} else if ("delInstrText".equals(tagName)) {
			StartAndPushHandler(new TextHandler(this, "delInstrText"), parser, name, attrs);
		} else if ("noBreakHyphen".equals(tagName)) {
			// Seventeen tag names in this chain, from noBreakHyphen through lastRenderedPageBreak,
			// share EmptyHandler and differ only in the name passed to it.
			StartAndPushHandler(new EmptyHandler(this, "noBreakHyphen"), parser, name, attrs);
		} else if ("softHyphen".equals(tagName)) {
			StartAndPushHandler(new EmptyHandler(this, "softHyphen"), parser, name, attrs);
		} else if ("dayShort".equals(tagName)) {
			StartAndPushHandler(new EmptyHandler(this, "dayShort"), parser, name, attrs);
		} else if ("monthShort".equals(tagName)) {
			StartAndPushHandler(new EmptyHandler(this, "monthShort"), parser, name, attrs);
		} else if ("yearShort".equals(tagName)) {
			StartAndPushHandler(new EmptyHandler(this, "yearShort"), parser, name, attrs);
		} else if ("dayLong".equals(tagName)) {
			StartAndPushHandler(new EmptyHandler(this, "dayLong"), parser, name, attrs);
		} else if ("monthLong".equals(tagName)) {
			StartAndPushHandler(new EmptyHandler(this, "monthLong"), parser, name, attrs);
		} else if ("yearLong".equals(tagName)) {
			StartAndPushHandler(new EmptyHandler(this, "yearLong"), parser, name, attrs);
		} else if ("annotationRef".equals(tagName)) {
			StartAndPushHandler(new EmptyHandler(this, "annotationRef"), parser, name, attrs);
		} else if ("footnoteRef".equals(tagName)) {
			StartAndPushHandler(new EmptyHandler(this, "footnoteRef"), parser, name, attrs);
		} else if ("endnoteRef".equals(tagName)) {
			StartAndPushHandler(new EmptyHandler(this, "endnoteRef"), parser, name, attrs);
		} else if ("separator".equals(tagName)) {
			StartAndPushHandler(new EmptyHandler(this, "separator"), parser, name, attrs);
		} else if ("continuationSeparator".equals(tagName)) {
			StartAndPushHandler(new EmptyHandler(this, "continuationSeparator"), parser, name, attrs);
		} else if ("sym".equals(tagName)) {
			StartAndPushHandler(new SymHandler(this), parser, name, attrs);
		} else if ("pgNum".equals(tagName)) {
			StartAndPushHandler(new EmptyHandler(this, "pgNum"), parser, name, attrs);
		} else if ("cr".equals(tagName)) {
			StartAndPushHandler(new EmptyHandler(this, "cr"), parser, name, attrs);
		} else if ("tab".equals(tagName)) {
			StartAndPushHandler(new EmptyHandler(this, "tab"), parser, name, attrs);
		} else if ("object".equals(tagName)) {
			StartAndPushHandler(new ObjectHandler(this), parser, name, attrs);
		} else if ("pict".equals(tagName)) {
			StartAndPushHandler(new PictureHandler(this), parser, name, attrs);
		} else if ("fldChar".equals(tagName)) {
			StartAndPushHandler(new FldCharHandler(this), parser, name, attrs);
		} else if ("ruby".equals(tagName)) {
			StartAndPushHandler(new RubyHandler(this), parser, name, attrs);
		} else if ("footnoteReference".equals(tagName)) {
			// footnoteReference and endnoteReference both use FtnEdnRefHandler. Here they are
			// distinguished only by the tag name passed to it.
			StartAndPushHandler(new FtnEdnRefHandler(this, "footnoteReference"), parser, name, attrs);
		} else if ("endnoteReference".equals(tagName)) {
			StartAndPushHandler(new FtnEdnRefHandler(this, "endnoteReference"), parser, name, attrs);
		} else if ("commentReference".equals(tagName)) {
			// commentReference goes to MarkupHandler, so it reaches the run through addMarkup
			// rather than addFtnEdnRef.
			StartAndPushHandler(new MarkupHandler(this, "commentReference"), parser, name, attrs);
		} else if ("drawing".equals(tagName)) {
			StartAndPushHandler(new DrawingHandler(this), parser, name, attrs);
		} else if ("ptab".equals(tagName)) {
			StartAndPushHandler(new PTabHandler(this), parser, name, attrs);
		} else if ("lastRenderedPageBreak".equals(tagName)) {
			StartAndPushHandler(new EmptyHandler(this, "lastRenderedPageBreak"), parser, name, attrs);
		} else {
			// Any other child, such as an element whose stripped name is not listed, is left to
			// the parser's unknown-tag handling. No handler reports back to this run for it, so
			// nothing is added.
			parser.StartUnknownTag();
		}
		return;
	}

	@Override
	public void addRPr(CT_RPr val) {
		// Every add method below feeds the same run through appendMember. The run's member order
		// is therefore the order in which child handlers report back.
		r.appendMember(val);
	}

	@Override
	public void addBr(CT_Br val) {
		r.appendMember(val);
	}

	@Override
	public void addText(CT_Text val) {
		r.appendMember(val);
	}

	@Override
	public void addRel(CT_Rel val) {
		r.appendMember(val);
	}

	@Override
	public void addEmpty(CT_Empty val) {
		r.appendMember(val);
	}

	@Override
	public void addSym(CT_Sym val) {
		r.appendMember(val);
	}

	@Override
	public void addObject(CT_Object val) {
		r.appendMember(val);
	}

	@Override
	public void addPicture(CT_Picture val) {
		r.appendMember(val);
	}

	@Override
	public void addFldChar(CT_FldChar val) {
		r.appendMember(val);
	}

	@Override
	public void addRuby(CT_Ruby val) {
		r.appendMember(val);
	}

	@Override
	public void addFtnEdnRef(CT_FtnEdnRef val) {
		r.appendMember(val);
	}

	@Override
	public void addMarkup(CT_Markup val) {
		r.appendMember(val);
	}

	@Override
	public void addDrawing(CT_Drawing val) {
		r.appendMember(val);
	}

	@Override
	public void addPTab(CT_PTab val) {
		// The PTab record is appended like the others. No add method inspects or checks the value
		// it receives.
		r.appendMember(val);
	}
}
