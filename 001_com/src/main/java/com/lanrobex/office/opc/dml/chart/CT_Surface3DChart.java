/*
 * Holds an ordered list of chart child elements and writes them inside one element in the
 * DrawingML chart namespace, with no attributes of its own. isValidateMember accepts CT_Boolean,
 * CT_SurfaceSer, CT_BandFmts, CT_UnsignedInt and CT_ExtensionList members, but appendMember stores
 * whatever it is given, so the check is up to the caller.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Surface3DChart extends OfficeElement
{

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers(){
		return this.members.iterator();
	}
	public void appendMember(OfficeElement member){
		members.add(member);
	}
	/**
	 * Uses Class.isInstance, so a null member returns false instead of throwing, and subclasses of
	 * the five listed types are accepted as well.
	 */
	public boolean isValidateMember(OfficeElement member)	{
		boolean valid = false;
		if (CT_Boolean.class.isInstance(member)) {
			valid = true;
		} else if (CT_SurfaceSer.class.isInstance(member)) {
			valid = true;
		} else if (CT_BandFmts.class.isInstance(member)) {
			valid = true;
		} else if (CT_UnsignedInt.class.isInstance(member)) {
			valid = true;
		} else if (CT_ExtensionList.class.isInstance(member)) {
			valid = true;
		}
		return valid;
	}
	@Override
    public void serialize(OfficeElement element, XmlSerializer serializer,
            String nameElem) {
        try
        {
            // If element is not a CT_Surface3DChart, the cast throws ClassCastException before any
            // tag is written, and the catch below only prints it.
            CT_Surface3DChart elem = (CT_Surface3DChart)element;
			String nameSpace =  "http://schemas.openxmlformats.org/drawingml/2006/chart";
			serializer.startTag( nameSpace, nameElem );

			// Each child writes its own tag, with the name it reports itself, so this element
			// controls only its start and end tags; children appear in append order.
			Iterator<OfficeElement> members = elem.getMembers();
			while(members.hasNext()	){
				OfficeElement member = members.next();
				member.serialize( member , serializer, member.getTagName() );
			}

			serializer.endTag( nameSpace, nameElem );

        }
        catch(Exception exc)
        {
            // The exception is printed with the class name and swallowed, so the caller gets no
            // exception.
            System.err.println("CT_Surface3DChart");
            System.err.println(exc);
        }
    }
}
