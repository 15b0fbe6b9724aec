/*
 * Models one worksheet cell with its reference, style index, type and further attributes, plus
 * child elements such as a formula or a value. The constructor sets defaults for s, t, cm, vm and
 * ph and creates the child list. serialize writes the start tag with no namespace, each non-null
 * attribute, the children in append order, and then the end tag.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;
import com.lanrobex.office.opc.officeDocument.sharedTypes.ST_XstringType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Cell extends OfficeElement { // SpreadSheetML.xsd : CT_Cell
	private static final long serialVersionUID = -1L;
	@Nullable
	public String r;   // CT_Cell/@r
	@Nullable
	public Long s;   // CT_Cell/@s
	@Nullable
	public String t;   // CT_Cell/@t

	@Nullable
	public Long cm;

	@Nullable
	public Long vm;

	@Nullable
	public Boolean ph;

	@Nonnull
	private List<OfficeElement> members;
	
	public CT_Cell(){
		this.r = null;
		this.s = ITypeFormatter.LongFormatter.valueOf("0");
		this.t = ITypeFormatter.StringFormatter.valueOf("n");
		this.cm = ITypeFormatter.LongFormatter.valueOf("0");
		this.vm = ITypeFormatter.LongFormatter.valueOf("0");
		this.ph = ITypeFormatter.BooleanFormatter.valueOf("false");
		members=new LinkedList<OfficeElement>();
	}

	public void appendMember(OfficeElement e) {
		members.add(e);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Accepts a formula, a plain string value, rich text or an extension list; any other type
	 * returns false, and a null member throws NullPointerException at getClass.
	 */
	public boolean isValidateMember(OfficeElement member) {
		Class<?> clazz=member.getClass();
		return CT_CellFormula.class.isInstance(clazz.cast(member))||ST_XstringType.class.isInstance(clazz.cast(member))||CT_Rst.class.isInstance(clazz.cast(member))||CT_ExtensionList.class.isInstance(clazz.cast(member));
	}
	
	@Override
	public void serialize(OfficeElement e,XmlSerializer serializer,String tag){
		try{
			CT_Cell cell=(CT_Cell) e; 
			serializer.startTag(null, tag); 
			if(this.r!=null){
				serializer.attribute("", "r", cell.r.toString());
			}
			if(this.s!=null){
				serializer.attribute("", "s", cell.s.toString());
			}
			if(this.t!=null){
				serializer.attribute("", "t", cell.t.toString());
			}
			if(this.cm!=null){
				serializer.attribute("", "cm", cell.cm.toString());
			}
			if(this.vm!=null){
				serializer.attribute("", "vm", cell.vm.toString());
			}
			// ph is written as "1" only when true; false and null both leave it out.
			if(this.ph!=null&&this.ph){
				serializer.attribute("", "ph", "1");
			}
			Iterator<OfficeElement> it=cell.getMembers();
			while(it.hasNext()){
				// This local t is the child element, and inside the loop it hides the cell's type
				// field t.
				OfficeElement t=it.next();
				t.serialize(t, serializer, t.getTagName());
			}
			
			serializer.endTag(null, tag);
		}catch(Exception ex){
			// The stack trace goes to standard error and the exception is not rethrown.
			ex.printStackTrace();
		}
	}
}
