/*
 * Collects the former paragraph-mark run properties held inside a tracked change. Unlike
 * CT_ParaRPr, each formatting property is a list. getHandlerWithSetMember appends a new record to
 * the matching list on every occurrence of a child tag and returns it for the caller to fill, so
 * repeated children are all kept in reading order. The four track-change markers remain single
 * fields and are replaced on repeats. Attributes of the element are not handled.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Accepts the same child tags as CT_ParaRPr except rPrChange, which is not listed here and throws.
 */
public class CT_ParaRPrOriginal extends ElementRecord {
    /**
     * Single-valued, as in CT_ParaRPr: a second ins child replaces the first record rather than
     * adding to it.
     */
    public CT_TrackChange ins;

    public CT_TrackChange del;

    public CT_TrackChange moveFrom;

    public CT_TrackChange moveTo;

    /**
     * Property lists start empty and are created with the object, so readers can iterate them
     * without null checks; an empty list means the child never appeared.
     */
    public List<CT_String> rStyle = new ArrayList<CT_String>();

    public List<CT_Fonts> rFonts = new ArrayList<CT_Fonts>();

    /**
     * Holds one CT_OnOff per b child, in the order the children were read; two b children give a
     * list of size 2.
     */
    public List<CT_OnOff> b = new ArrayList<CT_OnOff>();

    public List<CT_OnOff> bCs = new ArrayList<CT_OnOff>();

    public List<CT_OnOff> i = new ArrayList<CT_OnOff>();

    public List<CT_OnOff> iCs = new ArrayList<CT_OnOff>();

    public List<CT_OnOff> caps = new ArrayList<CT_OnOff>();

    public List<CT_OnOff> smallCaps = new ArrayList<CT_OnOff>();

    public List<CT_OnOff> strike = new ArrayList<CT_OnOff>();

    public List<CT_OnOff> dstrike = new ArrayList<CT_OnOff>();

    public List<CT_OnOff> outline = new ArrayList<CT_OnOff>();

    public List<CT_OnOff> shadow = new ArrayList<CT_OnOff>();

    public List<CT_OnOff> emboss = new ArrayList<CT_OnOff>();

    public List<CT_OnOff> imprint = new ArrayList<CT_OnOff>();

    public List<CT_OnOff> noProof = new ArrayList<CT_OnOff>();

    public List<CT_OnOff> snapToGrid = new ArrayList<CT_OnOff>();

    public List<CT_OnOff> vanish = new ArrayList<CT_OnOff>();

    public List<CT_OnOff> webHidden = new ArrayList<CT_OnOff>();

    public List<CT_Color> color = new ArrayList<CT_Color>();

    public List<CT_SignedTwipsMeasure> spacing = new ArrayList<CT_SignedTwipsMeasure>();

    /**
     * Filled from child tags named "w".
     */
    public List<CT_TextScale> w2 = new ArrayList<CT_TextScale>();

    public List<CT_HpsMeasure> kern = new ArrayList<CT_HpsMeasure>();

    public List<CT_SignedHpsMeasure> position = new ArrayList<CT_SignedHpsMeasure>();

    public List<CT_HpsMeasure> sz = new ArrayList<CT_HpsMeasure>();

    public List<CT_HpsMeasure> szCs = new ArrayList<CT_HpsMeasure>();

    public List<CT_Highlight> highlight = new ArrayList<CT_Highlight>();

    public List<CT_Underline> u = new ArrayList<CT_Underline>();

    public List<CT_TextEffect> effect = new ArrayList<CT_TextEffect>();

    public List<CT_Border> bdr = new ArrayList<CT_Border>();

    public List<CT_Shd> shd = new ArrayList<CT_Shd>();

    public List<CT_FitText> fitText = new ArrayList<CT_FitText>();

    public List<CT_VerticalAlignRun> vertAlign = new ArrayList<CT_VerticalAlignRun>();

    public List<CT_OnOff> rtl = new ArrayList<CT_OnOff>();

    public List<CT_OnOff> cs = new ArrayList<CT_OnOff>();

    public List<CT_Em> em = new ArrayList<CT_Em>();

    public List<CT_Language> lang = new ArrayList<CT_Language>();

    public List<CT_EastAsianLayout> eastAsianLayout = new ArrayList<CT_EastAsianLayout>();

    public List<CT_OnOff> specVanish = new ArrayList<CT_OnOff>();

    public List<CT_OnOff> oMath = new ArrayList<CT_OnOff>();

    /**
     * Empty body: attributes on this element are neither read nor rejected.
     */
    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String tagName) {
        // Stays null only until a branch runs; each branch assigns a record or throws, so null is
        // never returned.
        ElementRecord record = null;
        // Tag names are matched exactly, without a namespace prefix. The first four tags overwrite
        // a field, and every later tag appends to a list.
        if ("ins".equals(tagName)) {
            // Replaces any earlier ins record, so a reader sees only the last one.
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
            // Each occurrence creates a new object, adds it to the list and returns that same
            // instance, so the caller's later filling shows up inside the list.
            CT_String obj = new CT_String();
            rStyle.add(obj);
            record = obj;

        }
        else if ("rFonts".equals(tagName)) {
            CT_Fonts obj = new CT_Fonts();
            rFonts.add(obj);
            record = obj;

        }
        else if ("b".equals(tagName)) {
            // Toggles such as b, i, caps and vanish all use CT_OnOff; the tag alone decides which
            // list receives the record, not the type.
            CT_OnOff obj = new CT_OnOff();
            b.add(obj);
            record = obj;

        }
        else if ("bCs".equals(tagName)) {
            CT_OnOff obj = new CT_OnOff();
            bCs.add(obj);
            record = obj;

        }
        else if ("i".equals(tagName)) {
            CT_OnOff obj = new CT_OnOff();
            i.add(obj);
            record = obj;

        }
        else if ("iCs".equals(tagName)) {
            CT_OnOff obj = new CT_OnOff();
            iCs.add(obj);
            record = obj;

        }
        else if ("caps".equals(tagName)) {
            CT_OnOff obj = new CT_OnOff();
            caps.add(obj);
            record = obj;

        }
        else if ("smallCaps".equals(tagName)) {
            CT_OnOff obj = new CT_OnOff();
            smallCaps.add(obj);
            record = obj;

        }
        else if ("strike".equals(tagName)) {
            CT_OnOff obj = new CT_OnOff();
            strike.add(obj);
            record = obj;

        }
        else if ("dstrike".equals(tagName)) {
            CT_OnOff obj = new CT_OnOff();
            dstrike.add(obj);
            record = obj;

        }
        else if ("outline".equals(tagName)) {
            CT_OnOff obj = new CT_OnOff();
            outline.add(obj);
            record = obj;

        }
        else if ("shadow".equals(tagName)) {
            CT_OnOff obj = new CT_OnOff();
            shadow.add(obj);
            record = obj;

        }
        else if ("emboss".equals(tagName)) {
            CT_OnOff obj = new CT_OnOff();
            emboss.add(obj);
            record = obj;

        }
        else if ("imprint".equals(tagName)) {
            CT_OnOff obj = new CT_OnOff();
            imprint.add(obj);
            record = obj;

        }
        else if ("noProof".equals(tagName)) {
            CT_OnOff obj = new CT_OnOff();
            noProof.add(obj);
            record = obj;

        }
        else if ("snapToGrid".equals(tagName)) {
            CT_OnOff obj = new CT_OnOff();
            snapToGrid.add(obj);
            record = obj;

        }
        else if ("vanish".equals(tagName)) {
            CT_OnOff obj = new CT_OnOff();
            vanish.add(obj);
            record = obj;

        }
        else if ("webHidden".equals(tagName)) {
            CT_OnOff obj = new CT_OnOff();
            webHidden.add(obj);
            record = obj;

        }
        else if ("color".equals(tagName)) {
            // color and the entries after it are appended the same way, one record per child.
            CT_Color obj = new CT_Color();
            color.add(obj);
            record = obj;

        }
        else if ("spacing".equals(tagName)) {
            CT_SignedTwipsMeasure obj = new CT_SignedTwipsMeasure();
            spacing.add(obj);
            record = obj;

        }
        else if ("w".equals(tagName)) {
            CT_TextScale obj = new CT_TextScale();
            w2.add(obj);
            record = obj;

        }
        else if ("kern".equals(tagName)) {
            CT_HpsMeasure obj = new CT_HpsMeasure();
            kern.add(obj);
            record = obj;

        }
        else if ("position".equals(tagName)) {
            CT_SignedHpsMeasure obj = new CT_SignedHpsMeasure();
            position.add(obj);
            record = obj;

        }
        else if ("sz".equals(tagName)) {
            // sz and szCs both create CT_HpsMeasure but append to separate lists chosen by tag.
            CT_HpsMeasure obj = new CT_HpsMeasure();
            sz.add(obj);
            record = obj;

        }
        else if ("szCs".equals(tagName)) {
            CT_HpsMeasure obj = new CT_HpsMeasure();
            szCs.add(obj);
            record = obj;

        }
        else if ("highlight".equals(tagName)) {
            CT_Highlight obj = new CT_Highlight();
            highlight.add(obj);
            record = obj;

        }
        else if ("u".equals(tagName)) {
            CT_Underline obj = new CT_Underline();
            u.add(obj);
            record = obj;

        }
        else if ("effect".equals(tagName)) {
            CT_TextEffect obj = new CT_TextEffect();
            effect.add(obj);
            record = obj;

        }
        else if ("bdr".equals(tagName)) {
            CT_Border obj = new CT_Border();
            bdr.add(obj);
            record = obj;

        }
        else if ("shd".equals(tagName)) {
            CT_Shd obj = new CT_Shd();
            shd.add(obj);
            record = obj;

        }
        else if ("fitText".equals(tagName)) {
            CT_FitText obj = new CT_FitText();
            fitText.add(obj);
            record = obj;

        }
        else if ("vertAlign".equals(tagName)) {
            CT_VerticalAlignRun obj = new CT_VerticalAlignRun();
            vertAlign.add(obj);
            record = obj;

        }
        else if ("rtl".equals(tagName)) {
            CT_OnOff obj = new CT_OnOff();
            rtl.add(obj);
            record = obj;

        }
        else if ("cs".equals(tagName)) {
            CT_OnOff obj = new CT_OnOff();
            cs.add(obj);
            record = obj;

        }
        else if ("em".equals(tagName)) {
            CT_Em obj = new CT_Em();
            em.add(obj);
            record = obj;

        }
        else if ("lang".equals(tagName)) {
            CT_Language obj = new CT_Language();
            lang.add(obj);
            record = obj;

        }
        else if ("eastAsianLayout".equals(tagName)) {
            CT_EastAsianLayout obj = new CT_EastAsianLayout();
            eastAsianLayout.add(obj);
            record = obj;

        }
        else if ("specVanish".equals(tagName)) {
            CT_OnOff obj = new CT_OnOff();
            specVanish.add(obj);
            record = obj;

        }
        else if ("oMath".equals(tagName)) {
            CT_OnOff obj = new CT_OnOff();
            oMath.add(obj);
            record = obj;

        }
        else {
            // An unknown or differently cased tag throws an unchecked RuntimeException naming the
            // tag, which propagates out of this method.
            throw new RuntimeException("Element 'CT_ParaRPrOriginal' sholdn't have child element '" + tagName + "'!");
        }
        // Returns the element just appended or assigned. For example, after children b, b, i, the
        // b list has size 2, the i list has size 1, and the last call returns the i record.
        return record;
    }

    /**
     * Nothing is set up here: every list field is created by its initializer, and the four marker
     * fields start null.
     */
    public CT_ParaRPrOriginal() {
    }
}
