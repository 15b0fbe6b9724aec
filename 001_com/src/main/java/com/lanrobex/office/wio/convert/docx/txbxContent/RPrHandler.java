/*
 * Collects the run-property child elements of an rPr element into one CT_RPr and hands it to the
 * parent consumer when the element closes. For each recognised child, handleStartElement creates a
 * child handler with this object as its consumer and pushes it onto the parser. When that child
 * has been read, its handler calls back one of the add* methods, which appends the parsed value to
 * rPr. Children that are not recognised go to the parser's unknown-tag path and add nothing to rPr
 * through this handler. The finished rPr is passed upward only from OnTagEnd, after every child
 * has reported.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Border;
import com.lanrobex.office.opc.wml.CT_Color;
import com.lanrobex.office.opc.wml.CT_EastAsianLayout;
import com.lanrobex.office.opc.wml.CT_Em;
import com.lanrobex.office.opc.wml.CT_FitText;
import com.lanrobex.office.opc.wml.CT_Fonts;
import com.lanrobex.office.opc.wml.CT_Highlight;
import com.lanrobex.office.opc.wml.CT_HpsMeasure;
import com.lanrobex.office.opc.wml.CT_Language;
import com.lanrobex.office.opc.wml.CT_OnOff;
import com.lanrobex.office.opc.wml.CT_RPr;
import com.lanrobex.office.opc.wml.CT_RPrChange;
import com.lanrobex.office.opc.wml.CT_Shd;
import com.lanrobex.office.opc.wml.CT_SignedHpsMeasure;
import com.lanrobex.office.opc.wml.CT_SignedTwipsMeasure;
import com.lanrobex.office.opc.wml.CT_String;
import com.lanrobex.office.opc.wml.CT_TextEffect;
import com.lanrobex.office.opc.wml.CT_TextScale;
import com.lanrobex.office.opc.wml.CT_Underline;
import com.lanrobex.office.opc.wml.CT_VerticalAlignRun;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * rPr<br/>
 * This element specifies a set of run properties which shall be applied to the
 * contents of this run in addition to those inherited by any associated styles.
 * If this is the paragraph mark run properties for the last paragraph in a cell
 * ( p child of tc ), table row ( tr ), or table ( tbl ), then these run
 * properties are applied to the the new paragraph mark inserted at the end of
 * the containing cell, table row, or table ( i.e. immediately after the
 * selection). This run property element uses the EG_RPrBase to define the
 * common set of run properties shared between this element and other
 * independent but related elements.
 */
public class RPrHandler extends OOXMLFixedTagWithChildrenHandler implements
		StringHandler.IStringConsumer, FontsHandler.IFontsConsumer,
		OnOffHandler.IOnOffConsumer,
		SignedTwipsMeasureHandler.ISignedTwipsMeasureConsumer,
		TextScaleHandler.ITextScaleConsumer,
		HpsMeasureHandler.IHpsMeasureConsumer,
		SignedHpsMeasureHandler.ISignedHpsMeasureConsumer,
		ColorHandler.IColorConsumer, HighlightHandler.IHighlightConsumer,
		UnderlineHandler.IUnderlineConsumer,
		BorderHandler.IBorderConsumer,
		ShdHandler.IShdConsumer,
		EastAsianLayoutHandler.IEastAsianLayoutConsumer,
		FitTextHandler.IFitTextConsumer,
		TextEffectHandler.ITextEffectConsumer,
		EmHandler.IEmConsumer,
		VerticalAlignRunHandler.IVerticalAlignRunConsumer,
		LanguageHandler.ILanguageConsumer,
		RPrChangeHandler.IRPrChangeConsumer {

	/**
	 * Implemented by the handler that owns this rPr element; addRPr is called from OnTagEnd with
	 * the CT_RPr after all of its children have been appended.
	 */
	public interface IRPrConsumer {
		void addRPr(CT_RPr rPr);
	}

	/**
	 * Accumulator filled by the add* callbacks. It is created in the constructor, so a callback
	 * never finds it null, and it is handed to parentConsumer only at tag end.
	 */
	private CT_RPr rPr;
	/**
	 * Not checked for null here; a null consumer would only surface as a NullPointerException when
	 * OnTagEnd runs.
	 */
	private IRPrConsumer parentConsumer;

	/**
	 * The handler matches the fixed tag "rPr", and the model object is given the same tag name.
	 */
	public RPrHandler(IRPrConsumer parentConsumer) {
		super("rPr");
		this.parentConsumer = parentConsumer;
		rPr = new CT_RPr();
		rPr.setTagName("rPr");
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// The base class finishes its end-of-tag work first; only then does the parent receive
		// rPr, by which point every child handler has already called back into this object.
		super.OnTagEnd(parser);
		parentConsumer.addRPr(rPr);
	}

	@Override
	public void StartParsingTag(String sTag, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(sTag, attributes, parser);

	}

	/**
	 * Dispatches one child element by comparing the name returned by StripTagName with fixed
	 * element names. Each branch builds a new child handler whose consumer is this object and
	 * starts it with StartAndPushHandler. For example, a b child creates OnOffHandler(this, "b"),
	 * which later reports through addOnOff.
	 */
	@Override
	public void handleStartElement(OOXMLParser parser, String uri, Attributes attributes) throws SAXException {
		String localName = this.StripTagName(uri, parser);
		if ("rStyle".equals(localName)) {
			StartAndPushHandler(new StringHandler(this, "rStyle"), parser,
					uri, attributes);
		} else if ("rFonts".equals(localName)) {
			StartAndPushHandler(new FontsHandler(this), parser, uri, attributes);
		} else if ("b".equals(localName)) {
			// Every on/off toggle shares OnOffHandler and arrives through the single addOnOff
			// callback. The name passed here is the only thing that tells b, i, caps and the
			// others apart.
			StartAndPushHandler(new OnOffHandler(this, "b"), parser, uri,
					attributes);
		} else if ("bCs".equals(localName)) {
			StartAndPushHandler(new OnOffHandler(this, "bCs"), parser, uri,
					attributes);
		} else if ("i".equals(localName)) {
			StartAndPushHandler(new OnOffHandler(this, "i"), parser, uri,
					attributes);
		} else if ("iCs".equals(localName)) {
			StartAndPushHandler(new OnOffHandler(this, "iCs"), parser, uri,
					attributes);
		} else if ("caps".equals(localName)) {
			StartAndPushHandler(new OnOffHandler(this, "caps"), parser, uri,
					attributes);
		} else if ("smallCaps".equals(localName)) {
			StartAndPushHandler(new OnOffHandler(this, "smallCaps"), parser,
					uri, attributes);
		} else if ("strike".equals(localName)) {
			StartAndPushHandler(new OnOffHandler(this, "strike"), parser, uri,
					attributes);
		} else if ("dstrike".equals(localName)) {
			StartAndPushHandler(new OnOffHandler(this, "dstrike"), parser, uri,
					attributes);
		} else if ("outline".equals(localName)) {
			StartAndPushHandler(new OnOffHandler(this, "outline"), parser, uri,
					attributes);
		} else if ("shadow".equals(localName)) {
			StartAndPushHandler(new OnOffHandler(this, "shadow"), parser, uri,
					attributes);
		} else if ("emboss".equals(localName)) {
			StartAndPushHandler(new OnOffHandler(this, "emboss"), parser, uri,
					attributes);
		} else if ("imprint".equals(localName)) {
			StartAndPushHandler(new OnOffHandler(this, "imprint"), parser, uri,
					attributes);
		} else if ("noProof".equals(localName)) {
			StartAndPushHandler(new OnOffHandler(this, "noProof"), parser, uri,
					attributes);
		} else if ("snapToGrid".equals(localName)) {
			StartAndPushHandler(new OnOffHandler(this, "snapToGrid"), parser,
					uri, attributes);
		} else if ("vanish".equals(localName)) {
			StartAndPushHandler(new OnOffHandler(this, "vanish"), parser, uri,
					attributes);
		} else if ("webHidden".equals(localName)) {
			StartAndPushHandler(new OnOffHandler(this, "webHidden"), parser,
					uri, attributes);
		} else if ("color".equals(localName)) {
			StartAndPushHandler(new ColorHandler(this), parser, uri, attributes);
		} else if ("spacing".equals(localName)) {
			// spacing, w and position each have their own handler type, so no element name is
			// passed; each reports through its own callback (addSpacing, addW, addPosition).
			StartAndPushHandler(new SignedTwipsMeasureHandler(this), parser,
					uri, attributes);
		} else if ("w".equals(localName)) {
			StartAndPushHandler(new TextScaleHandler(this), parser, uri,
					attributes);
		} else if ("kern".equals(localName)) {
			// kern, sz and szCs share HpsMeasureHandler and all end in addHpsMeasure, so the name
			// argument is what keeps them distinguishable.
			StartAndPushHandler(new HpsMeasureHandler(this, "kern"), parser,
					uri, attributes);
		} else if ("position".equals(localName)) {
			StartAndPushHandler(new SignedHpsMeasureHandler(this), parser, uri,
					attributes);
		} else if ("sz".equals(localName)) {
			StartAndPushHandler(new HpsMeasureHandler(this, "sz"), parser, uri,
					attributes);
		} else if ("szCs".equals(localName)) {
			StartAndPushHandler(new HpsMeasureHandler(this, "szCs"), parser,
					uri, attributes);
		} else if ("highlight".equals(localName)) {
			StartAndPushHandler(new HighlightHandler(this), parser, uri,
					attributes);
		} else if ("u".equals(localName)) {
			StartAndPushHandler(new UnderlineHandler(this), parser, uri,
					attributes);
		} else if ("effect".equals(localName)) {
			StartAndPushHandler(new TextEffectHandler(this), parser, uri,
					attributes);
		} else if ("bdr".equals(localName)) {
			StartAndPushHandler(new BorderHandler(this, "bdr"), parser, uri,
					attributes);
		} else if ("shd".equals(localName)) {
			StartAndPushHandler(new ShdHandler(this), parser, uri,
					attributes);
		} else if ("fitText".equals(localName)) {
			StartAndPushHandler(new FitTextHandler(this), parser, uri,
					attributes);
		} else if ("vertAlign".equals(localName)) {
			StartAndPushHandler(new VerticalAlignRunHandler(this), parser, uri,
					attributes);
		} else if ("rtl".equals(localName)) {
			StartAndPushHandler(new OnOffHandler(this, "rtl"), parser, uri,
					attributes);
		} else if ("cs".equals(localName)) {
			StartAndPushHandler(new OnOffHandler(this, "cs"), parser, uri,
					attributes);
		} else if ("em".equals(localName)) {
			StartAndPushHandler(new EmHandler(this), parser, uri,
					attributes);
		}
		else if ("lang".equals(localName)) {
			StartAndPushHandler(new LanguageHandler(this), parser, uri,
					attributes);
		}
		else if ("eastAsianLayout".equals(localName)) {
			StartAndPushHandler(new EastAsianLayoutHandler(this), parser, uri,
					attributes);
		}
		else if ("specVanish".equals(localName)) {
			StartAndPushHandler(new OnOffHandler(this, "specVanish"), parser,
					uri, attributes);
		} else if ("oMath".equals(localName)) {
			StartAndPushHandler(new OnOffHandler(this, "oMath"), parser,
					uri, attributes);
		}
		else if ("rPrChange".equals(localName)) {
			// A nested rPrChange gets its own handler, which reports through addRPrChange; its
			// result becomes one more member of this rPr.
			StartAndPushHandler(new RPrChangeHandler(this), parser,
					uri, attributes);
		}
		 else {
			// Any other child, including an unexpected name, is passed to StartUnknownTag so
			// parsing continues past it. Nothing from it reaches rPr through this handler.
			parser.StartUnknownTag();
		}
	}

	@Override
	public void addString(CT_String str) {
		// In this handler only the rStyle branch creates a StringHandler, so every string that
		// arrives here comes from rStyle.
		rPr.appendMember(str);
	}

	@Override
	public void addFonts(CT_Fonts fonts) {
		rPr.appendMember(fonts);
	}

	@Override
	public void addOnOff(CT_OnOff onOff) {
		// Each callback passes the child's result straight to appendMember with no check for
		// repeats. Two b children therefore produce two calls.
		rPr.appendMember(onOff);
	}

	@Override
	public void addSpacing(CT_SignedTwipsMeasure spacing) {
		rPr.appendMember(spacing);
	}

	@Override
	public void addW(CT_TextScale w) {
		rPr.appendMember(w);
	}

	@Override
	public void addHpsMeasure(CT_HpsMeasure hpsMeasure) {
		// Used by kern, sz and szCs alike; which one it is depends on the name given to
		// HpsMeasureHandler in handleStartElement.
		rPr.appendMember(hpsMeasure);
	}

	@Override
	public void addPosition(CT_SignedHpsMeasure position) {
		rPr.appendMember(position);
	}

	@Override
	public void addColor(CT_Color color) {
		rPr.appendMember(color);
	}

	@Override
	public void addHighlight(CT_Highlight highlight) {
		rPr.appendMember(highlight);
	}

	@Override
	public void addUnderline(CT_Underline underline) {
		rPr.appendMember(underline);
	}

	@Override
	public void addBorder(CT_Border border) {
		rPr.appendMember(border);
	}

	@Override
	public void addShd(CT_Shd shd) {
		rPr.appendMember(shd);
	}

	@Override
	public void addEastAsianLayout(CT_EastAsianLayout eastAsianLayout) {
		rPr.appendMember(eastAsianLayout);
	}

	@Override
	public void addFitText(CT_FitText fitText) {
		rPr.appendMember(fitText);
		
	}

	@Override
	public void addEffect(CT_TextEffect effect) {
		rPr.appendMember(effect);
	}

	@Override
	public void addEm(CT_Em em) {
		rPr.appendMember(em);
	}

	@Override
	public void addVerticalAlign(CT_VerticalAlignRun vertAlign) {
		rPr.appendMember(vertAlign);
	}

	@Override
	public void addLanguage(CT_Language lang) {
		rPr.appendMember(lang);
	}

	@Override
	public void addRPrChange(CT_RPrChange rPrChange) {
		// The tracked-change record is appended like any other member, so it travels to the parent
		// inside the same CT_RPr.
		rPr.appendMember(rPrChange);
	}
}
