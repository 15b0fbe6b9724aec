package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

/**
 * <p>
 * An OutlineTextProps11Entry pairs an OutlineTextPropsHeaderExAtom with
 * the StyleTextProp11Atom that follows it.
 *
 */
public class OutlineTextProps11Entry {

	/** Header Atom Extension */
	private OutlineTextPropsHeaderExAtom m_outlineTextPropsHeaderExAtom;
	/** Style Text Property Atom 11 */
	private StyleTextProp11Atom m_styleTextProp11Atom;

	/**
	 * No null checks are made. The atoms are held by reference and may also appear in the
	 * container's children.
	 */
	public OutlineTextProps11Entry(OutlineTextPropsHeaderExAtom outlineTextPropsHeaderExAtom,
			StyleTextProp11Atom styleTextProp11Atom){
		m_outlineTextPropsHeaderExAtom = outlineTextPropsHeaderExAtom;
		m_styleTextProp11Atom = styleTextProp11Atom;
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
	 * @return the m_styleTextProp11Atom
	 */
	public StyleTextProp11Atom getStyleTextProp11Atom() {
		return m_styleTextProp11Atom;
	}

	/**
	 * @param styleTextProp11Atom the m_styleTextProp11Atom to set
	 */
	public void setStyleTextProp11Atom(StyleTextProp11Atom styleTextProp11Atom) {
		// Does not change what the container writes out.
		m_styleTextProp11Atom = styleTextProp11Atom;
	}
}
