/*
 * Declares a response type with no fields or methods of its own, so everything it carries comes
 * from ResponseBean.
 */
package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.sys.ResponseBean;

public class JFCLLTJRespbean extends ResponseBean
{
    /**
     * serialVersionUid:The constant serialVersionUID.
     */
    private static final long serialVersionUID = 1L;
}
