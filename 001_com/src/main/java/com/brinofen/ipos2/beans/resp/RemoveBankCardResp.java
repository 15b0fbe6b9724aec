package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.sys.ResponseBean;

/** 
 * @ClassName: RemoveBankCardResp 
 * @Description: 解除签约银行卡响应实体类
 */
public class RemoveBankCardResp extends ResponseBean {

}
