/*
 * Holds the child effects of an effect-list element and writes them as one DrawingML element.
 * appendMember keeps every child in insertion order and also points the matching typed field at
 * it. isValidateMember reports whether a child is one of the eight effect types. serialize writes
 * the start tag, each child in list order, then the end tag.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_EffectList extends OfficeElement {

	private static final long serialVersionUID = -1L;
	
	/**
	 * Each typed field refers to the latest appended member of its type and stays null until one
	 * arrives. For example, appending glow effects g1 then g2 leaves members as [g1, g2] and glow
	 * as g2.
	 */
	public CT_BlurEffect blur;
	public CT_FillOverlayEffect fillOverlay;
	public CT_GlowEffect glow;
	public CT_InnerShadowEffect innerShdw;
	public CT_OuterShadowEffect outerShdw;
	public CT_PresetShadowEffect prstShdw;
	public CT_ReflectionEffect reflection;
	public CT_SoftEdgesEffect softEdge;
	

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);

		// isInstance is false for null, so a null member enters the list but sets no field. The
		// else-if chain changes at most one field per call.
		if(CT_BlurEffect.class.isInstance(member)){
			this.blur = (CT_BlurEffect)member;
		}
		else if(CT_FillOverlayEffect.class.isInstance(member)){
			this.fillOverlay = (CT_FillOverlayEffect)member;
		}
		else if(CT_GlowEffect.class.isInstance(member)){
			this.glow = (CT_GlowEffect)member;
		}
		else if(CT_InnerShadowEffect.class.isInstance(member)){
			this.innerShdw = (CT_InnerShadowEffect)member;
		}
		else if(CT_OuterShadowEffect.class.isInstance(member)){
			this.outerShdw = (CT_OuterShadowEffect)member;
		}
		else if(CT_PresetShadowEffect.class.isInstance(member)){
			this.prstShdw = (CT_PresetShadowEffect)member;
		}
		else if(CT_ReflectionEffect.class.isInstance(member)){
			this.reflection = (CT_ReflectionEffect)member;
		}
		else if(CT_SoftEdgesEffect.class.isInstance(member)){
			this.softEdge = (CT_SoftEdgesEffect)member;
		}
	}

	/**
	 * appendMember adds members without calling this check, so a caller that wants only effect
	 * children tests here first.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return 	CT_BlurEffect.class.isInstance(member) ||
				CT_FillOverlayEffect.class.isInstance(member) ||
				CT_GlowEffect.class.isInstance(member) ||
				CT_InnerShadowEffect.class.isInstance(member) ||
				CT_OuterShadowEffect.class.isInstance(member) ||
				CT_PresetShadowEffect.class.isInstance(member) ||
				CT_ReflectionEffect.class.isInstance(member) ||
				CT_SoftEdgesEffect.class.isInstance(member);
	}
	
	/**
	 * Implementation from OfficeElement
	 */
	@Override
	public void serialize(OfficeElement element, XmlSerializer s, String tagName) {

		try{
			// The cast applies to the element argument, and its members, not this object's, are
			// written. Any other type throws here and lands in the catch.
			CT_EffectList elem = (CT_EffectList)element;
			
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
						
			for (Iterator<OfficeElement> iter = elem.getMembers(); iter.hasNext();){
				OfficeElement member = iter.next();
				member.serialize(member, s, member.getTagName());
			}
			
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		}
		catch (Exception e) {
			// The failure is printed to standard error and not rethrown, so the caller carries on
			// after it.
			System.err.println("CT_EffectList");
			System.err.println(e);
		}
	}

}
