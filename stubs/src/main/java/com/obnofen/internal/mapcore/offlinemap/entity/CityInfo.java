// Stand-in for the obnofen map SDK's CityInfo (not in the source): a city of the offline map catalogue, with its
// province's code.
package com.obnofen.internal.mapcore.offlinemap.entity;

public class CityInfo extends ObjectInfo {
    private final int provinceAdCode;
    private final int cityType;

    public CityInfo(final String name, final String pinyin, final String jianpin, final String uri, final int adCode,
            final int version, final int state, final int dlsize, final int fileSize, final int type,
            final int provinceAdCode, final int cityType) {
        super(name, pinyin, jianpin, uri, adCode, version, state, dlsize, fileSize, type);
        this.provinceAdCode = provinceAdCode;
        this.cityType = cityType;
    }
}
