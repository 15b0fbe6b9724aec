/*
 * Models a DrawingML chart animation element with the attributes seriesIdx, categoryIdx and
 * bldStep, and writes them and then its children through an XmlSerializer. The two index
 * attributes start at -1 via IntegerFormatter, while bldStep has no default. appendMember keeps
 * children in insertion order and isValidateMember accepts none, though CT_AnimationElementChoice
 * accepts this class as one of its members.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_AnimationChartElement extends OfficeElement {

	private static final long serialVersionUID = -1L;

	private @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();

    public Iterator<OfficeElement> getMembers() {
		return members.iterator();
    }
    
    public void appendMember(OfficeElement member) {
        members.add(member);
    }
    
    public boolean isValidateMember(OfficeElement member) {
        return false;
    }

    /* <attribute> */
    public @Nullable Integer seriesIdx = ITypeFormatter.IntegerFormatter.valueOf("-1");
    /**
     * Both index defaults are written even when unchanged, so a fresh instance emits
     * seriesIdx="-1" categoryIdx="-1".
     */
    public @Nullable Integer categoryIdx = ITypeFormatter.IntegerFormatter.valueOf("-1");
    public @Nonnull String bldStep;
    /* </attribute> */
    

	@Override
	public void serialize(OfficeElement e, XmlSerializer xmlSerializer, String tagName) {
		try {
			CT_AnimationChartElement cT_AnimationChartElement = (CT_AnimationChartElement)e;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
			xmlSerializer.attribute("", "seriesIdx", cT_AnimationChartElement.seriesIdx.toString());
			xmlSerializer.attribute("", "categoryIdx", cT_AnimationChartElement.categoryIdx.toString());
			// bldStep must be assigned before serializing, because a null here throws after the
			// start tag and both index attributes are already written, and the catch skips the end
			// tag.
			xmlSerializer.attribute("", "bldStep", cT_AnimationChartElement.bldStep.toString());
			Iterator<OfficeElement> itr = cT_AnimationChartElement.getMembers();
			while (itr.hasNext()) {
				OfficeElement next = itr.next();
				next.serialize(next, xmlSerializer, next.getTagName());
			}

			xmlSerializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		} catch (Exception ex) {
			System.err.println("CT_AnimationChartElement");
			System.err.println(ex);
		}
	}
}
