// Stand-in for the obnofen map engine's KFloat (the engine is not in the source): a float that a call fills in.
package com.obnofen.internal.mapcore;

public class KFloat {
	private float value;

	public KFloat(float value) {
		this.value = value;
	}

	public float FloatVal() {
		return value;
	}

	public void PutVal(float value) {
		this.value = value;
	}
}
