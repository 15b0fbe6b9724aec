package com.lanrobex.office.powerpoint.geometry.freeform;

/**
 * A guide formula: an expression computed from other expressions.
 */
public abstract class FunctionExpression extends Expression {
}
