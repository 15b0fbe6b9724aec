/*
 * Models a chart series element that holds an ordered list of children and writes them in the
 * DrawingML chart namespace with no attributes of its own. isValidateMember decides which child
 * types fit, appendMember stores any child without checking, and serialize writes each child
 * through that child's own serialize under its own tag name, in the order it was appended.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_SurfaceSer extends OfficeElement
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
	 * Checks the member's runtime class with isAssignableFrom against CT_UnsignedInt, CT_SerTx,
	 * CT_ShapeProperties, CT_AxDataSource, CT_NumDataSource and CT_ExtensionList, so subclasses of
	 * these also pass and anything else returns false. A null member throws at getClass.
	 */
	public boolean isValidateMember(OfficeElement member)	{
		Class memberClass =  member.getClass();
		boolean valid = false;
		if (CT_UnsignedInt.class.isAssignableFrom(memberClass)) {
			valid = true;
		} else if (CT_UnsignedInt.class.isAssignableFrom(memberClass)) {
			valid = true;
		} else if (CT_SerTx.class.isAssignableFrom(memberClass)) {
			valid = true;
		} else if (CT_ShapeProperties.class.isAssignableFrom(memberClass)) {
			valid = true;
		} else if (CT_AxDataSource.class.isAssignableFrom(memberClass)) {
			valid = true;
		} else if (CT_NumDataSource.class.isAssignableFrom(memberClass)) {
			valid = true;
		} else if (CT_ExtensionList.class.isAssignableFrom(memberClass)) {
			valid = true;
		}
		return valid;
	}
	@Override
    public void serialize(OfficeElement element, XmlSerializer serializer,
            String nameElem) {
        try
        {
            // The cast throws ClassCastException when element is not a CT_SurfaceSer; the catch
            // below prints it.
            CT_SurfaceSer elem = (CT_SurfaceSer)element;
			String nameSpace =  "http://schemas.openxmlformats.org/drawingml/2006/chart";
			serializer.startTag( nameSpace, nameElem );

			// Children come out in insertion order, because members is a LinkedList, so callers
			// must append them in the order the output needs.
			Iterator<OfficeElement> members = elem.getMembers();
			while(members.hasNext()	){
				OfficeElement member = members.next();
				member.serialize( member , serializer, member.getTagName() );
			}

			serializer.endTag( nameSpace, nameElem );

        }
        catch(Exception exc)
        {
            // Any failure is printed and swallowed, so a parent's loop goes on to its next member.
            System.err.println("CT_SurfaceSer");
            System.err.println(exc);
        }
    }
}
