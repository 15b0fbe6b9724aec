/*
 * Parses a system color element. The required val attribute is stored as text, the optional
 * lastClr attribute is kept as bytes, and each child element adds one color transform.
 * getHandlerWithSetMember maps the child's name to a ColorTransformEnum tag and a record class,
 * appends the new record to colorTransformList and returns it. The list therefore keeps the
 * transforms in the order their elements appear, and repeats are kept.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.properties.ext.ColorTransformEnum;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SystemColor extends ElementRecord {
    /**
     * @required
     */
    public String val;

    /**
     * Holds the bytes of the lastClr attribute text as produced by String.getBytes in the platform
     * default charset. The text is not parsed as a number: each character is encoded, so a
     * six-character ASCII value becomes six bytes under common default charsets.
     */
    public byte[] lastClr;

    /**
     * Collects every transform child in document order. Repeated names add further entries instead
     * of replacing earlier ones. The list is created with the object, so it is empty, not null,
     * when no transforms appear.
     */
    public List<ElementRecord> colorTransformList = new ArrayList<ElementRecord>();

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        // val is required: new String(null) throws a NullPointerException when the attribute is
        // missing. The local val shadows the field, which is why the field is set through
        // this.val.
        String val = attributes.getValue("val");
        this.val = new String(val);
        val = attributes.getValue("lastClr");
        // lastClr stays null when the attribute is absent.
        if(val != null)
        {
            String s = new String(val);
            lastClr = s.getBytes();
        }
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String elementName) {
        // Each branch follows the same three steps: build the record with its ColorTransformEnum
        // tag, append it to colorTransformList, and return it as the handler for that child
        // element. Because the append happens before the return, the list holds the record even
        // before its own attributes are read.
        if("tint".equals(elementName))
        {
            CT_PositiveFixedPercentage tint = new CT_PositiveFixedPercentage(ColorTransformEnum.Tint);
            colorTransformList.add(tint);
            return tint;
        }
        else if("shade".equals(elementName))
        {
            CT_PositiveFixedPercentage shade = new CT_PositiveFixedPercentage(ColorTransformEnum.Shade);
            colorTransformList.add(shade);
            return shade;
        }
        else if("comp".equals(elementName))
        {
            // comp, inv and gray each get a dedicated record class rather than one of the
            // percentage or angle classes.
            CT_ComplementTransform comp = new CT_ComplementTransform(ColorTransformEnum.Complement);
            colorTransformList.add(comp);
            return comp;
        }
        else if("inv".equals(elementName))
        {
            CT_InverseTransform inv = new CT_InverseTransform(ColorTransformEnum.Inverse);
            colorTransformList.add(inv);
            return inv;
        }
        else if("gray".equals(elementName))
        {
            CT_GrayscaleTransform c = new CT_GrayscaleTransform(ColorTransformEnum.Gray);
            colorTransformList.add(c);
            return c;
        }
        else if("alpha".equals(elementName))
        {
            CT_PositiveFixedPercentage c = new CT_PositiveFixedPercentage(ColorTransformEnum.Alpha);
            colorTransformList.add(c);
            return c;
        }
        else if("alphaOff".equals(elementName))
        {
            // alphaOff uses CT_FixedPercentage and alphaMod uses CT_PositivePercentage. alpha,
            // tint and shade share CT_PositiveFixedPercentage, so the choice of class differs even
            // within one family of names.
            CT_FixedPercentage c = new CT_FixedPercentage(ColorTransformEnum.AlphaOffset);
            colorTransformList.add(c);
            return c;
        }
        else if("alphaMod".equals(elementName))
        {
            CT_PositivePercentage c = new CT_PositivePercentage(ColorTransformEnum.AlphaModulation);
            colorTransformList.add(c);
            return c;
        }
        else if("hue".equals(elementName))
        {
            // hue takes a CT_PositiveFixedAngle and hueOff a CT_Angle. These are the only
            // angle-typed transforms here. hueMod below uses CT_PositivePercentage instead.
            CT_PositiveFixedAngle c = new CT_PositiveFixedAngle(ColorTransformEnum.Hue);
            colorTransformList.add(c);
            return c;
        }
        else if("hueOff".equals(elementName))
        {
            CT_Angle c = new CT_Angle(ColorTransformEnum.HueOffset);
            colorTransformList.add(c);
            return c;
        }
        else if("hueMod".equals(elementName))
        {
            CT_PositivePercentage c = new CT_PositivePercentage(ColorTransformEnum.HueModulation);
            colorTransformList.add(c);
            return c;
        }
        else if("sat".equals(elementName))
        {
            // From sat through blueMod, every name, including the Off and Mod variants, uses the
            // same CT_Percentage class and differs only in its enum tag.
            CT_Percentage c = new CT_Percentage(ColorTransformEnum.Saturation);
            colorTransformList.add(c);
            return c;
        }
        else if("satOff".equals(elementName))
        {
            CT_Percentage c = new CT_Percentage(ColorTransformEnum.SaturationOffset);
            colorTransformList.add(c);
            return c;
        }
        else if("satMod".equals(elementName))
        {
            CT_Percentage c = new CT_Percentage(ColorTransformEnum.SaturationModulation);
            colorTransformList.add(c);
            return c;
        }
        else if("lum".equals(elementName))
        {
            CT_Percentage c = new CT_Percentage(ColorTransformEnum.Luminance);
            colorTransformList.add(c);
            return c;
        }
        else if("lumOff".equals(elementName))
        {
            CT_Percentage c = new CT_Percentage(ColorTransformEnum.LuminanceOffset);
            colorTransformList.add(c);
            return c;
        }
        else if("lumMod".equals(elementName))
        {
            CT_Percentage c = new CT_Percentage(ColorTransformEnum.LuminanceModulation);
            colorTransformList.add(c);
            return c;
        }
        else if("red".equals(elementName))
        {
            CT_Percentage c = new CT_Percentage(ColorTransformEnum.Red);
            colorTransformList.add(c);
            return c;
        }
        else if("redOff".equals(elementName))
        {
            CT_Percentage c = new CT_Percentage(ColorTransformEnum.RedOffset);
            colorTransformList.add(c);
            return c;
        }
        else if("redMod".equals(elementName))
        {
            CT_Percentage c = new CT_Percentage(ColorTransformEnum.RedModulation);
            colorTransformList.add(c);
            return c;
        }
        else if("green".equals(elementName))
        {
            CT_Percentage c = new CT_Percentage(ColorTransformEnum.Green);
            colorTransformList.add(c);
            return c;
        }
        else if("greenOff".equals(elementName))
        {
            CT_Percentage c = new CT_Percentage(ColorTransformEnum.GreenOffset);
            colorTransformList.add(c);
            return c;
        }
        else if("greenMod".equals(elementName))
        {
            CT_Percentage c = new CT_Percentage(ColorTransformEnum.GreenModulation);
            colorTransformList.add(c);
            return c;
        }
        else if("blue".equals(elementName))
        {
            CT_Percentage c = new CT_Percentage(ColorTransformEnum.Blue);
            colorTransformList.add(c);
            return c;
        }
        else if("blueOff".equals(elementName))
        {
            CT_Percentage c = new CT_Percentage(ColorTransformEnum.BlueOffset);
            colorTransformList.add(c);
            return c;
        }
        else if("blueMod".equals(elementName))
        {
            CT_Percentage c = new CT_Percentage(ColorTransformEnum.BlueModulation);
            colorTransformList.add(c);
            return c;
        }
        else if("gamma".equals(elementName))
        {
            // gamma and invGamma get dedicated record classes, like comp, inv and gray above.
            CT_GammaTransform c = new CT_GammaTransform(ColorTransformEnum.Gamma);
            colorTransformList.add(c);
            return c;
        }
        else if("invGamma".equals(elementName))
        {
            CT_InverseGammaTransform c = new CT_InverseGammaTransform(ColorTransformEnum.InverseGamma);
            colorTransformList.add(c);
            return c;
        }
        else
        {
            // Any name not matched above throws a RuntimeException that includes the rejected
            // child name. colorTransformList is left unchanged.
            throw new RuntimeException("Element 'CT_ScRgbColor' sholdn't have child element '" + elementName + "'!");
        }
    }

}
