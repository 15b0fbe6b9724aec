/*
 * Writes one element that carries a relationship id plus up to eighteen optional numeric
 * attributes, then any appended children in append order. The id goes out under the relationships
 * namespace URI, so the serializer supplies its prefix, while the numeric attributes have no
 * namespace. Callers set the public fields, then call serialize with the element and the tag name.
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
public class CT_DrawingHF extends OfficeElement {
    
    private static final long serialVersionUID = -1L;

    /**
     * id is required: serialize dereferences it unchecked, and a null value throws after the start
     * tag, which the catch only prints.
     */
    public @Nonnull String id;
    /**
     * The numeric fields are boxed so that null can mean absent; a value of 0 is still written, as
     * lho="0" for example.
     */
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
			// Passing the namespace URI rather than a prefixed name lets the XmlPull serializer
			// choose or declare the prefix bound to that URI.
			s.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id", elem.id.toString());
			// Each of the eighteen numeric fields is written only when set; unset ones are
			// omitted.
			if(elem.lho != null) s.attribute("", "lho", elem.lho.toString());
			if(elem.lhe != null) s.attribute("", "lhe", elem.lhe.toString());
			if(elem.lhf != null) s.attribute("", "lhf", elem.lhf.toString());
			if(elem.cho != null) s.attribute("", "cho", elem.cho.toString());
			if(elem.che != null) s.attribute("", "che", elem.che.toString());
			if(elem.chf != null) s.attribute("", "chf", elem.chf.toString());
			if(elem.rho != null) s.attribute("", "rho", elem.rho.toString());
			if(elem.rhe != null) s.attribute("", "rhe", elem.rhe.toString());
			if(elem.rhf != null) s.attribute("", "rhf", elem.rhf.toString());
			if(elem.lfo != null) s.attribute("", "lfo", elem.lfo.toString());
			if(elem.lfe != null) s.attribute("", "lfe", elem.lfe.toString());
			if(elem.lff != null) s.attribute("", "lff", elem.lff.toString());
			if(elem.cfo != null) s.attribute("", "cfo", elem.cfo.toString());
			if(elem.cfe != null) s.attribute("", "cfe", elem.cfe.toString());
			if(elem.cff != null) s.attribute("", "cff", elem.cff.toString());
			if(elem.rfo != null) s.attribute("", "rfo", elem.rfo.toString());
			if(elem.rfe != null) s.attribute("", "rfe", elem.rfe.toString());
			if(elem.rff != null) s.attribute("", "rff", elem.rff.toString());
			

			// Children follow all attributes, since the serializer takes attributes only before
			// child content; each is written in append order under its own tag name.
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
