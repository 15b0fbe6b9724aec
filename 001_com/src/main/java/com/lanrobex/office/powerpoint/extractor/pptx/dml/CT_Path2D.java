/*
 * Holds one path from a path list: its size, fill mode, and stroke and extrusion flags from
 * attributes, plus its drawing commands. setAttributes overwrites a field only when its attribute
 * is present, so an absent attribute keeps the default set at the field. getHandlerWithSetMember
 * builds one command record per child element and appends it to commandsList. As a result, close,
 * moveTo, lnTo, arcTo, quadBezTo and cubicBezTo children stay interleaved in document order.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Path2D extends ElementRecord {
	// attributes
	//     宽度。
	public long w = 0L;

	//     高度。
	public long h = 0L;

	//     路径的填充模式。
	public String fill = "norm";

	// 当前路径上是否存在笔划。如果该值为false，则不存在笔划。
	public boolean stroke = true; // default value="true"

	// 该路径是否可以被挤压。
	public boolean extrusionOk = true; // default value="true"

	// children
	//     路径命令（close、moveTo、lnTo、arcTo、quadBezTo、cubicBezTo），按出现顺序
	public List<ElementRecord> commandsList = new ArrayList<ElementRecord>();

	@Override
	public void setAttributes(Attributes attributes) throws SAXException{
		String tmp;
		tmp = attributes.getValue("w");
		if(tmp != null){
			// A present but non-integer value, such as "10.5", makes Long.parseLong throw
			// NumberFormatException.
			this.w = Long.parseLong(tmp);
		}
		tmp = attributes.getValue("h");
		if(tmp != null){
			this.h = Long.parseLong(tmp);
		}
		tmp = attributes.getValue("fill");
		if(tmp != null){
			this.fill = new String(tmp);
		}
		tmp = attributes.getValue("stroke");
		if(tmp != null){
			// "true" in any letter case or "1" gives true, and any other text, such as "0" or
			// "false", gives false.
			this.stroke = Boolean.parseBoolean(tmp) || "1".equals(tmp) ? true : false;
		}
		tmp = attributes.getValue("extrusionOk");
		if(tmp != null){
			this.extrusionOk = Boolean.parseBoolean(tmp) || "1".equals(tmp) ? true : false;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String elementName){
		ElementRecord result = null;
		if("close".equals(elementName)){
			result = new CT_Path2DClose();
			commandsList.add(result);
		}
		else if ("moveTo".equals(elementName)){
			result = new CT_Path2DMoveTo();
			commandsList.add(result);
		}
		else if ("lnTo".equals(elementName)){
			result = new CT_Path2DLineTo();
			commandsList.add(result);
		}
		else if ("arcTo".equals(elementName)){
			result = new CT_Path2DArcTo();
			commandsList.add(result);
		}
		else if ("quadBezTo".equals(elementName)){
			result = new CT_Path2DQuadBezierTo();
			commandsList.add(result);
		}
		else if ("cubicBezTo".equals(elementName)){
			result = new CT_Path2DCubicBezierTo();
			commandsList.add(result);
		}
		else{
			// An unknown child name stops parsing with an unchecked exception instead of being
			// skipped.
			throw new RuntimeException("Element 'CT_Path2D' sholdn't have child element '" + elementName + "'!");
		}
		return result;
	}
}
