/*
 * Carries the result of a user-status query in one String field, ISREG, which per its comment
 * holds 0 for not registered or 1 for registered. toString prints only that field.
 */
package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.sys.ResponseBean;

/** 
 * @ClassName: QueryUsrStsRespBean 
 * @Description: 查询用户状态信息实体类
 */
public class QueryUsrStsRespBean extends ResponseBean{
	//返回用户子账号，是否注册，0:未注册， 1:已注册
	private String ISREG;
	
	@Override
	public String toString() {
		return "QueryUsrStsRespBean [ISREG=" + ISREG + "]";
	}

	public String getISREG() {
		return ISREG;
	}

	public void setISREG(String isReg) {
		ISREG = isReg;
	}

}
