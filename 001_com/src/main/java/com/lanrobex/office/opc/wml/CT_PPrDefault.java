/*
 * Wraps default paragraph properties as a list of children written inside one tag in the
 * WordprocessingML main namespace. appendMember accepts any element without checking, and
 * serialize writes the children in insertion order.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * <p>Complex Type Paragraph Properties Default
 */
@NotThreadSafe
public class CT_PPrDefault extends OfficeElement
{
    private static final long serialVersionUID = -1L;
	public CT_PPrDefault()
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
        // No type check and no typed field here: whatever is appended is written, in this order.
        members.add(e);
    }

    public boolean isValidateMember(OfficeElement e)
    {
        // True only for a CT_PPrGeneral instance or subclass. appendMember does not call it.
        return ((CT_PPrGeneral.class.isInstance(e)));
    }

	@Override
	public void serialize(OfficeElement _this, XmlSerializer out, String tag) {
		try{
			CT_PPrDefault current = (CT_PPrDefault) _this;
			out.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
			Iterator<OfficeElement> iter = current.getMembers();
			while (iter.hasNext()){
				OfficeElement ele = iter.next();
				// Each child writes itself under its own tag name. Any exception is caught below
				// and only printed to standard error.
				ele.serialize(ele, out, ele.getTagName());
			}
			out.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
		} catch (Exception e) {
			System.err.println("CT_PPrDefault");
			System.err.println(e);
		}
	}
}
