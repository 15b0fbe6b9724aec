/*
 * Holds the base set of section properties, the same fields as CT_SectPr minus the header and
 * footer references and the change record, and writes them out through an XmlPull serializer.
 * appendMember keeps every child in a list in call order and points the matching typed field at
 * it. serialize emits the optional rsid attributes and then every listed child in that order.
 * CT_SectPrChange keeps an instance of it as its sectPr child.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Section Properties
 */
@NotThreadSafe
public class CT_SectPrBase extends OfficeElement {

	@Nullable
	public String rsidRPr;

	@Nullable
	public String rsidDel;

	@Nullable
	public String rsidR;

	@Nullable
	public String rsidSect;

	// footnotePr
	public CT_FtnProps footnotePr;

	// endnotePr
	public CT_EdnProps endnotePr;

	// type
	public CT_SectType type;

	// pgSz
	public CT_PageSz pgSz;

	// pgMar
	public CT_PageMar pgMar;

	// paperSrc
	public CT_PaperSource paperSrc;

	// pgBorders
	public CT_PageBorders pgBorders;

	// lnNumType
	public CT_LineNumber lnNumType;

	// pgNumType
	public CT_PageNumber pgNumType;

	// cols
	public CT_Columns cols;

	// formProt
	public CT_OnOff formProt;

	// vAlign
	public CT_VerticalJc vAlign;

	// noEndnote
	public CT_OnOff noEndnote;

	// titlePg
	public CT_OnOff titlePg;

	// textDirection
	public CT_TextDirection textDirection;

	// bidi
	public CT_OnOff bidi;

	// rtlGutter
	public CT_OnOff rtlGutter;

	// docGrid
	public CT_DocGrid docGrid;

	// printerSettings
	public CT_Rel printerSettings;

	/**
	 * Ordered store of all appended children. serialize reads only this list, so fields set
	 * directly without appendMember never reach the output.
	 */
	@Nonnull
	private List<OfficeElement> members;

	public CT_SectPrBase() {
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * The list receives every child, duplicates included, while each field keeps only the most
	 * recently appended child of its kind. A CT_HdrFtrRef or CT_SectPrChange has no branch here,
	 * so it is kept and written but sets no field.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
		if (CT_FtnProps.class.isInstance(member)) {
			footnotePr = (CT_FtnProps) member;
		} else if (CT_EdnProps.class.isInstance(member)) {
			endnotePr = (CT_EdnProps) member;
		} else if (CT_SectType.class.isInstance(member)) {
			type = (CT_SectType) member;
		} else if (CT_PageSz.class.isInstance(member)) {
			pgSz = (CT_PageSz) member;
		} else if (CT_PageMar.class.isInstance(member)) {
			pgMar = (CT_PageMar) member;
		} else if (CT_PaperSource.class.isInstance(member)) {
			paperSrc = (CT_PaperSource) member;
		} else if (CT_PageBorders.class.isInstance(member)) {
			pgBorders = (CT_PageBorders) member;
		} else if (CT_LineNumber.class.isInstance(member)) {
			lnNumType = (CT_LineNumber) member;
		} else if (CT_PageNumber.class.isInstance(member)) {
			pgNumType = (CT_PageNumber) member;
		} else if (CT_Columns.class.isInstance(member)) {
			cols = (CT_Columns) member;
		} else if (CT_OnOff.class.isInstance(member)) {
			// Five on/off fields share CT_OnOff and are chosen by tag name. Any other tag leaves
			// the child in the list only, and a null tag name makes equals throw out of
			// appendMember.
			CT_OnOff tmp = (CT_OnOff) member;
			if (tmp.getTagName().equals("formProt")) {
				formProt = tmp;
			} else if (tmp.getTagName().equals("noEndnote")) {
				noEndnote = tmp;
			} else if (tmp.getTagName().equals("titlePg")) {
				titlePg = tmp;
			} else if (tmp.getTagName().equals("bidi")) {
				bidi = tmp;
			} else if (tmp.getTagName().equals("rtlGutter")) {
				rtlGutter = tmp;
			}
		} else if (CT_VerticalJc.class.isInstance(member)) {
			vAlign = (CT_VerticalJc) member;
		} else if (CT_TextDirection.class.isInstance(member)) {
			textDirection = (CT_TextDirection) member;
		} else if (CT_DocGrid.class.isInstance(member)) {
			docGrid = (CT_DocGrid) member;
		} else if (CT_Rel.class.isInstance(member)) {
			printerSettings = (CT_Rel) member;
		}

	}

	private static final long serialVersionUID = -1L;

	/**
	 * Accepts by class alone. Unlike the CT_SectPr check, CT_HdrFtrRef and CT_SectPrChange return
	 * false here.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return CT_FtnProps.class.isInstance(member)
				|| CT_EdnProps.class.isInstance(member)
				|| CT_SectType.class.isInstance(member)
				|| CT_PageSz.class.isInstance(member)
				|| CT_PageMar.class.isInstance(member)
				|| CT_PaperSource.class.isInstance(member)
				|| CT_PageBorders.class.isInstance(member)
				|| CT_LineNumber.class.isInstance(member)
				|| CT_PageNumber.class.isInstance(member)
				|| CT_Columns.class.isInstance(member)
				|| CT_OnOff.class.isInstance(member)
				|| CT_VerticalJc.class.isInstance(member)
				|| CT_OnOff.class.isInstance(member)
				|| CT_OnOff.class.isInstance(member)
				|| CT_TextDirection.class.isInstance(member)
				|| CT_OnOff.class.isInstance(member)
				|| CT_OnOff.class.isInstance(member)
				|| CT_DocGrid.class.isInstance(member)
				|| CT_Rel.class.isInstance(member);
	}

	/**
	 * The rsid attributes must be written before the first child, because the XmlPull serializer
	 * takes attributes only right after startTag.
	 */
	@Override
	public void serialize(OfficeElement object, XmlSerializer serializer,
			String tagName) {
		try {
			CT_SectPrBase object_tmp = (CT_SectPrBase) object;
			serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
			// optional attributes are written only when present
			if (object_tmp.rsidRPr != null) {
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidRPr", object_tmp.rsidRPr.toString());
			}
			if (object_tmp.rsidDel != null) {
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidDel", object_tmp.rsidDel.toString());
			}
			if (object_tmp.rsidR != null) {
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidR", object_tmp.rsidR.toString());
			}
			if (object_tmp.rsidSect != null) {
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidSect", object_tmp.rsidSect.toString());
			}
			
			// Children are written in append order, each by its own serialize under its own tag
			// name.
			Iterator<OfficeElement> it = object_tmp.getMembers();
			while (it.hasNext()) {
				OfficeElement vit = it.next();
				vit.serialize(vit, serializer, vit.getTagName());
			}
			
			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		} catch (Exception e) {
			// A failure, including a wrong argument type at the cast, is printed to standard error
			// and swallowed. The caller cannot tell, and a partly written element may remain in
			// the output.
			System.err.println("CT_SectPrBase");
			System.err.println(e);
		}
	}

}
