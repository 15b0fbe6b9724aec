/*
 * Reads an attribute-only "imagedata" element in namespace -5 into a new CT_ImageData and hands it
 * to the consumer given at construction. All the work happens in StartParsingTag, in one pass over
 * the attributes. Each attribute is read either by its bare name, by the namespace -6 prefix
 * joined to its local name, or by the namespace -200 prefix. A missing attribute leaves its field
 * at whatever value the new CT_ImageData starts with.
 */
package com.lanrobex.office.wio.convert.docx.vml;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.CT_ImageData;

import org.xml.sax.Attributes;

public class ImageDataHandler extends OOXMLFixedTagAttrOnlyHandler {
    public interface IImageDataConsumer {
        void addImageData(CT_ImageData member);
    }

    public CT_ImageData imageData;
    protected IImageDataConsumer parentConsumer;

    public ImageDataHandler(IImageDataConsumer parentConsumer) {
        super(-5, "imagedata");
        if (parentConsumer != null)
            this.parentConsumer = parentConsumer;
        this.imageData = new CT_ImageData();
        this.imageData.setTagName("imagedata");
    }

    @Override
    public void StartParsingTag(String tag, Attributes attributes,
            OOXMLParser parser) throws OOXMLException {
        // The superclass is called first, so its handling of the tag is in place before any field
        // is filled.
        super.StartParsingTag(tag, attributes, parser);
        String s;
        String namespace;

        // prefixed attributes are looked up with the prefix of namespace -6
        namespace = parser.GetNameSpaceByID(-6).getPrefix();
        // Each lookup returns null when the attribute is absent, and the null check keeps the
        // field's existing value. The same pattern repeats for every attribute below.
        s = attributes.getValue(namespace + "althref");
        if (s != null)
            this.imageData.althref = s;

        // Attributes without a namespace prefix are looked up by their plain local name. These
        // fields store the raw text, with no conversion or range check.
        s = attributes.getValue("bilevel");
        if (s != null)
            this.imageData.bilevel = s;

        s = attributes.getValue("blacklevel");
        if (s != null)
            this.imageData.blacklevel = s;

        s = attributes.getValue("chromakey");
        if (s != null)
            this.imageData.chromakey = s;

        s = attributes.getValue("cropbottom");
        if (s != null)
            this.imageData.cropbottom = s;

        s = attributes.getValue("cropleft");
        if (s != null)
            this.imageData.cropleft = s;

        s = attributes.getValue("cropright");
        if (s != null)
            this.imageData.cropright = s;

        s = attributes.getValue("croptop");
        if (s != null)
            this.imageData.croptop = s;

        s = attributes.getValue(namespace + "detectmouseclick");
        if (s != null)
            this.imageData.detectmouseclick = s;

        s = attributes.getValue("embosscolor");
        if (s != null)
            this.imageData.embosscolor = s;

        s = attributes.getValue("gain");
        if (s != null)
            this.imageData.gain = s;

        s = attributes.getValue("gamma");
        if (s != null)
            this.imageData.gamma = s;

        s = attributes.getValue("grayscale");
        if (s != null)
            this.imageData.grayscale = s;

        s = attributes.getValue(namespace + "href");
        if (s != null)
            this.imageData.href = s;

        s = attributes.getValue("id");
        if (s != null)
            this.imageData.id = s;

        s = attributes.getValue(namespace + "movie");
        // Only movie and oleid are converted to numbers. Float.valueOf accepts text such as "3" or
        // "2.5". Non-numeric text throws NumberFormatException, which is not caught here, so the
        // consumer is never called.
        if (s != null)
            this.imageData.movie = Float.valueOf(s);

        s = attributes.getValue(namespace + "oleid");
        if (s != null)
            this.imageData.oleid = Float.valueOf(s);

        s = attributes.getValue("recolortarget");
        if (s != null)
            this.imageData.recolortarget = s;

        s = attributes.getValue(namespace + "relid");
        if (s != null)
            this.imageData.relid = s;

        s = attributes.getValue("src");
        if (s != null)
            this.imageData.src = s;

        s = attributes.getValue(namespace + "title");
        if (s != null)
            this.imageData.title = s;

        // attributes of namespace -200 fill the second set of fields
        namespace = parser.GetNameSpaceByID(-200).getPrefix();
        // The href and id attributes under this prefix go to href2 and id2. Those fields are kept
        // apart from href and id, which are read under the namespace -6 prefix and without a
        // prefix.
        s = attributes.getValue(namespace + "href");
        if (s != null)
            this.imageData.href2 = s;

        s = attributes.getValue(namespace + "id");
        if (s != null)
            this.imageData.id2 = s;

        s = attributes.getValue(namespace + "pict");
        if (s != null)
            this.imageData.pict = s;

        // Because the element carries only attributes, the filled object is handed over here, as
        // the tag starts, rather than at tag end.
        this.parentConsumer.addImageData(this.imageData);
    }
}
