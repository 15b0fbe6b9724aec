package com.lanrobex.office.powerpoint.properties.ext;

/**
 * Column draws upright bars; Bar draws them across.
 */
public enum BarDirection {
	Column, Bar
}
