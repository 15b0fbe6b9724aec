package com.lanrobex.office.powerpoint.math;

/**
 * The control properties of a math function (m:ctrlPr).
 */
public interface IControlProperties {
}
