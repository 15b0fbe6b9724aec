package com.lanrobex.office.wio.docmodel.style;

import com.lanrobex.office.wio.docmodel.impl.DocumentCloneable;
import com.lanrobex.office.wio.docmodel.impl.DocumentMapper;
import com.lanrobex.office.wio.docmodel.properties.HashMapElementProperties;

/**
 * A named style of a word document. Its own properties (such as 1207, quick format) are held as
 * element properties; the formatting it gives is in its subclasses. A style inherits from the
 * style whose id is its base id (-1: none).
 */
public abstract class Style extends HashMapElementProperties implements DocumentCloneable {

	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * -1 means no base. That is never a valid index, so initCopy leaves it as is.
	 */
	private int baseID = -1;
	/**
	 * Defaults to 0 unless set.
	 */
	private int uiPriority;
	/**
	 * Styles.getDefaultStyle takes the first style of the exact class with this flag set, so one
	 * default per kind is expected.
	 */
	private boolean isDefault;
	private boolean customStyle;
	private boolean hidden;
	private boolean semiHidden;
	private boolean unhideWhenUsed;
	private boolean locked;
	private boolean autoRedefine;

	/** 0 span, 1 paragraph, 2 table, 3 numbering. */
	public abstract int getType();

	@Override
	public void initCopy(DocumentMapper mapper) {
		// Only real ids are remapped. -1 refers to no style in any document.
		if (baseID != -1) {
			baseID = mapper.copyStyle(baseID);
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getBaseID() {
		return baseID;
	}

	public void setBaseID(int baseID) {
		this.baseID = baseID;
	}

	public int getUIPriority() {
		return uiPriority;
	}

	public void setUIPriority(int uiPriority) {
		this.uiPriority = uiPriority;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public boolean isCustomStyle() {
		return customStyle;
	}

	public void setCustomStyle(boolean customStyle) {
		this.customStyle = customStyle;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public boolean isSemiHidden() {
		return semiHidden;
	}

	public void setSemiHidden(boolean semiHidden) {
		this.semiHidden = semiHidden;
	}

	public boolean isUnhideWhenUsed() {
		return unhideWhenUsed;
	}

	public void setUnhideWhenUsed(boolean unhideWhenUsed) {
		this.unhideWhenUsed = unhideWhenUsed;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public boolean isAutoRedefine() {
		return autoRedefine;
	}

	public void setAutoRedefine(boolean autoRedefine) {
		this.autoRedefine = autoRedefine;
	}
}
