/*
 * Describes one InkML mapping: its id, its type and its mappingRef attribute, plus the child
 * elements that define it. Bind children and nested mapping children are collected in lists, while
 * table, affine and a MathML math element each occupy a single field. Because a mapping may
 * contain mappings, the child handler recurses by returning new MappingType records, building a
 * tree of any depth.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.ink;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MappingType extends ElementRecord {
    public String id;
    /**
     * This default is kept when the type attribute is absent.
     */
    public String type = "unknown";

    public String mappingRef;

    public List<BindType> bind;

    public TableType table;

    public AffineType affine;

    public UnknowElementRecord math;

    public List<MappingType> mapping;

    public MappingType() {
        bind = new ArrayList<BindType>();
        mapping = new ArrayList<MappingType>();
    }

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        String str = attributes.getValue("http://www.w3.org/XML/1998/namespace", "id");
        if (str != null) {
            this.id = new String(str);
        }
        str = attributes.getValue("", "type");
        if (str != null) {
            this.type = new String(str);
        }
        str = attributes.getValue("", "mappingRef");
        if (str != null) {
            this.mappingRef = new String(str);
        }
    }

    /**
     * Single-valued children are overwritten if repeated, so a second table replaces the first;
     * bind and mapping children are appended.
     */
    @Override
    public ElementRecord getHandlerWithSetMember(String uri, String localName) {
        ElementRecord tmp;
        if ("bind".equals(localName) && uriEqual("http://www.w3.org/2003/InkML", uri)) {
            tmp = new BindType();
            bind.add((BindType) tmp);
        } else if ("table".equals(localName)
                && uriEqual("http://www.w3.org/2003/InkML", uri)) {
            this.table = new TableType();
            tmp = this.table;
        } else if ("affine".equals(localName)
                && uriEqual("http://www.w3.org/2003/InkML", uri)) {
            this.affine = new AffineType();
            tmp = this.affine;
        } else if ("math".equals(localName) && uriEqual("http://www.w3.org/1998/Math/MathML", uri)) {
            this.math = new UnknowElementRecord();
            tmp = this.math;
        } else if ("mapping".equals(localName)
                && uriEqual("http://www.w3.org/2003/InkML", uri)) {
            tmp = new MappingType();
            this.mapping.add((MappingType) tmp);
        } else {
            throw new RuntimeException("Element 'MappingType' sholdn't have child element '" + localName + "'!");
        }

        return tmp;
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        return getHandlerWithSetMember(null, localName);
    }

}
