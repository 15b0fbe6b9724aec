/*
 * Models an image reference element: setAttributes reads the embed and link relationship ids and
 * the cstate attribute, and getHandlerWithSetMember turns each effect child into a record appended
 * to the list for that effect kind. Seventeen effect lists plus an extension list are kept. Each
 * list holds its kind in document order, but the order between different kinds is not recorded, so
 * blur, tint, blur gives two blur entries and one tint entry with no sign that tint came between
 * them.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Blip extends ElementRecord {
    /**
     * Every list may take any number of entries, since each matching child appends rather than
     * replaces.
     */
    public List<CT_AlphaBiLevelEffect> alphaBiLevel ;
    public List<CT_AlphaCeilingEffect> alphaCeiling;
    public List<CT_AlphaFloorEffect> alphaFloor;
    public List<CT_AlphaInverseEffect> alphaInv;
    public List<CT_AlphaModulateEffect> alphaMod;
    public List<CT_AlphaModulateFixedEffect> alphaModFix;
    public List<CT_AlphaReplaceEffect> alphaRepl;
    public List<CT_BiLevelEffect> biLevel;
    public List<CT_BlurEffect> blur;
    public List<CT_ColorChangeEffect> clrChange;
    public List<CT_ColorReplaceEffect> clrRepl;
    public List<CT_DuotoneEffect> duotone;
    public List<CT_FillOverlayEffect> fillOverlay;
    public List<CT_GrayscaleEffect> grayscl;
    public List<CT_HSLEffect> hsl;
    public List<CT_LuminanceEffect> lum;
    public List<CT_TintEffect> tint;
    public CT_OfficeArtExtensionList extLst;
    public String embed;
    public String link;
    public String cstate;   // default="none"

    /**
     * All lists are created here so a blip without effects yields empty lists, never null, and
     * cstate starts at none so an absent attribute leaves that value.
     */
    public CT_Blip() {
        this.alphaBiLevel = new ArrayList<CT_AlphaBiLevelEffect>();
        this.alphaCeiling = new ArrayList<CT_AlphaCeilingEffect>();
        this.alphaFloor = new ArrayList<CT_AlphaFloorEffect>();
        this.alphaInv = new ArrayList<CT_AlphaInverseEffect>();
        this.alphaMod = new ArrayList<CT_AlphaModulateEffect>();
        this.alphaModFix = new ArrayList<CT_AlphaModulateFixedEffect>();
        this.alphaRepl = new ArrayList<CT_AlphaReplaceEffect>();
        this.biLevel = new ArrayList<CT_BiLevelEffect>();
        this.blur = new ArrayList<CT_BlurEffect>();
        this.clrChange = new ArrayList<CT_ColorChangeEffect>();
        this.clrRepl = new ArrayList<CT_ColorReplaceEffect>();
        this.duotone = new ArrayList<CT_DuotoneEffect>();
        this.fillOverlay = new ArrayList<CT_FillOverlayEffect>();
        this.grayscl = new ArrayList<CT_GrayscaleEffect>();
        this.hsl = new ArrayList<CT_HSLEffect>();
        this.lum = new ArrayList<CT_LuminanceEffect>();
        this.tint = new ArrayList<CT_TintEffect>();
        cstate = "none";
    }

    @Override
    public void setAttributes(Attributes attrs) throws SAXException {
        String valStr;
        // embed and link are looked up by namespace URI and local name, so the prefix the document
        // uses for the relationships namespace does not matter; each stays null when absent.
        valStr = attrs.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "embed");
        if(valStr != null) {
            embed = new String(valStr);
        }
        valStr = attrs.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "link");
        if(valStr != null) {
            link = new String(valStr);
        }
        // cstate is a plain attribute looked up by its unqualified name.
        valStr = attrs.getValue("cstate");
        if(valStr != null) {
            cstate = new String(valStr);
        }
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String qName) {
        // record is assigned on every branch that does not throw, so the value returned is always
        // the record just created for this child.
        ElementRecord record;
        if ("alphaBiLevel".equals(qName)) {
            record = new CT_AlphaBiLevelEffect();
            // The cast always matches because record was built as that type one line earlier; it
            // only narrows the declared type for the typed list.
            alphaBiLevel.add((CT_AlphaBiLevelEffect)record);
        } else if ("alphaCeiling".equals(qName)) {
            record = new CT_AlphaCeilingEffect();
            alphaCeiling.add((CT_AlphaCeilingEffect)record);
        } else if ("alphaFloor".equals(qName)) {
            record = new CT_AlphaFloorEffect();
            alphaFloor.add((CT_AlphaFloorEffect)record);
        } else if ("alphaInv".equals(qName)) {
            record = new CT_AlphaInverseEffect();
            alphaInv.add((CT_AlphaInverseEffect)record);
        } else if ("alphaMod".equals(qName)) {
            record = new CT_AlphaModulateEffect();
            alphaMod.add((CT_AlphaModulateEffect)record);
        } else if ("alphaModFix".equals(qName)) {
            record = new CT_AlphaModulateFixedEffect();
            alphaModFix.add((CT_AlphaModulateFixedEffect)record);
        } else if ("alphaRepl".equals(qName)) {
            record = new CT_AlphaReplaceEffect();
            alphaRepl.add((CT_AlphaReplaceEffect)record);
        } else if ("biLevel".equals(qName)) {
            record = new CT_BiLevelEffect();
            biLevel.add((CT_BiLevelEffect)record);
        } else if ("blur".equals(qName)) {
            record = new CT_BlurEffect();
            blur.add((CT_BlurEffect)record);
        } else if ("clrChange".equals(qName)) {
            record = new CT_ColorChangeEffect();
            clrChange.add((CT_ColorChangeEffect)record);
        } else if ("clrRepl".equals(qName)) {
            record = new CT_ColorReplaceEffect();
            clrRepl.add((CT_ColorReplaceEffect)record);
        } else if ("duotone".equals(qName)) {
            record = new CT_DuotoneEffect();
            duotone.add((CT_DuotoneEffect)record);
        } else if ("fillOverlay".equals(qName)) {
            record = new CT_FillOverlayEffect();
            fillOverlay.add((CT_FillOverlayEffect)record);
        } else if ("grayscl".equals(qName)) {
            record = new CT_GrayscaleEffect();
            grayscl.add((CT_GrayscaleEffect)record);
        } else if ("hsl".equals(qName)) {
            record = new CT_HSLEffect();
            hsl.add((CT_HSLEffect)record);
        } else if ("lum".equals(qName)) {
            record = new CT_LuminanceEffect();
            lum.add((CT_LuminanceEffect)record);
        } else if ("tint".equals(qName)) {
            record = new CT_TintEffect();
            tint.add((CT_TintEffect)record);
        } else if ("extLst".equals(qName)) {
            extLst = new CT_OfficeArtExtensionList();
            record = extLst;
        } else {
            // Any name outside the seventeen effects and extLst throws before anything is added.
            throw new RuntimeException("Element 'CT_Blip' sholdn't have child element '" + qName + "'!");
        }
        return record;
    }
}
