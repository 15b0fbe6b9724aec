/*
 * Holds four boolean file recovery flags and writes them as attributes of one SpreadsheetML
 * element. Each flag is initialised from ITypeFormatter.BooleanFormatter.valueOf with the text
 * "true" or "false". serialize writes all four every time, then any appended children.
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

/**
 * fileRecoveryPr (File Recovery Properties)
 * 
 * 
 */
@NotThreadSafe
public class CT_FileRecoveryPr extends OfficeElement {
	private static final long serialVersionUID = -1L;

	
	/**
	 * Though marked nullable, autoRecover must not be null when serialize runs, because its
	 * toString is called without a check. The same holds for the other three flags.
	 */
	@Nullable
	public Boolean autoRecover=ITypeFormatter.BooleanFormatter.valueOf("true");

	
	@Nullable
	public Boolean crashSave=ITypeFormatter.BooleanFormatter.valueOf("false");

	
	@Nullable
	public Boolean dataExtractLoad=ITypeFormatter.BooleanFormatter.valueOf("false");

	
	@Nullable
	public Boolean repairLoad=ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	
	
	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(final OfficeElement member) {
		this.members.add(member);
	}

	/**
	 * Returns false for every member.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return false;
	}

	// serialization
	@Override
	public void serialize(OfficeElement obj, XmlSerializer s, String tagName) {

		try {
			com.lanrobex.office.opc.sml.CT_FileRecoveryPr elem = (com.lanrobex.office.opc.sml.CT_FileRecoveryPr) obj;
			String xmlns = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
			s.startTag(xmlns, tagName);
			
			// Attributes are written in a fixed order. Boolean.toString yields "true" or "false",
			// so a flag holding Boolean.TRUE is written as autoRecover="true".
			s.attribute("", "autoRecover", elem.autoRecover.toString());
			
			s.attribute("", "crashSave", elem.crashSave.toString());
			
			s.attribute("", "dataExtractLoad", elem.dataExtractLoad.toString());
			
			s.attribute("", "repairLoad", elem.repairLoad.toString());
			
			Iterator<OfficeElement> it = elem.getMembers();
			while (it.hasNext()) {
				OfficeElement object = it.next();
				object.serialize(object, s, object.getTagName());
			}
			s.endTag(xmlns, tagName);
		} catch (Exception e) {
			System.err.println("CT_FileRecoveryPr");
			System.err.println(e);
		}
	}

}
