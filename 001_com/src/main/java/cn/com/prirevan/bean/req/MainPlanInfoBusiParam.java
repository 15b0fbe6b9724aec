/*
 * Adds a trimmed planId to the token and phone id from BusiParam, for requests that name a single
 * plan.
 */
package cn.com.prirevan.bean.req;

import java.io.Serializable;

//让子类继承
public class MainPlanInfoBusiParam extends BusiParam implements Serializable {
	private static final long serialVersionUID = 658732379879471344L;
	private String planId;//产品ID

	//GET/SET方法
	public String getPlanId() {
		return planId;
	}
	public void setPlanId(String planId) {
		if(planId != null){
			this.planId = planId.trim();
		}
	}
	//有参构造函数
	public MainPlanInfoBusiParam(String token, String phoneId,String planId) {
		// Token and phone id go through the parent chain first; a null planId is left unset.
		super(token,phoneId);
		if(planId != null){
			this.planId = planId.trim();
		}
	}
	//继承类不用写&不用调用
	public MainPlanInfoBusiParam() {
		super();
	}
}
