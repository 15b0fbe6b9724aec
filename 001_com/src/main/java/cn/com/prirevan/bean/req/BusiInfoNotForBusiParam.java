/*
 * Adds a trimmed planttype to the token and phone id inherited from BusiParam; each constructor
 * passes token and phone id up first, then handles planttype.
 */
package cn.com.prirevan.bean.req;

//让子类继承
public class BusiInfoNotForBusiParam extends BusiParam{
	private static final long serialVersionUID = 1L;
	private String planttype;//号码类型

	//GET/SET方法
	public String getPlanttype() {
		return planttype;
	}
	public void setPlanttype(String planttype) {
		if(planttype != null){
			this.planttype = planttype.trim();
		}
	}

	//有参构造函数
	public BusiInfoNotForBusiParam(String token, String phoneId,
			String planttype) {
		super(token, phoneId);
		// A null planttype leaves the field null, while " A1 " would be stored as "A1".
		if(planttype != null){
			this.planttype = planttype.trim();
		}
	}
	//继承类不用写&不用调用
	public BusiInfoNotForBusiParam() {
		super();
	}
	public BusiInfoNotForBusiParam(String token, String phoneId) {
		super(token, phoneId);
	}
	
	@Override
	public String toString() {
		return "BusiInfoNotForBusiParam [planttype=" + planttype + "]";
	}
}
