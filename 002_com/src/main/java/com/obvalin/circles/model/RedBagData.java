/*
 * Holds the list of red packet records in flowBill.
 */
package com.obvalin.circles.model;

import java.util.List;

public class RedBagData {

	public List<RedBagModel> flowBill;// 领取记录列表
}
