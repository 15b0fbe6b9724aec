/*
 * Reads the target type and level of an OLE chart element. type is required text, lvl is an
 * optional long that defaults to 0, and no child elements are accepted.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * OLE 对象定时元素类型。
 */
public class CT_TLOleChartTargetElement extends ElementRecord {
    /**
     * OLE 对象序列的元素类型。
     * 必须的。值包含：
     * series	系列
     * category	栏目 （图表中单元类别名称，一般是单元，列名）
     * point	尖点，点，积分
     */
    public String type;

    /**
     * 级别
     */
    public long lvl = 0l;

    public CT_TLOleChartTargetElement() {
    }

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        String temp = attributes.getValue("type");
        // A missing type attribute throws NullPointerException from new String(null).
        this.type = new String(temp);

        temp = attributes.getValue("lvl");
        if (temp != null) {
            // An lvl of "2" becomes 2L; non-numeric text throws NumberFormatException.
            this.lvl = Long.parseLong(temp);
        }
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        throw new RuntimeException("Element 'CT_TLOleChartTargetElement' sholdn't have child element '" + localName + "'!");
    }
}
