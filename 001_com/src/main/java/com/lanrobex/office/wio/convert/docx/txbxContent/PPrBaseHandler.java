/*
 * Parses a paragraph-properties element named pPr into a CT_PPrBase and hands the finished object
 * to the consumer given at construction. Each recognised child element is routed by its local
 * name, with the namespace prefix removed, to its own child handler. That handler is given this
 * object as its callback target, and each callback appends the child's result to the one shared
 * CT_PPrBase through appendMember. The result is passed up only in OnTagEnd, after the base class
 * has finished its end-of-tag work. Children that are not listed, including rPr, sectPr and
 * pPrChange, go to the parser's unknown-tag path and add nothing.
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
import com.lanrobex.office.opc.wml.CT_PPrBase;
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
 * Implements one consumer interface per kind of child result. Several element names share one
 * interface, so a single callback such as addOnOff or addDecimalNumber receives results from more
 * than one element.
 */
public class PPrBaseHandler extends OOXMLFixedTagWithChildrenHandler implements 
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
CnfHandler.ICnfConsumer						// cnfStyle
{
	/**
	 * Receiver of the completed CT_PPrBase; addPPrBase is called from OnTagEnd when this pPr
	 * element closes.
	 */
	public interface IPPrBaseConsumer {
		void addPPrBase(CT_PPrBase pPr);
	}
	
	/**
	 * Set only in the constructor and read only at tag end; it must be non-null by then, or
	 * OnTagEnd throws a NullPointerException.
	 */
	private IPPrBaseConsumer parentConsumer;
	/**
	 * The object under construction. Every add callback appends into this same instance, and it is
	 * the instance handed to the parent, so one handler instance builds one result.
	 */
	private CT_PPrBase pPr;

	public PPrBaseHandler(IPPrBaseConsumer consumer) {
		super("pPr");
		this.parentConsumer = consumer;
		// Created in the constructor so that child callbacks always have a target before the end
		// tag. Its tag name matches the one given to super.
		this.pPr = new CT_PPrBase();
		this.pPr.setTagName("pPr");
	}
	
	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// The base class end handling runs first, and only then does the parent receive the
		// object.
		super.OnTagEnd(parser);
		this.parentConsumer.addPPrBase(this.pPr);
	}
	
	@Override
	public void StartParsingTag(String tagname, Attributes attrs,
			OOXMLParser parser) throws OOXMLException {
		// Reads no attributes of pPr itself; only child elements contribute to the result.
		super.StartParsingTag(tagname, attrs, parser);
	}
	
	@Override
	public void handleStartElement(OOXMLParser parser,
			String fullName, Attributes attributes) throws SAXException {
		// Dispatch compares the prefix-free local name, while the child handler still receives the
		// original fullName and attributes.
		String name = StripTagName(fullName, parser);
		
		if("pStyle".equals(name)) {
			// The pStyle value comes back through addString.
			StartAndPushHandler(new StringHandler(this, "pStyle"), parser, fullName, attributes);
		} else if("keepNext".equals(name)) {
			// OnOffHandler serves many elements. All of them return through the single addOnOff
			// callback, so the name passed here is what tells them apart.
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
			// outlineLvl and divId both use DecimalNumberHandler and both return through
			// addDecimalNumber; only the name given to the constructor differs.
			StartAndPushHandler(new DecimalNumberHandler(this, "outlineLvl"), parser, fullName, attributes);
		} else if("divId".equals(name)) {
			StartAndPushHandler(new DecimalNumberHandler(this, "divId"), parser, fullName, attributes);
		} else if("cnfStyle".equals(name)) {
			StartAndPushHandler(new CnfHandler(this), parser, fullName, attributes);
		} else {
			// Any name not matched above, for example a nested pPrChange, rPr or sectPr, is left
			// to the parser's unknown-tag handling and contributes no member.
			parser.StartUnknownTag();
		}
	}

	@Override
	public void addString(CT_String pStyle) {
		// Like every add method here, this forwards to appendMember without checking what is
		// already present, so any handling of repeated elements is left to CT_PPrBase.
		this.pPr.appendMember(pStyle);
	}

	@Override
	public void addOnOff(CT_OnOff onOff) {
		// Receives results for every element routed to OnOffHandler, from keepNext through
		// suppressOverlap, each carrying the name it was created with.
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
		// Callback for cnfStyle; the method name addCnfSytle must match the interface exactly for
		// the override to compile.
		this.pPr.appendMember(cnfStyle);
	}

}
