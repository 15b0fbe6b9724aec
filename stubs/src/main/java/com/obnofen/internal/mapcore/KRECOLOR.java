// Stand-in for the obnofen map engine's KRECOLOR (the engine is not in the source): a colour by its components.
package com.obnofen.internal.mapcore;

public class KRECOLOR {
	public int r;
	public int g;
	public int b;
	public int a;
}
