/*
 * Gathers the properties of a document part into seven lists, one per child kind, each created
 * empty in the constructor so callers never see null. getHandlerWithSetMember routes each child
 * name to its list, appends a new record and hands it back for the parser to fill.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_DocPartPr extends ElementRecord {
	/**
	 * Every property is a list even where one value is typical, so a repeated child such as two
	 * name elements yields a list of size two rather than an overwrite.
	 */
	public List<CT_DocPartName> name;
	/**
	 * style and description share the CT_String type; only the list they land in tells them apart.
	 */
	public List<CT_String> style;
	public List<CT_DocPartCategory> category;
	public List<CT_DocPartTypes> types;
	public List<CT_DocPartBehaviors> behaviors;
	public List<CT_String> description;
	public List<CT_Guid> guid;
	
	public CT_DocPartPr() {
		name = new ArrayList<CT_DocPartName>();
		style = new ArrayList<CT_String>();
		category = new ArrayList<CT_DocPartCategory>();
		types = new ArrayList<CT_DocPartTypes>();
		behaviors = new ArrayList<CT_DocPartBehaviors>();
		description = new ArrayList<CT_String>();
		guid = new ArrayList<CT_Guid>();
	}

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String childElementName) {
		ElementRecord res = null;
		if ("name".equals(childElementName)) {
			CT_DocPartName tmp = new CT_DocPartName();
			name.add(tmp);
			res = tmp;
		} else if ("style".equals(childElementName)) {
			CT_String tmp = new CT_String();
			style.add(tmp);
			res = tmp;
		} else if ("category".equals(childElementName)) {
			CT_DocPartCategory tmp = new CT_DocPartCategory();
			category.add(tmp);
			res = tmp;
		} else if ("types".equals(childElementName)) {
			CT_DocPartTypes tmp = new CT_DocPartTypes();
			types.add(tmp);
			res = tmp;
		} else if ("behaviors".equals(childElementName)) {
			CT_DocPartBehaviors tmp = new CT_DocPartBehaviors();
			behaviors.add(tmp);
			res = tmp;
		} else if ("description".equals(childElementName)) {
			CT_String tmp = new CT_String();
			description.add(tmp);
			res = tmp;
		} else if ("guid".equals(childElementName)) {
			CT_Guid tmp = new CT_Guid();
			guid.add(tmp);
			res = tmp;
		} else {
			throw new RuntimeException("Element 'CT_DocPartPr' sholdn't have child element '" + childElementName +"'!");
		}
		return res;
	}
}
