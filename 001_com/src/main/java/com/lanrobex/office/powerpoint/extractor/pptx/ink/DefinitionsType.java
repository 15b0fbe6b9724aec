/*
 * Holds the reusable definitions block of an InkML ink document, with one list for each kind of
 * definable element: brushes, canvases, contexts, ink sources, mappings, timestamps, traces, trace
 * formats, groups and views. Its attribute hook reads nothing. Its child hook builds a fresh
 * record for each recognised child in the InkML namespace, appends it to the matching list and
 * returns it so the caller can fill that record in turn. Any other child name stops parsing with a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.ink;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DefinitionsType extends ElementRecord {
    /**
     * Each list holds the children of one element name in the order they appeared, and repeated
     * children are all kept.
     */
    public List<BrushType> brush;

    public List<CanvasType> canvas;

    public List<CanvasTransformType> canvasTransform;

    public List<ContextType> context;

    public List<InkSourceType> inkSource;

    public List<MappingType> mapping;

    public List<TimestampType> timestamp;

    public List<TraceType> trace;

    public List<TraceFormatType> traceFormat;

    public List<TraceGroupType> traceGroup;

    public List<TraceViewType> traceView;

    /**
     * Creates all eleven lists up front, so callers can iterate without null checks and the child
     * handler can append straight away; an empty definitions element leaves every list empty.
     */
    public DefinitionsType() {
        brush = new ArrayList<BrushType>();
        canvas = new ArrayList<CanvasType>();
        canvasTransform = new ArrayList<CanvasTransformType>();
        context = new ArrayList<ContextType>();
        inkSource = new ArrayList<InkSourceType>();
        mapping = new ArrayList<MappingType>();
        timestamp = new ArrayList<TimestampType>();
        trace = new ArrayList<TraceType>();
        traceFormat = new ArrayList<TraceFormatType>();
        traceGroup = new ArrayList<TraceGroupType>();
        traceView = new ArrayList<TraceViewType>();
    }

    /**
     * The element's attributes are ignored and nothing is stored from them.
     */
    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
    }

    /**
     * Matches the local name first, then asks uriEqual whether the namespace is InkML. The new
     * record is added to its list before it is returned, so it is already part of this tree while
     * its own attributes and children are still being read; for example, a second trace child
     * becomes trace.get(1).
     */
    @Override
    public ElementRecord getHandlerWithSetMember(String uri, String localName) {
        ElementRecord tmp;
        if ("brush".equals(localName) && uriEqual("http://www.w3.org/2003/InkML", uri)) {
            tmp = new BrushType();
            brush.add((BrushType) tmp);
        } else if ("canvas".equals(localName)
                && uriEqual("http://www.w3.org/2003/InkML", uri)) {
            tmp = new CanvasType();
            canvas.add((CanvasType) tmp);
        } else if ("canvasTransform".equals(localName)
                && uriEqual("http://www.w3.org/2003/InkML", uri)) {
            tmp = new CanvasTransformType();
            canvasTransform.add((CanvasTransformType) tmp);
        } else if ("context".equals(localName)
                && uriEqual("http://www.w3.org/2003/InkML", uri)) {
            tmp = new ContextType();
            context.add((ContextType) tmp);
        } else if ("inkSource".equals(localName)
                && uriEqual("http://www.w3.org/2003/InkML", uri)) {
            tmp = new InkSourceType();
            inkSource.add((InkSourceType) tmp);
        } else if ("mapping".equals(localName)
                && uriEqual("http://www.w3.org/2003/InkML", uri)) {
            tmp = new MappingType();
            mapping.add((MappingType) tmp);
        } else if ("timestamp".equals(localName)
                && uriEqual("http://www.w3.org/2003/InkML", uri)) {
            tmp = new TimestampType();
            timestamp.add((TimestampType) tmp);
        } else if ("trace".equals(localName)
                && uriEqual("http://www.w3.org/2003/InkML", uri)) {
            tmp = new TraceType();
            trace.add((TraceType) tmp);
        } else if ("traceFormat".equals(localName)
                && uriEqual("http://www.w3.org/2003/InkML", uri)) {
            tmp = new TraceFormatType();
            traceFormat.add((TraceFormatType) tmp);
        } else if ("traceGroup".equals(localName)
                && uriEqual("http://www.w3.org/2003/InkML", uri)) {
            tmp = new TraceGroupType();
            traceGroup.add((TraceGroupType) tmp);
        } else if ("traceView".equals(localName)
                && uriEqual("http://www.w3.org/2003/InkML", uri)) {
            tmp = new TraceViewType();
            traceView.add((TraceViewType) tmp);
        } else {
            // Unknown names, and known names whose namespace check fails, end here instead of
            // being skipped.
            throw new RuntimeException("Element 'DefinitionsType' sholdn't have child element '" + localName + "'!");
        }

        return tmp;
    }

    /**
     * Overload for callers without a namespace: it passes null as the URI, so whether a match
     * succeeds depends on how uriEqual treats null.
     */
    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        return getHandlerWithSetMember(null, localName);
    }

}
