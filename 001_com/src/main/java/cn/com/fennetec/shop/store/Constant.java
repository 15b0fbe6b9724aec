/*
 * Integer codes for the sticker store: one set tracks loading from none to finished, the other
 * classifies a server result, with a negative value for a system exception.
 */
package cn.com.fennetec.shop.store;

/**
 * 表情商店常量
 */
public class Constant {

	public static final int AUC_STATE_NONE= 0 ; // 未加载
	public static final int AUC_STATE_DOING = 1 ; // 正在加载
	public static final int AUC_STATE_FINISH = 2 ; // 加载完毕
	
	public static final int AUC_RESULT_SYSTEMEXCEPTION = -1; // 系统异常
	public static final int AUC_RESULT_NORMAL = 0; // 返回正常
	public static final int AUC_RESULT_NOT_RED = 1; // 只有缺省红点表情
	public static final int AUC_RESULT_NOT_VIP= 2; // 该用户不是vip客户
	public static final int AUC_RESULT_NO_PAY= 4; // 用户没有购买			
}
