package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/*
 * <complexType name="CT_TrPr">
 * <choice maxOccurs="unbounded">
 * <element name="cnfStyle" type="CT_Cnf" minOccurs="0" maxOccurs="1"/>
 * <element name="divId" type="CT_DecimalNumber" minOccurs="0" maxOccurs="1">
 * </element>
 * <element name="gridBefore" type="CT_DecimalNumber" minOccurs="0" maxOccurs="1" />
 * <element name="gridAfter" type="CT_DecimalNumber" minOccurs="0" maxOccurs="1" />
 * <element name="wBefore" type="CT_TblWidth" minOccurs="0" maxOccurs="1" />
 * <element name="wAfter" type="CT_TblWidth" minOccurs="0" maxOccurs="1" />
 * <element name="cantSplit" type="CT_OnOff" minOccurs="0" maxOccurs="1" />
 * <element name="trHeight" type="CT_Height" minOccurs="0" maxOccurs="1" />
 * <element name="tblHeader" type="CT_OnOff" minOccurs="0" maxOccurs="1" />
 * <element name="tblCellSpacing" type="CT_TblWidth" minOccurs="0" maxOccurs="1" />
 * <element name="jc" type="CT_Jc" minOccurs="0" maxOccurs="1" >
 * </element>
 * <element name="hidden" type="CT_OnOff" minOccurs="0" maxOccurs="1" />
 * <element name="ins" type="CT_TrackChange" minOccurs="0" maxOccurs="1" />
 * <element name="del" type="CT_TrackChange" minOccurs="0" maxOccurs="1" />
 * <element name="trPrChange" type="CT_TrPrChange" minOccurs="0" maxOccurs="1" />
 * </choice>
 * </complexType>
 */
public class CT_TrPr extends ElementRecord {
	/**
	 * Each child kind the schema allows once is still kept in a list, because the unbounded choice
	 * lets a document repeat it; every occurrence is appended in document order.
	 */
	public List<CT_Cnf> cnfStyle=new ArrayList<CT_Cnf>();
	public List<CT_DecimalNumber> divId=new ArrayList<CT_DecimalNumber>();
	public List<CT_DecimalNumber> gridBefore=new ArrayList<CT_DecimalNumber>(); 
	public List<CT_DecimalNumber> gridAfter=new ArrayList<CT_DecimalNumber>();
	public List<CT_TblWidth> wBefore=new ArrayList<CT_TblWidth>();
	public List<CT_TblWidth> wAfter=new ArrayList<CT_TblWidth>();
	public List<CT_OnOff> cantSplit=new ArrayList<CT_OnOff>();
	public List<CT_Height> trHeight=new ArrayList<CT_Height>();
	public List<CT_OnOff> tblHeader=new ArrayList<CT_OnOff>();
	public List<CT_TblWidth> tblCellSpacing=new ArrayList<CT_TblWidth>();
	public List<CT_Jc> jc=new ArrayList<CT_Jc>();
	public List<CT_OnOff> hidden=new ArrayList<CT_OnOff>();
	/**
	 * ins, del and trPrChange are single fields, so a repeated element replaces the earlier one
	 * and only the last occurrence survives.
	 */
	public CT_TrackChange ins=null;//<element name="ins" type="CT_TrackChange" minOccurs="0" maxOccurs="1" />
	public CT_TrackChange del=null;//<element name="del" type="CT_TrackChange" minOccurs="0" maxOccurs="1" />
	public CT_TrPrChange trPrChange=null;//<element name="trPrChange" type="CT_TrPrChange" minOccurs="0" maxOccurs="1" />
	public CT_TrPr() {
	}

	/**
	 * CT_TrPr has no attributes, so this intentionally does nothing.
	 */
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {

	}

	/**
	 * Creates the record for a child element, attaches it to this row's properties before it is
	 * filled, and returns it so the parser can populate it.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		// r always ends non-null or the method throws, so callers never receive null.
		ElementRecord r=null;
		if ("cnfStyle".equals(localName)){
			r=new CT_Cnf();
			cnfStyle.add((CT_Cnf)r);
		}else if("divId".equals(localName)){
			r=new CT_DecimalNumber();
			divId.add((CT_DecimalNumber)r);
		}else if("gridBefore".equals(localName)){
			r=new CT_DecimalNumber();
			gridBefore.add((CT_DecimalNumber)r);
		}else if("gridAfter".equals(localName)){
			r=new CT_DecimalNumber();
			gridAfter.add((CT_DecimalNumber)r);
		}else if("wBefore".equals(localName)){
			r=new CT_TblWidth();
			wBefore.add((CT_TblWidth)r);
		}else if("wAfter".equals(localName)){
			r=new CT_TblWidth();
			wAfter.add((CT_TblWidth)r);
		}else if("cantSplit".equals(localName)){
			r=new CT_OnOff();
			cantSplit.add((CT_OnOff)r);
		}else if("trHeight".equals(localName)){
			r=new CT_Height();
			trHeight.add((CT_Height)r);
		}else if("tblHeader".equals(localName)){
			r=new CT_OnOff();
			tblHeader.add((CT_OnOff)r);
		}else if("tblCellSpacing".equals(localName)){
			r=new CT_TblWidth();
			tblCellSpacing.add((CT_TblWidth)r);
		}else if("jc".equals(localName)){
			r=new CT_Jc();
			jc.add((CT_Jc)r);
		}else if("hidden".equals(localName)){
			r=new CT_OnOff();
			hidden.add((CT_OnOff)r);
		}else if("ins".equals(localName)){
			ins=new CT_TrackChange();
			r=ins;
		}else if("del".equals(localName)){
			del=new CT_TrackChange();
			r=del;
		}else if("trPrChange".equals(localName)){
			trPrChange=new CT_TrPrChange();
			r=trPrChange;
		}else{
			// Any child name outside the schema choice aborts parsing with a RuntimeException.
			throw new java.lang.RuntimeException("Element 'CT_TrPr' sholdn't have child element '"+localName+"'!");
		}
		return r;
	}

}
