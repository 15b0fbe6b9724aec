/*
 * Parses an rPr element into a CT_RPrOriginal and delivers it to the parent consumer once the
 * element ends. handleStartElement maps each known child name to a child handler constructed with
 * this object as consumer. That handler reports back through an add* method, which appends the
 * value to the shared accumulator. The set of accepted children matches RPrHandler except that
 * there is no rPrChange branch, so an rPrChange child here takes the unknown-tag path. Parsing
 * order is fixed: children append during the element, and the parent sees the result only in
 * OnTagEnd.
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
import com.lanrobex.office.opc.wml.CT_RPrOriginal;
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

public class RPrOriginalHandler extends OOXMLFixedTagWithChildrenHandler implements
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
		LanguageHandler.ILanguageConsumer {

	/**
	 * The owner of this element implements this; addRPrOriginal is called from OnTagEnd with the
	 * accumulated CT_RPrOriginal.
	 */
	public interface IRPrOriginalConsumer {
		void addRPrOriginal(CT_RPrOriginal rPr);
	}

	/**
	 * Created in the constructor, so the add* callbacks always have a target, and filled as child
	 * handlers report back.
	 */
	private CT_RPrOriginal rPr;
	/**
	 * Receives the finished object. A null value is not rejected here and would fail only at
	 * OnTagEnd.
	 */
	private IRPrOriginalConsumer parentConsumer;

	/**
	 * Matches the fixed tag "rPr", and the model object is tagged "rPr" as well, even though its
	 * type is CT_RPrOriginal.
	 */
	public RPrOriginalHandler(IRPrOriginalConsumer parentConsumer) {
		super("rPr");
		this.parentConsumer = parentConsumer;
		rPr = new CT_RPrOriginal();
		rPr.setTagName("rPr");
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// The super call runs before the hand-off, so the parent gets the object only after the
		// base end handling and after all child callbacks.
		super.OnTagEnd(parser);
		parentConsumer.addRPrOriginal(rPr);
	}

	@Override
	public void StartParsingTag(String sTag, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(sTag, attributes, parser);

	}

	/**
	 * Routes each child by local name. A matching branch pushes a new handler whose consumer is
	 * this object, and the child's value comes back through the matching add* method. For example,
	 * sz creates HpsMeasureHandler(this, "sz"), which reports through addHpsMeasure.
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
			// Bold, italic, caps, strike, hidden and the other toggles all use OnOffHandler with
			// their element name, because they share the one addOnOff callback.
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
			StartAndPushHandler(new SignedTwipsMeasureHandler(this), parser,
					uri, attributes);
		} else if ("w".equals(localName)) {
			StartAndPushHandler(new TextScaleHandler(this), parser, uri,
					attributes);
		} else if ("kern".equals(localName)) {
			// kern, sz and szCs share HpsMeasureHandler and addHpsMeasure; only the name passed in
			// separates them.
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
		 else {
			// Unrecognised children, rPrChange among them, are handed to StartUnknownTag so the
			// parser moves past them. No value from them is appended here.
			parser.StartUnknownTag();
		}
	}

	@Override
	public void addString(CT_String str) {
		// Only rStyle creates a StringHandler in this class, so strings received here are the
		// style reference.
		rPr.appendMember(str);
	}

	@Override
	public void addFonts(CT_Fonts fonts) {
		rPr.appendMember(fonts);
	}

	@Override
	public void addOnOff(CT_OnOff onOff) {
		// Values go straight to appendMember with no repeat check, so each child element, repeated
		// or not, results in its own call.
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
		// The last callback; like the rest, it only appends, and the whole object is released to
		// the parent in OnTagEnd.
		rPr.appendMember(lang);
	}
}
