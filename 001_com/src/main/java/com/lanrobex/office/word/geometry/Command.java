package com.lanrobex.office.word.geometry;

import java.io.Serializable;

/**
 * One drawing step of a CommonPath (move, line, arc, curve or close), in path coordinates.
 */
public abstract class Command implements Serializable {
}
