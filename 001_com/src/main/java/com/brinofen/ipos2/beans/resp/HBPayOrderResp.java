/*
 * Adds nothing to ResponseBean, so its content is only what ResponseBean carries.
 */
package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.sys.ResponseBean;

public class HBPayOrderResp extends ResponseBean {

	private static final long serialVersionUID = 1L;

}
