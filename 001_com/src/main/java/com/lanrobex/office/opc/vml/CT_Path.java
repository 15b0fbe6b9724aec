/*
 * Holds one VML path element as nullable string attributes plus a list of child elements, and
 * writes it out as XML. appendMember only stores children in arrival order, and isValidateMember
 * accepts no element type. serialize writes the start tag, each non-null attribute, every stored
 * child through its own serialize, and then the end tag.
 */
package com.lanrobex.office.opc.vml;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Path extends com.lanrobex.office.opc.OfficeElement {
    /**
     * id through insetpenok are written unprefixed, with an empty namespace URI; a null field
     * leaves the attribute out.
     */
    @Nullable
    public String id;
    @Nullable
    public String v;
    @Nullable
    public String limo;
    @Nullable
    public String textboxrect;
    @Nullable
    public String fillok;
    @Nullable
    public String strokeok;
    @Nullable
    public String shadowok;
    @Nullable
    public String arrowok;
    @Nullable
    public String gradientshapeok;
    @Nullable
    public String textpathok;
    @Nullable
    public String insetpenok;

    /**
     * connecttype through extrusionok are written in the office namespace.
     */
    @Nullable
    public String connecttype;
    @Nullable
    public String connectlocs;
    @Nullable
    public String connectangles;
    @Nullable
    public String extrusionok;

    private static final long serialVersionUID = -1L;

    public CT_Path() {
    }

    /**
     * Holds children in arrival order; serialize writes them after the attributes.
     */
    @Nonnull
    private List<com.lanrobex.office.opc.OfficeElement> members = new LinkedList<com.lanrobex.office.opc.OfficeElement>();

    public Iterator<com.lanrobex.office.opc.OfficeElement> getMembers() {
        return members.iterator();
    }

    /**
     * Appends with no type check and no caching, so anything passed here is written out whatever
     * isValidateMember would answer.
     */
    public void appendMember(com.lanrobex.office.opc.OfficeElement elem) {
        members.add(elem);
    }

    /**
     * Always returns false. The getClass call still makes a null argument throw
     * NullPointerException.
     */
    public boolean isValidateMember(com.lanrobex.office.opc.OfficeElement elem) {
        elem.getClass();
        return false;
    }

    @Override
    public void serialize(com.lanrobex.office.opc.OfficeElement elem, XmlSerializer s, String tagName) {
        try {
            CT_Path path = (CT_Path) elem;
            // Pushes any output buffered so far to the underlying stream before this element's
            // start tag is written.
            s.flush();
            s.startTag("urn:schemas-microsoft-com:vml", tagName);
            if (path.id != null)
                s.attribute("", "id", path.id.toString());
            if (path.v != null)
                s.attribute("", "v", path.v.toString());
            if (path.limo != null)
                s.attribute("", "limo", path.limo.toString());
            if (path.textboxrect != null)
                s.attribute("", "textboxrect", path.textboxrect.toString());
            if (path.fillok != null)
                s.attribute("", "fillok", path.fillok.toString());
            if (path.strokeok != null)
                s.attribute("", "strokeok", path.strokeok.toString());
            if (path.shadowok != null)
                s.attribute("", "shadowok", path.shadowok.toString());
            if (path.arrowok != null)
                s.attribute("", "arrowok", path.arrowok.toString());
            if (path.gradientshapeok != null)
                s.attribute("", "gradientshapeok", path.gradientshapeok.toString());
            if (path.textpathok != null)
                s.attribute("", "textpathok", path.textpathok.toString());
            if (path.insetpenok != null)
                s.attribute("", "insetpenok", path.insetpenok.toString());
            //------- @office------------
            if (path.connecttype != null)
                s.attribute("urn:schemas-microsoft-com:office:office", "connecttype", path.connecttype.toString());
            if (path.connectlocs != null)
                s.attribute("urn:schemas-microsoft-com:office:office", "connectlocs", path.connectlocs.toString());
            if (path.connectangles != null)
                s.attribute("urn:schemas-microsoft-com:office:office", "connectangles", path.connectangles.toString());
            if (path.extrusionok != null)
                s.attribute("urn:schemas-microsoft-com:office:office", "extrusionok", path.extrusionok.toString());

            // Children go after the attributes, each under its own tag name, in the order they
            // were appended.
            for (Iterator<com.lanrobex.office.opc.OfficeElement> it = path.getMembers(); it.hasNext(); ) {
                com.lanrobex.office.opc.OfficeElement e = it.next();
                e.serialize(e, s, e.getTagName());
            }
            s.endTag("urn:schemas-microsoft-com:vml", tagName);
        } catch (Exception e) {
            // The failure is printed and then rethrown wrapped in a RuntimeException. When this
            // path is a child of a CT_Oval, that oval's catch receives it and stops writing its
            // remaining children and its end tag.
            System.err.println("CT_Path");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }
}
