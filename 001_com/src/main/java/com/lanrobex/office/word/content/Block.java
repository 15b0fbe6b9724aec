package com.lanrobex.office.word.content;

/**
 * A block of the document's content (a paragraph, a table or one of its rows and cells): a range
 * of character positions.
 */
public abstract class Block extends CPRange {
}
