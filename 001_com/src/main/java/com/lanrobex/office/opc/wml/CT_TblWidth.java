/*
 * Represents a table width element whose w and type attributes are both optional strings.
 * serialize writes each attribute only when it is non-null, then any stored children. CT_TblPrEx
 * and CT_TblPrExBase tell their tblW, tblCellSpacing and tblInd instances apart by tag name.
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
public class CT_TblWidth extends OfficeElement{
	private static final long serialVersionUID = -1;
	@Nonnull
	private List<OfficeElement> members;
	@Nullable
	public String w; /* optional */
	@Nullable
	public String type; /* optional */
	
	public CT_TblWidth(){
		super();
		members = new LinkedList<>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Stores any element even though isValidateMember always reports false, and serialize still
	 * writes whatever was stored.
	 */
	public void appendMember(OfficeElement element) {
		members.add(element);
	}

	public boolean isValidateMember(OfficeElement element) {
		// accepts no members
		element.getClass();
		return false;
	}
	@Override
	public void serialize(OfficeElement element, XmlSerializer s, String qualifiedName){
		try {
			CT_TblWidth object = (CT_TblWidth) element;
			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", qualifiedName);
			// An unset w or type produces no attribute at all rather than an empty one.
			if(object.w != null){
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "w", object.w.toString());
			}
			if(object.type != null){
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type", object.type.toString());
			}
			
			{
				Iterator<OfficeElement> it = object.getMembers();
				while(it.hasNext()){
					OfficeElement currentElement = it.next();
					String tag = currentElement.getTagName();
					currentElement.serialize(currentElement, s, tag);
				}
			}
			
			s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", qualifiedName);
		} catch (Exception e) {
			// Failures print the class name and the exception to standard error instead of
			// propagating.
			System.err.println("CT_TblWidth");
			System.err.println(e);
		}
	}
	
}
