/*
 * Holds one section-properties element as an ordered list of child elements plus typed shortcut
 * fields, and writes it back out as XML through an XmlPull serializer. Callers build it with
 * appendMember, which stores each child in call order and also points the matching field at it.
 * serialize then writes the four optional rsid attributes followed by the children in that same
 * order. The typed fields only refer into the list, so assigning one directly adds nothing to the
 * output, because serialize walks the list alone.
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

@NotThreadSafe
public class CT_SectPr extends OfficeElement {

	@Nullable
	public String rsidRPr;

	@Nullable
	public String rsidDel;

	@Nullable
	public String rsidR;

	@Nullable
	public String rsidSect;

	// headerReference
	public CT_HdrFtrRef headerReference;

	// footerReference
	public CT_HdrFtrRef footerReference;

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

	// sectPrChange
	public CT_SectPrChange sectPrChange;

	/**
	 * Every appended child in call order, duplicates included. It is the only thing serialize
	 * reads, so it alone fixes which child elements are written and in what order.
	 */
	@Nonnull
	private List<OfficeElement> members;

	public CT_SectPr() {
		members = new LinkedList<OfficeElement>();
	}

	/**
	 * Returns a live iterator over the list, so removing through it changes what serialize later
	 * writes.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Adds any child to the list, then sets the field for its kind. A later child of the same kind
	 * replaces the earlier one in the field, while both stay in the list and both are written.
	 * Checks run top to bottom and stop at the first matching class. For example, appending pgSz A
	 * and then pgSz B leaves pgSz pointing at B and writes A and then B.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);

		// CT_HdrFtrRef serves two fields, told apart by tag name. A reference with any other tag
		// stays only in the list, and getTagName must not return null here or equals throws.
		if (CT_HdrFtrRef.class.isInstance(member)) {
			CT_HdrFtrRef tmp = (CT_HdrFtrRef) member;
			if (tmp.getTagName().equals("headerReference")) {
				headerReference = tmp;
			} else if (tmp.getTagName().equals("footerReference")) {
				footerReference = tmp;
			}
		} else if (CT_FtnProps.class.isInstance(member)) {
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
			// CT_OnOff serves five fields, routed by tag name. An on/off child with an unlisted
			// tag is kept in the list and written, but reaches no field.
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
		} else if (CT_SectPrChange.class.isInstance(member)) {
			sectPrChange = (CT_SectPrChange) member;
		}

	}

	private static final long serialVersionUID = -1L;

	/**
	 * Tests class only, so a CT_OnOff or CT_HdrFtrRef passes whatever its tag name is.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return CT_HdrFtrRef.class.isInstance(member)
				|| CT_HdrFtrRef.class.isInstance(member)
				|| CT_FtnProps.class.isInstance(member)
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
				|| CT_Rel.class.isInstance(member)
				|| CT_SectPrChange.class.isInstance(member);
	}

	/**
	 * Writes the element under the given tag in the WordprocessingML main namespace. Attributes
	 * come right after startTag and before any child, as the XmlPull serializer requires.
	 */
	@Override
	public void serialize(OfficeElement object, XmlSerializer serializer,
			String tagName) {
		try {
			CT_SectPr object_tmp = (CT_SectPr) object;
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
			
			// Each child is written by its own serialize, under its own tag name.
			Iterator<OfficeElement> it = object_tmp.getMembers();
			while (it.hasNext()) {
				OfficeElement vit = it.next();
				vit.serialize(vit, serializer, vit.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		} catch (Exception e) {
			// Any failure, including a ClassCastException when the argument is not a CT_SectPr, is
			// printed to standard error and not rethrown. The call returns normally, and the
			// serializer may be left inside an unclosed tag.
			System.err.println("CT_SectPr");
			System.err.println(e);
		}
	}

}
