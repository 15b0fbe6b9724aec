// Stand-in for the obnofen map SDK's Tile (not in the source): one tile's picture, as bytes.
package com.obnofen.api.maps.model;

public final class Tile {
	public final int width;
	public final int height;
	public final byte[] data;

	public Tile(int width, int height, byte[] data) {
		this.width = width;
		this.height = height;
		this.data = data;
	}
}
