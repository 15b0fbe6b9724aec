package com.lanrobex.office.word.geometry;

/**
 * Closes the current subpath back to its start point.
 */
public class CloseCommand extends Command {
}
