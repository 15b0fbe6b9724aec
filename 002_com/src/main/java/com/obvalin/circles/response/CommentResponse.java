/*
 * Response whose data list holds Comment entries.
 */
package com.obvalin.circles.response;

import com.obvalin.circles.model.Comment;

public class CommentResponse extends GenericResponse<Comment> {

}
