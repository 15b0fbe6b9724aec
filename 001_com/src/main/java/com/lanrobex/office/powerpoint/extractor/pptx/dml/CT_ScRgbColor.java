/*
 * Holds a color element given as three integer components plus an ordered list of color transform
 * children. setAttributes reads the required r, g and b attributes into r2, g and b.
 * getHandlerWithSetMember is then called once per child element name. For each one it creates a
 * typed transform record tagged with a ColorTransformEnum value, appends it to colorTransformList
 * and returns it for the caller to fill. Any child name outside the known set throws a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.properties.ext.ColorTransformEnum;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ScRgbColor extends ElementRecord {
    /**
     * Holds the value of the r attribute; g and b below match their attribute names directly.
     */
    public int r2;
    public int g;
    public int b;
    /**
     * Transform records in document order, one entry per matching child, so two alpha children
     * give two entries rather than one overwriting the other. Empty when the element has no
     * children.
     */
    public List<ElementRecord> colorTransformList = new ArrayList<ElementRecord>();

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        // All three attributes are required: SAX getValue returns null for a missing one, and
        // Integer.parseInt(null) throws NumberFormatException, which is not wrapped in a
        // SAXException. Values are plain decimal integers, e.g. r="50000" gives 50000, while "5.0"
        // would also throw.
        r2 = Integer.parseInt(attributes.getValue("r"));
        g = Integer.parseInt(attributes.getValue("g"));
        b = Integer.parseInt(attributes.getValue("b"));
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        // Stays null only on the throwing path, so every normal return is a non-null record that
        // is already in colorTransformList.
        ElementRecord record = null;
        // Each branch pairs a record class with an enum tag: the class decides how the child's
        // value is read and the tag tells later code which transform it is. For example, tint and
        // shade share CT_PositiveFixedPercentage and differ only by Tint versus Shade.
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
            // The three alpha children use three different record types: alpha is
            // CT_PositiveFixedPercentage, alphaOff is CT_FixedPercentage and alphaMod is
            // CT_PositivePercentage.
            record = new CT_FixedPercentage(
                    ColorTransformEnum.AlphaOffset);
            colorTransformList.add(record);
        } else if ("alphaMod".equals(localName)) {
            record = new CT_PositivePercentage(
                    ColorTransformEnum.AlphaModulation);
            colorTransformList.add(record);
        } else if ("hue".equals(localName)) {
            // hue and hueOff are angle records, CT_PositiveFixedAngle and CT_Angle, while hueMod
            // in the next branch is a CT_PositivePercentage.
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
            // Unknown child names are rejected rather than skipped, so supporting a new child
            // means adding a branch here; the message includes the rejected local name.
            throw new RuntimeException(
                    "Element 'CT_ScRgbColor' sholdn't have child element '"
                            + localName + "'!");
        }
        return record;
    }

}
