/*
 * Holds the attribute values of a stroke child element in the office namespace and writes them out
 * through an XmlPullParser XmlSerializer. Callers set the public fields, append child elements,
 * then call serialize. Serialize opens the element, writes each non-null field as an attribute,
 * has each child write itself in insertion order, and closes the element. Nothing guards the
 * fields or the member list, so one thread should fill and serialize a given instance.
 */
package com.lanrobex.office.opc.vml.office;

import com.lanrobex.office.opc.OfficeElement;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_StrokeChild extends OfficeElement {

	private static final long serialVersionUID = -1L;


	/**
	 * Every attribute except miterlimit is stored as a raw string and written exactly as stored; a
	 * null field means serialize omits that attribute entirely.
	 */
	@Nullable
	public String ext;

	@Nullable
	public String on;

	@Nullable
	public String weight;

	@Nullable
	public String color;

	@Nullable
	public String color2;

	@Nullable
	public String opacity;

	@Nullable
	public String linestyle;

	/**
	 * The only numeric attribute, written with BigDecimal.toString, so new BigDecimal("1E+1") is
	 * emitted as "1E+1", not "10".
	 */
	@Nullable
	public BigDecimal miterlimit;

	@Nullable
	public String joinstyle;

	@Nullable
	public String endcap;

	@Nullable
	public String dashstyle;

	@Nullable
	public String insetpen;

	@Nullable
	public String filltype;

	@Nullable
	public String src;

	@Nullable
	public String imageaspect;

	@Nullable
	public String imagesize;

	@Nullable
	public String imagealignshape;

	@Nullable
	public String startarrow;

	@Nullable
	public String startarrowwidth;

	@Nullable
	public String startarrowlength;

	@Nullable
	public String endarrow;

	@Nullable
	public String endarrowwidth;

	@Nullable
	public String endarrowlength;

	/**
	 * href, althref, title and forcedash are written in the office namespace; most other fields
	 * are written with an empty namespace, that is, as unqualified attributes.
	 */
	@Nullable
	public String href;

	@Nullable
	public String althref;

	@Nullable
	public String title;

	@Nullable
	public String forcedash;

	/**
	 * Child elements in the order they were appended; serialize writes them after all attributes,
	 * in that same order.
	 */
	@Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();

    /**
     * Returns an iterator over the live list, so appending during iteration makes the LinkedList
     * iterator throw ConcurrentModificationException on its next step.
     */
    public Iterator<OfficeElement> getMembers(){
		return this.members.iterator();
	}

	/**
	 * No check is made on the element; appending the same element twice makes serialize write it
	 * twice.
	 */
	public void appendMember(OfficeElement element) {
		this.members.add(element);
	}

	/**
	 * Returns false for any element, and appendMember does not consult it.
	 */
	public boolean isValidateMember(OfficeElement element){
		return false;
	}

    @Override
    public void serialize(OfficeElement element, XmlSerializer serializer, String name) {
        try {
            CT_StrokeChild obj = (CT_StrokeChild)element;
            // Attributes can only be added between startTag and the first child output, which is
            // why every attribute write comes before the member loop.
            serializer.startTag("urn:schemas-microsoft-com:office:office", name);
            // ext is the only attribute placed in the VML namespace rather than the office one or
            // none.
            if(obj.ext!=null)
                serializer.attribute("urn:schemas-microsoft-com:vml", "ext"
                        ,obj.ext.toString());
            if(obj.on!=null)
                serializer.attribute("", "on"
                        ,obj.on.toString());
            if(obj.weight!=null)
                serializer.attribute("", "weight"
                        ,obj.weight.toString());
            if(obj.color!=null)
                serializer.attribute("", "color"
                        ,obj.color.toString());
            if(obj.color2!=null)
                serializer.attribute("", "color2"
                        ,obj.color2.toString());
            if(obj.opacity!=null)
                serializer.attribute("", "opacity"
                        ,obj.opacity.toString());
            if(obj.linestyle!=null)
                serializer.attribute("", "linestyle"
                        ,obj.linestyle.toString());
            if(obj.miterlimit!=null)
                serializer.attribute("", "miterlimit"
                        ,obj.miterlimit.toString());
            if(obj.joinstyle!=null)
                serializer.attribute("", "joinstyle"
                        ,obj.joinstyle.toString());
            if(obj.endcap!=null)
                serializer.attribute("", "endcap"
                        ,obj.endcap.toString());
            if(obj.dashstyle!=null)
                serializer.attribute("", "dashstyle"
                        ,obj.dashstyle.toString());
            if(obj.insetpen!=null)
                serializer.attribute("", "insetpen"
                        ,obj.insetpen.toString());
            if(obj.filltype!=null)
                serializer.attribute("", "filltype"
                        ,obj.filltype.toString());
            if(obj.src!=null)
                serializer.attribute("", "src"
                        ,obj.src.toString());
            if(obj.imageaspect!=null)
                serializer.attribute("", "imageaspect"
                        ,obj.imageaspect.toString());
            if(obj.imagesize!=null)
                serializer.attribute("", "imagesize"
                        ,obj.imagesize.toString());
            if(obj.imagealignshape!=null)
                serializer.attribute("", "imagealignshape"
                        ,obj.imagealignshape.toString());
            if(obj.startarrow!=null)
                serializer.attribute("", "startarrow"
                        ,obj.startarrow.toString());
            if(obj.startarrowwidth!=null)
                serializer.attribute("", "startarrowwidth"
                        ,obj.startarrowwidth.toString());
            if(obj.startarrowlength!=null)
                serializer.attribute("", "startarrowlength"
                        ,obj.startarrowlength.toString());
            if(obj.endarrow!=null)
                serializer.attribute("", "endarrow"
                        ,obj.endarrow.toString());
            if(obj.endarrowwidth!=null)
                serializer.attribute("", "endarrowwidth"
                        ,obj.endarrowwidth.toString());
            if(obj.endarrowlength!=null)
                serializer.attribute("", "endarrowlength"
                        ,obj.endarrowlength.toString());
            if(obj.href!=null)
                serializer.attribute("urn:schemas-microsoft-com:office:office", "href"
                        ,obj.href.toString());
            if(obj.althref!=null)
                serializer.attribute("urn:schemas-microsoft-com:office:office", "althref"
                        ,obj.althref.toString());
            if(obj.title!=null)
                serializer.attribute("urn:schemas-microsoft-com:office:office", "title"
                        ,obj.title.toString());
            if(obj.forcedash!=null)
                serializer.attribute("urn:schemas-microsoft-com:office:office", "forcedash"
                        ,obj.forcedash.toString());
            // Each child serializes itself under its own tag name, nested inside this element.
            Iterator<OfficeElement> iter = obj.getMembers();
            while(iter.hasNext()) {
                OfficeElement child = iter.next();
                child.serialize(child, serializer, child.getTagName());
            }
            // The namespace and name must match the startTag call above for the serializer to
            // close the right element.
            serializer.endTag("urn:schemas-microsoft-com:office:office", name);
        }
        catch(Exception e) {
            // Any exception, including I/O errors from the serializer, is printed to standard
            // error with the class name and not rethrown, so the method returns normally even if
            // writing stopped partway.
            System.err.println("CT_StrokeChild");
            System.err.println(e);
        }
    }
}
