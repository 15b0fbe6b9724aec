/*
 * Records the properties block of a content control, child by child, and ignores attributes.
 * getHandlerWithSetMember maps each child's local name to a new record, appends it to that name's
 * list and returns it for the caller to fill. Every child kind, even ones such as id or tag, goes
 * into a list, so a property that appears twice is kept twice instead of replaced. The control's
 * kind is shown by which type list is non-empty: a sdtPr holding date gives date one entry and
 * leaves comboBox, text and the rest empty.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SdtPr extends ElementRecord {

	/**
	 * No attributes are read; everything comes from child elements.
	 */
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		// Matching is exact and case-sensitive on the local name. The namespace is not checked,
		// and the first matching branch wins.
		if ("rPr".equals(localName)) {
			CT_RPr tmp = new CT_RPr();
			rPr.add(tmp);
			return tmp;
		} else if ("alias".equals(localName)) {
			CT_String tmp = new CT_String();
			alias.add(tmp);
			return tmp;
		} else if ("lock".equals(localName)) {
			CT_Lock tmp = new CT_Lock();
			lock.add(tmp);
			return tmp;
		} else if ("placeholder".equals(localName)) {
			CT_Placeholder tmp = new CT_Placeholder();
			placeholder.add(tmp);
			return tmp;
		} else if ("showingPlcHdr".equals(localName)) {
			CT_OnOff tmp = new CT_OnOff();
			showingPlcHdr.add(tmp);
			return tmp;
		} else if ("dataBinding".equals(localName)) {
			CT_DataBinding tmp = new CT_DataBinding();
			dataBinding.add(tmp);
			return tmp;
		} else if ("temporary".equals(localName)) {
			CT_OnOff tmp = new CT_OnOff();
			temporary.add(tmp);
			return tmp;
		} else if ("id".equals(localName)) {
			CT_DecimalNumber tmp = new CT_DecimalNumber();
			id.add(tmp);
			return tmp;
		} else if ("tag".equals(localName)) {
			CT_String tmp = new CT_String();
			tag.add(tmp);
			return tmp;
		} else if ("equation".equals(localName)) {
			// equation, picture, richText, citation, group and bibliography all use CT_Empty. For
			// these, only the number of occurrences, seen through the list size, carries meaning.
			CT_Empty tmp = new CT_Empty();
			equation.add(tmp);
			return tmp;
		} else if ("comboBox".equals(localName)) {
			CT_SdtComboBox tmp = new CT_SdtComboBox();
			comboBox.add(tmp);
			return tmp;
		} else if ("date".equals(localName)) {
			CT_SdtDate tmp = new CT_SdtDate();
			date.add(tmp);
			return tmp;
		} else if ("docPartObj".equals(localName)) {
			// docPartObj and docPartList share CT_SdtDocPart and are told apart only by which list
			// holds the record.
			CT_SdtDocPart tmp = new CT_SdtDocPart();
			docPartObj.add(tmp);
			return tmp;
		} else if ("docPartList".equals(localName)) {
			CT_SdtDocPart tmp = new CT_SdtDocPart();
			docPartList.add(tmp);
			return tmp;
		} else if ("dropDownList".equals(localName)) {
			CT_SdtDropDownList tmp = new CT_SdtDropDownList();
			dropDownList.add(tmp);
			return tmp;
		} else if ("picture".equals(localName)) {
			CT_Empty tmp = new CT_Empty();
			picture.add(tmp);
			return tmp;
		} else if ("richText".equals(localName)) {
			CT_Empty tmp = new CT_Empty();
			richText.add(tmp);
			return tmp;
		} else if ("text".equals(localName)) {
			CT_SdtText tmp = new CT_SdtText();
			text.add(tmp);
			return tmp;
		} else if ("citation".equals(localName)) {
			CT_Empty tmp = new CT_Empty();
			citation.add(tmp);
			return tmp;
		} else if ("group".equals(localName)) {
			CT_Empty tmp = new CT_Empty();
			group.add(tmp);
			return tmp;
		} else if ("bibliography".equals(localName)) {
			CT_Empty tmp = new CT_Empty();
			bibliography.add(tmp);
			return tmp;
		} else {
			// An unknown child name throws an unchecked RuntimeException, so this chain of
			// branches must grow with any new property element.
			throw new RuntimeException("Element 'CT_SdtPr' sholdn't have child element '" + localName + "'!");
		}
	}

	/**
	 * All lists start empty and are never null, so code reading them should test for emptiness
	 * rather than for null.
	 */
	public List<CT_RPr> rPr = new ArrayList<CT_RPr>();
	public List<CT_String> alias = new ArrayList<CT_String>();
	public List<CT_Lock> lock = new ArrayList<CT_Lock>();
	public List<CT_Placeholder> placeholder = new ArrayList<CT_Placeholder>();
	public List<CT_OnOff> showingPlcHdr = new ArrayList<CT_OnOff>();
	public List<CT_DataBinding> dataBinding = new ArrayList<CT_DataBinding>();
	public List<CT_OnOff> temporary = new ArrayList<CT_OnOff>();
	public List<CT_DecimalNumber> id = new ArrayList<CT_DecimalNumber>();
	public List<CT_String> tag = new ArrayList<CT_String>();
	public List<CT_Empty> equation = new ArrayList<CT_Empty>();
	public List<CT_SdtComboBox> comboBox = new ArrayList<CT_SdtComboBox>();
	public List<CT_SdtDate> date = new ArrayList<CT_SdtDate>();
	public List<CT_SdtDocPart> docPartObj = new ArrayList<CT_SdtDocPart>();
	public List<CT_SdtDocPart> docPartList = new ArrayList<CT_SdtDocPart>();
	public List<CT_SdtDropDownList> dropDownList = new ArrayList<CT_SdtDropDownList>();
	public List<CT_Empty> picture = new ArrayList<CT_Empty>();
	public List<CT_Empty> richText = new ArrayList<CT_Empty>();
	public List<CT_SdtText> text = new ArrayList<CT_SdtText>();
	public List<CT_Empty> citation = new ArrayList<CT_Empty>();
	public List<CT_Empty> group = new ArrayList<CT_Empty>();
	public List<CT_Empty> bibliography = new ArrayList<CT_Empty>();
}
