package com.lanrobex.office.powerpoint.properties;

/**
 * A language, by its tag in the file (such as "en-US").
 */
public class LanguageID implements Property {
	private static final long serialVersionUID = 1L;

	/**
	 * The language used where the file names none.
	 */
	public static final LanguageID DEFAULT = new LanguageID("en-US");

	private final String languageID;

	public LanguageID(String languageID) {
		this.languageID = languageID;
	}

	public String getLanguageID() {
		return languageID;
	}

	@Override
	public boolean equals(Property property) {
		if (!(property instanceof LanguageID)) {
			return false;
		}
		String other = ((LanguageID) property).languageID;
		// A null tag equals only another null tag.
		return languageID == null ? other == null : languageID.equals(other);
	}

	@Override
	public String toString() {
		return "LANG(" + languageID + ")";
	}
}
