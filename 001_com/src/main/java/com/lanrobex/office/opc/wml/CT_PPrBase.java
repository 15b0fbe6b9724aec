/*
 * Holds the base set of paragraph properties, the element type CT_PPrChange keeps as its pPr
 * child. It follows the same scheme as CT_PPr: a list of children in insertion order plus typed
 * fields that appendMember fills by class and, for shared types, by tag name. serialize writes
 * only the list, inside one tag in the WordprocessingML main namespace. appendMember has no
 * branches for CT_ParaRPr, CT_SectPr or CT_PPrChange; such children are kept in the list without a
 * field.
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
 * <p>Complex Type Paragraph Properties (Previous)
 */
@NotThreadSafe
public class CT_PPrBase extends OfficeElement
{
    private static final long serialVersionUID = -1L;
	public CT_PPrBase()
    {
    }

    /**
     * The only source of serialized content. The typed fields below only reference entries of this
     * list.
     */
    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();

    /**
     * The iterator runs over the stored list itself, so appending during iteration makes it throw
     * ConcurrentModificationException on the next step.
     */
    public Iterator<OfficeElement> getMembers()
    {
        return members.iterator();
    }

    public void appendMember(OfficeElement e)
    {
        // The child is kept before dispatch, so a child that matches no branch below is still
        // written by serialize.
        members.add(e);
        // Branches test with isInstance, so subclasses match too, and the first matching branch
        // wins. Appending a second CT_String replaces pStyle, yet both strings remain in members
        // and both are serialized.
        if (CT_String.class.isInstance(e)) {
            pStyle = (CT_String) e;
        }
        else if (CT_OnOff.class.isInstance(e)) {
            CT_OnOff tmp = (CT_OnOff) e;
            // The tag name separates the properties that share CT_OnOff. For example,
            // "widowControl" lands in widowControl, and an unlisted or differently cased name sets
            // no field.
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
            CT_DecimalNumber tmp = (CT_DecimalNumber) e;
            // outlineLvl and divId share CT_DecimalNumber and are told apart by tag name. Any
            // other name sets neither field.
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
            
    }

    /**
     * appendMember never consults this method, so a caller that wants to filter children must call
     * it first.
     */
    public boolean isValidateMember(OfficeElement e)
    {
        Class klass = e.getClass();
        return ((CT_String.class.isInstance(klass)) || (CT_OnOff.class.isInstance(klass)) || (CT_OnOff.class.isInstance(klass)) || (CT_OnOff.class.isInstance(klass)) || (CT_FramePr.class.isInstance(klass)) || (CT_OnOff.class.isInstance(klass)) || (CT_NumPr.class.isInstance(klass)) || (CT_OnOff.class.isInstance(klass)) || (CT_PBdr.class.isInstance(klass)) || (CT_Shd.class.isInstance(klass)) || (CT_Tabs.class.isInstance(klass)) || (CT_OnOff.class.isInstance(klass)) || (CT_OnOff.class.isInstance(klass)) || (CT_OnOff.class.isInstance(klass)) || (CT_OnOff.class.isInstance(klass)) || (CT_OnOff.class.isInstance(klass)) || (CT_OnOff.class.isInstance(klass)) || (CT_OnOff.class.isInstance(klass)) || (CT_OnOff.class.isInstance(klass)) || (CT_OnOff.class.isInstance(klass)) || (CT_OnOff.class.isInstance(klass)) || (CT_Spacing.class.isInstance(klass)) || (CT_Ind.class.isInstance(klass)) || (CT_OnOff.class.isInstance(klass)) || (CT_OnOff.class.isInstance(klass)) || (CT_OnOff.class.isInstance(klass)) || (CT_Jc.class.isInstance(klass)) || (CT_TextDirection.class.isInstance(klass)) || (CT_TextAlignment.class.isInstance(klass)) || (CT_TextboxTightWrap.class.isInstance(klass)) || (CT_DecimalNumber.class.isInstance(klass)) || (CT_DecimalNumber.class.isInstance(klass)) || (CT_Cnf.class.isInstance(klass)));
    }

    /**
     * Each field is null until a matching child is appended. Setting a field by hand does not add
     * to members, so the value would not be serialized.
     */
    public CT_String pStyle; // CT_String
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
	@Override
	public void serialize(OfficeElement _this, XmlSerializer out, String tag) {
		// All writer calls sit inside this try, so the caller never sees an exception from this
		// method.
		try{
			// The cast applies to _this, not to the receiver. Passing another element type fails
			// here and is only printed.
			CT_PPrBase current = (CT_PPrBase) _this;
			// The tag name comes from the caller, which lets the same content be written under
			// whatever name the parent uses.
			out.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
			Iterator<OfficeElement> iter = current.getMembers();
			while (iter.hasNext()){
				OfficeElement ele = iter.next();
				// Children are written in append order, each under its own tag name.
				ele.serialize(ele, out, ele.getTagName());
			}
			out.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
		} catch (Exception e) {
			// The label precedes the exception text on standard error. Partial output already sent
			// to the serializer is left as is.
			System.err.println("CT_PPrBase");
			System.err.println(e);
		}
	}
}
