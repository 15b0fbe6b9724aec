// Stand-in for the obnofen map engine's KInt (the engine is not in the source): an int that a call fills in
// (an out-parameter and the running offset of the engine's byte buffers).
package com.obnofen.internal.mapcore;

public class KInt {
	private long value;

	public KInt(long value) {
		this.value = value;
	}

	public int IntVal() {
		return (int) value;
	}

	public long LongVal() {
		return value;
	}

	public void PutVal(long value) {
		this.value = value;
	}
}
