package com.lanrobex.office.OOXML.values;

/**
 * A value read from an attribute; "default" means the attribute was absent, so the schema's
 * default applies.
 */
public abstract class OOXMLValue {

	/**
	 * A new value counts as absent until text is given.
	 */
	private boolean _default = true;

	public boolean IsDefault() {
		return _default;
	}

	public void setDefault(boolean isDefault) {
		_default = isDefault;
	}
}
