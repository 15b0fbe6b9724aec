package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;
import olivejavax.oliveannotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Relationship id plus eighteen optional numeric attributes, with no children accepted.
 */
@NotThreadSafe
public class CT_DrawingHF extends OfficeElement {
    
    private static final long serialVersionUID = -1L;

    public @Nonnull String id;
    public @Nullable Long lho;
    public @Nullable Long lhe;
    public @Nullable Long lhf;
    public @Nullable Long cho;
    public @Nullable Long che;
    public @Nullable Long chf;
    public @Nullable Long rho;
    public @Nullable Long rhe;
    public @Nullable Long rhf;
    public @Nullable Long lfo;
    public @Nullable Long lfe;
    public @Nullable Long lff;
    public @Nullable Long cfo;
    public @Nullable Long cfe;
    public @Nullable Long cff;
    public @Nullable Long rfo;
    public @Nullable Long rfe;
    public @Nullable Long rff;
    private @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();
	
    
    
    
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		// no child element type is accepted here
		member.getClass();
		return false;
	}
	
	
	@Override
    public void serialize(OfficeElement e, XmlSerializer s, String tagName){
		try{
			CT_DrawingHF elem = (CT_DrawingHF)e;
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// id goes in the relationships namespace, while the remaining attributes have no
			// namespace.
			s.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id", elem.id.toString());
			// All eighteen numeric fields are written without null checks, so every one must be
			// set; the first null stops output with the start tag still open.
			s.attribute("", "lho", elem.lho.toString());
			s.attribute("", "lhe", elem.lhe.toString());
			s.attribute("", "lhf", elem.lhf.toString());
			s.attribute("", "cho", elem.cho.toString());
			s.attribute("", "che", elem.che.toString());
			s.attribute("", "chf", elem.chf.toString());
			s.attribute("", "rho", elem.rho.toString());
			s.attribute("", "rhe", elem.rhe.toString());
			s.attribute("", "rhf", elem.rhf.toString());
			s.attribute("", "lfo", elem.lfo.toString());
			s.attribute("", "lfe", elem.lfe.toString());
			s.attribute("", "lff", elem.lff.toString());
			s.attribute("", "cfo", elem.cfo.toString());
			s.attribute("", "cfe", elem.cfe.toString());
			s.attribute("", "cff", elem.cff.toString());
			s.attribute("", "rfo", elem.rfo.toString());
			s.attribute("", "rfe", elem.rfe.toString());
			s.attribute("", "rff", elem.rff.toString());
			

			// No child can pass isValidateMember, but appendMember still adds members and they are
			// written here.
			for(Iterator<OfficeElement> it = elem.getMembers(); it.hasNext();){
				OfficeElement next = it.next();
				 next.serialize(next,s,next.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}catch(Exception ex){
			System.err.println("CT_DrawingHF");
			System.err.println(ex);
		}
	}
}
