/*
 * Models a table definition with required id, displayName and ref, many optional attributes, and
 * an ordered list of child elements. The constructor presets seven optional fields from text
 * defaults. serialize writes the set attributes in a fixed order, then asks each child to
 * serialize itself under its own tag name, all inside one element in the spreadsheetml main
 * namespace. Failures are printed and rethrown wrapped in RuntimeException.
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
public class CT_Table extends OfficeElement {
	private static final long serialVersionUID = -1L;

	/**
	 * Required. It is written first, so a null id throws right after the start tag has gone out
	 * and before any attribute is written.
	 */
	@Nonnull
	public Long id;

	/**
	 * Optional with no default, so it is omitted unless set.
	 */
	@Nullable
	public String name;

	@Nonnull
	public String displayName;

	@Nullable
	public String comment;

	@Nonnull
	public String ref;

	@Nullable
	public String tableType;

	@Nullable
	public Long headerRowCount;

	@Nullable
	public Boolean insertRow;

	@Nullable
	public Boolean insertRowShift;

	@Nullable
	public Long totalsRowCount;

	@Nullable
	public Boolean totalsRowShown;

	@Nullable
	public Boolean published;

	@Nullable
	public Long headerRowDxfId;

	@Nullable
	public Long dataDxfId;

	@Nullable
	public Long totalsRowDxfId;

	@Nullable
	public Long headerRowBorderDxfId;

	@Nullable
	public Long tableBorderDxfId;

	@Nullable
	public Long totalsRowBorderDxfId;

	@Nullable
	public String headerRowCellStyle;

	@Nullable
	public String dataCellStyle;

	@Nullable
	public String totalsRowCellStyle;

	@Nullable
	public Long connectionId;

	@Nonnull
	private List<OfficeElement> members;

	/**
	 * Only the seven fields below get defaults; id, displayName and ref stay null until the caller
	 * assigns them.
	 */
	public CT_Table() {
		members = new LinkedList<OfficeElement>();

		// These defaults are non-null, so each is written on every serialize with the value
		// ITypeFormatter parsed from its text here, unless a caller sets it back to null.
		tableType = ITypeFormatter.StringFormatter.valueOf("worksheet");
		headerRowCount = ITypeFormatter.LongFormatter.valueOf("1");
		insertRow = ITypeFormatter.BooleanFormatter.valueOf("false");
		insertRowShift = ITypeFormatter.BooleanFormatter.valueOf("false");
		totalsRowCount = ITypeFormatter.LongFormatter.valueOf("0");
		totalsRowShown = ITypeFormatter.BooleanFormatter.valueOf("true");		
		published = ITypeFormatter.BooleanFormatter.valueOf("false");
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Adds without checking isValidateMember, so the types and order of children reach the output
	 * exactly as appended.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);

	}

	/**
	 * Accepts CT_AutoFilter, CT_SortState, CT_TableColumns, CT_TableStyleInfo and CT_ExtensionList
	 * instances and returns false for null.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return CT_AutoFilter.class.isInstance(member)
				|| CT_SortState.class.isInstance(member)
				|| CT_TableColumns.class.isInstance(member)
				|| CT_TableStyleInfo.class.isInstance(member)
				|| CT_ExtensionList.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer out, String  name) {
		try {
			CT_Table tmp = (CT_Table)obj;
			out.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
			
			// The required attributes id, displayName and ref are always written; each optional
			// attribute is written only when its field is non-null.
			out.attribute("", "id", tmp.id.toString()); 
			if (tmp.name != null) out.attribute("", "name", tmp.name.toString()); 
			out.attribute("", "displayName", tmp.displayName.toString()); 
			if (tmp.comment != null) out.attribute("", "comment", tmp.comment.toString()); 
			out.attribute("", "ref", tmp.ref.toString()); 
			if (tmp.tableType != null) out.attribute("", "tableType", tmp.tableType.toString()); 
			if (tmp.headerRowCount != null) out.attribute("", "headerRowCount", tmp.headerRowCount.toString()); 
			if (tmp.insertRow != null) out.attribute("", "insertRow", tmp.insertRow.toString()); 
			if (tmp.insertRowShift != null) out.attribute("", "insertRowShift", tmp.insertRowShift.toString()); 
			if (tmp.totalsRowCount != null) out.attribute("", "totalsRowCount", tmp.totalsRowCount.toString()); 
			if (tmp.totalsRowShown != null) out.attribute("", "totalsRowShown", tmp.totalsRowShown.toString()); 
			if (tmp.published != null) out.attribute("", "published", tmp.published.toString()); 
			if (tmp.headerRowDxfId != null) out.attribute("", "headerRowDxfId", tmp.headerRowDxfId.toString()); 
			if (tmp.dataDxfId != null) out.attribute("", "dataDxfId", tmp.dataDxfId.toString()); 
			if (tmp.totalsRowDxfId != null) out.attribute("", "totalsRowDxfId", tmp.totalsRowDxfId.toString()); 
			if (tmp.headerRowBorderDxfId != null) out.attribute("", "headerRowBorderDxfId", tmp.headerRowBorderDxfId.toString()); 
			if (tmp.tableBorderDxfId != null) out.attribute("", "tableBorderDxfId", tmp.tableBorderDxfId.toString()); 
			if (tmp.totalsRowBorderDxfId != null) out.attribute("", "totalsRowBorderDxfId", tmp.totalsRowBorderDxfId.toString()); 
			if (tmp.headerRowCellStyle != null) out.attribute("", "headerRowCellStyle", tmp.headerRowCellStyle.toString()); 
			if (tmp.dataCellStyle != null) out.attribute("", "dataCellStyle", tmp.dataCellStyle.toString()); 
			if (tmp.totalsRowCellStyle != null) out.attribute("", "totalsRowCellStyle", tmp.totalsRowCellStyle.toString()); 
			if (tmp.connectionId != null) out.attribute("", "connectionId", tmp.connectionId.toString()); 
					
			// Children go out after all attributes, in the order they were appended. A
			// CT_SortState child that fails throws RuntimeException, which the catch below wraps
			// again.
			Object member;
			Iterator<OfficeElement> it = tmp.getMembers();
			while(it.hasNext()){
				member = it.next();
				((OfficeElement)member).serialize((OfficeElement)member, out, ((OfficeElement)member).getTagName());
			}
			
			out.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
		}
		catch(Exception e) {
			System.err.println("CT_Table");
			System.err.println(e);
			// Rethrowing lets the caller stop on a broken table instead of continuing past a
			// half-written element.
			throw new RuntimeException(e);
		}
	}

}
