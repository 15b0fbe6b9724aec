package com.lanrobex.office.powerpoint.model;

/**
 * A shape of a slide's shape tree.
 */
public interface IShape {
}
