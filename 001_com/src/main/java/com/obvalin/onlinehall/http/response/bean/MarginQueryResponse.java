/*
 * Remaining-quota query reply that reuses LoginThreeResponse.ReMainBean items, so any change to
 * that class also changes this reply's shape.
 */
package com.obvalin.onlinehall.http.response.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 余量查询
 */
public class MarginQueryResponse  implements Serializable {

	public List<LoginThreeResponse.ReMainBean> resourcesReMain = new ArrayList<LoginThreeResponse.ReMainBean>();
}
