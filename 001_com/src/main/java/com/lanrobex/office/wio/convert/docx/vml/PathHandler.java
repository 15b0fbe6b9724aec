/*
 * Reads the attributes of a VML path element into a CT_Path and hands the path to the owning shape
 * handler as soon as the start tag has been processed. Its only state is the path object built for
 * that one element and the consumer that receives it.
 */
package com.lanrobex.office.wio.convert.docx.vml;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.CT_Path;

import org.xml.sax.Attributes;

public class PathHandler extends OOXMLFixedTagAttrOnlyHandler {

    /**
     * Must be non-null in practice, because StartParsingTag calls addPath on it without a check.
     */
    protected IPathConsumer parentConsumer;
    public CT_Path path;

    public PathHandler(IPathConsumer parentConsumer){
        super(-5, "path");
        if(parentConsumer != null)
            this.parentConsumer = parentConsumer;
        path = new CT_Path();
        path.setTagName("path");
    }

    /**
     * Each attribute that is present is copied as a plain string onto the matching CT_Path field,
     * with no parsing; an absent attribute leaves its field unchanged.
     */
    @Override
    public void StartParsingTag(String uri, Attributes attrs, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(uri, attrs, parser);
        String value;
        // Prefix of the namespace with ID -6, joined to the connect and extrusion attribute names
        // so that they are looked up by their qualified names.
        String pref = parser.GetNameSpaceByID(-6).getPrefix();
        value = attrs.getValue("arrowok");
        if (value != null)
            path.arrowok = value;
        value = attrs.getValue(pref + "connectangles");
        if (value != null)
            path.connectangles = value;
        value = attrs.getValue(pref + "connectlocs");
        if (value != null)
            path.connectlocs = value;
        value = attrs.getValue(pref + "connecttype");
        if (value != null)
            path.connecttype = value;
        value = attrs.getValue(pref + "extrusionok");
        if (value != null)
            path.extrusionok = value;
        value = attrs.getValue("fillok");
        if (value != null)
            path.fillok = value;
        value = attrs.getValue("gradientshapeok");
        if (value != null)
            path.gradientshapeok = value;
        value = attrs.getValue("id");
        if (value != null)
            path.id = value;
        value = attrs.getValue("insetpenok");
        if (value != null)
            path.insetpenok = value;
        value = attrs.getValue("limo");
        if (value != null)
            path.limo = value;
        value = attrs.getValue("shadowok");
        if (value != null)
            path.shadowok = value;
        value = attrs.getValue("textboxrect");
        if (value != null)
            path.textboxrect = value;
        value = attrs.getValue("textpathok");
        if (value != null)
            path.textpathok = value;
        value = attrs.getValue("v");
        if (value != null)
            path.v = value;

        // The path is delivered while its start tag is processed, not at the end of the element,
        // and every attribute has already been set by then.
        parentConsumer.addPath(path);
    }

    /**
     * Implemented by shape handlers such as OvalHandler to collect the finished path.
     */
    public interface IPathConsumer{
        public void addPath(CT_Path path);
    }
}
