/*
 * Abstract base for function-form math elements; it extends MathElement and implements
 * IMathFunctionElement. Subclasses pass their optional control properties up through the
 * one-argument constructor.
 */
package com.lanrobex.office.powerpoint.math.element.function;

import com.lanrobex.office.powerpoint.math.IControlProperties;
import com.lanrobex.office.powerpoint.math.element.IMathFunctionElement;
import com.lanrobex.office.powerpoint.math.element.MathElement;

import javax.annotation.Nullable;

public abstract class MathFunctionElement extends MathElement implements IMathFunctionElement {
	private static final long serialVersionUID = 4345778171804487263L;

	public MathFunctionElement() {
		this(null);
	}

	public MathFunctionElement(@Nullable IControlProperties controlProperties) {
		
	}


}
