/*
 * Pairs a code string with a list of MealInfoUpSource entries. The code is trimmed unless it is
 * null; the list reference is stored as passed.
 */
package cn.com.prirevan.bean.resp;

import java.io.Serializable;
import java.util.List;

public class ResourcesExtReMain implements Serializable{

	/** 
	 * serialVersionUID 
	 */
	private static final long serialVersionUID = 1L;
	private String mealInfoUpCode; 
	private List<MealInfoUpSource> mealInfoUpSource;
	public String getMealInfoUpCode() {
		return mealInfoUpCode;
	}
	public void setMealInfoUpCode(String mealInfoUpCode) {
		if(mealInfoUpCode!=null)this.mealInfoUpCode = mealInfoUpCode.trim();
	}
	public List<MealInfoUpSource> getMealInfoUpSource() {
		return mealInfoUpSource;
	}
	public void setMealInfoUpSource(List<MealInfoUpSource> mealInfoUpSource) {
		// Stores the given reference directly, so a null argument clears the list and a later
		// change to the caller's list shows up here.
		this.mealInfoUpSource = mealInfoUpSource;
	}
	
}
