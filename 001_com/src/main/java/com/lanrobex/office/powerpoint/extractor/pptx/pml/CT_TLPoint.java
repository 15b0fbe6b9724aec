package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 说明行为属性数据的开始时间和结束时间相对于当前的动画效果进行实行、
 * 激发或播放。点是由一对坐标。x 值和 y 值。效果是通过指定的 x 和 y 值到拐点。x 值和 y 值是以百分比的形式表示。0%，表示相对于该值的演示文稿的左边缘。100%指示
 * 演示文稿的右边缘。相同应用于 y 值。小于 0%绝对和超过 100%都是允许符。
 */
public class CT_TLPoint extends ElementRecord {
    /**
     * 坐标x点
     */
    public int x;

    /**
     * 坐标y点
     */
    public int y;

    public CT_TLPoint() {
    }

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        // Both x and y are required integers and may be negative or above 100. A missing or
        // non-numeric value throws NumberFormatException.
        this.x = Integer.parseInt(attributes.getValue("x"));
        this.y = Integer.parseInt(attributes.getValue("y"));
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        // This element has no children, so any child element is a parse error.
        throw new RuntimeException("Element 'CT_TLPoint' sholdn't have child element '" + localName + "'!");
    }
}
