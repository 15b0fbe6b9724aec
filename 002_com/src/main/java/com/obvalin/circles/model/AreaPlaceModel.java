package com.obvalin.circles.model;

import java.io.Serializable;

/**
 * A place of the area-code table (areaCode.db, table location): its name, English name, code and
 * the code of the place it belongs to.
 */
public class AreaPlaceModel implements Serializable {

    private String name;
    private String nameEng;
    private String code;
    /**
     * The code of the place this one belongs to. It is compared with another place's code, not
     * with a row number.
     */
    private String parentid;
    /**
     * Written by setLevel only. No getter reads it back in this class.
     */
    private int level;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameEng() {
        return nameEng;
    }

    public void setNameEng(String nameEng) {
        this.nameEng = nameEng;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
