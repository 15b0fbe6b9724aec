/*
 * Represents the root ink element of an InkML document, collecting the definitions, contexts,
 * traces, trace groups, trace views and annotations that appear directly under it. setAttributes
 * keeps the optional documentID. getHandlerWithSetMember creates a record for each recognised
 * InkML child, appends it to the list for that name and returns it so the caller can parse into
 * it. Any other child raises a RuntimeException naming the element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.ink;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class InkType extends ElementRecord {
    public String documentID;

    public List<DefinitionsType> definitions;

    public List<ContextType> context;

    public List<TraceGroupType> traceGroup;

    public List<TraceType> trace;

    public List<TraceViewType> traceView;

    public List<AnnotationType> annotation;

    public List<AnnotationXMLType> annotationXML;

    /**
     * All seven lists start empty and are never replaced, so an ink element with no children
     * yields empty lists rather than nulls.
     */
    public InkType() {
        definitions = new ArrayList<DefinitionsType>();
        context = new ArrayList<ContextType>();
        traceGroup = new ArrayList<TraceGroupType>();
        trace = new ArrayList<TraceType>();
        traceView = new ArrayList<TraceViewType>();
        annotation = new ArrayList<AnnotationType>();
        annotationXML = new ArrayList<AnnotationXMLType>();
    }

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        // documentID is looked up with no namespace; when it is absent the field stays null.
        String str = attributes.getValue("", "documentID");
        if (str != null) {
            this.documentID = new String(str);
        }
    }

    /**
     * Children keep their document order within each list, but the order between kinds is lost: a
     * trace, then a traceGroup, then another trace gives trace size 2 and traceGroup size 1.
     */
    @Override
    public ElementRecord getHandlerWithSetMember(String uri, String localName) {
        ElementRecord tmp;
        if ("definitions".equals(localName)
                && uriEqual("http://www.w3.org/2003/InkML", uri)) {
            tmp = new DefinitionsType();
            definitions.add((DefinitionsType) tmp);
        } else if ("context".equals(localName)
                && uriEqual("http://www.w3.org/2003/InkML", uri)) {
            tmp = new ContextType();
            context.add((ContextType) tmp);
        } else if ("trace".equals(localName)
                && uriEqual("http://www.w3.org/2003/InkML", uri)) {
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
            throw new RuntimeException("Element 'InkType' sholdn't have child element '" + localName + "'!");
        }

        return tmp;
    }

    /**
     * Forwards with a null namespace to the two-argument version.
     */
    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        return getHandlerWithSetMember(null, localName);
    }

}
