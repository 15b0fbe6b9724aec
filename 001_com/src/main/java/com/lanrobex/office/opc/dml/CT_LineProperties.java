/*
 * Builds a DrawingML element with optional w, cap, cmpd and algn attributes and fill, dash, join,
 * line-end and extension children. appendMember keeps every child in one ordered list and also
 * files it into the matching typed field, so the fields are shortcuts to the same objects.
 * serialize writes the non-null attributes, then the children in append order rather than field
 * order, so callers must append children in the order the output needs. Failures in serialize are
 * printed and then rethrown wrapped in RuntimeException.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_LineProperties extends OfficeElement{

	private static final long serialVersionUID = -1L;

	/**
	 * Written through Long.toString with no unit conversion, so 12700 becomes the attribute text
	 * 12700.
	 */
	@Nullable
	public Long w;
	/**
	 * These typed fields are filled only by appendMember. serialize reads members alone, so
	 * setting a field directly does not change the output.
	 */
	public CT_NoFillProperties noFill;
	public CT_SolidColorFillProperties solidFill;
	public CT_GradientFillProperties gradFill;
	public CT_PatternFillProperties pattFill;
	public CT_PresetLineDashProperties prstDash;
	public CT_DashStopList custDash;
	@Nullable
	public String cap;
	@Nullable
	public String cmpd;
	@Nullable
	public String algn;
	public CT_LineJoinRound round;
	public CT_LineJoinBevel bevel;
	public CT_LineJoinMiterProperties miter;
	public CT_LineEndProperties headEnd;
	public CT_LineEndProperties tailEnd;
	public CT_OfficeArtExtensionList extLst;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	
	/**
	 * The first matching isInstance branch wins. A later child of the same class overwrites the
	 * field, while the earlier child stays in the list. A null member is added to the list but
	 * matches no branch.
	 */
	public void appendMember(OfficeElement member){
		members.add(member);
		if(CT_NoFillProperties.class.isInstance(member)){
			this.noFill = (CT_NoFillProperties)member;
		}else if(CT_SolidColorFillProperties.class.isInstance(member)){
			this.solidFill = (CT_SolidColorFillProperties)member;
		}else if(CT_GradientFillProperties.class.isInstance(member)){
			this.gradFill = (CT_GradientFillProperties)member;
		}else if(CT_PatternFillProperties.class.isInstance(member)){
			this.pattFill = (CT_PatternFillProperties)member;
		}else if(CT_PresetLineDashProperties.class.isInstance(member)){
			this.prstDash = (CT_PresetLineDashProperties)member;
		}else if(CT_DashStopList.class.isInstance(member)){
			this.custDash = (CT_DashStopList)member;
		}else if(CT_LineJoinRound.class.isInstance(member)){
			this.round = (CT_LineJoinRound)member;
		}else if(CT_LineJoinBevel.class.isInstance(member)){
			this.bevel = (CT_LineJoinBevel)member;
		}else if(CT_LineJoinMiterProperties.class.isInstance(member)){
			this.miter = (CT_LineJoinMiterProperties)member;
		}else if(CT_LineEndProperties.class.isInstance(member)){
			// Both line ends share one class, so the tag name picks the field. A child tagged
			// headEnd sets headEnd and one tagged tailEnd sets tailEnd. Any other tag leaves both
			// fields untouched, though the child still stays in members.
			CT_LineEndProperties temp = (CT_LineEndProperties)member;
			if(temp.getTagName().equals("headEnd")){
				this.headEnd = temp;
			}else if(temp.getTagName().equals("tailEnd")){
				this.tailEnd = temp;
			}
		}else if(CT_OfficeArtExtensionList.class.isInstance(member)){
			this.extLst = (CT_OfficeArtExtensionList)member;
		}
	}

	/**
	 * Accepts only the classes that appendMember can file into a field. A null member gives false,
	 * since isInstance(null) is false.
	 */
	public boolean isValidateMember(OfficeElement member){
		if(CT_NoFillProperties.class.isInstance(member)
				||
		   CT_SolidColorFillProperties.class.isInstance(member)
				||
		   CT_GradientFillProperties.class.isInstance(member)
				||
		   CT_PatternFillProperties.class.isInstance(member)
				||
		   CT_PresetLineDashProperties.class.isInstance(member)
				||
		   CT_DashStopList.class.isInstance(member)
				||
		   CT_LineJoinRound.class.isInstance(member)
				||
		   CT_LineJoinBevel.class.isInstance(member)
				||
		   CT_LineJoinMiterProperties.class.isInstance(member)
				||
		   CT_LineEndProperties.class.isInstance(member)
				||
		   CT_LineEndProperties.class.isInstance(member)
				||
		   CT_OfficeArtExtensionList.class.isInstance(member)
		){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String tag) {
		try{
			CT_LineProperties elem = (CT_LineProperties)element;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
			if(elem.w != null){
				serializer.attribute("", "w", elem.w.toString());
			}
			if(elem.cap != null){
				serializer.attribute("", "cap", elem.cap.toString());
			}
			if(elem.cmpd != null){
				serializer.attribute("", "cmpd", elem.cmpd.toString());
			}
			if(elem.algn != null){
				serializer.attribute("", "algn", elem.algn.toString());
			}
			Iterator<OfficeElement> iter = elem.getMembers();
			while(iter.hasNext()){
				OfficeElement _item = iter.next();
				_item.serialize(_item, serializer, _item.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
		}catch(Exception e){
			System.err.println("CT_LineProperties");
			System.err.println(e);
			// Rethrowing lets the caller see the failure; output written before it stays in the
			// serializer.
			throw new RuntimeException(e);
		}
	}
}
