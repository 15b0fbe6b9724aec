/*
 * One map place: id, name, hot value, address, coordinates as doubles (lat, longt), city,
 * province, postcode, phone number and a count.
 */
package com.obvalin.circles.model;

public class Marker extends BaseModel {

    private static final long serialVersionUID = 3859867260169399413L;
    public String uid;
    public String name;
    public String hot;
    public String address;
    public double lat;
    public double longt;
    public String city;
    public String postCode; // 邮编
    public String phoneNum;
    public String province;
    public int count;
}
