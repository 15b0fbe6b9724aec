/*
 * Keeps the children of a chart plot area element in an ordered list and writes them out as one
 * XML element in the drawingml chart namespace. Callers add children with appendMember and can
 * test a candidate with isValidateMember. serialize then walks the list in insertion order and
 * hands each child its own tag name, so every child writes its own subtree nested inside this one.
 * The list is the only per-instance state, so the output depends only on what was appended and in
 * what order.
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
public class CT_PlotArea extends OfficeElement {


    private static final long serialVersionUID = -1L;

    @Nonnull
    private List<OfficeElement> members;

    public CT_PlotArea() {
        members = new LinkedList<>();
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    /**
     * Adds at the end without consulting isValidateMember, so any element is kept and later
     * serialized, including null or a duplicate.
     */
    public void appendMember(OfficeElement member) {
        members.add(member);
    }

    /**
     * True when member is an instance of any listed type or a subclass of one; isInstance gives
     * false for null, so null yields false. The trailing false only closes the chain of ors.
     * Position and count are not checked.
     */
    public boolean isValidateMember(OfficeElement member) {
        return (
                        CT_Layout.class.isInstance(member) ||
                        CT_AreaChart.class.isInstance(member) ||
                        CT_Area3DChart.class.isInstance(member) ||
                        CT_LineChart.class.isInstance(member) ||
                        CT_Line3DChart.class.isInstance(member) ||
                        CT_StockChart.class.isInstance(member) ||
                        CT_RadarChart.class.isInstance(member) ||
                        CT_ScatterChart.class.isInstance(member) ||
                        CT_PieChart.class.isInstance(member) ||
                        CT_Pie3DChart.class.isInstance(member) ||
                        CT_DoughnutChart.class.isInstance(member) ||
                        CT_BarChart.class.isInstance(member) ||
                        CT_Bar3DChart.class.isInstance(member) ||
                        CT_OfPieChart.class.isInstance(member) ||
                        CT_SurfaceChart.class.isInstance(member) ||
                        CT_Surface3DChart.class.isInstance(member) ||
                        CT_BubbleChart.class.isInstance(member) ||
                        CT_ValAx.class.isInstance(member) ||
                        CT_CatAx.class.isInstance(member) ||
                        CT_DateAx.class.isInstance(member) ||
                        CT_SerAx.class.isInstance(member) ||
                        CT_DTable.class.isInstance(member) ||
                        CT_ShapeProperties.class.isInstance(member) ||
                        CT_ExtensionList.class.isInstance(member) ||                false);
    }

    @Override
    public void serialize(OfficeElement self, XmlSerializer serializer, String nodeName) {
        try{
            // Works on the element passed in rather than on this; a self of another type throws
            // ClassCastException, which the catch below reports.
            CT_PlotArea elem = (CT_PlotArea)self;
            serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", nodeName);
            
            Iterator<OfficeElement> iter = elem.getMembers();
            while (iter.hasNext()) {
                OfficeElement child = iter.next();
                child.serialize(child, serializer, child.getTagName());
            }
            
            serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", nodeName);
        }catch(Exception e){
            System.err.println("CT_PlotArea");
            System.err.println(e);
        }
    }
}
