/*
 * Carries a target plan id and a list of NewProdInfo items on top of the inherited token and phone
 * id; only the id string is trimmed.
 */
package cn.com.prirevan.bean.req;

import cn.com.prirevan.bean.resp.NewProdInfo;

import java.util.List;

public class ChangeMainPlanBusiParam extends BusiParam {

	private static final long serialVersionUID = 1L;
	private String newplanid;//要变更的目标产品ID
	private List<NewProdInfo> newprodinfo;//通用产品列表
	
	//GET/SET方法
	public String getNewplanid() {
		return newplanid;
	}

	public void setNewplanid(String newplanid) {
		if(newplanid != null){
			this.newplanid = newplanid.trim();
		}
	}

	public List<NewProdInfo> getNewprodinfo() {
		return newprodinfo;
	}

	public void setNewprodinfo(List<NewProdInfo> newprodinfo) {
		// Unlike the string setters, null is accepted here, and the caller's list is kept by
		// reference, so later changes to that list are seen through this object.
		this.newprodinfo = newprodinfo;
	}

	@Override
	public String toString() {
		return "ChangeMainPlanBusiParam [newplanid=" + newplanid
				+ ", newprodinfo=" + newprodinfo + "]";
	}
	//有参构造函数
	public ChangeMainPlanBusiParam(String token, String phoneId,
			String newplanid, List<NewProdInfo> newprodinfo) {
		super(token, phoneId);
		if(newplanid != null){
			this.newplanid = newplanid.trim();
		}
		// Same rule as the setter: the list is stored as given, null included.
		this.newprodinfo = newprodinfo;
	}
	//继承类不用写&不用调用
	public ChangeMainPlanBusiParam() {
		super();
	}
	public ChangeMainPlanBusiParam(String token, String phoneId) {
		super(token, phoneId);
	}
}
