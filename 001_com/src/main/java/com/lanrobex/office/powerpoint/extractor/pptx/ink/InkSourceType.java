/*
 * Records one InkML ink source: descriptive attributes such as manufacturer, model and serial
 * number, plus device details given as child elements. setAttributes copies the attributes.
 * getHandlerWithSetMember creates the record for each recognised InkML child, links it into this
 * object and returns it for further filling. Source properties may repeat and are collected in a
 * list; every other child kind is held in a single field.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.ink;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class InkSourceType extends ElementRecord {
    public String id;
    public String manufacturer;
	public String model;
    public String serialNo;
    public String specificationRef;
    public String description;
    public TraceFormatType traceFormat;

    public SampleRateType sampleRate;

    public LatencyType latency;

    public ActiveAreaType activeArea;

    public List<SourcePropertyType> sourceProperty;

    public ChannelPropertiesType channelProperties;

    /**
     * Only sourceProperty needs a list; the single-valued children stay null until their element
     * is seen.
     */
    public InkSourceType() {
        sourceProperty = new ArrayList<SourcePropertyType>();
    }

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        // This attribute is treated as required: unlike the optional ones below, it is copied
        // without a null check, so an absent xml:id makes the String constructor throw
        // NullPointerException.
        String str = attributes.getValue("http://www.w3.org/XML/1998/namespace", "id");
        this.id = new String(str);
        // The optional attributes are looked up with no namespace, and an absent one leaves its
        // field null.
        str = attributes.getValue("", "manufacturer");
        if (str != null) {
            this.manufacturer = new String(str);
        }
        str = attributes.getValue("", "model");
        if (str != null) {
            this.model = new String(str);
        }
        str = attributes.getValue("", "serialNo");
        if (str != null) {
            this.serialNo = new String(str);
        }
        str = attributes.getValue("", "specificationRef");
        if (str != null) {
            this.specificationRef = new String(str);
        }
        str = attributes.getValue("", "description");
        if (str != null) {
            this.description = new String(str);
        }
    }

    /**
     * When a single-valued child such as latency appears twice, the second record replaces the
     * first in its field, so only the last one is kept; repeated sourceProperty children are all
     * appended.
     */
    @Override
    public ElementRecord getHandlerWithSetMember(String uri, String localName) {
        ElementRecord tmp;
        if ("traceFormat".equals(localName)
                && uriEqual("http://www.w3.org/2003/InkML", uri)) {
            this.traceFormat = new TraceFormatType();
            tmp = this.traceFormat;
        } else if ("sampleRate".equals(localName)
                && uriEqual("http://www.w3.org/2003/InkML", uri)) {
            this.sampleRate = new SampleRateType();
            tmp = this.sampleRate;
        } else if ("latency".equals(localName)
                && uriEqual("http://www.w3.org/2003/InkML", uri)) {
            this.latency = new LatencyType();
            tmp = this.latency;
        } else if ("activeArea".equals(localName)
                && uriEqual("http://www.w3.org/2003/InkML", uri)) {
            this.activeArea = new ActiveAreaType();
            tmp = this.activeArea;
        } else if ("sourceProperty".equals(localName)
                && uriEqual("http://www.w3.org/2003/InkML", uri)) {
            tmp = new SourcePropertyType();
            this.sourceProperty.add((SourcePropertyType) tmp);
        } else if ("channelProperties".equals(localName)
                && uriEqual("http://www.w3.org/2003/InkML", uri)) {
            this.channelProperties = new ChannelPropertiesType();
            tmp = this.channelProperties;
        } else {
            throw new RuntimeException("Element 'InkSourceType' sholdn't have child element '" + localName + "'!");
        }

        return tmp;
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        return getHandlerWithSetMember(null, localName);
    }

}
