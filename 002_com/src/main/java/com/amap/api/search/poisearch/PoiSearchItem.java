/*
 * Holds one POI from a search response as a plain record of text, coordinate and distance fields,
 * each written by a setter and returned unchanged by its getter. PoiResult keeps a list of these
 * and, in getPage, copies only the name and address of each into the SDK's PoiItem objects, so the
 * other fields can be reached only through this class. No setter checks or converts its value.
 */
package com.amap.api.search.poisearch;

/**
 * Final and package-private, so only code in the poisearch package can create instances, while
 * PoiResult exposes them through its public list field.
 */
final class PoiSearchItem 
{
    /**
    * @Fields address : 地址信息
    */
    private String address;
    /**
     * @Fields name : poi名称
     */
    private String name;
    /**
     * @Fields type : poi类型
     */
    private String type;
    /**
     * @Fields timestamp : poi点生命周期
     */
    private String timestamp;
    /**
     * @Fields match : 检索提示词
     */
    private String match;
    /**
     * @Fields url : poi网络链接
     */
    private String url;
    /**
     * @Fields citycode : 城市区号
     */
    private String citycode;
    /**
     * @Fields xml : poi点xml信息
     */
    private String xml;
    /**
     * @Fields x : 经度
     */
    private double x;
    /**
     * @Fields y : 纬度
     */
    private double y;
    /**
     * @Fields code : 电信邮编
     */
    private String code;
    /**
     * @Fields distance : 距查询中心点距离
     */
    private String distance;
    /**
     * @Fields drivedistance : 驾驶距离
     */
    private int drivedistance;
    /**
     * @Fields pguid : poi全局唯一标识
     */
    private String pguid;
    /**
     * @Fields srctype : 内容提供商
     */
    private String srctype;
    /**
     * @Fields gridcode : 格网编码
     */
    private String gridcode;
    /**
     * @Fields tel : 电话(会传多个电话，请开发者自行分割)
     */
    private String tel;
    /**
     * @Fields buscode : 公交站点代码
     */
    private String buscode;
    /**
     * @Fields imageid : poi images ID
     */
    private String imageid;
    /**
     * @Fields linkid : 相似poi的共同linkid
     */
    private String linkid;
    /**
     * @Fields newtype : 新分类
     */
    private String newtype;
    /**
     * @Fields typecode : 四级分类码
     */
    private String typecode;
    /**
     * @Fields recommend_flag : 设计师修正标识
     */
    private String recommend_flag;

    /**
     * Address and name are the only two fields getPage reads; a null stored here is passed as is
     * to the PoiItem constructor.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setMatch(String match) {
        this.match = match;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public void setXml(String xml) {
        this.xml = xml;
    }

    /**
     * The field notes give x as longitude and y as latitude, both stored as doubles, so
     * coordinates that were never set read as 0.0.
     */
    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * distance is text while drivedistance is an int, so an unset drive distance reads as 0, the
     * same value as a real zero.
     */
    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDrivedistance(int drivedistance) {
        this.drivedistance = drivedistance;
    }

    /**
     * pguid is a plain string, and nothing here enforces the uniqueness its field note describes.
     */
    public void setPguid(String pguid) {
        this.pguid = pguid;
    }

    public void setSrctype(String srctype) {
        this.srctype = srctype;
    }

    public void setGridcode(String gridcode) {
        this.gridcode = gridcode;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setBuscode(String buscode) {
        this.buscode = buscode;
    }

    public void setImageid(String imageid) {
        this.imageid = imageid;
    }

    public void setLinkid(String linkid) {
        this.linkid = linkid;
    }

    public void setNewtype(String newtype) {
        this.newtype = newtype;
    }

    /**
     * typecode, newtype and type are stored independently, and nothing here keeps them consistent
     * with each other.
     */
    public void setTypecode(String typecode) {
        this.typecode = typecode;
    }

    public void setRecommend_flag(String recommend_flag) {
        this.recommend_flag = recommend_flag;
    }

    /**
     * Called by PoiResult.getPage, together with getName, for every item when page 1 is requested.
     */
    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getMatch() {
        return match;
    }

    public String getUrl() {
        return url;
    }

    public String getCitycode() {
        return citycode;
    }

    /**
     * Returns the XML snippet as text; nothing in this class parses it.
     */
    public String getXml() {
        return xml;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public String getCode() {
        return code;
    }

    public String getDistance() {
        return distance;
    }

    public int getDrivedistance() {
        return drivedistance;
    }

    public String getPguid() {
        return pguid;
    }

    public String getSrctype() {
        return srctype;
    }

    public String getGridcode() {
        return gridcode;
    }

    public String getTel() {
        return tel;
    }

    public String getBuscode() {
        return buscode;
    }

    public String getImageid() {
        return imageid;
    }

    public String getLinkid() {
        return linkid;
    }

    public String getNewtype() {
        return newtype;
    }

    public String getTypecode() {
        return typecode;
    }

    public String getRecommend_flag() {
        return recommend_flag;
    }
}
