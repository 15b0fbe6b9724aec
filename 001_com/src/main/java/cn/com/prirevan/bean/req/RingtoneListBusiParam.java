/*
 * Adds a chart field to the inherited token and phone id for ringtone list requests.
 */
package cn.com.prirevan.bean.req;

//让子类继承
public class RingtoneListBusiParam extends BusiParam {
	private static final long serialVersionUID = 1L;

	private String chart;//排行榜显示

	//GET/SET方法
	public String getChart() {
		return chart;
	}

	public void setChart(String chart) {
		if(chart != null){
			// Unlike every other string field in these beans, chart is stored untrimmed, so
			// surrounding spaces are kept.
			this.chart = chart;
		}
	}

	//有参构造函数
	public RingtoneListBusiParam(String token, String phoneId,String chart) {
		super(token, phoneId);
		if(chart != null){
			// Same as the setter: null is skipped and no trim is applied.
			this.chart = chart;
		}
	}
	//继承类不用写&不用调用
	public RingtoneListBusiParam() {
		super();
	}

	public RingtoneListBusiParam(String token, String phoneId) {
		super(token, phoneId);
	}

	@Override
	public String toString() {
		return "RingtoneListBusiParam [chart=" + chart + "]";
	}

	
}
