/*
 * Response bean that declares nothing of its own beyond ResponseBean.
 */
package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.sys.ResponseBean;

public class GetPicCodeRespbean extends ResponseBean {

}
