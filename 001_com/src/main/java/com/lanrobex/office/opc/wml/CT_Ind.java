/*
 * Holds paragraph indentation values as optional attributes and writes them as one element in the
 * WordprocessingML main namespace. Any appended children are kept in call order and written inside
 * the element after the attributes.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Ind extends OfficeElement {

    private static final long serialVersionUID = -1L;

    /**
     * Length values are kept as text and written exactly as stored; a null field leaves its
     * attribute out.
     */
    @Nullable public String left;
    @Nullable public String right;
    @Nullable public String start;
    @Nullable public String end;
    /**
     * The Chars counts are written in decimal through BigInteger.toString, so a value of 350
     * becomes the attribute text "350".
     */
    @Nullable public BigInteger leftChars;
    @Nullable public BigInteger rightChars;
    @Nullable public BigInteger startChars;
    @Nullable public BigInteger endChars;
    @Nullable public String firstLine;
    @Nullable public String hanging;
    @Nullable public BigInteger firstLineChars;
    @Nullable public BigInteger hangingChars;

    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	/**
	 * Stores any element, null included, without consulting isValidateMember; a stored null would
	 * fail only later, in serialize.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	
	/**
	 * Rejects every element; for a null member, getClass throws NullPointerException before the
	 * return is reached.
	 */
	public boolean isValidateMember(OfficeElement member) {
		member.getClass();
		return false;
	}
	
	/**
	 * Attributes are written in a fixed order that differs from the field order: start, end, left,
	 * right, hanging, then firstLine, each followed by its Chars form. Exceptions, including a
	 * ClassCastException when e is not a CT_Ind, are printed to standard error and not rethrown.
	 */
	@Override
	public void serialize(OfficeElement e, XmlSerializer out, String name) {
		try {
			final String NAMESPACE = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
			final CT_Ind elem = (CT_Ind) e;
			out.startTag(NAMESPACE, name);
			// attributes
			if (elem.start != null) out.attribute(NAMESPACE, "start", elem.start.toString());
			if (elem.startChars != null) out.attribute(NAMESPACE, "startChars", elem.startChars.toString());
			if (elem.end != null) out.attribute(NAMESPACE, "end", elem.end.toString());
			if (elem.endChars != null) out.attribute(NAMESPACE, "endChars", elem.endChars.toString());
			if (elem.left != null) out.attribute(NAMESPACE, "left", elem.left.toString());
			if (elem.leftChars != null) out.attribute(NAMESPACE, "leftChars", elem.leftChars.toString());
			if (elem.right != null) out.attribute(NAMESPACE, "right", elem.right.toString());
			if (elem.rightChars != null) out.attribute(NAMESPACE, "rightChars", elem.rightChars.toString());
			if (elem.hanging != null) out.attribute(NAMESPACE, "hanging", elem.hanging.toString());
			if (elem.hangingChars != null) out.attribute(NAMESPACE, "hangingChars", elem.hangingChars.toString());
			if (elem.firstLine != null) out.attribute(NAMESPACE, "firstLine", elem.firstLine.toString());
			if (elem.firstLineChars != null) out.attribute(NAMESPACE, "firstLineChars", elem.firstLineChars.toString());
			
			// end attributes
			final Iterator<OfficeElement> siter = elem.getMembers(); 
			while ( siter.hasNext() ) {
				OfficeElement item = siter.next();
				item.serialize(item, out, item.getTagName());
			}
			out.endTag(NAMESPACE, name);
		} catch (Exception ee) {
            System.err.println("CT_Ind");
			System.err.println(ee);
		}
	}
}
