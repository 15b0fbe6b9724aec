/*
 * Represents an InkML traceGroup, which may hold traces, nested trace groups, trace views and
 * annotations, together with optional id, context and brush references. setAttributes copies
 * whichever of the three attributes are present and leaves the others null.
 * getHandlerWithSetMember builds one record for each recognised InkML child, appends it to the
 * list for that name and returns it. Groups nested inside groups therefore produce a tree of
 * TraceGroupType objects.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.ink;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TraceGroupType extends ElementRecord {
    public String id;

    public String contextRef;

    public String brushRef;

    public List<TraceType> trace;

    public List<TraceGroupType> traceGroup;

    public List<TraceViewType> traceView;

    public List<AnnotationType> annotation;

    public List<AnnotationXMLType> annotationXML;

    /**
     * The lists are created eagerly, so a group with no children exposes empty lists.
     */
    public TraceGroupType() {
        trace = new ArrayList<TraceType>();
        traceGroup = new ArrayList<TraceGroupType>();
        traceView = new ArrayList<TraceViewType>();
        annotation = new ArrayList<AnnotationType>();
        annotationXML = new ArrayList<AnnotationXMLType>();
    }

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        // The id comes from the XML namespace, while contextRef and brushRef are looked up with no
        // namespace.
        String str = attributes.getValue("http://www.w3.org/XML/1998/namespace", "id");
        if (str != null) {
            this.id = new String(str);
        }
        str = attributes.getValue("", "contextRef");
        if (str != null) {
            this.contextRef = new String(str);
        }
        str = attributes.getValue("", "brushRef");
        if (str != null) {
            this.brushRef = new String(str);
        }
    }

    /**
     * Every child kind is repeatable; for example, two trace children and one annotation yield
     * trace size 2 and annotation size 1. Unknown names throw a RuntimeException that names this
     * type.
     */
    @Override
    public ElementRecord getHandlerWithSetMember(String uri, String localName) {
        ElementRecord tmp;
        if ("trace".equals(localName) && uriEqual("http://www.w3.org/2003/InkML", uri)) {
            tmp = new TraceType();
            trace.add((TraceType) tmp);
        } else if ("traceGroup".equals(localName)
                && uriEqual("http://www.w3.org/2003/InkML", uri)) {
            tmp = new TraceGroupType();
            traceGroup.add((TraceGroupType) tmp);
        } else if ("traceView".equals(localName)
                && uriEqual("http://www.w3.org/2003/InkML", uri)) {
            tmp = new TraceViewType();
            traceView.add((TraceViewType) tmp);
        } else if ("annotation".equals(localName)
                && uriEqual("http://www.w3.org/2003/InkML", uri)) {
            tmp = new AnnotationType();
            this.annotation.add((AnnotationType) tmp);
        } else if ("annotationXML".equals(localName)
                && uriEqual("http://www.w3.org/2003/InkML", uri)) {
            tmp = new AnnotationXMLType();
            this.annotationXML.add((AnnotationXMLType) tmp);
        } else {
            throw new RuntimeException("Element 'TraceGroupType' sholdn't have child element '" + localName + "'!");
        }

        return tmp;
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        return getHandlerWithSetMember(null, localName);
    }

}
