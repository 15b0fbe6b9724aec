/*
 * Models a style-sheet element that holds one name attribute and an ordered list of child
 * elements, and writes itself as XML through an XmlPull serializer. Callers build it with
 * appendMember, which stores children in insertion order. serialize then emits the start tag with
 * the name attribute, asks each child to serialize itself under the child's own tag name, and
 * closes the tag.
 */
package com.lanrobex.office.opc.dml;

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
public class CT_OfficeStyleSheet extends OfficeElement {
	private static final long serialVersionUID = -1L;
	{
		name = ITypeFormatter.StringFormatter.valueOf(
			"");
	}
	@Nullable
	public String name;
	@Nonnull
	private List<OfficeElement> members;

	public CT_OfficeStyleSheet() {
		members = new LinkedList<OfficeElement>();
		name = ITypeFormatter.StringFormatter.valueOf(
			"");
	}

	public Iterator<OfficeElement> getMembers(){
		return  members.iterator();
	}
	/**
	 * Accepts any element, because isValidateMember is not consulted here; a caller that wants the
	 * type check must call it first.
	 */
	public void appendMember(OfficeElement member){
		members.add(member);
	}
	public boolean isValidateMember(OfficeElement member){
		// The member itself is tested against each allowed element class.
		return (CT_BaseStyles.class.isInstance(member)||CT_ObjectStyleDefaults.class
				.isInstance(member)||CT_ColorSchemeList.class.isInstance(member)||CT_CustomColorList.class
				.isInstance(member)||CT_OfficeArtExtensionList.class.isInstance(member));
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer s, String tag){
		// Any exception is printed to standard error and not rethrown, so the caller gets no
		// signal. That includes a ClassCastException when e is not a CT_OfficeStyleSheet and a
		// NullPointerException when name is null.
		try{
			CT_OfficeStyleSheet p = (CT_OfficeStyleSheet)e;
			final String nsUri = "http://schemas.openxmlformats.org/drawingml/2006/main";
			s.startTag(nsUri, tag);
            s.attribute("", "name", p.name.toString());
            Iterator<OfficeElement> itrMem = p.getMembers();
            while(itrMem.hasNext()){
            	OfficeElement mem = itrMem.next();
            	mem.serialize(mem, s, mem.getTagName());
            }
			s.endTag(nsUri, tag);
		}catch(Exception exce){
			System.err.println("CT_OfficeStyleSheet");
			System.err.println(exce);
		}
	    return;
	}

}
