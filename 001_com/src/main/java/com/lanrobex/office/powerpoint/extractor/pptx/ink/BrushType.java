/*
 * Collects a brush: setAttributes keeps xml:id and brushRef, and each child in the InkML namespace
 * named brushProperty, annotation or annotationXML creates a record, appends it to the matching
 * list and returns it so the caller can fill it.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.ink;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class BrushType extends ElementRecord{

	
	/**
	 *  attributes
	 */
	public String id;
	public String brushRef;
	
	
	/**
	 * The lists begin empty rather than null and grow in document order, so two brushProperty
	 * children end up at indexes 0 and 1.
	 */
	public List<BrushPropertyType> brushProperty = new ArrayList<BrushPropertyType>(); 
	public List<AnnotationType> annotation = new ArrayList<AnnotationType>();
	public List<AnnotationXMLType> annotationXML = new ArrayList<AnnotationXMLType>();


	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String value;
		value = attrs.getValue("http://www.w3.org/XML/1998/namespace", "id");
		if(value != null){
			id = new String(value);
		}
		
		value = attrs.getValue("", "brushRef");
		if(value != null){
			brushRef = new String(value);
		}

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String namespace,String name) {
		ElementRecord handler;
		// A known child name in a different namespace fails the namespace test and falls through
		// to the exception, just like an unknown name.
		if("brushProperty".equals(name) && uriEqual("http://www.w3.org/2003/InkML",namespace)){
			handler = new BrushPropertyType();
			brushProperty.add((BrushPropertyType) handler);
		}else if("annotation".equals(name) && uriEqual("http://www.w3.org/2003/InkML",namespace)){
			handler = new AnnotationType();
			annotation.add((AnnotationType) handler);
		}else if("annotationXML".equals(name) && uriEqual("http://www.w3.org/2003/InkML",namespace)){
			handler = new AnnotationXMLType();
			annotationXML.add((AnnotationXMLType) handler);
		}else {
			throw new RuntimeException("Element 'BrushType' sholdn't have child element '" + name + "'!");
		}
		return handler;
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		return getHandlerWithSetMember(null, name);
	}


}
