/*
 * Gathers the parts of one radar chart series, such as indices, title, shape properties, marker,
 * points, labels and data sources, in an ordered list. It writes them as one chart-namespace
 * element, serializing each part under its own tag name in append order.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_RadarSer extends OfficeElement {


    private static final long serialVersionUID = -1L;

    @Nonnull
    private List<OfficeElement> members;

    public CT_RadarSer() {
        members = new LinkedList<>();
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public void appendMember(OfficeElement member) {
        // No validation or reordering is done here, so the series parts must be appended in the
        // order the output needs.
        members.add(member);
    }

    /**
     * True for any instance, or subclass instance, of the listed types, including shape properties
     * from the dml package. The repeated CT_UnsignedInt test changes nothing, and null gives
     * false.
     */
    public boolean isValidateMember(OfficeElement member) {
        return (
                        CT_UnsignedInt.class.isInstance(member) ||
                        CT_UnsignedInt.class.isInstance(member) ||
                        CT_SerTx.class.isInstance(member) ||
                        CT_ShapeProperties.class.isInstance(member) ||
                        CT_Marker.class.isInstance(member) ||
                        CT_DPt.class.isInstance(member) ||
                        CT_DLbls.class.isInstance(member) ||
                        CT_AxDataSource.class.isInstance(member) ||
                        CT_NumDataSource.class.isInstance(member) ||
                        CT_ExtensionList.class.isInstance(member) ||                false);
    }

    @Override
    public void serialize(OfficeElement self, XmlSerializer serializer, String nodeName) {
        try{
            CT_RadarSer elem = (CT_RadarSer)self;
            serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", nodeName);
            
            Iterator<OfficeElement> iter = elem.getMembers();
            while (iter.hasNext()) {
                OfficeElement child = iter.next();
                // Data sources and other nested parts write their own children recursively through
                // this same call.
                child.serialize(child, serializer, child.getTagName());
            }
            
            serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", nodeName);
        }catch(Exception e){
            System.err.println("CT_RadarSer");
            System.err.println(e);
        }
    }
}
