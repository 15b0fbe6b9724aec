/*
 * Root request-parameter bean holding a trimmed token; since it is Serializable, every subclass is
 * too.
 */
package cn.com.prirevan.bean.req;

import java.io.Serializable;

//让子类继承
public class BaseBusiParam implements Serializable {
	private static final long serialVersionUID = 1L;
	private String token;// 用户校验令牌
	//GET/SET方法
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		// A null argument is ignored, so an existing token is kept rather than cleared.
		if(token != null){
			this.token = token.trim();
		}
	}
	//有参构造函数
	public BaseBusiParam(String token) {
		if(token != null){
			this.token = token.trim();
		}
	}
	//继承类不用写&不用调用
	public BaseBusiParam() {
	}
	@Override
	public String toString() {
		return "BaseBusiParam [token=" + token +"]";
	}
}
