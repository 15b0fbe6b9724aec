/*
 * Holds the properties of a smart tag as an ordered list of child elements. appendMember records
 * every child and also files CT_Attr instances into attr. serialize writes the children from the
 * ordered list, so output follows arrival order.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
  <cx:document>
     <cx:comment>
      <cx:para>智能标签所关联属性的集合。</cx:para>
     </cx:comment>
  </cx:document>
 */
@NotThreadSafe
public class CT_SmartTagPr extends OfficeElement {

	private static final long serialVersionUID = -1l;

	/**
	  获取智能标签的属性。
	 */
	public List<CT_Attr> attr;

	/**
	 * Every appended child, in arrival order. serialize reads only this list, so adding to attr
	 * directly does not change the output.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_SmartTagPr() {
		attr = new ArrayList<CT_Attr>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Any item, of any class or null, is kept in members. Only CT_Attr instances are also added to
	 * attr.
	 */
	public void appendMember(OfficeElement item) {
		members.add(item);
		if (CT_Attr.class.isInstance(item)) {
			attr.add((CT_Attr) item);
			return;
		}
	}

	public boolean isValidateMember(OfficeElement item) {
		return CT_Attr.class.isInstance(item);
	}

	@Override
	public void serialize(OfficeElement ele, XmlSerializer ser, String eleName) {
		try {
			final CT_SmartTagPr elem = (CT_SmartTagPr) ele;
			ser.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", eleName);
			Iterator<OfficeElement> iter = elem.getMembers();
			while (iter.hasNext()) {
				final OfficeElement item = iter.next();
				item.serialize(item, ser, item.getTagName());
			}
			ser.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", eleName);
		} catch (Exception e) {
			System.err.println("CT_SmartTagPr");
			System.err.println(e);
		}
	}
}
