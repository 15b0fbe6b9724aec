/*
 * Holds a color element that names its color by the text of its val attribute and carries an
 * ordered list of color transform children. setAttributes stores val. getHandlerWithSetMember is
 * then called once per child element name; it builds a typed transform record tagged with a
 * ColorTransformEnum value, appends it to colorTransformList and returns it for the caller to
 * fill. Any other child name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.properties.ext.ColorTransformEnum;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SchemeColor extends ElementRecord {
    /**
     * Transform records in document order, one entry per matching child. Repeats are kept, so two
     * lumMod children give two entries. Empty when the element has no children.
     */
    public List<ElementRecord> colorTransformList = new ArrayList<ElementRecord>();
    /**
     * Stored as given, with no check against a list of allowed names.
     */
    public String val;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        // val is required: SAX getValue returns null when it is absent, and new String(null) then
        // throws NullPointerException rather than a SAXException.
        String v = attributes.getValue("val");
        val = new String(v);
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        // Null only on the throwing path, so a normal return is always a record that is already in
        // colorTransformList.
        ElementRecord record = null;
        // The child-to-record mapping matches CT_ScRgbColor branch for branch, so change both when
        // adding a transform. The record class decides how the child's value is read and the enum
        // tag identifies the transform; for example, tint and shade both use
        // CT_PositiveFixedPercentage and differ only by Tint versus Shade.
        if ("tint".equals(localName)) {
            record = new CT_PositiveFixedPercentage(
                    ColorTransformEnum.Tint);
            colorTransformList.add(record);
        } else if ("shade".equals(localName)) {
            record = new CT_PositiveFixedPercentage(
                    ColorTransformEnum.Shade);
            colorTransformList.add(record);
        } else if ("comp".equals(localName)) {
            record = new CT_ComplementTransform(
                    ColorTransformEnum.Complement);
            colorTransformList.add(record);
        } else if ("inv".equals(localName)) {
            record = new CT_InverseTransform(
                    ColorTransformEnum.Inverse);
            colorTransformList.add(record);
        } else if ("gray".equals(localName)) {
            record = new CT_GrayscaleTransform(
                    ColorTransformEnum.Gray);
            colorTransformList.add(record);
        } else if ("alpha".equals(localName)) {
            record = new CT_PositiveFixedPercentage(
                    ColorTransformEnum.Alpha);
            colorTransformList.add(record);
        } else if ("alphaOff".equals(localName)) {
            // The three alpha children use three different record types:
            // CT_PositiveFixedPercentage, CT_FixedPercentage and CT_PositivePercentage.
            record = new CT_FixedPercentage(
                    ColorTransformEnum.AlphaOffset);
            colorTransformList.add(record);
        } else if ("alphaMod".equals(localName)) {
            record = new CT_PositivePercentage(
                    ColorTransformEnum.AlphaModulation);
            colorTransformList.add(record);
        } else if ("hue".equals(localName)) {
            // hue and hueOff are angle records, CT_PositiveFixedAngle and CT_Angle, while hueMod
            // is a CT_PositivePercentage.
            record = new CT_PositiveFixedAngle(ColorTransformEnum.Hue);
            colorTransformList.add(record);
        } else if ("hueOff".equals(localName)) {
            record = new CT_Angle(ColorTransformEnum.HueOffset);
            colorTransformList.add(record);
        } else if ("hueMod".equals(localName)) {
            record = new CT_PositivePercentage(
                    ColorTransformEnum.HueModulation);
            colorTransformList.add(record);
        } else if ("sat".equals(localName)) {
            // Every branch from sat through blueMod builds a CT_Percentage, so these children
            // differ only by their enum tag.
            record = new CT_Percentage(ColorTransformEnum.Saturation);
            colorTransformList.add(record);
        } else if ("satOff".equals(localName)) {
            record = new CT_Percentage(ColorTransformEnum.SaturationOffset);
            colorTransformList.add(record);
        } else if ("satMod".equals(localName)) {
            record = new CT_Percentage(
                    ColorTransformEnum.SaturationModulation);
            colorTransformList.add(record);
        } else if ("lum".equals(localName)) {
            record = new CT_Percentage(ColorTransformEnum.Luminance);
            colorTransformList.add(record);
        } else if ("lumOff".equals(localName)) {
            record = new CT_Percentage(ColorTransformEnum.LuminanceOffset);
            colorTransformList.add(record);
        } else if ("lumMod".equals(localName)) {
            record = new CT_Percentage(
                    ColorTransformEnum.LuminanceModulation);
            colorTransformList.add(record);
        } else if ("red".equals(localName)) {
            record = new CT_Percentage(ColorTransformEnum.Red);
            colorTransformList.add(record);
        } else if ("redOff".equals(localName)) {
            record = new CT_Percentage(ColorTransformEnum.RedOffset);
            colorTransformList.add(record);
        } else if ("redMod".equals(localName)) {
            record = new CT_Percentage(ColorTransformEnum.RedModulation);
            colorTransformList.add(record);
        } else if ("green".equals(localName)) {
            record = new CT_Percentage(ColorTransformEnum.Green);
            colorTransformList.add(record);
        } else if ("greenOff".equals(localName)) {
            record = new CT_Percentage(ColorTransformEnum.GreenOffset);
            colorTransformList.add(record);
        } else if ("greenMod".equals(localName)) {
            record = new CT_Percentage(ColorTransformEnum.GreenModulation);
            colorTransformList.add(record);
        } else if ("blue".equals(localName)) {
            record = new CT_Percentage(ColorTransformEnum.Blue);
            colorTransformList.add(record);
        } else if ("blueOff".equals(localName)) {
            record = new CT_Percentage(ColorTransformEnum.BlueOffset);
            colorTransformList.add(record);
        } else if ("blueMod".equals(localName)) {
            record = new CT_Percentage(ColorTransformEnum.BlueModulation);
            colorTransformList.add(record);
        } else if ("gamma".equals(localName)) {
            record = new CT_GammaTransform(
                    ColorTransformEnum.Gamma);
            colorTransformList.add(record);
        } else if ("invGamma".equals(localName)) {
            record = new CT_InverseGammaTransform(
                    ColorTransformEnum.InverseGamma);
            colorTransformList.add(record);
        } else {
            // Unknown names are rejected, not skipped; the message includes the rejected local
            // name.
            throw new RuntimeException(
                    "Element 'CT_SchemeColor' sholdn't have child element '"
                            + localName + "'!");
        }
        return record;
    }

}
