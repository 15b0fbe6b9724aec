/*
 * Pairs an integer type with a list of MsgNotifyModel entries.
 */
package com.obvalin.circles.model;

import java.util.List;

/**
 * <p>Title:CommenEntityModel4Relativeme </p>
 * <p>描述:和我相关附加实体类 </p>
 */
public class CommenEntityModel4Relativeme extends BaseModel{
	private static final long serialVersionUID = 1L;

	public int type;

	public List<MsgNotifyModel> values;
}
