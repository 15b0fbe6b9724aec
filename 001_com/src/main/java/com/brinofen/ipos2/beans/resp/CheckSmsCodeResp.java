/*
 * Response bean with nothing of its own beyond ResponseBean except a fixed serialization
 * identifier.
 */
package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.sys.ResponseBean;

public class CheckSmsCodeResp extends ResponseBean {
    private static final long serialVersionUID = 1952735903041461644L;

}
