package com.obvalin.circles.model;

/**
 * <p>
 * Title:BodyModel
 * </p>
 * <p>
 * 描述:请求主体字体吗
 * </p>
 */
public class BodyModel extends BaseModel {
	/**
	 * Request body carrying only the session token.
	 */
	private static final long serialVersionUID = 1L;
	public String token;
}
