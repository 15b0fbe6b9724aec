/*
 * Gathers a context: setAttributes copies xml:id and seven optional reference attributes, each
 * null when absent, and getHandlerWithSetMember dispatches InkML-namespace children by element
 * name to six single-valued fields, creating each record, storing it and returning it for the
 * caller to fill. Reference attributes and inline children are kept side by side; nothing here
 * resolves one against the other.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.ink;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ContextType extends ElementRecord  {
	
	/**
	 *  attributes
	 */
	public String id;
	public String contextRef;
	public String canvasRef;
	public String canvasTransformRef;
	public String traceFormatRef;
	public String inkSourceRef;
	public String brushRef;
	public String timestampRef;
	
	
	
	/**
	 *  child elements
	 */
	public CanvasType canvas;
	public CanvasTransformType canvasTransform;
	public TraceFormatType traceFormat;
	public InkSourceType inkSource;
	public BrushType brush;
	public TimestampType timestamp;
	
	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String value;
		
		value = attrs.getValue("http://www.w3.org/XML/1998/namespace", "id");
		if(value != null){
			id = new String(value);
		}
		value = attrs.getValue("", "contextRef");
		if(value != null){
			contextRef = new String(value);
		}
		value = attrs.getValue("", "canvasRef");
		if(value != null){
			canvasRef = new String(value);
		}
		value = attrs.getValue("", "canvasTransformRef");
		if(value != null){
			canvasTransformRef = new String(value);
		}
		value = attrs.getValue("", "traceFormatRef");
		if(value != null){
			traceFormatRef = new String(value);
		}
		value = attrs.getValue("", "inkSourceRef");
		if(value != null){
			inkSourceRef = new String(value);
		}
		value = attrs.getValue("", "brushRef");
		if(value != null){
			brushRef = new String(value);
		}
		value = attrs.getValue("", "timestampRef");
		if(value != null){
			timestampRef = new String(value);
		}

	}

	/**
	 * Names are compared case-sensitively with equals, so "Brush", or a brush outside the InkML
	 * namespace, reaches the final exception.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String namespace,String name) {
		ElementRecord handler;
		if("canvas".equals(name) && uriEqual("http://www.w3.org/2003/InkML",namespace)){
			this.canvas = new CanvasType();
			handler = this.canvas;
		}else if("canvasTransform".equals(name) && uriEqual("http://www.w3.org/2003/InkML",namespace)){
			this.canvasTransform = new CanvasTransformType();
			handler = this.canvasTransform;
		}else if("traceFormat".equals(name) && uriEqual("http://www.w3.org/2003/InkML",namespace)){
			this.traceFormat = new TraceFormatType();
			handler = this.traceFormat;
		}else if("inkSource".equals(name) && uriEqual("http://www.w3.org/2003/InkML",namespace)){
			this.inkSource = new InkSourceType();
			handler = this.inkSource;
		}else if("brush".equals(name) && uriEqual("http://www.w3.org/2003/InkML",namespace)){
			this.brush = new BrushType();
			handler = this.brush;
		}else if("timestamp".equals(name) && uriEqual("http://www.w3.org/2003/InkML",namespace)){
			this.timestamp = new TimestampType();
			handler = this.timestamp;
		} else {
			// Any element outside the six accepted names stops the parse here, so this chain
			// defines exactly which children a context may hold.
			throw new RuntimeException("Element 'ContextType' sholdn't have child element '" + name + "'!");
		}
		return handler;
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		return getHandlerWithSetMember(null, name);
	}
	
	

}
