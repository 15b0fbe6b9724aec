/*
 * Builds the record for a math run's property block. It takes no attributes and accepts six
 * math-namespace children. Each child creates a fresh record, which is stored in its named field
 * and returned to the caller. Each field holds a single value: a repeated child replaces the
 * earlier record, and a field stays null if its child never appears. Any other child throws a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <p>Java class for CT_RPR complex type.
 */
public class CT_RPR extends ElementRecord {

    /**
     * Three of the six fields, lit, nor and aln, are on/off flags of the same type. The others
     * each have a distinct type for script, style and manual break.
     */
    public CT_OnOff lit;
    public CT_OnOff nor;
    public CT_Script scr;
    public CT_Style sty;
    public CT_ManualBreak brk;
    public CT_OnOff aln;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException { }

    @Override
	public ElementRecord getHandlerWithSetMember(String uri, String member) {
        // Exactly one branch either assigns r or throws, so r is set at the return.
        ElementRecord r;
		if ("lit".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
            this.lit = new CT_OnOff();
            r = this.lit;
        } else if ("nor".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
            this.nor = new CT_OnOff();
            r = this.nor;
        } else if ("scr".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
            this.scr = new CT_Script();
            r = this.scr;
        } else if ("sty".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
            this.sty = new CT_Style();
            r = this.sty;
        } else if ("brk".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
            this.brk = new CT_ManualBreak();
            r = this.brk;
        } else if ("aln".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
            this.aln = new CT_OnOff();
            r = this.aln;
        } else {
            // Control reaches here for an unknown name, or for a known name outside the math
            // namespace.
            throw new RuntimeException("Element 'CT_RPR' "
					+ "sholdn't have child element '" + member + "'!");
        }
        return r;
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String member) {
        // This overload delegates with a null namespace, so whether a name is accepted depends on
        // how uriEqual handles a null uri.
        return getHandlerWithSetMember(null, member);
    }

}
