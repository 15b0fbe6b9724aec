/*
 * Response bean adding no fields beyond ResponseBean, only a fixed serialization identifier.
 */
package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.sys.ResponseBean;

public class CheckPayPasswordsResp extends ResponseBean {
    private static final long serialVersionUID = -3003281752451300579L;
}
