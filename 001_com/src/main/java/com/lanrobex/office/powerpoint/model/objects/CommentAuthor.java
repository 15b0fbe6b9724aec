package com.lanrobex.office.powerpoint.model.objects;

/**
 * An author of a presentation's comments. The comments are not kept in the model, so nothing makes one.
 */
public class CommentAuthor {
}
