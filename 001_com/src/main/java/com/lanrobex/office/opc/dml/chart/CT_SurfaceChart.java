/*
 * Holds the child elements of a chart element and writes them, in the order they were appended,
 * between one start and end tag in the DrawingML chart namespace, with no attributes.
 * isValidateMember accepts CT_Boolean, CT_SurfaceSer, CT_BandFmts, CT_UnsignedInt and
 * CT_ExtensionList, and appendMember does not consult it.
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
public class CT_SurfaceChart extends OfficeElement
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
	 * Built on Class.isInstance: a null member yields false rather than an exception, and any
	 * subclass of the listed types yields true.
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
            // The cast fails with ClassCastException for any other element type; that exception is
            // caught below and only printed.
            CT_SurfaceChart elem = (CT_SurfaceChart)element;
			String nameSpace =  "http://schemas.openxmlformats.org/drawingml/2006/chart";
			serializer.startTag( nameSpace, nameElem );

			// The tag name for each child comes from the child itself through getTagName, not from
			// this class.
			Iterator<OfficeElement> members = elem.getMembers();
			while(members.hasNext()	){
				OfficeElement member = members.next();
				member.serialize( member , serializer, member.getTagName() );
			}

			serializer.endTag( nameSpace, nameElem );

        }
        catch(Exception exc)
        {
            // Errors are printed to standard error and not rethrown.
            System.err.println("CT_SurfaceChart");
            System.err.println(exc);
        }
    }
}
