package com.lanrobex.office.powerpoint.geometry;

/**
 * Close: a straight line back to the start of the current subpath, which ends it.
 */
public class CloseCommand extends Command {
}
