/*
 * Reads a picture's locking flags from its attributes and keeps an optional extLst child. Each of
 * the eleven flags starts false and is set only when its attribute is present. The same rule
 * applies to every flag: "true" in any letter case or "1" gives true, and any other text gives
 * false. So an absent attribute and an explicit "0" both leave a flag false.
 * getHandlerWithSetMember accepts only extLst and throws for any other child name.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PictureLocking extends ElementRecord {
	// attributes
	//     如果设置为1或true，组合被禁用。
	public boolean noGrp = false;

	//     如果设置为1或true，选择被禁用。
	public boolean noSelect = false;

	//     如果设置为1或true，旋转被禁用。
	public boolean noRot = false;

	//     如果设置为1或true，改变纵横比被禁用。
	public boolean noChangeAspect = false;

	//     如果设置为1或true，移动被禁用。
	public boolean noMove = false;

	//     如果设置为1或true，调整大小被禁用。
	public boolean noResize = false;

	//     如果设置为1或true，编辑点被禁用。
	public boolean noEditPoints = false;

	//     如果设置为1或true，调整手柄被禁用。
	public boolean noAdjustHandles = false;

	//     如果设置为1或true，改变箭头被禁用。
	public boolean noChangeArrowheads = false;

	//     如果设置为1或true，改变形状类型被禁用。
	public boolean noChangeShapeType = false;

	//     如果设置为1或true，裁剪被禁用。
	public boolean noCrop = false;

	// children
	// extLst CT_OfficeArtExtensionList
	public CT_OfficeArtExtensionList extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException{
		String tmp;
		// Each attribute is looked up on its own, so the order of these checks does not matter and
		// one flag never affects another.
		tmp = attributes.getValue("noGrp");
		if(tmp != null){
			// Examples: for noGrp="True", parseBoolean already gives true; for noGrp="1", only the
			// second test matches; noGrp="yes" gives false.
			this.noGrp = Boolean.parseBoolean(tmp) || "1".equals(tmp) ? true : false;
		}
		tmp = attributes.getValue("noSelect");
		if(tmp != null){
			this.noSelect = Boolean.parseBoolean(tmp) || "1".equals(tmp) ? true : false;
		}
		tmp = attributes.getValue("noRot");
		if(tmp != null){
			this.noRot = Boolean.parseBoolean(tmp) || "1".equals(tmp) ? true : false;
		}
		tmp = attributes.getValue("noChangeAspect");
		if(tmp != null){
			this.noChangeAspect = Boolean.parseBoolean(tmp) || "1".equals(tmp) ? true : false;
		}
		tmp = attributes.getValue("noMove");
		if(tmp != null){
			this.noMove = Boolean.parseBoolean(tmp) || "1".equals(tmp) ? true : false;
		}
		tmp = attributes.getValue("noResize");
		if(tmp != null){
			this.noResize = Boolean.parseBoolean(tmp) || "1".equals(tmp) ? true : false;
		}
		tmp = attributes.getValue("noEditPoints");
		if(tmp != null){
			this.noEditPoints = Boolean.parseBoolean(tmp) || "1".equals(tmp) ? true : false;
		}
		tmp = attributes.getValue("noAdjustHandles");
		if(tmp != null){
			this.noAdjustHandles = Boolean.parseBoolean(tmp) || "1".equals(tmp) ? true : false;
		}
		tmp = attributes.getValue("noChangeArrowheads");
		if(tmp != null){
			this.noChangeArrowheads = Boolean.parseBoolean(tmp) || "1".equals(tmp) ? true : false;
		}
		tmp = attributes.getValue("noChangeShapeType");
		if(tmp != null){
			this.noChangeShapeType = Boolean.parseBoolean(tmp) || "1".equals(tmp) ? true : false;
		}
		tmp = attributes.getValue("noCrop");
		if(tmp != null){
			this.noCrop = Boolean.parseBoolean(tmp) || "1".equals(tmp) ? true : false;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String elementName){
		ElementRecord result = null;
		if("extLst".equals(elementName)){
			// A repeated extLst replaces the earlier record, so only the last is kept.
			result = extLst = new CT_OfficeArtExtensionList();
		}
		else{
			throw new RuntimeException("Element 'CT_PictureLocking' sholdn't have child element '" + elementName + "'!");
		}
		return result;
	}
}
