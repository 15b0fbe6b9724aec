/*
 * Models a table property-exception element as an ordered child list plus typed shortcut fields.
 * appendMember files each child into the list in document order and points the matching field at
 * it. serialize writes only the list, each child under its own tag, between a start and an end tag
 * in the WordprocessingML main namespace. A CT_TblPrExChange child holds a CT_TblPrExBase, which
 * has no change field, so change records nest just one level.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_TblPrEx extends OfficeElement{
	private static final long serialVersionUID = -1;
	/**
	 * This list is the only source serialize reads, so setting a public field directly leaves the
	 * output unchanged.
	 */
	@Nonnull
	private List<OfficeElement> members;
	public CT_TblLayoutType tblLayout;
	public CT_TblCellMar tblCellMar;
	public CT_TblLook tblLook;
	public CT_TblPrExChange tblPrExChange;
	public CT_TblWidth tblW;
	public CT_JcTable jc;
	public CT_TblWidth tblCellSpacing;
	public CT_TblWidth tblInd;
	public CT_TblBorders tblBorders;
	public CT_Shd shd;
	
	public CT_TblPrEx(){
		super();
		members = new LinkedList<>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Nothing here consults isValidateMember, so any element is kept. A repeat of one kind
	 * overwrites its field, yet both copies stay in members and both are written.
	 */
	public void appendMember(OfficeElement element) {
		members.add(element);
		if(CT_TblWidth.class.isInstance(element)){
			// Example: a CT_TblWidth tagged "tblInd" fails the first two tag tests and lands in
			// tblInd. A width with any other tag is kept only in members.
			if(((CT_TblWidth) element).getTagName().equals("tblW")){
				tblW = (CT_TblWidth) element;
				return;
			}
			if(((CT_TblWidth) element).getTagName().equals("tblCellSpacing")){
				tblCellSpacing = (CT_TblWidth) element;
				return;
			}
			if(((CT_TblWidth) element).getTagName().equals("tblInd")){
				tblInd = (CT_TblWidth) element;
				return;
			}
			return;
		}
		if(CT_JcTable.class.isInstance(element)){
			jc = (CT_JcTable) element;
			return;
		}
		if(CT_TblBorders.class.isInstance(element)){
			tblBorders = (CT_TblBorders) element;
			return;
		}
		if(CT_Shd.class.isInstance(element)){
			shd = (CT_Shd) element;
			return;
		}
		if(CT_TblLayoutType.class.isInstance(element)){
			tblLayout = (CT_TblLayoutType) element;
			return;
		}
		if(CT_TblCellMar.class.isInstance(element)){
			tblCellMar = (CT_TblCellMar) element;
			return;
		}
		if(CT_TblLook.class.isInstance(element)){
			tblLook = (CT_TblLook) element;
			return;
		}
		if(CT_TblPrExChange.class.isInstance(element)){
			tblPrExChange = (CT_TblPrExChange) element;
		}
	}

	public boolean isValidateMember(OfficeElement element) {
		Class<?> clazz = element.getClass();
		if(CT_TblWidth.class.isInstance(clazz) ||
				CT_JcTable.class.isInstance(clazz) ||
				CT_TblWidth.class.isInstance(clazz) ||
				CT_TblWidth.class.isInstance(clazz) ||
				CT_TblBorders.class.isInstance(clazz) ||
				CT_Shd.class.isInstance(clazz) ||
				CT_TblLayoutType.class.isInstance(clazz) ||
				CT_TblCellMar.class.isInstance(clazz) ||
				CT_TblLook.class.isInstance(clazz) ||
				CT_TblPrExChange.class.isInstance(clazz)
				){
			return true;
		}
		return false;
	}
	@Override
	public void serialize(OfficeElement element, XmlSerializer s, String qualifiedName){
		// Any exception, such as a ClassCastException when element is not a CT_TblPrEx, is printed
		// to standard error and swallowed, which can leave an unclosed start tag.
		try {
			CT_TblPrEx object = (CT_TblPrEx) element;
			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", qualifiedName);
			
			{
				Iterator<OfficeElement> it = object.getMembers();
				while(it.hasNext()){
					OfficeElement currentElement = it.next();
					String tag = currentElement.getTagName();
					currentElement.serialize(currentElement, s, tag);
				}
			}
			
			s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", qualifiedName);
		} catch (Exception e) {
			System.err.println("CT_TblPrEx");
			System.err.println(e);
		}
	}
	
}
