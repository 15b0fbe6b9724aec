/*
 * Models a bookmark start marker with a required id and name, plus optional column bounds and a
 * custom XML displacement attribute, and writes it as one XML element. Appended children are
 * written inside the element in insertion order, even though isValidateMember returns false for
 * every input. All values are strings copied unchanged into the output.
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

@NotThreadSafe
public class CT_Bookmark extends OfficeElement {

	private static final long serialVersionUID = -1L;

	public CT_Bookmark() {
    }
    
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
    }
    
    public void appendMember(OfficeElement member) {
		this.members.add(member);

    }

    public boolean isValidateMember(OfficeElement member) {
		return false;
    }
     /**
      * id and name are written without null checks. If either is null, the exception is caught,
      * printed and rethrown to the caller.
      */
     @Nonnull
     public String id;
     @Nonnull
     public String name;
     @Nullable
     public String colFirst;
     @Nullable
     public String colLast;
     @Nullable
     public String displacedByCustomXml;

	@Override
	public void serialize(OfficeElement elem, XmlSerializer serializer,
			String tag) {
		try {
			CT_Bookmark e = (CT_Bookmark) elem;

			serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);

			// Attributes are written in the fixed order id, displacedByCustomXml, colFirst,
			// colLast, name, all before any child content as XmlSerializer requires, and each null
			// optional attribute is skipped. For example, id "0" and name "top" with every
			// optional field null yield a start tag with just id and name.
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id", e.id.toString());
			if (e.displacedByCustomXml != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "displacedByCustomXml",
						e.displacedByCustomXml.toString());

			if (e.colFirst != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "colFirst",
						e.colFirst.toString());
			if (e.colLast != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "colLast",
						e.colLast.toString());
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "name", e.name.toString());

			Iterator<OfficeElement> it = e.getMembers();

			while (it.hasNext()) {
				OfficeElement node = it.next();
				node.serialize(node, serializer, node.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
		} catch (Exception e) {
			System.err.println("CT_Bookmark");
			System.err.println(e);
			// Wrapping the exception in a RuntimeException lets checked IOExceptions from the
			// serializer leave a method that declares no exceptions.
			throw new RuntimeException(e);
		}

	}

}
