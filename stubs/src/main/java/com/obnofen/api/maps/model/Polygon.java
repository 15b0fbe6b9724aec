// Stand-in for the obnofen map SDK's Polygon (not in the source): the public side of a polygon on the map, which
// the internal KPolygon names as its parent.
package com.obnofen.api.maps.model;

public final class Polygon {
}
