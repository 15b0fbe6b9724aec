package com.lanrobex.office.powerpoint.math.element;

/**
 * A math element that is a function of its arguments (accent, fraction ...).
 */
public interface IMathFunctionElement {
}
