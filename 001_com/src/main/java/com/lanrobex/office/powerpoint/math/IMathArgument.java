package com.lanrobex.office.powerpoint.math;

/**
 * An argument of a math function (m:e).
 */
public interface IMathArgument {
}
