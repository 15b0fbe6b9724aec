/*
 * Models one table column with required id and name, optional attributes, and an ordered child
 * list. serialize writes the attributes that are set, then each appended child under its own tag
 * name, inside one spreadsheetml main element. Any failure is printed and then rethrown wrapped in
 * RuntimeException.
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
public class CT_TableColumn extends OfficeElement {
	private static final long serialVersionUID = -1L;

	/**
	 * Required. It is written first, so a null id throws right after the start tag.
	 */
	@Nonnull
	public Long id;

	@Nullable
	public String uniqueName;

	@Nonnull
	public String name;

	@Nullable
	public String totalsRowFunction;

	@Nullable
	public String totalsRowLabel;

	@Nullable
	public Long queryTableFieldId;

	@Nullable
	public Long headerRowDxfId;

	@Nullable
	public Long dataDxfId;

	@Nullable
	public Long totalsRowDxfId;

	@Nullable
	public String headerRowCellStyle;

	@Nullable
	public String dataCellStyle;

	@Nullable
	public String totalsRowCellStyle;

	@Nonnull
	private List<OfficeElement> members;

	/**
	 * Only totalsRowFunction gets a default, parsed from the text "none", so it is written on
	 * every serialize unless reset to null; the other optional fields start null and are omitted.
	 */
	public CT_TableColumn() {
		members = new LinkedList<OfficeElement>();

		totalsRowFunction = ITypeFormatter.StringFormatter.valueOf("none");
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Adds without calling isValidateMember; children keep their append order in the output.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Accepts CT_TableFormula, CT_XmlColumnPr and CT_ExtensionList instances; a null argument
	 * gives false.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return CT_TableFormula.class.isInstance(member) //calculatedColumnFormula 		
				|| CT_TableFormula.class.isInstance(member)
				|| CT_XmlColumnPr.class.isInstance(member)
				|| CT_ExtensionList.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer out, String  name) {
		try {
			CT_TableColumn tmp = (CT_TableColumn)obj;
			out.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
			
			// Attributes are written through toString; id and name must be set,
			// and the optional attributes are skipped when null.
			out.attribute("", "id", tmp.id.toString()); 
			if (tmp.uniqueName != null) out.attribute("", "uniqueName", tmp.uniqueName.toString()); 
			// name comes after uniqueName, so the attribute order in the output is id, uniqueName,
			// name, then the remaining optional attributes.
			out.attribute("", "name", tmp.name.toString()); 
			if (tmp.totalsRowFunction != null) out.attribute("", "totalsRowFunction", tmp.totalsRowFunction.toString()); 
			if (tmp.totalsRowLabel != null) out.attribute("", "totalsRowLabel", tmp.totalsRowLabel.toString()); 
			if (tmp.queryTableFieldId != null) out.attribute("", "queryTableFieldId", tmp.queryTableFieldId.toString()); 
			if (tmp.headerRowDxfId != null) out.attribute("", "headerRowDxfId", tmp.headerRowDxfId.toString()); 
			if (tmp.dataDxfId != null) out.attribute("", "dataDxfId", tmp.dataDxfId.toString());
			if (tmp.totalsRowDxfId != null) out.attribute("", "totalsRowDxfId", tmp.totalsRowDxfId.toString()); 
			if (tmp.headerRowCellStyle != null) out.attribute("", "headerRowCellStyle", tmp.headerRowCellStyle.toString()); 
			if (tmp.dataCellStyle != null) out.attribute("", "dataCellStyle", tmp.dataCellStyle.toString()); 
			if (tmp.totalsRowCellStyle != null) out.attribute("", "totalsRowCellStyle", tmp.totalsRowCellStyle.toString()); 
						
			// An empty child list yields an element that carries only its attributes.
			Object member;
			Iterator<OfficeElement> it = tmp.getMembers();
			while(it.hasNext()){
				member = it.next();
				((OfficeElement)member).serialize((OfficeElement)member, out, ((OfficeElement)member).getTagName());
			}

			out.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
		}
		catch(Exception e) {
			// The class name is printed before the exception, so the error stream shows which
			// element failed when nested serializers also print.
			System.err.println("CT_TableColumn");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
