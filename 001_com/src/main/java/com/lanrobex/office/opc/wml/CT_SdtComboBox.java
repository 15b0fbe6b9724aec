/*
 * Holds a combo-box control's optional lastValue attribute and its children, and writes them out
 * as WordprocessingML. appendMember records children in insertion order and also indexes list
 * items in listItem; serialize replays that order.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_SdtComboBox extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public List<CT_SdtListItem> listItem = new ArrayList<CT_SdtListItem>();

	// attribute lastValue
	@Nullable
	public String lastValue;

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Only list items get the extra listItem entry; any other element is still kept in the member
	 * list and serialized.
	 */
	public void appendMember(OfficeElement o) {
		members.add(o);

		if (CT_SdtListItem.class.isInstance(o)) {
			listItem.add((CT_SdtListItem) o);
		}
	}

	public boolean isValidateMember(OfficeElement o) {
		return CT_SdtListItem.class.isInstance(o) ;
	}
	
	//序列化，完成导出文档功能
	@Override
	public void serialize(OfficeElement e, XmlSerializer s, String name) {
		try {
			// The data comes from e, not this; an e of another class fails this cast and ends in
			// the handler below.
			CT_SdtComboBox cT_SdtComboBox = (CT_SdtComboBox) e;
			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
			// XmlSerializer accepts attributes only straight after startTag, so this must come
			// before the children; a null value writes no attribute.
			if (cT_SdtComboBox.lastValue != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "lastValue", cT_SdtComboBox.lastValue.toString());
			}
			
			Iterator<OfficeElement> members = cT_SdtComboBox.getMembers();
			while(members.hasNext()){
				OfficeElement next = members.next();
				next.serialize(next, s, next.getTagName());
			}
			
			s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		}catch(Exception exception) {
			// The error is printed, not rethrown, so callers see a normal return.
			System.err.println("CT_SdtComboBox");
		    System.err.println(exception);
		}
	}
}
