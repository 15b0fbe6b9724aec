/*
 * Reads the attributes of an OLE chart build element. spid and grpId are required; uiExpand, bld
 * and animBg fall back to false, "allAtOnce" and true when they are missing. The element takes no
 * children, so getHandlerWithSetMember always throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 用于指定 OLE 概念框架定时信息。该数据模型包含：
 */
public class CT_TLOleBuildChart extends ElementRecord {
    /**
     * 形状 ID。
     */
    public String spid;

    /**
     * 图形ID。
     */
    public long grpId;

    /**
     * UI 节点展开。用于指定 UI 节点展开更改的值。如果图表是以对象的形式嵌入
     * 到 PowerPoint 中，此值是 true。如果图表的版本链接到 PowerPoint 第一个动
     * 画为 false。默认值： false
     */
    public boolean uiExpand = false;

    /**
     * 图表构建。指定图表构建指示对象。
     * ST_TLChartBuildType (图表构建类型)
     * 默认值： allAtOnce
     */
    public String bld = "allAtOnce";

    /**
     * 说明：用于指定动画背景
     * 值包含：
     * 0或false, 否
     * 1或true，是。默认值1
     */
    public boolean animBg = true;

    public CT_TLOleBuildChart() {
    }

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        String temp = attributes.getValue("spid");
        // A missing spid makes new String(null) throw NullPointerException before any later
        // attribute is read.
        this.spid = new String(temp);

        temp = attributes.getValue("grpId");
        // grpId is parsed as a long. An absent value or non-numeric text such as "a1" throws
        // NumberFormatException, and the remaining fields then keep their defaults.
        this.grpId = Long.parseLong(temp);

        temp = attributes.getValue("uiExpand");
        if (temp != null) {
            this.uiExpand = Boolean.parseBoolean(temp) || "1".equals(temp);
        }

        temp = attributes.getValue("bld");
        if (temp != null) {
            // bld is kept as the given text, with no check against a list of build types.
            this.bld = new String(temp);
        }

        temp = attributes.getValue("animBg");
        if (temp != null) {
            // animBg starts as true, so only a value that is present and is neither "true" nor
            // "1", for example "0", turns it off.
            this.animBg = Boolean.parseBoolean(temp) || "1".equals(temp);
        }
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        throw new RuntimeException("Element 'CT_TLOleBuildChart' sholdn't have child element '" + localName + "'!");
    }
}
