package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
* Unqualified Measurement in Twips
* <p>This simple type specifies an unqualified measurement in terms of a
* twentieth of a point (1/1440 of an inch).</p>
*
*/
@NotThreadSafe
public class CT_TwipsMeasure extends com.lanrobex.office.opc.OfficeElement
{
	private static final long serialVersionUID = -1L;
	@Nonnull
	public java.lang.String val;
	@Nonnull
	private List<OfficeElement> members ;

	public CT_TwipsMeasure() {
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}

	/**
	 * Members are stored and serialized in the order they were added.
	 */
	public void appendMember(OfficeElement obj) {
		members.add(obj);
	}

	public boolean isValidateMember(OfficeElement obj) {
		// a null member fails with NullPointerException
		obj.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement obj,XmlSerializer ser,String tagName)
	{
		// The val attribute comes first, then any members.
		try {
		CT_TwipsMeasure value=(CT_TwipsMeasure)obj;
		ser.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		ser.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val",value.val.toString());
			Iterator<OfficeElement> iterator=value.getMembers();
			while (iterator.hasNext()) {
				OfficeElement item=iterator.next();
				item.serialize(item, ser, item.getTagName());
			}
		ser.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		}catch(Exception ex){
			// Errors are printed to System.err and then passed on to the caller.
			System.err.println("CT_TwipsMeasure");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
