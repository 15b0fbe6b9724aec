/*
 * Records an auto-format revision as public fields and writes them as attributes of one
 * spreadsheetml element, then any appended children. sheetId and ref have no defaults and must be
 * set, while the other fields are optional. serialize reads the fields of the element it receives
 * after casting it to this class.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_RevisionAutoFormatting extends OfficeElement {
    private static final long serialVersionUID = -1L;
    
	/**
	 * sheetId is required. Left unset it stays null, which makes serialize fail right after the
	 * start tag.
	 */
	@Nonnull
	public Long sheetId;
	@Nullable
	public Long autoFormatId;
	@Nonnull
	public String ref;
    /**
     * Each apply flag has three states: null omits the attribute, and true or false is written by
     * Boolean.toString as the text true or false.
     */
    @Nullable
    public Boolean applyNumberFormats;
    @Nullable
    public Boolean applyBorderFormats;
    @Nullable
    public Boolean applyFontFormats;
    @Nullable
    public Boolean applyPatternFormats;
    @Nullable
    public Boolean applyAlignmentFormats;
    @Nullable
    public Boolean applyWidthHeightFormats;
    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();
    
    
    public CT_RevisionAutoFormatting(){}
    
    public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
    
	public void appendMember(OfficeElement member){
		members.add(member);
		
	}
    @SuppressWarnings("unchecked")
	public boolean isValidateMember(OfficeElement member){
        // A null member throws from getClass, and every other member is rejected.
        member.getClass();
        return false;
    }
    /**
     * Nullable attributes are written only when set, and ref comes last. A null sheetId or ref
     * throws, the error is printed, and the attributes after it are skipped.
     */
    @Override
    public void serialize(OfficeElement ele,XmlSerializer s,String uri){
        try{
			CT_RevisionAutoFormatting e = (CT_RevisionAutoFormatting)ele;
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", uri);
			// The call order here is the output order. For example, sheetId 1, ref A1:B2 and only
			// applyFontFormats set to false give the attributes sheetId, applyFontFormats and ref
			// in that order.
			s.attribute("", "sheetId", e.sheetId.toString());
			if (e.autoFormatId != null) s.attribute("", "autoFormatId", e.autoFormatId.toString());
			if (e.applyNumberFormats != null) s.attribute("", "applyNumberFormats", e.applyNumberFormats.toString());
			if (e.applyBorderFormats != null) s.attribute("", "applyBorderFormats", e.applyBorderFormats.toString());
			if (e.applyFontFormats != null) s.attribute("", "applyFontFormats", e.applyFontFormats.toString());
			if (e.applyPatternFormats != null) s.attribute("", "applyPatternFormats", e.applyPatternFormats.toString());
			if (e.applyAlignmentFormats != null) s.attribute("", "applyAlignmentFormats", e.applyAlignmentFormats.toString());
			if (e.applyWidthHeightFormats != null) s.attribute("", "applyWidthHeightFormats", e.applyWidthHeightFormats.toString());
			s.attribute("", "ref", e.ref.toString());
			Iterator<OfficeElement> m = e.getMembers();
			while(m.hasNext()){
				OfficeElement mm = m.next();
				// Children come after all attributes, because the serializer accepts attributes
				// only before element content.
				mm.serialize(mm, s, mm.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", uri);
        } catch (Exception x){
            System.err.println("CT_RevisionAutoFormatting");
            System.err.println(x);
        }
    }
}
