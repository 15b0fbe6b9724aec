/*
 * Models a chart element with a String val attribute, preset at construction and written in the
 * DrawingML chart namespace. isValidateMember accepts no child type, but serialize still writes
 * any appended children after the attribute, in append order.
 */
package com.lanrobex.office.opc.dml.chart;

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
public class CT_TickMark extends OfficeElement
{
	private static final long serialVersionUID = -1L;

	/**
	 * Nullable by annotation, but serialize needs it non-null, because it calls toString on it.
	 */
	@Nullable
    public String val;

    {
        // Runs before any constructor body, so a new object always starts with the formatter's
        // value for "cross" until a caller overwrites val.
        this.val = ITypeFormatter.StringFormatter.valueOf("cross");
    }

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers(){
		return this.members.iterator();
	}
	public void appendMember(OfficeElement member){
		members.add(member);
	}
	/**
	 * Returns false for any non-null member; a null member throws at getClass.
	 */
	public boolean isValidateMember(OfficeElement member)	{
            member.getClass();
            return false;
	}
	@Override
    public void serialize(OfficeElement element, XmlSerializer serializer,
            String nameElem) {
        try
        {
            CT_TickMark elem = (CT_TickMark)element;
			String nameSpace =  "http://schemas.openxmlformats.org/drawingml/2006/chart";
			String name;
			serializer.startTag( nameSpace, nameElem );

			name =  "val";
			// A null val throws here, after the start tag has been written; the exception is
			// caught below.
			serializer.attribute("", name, elem.val.toString() );

			Iterator<OfficeElement> members = elem.getMembers();
			while(members.hasNext()	){
				OfficeElement member = members.next();
				member.serialize( member , serializer, member.getTagName() );
			}

			serializer.endTag( nameSpace, nameElem );
        }
        catch(Exception exc)
        {
            // The exception is printed and swallowed, so the caller gets no exception.
            System.err.println("CT_TickMark");
            System.err.println(exc);
        }
    }
}
