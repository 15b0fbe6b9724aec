/*
 * Holds a vector element: its size and baseType attributes, and its children appended to the list
 * for their element name in the order met. setAttributes runs first to capture the attributes.
 * getHandlerWithSetMember is then called per child and returns the new record after adding it, so
 * the caller fills it in place. The accepted names differ from CT_Array's: the vector has branches
 * for i8, ui8, lpstr, lpwstr, filetime, clsid and cf, but none for int, uint or decimal.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.propv;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.DateTimeType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.booleanType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.byteType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.doubleType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.floatType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.intType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.longType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.shortType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.stringType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.unsignedByteType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.unsignedIntType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.unsignedLongType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.unsignedShortType;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Vector extends ElementRecord {

    /**
     * Order is kept within each list but not across lists, so interleaved <i1/><r4/><i1/> children
     * become two i1 entries and one r4 entry.
     */
    public List<CT_Variant> variant;
    public List<byteType> i1;
    public List<shortType> i2;
    public List<intType> i4;
    public List<longType> i8;
    public List<unsignedByteType> ui1;
    public List<unsignedShortType> ui2;
    public List<unsignedIntType> ui4;
    public List<unsignedLongType> ui8;
    public List<floatType> r4;
    public List<doubleType> r8;
    public List<stringType> lpstr;
    public List<stringType> lpwstr;
    public List<stringType> bstr;
    public List<DateTimeType> date;
    public List<DateTimeType> filetime;
    public List<booleanType> bool;
    public List<ST_CyType> cy;
    public List<ST_ErrorType> error;
    public List<ST_ClsidType> clsid;
    public List<CT_Cf> cf;

    /**
     * size is stored as given and never compared with the children actually appended: size="3"
     * with two <i4> children leaves size 3 and an i4 list of length 2.
     */
    public long size;
    public String baseType;

// CTOR
    public CT_Vector() {

        super();
        // Every list starts empty and non-null, so a reader can iterate any of them whatever
        // children occurred.
        variant = new ArrayList<CT_Variant>();
        i1 = new ArrayList<byteType>();
        i2 = new ArrayList<shortType>();
        i4 = new ArrayList<intType>();
        i8 = new ArrayList<longType>();
        ui1 = new ArrayList<unsignedByteType>();
        ui2 = new ArrayList<unsignedShortType>();
        ui4 = new ArrayList<unsignedIntType>();
        ui8 = new ArrayList<unsignedLongType>();
        r4 = new ArrayList<floatType>();
        r8 = new ArrayList<doubleType>();
        lpstr = new ArrayList<stringType>();
        lpwstr = new ArrayList<stringType>();
        bstr = new ArrayList<stringType>();
        date = new ArrayList<DateTimeType>();
        filetime = new ArrayList<DateTimeType>();
        bool = new ArrayList<booleanType>();
        cy = new ArrayList<ST_CyType>();
        error = new ArrayList<ST_ErrorType>();
        clsid = new ArrayList<ST_ClsidType>();
        cf = new ArrayList<CT_Cf>();
    }
	
  @Override
  public void setAttributes(Attributes a) throws SAXException {

    // baseType is read before size, so when both attributes are missing the NullPointerException
    // from the String copy constructor is the failure that surfaces.
    String baseType_value = a.getValue("baseType");
    this.baseType = new String(baseType_value);

    // Long.parseLong throws NumberFormatException if size is missing or is not a decimal long.
    this.size = Long.parseLong(a.getValue("size"));

  }

  @Override
  public ElementRecord getHandlerWithSetMember(String qName) {
    ElementRecord handler ;
	// Matching is exact and case-sensitive, so qName must be the bare element name.
	if ("variant".equals(qName)) {
      CT_Variant handler2 = new CT_Variant();
      handler = handler2;
      variant.add(handler2);
    } else if ("i1".equals(qName)) {
      byteType handler2 = new byteType();
      handler = handler2;
      i1.add(handler2);
    } else if ("i2".equals(qName)) {
      shortType handler2 = new shortType();
      handler = handler2;
      i2.add(handler2);
    } else if ("i4".equals(qName)) {
      intType handler2 = new intType();
      handler = handler2;
      i4.add(handler2);
    } else if ("i8".equals(qName)) {
      longType handler2 = new longType();
      handler = handler2;
      i8.add(handler2);
    } else if ("ui1".equals(qName)) {
      unsignedByteType handler2 = new unsignedByteType();
      handler = handler2;
      ui1.add(handler2);
    } else if ("ui2".equals(qName)) {
      unsignedShortType handler2 = new unsignedShortType();
      handler = handler2;
      ui2.add(handler2);
    } else if ("ui4".equals(qName)) {
      unsignedIntType handler2 = new unsignedIntType();
      handler = handler2;
      ui4.add(handler2);
    } else if ("ui8".equals(qName)) {
      unsignedLongType handler2 = new unsignedLongType();
      handler = handler2;
      ui8.add(handler2);
    } else if ("r4".equals(qName)) {
      floatType handler2 = new floatType();
      handler = handler2;
      r4.add(handler2);
    } else if ("r8".equals(qName)) {
      doubleType handler2 = new doubleType();
      handler = handler2;
      r8.add(handler2);
    } else if ("lpstr".equals(qName)) {
      stringType handler2 = new stringType();
      handler = handler2;
      lpstr.add(handler2);
    } else if ("lpwstr".equals(qName)) {
      stringType handler2 = new stringType();
      handler = handler2;
      lpwstr.add(handler2);
    } else if ("bstr".equals(qName)) {
      stringType handler2 = new stringType();
      handler = handler2;
      bstr.add(handler2);
    } else if ("date".equals(qName)) {
      DateTimeType handler2 = new DateTimeType();
      handler = handler2;
      date.add(handler2);
    } else if ("filetime".equals(qName)) {
      DateTimeType handler2 = new DateTimeType();
      handler = handler2;
      filetime.add(handler2);
    } else if ("bool".equals(qName)) {
      booleanType handler2 = new booleanType();
      handler = handler2;
      bool.add(handler2);
    } else if ("cy".equals(qName)) {
      ST_CyType handler2 = new ST_CyType();
      handler = handler2;
      cy.add(handler2);
    } else if ("error".equals(qName)) {
      ST_ErrorType handler2 = new ST_ErrorType();
      handler = handler2;
      error.add(handler2);
    } else if ("clsid".equals(qName)) {
      ST_ClsidType handler2 = new ST_ClsidType();
      handler = handler2;
      clsid.add(handler2);
    } else if ("cf".equals(qName)) {
      CT_Cf handler2 = new CT_Cf();
      handler = handler2;
      cf.add(handler2);
    } else {
      // This also rejects "int", "uint" and "decimal", which CT_Array accepts.
      throw new RuntimeException("Element '" + "CT_Vector" + "' sholdn't have child element '" + qName + "'!");
    }
    // The handler returned is the instance already in its list, so the caller's later changes to
    // it show up here.
    return handler;
  }

}
