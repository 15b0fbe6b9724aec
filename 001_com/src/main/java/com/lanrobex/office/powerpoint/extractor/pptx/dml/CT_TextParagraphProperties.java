/*
 * Collects paragraph-level settings. setAttributes reads numeric, text and flag attributes into
 * fields. getHandlerWithSetMember creates one record per known child element, stores it in the
 * matching field and returns it. Attributes that are left out keep Java defaults: 0 for ints,
 * false for flags and null for strings. Child fields stay null until their element appears, and a
 * repeated child replaces the earlier record.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TextParagraphProperties extends ElementRecord {
    public int marL;

    public int marR;

    public int lvl;

    public int indent;

    public String algn;

    public int defTabSz;

    public boolean rtl;

    public boolean eaLnBrk;

    public String fontAlgn;

    public boolean latinLnBrk;

    public boolean hangingPunct;

    /**
     * lnSpc, spcBef and spcAft are all CT_TextSpacing; which role a record has depends only on the
     * child element name that created it.
     */
    public CT_TextSpacing lnSpc;

    public CT_TextSpacing spcBef;

    public CT_TextSpacing spcAft;

    /**
     * Each bullet field is set only by its own child element, so several may be non-null at once
     * if the input holds several; callers test each for null.
     */
    public CT_TextBulletColorFollowText buClrTx;

    public CT_Color buClr;

    public CT_TextBulletSizeFollowText buSzTx;

    public CT_TextBulletSizePercent buSzPct;

    public CT_TextBulletSizePoint buSzPts;

    public CT_TextBulletTypefaceFollowText buFontTx;


    public CT_TextFont buFont;


    public CT_TextNoBullet buNone;


    public CT_TextAutonumberBullet buAutoNum;


    public CT_TextCharBullet buChar;


    public CT_TextBlipBullet buBlip;


    public CT_TextTabStopList tabLst;


    public CT_TextCharacterProperties defRPr;

    public CT_OfficeArtExtensionList extLst;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        String strValue;
        // Each attribute is read only when present, so a missing one leaves its field as it was.
        // Integer.parseInt throws NumberFormatException on non-integer text such as "1.5".
        strValue = attributes.getValue("marL");
        if (strValue != null) {
            this.marL = Integer.parseInt(strValue);
        }
        strValue = attributes.getValue("marR");
        if (strValue != null) {
            this.marR = Integer.parseInt(strValue);
        }
        strValue = attributes.getValue("lvl");
        if (strValue != null) {
            this.lvl = Integer.parseInt(strValue);
        }
        strValue = attributes.getValue("indent");
        if (strValue != null) {
            this.indent = Integer.parseInt(strValue);
        }
        strValue = attributes.getValue("algn");
        if (strValue != null) {
            // algn and fontAlgn keep the raw attribute text; it is not checked against any set of
            // allowed values.
            this.algn = new String(strValue);
        }
        strValue = attributes.getValue("defTabSz");
        if (strValue != null) {
            this.defTabSz = Integer.parseInt(strValue);
        }
        strValue = attributes.getValue("rtl");
        if (strValue != null) {
            // A flag is true for "true" in any letter case or for "1"; any other text, such as "0"
            // or "yes", gives false.
            this.rtl = (strValue != null && Boolean.parseBoolean(strValue)) || "1".equals(strValue);
        }
        strValue = attributes.getValue("eaLnBrk");
        if (strValue != null) {
            this.eaLnBrk = (strValue != null && Boolean.parseBoolean(strValue)) || "1".equals(strValue);
        }
        strValue = attributes.getValue("fontAlgn");
        if (strValue != null) {
            this.fontAlgn = new String(strValue);
        }
        strValue = attributes.getValue("latinLnBrk");
        if (strValue != null) {
            this.latinLnBrk = (strValue != null && Boolean.parseBoolean(strValue)) || "1".equals(strValue);
        }
        strValue = attributes.getValue("hangingPunct");
        if (strValue != null) {
            this.hangingPunct = (strValue != null && Boolean.parseBoolean(strValue)) || "1".equals(strValue);
        }
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        ElementRecord result;

        // localName is matched exactly and case-sensitively. An unknown name throws a
        // RuntimeException, which propagates out of the call.
        if ("lnSpc".equals(localName)) {
            lnSpc = new CT_TextSpacing();
            result = lnSpc;
        } else if ("spcBef".equals(localName)) {
            spcBef = new CT_TextSpacing();
            result = spcBef;
        } else if ("spcAft".equals(localName)) {
            spcAft = new CT_TextSpacing();
            result = spcAft;
        } else if ("buClrTx".equals(localName)) {
            buClrTx = new CT_TextBulletColorFollowText();
            result = buClrTx;
        } else if ("buClr".equals(localName)) {
            buClr = new CT_Color();
            result = buClr;
        } else if ("buSzTx".equals(localName)) {
            buSzTx = new CT_TextBulletSizeFollowText();
            result = buSzTx;
        } else if ("buSzPct".equals(localName)) {
            buSzPct = new CT_TextBulletSizePercent();
            result = buSzPct;
        } else if ("buSzPts".equals(localName)) {
            buSzPts = new CT_TextBulletSizePoint();
            result = buSzPts;
        } else if ("buFontTx".equals(localName)) {
            buFontTx = new CT_TextBulletTypefaceFollowText();
            result = buFontTx;
        } else if ("buFont".equals(localName)) {
            buFont = new CT_TextFont();
            result = buFont;
        } else if ("buNone".equals(localName)) {
            buNone = new CT_TextNoBullet();
            result = buNone;
        } else if ("buAutoNum".equals(localName)) {
            buAutoNum = new CT_TextAutonumberBullet();
            result = buAutoNum;
        } else if ("buChar".equals(localName)) {
            buChar = new CT_TextCharBullet();
            result = buChar;
        } else if ("buBlip".equals(localName)) {
            buBlip = new CT_TextBlipBullet();
            result = buBlip;
        } else if ("tabLst".equals(localName)) {
            tabLst = new CT_TextTabStopList();
            result = tabLst;
        } else if ("defRPr".equals(localName)) {
            defRPr = new CT_TextCharacterProperties();
            result = defRPr;
        } else if ("extLst".equals(localName)) {
            extLst = new CT_OfficeArtExtensionList();
            result = extLst;
        } else {
            throw new RuntimeException("Element 'CT_TextParagraphProperties' sholdn't have child element '" + localName + "'!");
        }
        return result;
    }
}
