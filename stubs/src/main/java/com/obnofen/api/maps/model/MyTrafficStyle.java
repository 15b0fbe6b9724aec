// Stand-in for the obnofen map SDK's MyTrafficStyle (not in the source): the colours of the traffic layer.
package com.obnofen.api.maps.model;

public class MyTrafficStyle {
	private int smoothColor;
	private int slowColor;
	private int congestedColor;
	private int seriousCongestedColor;

	public int getSmoothColor() {
		return smoothColor;
	}

	public void setSmoothColor(int smoothColor) {
		this.smoothColor = smoothColor;
	}

	public int getSlowColor() {
		return slowColor;
	}

	public void setSlowColor(int slowColor) {
		this.slowColor = slowColor;
	}

	public int getCongestedColor() {
		return congestedColor;
	}

	public void setCongestedColor(int congestedColor) {
		this.congestedColor = congestedColor;
	}

	public int getSeriousCongestedColor() {
		return seriousCongestedColor;
	}

	public void setSeriousCongestedColor(int seriousCongestedColor) {
		this.seriousCongestedColor = seriousCongestedColor;
	}
}
