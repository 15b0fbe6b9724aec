/*
 * Holds one variant value element, with one field for each child element name it accepts. No
 * attributes are read. getHandlerWithSetMember creates the child record for the named element,
 * stores it in that name's field and returns it for the caller to fill. Fields for names that did
 * not occur stay null, so a reader finds the value by checking which field is non-null. The
 * variant, vector and array branches let values nest inside one another.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.propv;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.DateTimeType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.base64BinaryType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.booleanType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.byteType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.decimalType;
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

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Variant extends ElementRecord {

    /**
     * A variant may contain another variant, and CT_Array and CT_Vector also hold lists of
     * CT_Variant, so values nest as deep as the input does.
     */
    public CT_Variant variant;
    public CT_Vector vector;
    public CT_Array array;
    /**
     * blob, oblob, stream, ostream, storage and ostorage all share base64BinaryType; only the
     * field chosen by the element name tells them apart.
     */
    public base64BinaryType blob;
    public base64BinaryType oblob;
    public CT_Empty empty;
    /**
     * Set for the "null" child; it cannot be called null because that is a Java literal.
     */
    public CT_Null null2;
    public byteType i1;
    public shortType i2;
    public intType i4;
    public longType i8;
    /**
     * Set for the "int" child, since int is a Java keyword; it stays separate from i4 even though
     * both are intType.
     */
    public intType int2;
    public unsignedByteType ui1;
    public unsignedShortType ui2;
    public unsignedIntType ui4;
    public unsignedLongType ui8;
    public unsignedIntType uint;
    public floatType r4;
    public doubleType r8;
    public decimalType decimal;
    /**
     * lpstr, lpwstr and bstr share stringType, and date and filetime share DateTimeType, so the
     * field name carries the distinction.
     */
    public stringType lpstr;
    public stringType lpwstr;
    public stringType bstr;
    public DateTimeType date;
    public DateTimeType filetime;
    public booleanType bool;
    public ST_CyType cy;
    public ST_ErrorType error;
    public base64BinaryType stream;
    public base64BinaryType ostream;
    public base64BinaryType storage;
    public base64BinaryType ostorage;
    public CT_Vstream vstream;
    public ST_ClsidType clsid;
    public CT_Cf cf;

// CTOR
    public CT_Variant() {

        super();
    }
	
  /**
   * The variant element has no attributes of its own to keep, so any that are present are ignored.
   */
  @Override
  public void setAttributes(Attributes a) throws SAXException {

  }

  @Override
  public ElementRecord getHandlerWithSetMember(String qName) {
    ElementRecord handler ;
	// Each branch overwrites its field. If two children share a name, for example two <i4>
	// elements, only the later one remains reachable. Children with different names fill different
	// fields and can coexist.
	if ("variant".equals(qName)) {
      CT_Variant handler2 = new CT_Variant();
      handler = handler2;
      this.variant = handler2;
    } else if ("vector".equals(qName)) {
      CT_Vector handler2 = new CT_Vector();
      handler = handler2;
      this.vector = handler2;
    } else if ("array".equals(qName)) {
      CT_Array handler2 = new CT_Array();
      handler = handler2;
      this.array = handler2;
    } else if ("blob".equals(qName)) {
      base64BinaryType handler2 = new base64BinaryType();
      handler = handler2;
      this.blob = handler2;
    } else if ("oblob".equals(qName)) {
      base64BinaryType handler2 = new base64BinaryType();
      handler = handler2;
      this.oblob = handler2;
    } else if ("empty".equals(qName)) {
      CT_Empty handler2 = new CT_Empty();
      handler = handler2;
      this.empty = handler2;
    } else if ("null".equals(qName)) {
      CT_Null handler2 = new CT_Null();
      handler = handler2;
      this.null2 = handler2;
    } else if ("i1".equals(qName)) {
      byteType handler2 = new byteType();
      handler = handler2;
      this.i1 = handler2;
    } else if ("i2".equals(qName)) {
      shortType handler2 = new shortType();
      handler = handler2;
      this.i2 = handler2;
    } else if ("i4".equals(qName)) {
      intType handler2 = new intType();
      handler = handler2;
      this.i4 = handler2;
    } else if ("i8".equals(qName)) {
      longType handler2 = new longType();
      handler = handler2;
      this.i8 = handler2;
    } else if ("int".equals(qName)) {
      intType handler2 = new intType();
      handler = handler2;
      this.int2 = handler2;
    } else if ("ui1".equals(qName)) {
      unsignedByteType handler2 = new unsignedByteType();
      handler = handler2;
      this.ui1 = handler2;
    } else if ("ui2".equals(qName)) {
      unsignedShortType handler2 = new unsignedShortType();
      handler = handler2;
      this.ui2 = handler2;
    } else if ("ui4".equals(qName)) {
      unsignedIntType handler2 = new unsignedIntType();
      handler = handler2;
      this.ui4 = handler2;
    } else if ("ui8".equals(qName)) {
      unsignedLongType handler2 = new unsignedLongType();
      handler = handler2;
      this.ui8 = handler2;
    } else if ("uint".equals(qName)) {
      unsignedIntType handler2 = new unsignedIntType();
      handler = handler2;
      this.uint = handler2;
    } else if ("r4".equals(qName)) {
      floatType handler2 = new floatType();
      handler = handler2;
      this.r4 = handler2;
    } else if ("r8".equals(qName)) {
      doubleType handler2 = new doubleType();
      handler = handler2;
      this.r8 = handler2;
    } else if ("decimal".equals(qName)) {
      decimalType handler2 = new decimalType();
      handler = handler2;
      this.decimal = handler2;
    } else if ("lpstr".equals(qName)) {
      stringType handler2 = new stringType();
      handler = handler2;
      this.lpstr = handler2;
    } else if ("lpwstr".equals(qName)) {
      stringType handler2 = new stringType();
      handler = handler2;
      this.lpwstr = handler2;
    } else if ("bstr".equals(qName)) {
      stringType handler2 = new stringType();
      handler = handler2;
      this.bstr = handler2;
    } else if ("date".equals(qName)) {
      DateTimeType handler2 = new DateTimeType();
      handler = handler2;
      this.date = handler2;
    } else if ("filetime".equals(qName)) {
      DateTimeType handler2 = new DateTimeType();
      handler = handler2;
      this.filetime = handler2;
    } else if ("bool".equals(qName)) {
      booleanType handler2 = new booleanType();
      handler = handler2;
      this.bool = handler2;
    } else if ("cy".equals(qName)) {
      ST_CyType handler2 = new ST_CyType();
      handler = handler2;
      this.cy = handler2;
    } else if ("error".equals(qName)) {
      ST_ErrorType handler2 = new ST_ErrorType();
      handler = handler2;
      this.error = handler2;
    } else if ("stream".equals(qName)) {
      base64BinaryType handler2 = new base64BinaryType();
      handler = handler2;
      this.stream = handler2;
    } else if ("ostream".equals(qName)) {
      base64BinaryType handler2 = new base64BinaryType();
      handler = handler2;
      this.ostream = handler2;
    } else if ("storage".equals(qName)) {
      base64BinaryType handler2 = new base64BinaryType();
      handler = handler2;
      this.storage = handler2;
    } else if ("ostorage".equals(qName)) {
      base64BinaryType handler2 = new base64BinaryType();
      handler = handler2;
      this.ostorage = handler2;
    } else if ("vstream".equals(qName)) {
      CT_Vstream handler2 = new CT_Vstream();
      handler = handler2;
      this.vstream = handler2;
    } else if ("clsid".equals(qName)) {
      ST_ClsidType handler2 = new ST_ClsidType();
      handler = handler2;
      this.clsid = handler2;
    } else if ("cf".equals(qName)) {
      CT_Cf handler2 = new CT_Cf();
      handler = handler2;
      this.cf = handler2;
    } else {
      // An unknown name ends parsing with an unchecked RuntimeException instead of being skipped.
      throw new RuntimeException("Element '" + "CT_Variant" + "' sholdn't have child element '" + qName + "'!");
    }
    // The returned handler is the object just stored in the field, so whatever the caller fills in
    // becomes this variant's value.
    return handler;
  }

}
