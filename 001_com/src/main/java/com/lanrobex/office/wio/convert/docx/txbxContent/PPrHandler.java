/*
 * Parses a full paragraph-properties element named pPr into a CT_PPr and passes it to the consumer
 * given at construction once the element ends. It accepts the same child elements as
 * PPrBaseHandler, plus rPr, sectPr and pPrChange. Each child is parsed by its own handler, which
 * calls back into the matching add method here, and every add method appends to the one shared
 * CT_PPr. A pPrChange goes through PPrChangeHandler, whose inner pPr uses PPrBaseHandler, so those
 * recorded properties cannot hold a further pPrChange, rPr or sectPr. Unrecognised children go to
 * the parser's unknown-tag path.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Cnf;
import com.lanrobex.office.opc.wml.CT_DecimalNumber;
import com.lanrobex.office.opc.wml.CT_FramePr;
import com.lanrobex.office.opc.wml.CT_Ind;
import com.lanrobex.office.opc.wml.CT_Jc;
import com.lanrobex.office.opc.wml.CT_NumPr;
import com.lanrobex.office.opc.wml.CT_OnOff;
import com.lanrobex.office.opc.wml.CT_PBdr;
import com.lanrobex.office.opc.wml.CT_PPr;
import com.lanrobex.office.opc.wml.CT_PPrChange;
import com.lanrobex.office.opc.wml.CT_ParaRPr;
import com.lanrobex.office.opc.wml.CT_SectPr;
import com.lanrobex.office.opc.wml.CT_Shd;
import com.lanrobex.office.opc.wml.CT_Spacing;
import com.lanrobex.office.opc.wml.CT_String;
import com.lanrobex.office.opc.wml.CT_Tabs;
import com.lanrobex.office.opc.wml.CT_TextAlignment;
import com.lanrobex.office.opc.wml.CT_TextDirection;
import com.lanrobex.office.opc.wml.CT_TextboxTightWrap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * One consumer interface per kind of child result. Each child handler created in
 * handleStartElement is given this object as its consumer, so the interface list must cover every
 * handler type used there.
 */
public class PPrHandler extends OOXMLFixedTagWithChildrenHandler implements 
StringHandler.IStringConsumer,				// pStyle
OnOffHandler.IOnOffConsumer,				// keepNext, keepLines, pageBreakBefore, widowControl, suppressLineNumbers, suppressAutoHyphens, kinsoku, wordWrap
 // bidi
FramePrHandler.IFramePrConsumer,			// framePr
NumPrHandler.INumPrConsumer,				// numPr
PBdrHandler.IPBdrConsumer,					// pBdr
ShdHandler.IShdConsumer,					// shd
SpacingHandler.ISpacingConsumer,			// spacing
IndHandler.IIndConsumer,					// ind
TabsHandler.ITabsConsumer,					// tabs
JcHandler.IJcConsumer,						// jc
TextDirectionHandler.ITextDirectionConsumer,// textDirection
TextAlignmentHandler.ITextAlignmentConsumer,// textAlignment
TextboxTightWrapHandler.ITextboxTightWrapConsumer,// textboxTightWrap
DecimalNumberHandler.IDecimalNumberConsumer,					// outlineLvl
CnfHandler.ICnfConsumer,					// cnfStyle
ParaRPrHandler.IParaRPrConsumer,
SectPrHandler.ISectPrConsumer,
PPrChangeHandler.IPPrChangeConsumer
{
	/**
	 * Receiver of the finished CT_PPr, called from OnTagEnd.
	 */
	public interface IPPrConsumer {
		void addPPr(CT_PPr pPr);
	}
	
	/**
	 * Set only in the constructor and used only at tag end, where it must be non-null.
	 */
	private IPPrConsumer parentConsumer;
	/**
	 * Single instance filled by all the add callbacks and then handed unchanged to the parent.
	 */
	private CT_PPr pPr;

	public PPrHandler(IPPrConsumer consumer) {
		super("pPr");
		this.parentConsumer = consumer;
		this.pPr = new CT_PPr();
		// The tag name matches the one passed to super, so the stored object carries the element
		// name pPr.
		this.pPr.setTagName("pPr");
	}
	
	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		// Runs after the base class end handling; the parent receives the same CT_PPr instance
		// that the callbacks filled.
		this.parentConsumer.addPPr(this.pPr);
	}
	
	@Override
	public void StartParsingTag(String tagname, Attributes attrs,
			OOXMLParser parser) throws OOXMLException {
		// No attributes of pPr are read; only children contribute.
		super.StartParsingTag(tagname, attrs, parser);
	}
	
	@Override
	public void handleStartElement(OOXMLParser parser,
			String fullName, Attributes attributes) throws SAXException {
		// Matching uses the prefix-free local name; the unchanged fullName and attributes are
		// passed on to the child handler.
		String name = StripTagName(fullName, parser);
		
		if("pStyle".equals(name)) {
			// The pStyle value comes back through addString.
			StartAndPushHandler(new StringHandler(this, "pStyle"), parser, fullName, attributes);
		} else if("keepNext".equals(name)) {
			// OnOffHandler is shared by many elements, which all return through addOnOff; the name
			// given here is what distinguishes them.
			StartAndPushHandler(new OnOffHandler(this, "keepNext"), parser, fullName, attributes);
		} else if("keepLines".equals(name)) {
			StartAndPushHandler(new OnOffHandler(this, "keepLines"), parser, fullName, attributes);
		} else if("pageBreakBefore".equals(name)) {
			StartAndPushHandler(new OnOffHandler(this, "pageBreakBefore"), parser, fullName, attributes);
		} else if("framePr".equals(name)) {
			StartAndPushHandler(new FramePrHandler(this), parser, fullName, attributes);
		} else if("widowControl".equals(name)) {
			StartAndPushHandler(new OnOffHandler(this, "widowControl"), parser, fullName, attributes);
		} else if("numPr".equals(name)) {
			StartAndPushHandler(new NumPrHandler(this), parser, fullName, attributes);
		} else if("suppressLineNumbers".equals(name)) {
			StartAndPushHandler(new OnOffHandler(this, "suppressLineNumbers"), parser, fullName, attributes);
		} else if("pBdr".equals(name)) {
			StartAndPushHandler(new PBdrHandler(this), parser, fullName, attributes);
		} else if("shd".equals(name)) {
			StartAndPushHandler(new ShdHandler(this), parser, fullName, attributes);
		} else if("tabs".equals(name)) {
			StartAndPushHandler(new TabsHandler(this), parser, fullName, attributes);
		} else if("suppressAutoHyphens".equals(name)) {
			StartAndPushHandler(new OnOffHandler(this, "suppressAutoHyphens"), parser, fullName, attributes);
		} else if("kinsoku".equals(name)) {
			StartAndPushHandler(new OnOffHandler(this, "kinsoku"), parser, fullName, attributes);
		} else if("wordWrap".equals(name)) {
			StartAndPushHandler(new OnOffHandler(this, "wordWrap"), parser, fullName, attributes);
		} else if("overflowPunct".equals(name)) {
			StartAndPushHandler(new OnOffHandler(this, "overflowPunct"), parser, fullName, attributes);
		} else if("topLinePunct".equals(name)) {
			StartAndPushHandler(new OnOffHandler(this, "topLinePunct"), parser, fullName, attributes);
		} else if("autoSpaceDE".equals(name)) {
			StartAndPushHandler(new OnOffHandler(this, "autoSpaceDE"), parser, fullName, attributes);
		} else if("autoSpaceDN".equals(name)) {
			StartAndPushHandler(new OnOffHandler(this, "autoSpaceDN"), parser, fullName, attributes);
		} else if("bidi".equals(name)) {
			StartAndPushHandler(new OnOffHandler(this, "bidi"), parser, fullName, attributes);
		} else if("adjustRightInd".equals(name)) {
			StartAndPushHandler(new OnOffHandler(this, "adjustRightInd"), parser, fullName, attributes);
		} else if("snapToGrid".equals(name)) {
			StartAndPushHandler(new OnOffHandler(this, "snapToGrid"), parser, fullName, attributes);
		} else if("spacing".equals(name)) {
			StartAndPushHandler(new SpacingHandler(this), parser, fullName, attributes);
		} else if("ind".equals(name)) {
			StartAndPushHandler(new IndHandler(this), parser, fullName, attributes);
		} else if("contextualSpacing".equals(name)) {
			StartAndPushHandler(new OnOffHandler(this, "contextualSpacing"), parser, fullName, attributes);
		} else if("mirrorIndents".equals(name)) {
			StartAndPushHandler(new OnOffHandler(this, "mirrorIndents"), parser, fullName, attributes);
		} else if("suppressOverlap".equals(name)) {
			StartAndPushHandler(new OnOffHandler(this, "suppressOverlap"), parser, fullName, attributes);
		} else if("jc".equals(name)) {
			StartAndPushHandler(new JcHandler(this), parser, fullName, attributes);
		} else if("textDirection".equals(name)) {
			StartAndPushHandler(new TextDirectionHandler(this), parser, fullName, attributes);
		} else if("textAlignment".equals(name)) {
			StartAndPushHandler(new TextAlignmentHandler(this), parser, fullName, attributes);
		} else if("textboxTightWrap".equals(name)) {
			StartAndPushHandler(new TextboxTightWrapHandler(this), parser, fullName, attributes);
		} else if("outlineLvl".equals(name)) {
			// outlineLvl and divId share DecimalNumberHandler and addDecimalNumber; only the
			// constructor name differs.
			StartAndPushHandler(new DecimalNumberHandler(this, "outlineLvl"), parser, fullName, attributes);
		} else if("divId".equals(name)) {
			StartAndPushHandler(new DecimalNumberHandler(this, "divId"), parser, fullName, attributes);
		} else if("cnfStyle".equals(name)) {
			StartAndPushHandler(new CnfHandler(this), parser, fullName, attributes);
		} else if("rPr".equals(name)) {
			// The run properties nested in pPr are parsed by ParaRPrHandler and arrive through
			// addParaRPr.
			StartAndPushHandler(new ParaRPrHandler(this), parser, fullName, attributes);
		} else if("sectPr".equals(name)) {
			// Section properties nested in a paragraph's properties are parsed by SectPrHandler
			// and stored as one more member.
			StartAndPushHandler(new SectPrHandler(this), parser, fullName, attributes);
		} else if("pPrChange".equals(name)) {
			// Revision record of earlier properties: PPrChangeHandler reads its id, author and
			// date and parses its inner pPr with the base handler.
			StartAndPushHandler(new PPrChangeHandler(this), parser, fullName, attributes);
		} else {
			// Unmatched children are left to the parser's unknown-tag handling and add nothing to
			// pPr.
			parser.StartUnknownTag();
		}
	}

	@Override
	public void addString(CT_String pStyle) {
		// The add methods append without checking for an existing member of the same kind, so any
		// replacing or merging is up to CT_PPr.
		this.pPr.appendMember(pStyle);
	}

	@Override
	public void addOnOff(CT_OnOff onOff) {
		// Covers every element routed to OnOffHandler, each carrying the name it was created with.
		this.pPr.appendMember(onOff);
	}

	@Override
	public void addFramePr(CT_FramePr framePr) {
		this.pPr.appendMember(framePr);
	}

	@Override
	public void addNumPr(CT_NumPr numPr) {
		this.pPr.appendMember(numPr);
	}

	@Override
	public void addPBdr(CT_PBdr pBdr) {
		this.pPr.appendMember(pBdr);
	}

	@Override
	public void addShd(CT_Shd shd) {
		this.pPr.appendMember(shd);
	}

	@Override
	public void addSpacing(CT_Spacing spacing) {
		this.pPr.appendMember(spacing);
	}

	@Override
	public void addInd(CT_Ind ind) {
		this.pPr.appendMember(ind);
	}

	@Override
	public void addTabs(CT_Tabs tabs) {
		this.pPr.appendMember(tabs);
	}

	@Override
	public void addJc(CT_Jc jc) {
		this.pPr.appendMember(jc);
	}

	@Override
	public void addTextDirection(CT_TextDirection textDirection) {
		this.pPr.appendMember(textDirection);
	}

	@Override
	public void addTextAlignment(CT_TextAlignment textAlignment) {
		this.pPr.appendMember(textAlignment);
	}

	@Override
	public void addTextboxTightWrap(CT_TextboxTightWrap textbox) {
		this.pPr.appendMember(textbox);
	}

	@Override
	public void addDecimalNumber(CT_DecimalNumber num) {
		// Shared by outlineLvl and divId.
		this.pPr.appendMember(num);
	}

	@Override
	public void addCnfSytle(CT_Cnf cnfStyle) {
		// The name addCnfSytle must match the interface exactly for the override to compile.
		this.pPr.appendMember(cnfStyle);
	}

	@Override
	public void addParaRPr(CT_ParaRPr rPr) {
		// Appends the paragraph-level run properties from the nested rPr.
		this.pPr.appendMember(rPr);
	}

	@Override
	public void addSectPr(CT_SectPr sectPr) {
		// Appends the section properties found inside this pPr.
		this.pPr.appendMember(sectPr);
	}

	@Override
	public void addPPrChange(CT_PPrChange pPrChange) {
		// Appends the revision record; its inner pPr was already placed in the CT_PPrChange by
		// PPrChangeHandler.
		this.pPr.appendMember(pPrChange);
	}

}
