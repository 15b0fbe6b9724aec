/*
 * Carries a table's optional positioning attributes as plain strings: the four distances from
 * surrounding text, the vertical and horizontal anchors, and the X and Y positions with their spec
 * variants. Child elements are kept in append order. serialize writes the start tag, each non-null
 * attribute in a fixed sequence, each child under its own tag name, and the end tag. Values are
 * written exactly as stored, with no parsing or range check here.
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
public class CT_TblPPr extends OfficeElement
{
	private static final long serialVersionUID = -1L;
	@Nullable
	public String bottomFromText;
	@Nullable
	public String horzAnchor;
	@Nullable
	public String leftFromText;
	@Nullable
	public String rightFromText;
	@Nullable
	public String tblpX;
	@Nullable
	public String tblpXSpec;
	@Nullable
	public String tblpY;
	@Nullable
	public String tblpYSpec;
	@Nullable
	public String topFromText;
	@Nullable
	public String vertAnchor;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	public Iterator<OfficeElement> getMembers() {return members.iterator();}
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	@SuppressWarnings("rawtypes")
	public boolean isValidateMember(OfficeElement member) {
		@SuppressWarnings("unused")
		Class c=member.getClass();
		return false ;
	}
	@Override
	public void serialize(OfficeElement element, XmlSerializer writer, String name) {
		// Any failure, including a failed cast of element, is printed to standard error with the
		// class name and swallowed, and output stops where the failure happened.
		try{
			CT_TblPPr elem=(CT_TblPPr)element;
			writer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
			if(elem.leftFromText!=null)
				writer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","leftFromText",elem.leftFromText.toString());
			if(elem.rightFromText!=null)
				writer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","rightFromText",elem.rightFromText.toString());
			if(elem.topFromText!=null)
				writer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","topFromText",elem.topFromText.toString());
			if(elem.bottomFromText!=null)
				writer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","bottomFromText",elem.bottomFromText.toString());
			if(elem.vertAnchor!=null)
				writer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","vertAnchor",elem.vertAnchor.toString());
			if(elem.horzAnchor!=null)
				writer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","horzAnchor",elem.horzAnchor.toString());
			if(elem.tblpXSpec!=null)
				writer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","tblpXSpec",elem.tblpXSpec.toString());
			if(elem.tblpX!=null)
				writer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","tblpX",elem.tblpX.toString());
			if(elem.tblpYSpec!=null)
				writer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","tblpYSpec",elem.tblpYSpec.toString());
			if(elem.tblpY!=null)
				writer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","tblpY",elem.tblpY.toString());
			for(Iterator<OfficeElement> i=elem.getMembers();i.hasNext();){
				OfficeElement e=i.next();
				e.serialize(e, writer, e.getTagName());
			}
			writer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		}catch(Exception ex){System.err.println("CT_TblPPr");System.err.println(ex);}		
	}
}
