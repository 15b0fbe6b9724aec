/*
 * Holds a table look element as string attributes and child elements, and writes it as one tag in
 * the WordprocessingML main namespace. The attributes are first and last row, first and last
 * column, the two no-band flags and val. serialize writes each non-null attribute in a fixed
 * sequence, then every appended child through its own serialize under its own tag name, then the
 * end tag. Children added through appendMember keep their insertion order in the output.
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
public class CT_TblLook extends OfficeElement
{
	private static final long serialVersionUID = -1L;
	@Nullable
	public String firstColumn;
	@Nullable
	public String firstRow;
	@Nullable
	public String lastColumn;
	@Nullable
	public String lastRow;
	@Nullable
	public String noHBand;
	@Nullable
	public String noVBand;
	@Nullable
	public String val;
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
		try{
			CT_TblLook elem=(CT_TblLook)element;
			writer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
			if(elem.firstRow!=null)
				writer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","firstRow",elem.firstRow.toString());
			if(elem.lastRow!=null)
				writer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","lastRow",elem.lastRow.toString());
			if(elem.firstColumn!=null)
				writer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","firstColumn",elem.firstColumn.toString());
			if(elem.lastColumn!=null)
				writer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","lastColumn",elem.lastColumn.toString());
			if(elem.noHBand!=null)
				writer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","noHBand",elem.noHBand.toString());
			if(elem.noVBand!=null)
				writer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","noVBand",elem.noVBand.toString());
			if(elem.val!=null)
				writer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","val",elem.val.toString());
			for(Iterator<OfficeElement> i=elem.getMembers();i.hasNext();){
				OfficeElement e=i.next();
				e.serialize(e, writer, e.getTagName());
			}
			writer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		}catch(Exception ex){System.err.println("CT_TblLook");System.err.println(ex);}		
	}
}
