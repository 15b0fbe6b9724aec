/*
 * Models a bookmark range marker keyed by a numeric id, with optional column bounds and a custom
 * XML displacement attribute, and writes it as one XML element. The numeric fields are BigInteger
 * and reach the output through toString, so the attribute text is their plain decimal form.
 * Appended children are written inside the element in insertion order. isValidateMember returns
 * false for every input.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_BookmarkRange extends OfficeElement {

	private static final long serialVersionUID = -1L;

	public CT_BookmarkRange() {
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
      * Required. If it is null, the attribute write throws and the exception is rethrown to the
      * caller.
      */
     @Nonnull
     public BigInteger id;
     @Nullable
     public String displacedByCustomXml;
     /**
      * Written as decimal text when set; for example, BigInteger.valueOf(2) becomes the attribute
      * value 2. Unlike the String column fields in CT_Bookmark, these are numbers.
      */
     @Nullable
     public BigInteger colFirst;
     @Nullable
     public BigInteger colLast;

	/**
	 * Any exception is printed to stderr and rethrown as a RuntimeException, so callers can
	 * detect a failed write.
	 */
	@Override
	public void serialize(OfficeElement elem, XmlSerializer serializer,
			String tag) {
		try {
			CT_BookmarkRange e = (CT_BookmarkRange) elem;

			serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);

			// Attributes follow the fixed order id, displacedByCustomXml, colFirst, colLast, and
			// there is no name attribute. All of them are written before the child loop, because
			// XmlSerializer accepts attributes only directly after startTag.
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

			Iterator<OfficeElement> it = e.getMembers();

			while (it.hasNext()) {
				OfficeElement node = it.next();
				node.serialize(node, serializer, node.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
		} catch (Exception e) {
			System.err.println("CT_BookmarkRange");
			System.err.println(e);
			throw new RuntimeException(e);
		}

	}

}
