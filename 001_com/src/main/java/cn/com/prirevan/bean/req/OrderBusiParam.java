/*
 * Wraps a single ProductInfo together with the inherited token and phone id.
 */
package cn.com.prirevan.bean.req;

//让子类继承
public class OrderBusiParam extends BusiParam {
	private static final long serialVersionUID = 1L;
	private ProductInfo produnctInfo;
	
	//GET/SET方法
	public ProductInfo getProdunctInfo() {
		return produnctInfo;
	}
	public void setProdunctInfo(ProductInfo produnctInfo) {
		// The ProductInfo is kept by reference, not copied, and a null argument leaves any earlier
		// product in place.
		if(produnctInfo != null){
			this.produnctInfo = produnctInfo;
		}
	}
	//有参构造函数
	public OrderBusiParam(String token, String phoneId,
			ProductInfo produnctInfo) {
		super(token, phoneId);
		if(produnctInfo !=null){
			this.produnctInfo = produnctInfo;
		}
	}
	//继承类不用写&不用调用
	public OrderBusiParam() {
		super();
	}
	
}
