/*
 * Models one sheet entry with its name, numeric sheetId, visibility state and relationship id,
 * plus an ordered list of child elements, and writes them out as one XML element. Callers fill the
 * public fields and add children with appendMember. serialize then emits the start tag, each
 * non-null attribute, each child in insertion order through the child's own serialize and tag
 * name, and finally the end tag.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * <complexType name="CT_Sheet">
 * <p>
 * <attribute name="name" type="s:ST_Xstring" use="required"/>
 * <attribute name="sheetId" type="s:ST_SheetId" use="required"/>
 * <attribute name="state" type="ST_SheetState" use="optional" default="visible"></attribute>
 * <attribute ref="r:id"/>
 * </complexType>
 */
@NotThreadSafe
public class CT_Sheet extends OfficeElement {
	private static final long serialVersionUID = -1L;
	@Nonnull
    public String name;

    @Nonnull
    public Long sheetId;

    /**
     * Starts as "visible", so the state attribute is written unless a caller sets the field to
     * null.
     */
    @Nullable
    public String state = ITypeFormatter.StringFormatter.valueOf("visible");

    @Nonnull
    public String id;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		Class<OfficeElement> memberClass = (Class<OfficeElement>) member.getClass();
		boolean result = false;
		return result;
	}

    @Override
    public void serialize(OfficeElement e, XmlSerializer s, String t) {
    	try {
		CT_Sheet v = (CT_Sheet) e;
    	s.startTag(null, t);
		if (name != null) {
				s.attribute("", "name", v.name.toString());
		}
		if (sheetId != null) {
			s.attribute("", "sheetId", v.sheetId.toString());
		}
		if (state != null) {
				s.attribute("", "state", v.state.toString());
		}
		if(id != null) {
			// The attribute name carries the r prefix literally with an empty namespace argument,
			// so the serializer does no namespace lookup for it.
			s.attribute("", "r:id", v.id.toString());
		}
		{
			Iterator<OfficeElement> mi = v.getMembers();
			while (mi.hasNext()) {
				OfficeElement m = mi.next();
		  		m.serialize(m, s, m.getTagName());
			}
		}
    	s.endTag(null, t);
    	} catch (Exception ex) {
    		System.err.println("CT_Sheet");
    		System.err.println(ex);
    		// Failures are printed to stderr with the class name and rethrown unchecked, so an
    		// error in any child also aborts the caller's output.
    		throw new RuntimeException(ex);
    	}
    }
}
