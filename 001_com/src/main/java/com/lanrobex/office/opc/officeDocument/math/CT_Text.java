package com.lanrobex.office.opc.officeDocument.math;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Math text element with its required text in unnamed and an optional xml:space attribute.
 */
@NotThreadSafe
public class CT_Text extends OfficeElement {
	private static final long serialVersionUID = -1L;
	
	/**
	* 属性。
	*/
	@Nonnull
	public String unnamed;
	@Nullable
	public String space;
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public Iterator<OfficeElement> getMembers() {
        return this.members.iterator();
    }

    public void appendMember(final OfficeElement child) {
        this.members.add(child);
    }

    /**
     * This check throws on a null child and otherwise returns false.
     */
    public boolean isValidateMember(final OfficeElement child) {
    	// 成员为 null 时抛出异常
    	child.getClass();
    	
        return false;
    }

	@Override
	public void serialize(OfficeElement ele, XmlSerializer serializer, String tag) {
		try {
			CT_Text tmp = (CT_Text)ele;
			
			serializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tag);
			if (tmp.space != null) {
				// The space value is written under the standard XML namespace, so it appears as
				// xml:space.
				serializer.attribute("http://www.w3.org/XML/1998/namespace", "space", tmp.space.toString());
			}
			// The unnamed value is the element's text, and a null value throws before anything
			// after this line is written.
			serializer.text(tmp.unnamed.toString());
			
			Iterator<OfficeElement> iter = tmp.getMembers();		
			while(iter.hasNext()){
				OfficeElement tmpM = iter.next();
				tmpM.serialize(tmpM, serializer, tmpM.getTagName());
			}
			
			serializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tag);
		} catch (Exception e) {
			System.err.println("CT_Text");
			System.err.println(e);
		}		
	}

}
