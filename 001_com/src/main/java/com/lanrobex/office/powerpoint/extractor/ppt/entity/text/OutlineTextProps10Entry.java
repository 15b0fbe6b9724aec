package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

/**
 * <p>
 * An OutlineTextProps10Entry pairs an OutlineTextPropsHeaderExAtom with
 * the StyleTextProp10Atom that follows it.
 *
 */
public class OutlineTextProps10Entry {

	/** Header Atom Extension */
	private OutlineTextPropsHeaderExAtom m_outlineTextPropsHeaderExAtom;
	/** Style Text Property Atom 10 */
	private StyleTextProp10Atom m_styleTextProp10Atom;

	/**
	 * Either atom may be null; no check is made. The two atoms are held by reference and are
	 * shared with the container's child array.
	 */
	public OutlineTextProps10Entry(OutlineTextPropsHeaderExAtom outlineTextPropsHeaderExAtom,
			StyleTextProp10Atom styleTextProp10Atom){
		m_outlineTextPropsHeaderExAtom = outlineTextPropsHeaderExAtom;
		m_styleTextProp10Atom = styleTextProp10Atom;
	}
	
	/**
	 * @return the m_outlineTextPropsHeaderExAtom
	 */
	public OutlineTextPropsHeaderExAtom getOutlineTextPropsHeaderExAtom() {
		return m_outlineTextPropsHeaderExAtom;
	}

	/**
	 * @param outlineTextPropsHeaderExAtom the m_outlineTextPropsHeaderExAtom to set
	 */
	public void setOutlineTextPropsHeaderExAtom(OutlineTextPropsHeaderExAtom outlineTextPropsHeaderExAtom) {
		m_outlineTextPropsHeaderExAtom = outlineTextPropsHeaderExAtom;
	}

	/**
	 * @return the m_styleTextProp10Atom
	 */
	public StyleTextProp10Atom getStyleTextProp10Atom() {
		return m_styleTextProp10Atom;
	}

	/**
	 * @param styleTextProp10Atom the m_styleTextProp10Atom to set
	 */
	public void setStyleTextProp10Atom(StyleTextProp10Atom styleTextProp10Atom) {
		// Replacing an atom here does not update the container's child array.
		m_styleTextProp10Atom = styleTextProp10Atom;
	}
}
