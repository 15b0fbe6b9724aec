// Stand-in for the obnofen map SDK's UrlTileProvider (not in the source): a tile provider whose tiles are
// pictures fetched by address (the downloader passes their bytes on as they are).
package com.obnofen.api.maps.model;

public abstract class UrlTileProvider implements TileProvider {
}
