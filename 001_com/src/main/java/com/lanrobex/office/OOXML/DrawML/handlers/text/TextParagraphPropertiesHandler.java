/*
 * Builds the ParagraphProperties for one paragraph-properties element and hands them to its
 * consumer. StartParsingTag takes the consumer's defaults for the element's lvl and applies algn,
 * indent, marL and marR on top. Sub-handlers for line spacing, bullet color, bullet font and
 * default run properties then call back into this handler, writing into the shared _ppr. Bullet
 * size and bullet kind elements are read directly in handleStartElement. OnTagEnd passes the
 * result on and clears _ppr.
 */
package com.lanrobex.office.OOXML.DrawML.handlers.text;

import com.lanrobex.office.OOXML.DrawML.IThemeGetter;
import com.lanrobex.office.OOXML.DrawML.handlers.ColorChoiceHandler;
import com.lanrobex.office.OOXML.DrawML.handlers.DMLSequenceDescriptor;
import com.lanrobex.office.OOXML.DrawML.theme.DrawMLTheme;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.awt.Color;
import com.lanrobex.office.util.UnitConverter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TextParagraphPropertiesHandler extends OOXMLSequenceHandler
        implements ColorChoiceHandler.IColorChoiceConsumer, TextFontHandler.ITextFontConsumer, TextCharacterPropertiesHandler.ITextCharacterPropertiesConsumer, LineSpacingHandler.ILineSpacingConsumer {
    public interface IParagraphPropertiesConsumer extends IThemeGetter {

        ParagraphProperties getDefaultForLevel(int level);

        void consumePpr(ParagraphProperties ppr);

        boolean isPlaceholderShape();

    }

    IParagraphPropertiesConsumer _consumer;

    ParagraphProperties _ppr;
    /**
     * Set when the element itself supplies marL, marR or indent, or preset for placeholder shapes.
     * buNone only zeroes a value whose flag is still false.
     */
    boolean _lmar_set;
    boolean _rmar_set;
    boolean _indent_set;


    /**
     * Acting as ITextCharacterPropertiesConsumer lets the defRPr child deliver its CharProperties
     * straight into _ppr.
     */
    public TextParagraphPropertiesHandler(IParagraphPropertiesConsumer pprHandler) {
        super(-1000, null);
        _consumer = pprHandler;

        OOXMLSequenceDescriptor[] d = {
                new DMLSequenceDescriptor("lnSpc", new LineSpacingHandler(this)),
                new DMLSequenceDescriptor("buClr", new ColorChoiceHandler(this)),
                new DMLSequenceDescriptor("buFont", new TextFontHandler(this)),
                new DMLSequenceDescriptor("defRPr", new TextCharacterPropertiesHandler(this))
        };
        _sequenceDescription = d;

    }

    private void HandleAttributes(Attributes attributes, OOXMLParser parser) {

        // Each test runs even after a match. "just" and "justLow" both map to 3, and any other
        // value leaves the default alignment.
        String value = getAttribute(attributes, "algn", parser);
        if (value != null) {
            if (value.equals("l"))
                _ppr.align = 0;
            if (value.equals("ctr"))
                _ppr.align = 1;
            if (value.equals("r"))
                _ppr.align = 2;
            if (value.equals("just") || value.equals("justLow"))
                _ppr.align = 3;
        }

        // Values are read as EMU integers and converted with UnitConverter.EMUToMaterDpi before
        // they are stored.
        value = getAttribute(attributes, "indent", parser);
        if (value != null) {
            _ppr.indent = UnitConverter.EMUToMaterDpi(Integer.parseInt(value));
            _indent_set = true;
        }
        value = getAttribute(attributes, "marL", parser);
        if (value != null) {
            _ppr.lmar = UnitConverter.EMUToMaterDpi(Integer.parseInt(value));
            _lmar_set = true;
        }
        value = getAttribute(attributes, "marR", parser);
        if (value != null) {
            _ppr.rmar = UnitConverter.EMUToMaterDpi(Integer.parseInt(value));
            _rmar_set = true;
        }

    }


    @Override
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);

        _consumer.consumePpr(_ppr);
        _ppr = null;
    }

    @Override
    public void StartParsingTag(String tagName, Attributes attributes, OOXMLParser parser) throws OOXMLException {

        boolean placeholder = _consumer.isPlaceholderShape();
        // For a placeholder shape all three flags start true, so a later buNone never clears the
        // margins it inherited.
        _indent_set = placeholder;
        _lmar_set = placeholder;
        _rmar_set = placeholder;

        // Without lvl the level is 0. The default object for that level comes from the consumer
        // and is stamped with the level, so a null default would throw here.
        int level = 0;
        String lvlstr = getAttribute(attributes, "lvl", parser);
        if (lvlstr != null)
            level = Integer.parseInt(lvlstr);
        _ppr = _consumer.getDefaultForLevel(level);
        _ppr.level = level;
        HandleAttributes(attributes, parser);
        super.StartParsingTag(tagName, attributes, parser);
    }

    @Override
    public void consumeCharacterProperties(CharProperties props) {
        // Replaces the paragraph's default character properties wholesale with the defRPr result.
        _ppr.defaultCharProperties = props;
    }

    @Override
    public void consumeColor(String tagName, Color color) {
        // Only buClr is accepted; a color reported under any other tag name is ignored.
        if (tagName.equals("buClr"))
            _ppr.buletColor = color;
    }

    @Override
    public void consumeFont(String tagName, String typeFace, String pitchFamily, String charset) {
        // Only the typeface is kept; pitchFamily and charset are dropped.
        _ppr.bulletTypeface = typeFace;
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
    public CharProperties getDefaultCharProps() {
        // Returns a new CharProperties on each call, so defRPr starts from that rather than from
        // the level defaults.
        return new CharProperties();
    }


    @Override
    public void consumeLineSpacing(int lineSpacig) {
        _ppr.lineSpacing = lineSpacig;
    }


    @Override
    public DrawMLTheme getTheme() {
        return _consumer.getTheme();
    }


    @Override
    public void handleStartElement(OOXMLParser parser, String uri, Attributes attributes) throws SAXException {
        String localname = this.StripTagName(uri, parser);
        // Percent and point sizes share bulletSize and are told apart by sign. buSzPct val="75000"
        // gives -75, while buSzPts val="1200" gives 12.
        if (localname.equals("buSzPct")) {

            String v = getAttribute(attributes, "val", parser);
            if (v != null) {
                _ppr.bulletSize = -(Integer.parseInt(v) / 1000);
            }
        }
        if (localname.equals("buSzPts")) {
            String val = getAttribute(attributes, "val", parser);
            if (val != null) {
                _ppr.bulletSize = Integer.parseInt(val) / 100;
            }
        }

        // bulletType codes: 0 for buNone, 1 for buAutoNum, 2 for buChar, 3 for buBlip. buNone also
        // zeroes indent, lmar and rmar wherever neither an explicit attribute nor placeholder
        // status set the flag.
        if (localname.equals("buNone")) {
            _ppr.bulletType = 0;
            if (!_indent_set)
                _ppr.indent = 0;
            if (!_lmar_set)
                _ppr.lmar = 0;
            if (!_rmar_set)
                _ppr.rmar = 0;
        }

        if (localname.equals("buAutoNum")) {
            _ppr.bulletType = 1;
            String type = getAttribute(attributes, "type", parser);
            if (type != null)
                _ppr.bulletNumberType = ParagraphProperties.getNumberTypeFromString(type);

            // startAt is used only when present; otherwise the default's value stays.
            String at = getAttribute(attributes, "startAt", parser);
            if (at != null)
                _ppr.bulletStartAt = Integer.parseInt(at);
        }

        if (localname.equals("buChar")) {
            _ppr.bulletType = 2;
            String ch = getAttribute(attributes, "char", parser);

            // Only the first character of the attribute is kept, e.g. "»x" stores '»'.
            if (ch != null)
                _ppr.bulletChar = ch.charAt(0);
        }
        if (localname.equals("buBlip")) {
            _ppr.bulletType = 3;
        }

        super.handleStartElement(parser, uri, attributes);
    }
}
