/*
 * Holds grouping settings for a range as public fields and writes them as attributes of one
 * spreadsheetml element, followed by any children. Four fields start with defaults parsed through
 * ITypeFormatter and are written without a null check. The numeric and date bounds start unset.
 * serialize reads the fields of the element it is given, cast to this class.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_RangePr extends OfficeElement {
    private static final long serialVersionUID = -1L;
    
	@Nullable
	public Boolean autoStart = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Boolean autoEnd = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public String groupBy = ITypeFormatter.StringFormatter.valueOf("range");
	@Nullable
	public Double startNum;
	@Nullable
	public Double endNum;
	@Nullable
	public Date startDate;
	@Nullable
	public Date endDate;
	@Nullable
	public Double groupInterval = ITypeFormatter.DoubleFormatter.valueOf("1");

    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();
    
    public CT_RangePr(){}
    
    public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
    
	public void appendMember(OfficeElement member){
		members.add(member);
		
	}
    @SuppressWarnings("unchecked")
	public boolean isValidateMember(OfficeElement member){
        // Calling getClass makes a null argument throw NullPointerException. Every non-null member
        // is rejected, so no child type passes this check.
        member.getClass();
        return false;
    }
    /**
     * Every attribute is written through toString. startNum, endNum, startDate and endDate are
     * skipped when null. Dates are written in the schema dateTime format.
     */
    @Override
    public void serialize(OfficeElement ele,XmlSerializer s,String uri){
        try{
			CT_RangePr e = (CT_RangePr)ele;
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", uri);
			// autoStart, autoEnd and groupBy are read without null checks. Setting one to null
			// throws here and skips every attribute after it.
			s.attribute("", "autoStart", e.autoStart.toString());
			s.attribute("", "autoEnd", e.autoEnd.toString());
			s.attribute("", "groupBy", e.groupBy.toString());
			if (e.startNum != null)
				s.attribute("", "startNum", e.startNum.toString());
			if (e.endNum != null)
				s.attribute("", "endNum", e.endNum.toString());
			if (e.startDate != null)
				s.attribute("", "startDate", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(e.startDate));
			if (e.endDate != null)
				s.attribute("", "endDate", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(e.endDate));
			// Double.toString always prints a fraction, so a groupInterval of 1 is written as 1.0
			// and 2.5 as 2.5.
			s.attribute("", "groupInterval", e.groupInterval.toString());
			Iterator<OfficeElement> m = e.getMembers();
			while(m.hasNext()){
				OfficeElement mm = m.next();
				mm.serialize(mm, s, mm.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", uri);
        } catch (Exception x){
            System.err.println("CT_RangePr");
            System.err.println(x);
        }
    }
}
