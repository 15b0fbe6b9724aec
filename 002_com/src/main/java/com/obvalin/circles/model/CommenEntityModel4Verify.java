/*
 * Pairs an integer type with a list of VerifyBeanModel entries.
 */
package com.obvalin.circles.model;

import java.util.List;

/**
 * <p>Title:CommenEntityModel4Verify </p>
 */
public class CommenEntityModel4Verify extends BaseModel{
	private static final long serialVersionUID = 1L;
	
	public int type;

	public List<VerifyBeanModel> values;
}
