/*
 * Records a cell change revision as public fields and writes them as attributes of one
 * spreadsheetml element, then its child elements. rId and sId start unset, numFmtId starts null,
 * and the other flags start from values parsed through ITypeFormatter. serialize writes every flag
 * unconditionally and then lets each appended child write itself.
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
public class CT_RevisionCellChange extends OfficeElement {
    private static final long serialVersionUID = -1L;
    
	/**
	 * rId has no default and is the first field serialize dereferences, so it must be set.
	 */
	@Nonnull
	public Long rId;
	/**
	 * Although annotated nullable, this flag and the other defaulted flags are dereferenced in
	 * serialize without a check, so they must not be set to null.
	 */
	@Nullable
	public Boolean ua = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean ra = ITypeFormatter.BooleanFormatter.valueOf("false");
	/**
	 * sId has no default and must be set. If it is null, output stops after rId, ua and ra have
	 * been written.
	 */
	@Nonnull
	public Long sId;
	@Nullable
	public Boolean odxf = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean xfDxf = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean s = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean dxf = ITypeFormatter.BooleanFormatter.valueOf("false");
	/**
	 * numFmtId has no default; serialize writes it only when it is set.
	 */
	@Nullable
	public Long numFmtId;
	@Nullable
	public Boolean quotePrefix = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean oldQuotePrefix = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean ph = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean oldPh = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean endOfListFormulaUpdate = ITypeFormatter.BooleanFormatter.valueOf("false");

    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();
    
    public CT_RevisionCellChange(){}
    
    public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
    
	public void appendMember(OfficeElement member){
		members.add(member);
		
	}
    @SuppressWarnings("unchecked")
	public boolean isValidateMember(OfficeElement member){
        // Accepts cell, differential format and extension list elements or their subclasses, and
        // returns false for a null member.
        return CT_Cell.class.isInstance(member) ||
            CT_Cell.class.isInstance(member) ||
            CT_Dxf.class.isInstance(member) ||
            CT_Dxf.class.isInstance(member) ||
            CT_ExtensionList.class.isInstance(member);
    }
    /**
     * Attributes are written in declaration order: ids first, then the flags, then numFmtId (when
     * set) and the formula flag. A null in rId or sId throws at that attribute; the exception is
     * printed and the element is left unfinished.
     */
    @Override
    public void serialize(OfficeElement ele,XmlSerializer s,String uri){
        try{
			CT_RevisionCellChange e = (CT_RevisionCellChange)ele;
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", uri);
			s.attribute("", "rId", e.rId.toString());
			// Flags are written even when they still hold their defaults, so the output does not
			// depend on whether a flag was changed.
			s.attribute("", "ua", e.ua.toString());
			s.attribute("", "ra", e.ra.toString());
			s.attribute("", "sId", e.sId.toString());
			s.attribute("", "odxf", e.odxf.toString());
			s.attribute("", "xfDxf", e.xfDxf.toString());
			s.attribute("", "s", e.s.toString());
			s.attribute("", "dxf", e.dxf.toString());
			if (e.numFmtId != null) {
				s.attribute("", "numFmtId", e.numFmtId.toString());
			}
			s.attribute("", "quotePrefix", e.quotePrefix.toString());
			s.attribute("", "oldQuotePrefix", e.oldQuotePrefix.toString());
			s.attribute("", "ph", e.ph.toString());
			s.attribute("", "oldPh", e.oldPh.toString());
			s.attribute("", "endOfListFormulaUpdate", e.endOfListFormulaUpdate.toString());
			Iterator<OfficeElement> m = e.getMembers();
			while(m.hasNext()){
				OfficeElement mm = m.next();
				// Children follow the attributes in the order they were appended.
				mm.serialize(mm, s, mm.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", uri);
        } catch (Exception x){
            System.err.println("CT_RevisionCellChange");
            // The exception is printed and swallowed, so the caller receives no signal that the
            // output is incomplete.
            System.err.println(x);
        }
    }
}
