/*
 * Names one ringtone by id and, for gifting, a receiving number, on top of the inherited token and
 * phone id.
 */
package cn.com.prirevan.bean.req;

//让子类继承
public class RingtoneInfoBusiParam extends BusiParam {
	private static final long serialVersionUID = 1L;
	private String ringtoneId;//彩铃ID
	private String receivemdn;//赠送的对方号码

	//GET/SET方法
	public String getRingtoneId() {
		return ringtoneId;
	}

	public void setRingtoneId(String ringtoneId) {
		if(ringtoneId != null){
			this.ringtoneId = ringtoneId.trim();
		}
	}
	
	public String getReceivemdn() {
		return receivemdn;
	}

	public void setReceivemdn(String receivemdn) {
		// receivemdn has no constructor argument, so this setter is the only way to fill it.
		if(receivemdn != null){
			this.receivemdn = receivemdn.trim();
		}
	}

	//有参构造函数
	public RingtoneInfoBusiParam(String token, String phoneId,String ringtoneId) {
		// The parent constructor runs first; a null ringtoneId leaves the field unset.
		super(token, phoneId);
		if(ringtoneId != null){
			this.ringtoneId = ringtoneId.trim();
		}
	}
	//继承类不用写&不用调用
	public RingtoneInfoBusiParam() {
		super();
	}

	public RingtoneInfoBusiParam(String token, String phoneId) {
		super(token, phoneId);
	}

	@Override
	public String toString() {
		return "RingtoneInfoBusiParam [ringtoneId=" + ringtoneId + "]";
	}
	
}
