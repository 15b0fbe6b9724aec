package com.zentezo.yellowpage.entity;

import java.io.Serializable;

/**
 * Unlike most records here, this one holds its ids as ints. An unset id therefore reads as 0 and
 * cannot be told apart from a real 0.
 */
public class CityEntity implements Serializable {
    private int cityId;
    private String name;
    private int provinceId;
    private int regionCode;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(int regionCode) {
        this.regionCode = regionCode;
    }
}
