/*
 * Second level of the chain: adds a phone number, trimmed like the token, and is the parent of the
 * phone-based request beans.
 */
package cn.com.prirevan.bean.req;

//让子类继承
public class BusiParam extends BaseBusiParam {
	private static final long serialVersionUID = 1L;
	
	private String phone_id;//手机号
	//GET/SET方法
	public String getPhone_id() {
		return phone_id;
	}
	public void setPhone_id(String phone_id) {
		if(phone_id != null){
			this.phone_id = phone_id.trim();
		}
	}
	@Override
	public String toString() {
		return "LoginBusiParam [phone_id=" + phone_id + "]";
	}
	//有参构造函数
	public BusiParam(String token, String phone_id) {
		// The token is set by the parent constructor before phone_id is handled, and a null
		// phone_id stays unset.
		super(token);
		if(phone_id != null){
			this.phone_id = phone_id.trim();
		}
	}
	//继承类不用写&不用调用
	public BusiParam() {
		super();
	}
	
}
