/*
 * Collects the run formatting properties of a paragraph mark as the parser walks its child
 * elements. setAttributes reads nothing, so all data arrives through getHandlerWithSetMember. For
 * each recognized child tag, that method creates a fresh record of the matching type, stores it in
 * the field of the same name and returns it so the caller can fill it from that child. Each
 * property holds at most one record, and a tracked change of these properties is kept in
 * rPrChange.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ParaRPr extends ElementRecord {
    /**
     * Tracked insertion, deletion and move markers; each is set from the child of the same name
     * and stays null when that child is absent.
     */
    public CT_TrackChange ins;

    public CT_TrackChange del;

    public CT_TrackChange moveFrom;

    public CT_TrackChange moveTo;

    public CT_String rStyle;

    public CT_Fonts rFonts;

    /**
     * Like every CT_OnOff field here, b is null unless its child appeared; when it did, the record
     * carries that child's own attributes.
     */
    public CT_OnOff b;

    public CT_OnOff bCs;

    public CT_OnOff i;

    public CT_OnOff iCs;

    public CT_OnOff caps;

    public CT_OnOff smallCaps;

    public CT_OnOff strike;

    public CT_OnOff dstrike;

    public CT_OnOff outline;

    public CT_OnOff shadow;

    public CT_OnOff emboss;

    public CT_OnOff imprint;

    public CT_OnOff noProof;

    public CT_OnOff snapToGrid;

    public CT_OnOff vanish;

    public CT_OnOff webHidden;

    public CT_Color color;

    public CT_SignedTwipsMeasure spacing;

    /**
     * Filled from the child tag "w", not "w2", so anything matching by tag name must use "w".
     */
    public CT_TextScale w2;

    public CT_HpsMeasure kern;

    public CT_SignedHpsMeasure position;

    /**
     * sz and szCs share the CT_HpsMeasure type with kern but are filled from separate tags into
     * separate fields.
     */
    public CT_HpsMeasure sz;

    public CT_HpsMeasure szCs;

    public CT_Highlight highlight;

    public CT_Underline u;

    public CT_TextEffect effect;

    public CT_Border bdr;

    public CT_Shd shd;

    public CT_FitText fitText;

    public CT_VerticalAlignRun vertAlign;

    public CT_OnOff rtl;

    public CT_OnOff cs;

    public CT_Em em;

    public CT_Language lang;

    public CT_EastAsianLayout eastAsianLayout;

    public CT_OnOff specVanish;

    public CT_OnOff oMath;

    /**
     * Set from the rPrChange child; it holds the earlier property set in its own rPr.
     */
    public CT_ParaRPrChange rPrChange;

    /**
     * Left empty: any attributes on this element are ignored rather than rejected.
     */
    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String tagName) {
        // Starts null but is never returned null, because every branch either assigns a record or
        // throws.
        ElementRecord record = null;
        // Tags are compared exactly and case-sensitively, with no namespace prefix. A second child
        // with the same tag replaces the record kept from the first, so only the last occurrence
        // survives. For example, two b children leave b pointing at the second CT_OnOff.
        if ("ins".equals(tagName)) {
            ins = new CT_TrackChange();
            record = ins;

        }
        else if ("del".equals(tagName)) {
            del = new CT_TrackChange();
            record = del;

        }
        else if ("moveFrom".equals(tagName)) {
            moveFrom = new CT_TrackChange();
            record = moveFrom;

        }
        else if ("moveTo".equals(tagName)) {
            moveTo = new CT_TrackChange();
            record = moveTo;

        }
        else if ("rStyle".equals(tagName)) {
            rStyle = new CT_String();
            record = rStyle;

        }
        else if ("rFonts".equals(tagName)) {
            rFonts = new CT_Fonts();
            record = rFonts;

        }
        else if ("b".equals(tagName)) {
            b = new CT_OnOff();
            record = b;

        }
        else if ("bCs".equals(tagName)) {
            bCs = new CT_OnOff();
            record = bCs;

        }
        else if ("i".equals(tagName)) {
            i = new CT_OnOff();
            record = i;

        }
        else if ("iCs".equals(tagName)) {
            iCs = new CT_OnOff();
            record = iCs;

        }
        else if ("caps".equals(tagName)) {
            caps = new CT_OnOff();
            record = caps;

        }
        else if ("smallCaps".equals(tagName)) {
            smallCaps = new CT_OnOff();
            record = smallCaps;

        }
        else if ("strike".equals(tagName)) {
            strike = new CT_OnOff();
            record = strike;

        }
        else if ("dstrike".equals(tagName)) {
            dstrike = new CT_OnOff();
            record = dstrike;

        }
        else if ("outline".equals(tagName)) {
            outline = new CT_OnOff();
            record = outline;

        }
        else if ("shadow".equals(tagName)) {
            shadow = new CT_OnOff();
            record = shadow;

        }
        else if ("emboss".equals(tagName)) {
            emboss = new CT_OnOff();
            record = emboss;

        }
        else if ("imprint".equals(tagName)) {
            imprint = new CT_OnOff();
            record = imprint;

        }
        else if ("noProof".equals(tagName)) {
            noProof = new CT_OnOff();
            record = noProof;

        }
        else if ("snapToGrid".equals(tagName)) {
            snapToGrid = new CT_OnOff();
            record = snapToGrid;

        }
        else if ("vanish".equals(tagName)) {
            vanish = new CT_OnOff();
            record = vanish;

        }
        else if ("webHidden".equals(tagName)) {
            webHidden = new CT_OnOff();
            record = webHidden;

        }
        else if ("color".equals(tagName)) {
            color = new CT_Color();
            record = color;

        }
        else if ("spacing".equals(tagName)) {
            spacing = new CT_SignedTwipsMeasure();
            record = spacing;

        }
        else if ("w".equals(tagName)) {
            w2 = new CT_TextScale();
            record = w2;

        }
        else if ("kern".equals(tagName)) {
            kern = new CT_HpsMeasure();
            record = kern;

        }
        else if ("position".equals(tagName)) {
            position = new CT_SignedHpsMeasure();
            record = position;

        }
        else if ("sz".equals(tagName)) {
            sz = new CT_HpsMeasure();
            record = sz;

        }
        else if ("szCs".equals(tagName)) {
            szCs = new CT_HpsMeasure();
            record = szCs;

        }
        else if ("highlight".equals(tagName)) {
            highlight = new CT_Highlight();
            record = highlight;

        }
        else if ("u".equals(tagName)) {
            u = new CT_Underline();
            record = u;

        }
        else if ("effect".equals(tagName)) {
            effect = new CT_TextEffect();
            record = effect;

        }
        else if ("bdr".equals(tagName)) {
            bdr = new CT_Border();
            record = bdr;

        }
        else if ("shd".equals(tagName)) {
            shd = new CT_Shd();
            record = shd;

        }
        else if ("fitText".equals(tagName)) {
            fitText = new CT_FitText();
            record = fitText;

        }
        else if ("vertAlign".equals(tagName)) {
            vertAlign = new CT_VerticalAlignRun();
            record = vertAlign;

        }
        else if ("rtl".equals(tagName)) {
            rtl = new CT_OnOff();
            record = rtl;

        }
        else if ("cs".equals(tagName)) {
            cs = new CT_OnOff();
            record = cs;

        }
        else if ("em".equals(tagName)) {
            em = new CT_Em();
            record = em;

        }
        else if ("lang".equals(tagName)) {
            lang = new CT_Language();
            record = lang;

        }
        else if ("eastAsianLayout".equals(tagName)) {
            eastAsianLayout = new CT_EastAsianLayout();
            record = eastAsianLayout;

        }
        else if ("specVanish".equals(tagName)) {
            specVanish = new CT_OnOff();
            record = specVanish;

        }
        else if ("oMath".equals(tagName)) {
            oMath = new CT_OnOff();
            record = oMath;

        }
        else if ("rPrChange".equals(tagName)) {
            rPrChange = new CT_ParaRPrChange();
            record = rPrChange;

        }
        else {
            // Any tag not listed, including one in a different letter case such as "B", ends this
            // call with an unchecked RuntimeException naming the tag.
            throw new RuntimeException("Element 'CT_ParaRPr' sholdn't have child element '" + tagName + "'!");
        }
        // Returns the record just stored, so the caller and this object share the same instance,
        // and filling it later updates this object's field too.
        return record;
    }

    public CT_ParaRPr() {
    }
}
