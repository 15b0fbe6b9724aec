/*
 * Writes the root stylesheet element. serialize opens a tag with no namespace, declares the
 * spreadsheetml main namespace as a plain xmlns attribute, writes each appended child under its
 * own tag name, and closes the tag. It has no attributes of its own.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Stylesheet extends OfficeElement {
	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members;

	public CT_Stylesheet() {
		members = new LinkedList<OfficeElement>();
	}

	/*
	 * Children can have eleven types.
	 * 
	 * 1. CT_NumFmts numFmts
	 * 
	 * 2. CT_Fonts fonts
	 * 
	 * 3. CT_Fills fills
	 * 
	 * 4. CT_Borders borders
	 * 
	 * 5. CT_CellStyleXfs cellStyleXfs
	 * 
	 * 6. CT_CellXfs cellXfs
	 * 
	 * 7. CT_CellStyles cellStyles
	 * 
	 * 8. CT_Dxfs dxfs
	 * 
	 * 9. CT_TableStyles tableStyles
	 * 
	 * 10. CT_Colors colors
	 * 
	 * 11. element extLst
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);

	}

	/**
	 * Accepts the eleven child types listed above and returns false for null. appendMember does
	 * not call this method, so it enforces neither the type nor the order of children.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return CT_NumFmts.class.isInstance(member)
				|| CT_Fonts.class.isInstance(member)
				|| CT_Fills.class.isInstance(member)
				|| CT_Borders.class.isInstance(member)
				|| CT_CellStyleXfs.class.isInstance(member)
				|| CT_CellXfs.class.isInstance(member)
				|| CT_CellStyles.class.isInstance(member)
				|| CT_Dxfs.class.isInstance(member)
				|| CT_TableStyles.class.isInstance(member)
				|| CT_Colors.class.isInstance(member)
				|| CT_ExtensionList.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer out, String  name) {
		try {
			CT_Stylesheet tmp = (CT_Stylesheet)obj;
			out.startTag(null, name);
			out.attribute("", "xmlns", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
			
					
			// An empty child list yields an empty element that carries only the xmlns attribute.
			Object member;
			Iterator<OfficeElement> it = tmp.getMembers();
			while(it.hasNext()){
				member = it.next();
				((OfficeElement)member).serialize((OfficeElement)member, out, ((OfficeElement)member).getTagName());
			}

			out.endTag(null, name);
		}
		catch(Exception e) {
			// Exceptions, including ClassCastException from a wrong obj, are printed and not
			// rethrown, which can leave the output unfinished.
			System.err.println("CT_Stylesheet");
			System.err.println(e);
		}
	}

}
