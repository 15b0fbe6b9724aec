package com.zentezo.yellowpage.entity;

import java.io.Serializable;

/**
 * Province record with int fields, so unset values read as 0.
 */
public class ProvinceEntity implements Serializable {
    /**
     * Kept as a raw int. This class gives no meaning to its values.
     */
    private int municipality;
    private String name;
    private int provinceId;

    public int getMunicipality() {
        return municipality;
    }

    public void setMunicipality(int municipality) {
        this.municipality = municipality;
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
}
