/*
 * Answers the base getter's lookups directly from one ParagraphProperties by numeric key, with no
 * fallback in this class. A null argument throws NullPointerException from checkNotNull at
 * construction.
 */
package com.lanrobex.office.powerpoint.properties.getter;

import com.lanrobex.office.powerpoint.properties.ParagraphProperties;
import com.lanrobex.office.powerpoint.properties.Property;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * 段落属性获取器, 获取实际的段落属性值。
 */
public class ParagraphPropertiesDirectGetter extends ParagraphPropertiesGetterBase {

	private ParagraphProperties props;
	
	public ParagraphPropertiesDirectGetter(@Nonnull ParagraphProperties props) {
		super();
		this.props = Preconditions.checkNotNull(props);
	}

	@Override
	protected Property getProperty(int name) {
		return props.getProperty(name);
	}

}
