/*
 * Writes the run-properties element (rPr) of a DOCX document from an ElementProperties set that
 * the caller stores with setProperties. writeContent looks up numbered property keys in a fixed
 * sequence and writes one child element for each property that is present. It hands booleans,
 * colors, borders, shading and revision changes to DocxStreamWriter helpers, so the writer it
 * receives must be a DocxStreamWriter. The font, shading and underline helpers read the same _sp
 * field and only work while it is set. writeContent clears _sp when it finishes, so each
 * setProperties call yields one written element.
 */
package com.lanrobex.office.wio.convert.docx.writers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLStrings;
import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.wio.convert.docx.DocxStrings;
import com.lanrobex.office.wio.convert.docx.IDocxDocumentProvider;
import com.lanrobex.office.wio.docmodel.properties.BorderProperty;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.ContainerProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.HighlightProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.RevisionsProperties;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.office.wio.docmodel.properties.ThemeFontProperty;

import java.io.IOException;

public class DocxRPrWriter extends DocxCommonTagWriter {
    int writeCount = 0;
    // Indexed by the highlight value of a HighlightProperty.
    protected static final byte[][] _highlights = {
            "none".getBytes(),
            "black".getBytes(),
            "blue".getBytes(),
            "cyan".getBytes(),
            "green".getBytes(),
            "magenta".getBytes(),
            "red".getBytes(),
            "yellow".getBytes(),
            "white".getBytes(),
            "darkBlue".getBytes(),
            "darkCyan".getBytes(),
            "darkGreen".getBytes(),
            "darkMagenta".getBytes(),
            "darkRed".getBytes(),
            "darkYellow".getBytes(),
            "darkGray".getBytes(),
            "lightGray".getBytes()
    };

    // Indexed by the value of the underline property.
    protected static final byte[][] _underlines = {
            "none".getBytes(),
            "single".getBytes(),
            "double".getBytes(),
            "thick".getBytes(),
            "dotted".getBytes(),
            "dash".getBytes(),
            "dotDash".getBytes(),
            "dotDotDash".getBytes(),
            "dashLong".getBytes(),
            "wave".getBytes(),
            "wavyDouble".getBytes(),
            "wavyHeavy".getBytes(),
            "dashDotDotHeavy".getBytes(),
            "dashDotHeavy".getBytes(),
            "dashedHeavy".getBytes(),
            "dashLongHeavy".getBytes(),
            "dottedHeavy".getBytes(),
            "words".getBytes()
    };

    /**
     * Properties for the next write. When null, writeContent writes nothing. It is filled by
     * setProperties and reset to null at the end of writeContent.
     */
    protected ElementProperties _sp;

    /**
     * Passes the element name "rPr" as bytes to the base class, together with the document
     * provider that is later used as _docx to resolve style and font indices into names.
     */
    public DocxRPrWriter(IDocxDocumentProvider docx) {
        super("rPr".getBytes(), docx);
    }

    /**
     * Writes one attribute pair slot of rFonts. A ThemeFontProperty with theme ID 0 to 7 becomes
     * the theme attribute with a major or minor script-slot value; for example, ID 6 with
     * asciiTheme writes the minorAscii value. A plain IntProperty, or a theme ID outside 0 to 7,
     * writes the concrete font name that _docx looks up from the integer value.
     */
    private void writeFontAttributes(OOXMLStreamWriter writer,
                                     byte[] nameTag, byte[] themeNameTag,
                                     IntProperty prop) throws IOException {
        byte[] tfp = null;
        if (prop instanceof ThemeFontProperty) {
            switch (((ThemeFontProperty) prop).getThemeFontID()) {
                case 0:
                    tfp = DocxStrings.DOCXB_majorEastAsia;
                    break;
                case 1:
                    tfp = DocxStrings.DOCXB_majorBidi;
                    break;
                case 2:
                    tfp = DocxStrings.DOCXB_majorAscii;
                    break;
                case 3:
                    tfp = DocxStrings.DOCXB_majorHAnsi;
                    break;
                case 4:
                    tfp = DocxStrings.DOCXB_minorEastAsia;
                    break;
                case 5:
                    tfp = DocxStrings.DOCXB_minorBidi;
                    break;
                case 6:
                    tfp = DocxStrings.DOCXB_minorAscii;
                    break;
                case 7:
                    tfp = DocxStrings.DOCXB_minorHAnsi;
                    break;
                default:
                    tfp = null;
                    break;
            }
        }
        // A null tfp covers both the non-theme case and an unknown theme ID, and both fall back to
        // the font-name attribute.
        if (tfp != null) {
            writer.writeAttribute(themeNameTag, tfp);
        } else {
            writer.writeAttribute(nameTag, _docx.getDocxFontName(prop
                    .getValue()));
        }
    }

    /**
     * Stores the reference as given. It must be called again before each write, because
     * writeContent clears it.
     */
    public void setProperties(ElementProperties sp) {
        _sp = sp;
    }

    @Override
    public void writeContent(OOXMLStreamWriter writer) throws IOException,
            OOXMLException {


        // With no properties set, no child elements are written.
        if (_sp != null) {
            // Key 0 holds a style index. rStyle is written only if the provider maps that index to
            // a style identifier; a null identifier skips it.
            IntProperty styleId = (IntProperty) _sp
                    .getProperty(0);
            if (styleId != null) {
                String styleIdStr = _docx.getDocxStyleIdent(styleId.getValue());
                if (styleIdStr != null) {
                    writer.writeStringValue(DocxStrings.DOCXB_rStyle,
                            styleIdStr);
                }
            }

            // Child elements come out in the order of these calls, so moving a block changes
            // element order in the output. After the fonts, keys 105, 104, 128 and 127 are written
            // as b, i, caps and smallCaps.
            writeFonts(writer);

            ((DocxStreamWriter) writer).writeBooleanProperty(
                    DocxStrings.DOCXB_b, _sp,
                    105, false);

            ((DocxStreamWriter) writer).writeBooleanProperty(
                    DocxStrings.DOCXB_i, _sp,
                    104, false);

            ((DocxStreamWriter) writer).writeBooleanProperty(
                    DocxStrings.DOCXB_caps, _sp,
                    128, false);

            ((DocxStreamWriter) writer).writeBooleanProperty(
                    DocxStrings.DOCXB_smallCaps, _sp,
                    127, false);

            // Key 115 is not involved here; key 114 selects the strike style. Value 0 writes both
            // strike and dstrike as false, 1 writes strike true, and 2 writes dstrike true. Any
            // other value writes nothing.
            IntProperty strikeThrough = (IntProperty) _sp
                    .getProperty(114);
            if (strikeThrough != null) {
                if (strikeThrough.getValue() == 0) {
                    ((DocxStreamWriter) writer).writeBooleanValue(
                            DocxStrings.DOCXB_strike, false);
                    ((DocxStreamWriter) writer).writeBooleanValue(
                            DocxStrings.DOCXB_dstrike, false);
                }
                if (strikeThrough.getValue() == 1) {
                    ((DocxStreamWriter) writer).writeBooleanValue(
                            DocxStrings.DOCXB_strike, true);
                }
                if (strikeThrough.getValue() == 2) {
                    ((DocxStreamWriter) writer).writeBooleanValue(
                            DocxStrings.DOCXB_dstrike, true);
                }
            }
            // Key 115 selects one effect: 0 writes outline, shadow, emboss and imprint all as
            // false; 1 writes shadow, 2 emboss, 3 imprint, 4 outline, and 5 writes shadow plus
            // outline. The tests are separate ifs, but the values exclude each other, so at most
            // one branch runs.
            IntProperty textDecoration = (IntProperty) _sp
                    .getProperty(115);
            if (textDecoration != null) {
                if (textDecoration.getValue() == 0) {
                    ((DocxStreamWriter) writer).writeBooleanValue(
                            DocxStrings.DOCXB_outline, false);
                    ((DocxStreamWriter) writer).writeBooleanValue(
                            DocxStrings.DOCXB_shadow, false);
                    ((DocxStreamWriter) writer).writeBooleanValue(
                            DocxStrings.DOCXB_emboss, false);
                    ((DocxStreamWriter) writer).writeBooleanValue(
                            DocxStrings.DOCXB_imprint, false);
                }
                if (textDecoration.getValue() == 4) {
                    ((DocxStreamWriter) writer).writeBooleanValue(
                            DocxStrings.DOCXB_outline, true);
                }
                if (textDecoration.getValue() == 2) {
                    ((DocxStreamWriter) writer).writeBooleanValue(
                            DocxStrings.DOCXB_emboss, true);
                }
                if (textDecoration.getValue() == 3) {
                    ((DocxStreamWriter) writer).writeBooleanValue(
                            DocxStrings.DOCXB_imprint, true);
                }
                if (textDecoration.getValue() == 1) {
                    ((DocxStreamWriter) writer).writeBooleanValue(
                            DocxStrings.DOCXB_shadow, true);
                }
                if (textDecoration.getValue() == 5) {
                    ((DocxStreamWriter) writer).writeBooleanValue(
                            DocxStrings.DOCXB_shadow, true);
                    ((DocxStreamWriter) writer).writeBooleanValue(
                            DocxStrings.DOCXB_outline, true);
                }
            }

            ((DocxStreamWriter) writer).writeBooleanProperty(
                    DocxStrings.DOCXB_vanish, _sp,
                    116, false);


            // The color becomes an attributes-only element. writeColorAttributes gets the names
            // for the plain value, theme color, tint and shade attributes and fills in whichever
            // the property supplies.
            ColorProperty color = (ColorProperty) _sp
                    .getProperty(108);
            if (color != null) {
                writer.startAttributedTag(DocxStrings.DOCXB_color);
                ((DocxStreamWriter) writer).writeColorAttributes(DocxStrings.VAL, DocxStrings.DOCXB_themeColor,
                        DocxStrings.DOCXB_themeTint,
                        DocxStrings.DOCXB_themeShade, color);
                writer.endAttributesOnlyTag();
            }

            // Character spacing (key 117), scale (key 129, written as w) and position (key 130)
            // are copied as raw integers, with no unit conversion in this class.
            IntProperty characterSpacing = (IntProperty) _sp
                    .getProperty(117);
            if (characterSpacing != null) {
                writer.writeIntValue(DocxStrings.DOCXB_spacing, characterSpacing.getValue());
            }

            IntProperty characterScale = (IntProperty) _sp
                    .getProperty(129);
            if (characterScale != null) {
                writer.writeIntValue(DocxStrings.DOCXB_w, characterScale.getValue());
            }

            IntProperty textPosition = (IntProperty) _sp
                    .getProperty(130);
            if (textPosition != null) {
                writer.writeIntValue(DocxStrings.DOCXB_position,
                        textPosition.getValue());
            }

            // Key 107 is written to sz unchanged, so the stored value must already be in the unit
            // sz expects.
            IntProperty size = (IntProperty) _sp.getProperty(107);
            if (size != null) {
                writer.writeIntValue(DocxStrings.DOCXB_sz, size.getValue());
            }

            HighlightProperty highlight = (HighlightProperty) _sp.getProperty(119);
            if (highlight != null) {
                // The highlight index must fall in 0 to 16 to match _highlights. For example, 7
                // writes "yellow", while 17 or -1 writes no highlight element at all.
                int i = highlight.getHighlight();
                if (i >= 0 && i < _highlights.length) {
                    writer.writeStringValue(DocxStrings.DOCXB_highlight,
                            _highlights[i]);
                }

            }

            // Underline is written after highlight and before border and shading, following the
            // call order noted above.
            writeUnderline(writer);

            // The border is passed to writeBorder with no null check here, so an absent key 120
            // still reaches that helper as null.
            BorderProperty border = (BorderProperty) _sp.getProperty(120);
            ((DocxStreamWriter) writer).writeBorder(DocxStrings.DOCXB_bdr, border);
            writeShade(writer);

            // Key 112 sets vertical alignment: 0 writes baseline, 1 superscript and 2 subscript.
            // Any other value writes no vertAlign element.
            IntProperty baseline = (IntProperty) _sp
                    .getProperty(112);
            if (baseline != null) {
                if (baseline.getValue() == 0) {
                    writer.writeStringValue(DocxStrings.DOCXB_vertAlign,
                            DocxStrings.DOCXB_baseline);
                }
                if (baseline.getValue() == 2) {
                    writer.writeStringValue(DocxStrings.DOCXB_vertAlign,
                            DocxStrings.DOCXB_subscript);
                }
                if (baseline.getValue() == 1) {
                    writer.writeStringValue(DocxStrings.DOCXB_vertAlign,
                            DocxStrings.DOCXB_superscript);
                }
            }

            ((DocxStreamWriter) writer).writeBooleanProperty(
                    DocxStrings.DOCXB_rtl, _sp,
                    123, false);

            // Key 138 holds a container whose inner properties are cast to RevisionsProperties for
            // the tracked change of this run. The author (key 198) and date (key 197) are passed
            // along even when either is null.
            ContainerProperty containerProperty = (ContainerProperty) _sp.getProperty(138);
            if (containerProperty != null) {
                RevisionsProperties revisionsProperties = (RevisionsProperties) containerProperty.getProperties();
                StringProperty author = (StringProperty) _sp.getProperty(198);
                StringProperty date = (StringProperty) _sp.getProperty(197);
                ((DocxStreamWriter) writer).writeRPrChangePropertie(revisionsProperties, author, date);
            }

            // Clearing here means a second writeContent without a new setProperties call writes
            // nothing. writeShade and writeUnderline dereference _sp, so calling them now would
            // throw a NullPointerException.
            _sp = null;
        }
    }

    /**
     * Reads four font keys: 100 for ascii, 101 for cs, 102 for eastAsia and 103 for hAnsi. rFonts
     * is opened only when at least one exists, and each present key decides on its own between a
     * theme attribute and a name attribute. Requires _sp to be non-null.
     */
    protected void writeFonts(OOXMLStreamWriter writer) throws IOException {
        IntProperty fontName = (IntProperty) _sp.getProperty(100);
        IntProperty CSFontName = (IntProperty) _sp.getProperty(101);
        IntProperty eastAsiaFontName = (IntProperty) _sp.getProperty(102);
        IntProperty hAnsiFontName = (IntProperty) _sp.getProperty(103);
        if ((fontName != null) || (CSFontName != null) ||
                (eastAsiaFontName != null) || (hAnsiFontName != null)) {
            writer.startAttributedTag(DocxStrings.DOCXB_rFonts);
            if (fontName != null) {
                writeFontAttributes(writer,
                        DocxStrings.DOCXB_ascii,
                        DocxStrings.DOCXB_asciiTheme,
                        fontName);
            }
            if (CSFontName != null) {
                writeFontAttributes(writer,
                        DocxStrings.DOCXB_cs,
                        DocxStrings.DOCXB_csTheme,
                        CSFontName);
            }
            if (eastAsiaFontName != null) {
                writeFontAttributes(writer,
                        DocxStrings.DOCXB_eastAsia,
                        DocxStrings.DOCXB_eastAsiaTheme,
                        eastAsiaFontName);
            }
            if (hAnsiFontName != null) {
                writeFontAttributes(writer,
                        DocxStrings.DOCXB_hAnsi,
                        DocxStrings.DOCXB_hAnsiTheme,
                        hAnsiFontName);
            }
            writer.endAttributesOnlyTag();
        }
    }

    /**
     * Gathers foreground color (key 110), background color (key 109) and pattern (key 111), any of
     * which may be null, and passes all three to the stream writer's shd helper. This method is
     * public but reads _sp, so it only works between setProperties and the end of writeContent.
     */
    public void writeShade(OOXMLStreamWriter writer) throws IOException {
        ColorProperty shadeForegroundColor = (ColorProperty) _sp
                .getProperty(110);
        ColorProperty backColor = (ColorProperty) _sp
                .getProperty(109);
        IntProperty shadePattern = (IntProperty) _sp
                .getProperty(111);
        ((DocxStreamWriter) writer).writeShade(DocxStrings.DOCXB_shd, shadeForegroundColor, backColor, shadePattern);
    }

    /**
     * Key 106 is an index into _underlines; for example, 1 writes "single" and 9 writes "wave". An
     * index outside 0 to 17 writes nothing, and in that case the underline color (key 113) is not
     * read. When present, the color goes onto the u element through the color, themeColor,
     * themeTint and themeShade attributes.
     */
    public void writeUnderline(OOXMLStreamWriter writer) throws IOException {
        IntProperty underline = (IntProperty) _sp
                .getProperty(106);
        if (underline != null) {
            int underlineVal = underline.getValue();
            if (underlineVal >= 0 && underlineVal < _underlines.length) {
                ColorProperty underlineColor = (ColorProperty) _sp.getProperty(113);
                writer.startAttributedTag(DocxStrings.DOCXB_u);
                writer.writeAttribute(OOXMLStrings.XMLB_val,
                        _underlines[underlineVal]);
                if (underlineColor != null) {
                    ((DocxStreamWriter) writer).writeColorAttributes(DocxStrings.DOCXB_color, DocxStrings.DOCXB_themeColor,
                            DocxStrings.DOCXB_themeTint, DocxStrings.DOCXB_themeShade, underlineColor);
                }
                writer.endAttributesOnlyTag();
            }
        }
    }
}
