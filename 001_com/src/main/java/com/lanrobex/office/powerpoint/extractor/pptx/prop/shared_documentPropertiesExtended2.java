/*
 * Accepts as children either a Properties element, which yields a CT_Properties record, or any of
 * many variant value kinds. These include integers of several widths, reals, strings, dates,
 * binary data, class ids, currency, error codes, and the array, vector, variant and vstream
 * containers. Each kind gets its own field and record type, and no attributes are read.
 * getHandlerWithSetMember is the only entry point: it creates one record per child name, stores it
 * in the matching field and returns it, and throws for any name it does not list.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.prop;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.propv.CT_Array;
import com.lanrobex.office.powerpoint.extractor.pptx.propv.CT_Cf;
import com.lanrobex.office.powerpoint.extractor.pptx.propv.CT_Empty;
import com.lanrobex.office.powerpoint.extractor.pptx.propv.CT_Null;
import com.lanrobex.office.powerpoint.extractor.pptx.propv.CT_Variant;
import com.lanrobex.office.powerpoint.extractor.pptx.propv.CT_Vector;
import com.lanrobex.office.powerpoint.extractor.pptx.propv.CT_Vstream;
import com.lanrobex.office.powerpoint.extractor.pptx.propv.ST_ClsidType;
import com.lanrobex.office.powerpoint.extractor.pptx.propv.ST_CyType;
import com.lanrobex.office.powerpoint.extractor.pptx.propv.ST_ErrorType;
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

public class shared_documentPropertiesExtended2 extends ElementRecord {

	/**
	 * Several child names share a value class but keep separate fields. blob, oblob, storage,
	 * stream, ostorage and ostream are all base64BinaryType; bstr, lpstr and lpwstr are all
	 * stringType. So the field, not the type, tells which element was seen.
	 */
	public base64BinaryType blob;
	public base64BinaryType oblob;
	public base64BinaryType ostorage;
	public base64BinaryType ostream;
	public base64BinaryType storage;
	public base64BinaryType stream;
	public booleanType bool;
	public byteType i1;
	public CT_Array array;
	public CT_Cf cf;
	public CT_Empty empty;
	public CT_Null null2;
	public CT_Properties Properties;
	public CT_Variant variant;
	public CT_Vector vector;
	public CT_Vstream vstream;
	/**
	 * date and filetime are both read as DateTimeType but land in separate fields.
	 */
	public DateTimeType date;
	public DateTimeType filetime;
	public ST_ClsidType clsid;
	public ST_CyType cy;
	public ST_ErrorType error;
	public decimalType decimal;
	public doubleType r8;
	public floatType r4;
	/**
	 * i4 and int both parse as intType, and ui4 and uint both parse as unsignedIntType, yet each
	 * writes its own field; a reader wanting a 32-bit signed value must check both i4 and int2.
	 */
	public intType i4;
	public intType int2;
	public longType i8;
	public shortType i2;
	public stringType bstr;
	public stringType lpstr;
	public stringType lpwstr;
	public unsignedByteType ui1;
	public unsignedIntType ui4;
	public unsignedIntType uint;
	public unsignedLongType ui8;
	public unsignedShortType ui2;

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
	}

	/**
	 * Each branch allocates a fresh record, so repeated children with the same name keep only the
	 * last one: two i4 children leave i4 holding the second. Fields for names never seen remain
	 * null. Matching is exact, so Int or NULL falls through to the exception.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord rec = null;
		if ("array".equals(name)) {
			array = new CT_Array();
			rec = array;
		} else if ("blob".equals(name)) {
			blob = new base64BinaryType();
			rec = blob;
		} else if ("bool".equals(name)) {
			bool = new booleanType();
			rec = bool;
		} else if ("bstr".equals(name)) {
			bstr = new stringType();
			rec = bstr;
		} else if ("cf".equals(name)) {
			cf = new CT_Cf();
			rec = cf;
		} else if ("clsid".equals(name)) {
			clsid = new ST_ClsidType();;
			rec = clsid;
		} else if ("cy".equals(name)) {
			cy = new ST_CyType();;
			rec = cy;
		} else if ("date".equals(name)) {
			date = new DateTimeType();;
			rec = date;
		} else if ("decimal".equals(name)) {
			decimal = new decimalType();;
			rec = decimal;
		} else if ("empty".equals(name)) {
			empty = new CT_Empty();
			rec = empty;
		} else if ("error".equals(name)) {
			error = new ST_ErrorType();;
			rec = error;
		} else if ("filetime".equals(name)) {
			filetime = new DateTimeType();;
			rec = filetime;
		} else if ("i1".equals(name)) {
			i1 = new byteType();;
			rec = i1;
		} else if ("i2".equals(name)) {
			i2 = new shortType();;
			rec = i2;
		} else if ("i4".equals(name)) {
			i4 = new intType();
			rec = i4;
		} else if ("i8".equals(name)) {
			i8 = new longType();;
			rec = i8;
		} else if ("int".equals(name)) {
			// The XML name int is stored in int2, not in i4.
			int2 = new intType();
			rec = int2;
		} else if ("lpstr".equals(name)) {
			lpstr = new stringType();;
			rec = lpstr;
		} else if ("lpwstr".equals(name)) {
			lpwstr = new stringType();;
			rec = lpwstr;
		} else if ("null".equals(name)) {
			// The XML name null goes into null2. The stored CT_Null is a real object, so a null
			// field still means the element was absent.
			null2 = new CT_Null();
			rec = null2;
			
		} else if ("oblob".equals(name)) {
			oblob = new base64BinaryType();
			rec = oblob;
		} else if ("ostorage".equals(name)) {
			ostorage = new base64BinaryType();
			rec = ostorage;
		} else if ("ostream".equals(name)) {
			ostream = new base64BinaryType();
			rec = ostream;
		} else if ("r4".equals(name)) {
			r4 = new floatType();
			rec = r4;
		} else if ("r8".equals(name)) {
			r8 = new doubleType();
			rec = r8;
		} else if ("storage".equals(name)) {
			storage = new base64BinaryType();
			rec = storage;
		} else if ("stream".equals(name)) {
			stream = new base64BinaryType();
			rec = stream;
		} else if ("ui1".equals(name)) {
			ui1 = new unsignedByteType();;
			rec = ui1;
		} else if ("ui2".equals(name)) {
			ui2 = new unsignedShortType();;
			rec = ui2;
		} else if ("ui4".equals(name)) {
			ui4 = new unsignedIntType();;
			rec = ui4;
		} else if ("ui8".equals(name)) {
			ui8 = new unsignedLongType();
			rec = ui8;
		} else if ("uint".equals(name)) {
			uint = new unsignedIntType();
			rec = uint;
		} else if ("variant".equals(name)) {
			variant = new CT_Variant();
			rec = variant;
		} else if ("vector".equals(name)) {
			vector = new CT_Vector();
			rec = vector;
		} else if ("vstream".equals(name)) {
			vstream = new CT_Vstream();
			rec = vstream;
		} else if ("Properties".equals(name)) {
			Properties = new CT_Properties();
			rec = Properties;
		} else {
			// Unknown children end the parse with an unchecked exception instead of being skipped.
			throw new RuntimeException("Element 'shared_documentPropertiesExtended2' sholdn't have child element '"
					+ name + "'!");
		}
		return rec;
	}

	
}
