package cn.com.prirevan.bean.resp;

import java.io.Serializable;

/**
 * Holds a price and a prompt for a ringtone business, both kept as text. Each setter ignores null
 * and trims any other value, and only the implicit no-argument constructor exists.
 */
public class RingtoneBusiInfo implements Serializable{
	/**
	 * serialVersionUID 
	 */
	private static final long serialVersionUID = 1L;
	private String price;
	private String prompt;
	
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		if(price!=null)this.price = price.trim();
	}
	public String getPrompt() {
		return prompt;
	}
	public void setPrompt(String prompt) {
		if(prompt!=null)this.prompt = prompt.trim();
	}
	
}
