/*
 * Holds one SpreadsheetML data-validation element as public attribute fields plus an ordered list
 * of child elements, and writes it out through an XmlSerializer. Callers set the fields, add
 * children with appendMember, then call serialize. serialize emits the start tag, the attributes
 * in a fixed order, each child in insertion order through its own serialize and getTagName, and
 * the end tag. Instances are not synchronized.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_DataValidation extends OfficeElement {
	private static final long serialVersionUID = -1;
	public CT_DataValidation() {
		// The LinkedList keeps children in the order appendMember added them, which is the order
		// serialize writes them.
		this.members = new LinkedList<OfficeElement>();
	}
	public Iterator<OfficeElement> getMembers() {return this.members.iterator();}
	/**
	 * Adds without consulting isValidateMember, so any element or null is accepted; a null child
	 * makes serialize fail when the loop reaches it.
	 */
	public void appendMember(OfficeElement member) {this.members.add(member);}
	public boolean isValidateMember(OfficeElement member) {
		// True only for ST_FormulaType instances; Class.isInstance returns false for null, so a
		// null member is rejected rather than throwing.
		return ST_FormulaType.class.isInstance(member)||ST_FormulaType.class.isInstance(member);
	}
	@Override
	public void serialize(OfficeElement e,XmlSerializer s,String tag) {
		// Any failure is printed to standard error and rethrown to the caller.
		try {
			CT_DataValidation i;
			i = (CT_DataValidation)e;
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
			// Attributes with a default are written unconditionally, so setting one of them to
			// null makes toString throw and ends serialization through the catch block.
			s.attribute("", "type",i.type.toString());
			s.attribute("", "errorStyle",i.errorStyle.toString());
			s.attribute("", "imeMode",i.imeMode.toString());
			s.attribute("", "operator",i.operator.toString());
			s.attribute("", "allowBlank",i.allowBlank.toString());
			s.attribute("", "showDropDown",i.showDropDown.toString());
			s.attribute("", "showInputMessage",i.showInputMessage.toString());
			s.attribute("", "showErrorMessage",i.showErrorMessage.toString());
			if (i.errorTitle != null) s.attribute("", "errorTitle",i.errorTitle.toString());
			if (i.error != null) s.attribute("", "error",i.error.toString());
			if (i.promptTitle != null) s.attribute("", "promptTitle",i.promptTitle.toString());
			if (i.prompt != null) s.attribute("", "prompt",i.prompt.toString());
			// sqref has no default, so it must be assigned before serialize or the call fails
			// here.
			s.attribute("", "sqref",i.sqref.toString());
			Iterator<OfficeElement> iter0 = i.getMembers();
			while(iter0.hasNext()){
				OfficeElement temp0 = iter0.next();
				temp0.serialize(temp0,s,temp0.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
		} catch (Exception ex) {
			System.err.println("CT_DataValidation");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
	@Nullable
	public String type=ITypeFormatter.StringFormatter.valueOf("none");
	@Nullable
	public String errorStyle=ITypeFormatter.StringFormatter.valueOf("stop");
	@Nullable
	public String imeMode=ITypeFormatter.StringFormatter.valueOf("noControl");
	@Nullable
	public String operator=ITypeFormatter.StringFormatter.valueOf("between");
	@Nullable
	public Boolean allowBlank=ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean showDropDown=ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean showInputMessage=ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean showErrorMessage=ITypeFormatter.BooleanFormatter.valueOf("false");
	/**
	 * No default, so errorTitle, error, promptTitle and prompt start as null and are left out
	 * of the output while unset.
	 */
	@Nullable
	public String errorTitle;
	@Nullable
	public String error;
	@Nullable
	public String promptTitle;
	@Nullable
	public String prompt;
	@Nonnull
	public String sqref;
	@Nonnull
	private List<OfficeElement> members;
}
