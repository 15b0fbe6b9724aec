/*
 * Holds a row's attributes (index, spans, style, height, outline level and display flags) and its
 * cells, and writes them as an element whose tag has no namespace prefix. Every attribute is
 * optional and null values are skipped. Boolean flags are written as "1" only when true, so a
 * false flag and a null flag give the same output. s and outlineLevel start from the text "0" and
 * are written unless set to null. Cells and extension lists pass isValidateMember, and serialize
 * writes all appended children in order.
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

@NotThreadSafe
public class CT_Row extends OfficeElement {
	
	@Nullable
	public Long r;
	@Nullable
	public String spans;
	@Nullable
	public Long s = ITypeFormatter.LongFormatter.valueOf("0");
	@Nullable
	public Boolean customFormat = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Double ht;
	@Nullable
	public Boolean hidden = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean customHeight = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Short outlineLevel = ITypeFormatter.ShortFormatter.valueOf("0");
	@Nullable
	public Boolean collapsed = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean thickTop = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean thickBot = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean ph = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	public Iterator<OfficeElement> getMembers(){
		return this.members.iterator();
	}
	public void appendMember(OfficeElement subElement){
		this.members.add(subElement);
	}



	public boolean isValidateMember(OfficeElement subElement) {
    	if(
    			CT_Cell.class.isInstance(subElement) ||
    			CT_ExtensionList.class.isInstance(subElement)
    	){
    		return true;
    	}else{
    		return false;
    	}
	}
	private static final long serialVersionUID = -1L;
	
	@Override
	public void serialize(OfficeElement t, org.xmlpull.v1.XmlSerializer s,
			String name) {
			try {
			CT_Row thisElement = (CT_Row)t;
		
			s.startTag(null, name);
			
							// The null checks read this instance while the written values come
							// from thisElement, so t is expected to be this same object, as it is
							// in the child loop's c.serialize(c, ...) calls.
							if(this.r != null)
							  s.attribute("", "r", thisElement.r.toString());
							if(this.spans != null)
							  s.attribute("", "spans", thisElement.spans.toString());
							if(this.s != null)
							  s.attribute("", "s", thisElement.s.toString());
							// Example: customFormat = true writes customFormat="1", while false or
							// null writes nothing.
							if(this.customFormat != null && this.customFormat)
							  s.attribute("", "customFormat", "1");
							// ht is written with Double.toString, so a height of 15 becomes
							// "15.0".
							if(this.ht != null)
							  s.attribute("", "ht", thisElement.ht.toString());
							if(this.hidden != null && this.hidden)
							  s.attribute("", "hidden", "1");
							if(this.customHeight != null && this.customHeight)
							  s.attribute("", "customHeight", "1");
							if(this.outlineLevel != null)
							  s.attribute("", "outlineLevel", thisElement.outlineLevel.toString());
							if(this.collapsed != null && this.collapsed)
							  s.attribute("", "collapsed", "1");
							if(this.thickTop != null && this.thickTop)
							  s.attribute("", "thickTop", "1");
							if(this.thickBot != null && this.thickBot)
							  s.attribute("", "thickBot", "1");
							if(this.ph != null && this.ph)
							  s.attribute("", "ph", "1");
				
			Iterator<OfficeElement> ms = thisElement.getMembers();
			while(ms.hasNext()){
				OfficeElement c = ms.next();
				c.serialize(c,s,c.getTagName());
				
			}
			
			
			s.endTag(null, name);
		} catch (Exception e) {
			// The stack trace is printed and serialize returns normally, so the caller carries on
			// after a partly written row.
			e.printStackTrace();
		}
	}


	

}
