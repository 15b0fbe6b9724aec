/*
 * Collects the shape property children of an element into one field per child kind: transform,
 * geometry, fill, line, effects, 3D scene, 3D shape and extension list. setAttributes reads the
 * optional bwMode attribute. getHandlerWithSetMember creates the record for each named child,
 * stores it and returns it so the caller can fill it. An unrecognised child name throws a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ShapeProperties extends ElementRecord {
    public CT_Transform2D xfrm;
    public CT_PresetGeometry2D prstGeom;
    public CT_CustomGeometry2D custGeom;
    /**
     * The six fill fields are set independently, and nothing here clears one when another arrives.
     * If the input holds more than one fill child, each gets its own non-null field and a reader
     * must pick among them.
     */
    public CT_NoFillProperties noFill;
    public CT_SolidColorFillProperties solidFill;
    public CT_GradientFillProperties gradFill;
    public CT_BlipFillProperties blipFill;
    public CT_PatternFillProperties pattFill;
    public CT_GroupFillProperties grpFill;
    public CT_LineProperties ln;
    public CT_EffectList effectLst;
    public CT_EffectContainer effectDag;
    public CT_Scene3D scene3d;
    public CT_Shape3D sp3d;
    public CT_OfficeArtExtensionList extLst;
    /**
     * Null when the bwMode attribute is absent; there is no default value.
     */
    public String bwMode;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        String v = attributes.getValue("bwMode");
        if (v != null)
            bwMode = new String(v);
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        ElementRecord record = null;
        // Branch order does not affect the result, since each name matches at most one branch. A
        // repeated child name replaces the earlier record in its field.
        if ("xfrm".equals(localName)) {
            xfrm = new CT_Transform2D();
            record = xfrm;
        } else if ("custGeom".equals(localName)) {
            custGeom = new CT_CustomGeometry2D();
            record = custGeom;
        } else if ("prstGeom".equals(localName)) {
            prstGeom = new CT_PresetGeometry2D();
            record = prstGeom;
        } else if ("noFill".equals(localName)) {
            noFill = new CT_NoFillProperties();
            record = noFill;
        } else if ("solidFill".equals(localName)) {
            solidFill = new CT_SolidColorFillProperties();
            record = solidFill;
        } else if ("gradFill".equals(localName)) {
            gradFill = new CT_GradientFillProperties();
            record = gradFill;
        } else if ("blipFill".equals(localName)) {
            blipFill = new CT_BlipFillProperties();
            record = blipFill;
        } else if ("pattFill".equals(localName)) {
            pattFill = new CT_PatternFillProperties();
            record = pattFill;
        } else if ("grpFill".equals(localName)) {
            grpFill = new CT_GroupFillProperties();
            record = grpFill;
        } else if ("ln".equals(localName)) {
            ln = new CT_LineProperties();
            record = ln;
        } else if ("effectLst".equals(localName)) {
            effectLst = new CT_EffectList();
            record = effectLst;
        } else if ("effectDag".equals(localName)) {
            effectDag = new CT_EffectContainer();
            record = effectDag;
        } else if ("scene3d".equals(localName)) {
            scene3d = new CT_Scene3D();
            record = scene3d;
        } else if ("sp3d".equals(localName)) {
            sp3d = new CT_Shape3D();
            record = sp3d;
        } else if ("extLst".equals(localName)) {
            extLst = new CT_OfficeArtExtensionList();
            record = extLst;
        } else
            throw new RuntimeException(
                    "Element 'CT_ShapeProperties' sholdn't have child element '"
                            + localName + "'!");
        return record;
    }

}
