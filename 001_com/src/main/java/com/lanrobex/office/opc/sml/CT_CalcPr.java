/*
 * Models the calculation-properties element of a SpreadsheetML workbook as public nullable
 * attribute fields plus an ordered list of child elements, and writes it through an XmlPull
 * serializer. The constructor fills most attributes with defaults parsed from strings by
 * ITypeFormatter, and leaves calcId, concurrentManualCount and forceFullCalc null. serialize
 * writes the start tag with no namespace, then each attribute under its own null rule, then every
 * child in insertion order under the child's own tag name, and then the end tag.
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

@NotThreadSafe
public class CT_CalcPr extends OfficeElement {//calcPr
	private static final long serialVersionUID = -1L;
	@Nullable
	public Long calcId;//calcId
	@Nullable
	public String calcMode;//calcMode
	@Nullable
	public Boolean fullCalcOnLoad;//fullCalcOnLoad
	@Nullable
	public String refMode;//refMode
	@Nullable
	public Boolean iterate;//iterate
	@Nullable
	public Long iterateCount;//iterateCount
	@Nullable
	public Double iterateDelta;//iterateDelta
	@Nullable
	public Boolean fullPrecision;//fullPrecision
	@Nullable
	public Boolean calcCompleted;//calcCompleted
	@Nullable
	public Boolean calcOnSave;//calcOnSave
	@Nullable
	public Boolean concurrentCalc;//concurrentCalc
	@Nullable
	public Long concurrentManualCount;//concurrentManualCount
	@Nullable
	public Boolean forceFullCalc;//forceFullCalc

	/**
	 * Children stay in the order they are appended, and serialize emits them in that same order.
	 */
	@Nonnull
	private List<OfficeElement> members=new LinkedList<OfficeElement>();
	
	public CT_CalcPr(){
		calcId = null;
		calcMode = ITypeFormatter.StringFormatter.valueOf("auto");
		fullCalcOnLoad = ITypeFormatter.BooleanFormatter.valueOf("false");
		refMode = ITypeFormatter.StringFormatter.valueOf("A1");
		iterate = ITypeFormatter.BooleanFormatter.valueOf("false");
		iterateCount = ITypeFormatter.LongFormatter.valueOf("100");
		iterateDelta = ITypeFormatter.DoubleFormatter.valueOf("0.001");
		fullPrecision = ITypeFormatter.BooleanFormatter.valueOf("true");
		calcCompleted = ITypeFormatter.BooleanFormatter.valueOf("true");
		calcOnSave = ITypeFormatter.BooleanFormatter.valueOf("true");
		concurrentCalc = ITypeFormatter.BooleanFormatter.valueOf("true");
		concurrentManualCount = null;
		forceFullCalc = null;
	}
	
	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	
	/**
	 * Appends without consulting isValidateMember, so any element type is accepted here.
	 */
	public void appendMember(OfficeElement member){
		members.add(member);
	}
	
	/**
	 * Rejects every member, and throws NullPointerException on a null member because getClass is
	 * called first.
	 */
	public boolean isValidateMember(OfficeElement member) {
		Class<?> clazz=member.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement e,XmlSerializer s,String tag){
		try{
			// A non-CT_CalcPr argument fails this cast, and the exception goes to the catch below
			// before anything is written.
			CT_CalcPr elem=(CT_CalcPr) e;
			s.startTag(null, tag);
			if(this.calcId!=null){
				s.attribute("", "calcId", elem.calcId.toString());
			}
			if(this.calcMode!=null){
				s.attribute("", "calcMode", elem.calcMode.toString());
			}
			// Flags that default to false are written as "1" only when true; a false or null flag
			// leaves the attribute out entirely.
			if(this.fullCalcOnLoad!=null&&this.fullCalcOnLoad){
				s.attribute("", "fullCalcOnLoad", "1");
			}
			if(this.refMode!=null){
				s.attribute("", "refMode", elem.refMode.toString());
			}
			if(this.iterate!=null&&this.iterate){
				s.attribute("", "iterate", "1");
			}
			if(this.iterateCount!=null){
				s.attribute("", "iterateCount", elem.iterateCount.toString());
			}
			// Written with Double.toString, so the default 0.001 appears as "0.001", but 0.0001
			// would appear as "1.0E-4" because that method switches to scientific notation below
			// 10^-3.
			if(this.iterateDelta!=null){
				s.attribute("", "iterateDelta", elem.iterateDelta.toString());
			}
			// Flags that default to true are written as "1" or "0" whenever non-null.
			if(this.fullPrecision!=null){
				// For example, fullPrecision set to false is written as fullPrecision="0".
				s.attribute("", "fullPrecision",this.fullPrecision?"1":"0");
			}
			if(this.calcCompleted!=null){
				s.attribute("", "calcCompleted", this.calcCompleted?"1":"0");
			}
			if(this.calcOnSave!=null){
				s.attribute("", "calcOnSave", this.calcOnSave?"1":"0");
			}
			if(this.concurrentCalc!=null){
				s.attribute("", "concurrentCalc", this.concurrentCalc?"1":"0");
			}
			if(this.concurrentManualCount!=null){
				s.attribute("", "concurrentManualCount", elem.concurrentManualCount.toString());
			}
			if(this.forceFullCalc!=null){
				s.attribute("", "forceFullCalc", "1");
			}
			// Each child picks its own tag through getTagName and serializes itself recursively
			// into the same serializer.
			Iterator<OfficeElement> it=elem.getMembers();
			while(it.hasNext()){
				OfficeElement t=it.next();
				t.serialize(t, s, t.getTagName());
			}
			s.endTag(null, tag);
		}catch(Exception ex){
			// Any failure is printed to standard error and not rethrown, so the caller sees no
			// error and the output may hold a start tag without its end tag.
			System.err.println("CT_CalcPr");
			System.err.println(ex);
		}
	}

}
