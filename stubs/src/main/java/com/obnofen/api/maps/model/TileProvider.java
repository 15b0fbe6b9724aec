// Stand-in for the obnofen map SDK's TileProvider (not in the source): where a tile overlay gets its tiles.
package com.obnofen.api.maps.model;

public interface TileProvider {
	Tile getTile(int x, int y, int zoom);

	int getTileWidth();

	int getTileHeight();
}
