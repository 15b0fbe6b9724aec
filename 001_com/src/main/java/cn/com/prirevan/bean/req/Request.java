/*
 * Top-level envelope holding a business code, a server version string and a BaseBusiParam whose
 * runtime type can be any subclass, so a single envelope type can carry whichever parameter bean a
 * call needs.
 */
package cn.com.prirevan.bean.req;

import java.io.Serializable;

public class Request implements Serializable {
	private static final long serialVersionUID = 1L;
	private String serverVer;//接入的服务器版本信息
	public String getServerVer() {
		return serverVer;
	}

	public void setServerVer(String serverVer) {
		if(serverVer !=null){
			this.serverVer = serverVer.trim();
		}
	}

	/**
	 * Declared as the base type, so callers must cast back to the concrete subclass to read its
	 * extra fields.
	 */
	private BaseBusiParam busiParams;//业务参数
	private String busiCode;//业务编码

	//GET/SET方法
	public BaseBusiParam getBusiParams() {
		return busiParams;
	}

	public void setBusiParams(BaseBusiParam busiParams) {
		// Stored as given with no null check, unlike busiCode and serverVer.
		this.busiParams = busiParams;
	}

	public String getBusiCode() {
		return busiCode;
	}

	public void setBusiCode(String busiCode) {
		if(busiCode != null){
			this.busiCode = busiCode.trim();
		}
	}

	@Override
	public String toString() {
		return "Request [busiParams=" + busiParams + ", busiCode=" + busiCode
				+ "]";
	}


	//有参构造函数
	public Request(BaseBusiParam busiParams, String busiCode) {
		super();
		this.busiParams = busiParams;
		if(busiCode != null){
			this.busiCode = busiCode.trim();
		}
	}
	
	//继承类不用写&不用调用
	public Request() {
		super();
	}
	
}
