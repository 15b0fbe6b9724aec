/*
 * Holds the attributes of a frame properties element as public fields and writes them, together
 * with any appended children, as one element in the WordprocessingML main namespace. Each non-null
 * field becomes an attribute of the same name, written in the order the fields are declared, and
 * null fields are left out. Children follow the attributes in the order appendMember added them,
 * and each writes itself under its own tag name. An exception anywhere in serialize is printed to
 * standard error and is not rethrown.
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
public class CT_FramePr extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	@Nullable
	public String dropCap;
	/**
	 * This is the only numeric field, and it is written through BigInteger.toString as plain
	 * decimal digits, with a leading minus sign for negatives.
	 */
	@Nullable
	public BigInteger lines;
	/**
	 * This and the other String fields are written verbatim with no format or range check here, so
	 * values must already be in the form the schema expects.
	 */
	@Nullable
	public String w;
	@Nullable
	public String h;
	@Nullable
	public String vSpace;
	@Nullable
	public String hSpace;
	@Nullable
	public String wrap;
	@Nullable
	public String hAnchor;
	@Nullable
	public String vAnchor;
	@Nullable
	public String x;
	@Nullable
	public String xAlign;
	@Nullable
	public String y;
	@Nullable
	public String yAlign;
	@Nullable
	public String hRule;
	@Nullable
	public String anchorLock;


	public Iterator<OfficeElement> getMembers() { return members.iterator(); }

	public void appendMember(OfficeElement member) { members.add(member); }

	public boolean isValidateMember(OfficeElement member) {
		Class<?> clazz = member.getClass();
		boolean ret = false;
		return ret;
	}

	@Override
	public void serialize(OfficeElement rawObj, XmlSerializer serializer, String name) {
		try {
			final CT_FramePr obj = (CT_FramePr)rawObj;

				// Attributes have to be written between startTag and the first child, because
				// XmlSerializer rejects attributes once content has followed the start tag.
				serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
				// optional attributes are written only when set
				if (obj.dropCap != null)
					serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "dropCap", obj.dropCap.toString());
				// For example, with only w set to "2000" and every other field null, the start tag
				// gets the single attribute w="2000".
				if (obj.lines != null)
					serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "lines", obj.lines.toString());
				if (obj.w != null)
					serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "w", obj.w.toString());
				if (obj.h != null)
					serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "h", obj.h.toString());
				if (obj.vSpace != null)
					serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "vSpace", obj.vSpace.toString());
				if (obj.hSpace != null)
					serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hSpace", obj.hSpace.toString());
				if (obj.wrap != null)
					serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "wrap", obj.wrap.toString());
				if (obj.hAnchor != null)
					serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hAnchor", obj.hAnchor.toString());
				if (obj.vAnchor != null)
					serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "vAnchor", obj.vAnchor.toString());
				if (obj.x != null)
					serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "x", obj.x.toString());
				if (obj.xAlign != null)
					serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "xAlign", obj.xAlign.toString());
				if (obj.y != null)
					serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "y", obj.y.toString());
				if (obj.yAlign != null)
					serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "yAlign", obj.yAlign.toString());
				if (obj.hRule != null)
					serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hRule", obj.hRule.toString());
				if (obj.anchorLock != null)
					serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "anchorLock", obj.anchorLock.toString());

				// Children come after all attributes. The iterator reads the live LinkedList, so
				// appending a member while this loop runs throws ConcurrentModificationException.
				Iterator<OfficeElement> itrMember = obj.getMembers();
				while( itrMember.hasNext() ){
					OfficeElement member = itrMember.next();
					member.serialize(member, serializer, member.getTagName());
				}
				serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		} catch(Exception e) {
			// Whatever was written before the failure stays in the serializer's output, and the
			// remaining attributes, children and end tag are skipped.
			System.err.println("CT_FramePr");
			System.err.println(e);
		}
	}

}
