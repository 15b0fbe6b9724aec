/*
 * Holds one parsed array element of a variant value: its lBounds, uBounds and baseType attributes,
 * plus its child values sorted into one list per child element name. setAttributes captures the
 * attributes. getHandlerWithSetMember is then asked once per child element: it creates the child
 * record, appends it to the matching list and returns it, so the caller fills that same object in
 * place. A child name with no branch stops parsing with an unchecked RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.propv;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.DateTimeType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.booleanType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.byteType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.decimalType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.doubleType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.floatType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.intType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.shortType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.stringType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.unsignedByteType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.unsignedIntType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.unsignedShortType;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Array extends ElementRecord {

    /**
     * Each list keeps document order only among children of the same name; order across names is
     * not recorded, so <i4/><r8/><i4/> yields an i4 list of two entries and an r8 list of one.
     */
    public List<CT_Variant> variant;
    public List<byteType> i1;
    public List<shortType> i2;
    public List<intType> i4;
    /**
     * Receives children named "int", because int is a Java keyword and cannot be a field name; it
     * is a separate list from i4 although both hold intType.
     */
    public List<intType> int2;
    public List<unsignedByteType> ui1;
    public List<unsignedShortType> ui2;
    public List<unsignedIntType> ui4;
    /**
     * Receives "uint" children, kept apart from ui4 even though both lists hold unsignedIntType.
     */
    public List<unsignedIntType> uint;
    public List<floatType> r4;
    public List<doubleType> r8;
    public List<decimalType> decimal;
    public List<stringType> bstr;
    public List<DateTimeType> date;
    public List<booleanType> bool;
    public List<ST_ErrorType> error;
    public List<ST_CyType> cy;

    /**
     * Stored exactly as parsed; nothing here checks that lBounds is at most uBounds or compares
     * the bounds with the number of children collected.
     */
    public int lBounds;
    public int uBounds;
    public String baseType;

// CTOR
    public CT_Array() {

        super();
        // Every list starts empty and non-null, so a reader can iterate any of them even when the
        // element had no child of that kind.
        variant = new ArrayList<CT_Variant>();
        i1 = new ArrayList<byteType>();
        i2 = new ArrayList<shortType>();
        i4 = new ArrayList<intType>();
        int2 = new ArrayList<intType>();
        ui1 = new ArrayList<unsignedByteType>();
        ui2 = new ArrayList<unsignedShortType>();
        ui4 = new ArrayList<unsignedIntType>();
        uint = new ArrayList<unsignedIntType>();
        r4 = new ArrayList<floatType>();
        r8 = new ArrayList<doubleType>();
        decimal = new ArrayList<decimalType>();
        bstr = new ArrayList<stringType>();
        date = new ArrayList<DateTimeType>();
        bool = new ArrayList<booleanType>();
        error = new ArrayList<ST_ErrorType>();
        cy = new ArrayList<ST_CyType>();
    }
	
  @Override
  public void setAttributes(Attributes a) throws SAXException {

    // Both bound attributes are required: Integer.parseInt throws NumberFormatException when the
    // value is null or not a decimal int, while "0" and "3" give lBounds 0 and uBounds 3.
    lBounds = Integer.parseInt(a.getValue("lBounds"));

    uBounds = Integer.parseInt(a.getValue("uBounds"));

    // The String copy constructor throws NullPointerException for a null argument, so parsing only
    // succeeds when baseType is present.
    String baseType_value = a.getValue("baseType");
    this.baseType = new String(baseType_value);

  }

  @Override
  public ElementRecord getHandlerWithSetMember(String qName) {
    ElementRecord handler ;
	// Matching is exact and case-sensitive, so qName must arrive as the bare element name for any
	// branch to apply.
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
    } else if ("int".equals(qName)) {
      intType handler2 = new intType();
      handler = handler2;
      int2.add(handler2);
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
    } else if ("uint".equals(qName)) {
      unsignedIntType handler2 = new unsignedIntType();
      handler = handler2;
      uint.add(handler2);
    } else if ("r4".equals(qName)) {
      floatType handler2 = new floatType();
      handler = handler2;
      r4.add(handler2);
    } else if ("r8".equals(qName)) {
      doubleType handler2 = new doubleType();
      handler = handler2;
      r8.add(handler2);
    } else if ("decimal".equals(qName)) {
      decimalType handler2 = new decimalType();
      handler = handler2;
      decimal.add(handler2);
    } else if ("bstr".equals(qName)) {
      stringType handler2 = new stringType();
      handler = handler2;
      bstr.add(handler2);
    } else if ("date".equals(qName)) {
      DateTimeType handler2 = new DateTimeType();
      handler = handler2;
      date.add(handler2);
    } else if ("bool".equals(qName)) {
      booleanType handler2 = new booleanType();
      handler = handler2;
      bool.add(handler2);
    } else if ("error".equals(qName)) {
      ST_ErrorType handler2 = new ST_ErrorType();
      handler = handler2;
      error.add(handler2);
    } else if ("cy".equals(qName)) {
      ST_CyType handler2 = new ST_CyType();
      handler = handler2;
      cy.add(handler2);
    } else {
      // Reached for any name outside the branches above, including names CT_Variant or CT_Vector
      // accept such as i8 or lpstr.
      throw new RuntimeException("Element '" + "CT_Array" + "' sholdn't have child element '" + qName + "'!");
    }
    // The returned object is the instance just added to a list, so values the caller sets on it
    // later are visible through this record.
    return handler;
  }

}
