/*
 * Collects one text run's character formatting into a CharProperties object and hands it to the
 * owning consumer. StartParsingTag takes the consumer's default properties into _props and then
 * applies the sz, b, i, u, strike and baseline attributes on top. Child fill, highlight, latin and
 * sym elements go to sub-handlers, which call back into consumeFill, consumeColor and consumeFont;
 * these write into the same _props. A hlinkClick child sets the theme's "hlink" color and turns
 * underline on. OnTagEnd passes the finished object on and clears _props, so the callbacks only
 * work between a start and its matching end.
 */
package com.lanrobex.office.OOXML.DrawML.handlers.text;

import com.lanrobex.office.OOXML.DrawML.IThemeGetter;
import com.lanrobex.office.OOXML.DrawML.handlers.ColorChoiceHandler;
import com.lanrobex.office.OOXML.DrawML.handlers.DMLSequenceDescriptor;
import com.lanrobex.office.OOXML.DrawML.handlers.shapeFills.IFillChoiceConsumer;
import com.lanrobex.office.OOXML.DrawML.handlers.shapeFills.SpprBlipFillHandler;
import com.lanrobex.office.OOXML.DrawML.handlers.shapeFills.SpprGradFillHandler;
import com.lanrobex.office.OOXML.DrawML.handlers.shapeFills.SpprNoFillHandler;
import com.lanrobex.office.OOXML.DrawML.handlers.shapeFills.SpprPatternFillHandler;
import com.lanrobex.office.OOXML.DrawML.handlers.shapeFills.SpprSolidFillHandler;
import com.lanrobex.office.OOXML.DrawML.theme.DrawMLTheme;
import com.lanrobex.office.OOXML.DrawML.theme.FillProperties;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLNameSpace;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.OOXML.values.OOXMLBooleanValue;
import com.lanrobex.office.awt.Color;
import com.lanrobex.office.util.optionalProperties.OptionalBool;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TextCharacterPropertiesHandler extends OOXMLSequenceHandler implements ColorChoiceHandler.IColorChoiceConsumer, TextFontHandler.ITextFontConsumer, IFillChoiceConsumer {
    public interface ITextCharacterPropertiesConsumer extends IThemeGetter {
        CharProperties getDefaultCharProps();

        void consumeCharacterProperties(CharProperties props);
    }

    /**
     * Supplies the starting properties and the theme, and receives the finished result.
     */
    ITextCharacterPropertiesConsumer _consumer;

    /**
     * Properties being built for the current element; null before the first start and after each
     * end.
     */
    CharProperties _props;

    /**
     * Each fill kind gets its own handler, and every one reports back through consumeFill. One
     * TextFontHandler serves both latin and sym. Because consumeFont ignores the tag name,
     * whichever of the two is reported later overwrites the typeface and family.
     */
    public TextCharacterPropertiesHandler(ITextCharacterPropertiesConsumer pprHandler) {
        super(null);
        expectedNamespaceID = -1000;

        _consumer = pprHandler;
        TextFontHandler fontHandler = new TextFontHandler(this);

        OOXMLSequenceDescriptor[] d = {
                new DMLSequenceDescriptor("noFill", new SpprNoFillHandler(this)),
                new DMLSequenceDescriptor("solidFill", new SpprSolidFillHandler(this)),
                new DMLSequenceDescriptor("gradFill", new SpprGradFillHandler(this)),
                new DMLSequenceDescriptor("blipFill", new SpprBlipFillHandler(this)),
                new DMLSequenceDescriptor("pattFill", new SpprPatternFillHandler(this)),
                new DMLSequenceDescriptor("highlight", new ColorChoiceHandler(this)),
                new DMLSequenceDescriptor("latin", fontHandler),
                new DMLSequenceDescriptor("sym", fontHandler),
        };
        _sequenceDescription = d;

    }

    /**
     * Only attributes that are present change _props; absent ones keep the value from the
     * consumer's defaults. Numeric attributes go through Integer.parseInt, so a non-numeric value
     * throws NumberFormatException rather than OOXMLException.
     */
    private void HandleAttributes(Attributes attributes, OOXMLParser parser) throws OOXMLException {
        String value = getAttrValue(attributes, "sz", TEXT_CHAR_SZ_ATTR);
        if (value != null) {
            // Stored unscaled, e.g. sz="1800" gives 1800.
            _props.fontSize = Integer.parseInt(value);
        }
        value = getAttrValue(attributes, "b", TEXT_CHAR_B_ATTR);
        if (value != null) {
            _props.bold = OOXMLBooleanValue.ParseString(value) ? OptionalBool.TRUE : OptionalBool.FALSE;
        }
        value = getAttrValue(attributes, "i", TEXT_CHAR_I_ATTR);
        if (value != null) {
            _props.italic = OOXMLBooleanValue.ParseString(value) ? OptionalBool.TRUE : OptionalBool.FALSE;
        }
        value = getAttrValue(attributes, "u", TEXT_CHAR_U_ATTR);
        if (value != null) {
            // Every value other than "none" counts as underlined, so "sng" and "dbl" both give
            // TRUE.
            _props.underline = value.equals("none") ? OptionalBool.FALSE : OptionalBool.TRUE;
        }
        value = getAttrValue(attributes, "strike", TEXT_CHAR_STRIKE_ATTR);
        if (value != null) {
            // Maps to 0, 1 or 2; an unrecognised value leaves the default strike untouched.
            if (value.equals("noStrike"))
                _props.strike = 0;
            else if (value.equals("sngStrike"))
                _props.strike = 1;
            else if (value.equals("dblStrike"))
                _props.strike = 2;
        }
        value = getAttrValue(attributes, "baseline", TEXT_CHAR_BASELINE_ATTR);
        if (value != null) {
            // Integer division truncates toward zero: "30000" gives 300 and "-25050" gives -250.
            int baseLine = Integer.parseInt(value) / 100;
            _props.baseline = baseLine;
        }


    }

    /**
     * A null TEXT_CHAR_SZ_ATTR marks that the prefixed names have not been built yet; once built
     * they stay fixed for the life of the handler.
     */
    private String TEXT_CHAR_SZ_ATTR = null;
    private String TEXT_CHAR_B_ATTR;
    private String TEXT_CHAR_I_ATTR;
    private String TEXT_CHAR_U_ATTR;
    private String TEXT_CHAR_STRIKE_ATTR;
    private String TEXT_CHAR_BASELINE_ATTR;


    /**
     * Builds the prefixed fallback names only once, from the prefix of the expected namespace.
     * With no namespace the prefix is empty and each fallback equals its plain name.
     */
    private void PrepareAttributesNames(OOXMLParser parser) {

        if (TEXT_CHAR_SZ_ATTR == null) {
            OOXMLNameSpace ns = getExpectedTagNameSpace(parser);
            String prefix = "";
            if (ns != null)
                prefix = ns.getPrefix();
            TEXT_CHAR_SZ_ATTR = prefix + "sz";
            TEXT_CHAR_B_ATTR = prefix + "b";
            TEXT_CHAR_I_ATTR = prefix + "i";
            TEXT_CHAR_U_ATTR = prefix + "u";
            TEXT_CHAR_STRIKE_ATTR = prefix + "strike";
            TEXT_CHAR_BASELINE_ATTR = prefix + "baseline";
        }
    }

    /**
     * Looks up the bare name first and falls back to the prefixed form only if that is missing, so
     * when both are present the bare one wins.
     */
    private static String getAttrValue(Attributes attributes, String localname, String fullname) {
        String v = attributes.getValue(localname);
        if (v == null)
            v = attributes.getValue(fullname);
        return v;
    }

    @Override
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);

        // Clearing _props after the hand-over means a stray callback after the end throws
        // NullPointerException instead of changing an object the consumer already holds.
        _consumer.consumeCharacterProperties(_props);

        _props = null;
    }

    @Override
    public void StartParsingTag(String tagName, Attributes attributes, OOXMLParser parser) throws OOXMLException {
        // _props must exist before the attributes are applied and before super dispatches
        // children, because every callback writes into it. The names are prepared first because
        // HandleAttributes reads them.
        _props = _consumer.getDefaultCharProps();
        PrepareAttributesNames(parser);
        HandleAttributes(attributes, parser);
        super.StartParsingTag(tagName, attributes, parser);
    }

    @Override
    public void consumeColor(String tagName, Color color) {
        // The tag name is not checked, so any color reported to this handler becomes the
        // highlight.
        _props.highlightColor = color;
    }

    @Override
    public void consumeFill(FillProperties fill) {
        // A fillType of 0 copies foreColor even when it is null. Otherwise foreColor is used if
        // set, else the first gradient stop: a gradient with no foreColor and stops red, blue
        // gives red. With neither, textColor keeps its previous value.
        if (fill.fillType == 0) {
            _props.textColor = fill.foreColor;
        } else if (fill.foreColor != null) {
            _props.textColor = fill.foreColor;
        } else if (fill.gradientColors != null && fill.gradientColors.size() > 0)
            _props.textColor = fill.gradientColors.elementAt(0);
    }

    @Override
    public void consumeFont(String tagName, String typeFace, String pitchFamily, String charset) {
        // pitchFamily goes into fontFamily, and charset is dropped.
        _props.fontTypeface = typeFace;
        _props.fontFamily = pitchFamily;
    }


    @Override
    public boolean expectNameSpaces() {
        return false;
    }

    @Override
    public Color getColorFromTheme(String color) {
        return _consumer.getTheme().getColor(color);
    }

    @Override
    public DrawMLTheme getTheme() {
        return _consumer.getTheme();
    }

    @Override
    public void handleStartElement(OOXMLParser parser, String uri, Attributes attributes) throws SAXException {
        // The hlinkClick override is applied before super handles the element. A fill reported
        // later still replaces textColor.
        String localname = this.StripTagName(uri, parser);

        if (localname.equals(("hlinkClick"))) {
            _props.textColor = this.getColorFromTheme("hlink");
            _props.underline = OptionalBool.TRUE;
        }

        super.handleStartElement(parser, uri, attributes);
    }

}
