/*
 * A Serializable value holder for one geocoding result, with one field per key of a result record
 * plus a nested list of sub-POI entries. It has no logic of its own: each setter stores its value
 * and the matching getter returns it unchanged, so any parsing of the text fields is left to
 * callers. The class is package-private, so only code in the geocoder package can build or read
 * it.
 */
package com.amap.api.search.geocoder;

import java.io.Serializable;
import java.util.List;

class AddressItem implements Serializable {
    /**
     * Java serialization compares this value when reading a stream, and a mismatch rejects the
     * stream.
     */
    private static final long serialVersionUID = 1L;

    /**
     * One sub-POI of the result; unlike the outer record, its coordinates are kept as strings,
     * matching the sample where x and y are quoted.
     */
    public static class SubpoisEntity {
        /**
         * name : 直街T1(停车场东出口)
         * ename : T1(JIATINGCHANGDONGCHUKOU) ZHIJIE
         * x : 118.1478822
         * y : 24.48166045
         */

        private String name;
        private String ename;
        /**
         * Kept as text, so a caller that needs a number must parse it, for example with
         * Double.parseDouble on "118.1478822".
         */
        private String x;
        private String y;

        public void setName(String name) {
            this.name = name;
        }

        public void setEname(String ename) {
            this.ename = ename;
        }

        public void setX(String x) {
            this.x = x;
        }

        public void setY(String y) {
            this.y = y;
        }

        public String getName() {
            return name;
        }

        public String getEname() {
            return ename;
        }

        public String getX() {
            return x;
        }

        public String getY() {
            return y;
        }
    }

    /**
     * level : 门牌号
     * address : 直街T1(停车场东出口)19门
     * x : 29.10586
     * y : 119.62837
     * range : {"max_x":"29.105563","max_y":"119.627096","min_x":"29.105105","min_y":"119.629638"}
     * score : 1.0
     * country : 中国
     * ecountry : Zhongguo
     * province : 浙江省
     * eprovince : Zhejiang Sheng
     * provincecode : 0570
     * city : 金华市
     * ecity : Jinhua Shi
     * citycode : 0579
     * district : 金东区
     * edistrict : Jindong Qu
     * districtcode : 330702
     * name : 金华站
     * ename : JINHUAZHAN
     * eaddress : 19 Zhijie T1 (jiatingchangdongchukou)
     * roadpts : 29.105563,119.629638;29.105098,119.629530;29.105105,119.627096;29.105157,119.627116
     * prox : 存在
     * num : 19
     * inum : 1
     * subpois : [{"name":"直街T1(停车场东出口)","ename":"T1(JIATINGCHANGDONGCHUKOU) ZHIJIE","x":"118.1478822","y":"24.48166045"}]
     */

    private String level;
    private String address;
    /**
     * Stored as a double, unlike the sub-POI coordinates; the sample record gives 29.10586 for x
     * and 119.62837 for y.
     */
    private double x;
    private double y;
    /**
     * Holds the whole bounding object as raw text, such as a JSON object with max_x, max_y, min_x
     * and min_y keys; it is not parsed here.
     */
    private String range;
    /**
     * Numeric in the sample (1.0) but stored as a string.
     */
    private String score;
    private String country;
    /**
     * Each field whose name starts with e holds the romanized form of the field before it, as
     * ecountry Zhongguo pairs with country in the sample.
     */
    private String ecountry;
    private String province;
    private String eprovince;
    /**
     * Codes stay strings so that leading zeros survive: the sample provincecode 0570 would become
     * 570 if stored as a number.
     */
    private String provincecode;
    private String city;
    private String ecity;
    private String citycode;
    private String district;
    private String edistrict;
    private String districtcode;
    private String name;
    private String ename;
    private String eaddress;
    /**
     * Road points as one string of coordinate pairs: commas separate the two numbers of a pair and
     * semicolons separate the pairs, so the sample holds four points.
     */
    private String roadpts;
    private String prox;
    /**
     * num and inum are strings even when their values are numeric, as with the sample values 19
     * and 1.
     */
    private String num;
    private String inum;
    /**
     * Null until setSubpois is called; the getter returns this same list object.
     */
    private List<SubpoisEntity> subpois;

    public void setLevel(String level) {
        this.level = level;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEcountry(String ecountry) {
        this.ecountry = ecountry;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setEprovince(String eprovince) {
        this.eprovince = eprovince;
    }

    public void setProvincecode(String provincecode) {
        this.provincecode = provincecode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setEcity(String ecity) {
        this.ecity = ecity;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setEdistrict(String edistrict) {
        this.edistrict = edistrict;
    }

    public void setDistrictcode(String districtcode) {
        this.districtcode = districtcode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public void setEaddress(String eaddress) {
        this.eaddress = eaddress;
    }

    public void setRoadpts(String roadpts) {
        this.roadpts = roadpts;
    }

    public void setProx(String prox) {
        this.prox = prox;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setInum(String inum) {
        this.inum = inum;
    }

    public void setSubpois(List<SubpoisEntity> subpois) {
        this.subpois = subpois;
    }

    public String getLevel() {
        return level;
    }

    public String getAddress() {
        return address;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public String getRange() {
        return range;
    }

    public String getScore() {
        return score;
    }

    public String getCountry() {
        return country;
    }

    public String getEcountry() {
        return ecountry;
    }

    public String getProvince() {
        return province;
    }

    public String getEprovince() {
        return eprovince;
    }

    public String getProvincecode() {
        return provincecode;
    }

    public String getCity() {
        return city;
    }

    public String getEcity() {
        return ecity;
    }

    public String getCitycode() {
        return citycode;
    }

    public String getDistrict() {
        return district;
    }

    public String getEdistrict() {
        return edistrict;
    }

    public String getDistrictcode() {
        return districtcode;
    }

    public String getName() {
        return name;
    }

    public String getEname() {
        return ename;
    }

    public String getEaddress() {
        return eaddress;
    }

    public String getRoadpts() {
        return roadpts;
    }

    public String getProx() {
        return prox;
    }

    public String getNum() {
        return num;
    }

    public String getInum() {
        return inum;
    }

    public List<SubpoisEntity> getSubpois() {
        return subpois;
    }
}
