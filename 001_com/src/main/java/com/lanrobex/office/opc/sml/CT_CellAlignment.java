/*
 * Holds the alignment attributes of a cell format, all null after construction, and writes only
 * those that are set, using an empty namespace string on the start and end tags. Children are
 * appended without checks and written after the attributes in append order.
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
public class CT_CellAlignment extends OfficeElement {//alignment
	private static final long serialVersionUID = -1L;
	@Nullable
	public String horizontal;//horizontal
	@Nullable
	public String vertical;//vertical
	@Nullable
	public Long textRotation;//textRotation
	@Nullable
	public Boolean wrapText;//wrapText
	@Nullable
	public Integer relativeIndent;//relativeIndent
	@Nullable
	public Long indent;//indent
	@Nullable
	public Boolean justifyLastLine;//justifyLastLine
	@Nullable
	public Boolean shrinkToFit;//shrinkToFit
	@Nullable
	public Long readingOrder;//readingOrder

	@Nonnull
	private List<OfficeElement> members=new LinkedList<OfficeElement>();
	
	public CT_CellAlignment(){
		horizontal = null;
		vertical = null;
		textRotation = null;
		wrapText = null;
		relativeIndent = null;
		indent = null;
		justifyLastLine = null;
		shrinkToFit = null;
		readingOrder = null;
	}
	
	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	
	public void appendMember(OfficeElement member){
		members.add(member);
	}
	
	/**
	 * Rejects every member, so no child type counts as valid for an alignment element.
	 */
	public boolean isValidateMember(OfficeElement member) {
		Class<?> clazz=member.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement e,XmlSerializer s,String tag){
		try{
			CT_CellAlignment elem=(CT_CellAlignment) e;
			s.startTag("", tag);
			// Each attribute that is set is written; boolean attributes are written only when true.
			if(this.horizontal!=null){
				s.attribute("", "horizontal", elem.horizontal.toString());
			}
			if(this.vertical!=null){
				s.attribute("", "vertical", elem.vertical.toString());
			}
			// Written as a decimal Long; for example, textRotation 90 becomes textRotation="90".
			if(elem.textRotation!=null){
				s.attribute("", "textRotation", elem.textRotation.toString());
			}
			if(this.wrapText!=null && elem.wrapText){
				s.attribute("", "wrapText", "1");
			}
			// indent is written before relativeIndent, which is the reverse of their field order;
			// this sequence of calls sets the attribute order in the output.
			if(elem.indent!=null){
				s.attribute("", "indent", elem.indent.toString());
			}
			if(elem.relativeIndent!=null){
				s.attribute("", "relativeIndent", elem.relativeIndent.toString());
			}
			// A false justifyLastLine or shrinkToFit is left out just as null is, so the output
			// cannot tell the two apart.
			if(elem.justifyLastLine!=null && elem.justifyLastLine){
				s.attribute("", "justifyLastLine", "1");
			}
			if(elem.shrinkToFit!=null && elem.shrinkToFit){
				s.attribute("", "shrinkToFit", "1");
			}
			if(elem.readingOrder!=null){
				s.attribute("", "readingOrder", elem.readingOrder.toString());
			}
			
			
			// The child list is empty unless appendMember was called; in that case the children
			// are written even though isValidateMember rejects them all.
			Iterator<OfficeElement> it=elem.getMembers();
			while(it.hasNext()){
				OfficeElement t=it.next();
				t.serialize(t, s, t.getTagName());
			}
			s.endTag("", tag);
		}catch(Exception ex){
			// Any exception is printed to standard error and swallowed.
			System.err.println("CT_CellAlignment");
			System.err.println(ex);
		}
	}

}
