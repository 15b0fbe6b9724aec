/*
 * Records a revision to paragraph properties: id, author and optional date become attributes, and
 * appended children become nested elements. appendMember keeps every child and remembers the
 * latest CT_PPrBase child in pPr. serialize writes the attributes first, then the children in
 * insertion order.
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

/**
 * <p>Complex Type Paragraph Properties Revision Information
 */
@NotThreadSafe
public class CT_PPrChange extends OfficeElement
{
    private static final long serialVersionUID = -1L;
	public CT_PPrChange()
    {
    }

    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();

    public Iterator<OfficeElement> getMembers()
    {
        return members.iterator();
    }

    public void appendMember(OfficeElement e)
    {
        // Any child is stored, whatever its type. Only a CT_PPrBase, or a subclass, also updates
        // pPr, so a second one replaces the reference while both stay in members.
        members.add(e);
        if (CT_PPrBase.class.isInstance(e)) {
            pPr = (CT_PPrBase) e;
        }
            
    }

    /**
     * Holds only for CT_PPrBase instances or subclasses. appendMember does not call it.
     */
    public boolean isValidateMember(OfficeElement e)
    {
        return ((CT_PPrBase.class.isInstance(e)));
    }

    /**
     * Must be set before serialize, because its toString() is called unconditionally. A null id
     * makes that call throw, and the catch block then only prints the exception.
     */
    @Nonnull
    public String id;
    /**
     * Same precondition as id: it is written as an attribute without a null check.
     */
    @Nonnull
    public String author;
    @Nullable
    public String date;
    public CT_PPrBase pPr; // CT_PPrBase
	@Override
	public void serialize(OfficeElement _this, XmlSerializer out, String tag) {
		try{
			CT_PPrChange current = (CT_PPrChange) _this;
			out.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
			// Attributes have to follow startTag and come before any child element is written, so
			// this order must be kept.
			out.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id", current.id.toString());
			out.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "author", current.author.toString());
			// date is optional; only written when present
			if (current.date != null) {
				out.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "date", current.date.toString());
			}
			Iterator<OfficeElement> iter = current.getMembers();
			while (iter.hasNext()){
				OfficeElement ele = iter.next();
				ele.serialize(ele, out, ele.getTagName());
			}
			out.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
		} catch (Exception e) {
			// The exception is printed under the class name and not rethrown.
			System.err.println("CT_PPrChange");
			System.err.println(e);
		}
	}
}
