package com.lanrobex.office.powerpoint.geometry;

/**
 * One drawing command of a shape path (DrawingML path commands); coordinates are in the path's
 * own units.
 */
public abstract class Command {
}
