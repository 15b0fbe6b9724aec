/*
 * Function-form accent element made of a required base argument and an optional accent character.
 * Its control properties are handed up to the MathFunctionElement constructor.
 */
package com.lanrobex.office.powerpoint.math.element.function;

import com.lanrobex.office.powerpoint.math.IControlProperties;
import com.lanrobex.office.powerpoint.math.IMathArgument;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class Accent extends MathFunctionElement {
	private static final long serialVersionUID = 4881414301899258744L;

	@Nullable
	private Character character;
	
	private IMathArgument base;	// cannot be null

	public Accent(@Nullable Character chr, @Nonnull IMathArgument e, @Nullable IControlProperties controlProperties) {
		super(controlProperties);
		this.character = chr;
		this.base = e;
	}

	/**
	 * @return null means default character
	 */
	@Nullable
	public Character getCharacter() {
		return character;
	}

	@Nonnull
	private IMathArgument getBase() {
		return base;
	}
}
