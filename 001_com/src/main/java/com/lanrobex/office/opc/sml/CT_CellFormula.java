/*
 * Models a cell formula element: attributes for the formula kind, shared and array ranges, and
 * data-table options, plus the formula text itself in unnamed. The constructor parses defaults for
 * t and the boolean flags, and leaves ref, r1, r2 and si null. serialize writes the start tag with
 * no namespace, then the attributes, then the text, then any children.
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
public class CT_CellFormula extends OfficeElement {//f
	private static final long serialVersionUID = -1L;
	@Nullable
	public String t;//t
	@Nullable
	public Boolean aca;//aca
	@Nullable
	public String ref;//ref
	@Nullable
	public Boolean dt2D;//dt2D
	@Nullable
	public Boolean dtr;//dtr
	@Nullable
	public Boolean del1;//del1
	@Nullable
	public Boolean del2;//del2
	@Nullable
	public String r1;//r1
	@Nullable
	public String r2;//r2
	@Nullable
	public Boolean ca;//ca
	@Nullable
	public Long si;//si
	@Nullable
	public Boolean bx;//bx
	
	/**
	 * The formula text, emitted as the element's character content; it starts null and is skipped
	 * while null.
	 */
	@Nonnull
	public String	unnamed;
	
	@Nonnull
	private List<OfficeElement> members=new LinkedList<OfficeElement>();
	
	public CT_CellFormula(){
		this.t = ITypeFormatter.StringFormatter.valueOf("normal");
		this.aca = ITypeFormatter.BooleanFormatter.valueOf("false");
		this.ref = null;
		this.dt2D = ITypeFormatter.BooleanFormatter.valueOf("false");
		this.dtr = ITypeFormatter.BooleanFormatter.valueOf("false");
		this.del1 = ITypeFormatter.BooleanFormatter.valueOf("false");
		this.del2 = ITypeFormatter.BooleanFormatter.valueOf("false");
		this.r1 = null;
		this.r2 = null;
		this.ca = ITypeFormatter.BooleanFormatter.valueOf("false");
		this.si = null;
		this.bx = ITypeFormatter.BooleanFormatter.valueOf("false");
	}
	
	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	
	public void appendMember(OfficeElement member){
		members.add(member);
	}
	
	public boolean isValidateMember(OfficeElement member) {
		Class<?> clazz=member.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement e,XmlSerializer s,String tag){
		try{
			CT_CellFormula elem=(CT_CellFormula) e;
			s.startTag(null, tag);
			// t is written whenever it is non-null, so the default parsed in the constructor is
			// written too unless the caller clears it.
			if(this.t!=null){
				s.attribute("", "t", elem.t.toString());
			}
			// Each boolean flag in this method other than the string and number attributes is
			// written as "1" only when true; false and null are both omitted.
			if(this.aca!=null&&this.aca){
				s.attribute("", "aca", "1");
			}
			if(this.ref!=null){
				s.attribute("", "ref", elem.ref.toString());
			}
			if(this.dt2D!=null&&this.dt2D){
				s.attribute("", "dt2D", "1");
			}
			if(this.dtr!=null&&this.dtr){
				s.attribute("", "dtr", "1");
			}
			if(this.del1!=null&&this.del1){
				s.attribute("", "del1", "1");
			}
			if(this.del2!=null&&this.del2){
				s.attribute("", "del2", "1");
			}
			if(this.r1!=null){
				s.attribute("", "r1", elem.r1.toString());
			}
			if(this.r2!=null){
				s.attribute("", "r2", elem.r2.toString());
			}
			if(this.ca!=null&&this.ca){
				s.attribute("", "ca", "1");
			}
			// si is written as a decimal Long; for example, 3 becomes si="3".
			if(this.si!=null){
				s.attribute("", "si", elem.si.toString());
			}
			if(this.bx!=null&&this.bx){
				s.attribute("", "bx", "1");
			}
			// The text must follow all attribute calls, because an XmlPull serializer accepts
			// attributes only before any content of the element; the serializer escapes markup
			// characters such as < in the formula.
			if(unnamed!=null)
				s.text(elem.unnamed.toString());
			Iterator<OfficeElement> it=elem.getMembers();
			while(it.hasNext()){
				OfficeElement t=it.next();
				t.serialize(t, s, t.getTagName());
			}
			s.endTag(null, tag);
		}catch(Exception ex){
			// Errors are printed as a stack trace and swallowed.
			ex.printStackTrace();
		}
	}

}
