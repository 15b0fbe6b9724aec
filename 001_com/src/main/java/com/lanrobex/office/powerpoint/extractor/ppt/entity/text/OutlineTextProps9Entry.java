package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

/**
 * <p>
 * An OutlineTextProps9Entry pairs an OutlineTextPropsHeaderExAtom with
 * the StyleTextProp9Atom that follows it.
 *
 */
public class OutlineTextProps9Entry {

	/** Header Atom Extension */
	private OutlineTextPropsHeaderExAtom m_outlineTextPropsHeaderExAtom;
	/** Style Text Property Atom 9 */
	private StyleTextProp9Atom m_styleTextProp9Atom;

	/**
	 * No checks are made, and either argument may be null. getStyleTextProp9Atom in the container
	 * reads the header atom without a null check.
	 */
	public OutlineTextProps9Entry(OutlineTextPropsHeaderExAtom outlineTextPropsHeaderExAtom,
			StyleTextProp9Atom styleTextProp9Atom){
		m_outlineTextPropsHeaderExAtom = outlineTextPropsHeaderExAtom;
		m_styleTextProp9Atom = styleTextProp9Atom;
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
	 * @return the m_styleTextProp9Atom
	 */
	public StyleTextProp9Atom getStyleTextProp9Atom() {
		return m_styleTextProp9Atom;
	}

	/**
	 * @param styleTextProp9Atom the m_styleTextProp9Atom to set
	 */
	public void setStyleTextProp9Atom(StyleTextProp9Atom styleTextProp9Atom) {
		// Replacing the atom here leaves the container's serialized children unchanged.
		m_styleTextProp9Atom = styleTextProp9Atom;
	}
}
