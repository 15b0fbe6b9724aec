/*
 * Writes a CT_Dialogsheet container: its start tag, then each appended child element in append
 * order, then its end tag. isValidateMember lists the child types this container takes, while
 * appendMember stores any element without checking.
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
public class CT_Dialogsheet extends OfficeElement {
    
    private static final long serialVersionUID = -1L;

    private @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();
	
    
    
    
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		member.getClass();
		// Only the runtime type is tested; neither order nor how often a type appears is checked,
		// so serialize emits children exactly in append order and the caller must append them in
		// the sequence the output needs.
		return (member instanceof CT_SheetPr || member instanceof CT_SheetViews || member instanceof CT_SheetFormatPr || member instanceof CT_SheetProtection || member instanceof CT_CustomSheetViews || member instanceof CT_PrintOptions || member instanceof CT_PageMargins || member instanceof CT_PageSetup || member instanceof CT_HeaderFooter || member instanceof CT_Drawing || member instanceof CT_LegacyDrawing || member instanceof CT_LegacyDrawing || member instanceof CT_DrawingHF || member instanceof CT_OleObjects || member instanceof CT_Controls || member instanceof CT_ExtensionList);
	}
	
	
	@Override
    public void serialize(OfficeElement e, XmlSerializer s,String tagName){
		try{
			CT_Dialogsheet elem = (CT_Dialogsheet)e;
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			

			for(Iterator<OfficeElement> it = elem.getMembers(); it.hasNext();){
				OfficeElement next = it.next();
				 next.serialize(next,s,next.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}catch(Exception ex){
			System.err.println("CT_Dialogsheet");
			System.err.println(ex);
		}
	}
}
