/*
 * Models a DrawingML audio CD position with a required track number and an optional time, and
 * writes both as attributes before any appended children. time starts at 0 through LongFormatter,
 * while track has no default and must be set first. CT_AudioCD accepts instances as members, while
 * isValidateMember here accepts nothing.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_AudioCDTime extends OfficeElement {

	private static final long serialVersionUID = -1L;

	private @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();

    public Iterator<OfficeElement> getMembers() {
		return members.iterator();
    }
    
    public void appendMember(OfficeElement member) {
        members.add(member);
    }
    
    public boolean isValidateMember(OfficeElement member) {
        return false;
    }

    /* <attribute> */
    public @Nonnull Short track;
    /**
     * time is a boxed Long defaulting to 0, so a fresh instance with track 3 writes track="3"
     * time="0".
     */
    public @Nullable Long time = ITypeFormatter.LongFormatter.valueOf("0");
    /* </attribute> */
    

	@Override
	public void serialize(OfficeElement e, XmlSerializer xmlSerializer, String tagName) {
		try {
			CT_AudioCDTime cT_AudioCDTime = (CT_AudioCDTime)e;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
			// A null track throws here, after the start tag is written, and the catch leaves the
			// element open.
			xmlSerializer.attribute("", "track", cT_AudioCDTime.track.toString());
			xmlSerializer.attribute("", "time", cT_AudioCDTime.time.toString());
			Iterator<OfficeElement> itr = cT_AudioCDTime.getMembers();
			while (itr.hasNext()) {
				OfficeElement next = itr.next();
				next.serialize(next, xmlSerializer, next.getTagName());
			}

			xmlSerializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		} catch (Exception ex) {
			System.err.println("CT_AudioCDTime");
			System.err.println(ex);
		}
	}
}
