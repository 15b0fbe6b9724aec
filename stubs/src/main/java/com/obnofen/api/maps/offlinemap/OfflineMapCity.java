// Stand-in for the obnofen map SDK's OfflineMapCity (not in the source): a city of an offline map province.
package com.obnofen.api.maps.offlinemap;

public class OfflineMapCity {
}
