/*
 * Describes one ringtone with ten string fields: id, name, singer, price, validity, status, url,
 * description, ringtoneItem and chart. The class can be serialized. No constructor is declared, so
 * values come only from setters. Each setter skips null, so an existing value survives a null, and
 * trims any other input.
 */
package cn.com.prirevan.bean.resp;

import java.io.Serializable;

public class RingtoneInfo implements Serializable{

	/** 
	 * serialVersionUID 
	 */
	private static final long serialVersionUID = 1L;

	private String ringtoneId; 
	private String name; 
	private String singer; 
	private String price; 
	private String validate; 
	private String status; 
	private String url;
	private String description;
	private String ringtoneItem;
	private String chart;
	
	
	public String getRingtoneId() {
		return ringtoneId;
	}
	public void setRingtoneId(String ringtoneId) {
		// Null keeps the current id; " R01 " is stored as "R01".
		if(ringtoneId!=null)this.ringtoneId = ringtoneId.trim();
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		if(name!=null)this.name = name.trim();
	}
	public String getSinger() {
		return singer;
	}
	public void setSinger(String singer) {
		if(singer!=null)this.singer = singer.trim();
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		// The price stays trimmed text and is not parsed, so "1.50" and "free" are both accepted.
		if(price!=null)this.price = price.trim();
	}
	public String getValidate() {
		return validate;
	}
	public void setValidate(String validate) {
		if(validate!=null)this.validate = validate.trim();
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		if(status!=null)this.status = status.trim();
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		// The url is trimmed and its format is not checked.
		if(url!=null)this.url = url.trim();
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		if(description!=null)this.description = description.trim();
	}
	public String getRingtoneItem() {
		return ringtoneItem;
	}
	public void setRingtoneItem(String ringtoneItem) {
		if(ringtoneItem!=null)this.ringtoneItem = ringtoneItem.trim();
	}
	public String getChart() {
		return chart;
	}
	public void setChart(String chart) {
		if(chart!=null)this.chart = chart.trim();
	}
	
	@Override
	public String toString() {
		// The output includes only ringtoneId, name, validate, status, chart and url. Singer,
		// price, description and ringtoneItem never appear in it.
		return "RingtoneInfo [ringtoneId=" + ringtoneId
				+ ", name=" + name + " validate=" + validate + " status=" +status + " chart="
				+ chart + " url=" + url
				+ "]";
	}
	
	
	
}
