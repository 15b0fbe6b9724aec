/*
 * Marks a response for starting password-free payment. It adds nothing to ResponseBean except a
 * fixed serial version id.
 */
package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.sys.ResponseBean;

public class StartNoPasswordsPayResp extends ResponseBean {
	private static final long serialVersionUID = 544497605330940864L;
	
}
