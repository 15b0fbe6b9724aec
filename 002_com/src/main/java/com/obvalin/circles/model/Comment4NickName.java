/*
 * Serializable holder of a user id, name and portrait URI.
 */
package com.obvalin.circles.model;

import java.io.Serializable;

/**
 * <p>Title:Comment4NickName </p>
 */
public class Comment4NickName implements Serializable{
	public String username;
	public String portraituri;
	public long userid;
}
