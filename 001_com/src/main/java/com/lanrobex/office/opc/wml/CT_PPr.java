/*
 * Models paragraph properties as an ordered list of child OfficeElements plus typed fields that
 * point at particular children. appendMember always stores the child in the list first. It then
 * dispatches on the child's runtime class, and for CT_OnOff and CT_DecimalNumber also on its tag
 * name, to fill the matching field. serialize never reads those fields: it wraps the list, in
 * insertion order, in one start and end tag in the WordprocessingML main namespace. Besides the
 * CT_PPrBase set of children, it recognises CT_ParaRPr, CT_SectPr and CT_PPrChange children.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * <p>Complex Type Paragraph Properties
 */
@NotThreadSafe
public class CT_PPr extends OfficeElement
{
    private static final long serialVersionUID = -1L;
	public CT_PPr()
    {
    }

    /**
     * Every appended child in insertion order. serialize writes exactly this list, so this list,
     * not the typed fields, decides what appears in the output.
     */
    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();

    /**
     * The iterator runs over the stored LinkedList itself. Calling appendMember while iterating
     * makes that fail-fast iterator throw ConcurrentModificationException on its next step.
     */
    public Iterator<OfficeElement> getMembers()
    {
        return members.iterator();
    }

    public void appendMember(OfficeElement e)
    {
        // Storing comes before any type check. A child of an unrecognised class, or a CT_OnOff
        // whose tag name matches no branch, is still kept and serialized, although no field points
        // to it.
        members.add(e);
        // isInstance also matches subclasses, and only the first matching branch runs. A second
        // child of the same kind replaces the field's reference, but both children stay in members
        // and both are written.
        if (CT_String.class.isInstance(e)) {
            pStyle = (CT_String) e;
        }
        else if (CT_OnOff.class.isInstance(e)) {
            CT_OnOff tmp = (CT_OnOff) e;
            // Many properties share the CT_OnOff type, so the tag name picks the field. A CT_OnOff
            // tagged "bidi" falls through to the bidi branch, while one tagged "keepnext" matches
            // nothing, because equals is case-sensitive.
            if (tmp.getTagName().equals("keepNext")) {
                keepNext = tmp;
            }
            else if (tmp.getTagName().equals("keepLines")) {
                keepLines = tmp;
            }
            else if (tmp.getTagName().equals("pageBreakBefore")) {
                pageBreakBefore = tmp;
            }
            else if (tmp.getTagName().equals("widowControl")) {
                widowControl = tmp;
            }
            else if (tmp.getTagName().equals("suppressLineNumbers")) {
                suppressLineNumbers = tmp;
            }
            else if (tmp.getTagName().equals("suppressAutoHyphens")) {
                suppressAutoHyphens = tmp;
            }
            else if (tmp.getTagName().equals("kinsoku")) {
                kinsoku = tmp;
            }
            else if (tmp.getTagName().equals("wordWrap")) {
                wordWrap = tmp;
            }
            else if (tmp.getTagName().equals("overflowPunct")) {
                overflowPunct = tmp;
            }
            else if (tmp.getTagName().equals("topLinePunct")) {
                topLinePunct = tmp;
            }
            else if (tmp.getTagName().equals("autoSpaceDE")) {
                autoSpaceDE = tmp;
            }
            else if (tmp.getTagName().equals("autoSpaceDN")) {
                autoSpaceDN = tmp;
            }
            else if (tmp.getTagName().equals("bidi")) {
                bidi = tmp;
            }
            else if (tmp.getTagName().equals("adjustRightInd")) {
                adjustRightInd = tmp;
            }
            else if (tmp.getTagName().equals("snapToGrid")) {
                snapToGrid = tmp;
            }
            else if (tmp.getTagName().equals("contextualSpacing")) {
                contextualSpacing = tmp;
            }
            else if (tmp.getTagName().equals("mirrorIndents")) {
                mirrorIndents = tmp;
            }
            else if (tmp.getTagName().equals("suppressOverlap")) {
                suppressOverlap = tmp;
            }
        }
        else if (CT_FramePr.class.isInstance(e)) {
            framePr = (CT_FramePr) e;
        }
        else if (CT_NumPr.class.isInstance(e)) {
            numPr = (CT_NumPr) e;
        }
        else if (CT_PBdr.class.isInstance(e)) {
            pBdr = (CT_PBdr) e;
        }
        else if (CT_Shd.class.isInstance(e)) {
            shd = (CT_Shd) e;
        }
        else if (CT_Tabs.class.isInstance(e)) {
            tabs = (CT_Tabs) e;
        }
        else if (CT_Spacing.class.isInstance(e)) {
            spacing = (CT_Spacing) e;
        }
        else if (CT_Ind.class.isInstance(e)) {
            ind = (CT_Ind) e;
        }
        else if (CT_Jc.class.isInstance(e)) {
            jc = (CT_Jc) e;
        }
        else if (CT_TextDirection.class.isInstance(e)) {
            textDirection = (CT_TextDirection) e;
        }
        else if (CT_TextAlignment.class.isInstance(e)) {
            textAlignment = (CT_TextAlignment) e;
        }
        else if (CT_TextboxTightWrap.class.isInstance(e)) {
            textboxTightWrap = (CT_TextboxTightWrap) e;
        }
        else if (CT_DecimalNumber.class.isInstance(e)) {
            // CT_DecimalNumber is also shared, here by outlineLvl and divId, so the tag name
            // decides between them. Any other tag name sets neither field.
            CT_DecimalNumber tmp = (CT_DecimalNumber) e;
            if (tmp.getTagName().equals("outlineLvl")) {
                outlineLvl = (CT_DecimalNumber) e;
            }
            else if (tmp.getTagName().equals("divId")) {
                divId = (CT_DecimalNumber) e;
            }
        }
        else if (CT_Cnf.class.isInstance(e)) {
            cnfStyle = (CT_Cnf) e;
        }
        else if (CT_ParaRPr.class.isInstance(e)) {
            // These last three branches fill rPr, sectPr and pPrChange, which CT_PPrBase has no
            // fields for.
            rPr = (CT_ParaRPr) e;
        }
        else if (CT_SectPr.class.isInstance(e)) {
            sectPr = (CT_SectPr) e;
        }
        else if (CT_PPrChange.class.isInstance(e)) {
            pPrChange = (CT_PPrChange) e;
        }
            
    }

    /**
     * appendMember does not call this method, so any check it makes has to be done by the caller
     * before appending.
     */
    public boolean isValidateMember(OfficeElement e)
    {
        Class klass = e.getClass();
        return ((CT_String.class.isInstance(klass)) || (CT_OnOff.class.isInstance(klass)) || (CT_OnOff.class.isInstance(klass)) || (CT_OnOff.class.isInstance(klass)) || (CT_FramePr.class.isInstance(klass)) || (CT_OnOff.class.isInstance(klass)) || (CT_NumPr.class.isInstance(klass)) || (CT_OnOff.class.isInstance(klass)) || (CT_PBdr.class.isInstance(klass)) || (CT_Shd.class.isInstance(klass)) || (CT_Tabs.class.isInstance(klass)) || (CT_OnOff.class.isInstance(klass)) || (CT_OnOff.class.isInstance(klass)) || (CT_OnOff.class.isInstance(klass)) || (CT_OnOff.class.isInstance(klass)) || (CT_OnOff.class.isInstance(klass)) || (CT_OnOff.class.isInstance(klass)) || (CT_OnOff.class.isInstance(klass)) || (CT_OnOff.class.isInstance(klass)) || (CT_OnOff.class.isInstance(klass)) || (CT_OnOff.class.isInstance(klass)) || (CT_Spacing.class.isInstance(klass)) || (CT_Ind.class.isInstance(klass)) || (CT_OnOff.class.isInstance(klass)) || (CT_OnOff.class.isInstance(klass)) || (CT_OnOff.class.isInstance(klass)) || (CT_Jc.class.isInstance(klass)) || (CT_TextDirection.class.isInstance(klass)) || (CT_TextAlignment.class.isInstance(klass)) || (CT_TextboxTightWrap.class.isInstance(klass)) || (CT_DecimalNumber.class.isInstance(klass)) || (CT_DecimalNumber.class.isInstance(klass)) || (CT_Cnf.class.isInstance(klass)) || (CT_ParaRPr.class.isInstance(klass)) || (CT_SectPr.class.isInstance(klass)) || (CT_PPrChange.class.isInstance(klass)));
    }

    // pBase
    public CT_String pStyle; // CT_String
    /**
     * These fields are shortcuts into members and stay null until appendMember sets them.
     * Assigning one directly adds nothing to members, so serialize will not write that value.
     */
    public CT_OnOff keepNext; // CT_OnOff
    public CT_OnOff keepLines; // CT_OnOff
    public CT_OnOff pageBreakBefore; // CT_OnOff
    public CT_FramePr framePr; // CT_FramePr
    public CT_OnOff widowControl; // CT_OnOff
    public CT_NumPr numPr; // CT_NumPr
    public CT_OnOff suppressLineNumbers; // CT_OnOff
    public CT_PBdr pBdr; // CT_PBdr
    public CT_Shd shd; // CT_Shd
    public CT_Tabs tabs; // CT_Tabs
    public CT_OnOff suppressAutoHyphens; // CT_OnOff
    public CT_OnOff kinsoku; // CT_OnOff
    public CT_OnOff wordWrap; // CT_OnOff
    public CT_OnOff overflowPunct; // CT_OnOff
    public CT_OnOff topLinePunct; // CT_OnOff
    public CT_OnOff autoSpaceDE; // CT_OnOff
    public CT_OnOff autoSpaceDN; // CT_OnOff
    public CT_OnOff bidi; // CT_OnOff
    public CT_OnOff adjustRightInd; // CT_OnOff
    public CT_OnOff snapToGrid; // CT_OnOff
    public CT_Spacing spacing; // CT_Spacing
    public CT_Ind ind; // CT_Ind
    public CT_OnOff contextualSpacing; // CT_OnOff
    public CT_OnOff mirrorIndents; // CT_OnOff
    public CT_OnOff suppressOverlap; // CT_OnOff
    public CT_Jc jc; // CT_Jc
    public CT_TextDirection textDirection; // CT_TextDirection
    public CT_TextAlignment textAlignment; // CT_TextAlignment
    public CT_TextboxTightWrap textboxTightWrap; // CT_TextboxTightWrap
    public CT_DecimalNumber outlineLvl; // CT_DecimalNumber
    public CT_DecimalNumber divId; // CT_DecimalNumber
    public CT_Cnf cnfStyle; // CT_Cnf
    // rPr
    public CT_ParaRPr rPr; // CT_ParaRPr
    // sect_pr
    public CT_SectPr sectPr; // CT_SectPr
    // pp_rChange
    public CT_PPrChange pPrChange; // CT_PPrChange
	@Override
	public void serialize(OfficeElement _this, XmlSerializer out, String tag) {
		// The whole write runs inside one try block, so a failure at any step ends the method
		// without an exception reaching the caller.
		try{
			// The element written is the _this argument, not the receiver. If _this is not a
			// CT_PPr, the cast fails and the failure is only reported by the catch block.
			CT_PPr current = (CT_PPr) _this;
			// The caller supplies the tag name, so the parent decides the element name this
			// content is written under.
			out.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
			Iterator<OfficeElement> iter = current.getMembers();
			while (iter.hasNext()){
				OfficeElement ele = iter.next();
				// Each child writes itself under its own getTagName(), in append order. Reordering
				// children therefore means reordering the appendMember calls.
				ele.serialize(ele, out, ele.getTagName());
			}
			out.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
		} catch (Exception e) {
			// The class name is printed first to label the exception that follows on standard
			// error. Nothing is rethrown, and output written before the failure stays in the
			// serializer.
			System.err.println("CT_PPr");
			System.err.println(e);
		}
	}
}
